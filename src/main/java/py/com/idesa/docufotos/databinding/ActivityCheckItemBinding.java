/*
 * Binds the activity_check_item layout, a ConstraintLayout holding eight TextViews, one ImageView
 * and two LinearLayouts, and exposes them as public final fields. inflate creates the tree and
 * passes it to bind. bind resolves all eleven ids in a fixed order and calls the private
 * constructor only after every lookup succeeds, so a partly filled binding cannot exist.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityCheckItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView checkItemCantidad;

  @NonNull
  public final TextView checkItemFecha;

  @NonNull
  public final TextView checkItemKm;

  @NonNull
  public final TextView checkItemObs;

  @NonNull
  public final TextView checkItemRendimiento;

  @NonNull
  public final TextView checkItemTitle;

  @NonNull
  public final TextView checkItemUser;

  @NonNull
  public final ImageView checkPhoto;

  /**
   * fuelData and travelsVehicleHeaderInfo are containers; none of their own children are bound
   * here, so they have to be reached through these views.
   */
  @NonNull
  public final LinearLayout fuelData;

  @NonNull
  public final TextView titleKm;

  /**
   * The id name travelsVehicleHeaderInfo also appears in other bindings, but each bind searches
   * only beneath its own root, so each instance refers to its own screen's view.
   */
  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  /**
   * Parameter order must match the argument order in bind; seven adjacent parameters share the
   * TextView type, so swapping two of them would still compile but attach a field to the wrong
   * view.
   */
  private ActivityCheckItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView checkItemCantidad, @NonNull TextView checkItemFecha,
      @NonNull TextView checkItemKm, @NonNull TextView checkItemObs,
      @NonNull TextView checkItemRendimiento, @NonNull TextView checkItemTitle,
      @NonNull TextView checkItemUser, @NonNull ImageView checkPhoto,
      @NonNull LinearLayout fuelData, @NonNull TextView titleKm,
      @NonNull LinearLayout travelsVehicleHeaderInfo) {
    this.rootView = rootView;
    this.checkItemCantidad = checkItemCantidad;
    this.checkItemFecha = checkItemFecha;
    this.checkItemKm = checkItemKm;
    this.checkItemObs = checkItemObs;
    this.checkItemRendimiento = checkItemRendimiento;
    this.checkItemTitle = checkItemTitle;
    this.checkItemUser = checkItemUser;
    this.checkPhoto = checkPhoto;
    this.fuelData = fuelData;
    this.titleKm = titleKm;
    this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps the returned View as the layout root, which bind requires even
    // when a parent is given.
    View root = inflater.inflate(R.layout.activity_check_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCheckItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    // Lookups run in the listed order, which decides the error: if checkItemKm and checkPhoto were
    // both absent, id still holds R.id.checkItemKm at the break, and that name is reported.
    missingId: {
      id = R.id.checkItemCantidad;
      TextView checkItemCantidad = ViewBindings.findChildViewById(rootView, id);
      if (checkItemCantidad == null) {
        break missingId;
      }

      id = R.id.checkItemFecha;
      TextView checkItemFecha = ViewBindings.findChildViewById(rootView, id);
      if (checkItemFecha == null) {
        break missingId;
      }

      id = R.id.checkItemKm;
      TextView checkItemKm = ViewBindings.findChildViewById(rootView, id);
      if (checkItemKm == null) {
        break missingId;
      }

      id = R.id.checkItemObs;
      TextView checkItemObs = ViewBindings.findChildViewById(rootView, id);
      if (checkItemObs == null) {
        break missingId;
      }

      id = R.id.checkItemRendimiento;
      TextView checkItemRendimiento = ViewBindings.findChildViewById(rootView, id);
      if (checkItemRendimiento == null) {
        break missingId;
      }

      id = R.id.checkItemTitle;
      TextView checkItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (checkItemTitle == null) {
        break missingId;
      }

      id = R.id.checkItemUser;
      TextView checkItemUser = ViewBindings.findChildViewById(rootView, id);
      if (checkItemUser == null) {
        break missingId;
      }

      id = R.id.checkPhoto;
      ImageView checkPhoto = ViewBindings.findChildViewById(rootView, id);
      if (checkPhoto == null) {
        break missingId;
      }

      // The generic result of findChildViewById is cast to the declared type on assignment, so if
      // the layout gave this id a non-LinearLayout view, the assignment would throw
      // ClassCastException instead of breaking out.
      id = R.id.fuelData;
      LinearLayout fuelData = ViewBindings.findChildViewById(rootView, id);
      if (fuelData == null) {
        break missingId;
      }

      id = R.id.titleKm;
      TextView titleKm = ViewBindings.findChildViewById(rootView, id);
      if (titleKm == null) {
        break missingId;
      }

      id = R.id.travelsVehicleHeaderInfo;
      LinearLayout travelsVehicleHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (travelsVehicleHeaderInfo == null) {
        break missingId;
      }

      // The root is cast only after all eleven children were found, so a wrong root type surfaces
      // here rather than as a missing-view error.
      return new ActivityCheckItemBinding((ConstraintLayout) rootView, checkItemCantidad,
          checkItemFecha, checkItemKm, checkItemObs, checkItemRendimiento, checkItemTitle,
          checkItemUser, checkPhoto, fuelData, titleKm, travelsVehicleHeaderInfo);
    }
    // Reached only through a break, with id naming the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
