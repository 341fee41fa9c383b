/*
 * Gives typed access to the root ConstraintLayout and four child views of the activity_gis_foto
 * layout: two Buttons, an ImageButton and a TextView. Both inflate overloads build the view tree
 * and pass it to bind. bind finds each child by ID and calls the private constructor only when all
 * four were found, so every public field of an instance is non-null.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityGisFotoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnGisContinuar;

  @NonNull
  public final Button btnGisGuardar;

  @NonNull
  public final ImageButton btnGisPhoto;

  @NonNull
  public final TextView tituloCapa;

  private ActivityGisFotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnGisContinuar, @NonNull Button btnGisGuardar,
      @NonNull ImageButton btnGisPhoto, @NonNull TextView tituloCapa) {
    this.rootView = rootView;
    this.btnGisContinuar = btnGisContinuar;
    this.btnGisGuardar = btnGisGuardar;
    this.btnGisPhoto = btnGisPhoto;
    this.tituloCapa = tituloCapa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGisFotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflated root gets no layout params from a container and is
    // attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGisFotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, because LayoutInflater would then return the parent instead
    // of the layout root, and bind needs the root. When attachToParent is true, parent must be
    // non-null, since it is dereferenced to add the view.
    View root = inflater.inflate(R.layout.activity_gis_foto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGisFotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the ID of the lookup in progress, so after a break it names the first child
    // not found. If btnGisGuardar is absent, the btnGisContinuar lookup succeeds, id is left at
    // R.id.btnGisGuardar, and the two remaining lookups never run.
    missingId: {
      id = R.id.btnGisContinuar;
      Button btnGisContinuar = ViewBindings.findChildViewById(rootView, id);
      if (btnGisContinuar == null) {
        break missingId;
      }

      id = R.id.btnGisGuardar;
      Button btnGisGuardar = ViewBindings.findChildViewById(rootView, id);
      if (btnGisGuardar == null) {
        break missingId;
      }

      id = R.id.btnGisPhoto;
      ImageButton btnGisPhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnGisPhoto == null) {
        break missingId;
      }

      id = R.id.tituloCapa;
      TextView tituloCapa = ViewBindings.findChildViewById(rootView, id);
      if (tituloCapa == null) {
        break missingId;
      }

      return new ActivityGisFotoBinding((ConstraintLayout) rootView, btnGisContinuar,
          btnGisGuardar, btnGisPhoto, tituloCapa);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
