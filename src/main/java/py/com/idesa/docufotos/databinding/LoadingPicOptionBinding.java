/*
 * Binds the loading_pic_option layout, a LinearLayout root containing two Buttons, and exposes
 * them as btnCooseCamera and btnCooseGallery. Both inflate overloads inflate the layout detached,
 * add it to parent only on request, and call bind. bind finds each Button beneath the root in
 * order and throws on the first absent one, so a returned binding always has both Buttons set.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class LoadingPicOptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnCooseCamera;

  @NonNull
  public final Button btnCooseGallery;

  private LoadingPicOptionBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnCooseCamera, @NonNull Button btnCooseGallery) {
    this.rootView = rootView;
    this.btnCooseCamera = btnCooseCamera;
    this.btnCooseGallery = btnCooseGallery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingPicOptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingPicOptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only contributes layout params. Attaching happens in the
    // addView below, which fails if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.loading_pic_option, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingPicOptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // btnCooseCamera is searched before btnCooseGallery, so if both are absent the exception names
    // btnCooseCamera. A view found under one of these ids that is not a Button throws
    // ClassCastException on assignment rather than reaching the throw below.
    missingId: {
      id = R.id.btnCooseCamera;
      Button btnCooseCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCooseCamera == null) {
        break missingId;
      }

      id = R.id.btnCooseGallery;
      Button btnCooseGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnCooseGallery == null) {
        break missingId;
      }

      // The LinearLayout cast happens only once both Buttons are found, so a root of another type
      // throws ClassCastException here.
      return new LoadingPicOptionBinding((LinearLayout) rootView, btnCooseCamera, btnCooseGallery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
