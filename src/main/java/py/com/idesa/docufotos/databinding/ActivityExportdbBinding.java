/*
 * Binds activity_exportdb, a ConstraintLayout root with no child views looked up, so the binding
 * only gives typed access to that root through getRoot().
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import py.com.idesa.docufotos.R;

public final class ActivityExportdbBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private ActivityExportdbBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportdbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportdbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_exportdb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExportdbBinding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the single validation of rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException here, not the NullPointerException used for
    // a null root.
    return new ActivityExportdbBinding((ConstraintLayout) rootView);
  }
}
