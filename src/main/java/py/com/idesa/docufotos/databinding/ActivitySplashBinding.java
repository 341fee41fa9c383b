/*
 * Holds the views of the activity_splash layout: a loading container, a progress bar, a text view
 * and an image view. inflate creates the tree from the layout and passes its root to bind. bind
 * looks each ID up in turn and either builds the binding from all four or throws naming the first
 * one that is missing.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout loadingContent;

  @NonNull
  public final ProgressBar myProgressBar;

  @NonNull
  public final TextView textView2;

  /**
   * Held as an ImageView, and bind looks this ID up with that type, so the view under it must be
   * an ImageView.
   */
  @NonNull
  public final ImageView textView28;

  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout loadingContent, @NonNull ProgressBar myProgressBar,
      @NonNull TextView textView2, @NonNull ImageView textView28) {
    this.rootView = rootView;
    this.loadingContent = loadingContent;
    this.myProgressBar = myProgressBar;
    this.textView2 = textView2;
    this.textView28 = textView28;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same ConstraintLayout that bind received, cast once at construction.
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups run in field order, and only the first missing ID reaches the message, even
    // if later ones are absent too.
    missingId: {
      id = R.id.loadingContent;
      LinearLayout loadingContent = ViewBindings.findChildViewById(rootView, id);
      if (loadingContent == null) {
        break missingId;
      }

      id = R.id.myProgressBar;
      ProgressBar myProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (myProgressBar == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView28;
      ImageView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      // Reached only after all four lookups return non-null, which keeps the non-null contract of
      // the fields.
      return new ActivitySplashBinding((ConstraintLayout) rootView, loadingContent, myProgressBar,
          textView2, textView28);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
