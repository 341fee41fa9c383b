/*
 * Binds the activity_amojonamiento layout to a holder with one Button, five ImageViews, five
 * TextViews and a LinearLayout under a ConstraintLayout root. inflate builds the view tree and
 * hands it to bind. bind looks up the twelve children one after another in declaration order and
 * constructs the holder only when all of them are found. The fields are final and set once in the
 * private constructor, so any holder a caller receives has every reference filled.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityAmojonamientoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCerrar;

  /**
   * photo0 through photo4 are read from the ids photo_0 through photo_4; the field names drop the
   * underscore that the resource names use.
   */
  @NonNull
  public final ImageView photo0;

  @NonNull
  public final ImageView photo1;

  @NonNull
  public final ImageView photo2;

  @NonNull
  public final ImageView photo3;

  @NonNull
  public final ImageView photo4;

  @NonNull
  public final TextView travelViewDestino;

  @NonNull
  public final TextView travelViewDestinoId;

  /**
   * The names travelViewFehcaFin and travelViewFehcaIni match the ids that bind reads,
   * R.id.travelViewFehcaFin and R.id.travelViewFehcaIni, letter for letter. Code that refers to
   * them must use that spelling.
   */
  @NonNull
  public final TextView travelViewFehcaFin;

  @NonNull
  public final TextView travelViewFehcaIni;

  @NonNull
  public final TextView travelViewObs;

  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  /**
   * The constructor is private, so holders come only from bind, and that is what backs the
   * non-null promise on every field.
   */
  private ActivityAmojonamientoBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnCerrar, @NonNull ImageView photo0, @NonNull ImageView photo1,
      @NonNull ImageView photo2, @NonNull ImageView photo3, @NonNull ImageView photo4,
      @NonNull TextView travelViewDestino, @NonNull TextView travelViewDestinoId,
      @NonNull TextView travelViewFehcaFin, @NonNull TextView travelViewFehcaIni,
      @NonNull TextView travelViewObs, @NonNull LinearLayout travelsVehicleHeaderInfo) {
    this.rootView = rootView;
    this.btnCerrar = btnCerrar;
    this.photo0 = photo0;
    this.photo1 = photo1;
    this.photo2 = photo2;
    this.photo3 = photo3;
    this.photo4 = photo4;
    this.travelViewDestino = travelViewDestino;
    this.travelViewDestinoId = travelViewDestinoId;
    this.travelViewFehcaFin = travelViewFehcaFin;
    this.travelViewFehcaIni = travelViewFehcaIni;
    this.travelViewObs = travelViewObs;
    this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmojonamientoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmojonamientoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout parameters; attaching is done by the addView call
    // below, and only when it is requested.
    View root = inflater.inflate(R.layout.activity_amojonamiento, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmojonamientoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // The order of the lookups decides which id is reported when several views are missing. For
    // example, if photo_2 and travelViewObs are both absent, id is R.id.photo_2 when the break
    // fires, so only photo_2 appears in the message and travelViewObs is never checked.
    missingId: {
      id = R.id.btnCerrar;
      Button btnCerrar = ViewBindings.findChildViewById(rootView, id);
      if (btnCerrar == null) {
        break missingId;
      }

      id = R.id.photo_0;
      ImageView photo0 = ViewBindings.findChildViewById(rootView, id);
      if (photo0 == null) {
        break missingId;
      }

      id = R.id.photo_1;
      ImageView photo1 = ViewBindings.findChildViewById(rootView, id);
      if (photo1 == null) {
        break missingId;
      }

      id = R.id.photo_2;
      ImageView photo2 = ViewBindings.findChildViewById(rootView, id);
      if (photo2 == null) {
        break missingId;
      }

      id = R.id.photo_3;
      ImageView photo3 = ViewBindings.findChildViewById(rootView, id);
      if (photo3 == null) {
        break missingId;
      }

      id = R.id.photo_4;
      ImageView photo4 = ViewBindings.findChildViewById(rootView, id);
      if (photo4 == null) {
        break missingId;
      }

      id = R.id.travelViewDestino;
      TextView travelViewDestino = ViewBindings.findChildViewById(rootView, id);
      if (travelViewDestino == null) {
        break missingId;
      }

      id = R.id.travelViewDestinoId;
      TextView travelViewDestinoId = ViewBindings.findChildViewById(rootView, id);
      if (travelViewDestinoId == null) {
        break missingId;
      }

      id = R.id.travelViewFehcaFin;
      TextView travelViewFehcaFin = ViewBindings.findChildViewById(rootView, id);
      if (travelViewFehcaFin == null) {
        break missingId;
      }

      id = R.id.travelViewFehcaIni;
      TextView travelViewFehcaIni = ViewBindings.findChildViewById(rootView, id);
      if (travelViewFehcaIni == null) {
        break missingId;
      }

      id = R.id.travelViewObs;
      TextView travelViewObs = ViewBindings.findChildViewById(rootView, id);
      if (travelViewObs == null) {
        break missingId;
      }

      id = R.id.travelsVehicleHeaderInfo;
      LinearLayout travelsVehicleHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (travelsVehicleHeaderInfo == null) {
        break missingId;
      }

      // All twelve lookups succeeded at this point; the cast requires the layout root to be a
      // ConstraintLayout.
      return new ActivityAmojonamientoBinding((ConstraintLayout) rootView, btnCerrar, photo0,
          photo1, photo2, photo3, photo4, travelViewDestino, travelViewDestinoId,
          travelViewFehcaFin, travelViewFehcaIni, travelViewObs, travelsVehicleHeaderInfo);
    }
    // getResourceName turns the int id into its full package:type/entry name, which makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
