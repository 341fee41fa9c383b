/*
 * Binds the fourteen views of the activity_travel layout to typed fields: one button, one image
 * view, eleven text views and a header container. inflate builds the tree and calls bind on its
 * root. bind walks the IDs in a fixed order and builds the binding only if all of them are found;
 * otherwise it throws NullPointerException naming the first absent ID. The root is kept privately
 * and returned by getRoot.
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

public final class ActivityTravelBinding implements ViewBinding {
  /**
   * Outer ConstraintLayout of the layout, private so callers reach it only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnTravelPlay;

  @NonNull
  public final TextView kmFinTitle;

  @NonNull
  public final TextView kmIniTitle;

  @NonNull
  public final ImageView travelPhoto;

  @NonNull
  public final TextView travelTotalKmHm;

  @NonNull
  public final TextView travelTotalTiempo;

  @NonNull
  public final TextView travelViewDestino;

  @NonNull
  public final TextView travelViewDestinoId;

  @NonNull
  public final TextView travelViewFehcaFin;

  @NonNull
  public final TextView travelViewFehcaIni;

  @NonNull
  public final TextView travelViewKmFin;

  @NonNull
  public final TextView travelViewKmIni;

  @NonNull
  public final TextView travelViewObs;

  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  /**
   * Takes the fourteen views in the same order bind finds them; only bind calls it, after every
   * lookup returned non-null.
   */
  private ActivityTravelBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnTravelPlay,
      @NonNull TextView kmFinTitle, @NonNull TextView kmIniTitle, @NonNull ImageView travelPhoto,
      @NonNull TextView travelTotalKmHm, @NonNull TextView travelTotalTiempo,
      @NonNull TextView travelViewDestino, @NonNull TextView travelViewDestinoId,
      @NonNull TextView travelViewFehcaFin, @NonNull TextView travelViewFehcaIni,
      @NonNull TextView travelViewKmFin, @NonNull TextView travelViewKmIni,
      @NonNull TextView travelViewObs, @NonNull LinearLayout travelsVehicleHeaderInfo) {
    this.rootView = rootView;
    this.btnTravelPlay = btnTravelPlay;
    this.kmFinTitle = kmFinTitle;
    this.kmIniTitle = kmIniTitle;
    this.travelPhoto = travelPhoto;
    this.travelTotalKmHm = travelTotalKmHm;
    this.travelTotalTiempo = travelTotalTiempo;
    this.travelViewDestino = travelViewDestino;
    this.travelViewDestinoId = travelViewDestinoId;
    this.travelViewFehcaFin = travelViewFehcaFin;
    this.travelViewFehcaIni = travelViewFehcaIni;
    this.travelViewKmFin = travelViewKmFin;
    this.travelViewKmIni = travelViewKmIni;
    this.travelViewObs = travelViewObs;
    this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTravelBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent, so the root has no parent layout parameters and is
    // left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // R.layout.activity_travel ties this binding to that layout, so every ID bind looks up must
    // exist in it.
    View root = inflater.inflate(R.layout.activity_travel, parent, false);
    if (attachToParent) {
      // Added only on request, and only after inflating with attach set to false, so the returned
      // root is the layout's own view rather than parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any of the fourteen checks jump straight to the error path without
    // nested ifs or a flag.
    missingId: {
      id = R.id.btnTravelPlay;
      Button btnTravelPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnTravelPlay == null) {
        break missingId;
      }

      // Example: if btnTravelPlay is found but this ID is absent, id stays R.id.km_fin_title after
      // the break. The message then names that resource, and none of the later twelve views are
      // looked up.
      id = R.id.km_fin_title;
      TextView kmFinTitle = ViewBindings.findChildViewById(rootView, id);
      if (kmFinTitle == null) {
        break missingId;
      }

      id = R.id.km_ini_title;
      TextView kmIniTitle = ViewBindings.findChildViewById(rootView, id);
      if (kmIniTitle == null) {
        break missingId;
      }

      // Assigned as an ImageView, so a different view type under this ID throws ClassCastException
      // at this assignment instead of taking the null path.
      id = R.id.travelPhoto;
      ImageView travelPhoto = ViewBindings.findChildViewById(rootView, id);
      if (travelPhoto == null) {
        break missingId;
      }

      id = R.id.travelTotalKmHm;
      TextView travelTotalKmHm = ViewBindings.findChildViewById(rootView, id);
      if (travelTotalKmHm == null) {
        break missingId;
      }

      id = R.id.travelTotalTiempo;
      TextView travelTotalTiempo = ViewBindings.findChildViewById(rootView, id);
      if (travelTotalTiempo == null) {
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

      id = R.id.travelViewKmFin;
      TextView travelViewKmFin = ViewBindings.findChildViewById(rootView, id);
      if (travelViewKmFin == null) {
        break missingId;
      }

      id = R.id.travelViewKmIni;
      TextView travelViewKmIni = ViewBindings.findChildViewById(rootView, id);
      if (travelViewKmIni == null) {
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

      // The cast requires the layout root to be a ConstraintLayout; the same object is later
      // returned by getRoot.
      return new ActivityTravelBinding((ConstraintLayout) rootView, btnTravelPlay, kmFinTitle,
          kmIniTitle, travelPhoto, travelTotalKmHm, travelTotalTiempo, travelViewDestino,
          travelViewDestinoId, travelViewFehcaFin, travelViewFehcaIni, travelViewKmFin,
          travelViewKmIni, travelViewObs, travelsVehicleHeaderInfo);
    }
    // The ID-to-name conversion runs only on the failure path, so successful binds never touch
    // Resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
