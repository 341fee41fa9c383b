package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import py.com.idesa.docufotos.R;

/**
 * Binding for activity_splash_gis. It exposes no child views and keeps only the root.
 */
public final class ActivitySplashGisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivitySplashGisBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashGisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates a new layout view and then binds fields to it.
   */
  @NonNull
  public static ActivitySplashGisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash_gis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Binds the given root view to a new instance of the layout.
   * <p>
   * @param rootView The outermost view in the layout file.
   * @return A new binding.
   * @throws NullPointerException If rootView is null.
   */
  @NonNull
  public static ActivitySplashGisBinding bind(@NonNull View rootView) {
    // With no child lookups to fail on, this check is the only guard. Casting null succeeds in
    // Java, so without it the binding would hold a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a ConstraintLayout or this cast throws.
    return new ActivitySplashGisBinding((ConstraintLayout) rootView);
  }
}
