/*
 * Binds the list_fotos_agrimenzor layout, a RelativeLayout root holding a Button, an ImageView and
 * a TextView, exposed as buttonDelete, imageView and textViewName. Both inflate overloads inflate
 * the layout without attaching it, optionally add it to parent, and finish in bind. bind resolves
 * the three children by id beneath the root, one after another, and gives up at the first absent
 * one with an exception naming its resource. A binding is returned only when all three views
 * exist.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ListFotosAgrimenzorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button buttonDelete;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textViewName;

  private ListFotosAgrimenzorBinding(@NonNull RelativeLayout rootView,
      @NonNull Button buttonDelete, @NonNull ImageView imageView,
      @NonNull TextView textViewName) {
    this.rootView = rootView;
    this.buttonDelete = buttonDelete;
    this.imageView = imageView;
    this.textViewName = textViewName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListFotosAgrimenzorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListFotosAgrimenzorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only, because attachToRoot is false. The manual addView that
    // follows requires parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_fotos_agrimenzor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListFotosAgrimenzorBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run buttonDelete, imageView, textViewName, and each step first overwrites id before
    // searching. For example, if the layout has buttonDelete and imageView but lacks textViewName,
    // the block breaks at the third step and the exception names textViewName. A child found under
    // a matching id but of a different view class throws ClassCastException on assignment.
    missingId: {
      id = R.id.buttonDelete;
      Button buttonDelete = ViewBindings.findChildViewById(rootView, id);
      if (buttonDelete == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.textViewName;
      TextView textViewName = ViewBindings.findChildViewById(rootView, id);
      if (textViewName == null) {
        break missingId;
      }

      // The RelativeLayout cast comes last, so a wrong root type only surfaces as a
      // ClassCastException once all three lookups have succeeded.
      return new ListFotosAgrimenzorBinding((RelativeLayout) rootView, buttonDelete, imageView,
          textViewName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
