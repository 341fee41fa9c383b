/*
 * Binds the activity_amojonamientos layout to a holder exposing a RecyclerView, a Button, two
 * EditText fields, two TextViews and a LinearLayout, all under a ConstraintLayout root. Callers
 * either inflate the layout, which then runs bind, or call bind on an existing view. bind resolves
 * the seven children in declaration order and returns a holder only when each one is present. The
 * holder only stores these references, filled once by the private constructor.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityAmojonamientosBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView amojonamientosListView;

  @NonNull
  public final Button btnConsultarHistorial;

  /**
   * fechaFin is looked up before fechaInicio, so when both are missing the error names fechaFin.
   */
  @NonNull
  public final EditText fechaFin;

  @NonNull
  public final EditText fechaInicio;

  @NonNull
  public final TextView textcaption;

  @NonNull
  public final TextView textcaption2;

  /**
   * This id is also read by ActivityAmojonamientoBinding, but each holder searches only within the
   * root view it was given, so the two never share a view.
   */
  @NonNull
  public final LinearLayout travelsVehicleHeaderInfo;

  private ActivityAmojonamientosBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView amojonamientosListView, @NonNull Button btnConsultarHistorial,
      @NonNull EditText fechaFin, @NonNull EditText fechaInicio, @NonNull TextView textcaption,
      @NonNull TextView textcaption2, @NonNull LinearLayout travelsVehicleHeaderInfo) {
    this.rootView = rootView;
    this.amojonamientosListView = amojonamientosListView;
    this.btnConsultarHistorial = btnConsultarHistorial;
    this.fechaFin = fechaFin;
    this.fechaInicio = fechaInicio;
    this.textcaption = textcaption;
    this.textcaption2 = textcaption2;
    this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAmojonamientosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAmojonamientosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached and added to parent only when attachToParent is true; bind
    // always receives the inflated layout itself.
    View root = inflater.inflate(R.layout.activity_amojonamientos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAmojonamientosBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its resource name.
    int id;
    // With only textcaption2 missing, id moves through the four earlier ids, is set to
    // R.id.textcaption2 when the break fires, and the message ends with that resource's name.
    // travelsVehicleHeaderInfo is never looked up.
    missingId: {
      id = R.id.amojonamientosListView;
      RecyclerView amojonamientosListView = ViewBindings.findChildViewById(rootView, id);
      if (amojonamientosListView == null) {
        break missingId;
      }

      id = R.id.btnConsultarHistorial;
      Button btnConsultarHistorial = ViewBindings.findChildViewById(rootView, id);
      if (btnConsultarHistorial == null) {
        break missingId;
      }

      id = R.id.fechaFin;
      EditText fechaFin = ViewBindings.findChildViewById(rootView, id);
      if (fechaFin == null) {
        break missingId;
      }

      id = R.id.fechaInicio;
      EditText fechaInicio = ViewBindings.findChildViewById(rootView, id);
      if (fechaInicio == null) {
        break missingId;
      }

      id = R.id.textcaption;
      TextView textcaption = ViewBindings.findChildViewById(rootView, id);
      if (textcaption == null) {
        break missingId;
      }

      id = R.id.textcaption2;
      TextView textcaption2 = ViewBindings.findChildViewById(rootView, id);
      if (textcaption2 == null) {
        break missingId;
      }

      id = R.id.travelsVehicleHeaderInfo;
      LinearLayout travelsVehicleHeaderInfo = ViewBindings.findChildViewById(rootView, id);
      if (travelsVehicleHeaderInfo == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout; another root type raises
      // ClassCastException here.
      return new ActivityAmojonamientosBinding((ConstraintLayout) rootView, amojonamientosListView,
          btnConsultarHistorial, fechaFin, fechaInicio, textcaption, textcaption2,
          travelsVehicleHeaderInfo);
    }
    // The resource name of the last id tried goes into the exception text after the fixed prefix,
    // which points straight at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
