/*
 * Holds the button and EditText of activity_amojonamiento_pendiente, whose root is a LinearLayout
 * rather than the ConstraintLayout used by the other activity holders here. inflate creates the
 * tree, and bind resolves btnConsultarFML and then inputFML. The holder is built only when both
 * exist; otherwise bind throws a NullPointerException naming the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityAmojonamientoPendienteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnConsultarFML;

  @NonNull
  public final EditText inputFML;

  private ActivityAmojonamientoPendienteBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConsultarFML, @NonNull EditText inputFML) {
    this.rootView = rootView;
    this.btnConsultarFML = btnConsultarFML;
    this.inputFML = inputFML;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmojonamientoPendienteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmojonamientoPendienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false for attaching keeps the parent's layout parameters while leaving
    // the attach decision to the check below.
    View root = inflater.inflate(R.layout.activity_amojonamiento_pendiente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmojonamientoPendienteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If btnConsultarFML is missing, the break fires at once with id set to R.id.btnConsultarFML,
    // and inputFML is not checked.
    missingId: {
      id = R.id.btnConsultarFML;
      Button btnConsultarFML = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultarFML == null) {
        break missingId;
      }

      id = R.id.inputFML;
      EditText inputFML = ViewBindings.findChildViewById(rootView, id);
      if (inputFML == null) {
        break missingId;
      }

      // The cast matches this layout's LinearLayout root; a root view of another type fails with
      // ClassCastException.
      return new ActivityAmojonamientoPendienteBinding((LinearLayout) rootView, btnConsultarFML,
          inputFML);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
