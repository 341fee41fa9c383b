/*
 * Binds the loading layout, a LinearLayout root containing two ProgressBar views, exposed as
 * lotesProgressBar and manzanasProgressBar. The inflate overloads inflate the layout detached, add
 * it to parent on request, and pass the root to bind. bind finds both bars beneath the root and
 * throws with the first missing id's resource name, so a constructed binding never holds a null
 * bar.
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

public final class LoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar lotesProgressBar;

  @NonNull
  public final ProgressBar manzanasProgressBar;

  private LoadingBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar lotesProgressBar,
      @NonNull ProgressBar manzanasProgressBar) {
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
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent lend layout params without adopting the view.
    // The addView below needs a non-null parent if attachToParent is true.
    View root = inflater.inflate(R.layout.loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // lotesProgressBar is looked up first, then manzanasProgressBar. With both missing, the error
    // names lotesProgressBar; with only the second missing, id has already been set to
    // R.id.manzanasProgressBar, so that id is the one reported.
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

      // The LinearLayout cast is applied after both lookups succeed, so a root of another type
      // throws ClassCastException here.
      return new LoadingBinding((LinearLayout) rootView, lotesProgressBar, manzanasProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
