/*
 * Wraps the check_option_layout_mov layout, whose only view is a TextView root, exposing it both
 * as the root and as checkBoxCheckOpt. Both inflate overloads end in bind, and bind checks for
 * null and casts the root before building the object.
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

public final class CheckOptionLayoutMovBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Refers to the same TextView object that getRoot returns.
   */
  @NonNull
  public final TextView checkBoxCheckOpt;

  private CheckOptionLayoutMovBinding(@NonNull TextView rootView,
      @NonNull TextView checkBoxCheckOpt) {
    this.rootView = rootView;
    this.checkBoxCheckOpt = checkBoxCheckOpt;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckOptionLayoutMovBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckOptionLayoutMovBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so parent contributes only layout params. The addView below
    // attaches it, and that step requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.check_option_layout_mov, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckOptionLayoutMovBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a TextView throws ClassCastException at this cast.
    TextView checkBoxCheckOpt = (TextView) rootView;

    return new CheckOptionLayoutMovBinding((TextView) rootView, checkBoxCheckOpt);
  }
}
