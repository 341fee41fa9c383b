/*
 * Exposes the eleven views of the activity_travel_add layout, mostly buttons, edit fields and
 * containers, as typed fields. Construction goes through bind, reached directly or from inflate
 * after the layout is built. bind looks the IDs up one by one and either returns a binding with
 * every field set or throws with the resource name of the first missing ID. Nothing is reassigned
 * after construction, so a binding stays tied to the tree it was bound to.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityTravelAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as an ImageView, and bind's lookup assigns to that type, so the layout must place an
   * ImageView under this ID.
   */
  @NonNull
  public final ImageView btnFuelAddPhoto;

  @NonNull
  public final Button btnKmAdd;

  @NonNull
  public final Button btnKmSub;

  @NonNull
  public final Button btnTravelAddSubmit;

  @NonNull
  public final Spinner destinoTipoSpinner;

  @NonNull
  public final CheckBox inputNewTravelAutoStart;

  @NonNull
  public final EditText inputNewTravelDestino;

  @NonNull
  public final EditText inputNewTravelKmInicial;

  @NonNull
  public final EditText inputNewTravelObs;

  @NonNull
  public final LinearLayout kmContainer;

  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  /**
   * Private: instances come only from bind, which guarantees every argument is a found, non-null
   * view.
   */
  private ActivityTravelAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnFuelAddPhoto, @NonNull Button btnKmAdd, @NonNull Button btnKmSub,
      @NonNull Button btnTravelAddSubmit, @NonNull Spinner destinoTipoSpinner,
      @NonNull CheckBox inputNewTravelAutoStart, @NonNull EditText inputNewTravelDestino,
      @NonNull EditText inputNewTravelKmInicial, @NonNull EditText inputNewTravelObs,
      @NonNull LinearLayout kmContainer, @NonNull LinearLayout travelsVehicleHeaderInfo) {
    this.rootView = rootView;
    this.btnFuelAddPhoto = btnFuelAddPhoto;
    this.btnKmAdd = btnKmAdd;
    this.btnKmSub = btnKmSub;
    this.btnTravelAddSubmit = btnTravelAddSubmit;
    this.destinoTipoSpinner = destinoTipoSpinner;
    this.inputNewTravelAutoStart = inputNewTravelAutoStart;
    this.inputNewTravelDestino = inputNewTravelDestino;
    this.inputNewTravelKmInicial = inputNewTravelKmInicial;
    this.inputNewTravelObs = inputNewTravelObs;
    this.kmContainer = kmContainer;
    this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTravelAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Returns a binding whose root is the freshly inflated layout, whether or not it was added to
   * parent.
   */
  @NonNull
  public static ActivityTravelAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // parent; attaching happens in the next step.
    View root = inflater.inflate(R.layout.activity_travel_add, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelAddBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up; after a break it names the view that was not found.
    int id;
    missingId: {
      id = R.id.btnFuelAddPhoto;
      ImageView btnFuelAddPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnFuelAddPhoto == null) {
        break missingId;
      }

      id = R.id.btnKmAdd;
      Button btnKmAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnKmAdd == null) {
        break missingId;
      }

      id = R.id.btnKmSub;
      Button btnKmSub = ViewBindings.findChildViewById(rootView, id);
      if (btnKmSub == null) {
        break missingId;
      }

      id = R.id.btnTravelAddSubmit;
      Button btnTravelAddSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnTravelAddSubmit == null) {
        break missingId;
      }

      // The resource IDs here use snake case while the field uses camel case; the lookup goes by
      // the ID, not by the field name.
      id = R.id.destino_tipo_spinner;
      Spinner destinoTipoSpinner = ViewBindings.findChildViewById(rootView, id);
      if (destinoTipoSpinner == null) {
        break missingId;
      }

      id = R.id.inputNewTravelAutoStart;
      CheckBox inputNewTravelAutoStart = ViewBindings.findChildViewById(rootView, id);
      if (inputNewTravelAutoStart == null) {
        break missingId;
      }

      id = R.id.inputNewTravelDestino;
      EditText inputNewTravelDestino = ViewBindings.findChildViewById(rootView, id);
      if (inputNewTravelDestino == null) {
        break missingId;
      }

      id = R.id.inputNewTravelKmInicial;
      EditText inputNewTravelKmInicial = ViewBindings.findChildViewById(rootView, id);
      if (inputNewTravelKmInicial == null) {
        break missingId;
      }

      id = R.id.inputNewTravelObs;
      EditText inputNewTravelObs = ViewBindings.findChildViewById(rootView, id);
      if (inputNewTravelObs == null) {
        break missingId;
      }

      id = R.id.kmContainer;
      LinearLayout kmContainer = ViewBindings.findChildViewById(rootView, id);
      if (kmContainer == null) {
        break missingId;
      }

      id = R.id.travelsVehicleHeaderInfo;
      LinearLayout travelsVehicleHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (travelsVehicleHeaderInfo == null) {
        break missingId;
      }

      // All eleven lookups succeeded, and the root cast requires the layout's outer view to be a
      // ConstraintLayout.
      return new ActivityTravelAddBinding((ConstraintLayout) rootView, btnFuelAddPhoto, btnKmAdd,
          btnKmSub, btnTravelAddSubmit, destinoTipoSpinner, inputNewTravelAutoStart,
          inputNewTravelDestino, inputNewTravelKmInicial, inputNewTravelObs, kmContainer,
          travelsVehicleHeaderInfo);
    }
    // Example: if only inputNewTravelObs is missing, the first eight lookups succeed and id is
    // R.id.inputNewTravelObs. The exception text is then the fixed prefix followed by that ID's
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
