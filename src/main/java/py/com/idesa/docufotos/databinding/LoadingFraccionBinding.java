/*
 * Binds the loading_fraccion layout, a LinearLayout root with two ProgressBar children, and
 * exposes them as lotesProgressBar and manzanasProgressBar. Inflation runs through the
 * three-argument inflate: the layout is inflated detached, added to parent only when asked, and
 * then given to bind. bind looks up each bar beneath the root and throws on the first one missing,
 * naming its resource.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class LoadingFraccionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar lotesProgressBar;

  @NonNull
  public final ProgressBar manzanasProgressBar;

  private LoadingFraccionBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar lotesProgressBar, @NonNull ProgressBar manzanasProgressBar) {
    this.rootView = rootView;
    this.lotesProgressBar = lotesProgressBar;
    this.manzanasProgressBar = manzanasProgressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingFraccionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingFraccionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here, since attachToRoot is false. The later addView
    // needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.loading_fraccion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingFraccionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The bars are searched in a fixed order, lotesProgressBar then manzanasProgressBar, and id
    // always holds the one being sought when the block breaks. For example, a layout missing only
    // manzanasProgressBar produces a message naming manzanasProgressBar.
    missingId: {
      id = R.id.lotesProgressBar;
      ProgressBar lotesProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (lotesProgressBar == null) {
        break missingId;
      }

      id = R.id.manzanasProgressBar;
      ProgressBar manzanasProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (manzanasProgressBar == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after both bars are found; a different root type
      // throws ClassCastException at this point.
      return new LoadingFraccionBinding((LinearLayout) rootView, lotesProgressBar,
          manzanasProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
