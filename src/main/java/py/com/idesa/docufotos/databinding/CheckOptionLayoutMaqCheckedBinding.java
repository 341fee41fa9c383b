/*
 * Wraps the check_option_layout_maq_checked layout, a lone TextView that serves as both the root
 * and checkRadioButtonOpt. The one-argument inflate hands off to the three-argument form, which
 * inflates the layout, optionally adds it to parent, and then calls bind. Code that already holds
 * an inflated view can call bind directly.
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

public final class CheckOptionLayoutMaqCheckedBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Holds the very object stored in rootView, since bind uses the root view for both fields.
   */
  @NonNull
  public final TextView checkRadioButtonOpt;

  private CheckOptionLayoutMaqCheckedBinding(@NonNull TextView rootView,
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
  public static CheckOptionLayoutMaqCheckedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckOptionLayoutMaqCheckedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets it lend its layout params without taking the
    // view as a child. The explicit addView that follows fails if attachToParent is true and
    // parent is null.
    View root = inflater.inflate(R.layout.check_option_layout_maq_checked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckOptionLayoutMaqCheckedBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed here because the root is the view; a root of any other type throws
    // ClassCastException.
    TextView checkRadioButtonOpt = (TextView) rootView;

    return new CheckOptionLayoutMaqCheckedBinding((TextView) rootView, checkRadioButtonOpt);
  }
}
