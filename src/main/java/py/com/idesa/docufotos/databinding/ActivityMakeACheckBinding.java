/*
 * Holds typed references to thirteen views of the activity_make_a_check layout under a
 * ConstraintLayout root: a MaterialButtonToggleGroup, two MaterialButtons, three plain buttons,
 * three text inputs, three LinearLayout containers and a RecyclerView. inflate creates the tree
 * and delegates to bind, which looks each view up in a fixed order and only then calls the private
 * constructor, so an instance is never partly filled. If any of the thirteen ids is absent, bind
 * throws a NullPointerException naming the first one missing.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import py.com.idesa.docufotos.R;

public final class ActivityMakeACheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButtonToggleGroup btnGroupCheckType;

  @NonNull
  public final Button btnKmAdd;

  @NonNull
  public final Button btnKmSub;

  @NonNull
  public final Button btnMakeACheck;

  @NonNull
  public final MaterialButton btnTipoCheckMantenimiento;

  @NonNull
  public final MaterialButton btnTipoCheckRecarga;

  @NonNull
  public final LinearLayout group2Container;

  @NonNull
  public final EditText inputCheckHorometro;

  @NonNull
  public final EditText inputCheckLitros;

  @NonNull
  public final EditText inputObservation;

  @NonNull
  public final LinearLayout kmContainer;

  @NonNull
  public final RecyclerView recyclerViewCheckOptions;

  /**
   * The id name travelsVehicleHeaderInfo is also bound in ActivityShareVehicleBinding; each
   * binding resolves it only within its own tree.
   */
  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  /**
   * Private, so instances come only from bind after every view has been found; it stores the
   * references without further checks.
   */
  private ActivityMakeACheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButtonToggleGroup btnGroupCheckType, @NonNull Button btnKmAdd,
      @NonNull Button btnKmSub, @NonNull Button btnMakeACheck,
      @NonNull MaterialButton btnTipoCheckMantenimiento, @NonNull MaterialButton btnTipoCheckRecarga,
      @NonNull LinearLayout group2Container, @NonNull EditText inputCheckHorometro,
      @NonNull EditText inputCheckLitros, @NonNull EditText inputObservation,
      @NonNull LinearLayout kmContainer, @NonNull RecyclerView recyclerViewCheckOptions,
      @NonNull LinearLayout travelsVehicleHeaderInfo) {
    this.rootView = rootView;
    this.btnGroupCheckType = btnGroupCheckType;
    this.btnKmAdd = btnKmAdd;
    this.btnKmSub = btnKmSub;
    this.btnMakeACheck = btnMakeACheck;
    this.btnTipoCheckMantenimiento = btnTipoCheckMantenimiento;
    this.btnTipoCheckRecarga = btnTipoCheckRecarga;
    this.group2Container = group2Container;
    this.inputCheckHorometro = inputCheckHorometro;
    this.inputCheckLitros = inputCheckLitros;
    this.inputObservation = inputObservation;
    this.kmContainer = kmContainer;
    this.recyclerViewCheckOptions = recyclerViewCheckOptions;
    this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMakeACheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMakeACheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off so the layout root itself, not parent, is returned; parent, when given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.activity_make_a_check, parent, false);
    // A true attachToParent needs a non-null parent for addView, and the view is added before
    // bind, so it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMakeACheckBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    // Thirteen lookups run in field order; the first one returning null leaves the block with id
    // still set to that view, so only that view is reported even if later ones are absent too.
    missingId: {
      id = R.id.btnGroupCheckType;
      // findChildViewById is generic, so if the layout holds a different class under this id, the
      // assignment to MaterialButtonToggleGroup fails with ClassCastException rather than the
      // missing-view error.
      MaterialButtonToggleGroup btnGroupCheckType = ViewBindings.findChildViewById(rootView, id);
      if (btnGroupCheckType == null) {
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

      id = R.id.btnMakeACheck;
      Button btnMakeACheck = ViewBindings.findChildViewById(rootView, id);
      if (btnMakeACheck == null) {
        break missingId;
      }

      id = R.id.btnTipoCheckMantenimiento;
      MaterialButton btnTipoCheckMantenimiento = ViewBindings.findChildViewById(rootView, id);
      if (btnTipoCheckMantenimiento == null) {
        break missingId;
      }

      id = R.id.btnTipoCheckRecarga;
      MaterialButton btnTipoCheckRecarga = ViewBindings.findChildViewById(rootView, id);
      if (btnTipoCheckRecarga == null) {
        break missingId;
      }

      // The resource id uses an underscore, group2_container, while the field is group2Container;
      // renaming either side must keep the pair matched here.
      id = R.id.group2_container;
      LinearLayout group2Container = ViewBindings.findChildViewById(rootView, id);
      if (group2Container == null) {
        break missingId;
      }

      id = R.id.inputCheckHorometro;
      EditText inputCheckHorometro = ViewBindings.findChildViewById(rootView, id);
      if (inputCheckHorometro == null) {
        break missingId;
      }

      id = R.id.inputCheckLitros;
      EditText inputCheckLitros = ViewBindings.findChildViewById(rootView, id);
      if (inputCheckLitros == null) {
        break missingId;
      }

      id = R.id.inputObservation;
      EditText inputObservation = ViewBindings.findChildViewById(rootView, id);
      if (inputObservation == null) {
        break missingId;
      }

      id = R.id.kmContainer;
      LinearLayout kmContainer = ViewBindings.findChildViewById(rootView, id);
      if (kmContainer == null) {
        break missingId;
      }

      id = R.id.recyclerViewCheckOptions;
      RecyclerView recyclerViewCheckOptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewCheckOptions == null) {
        break missingId;
      }

      id = R.id.travelsVehicleHeaderInfo;
      LinearLayout travelsVehicleHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (travelsVehicleHeaderInfo == null) {
        break missingId;
      }

      // Reached only when all thirteen views exist; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivityMakeACheckBinding((ConstraintLayout) rootView, btnGroupCheckType, btnKmAdd,
          btnKmSub, btnMakeACheck, btnTipoCheckMantenimiento, btnTipoCheckRecarga, group2Container,
          inputCheckHorometro, inputCheckLitros, inputObservation, kmContainer,
          recyclerViewCheckOptions, travelsVehicleHeaderInfo);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
