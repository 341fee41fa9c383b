/*
 * Binds activity_croquis_maps and keeps its root as a plain View; no child views are looked up, so
 * the binding offers nothing but getRoot().
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import py.com.idesa.docufotos.R;

public final class ActivityCroquisMapsBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private ActivityCroquisMapsBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCroquisMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCroquisMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_croquis_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCroquisMapsBinding bind(@NonNull View rootView) {
    // With no id lookup that could fail, this explicit null check is the only validation of
    // rootView, and it throws NullPointerException naming the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCroquisMapsBinding(rootView);
  }
}
