/*
 * Wraps the check_option_layout_mov_checked layout, a single TextView root that is also exposed as
 * checkBoxCheckOpt. The inflate overloads inflate the layout without attaching it, add it to
 * parent only on request, and finish in bind, which validates and casts the root.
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

public final class CheckOptionLayoutMovCheckedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * This field is the same object as rootView, set from the one root view in bind.
   */
  @NonNull
  public final TextView checkBoxCheckOpt;

  private CheckOptionLayoutMovCheckedBinding(@NonNull TextView rootView,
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
  public static CheckOptionLayoutMovCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckOptionLayoutMovCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes parent a source of layout params only. When
    // attachToParent is true, the addView below attaches the view and needs parent to be non-null.
    View root = inflater.inflate(R.layout.check_option_layout_mov_checked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckOptionLayoutMovCheckedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the TextView, so no lookup runs; any other view type throws
    // ClassCastException.
    TextView checkBoxCheckOpt = (TextView) rootView;

    return new CheckOptionLayoutMovCheckedBinding((TextView) rootView, checkBoxCheckOpt);
  }
}
