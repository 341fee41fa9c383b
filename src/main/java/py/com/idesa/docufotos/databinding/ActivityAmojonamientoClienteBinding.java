/*
 * Holds the button and two EditText fields of the activity_amojonamiento_cliente layout, rooted at
 * a ConstraintLayout. Both inflate overloads funnel into bind, which finds btnConsultarFML,
 * inputCi and inputFML in that order and throws on the first one that is missing. Only after all
 * three are found is the holder built, so its fields are never null.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityAmojonamientoClienteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConsultarFML;

  @NonNull
  public final EditText inputCi;

  @NonNull
  public final EditText inputFML;

  private ActivityAmojonamientoClienteBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConsultarFML, @NonNull EditText inputCi, @NonNull EditText inputFML) {
    this.rootView = rootView;
    this.btnConsultarFML = btnConsultarFML;
    this.inputCi = inputCi;
    this.inputFML = inputFML;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmojonamientoClienteBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with a null parent and no attaching, so no container supplies
    // layout parameters for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmojonamientoClienteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_amojonamiento_cliente, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmojonamientoClienteBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // If only inputCi is absent, btnConsultarFML is found first, then the break fires with id set
    // to R.id.inputCi. The message therefore names inputCi, and inputFML is never looked up.
    missingId: {
      id = R.id.btnConsultarFML;
      Button btnConsultarFML = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultarFML == null) {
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

      // The cast to ConstraintLayout raises ClassCastException if bind is given a root of another
      // type.
      return new ActivityAmojonamientoClienteBinding((ConstraintLayout) rootView, btnConsultarFML,
          inputCi, inputFML);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
