/*
 * Gives typed fields for the activity_splash_cobranzas layout, which has two progress bars, two
 * text views and a loading container. Callers either inflate the layout, which then calls bind on
 * the new root, or call bind on a root they already have. bind resolves five IDs in a fixed order
 * and throws NullPointerException carrying the resource name of the first one it cannot find.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivitySplashCobranzasBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout loadingContent;

  @NonNull
  public final ProgressBar myProgressBar;

  /**
   * A second progress bar, resolved separately from myProgressBar by its own ID.
   */
  @NonNull
  public final ProgressBar progressBarG;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView4;

  private ActivitySplashCobranzasBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout loadingContent, @NonNull ProgressBar myProgressBar,
      @NonNull ProgressBar progressBarG, @NonNull TextView textView2,
      @NonNull TextView textView4) {
    this.rootView = rootView;
    this.loadingContent = loadingContent;
    this.myProgressBar = myProgressBar;
    this.progressBarG = progressBarG;
    this.textView2 = textView2;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashCobranzasBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashCobranzasBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach to false lets the root pick up the parent's layout
    // parameters without being added to it yet.
    View root = inflater.inflate(R.layout.activity_splash_cobranzas, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashCobranzasBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so the ID of the failed lookup is still in scope after
    // the break.
    int id;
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

      // Example: with loadingContent and myProgressBar present but progressBarG absent, control
      // leaves the block here with id set to R.id.progressBarG, and textView2 and textView4 are
      // never looked up.
      id = R.id.progressBarG;
      ProgressBar progressBarG = ViewBindings.findChildViewById(rootView, id);
      if (progressBarG == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new ActivitySplashCobranzasBinding((ConstraintLayout) rootView, loadingContent,
          myProgressBar, progressBarG, textView2, textView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
