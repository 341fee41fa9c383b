/*
 * Gives typed access to the root ConstraintLayout and nine child views of activity_load_fuel: an
 * ImageView, three Buttons, three EditTexts and two LinearLayouts. Both inflate overloads lead to
 * bind, which checks the nine IDs in a fixed order. It builds the object only when every one is
 * present and otherwise throws, naming the first absent ID, so callers never hold a partly bound
 * instance.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityLoadFuelBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. It comes from casting the view handed to bind, so the layout's
   * top element must be a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as an ImageView although named like a button, because the view under
   * R.id.btnFuelAddPhoto is looked up and assigned as an ImageView. A view of another class under
   * that ID would fail with a ClassCastException in bind.
   */
  @NonNull
  public final ImageView btnFuelAddPhoto;

  @NonNull
  public final Button btnKmAdd;

  @NonNull
  public final Button btnKmSub;

  @NonNull
  public final Button btnLoadFuelSubmit;

  @NonNull
  public final EditText inputCheckCantidad;

  @NonNull
  public final EditText inputCheckObs;

  @NonNull
  public final EditText inputFuelKm;

  /**
   * Bound from R.id.km_container: the field name is that resource name with underscores turned
   * into camel case.
   */
  @NonNull
  public final LinearLayout kmContainer;

  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  private ActivityLoadFuelBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnFuelAddPhoto, @NonNull Button btnKmAdd, @NonNull Button btnKmSub,
      @NonNull Button btnLoadFuelSubmit, @NonNull EditText inputCheckCantidad,
      @NonNull EditText inputCheckObs, @NonNull EditText inputFuelKm,
      @NonNull LinearLayout kmContainer, @NonNull LinearLayout travelsVehicleHeaderInfo) {
    this.rootView = rootView;
    this.btnFuelAddPhoto = btnFuelAddPhoto;
    this.btnKmAdd = btnKmAdd;
    this.btnKmSub = btnKmSub;
    this.btnLoadFuelSubmit = btnLoadFuelSubmit;
    this.inputCheckCantidad = inputCheckCantidad;
    this.inputCheckObs = inputCheckObs;
    this.inputFuelKm = inputFuelKm;
    this.kmContainer = kmContainer;
    this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoadFuelBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root carries no container layout params until the caller
    // adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoadFuelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is wanted, since attaching there would
    // make inflate return the parent and bind would then search the wrong tree. A true
    // attachToParent with a null parent fails on the addView call.
    View root = inflater.inflate(R.layout.activity_load_fuel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoadFuelBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each failed lookup breaks out with id still set to the ID just tried. If inputCheckObs is
    // missing, the first five lookups succeed, id stays at R.id.inputCheckObs, the last three
    // lookups are skipped, and the message names inputCheckObs.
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

      id = R.id.btnLoadFuelSubmit;
      Button btnLoadFuelSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnLoadFuelSubmit == null) {
        break missingId;
      }

      id = R.id.inputCheckCantidad;
      EditText inputCheckCantidad = ViewBindings.findChildViewById(rootView, id);
      if (inputCheckCantidad == null) {
        break missingId;
      }

      id = R.id.inputCheckObs;
      EditText inputCheckObs = ViewBindings.findChildViewById(rootView, id);
      if (inputCheckObs == null) {
        break missingId;
      }

      id = R.id.inputFuelKm;
      EditText inputFuelKm = ViewBindings.findChildViewById(rootView, id);
      if (inputFuelKm == null) {
        break missingId;
      }

      id = R.id.km_container;
      LinearLayout kmContainer = ViewBindings.findChildViewById(rootView, id);
      if (kmContainer == null) {
        break missingId;
      }

      id = R.id.travelsVehicleHeaderInfo;
      LinearLayout travelsVehicleHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (travelsVehicleHeaderInfo == null) {
        break missingId;
      }

      return new ActivityLoadFuelBinding((ConstraintLayout) rootView, btnFuelAddPhoto, btnKmAdd,
          btnKmSub, btnLoadFuelSubmit, inputCheckCantidad, inputCheckObs, inputFuelKm, kmContainer,
          travelsVehicleHeaderInfo);
    }
    // getResourceName turns the numeric ID into its package:type/name string so the exception text
    // identifies the view. A NullPointerException is thrown rather than null being returned.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
