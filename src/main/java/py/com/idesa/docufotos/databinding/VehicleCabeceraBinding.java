/*
 * Wraps the vehicle_cabecera layout, a ConstraintLayout holding three TextViews and one
 * LinearLayout container, and exposes each as a typed public field. inflate builds the tree and
 * delegates to bind. bind looks up the four children in a fixed order and stops at the first one
 * that is missing. Callers get one object that holds every view, each found once.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class VehicleCabeceraBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView movMaqCabKm;

  @NonNull
  public final LinearLayout movMaqCabeceraContainer;

  @NonNull
  public final TextView movTypeTitle;

  @NonNull
  public final TextView travelsHeaderChapa;

  /**
   * Only stores references; all lookup and checking happens in bind before this is called.
   */
  private VehicleCabeceraBinding(@NonNull ConstraintLayout rootView, @NonNull TextView movMaqCabKm,
      @NonNull LinearLayout movMaqCabeceraContainer, @NonNull TextView movTypeTitle,
      @NonNull TextView travelsHeaderChapa) {
    this.rootView = rootView;
    this.movMaqCabKm = movMaqCabKm;
    this.movMaqCabeceraContainer = movMaqCabeceraContainer;
    this.movTypeTitle = movTypeTitle;
    this.travelsHeaderChapa = travelsHeaderChapa;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleCabeceraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleCabeceraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is deferred so the parent only supplies layout params; when attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.vehicle_cabecera, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleCabeceraBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its ID into id before searching, so a break leaves id naming the missing
    // child. For example, if movMaqCabKm and movMaqCabeceraContainer are found but movTypeTitle is
    // not, id holds R.id.movTypeTitle and travelsHeaderChapa is never searched.
    missingId: {
      id = R.id.movMaqCabKm;
      TextView movMaqCabKm = ViewBindings.findChildViewById(rootView, id);
      if (movMaqCabKm == null) {
        break missingId;
      }

      id = R.id.movMaqCabeceraContainer;
      LinearLayout movMaqCabeceraContainer = ViewBindings.findChildViewById(rootView, id);
      if (movMaqCabeceraContainer == null) {
        break missingId;
      }

      id = R.id.movTypeTitle;
      TextView movTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (movTypeTitle == null) {
        break missingId;
      }

      id = R.id.travelsHeaderChapa;
      TextView travelsHeaderChapa = ViewBindings.findChildViewById(rootView, id);
      if (travelsHeaderChapa == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the root must be a ConstraintLayout for this
      // cast.
      return new VehicleCabeceraBinding((ConstraintLayout) rootView, movMaqCabKm,
          movMaqCabeceraContainer, movTypeTitle, travelsHeaderChapa);
    }
    // Resolves the failing ID to its resource name so the exception says which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
