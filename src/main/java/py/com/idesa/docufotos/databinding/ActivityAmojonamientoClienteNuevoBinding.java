/*
 * Holds the eight child views of activity_amojonamiento_cliente_nuevo under a ConstraintLayout
 * root: an ImageView, a Button, five EditText fields and a Spinner. inflate creates the tree and
 * passes it to bind. bind checks each id in a fixed order and builds the holder only when all
 * eight resolve; otherwise it throws a NullPointerException naming the first one missing. The
 * holder keeps no state beyond these final view references.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityAmojonamientoClienteNuevoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * bind assigns the view found for R.id.btnPhoto to an ImageView variable, so a view of an
   * incompatible type under that id raises ClassCastException during binding.
   */
  @NonNull
  public final ImageView btnPhoto;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText inputApellido;

  @NonNull
  public final EditText inputCi;

  @NonNull
  public final EditText inputFML;

  @NonNull
  public final EditText inputMojones;

  @NonNull
  public final EditText inputNombre;

  @NonNull
  public final Spinner spinner;

  /**
   * The constructor is private and reached only from bind after every lookup has succeeded.
   */
  private ActivityAmojonamientoClienteNuevoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView btnPhoto, @NonNull Button btnSave, @NonNull EditText inputApellido,
      @NonNull EditText inputCi, @NonNull EditText inputFML, @NonNull EditText inputMojones,
      @NonNull EditText inputNombre, @NonNull Spinner spinner) {
    this.rootView = rootView;
    this.btnPhoto = btnPhoto;
    this.btnSave = btnSave;
    this.inputApellido = inputApellido;
    this.inputCi = inputCi;
    this.inputFML = inputFML;
    this.inputMojones = inputMojones;
    this.inputNombre = inputNombre;
    this.spinner = spinner;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmojonamientoClienteNuevoBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmojonamientoClienteNuevoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, and addView attaches it only when attachToParent is true,
    // so bind always works on the new root.
    View root = inflater.inflate(R.layout.activity_amojonamiento_cliente_nuevo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmojonamientoClienteNuevoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With inputMojones missing, the lookups for btnPhoto through inputFML succeed, then id is set
    // to R.id.inputMojones and the break fires. The message names inputMojones, and inputNombre
    // and spinner are never looked up.
    missingId: {
      id = R.id.btnPhoto;
      ImageView btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btnSave;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.inputApellido;
      EditText inputApellido = ViewBindings.findChildViewById(rootView, id);
      if (inputApellido == null) {
        break missingId;
      }

      id = R.id.inputCi;
      EditText inputCi = ViewBindings.findChildViewById(rootView, id);
      if (inputCi == null) {
        break missingId;
      }

      id = R.id.inputFML;
      EditText inputFML = ViewBindings.findChildViewById(rootView, id);
      if (inputFML == null) {
        break missingId;
      }

      id = R.id.inputMojones;
      EditText inputMojones = ViewBindings.findChildViewById(rootView, id);
      if (inputMojones == null) {
        break missingId;
      }

      id = R.id.inputNombre;
      EditText inputNombre = ViewBindings.findChildViewById(rootView, id);
      if (inputNombre == null) {
        break missingId;
      }

      // spinner is the last lookup, so its absence is reported only when the seven views before it
      // all exist.
      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      return new ActivityAmojonamientoClienteNuevoBinding((ConstraintLayout) rootView, btnPhoto,
          btnSave, inputApellido, inputCi, inputFML, inputMojones, inputNombre, spinner);
    }
    // The message is the fixed prefix joined to the full resource name of the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
