/*
 * Holds typed references to the three child views of the activity_main_ventas layout, whose root
 * is a ConstraintLayout: a button, a text input and a text view. inflate builds the layout and
 * passes its root to bind, and bind can also be called on a tree that already exists. bind
 * resolves all three views before constructing, so every field is non-null once an instance
 * exists.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityMainVentasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnConsultarCi;

  @NonNull
  public final EditText inputCi;

  @NonNull
  public final TextView textView3;

  private ActivityMainVentasBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnConsultarCi, @NonNull EditText inputCi, @NonNull TextView textView3) {
    this.rootView = rootView;
    this.btnConsultarCi = btnConsultarCi;
    this.inputCi = inputCi;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainVentasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainVentasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params; attach is forced off so the returned view is the
    // layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_main_ventas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainVentasBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    // Lookups run as btn_consultarCi, inputCi, textView3; if only inputCi is absent, id still
    // holds R.id.inputCi when the block is left, and that name ends up in the exception.
    missingId: {
      id = R.id.btn_consultarCi;
      Button btnConsultarCi = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultarCi == null) {
        break missingId;
      }

      id = R.id.inputCi;
      EditText inputCi = ViewBindings.findChildViewById(rootView, id);
      if (inputCi == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root, otherwise ClassCastException is thrown instead
      // of the missing-view error.
      return new ActivityMainVentasBinding((ConstraintLayout) rootView, btnConsultarCi, inputCi,
          textView3);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
