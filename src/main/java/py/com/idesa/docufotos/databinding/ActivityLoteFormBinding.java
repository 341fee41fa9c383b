/*
 * Gives typed access to the root ConstraintLayout of activity_lote_form and eight children: an
 * ImageView, a Button, four MaterialButtons, a Spinner and a MaterialButtonToggleGroup. The
 * inflate overloads produce the tree and pass it to bind. bind checks the eight IDs in a fixed
 * order and builds the holder only when all are found, so no field of an instance is ever null.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import py.com.idesa.docufotos.R;

public final class ActivityLoteFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Held as an ImageView, matching the type the lookup of R.id.btn_capture is assigned to.
   * Changing the widget class in the layout without changing it here makes bind throw a
   * ClassCastException.
   */
  @NonNull
  public final ImageView btnCapture;

  @NonNull
  public final MaterialButton btnFamiliar;

  @NonNull
  public final Button btnGuardar;

  @NonNull
  public final MaterialButton btnPorton;

  @NonNull
  public final MaterialButton btnPropietario;

  @NonNull
  public final MaterialButton btnVecino;

  @NonNull
  public final Spinner entregadoA;

  /**
   * Found by its own ID from rootView, like the four MaterialButton fields, so each of those
   * buttons is bound through its own field as well as being reachable through this group.
   */
  @NonNull
  public final MaterialButtonToggleGroup toggleButtonGroup;

  private ActivityLoteFormBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnCapture, @NonNull MaterialButton btnFamiliar,
      @NonNull Button btnGuardar, @NonNull MaterialButton btnPorton,
      @NonNull MaterialButton btnPropietario, @NonNull MaterialButton btnVecino,
      @NonNull Spinner entregadoA, @NonNull MaterialButtonToggleGroup toggleButtonGroup) {
    this.rootView = rootView;
    this.btnCapture = btnCapture;
    this.btnFamiliar = btnFamiliar;
    this.btnGuardar = btnGuardar;
    this.btnPorton = btnPorton;
    this.btnPropietario = btnPropietario;
    this.btnVecino = btnVecino;
    this.entregadoA = entregadoA;
    this.toggleButtonGroup = toggleButtonGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoteFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoteFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because attaching would make inflate return the parent and bind
    // would then look for these IDs under the wrong view.
    View root = inflater.inflate(R.layout.activity_lote_form, parent, false);
    // A true flag with a null parent fails here, so callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoteFormBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id records the lookup in progress, so a break reports the first absent child. Example: with
    // btn_porton missing, btn_capture, btn_familiar and btn_guardar are found, id stays at
    // R.id.btn_porton, and the remaining four lookups are skipped.
    missingId: {
      id = R.id.btn_capture;
      ImageView btnCapture = ViewBindings.findChildViewById(rootView, id);
      if (btnCapture == null) {
        break missingId;
      }

      id = R.id.btn_familiar;
      MaterialButton btnFamiliar = ViewBindings.findChildViewById(rootView, id);
      if (btnFamiliar == null) {
        break missingId;
      }

      id = R.id.btn_guardar;
      Button btnGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardar == null) {
        break missingId;
      }

      id = R.id.btn_porton;
      MaterialButton btnPorton = ViewBindings.findChildViewById(rootView, id);
      if (btnPorton == null) {
        break missingId;
      }

      id = R.id.btn_propietario;
      MaterialButton btnPropietario = ViewBindings.findChildViewById(rootView, id);
      if (btnPropietario == null) {
        break missingId;
      }

      id = R.id.btn_vecino;
      MaterialButton btnVecino = ViewBindings.findChildViewById(rootView, id);
      if (btnVecino == null) {
        break missingId;
      }

      id = R.id.entregado_a;
      Spinner entregadoA = ViewBindings.findChildViewById(rootView, id);
      if (entregadoA == null) {
        break missingId;
      }

      id = R.id.toggle_button_group;
      MaterialButtonToggleGroup toggleButtonGroup = ViewBindings.findChildViewById(rootView, id);
      if (toggleButtonGroup == null) {
        break missingId;
      }

      // The cast needs the top view to be a ConstraintLayout; any other root type fails here,
      // after all eight children were found.
      return new ActivityLoteFormBinding((ConstraintLayout) rootView, btnCapture, btnFamiliar,
          btnGuardar, btnPorton, btnPropietario, btnVecino, entregadoA, toggleButtonGroup);
    }
    // The exception message carries the full resource name of the missing ID rather than its
    // numeric value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
