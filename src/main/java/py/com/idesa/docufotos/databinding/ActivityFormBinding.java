/*
 * Binds activity_form, exposing an ImageView, a Button, a TextView and an EditText from a
 * ConstraintLayout root. inflate builds the tree and calls bind. bind resolves btn_photo,
 * btn_save, fml and input_mojones in that order and throws on the first absent one, so only a full
 * set reaches the private constructor.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The field's type follows the lookup in bind, which fetches R.id.btn_photo as an ImageView, so
   * code using it gets ImageView methods, not Button ones.
   */
  @NonNull
  public final ImageView btnPhoto;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final TextView fml;

  @NonNull
  public final EditText inputMojones;

  /**
   * Most fields map to snake_case ids in bind, for example inputMojones to R.id.input_mojones, so
   * searching the layout for the field name will not find it.
   */
  private ActivityFormBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnPhoto,
      @NonNull Button btnSave, @NonNull TextView fml, @NonNull EditText inputMojones) {
    this.rootView = rootView;
    this.btnPhoto = btnPhoto;
    this.btnSave = btnSave;
    this.fml = fml;
    this.inputMojones = inputMojones;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.btn_photo;
      ImageView btnPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnPhoto == null) {
        break missingId;
      }

      id = R.id.btn_save;
      Button btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fml;
      TextView fml = ViewBindings.findChildViewById(rootView, id);
      if (fml == null) {
        break missingId;
      }

      id = R.id.input_mojones;
      // A layout that has the other three views but lacks input_mojones reaches this break, and
      // the message names input_mojones.
      EditText inputMojones = ViewBindings.findChildViewById(rootView, id);
      if (inputMojones == null) {
        break missingId;
      }

      return new ActivityFormBinding((ConstraintLayout) rootView, btnPhoto, btnSave, fml,
          inputMojones);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
