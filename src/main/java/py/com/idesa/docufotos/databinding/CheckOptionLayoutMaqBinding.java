/*
 * Wraps the check_option_layout_maq layout, whose root view is itself a single TextView, and
 * exposes that view both through getRoot and as checkRadioButtonOpt. Callers can inflate the
 * layout through either inflate overload, both of which end in bind, or they can pass an already
 * inflated view straight to bind.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import py.com.idesa.docufotos.R;

public final class CheckOptionLayoutMaqBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the same TextView object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final TextView checkRadioButtonOpt;

  private CheckOptionLayoutMaqBinding(@NonNull TextView rootView,
      @NonNull TextView checkRadioButtonOpt) {
    this.rootView = rootView;
    this.checkRadioButtonOpt = checkRadioButtonOpt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckOptionLayoutMaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckOptionLayoutMaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false, so parent only supplies layout params. Adding
    // it to parent happens below, which means attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.check_option_layout_maq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckOptionLayoutMaqBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException when the root is not a TextView.
    TextView checkRadioButtonOpt = (TextView) rootView;

    return new CheckOptionLayoutMaqBinding((TextView) rootView, checkRadioButtonOpt);
  }
}
