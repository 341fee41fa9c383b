/*
 * Gives typed access to the root ConstraintLayout of activity_main_gis and three children: a
 * Button, an EditText and a Spinner. Both inflate overloads hand the new tree to bind. bind
 * resolves the three IDs in order and constructs the holder only when all resolve, so its public
 * fields are never null.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityMainGisBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSaveGisObj;

  @NonNull
  public final EditText gisObjDesc;

  /**
   * Held as a Spinner because the lookup of R.id.spinnerGisCapas is assigned to that type. Another
   * widget class under that ID makes bind fail with a ClassCastException.
   */
  @NonNull
  public final Spinner spinnerGisCapas;

  private ActivityMainGisBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSaveGisObj, @NonNull EditText gisObjDesc,
      @NonNull Spinner spinnerGisCapas) {
    this.rootView = rootView;
    this.btnSaveGisObj = btnSaveGisObj;
    this.gisObjDesc = gisObjDesc;
    this.spinnerGisCapas = spinnerGisCapas;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainGisBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with a null parent and false, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainGisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, because attaching would make inflate return the parent
    // instead of the root that bind searches. A true attachToParent with a null parent fails on
    // addView.
    View root = inflater.inflate(R.layout.activity_main_gis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainGisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup. If gisObjDesc is missing, btnSaveGisObj is found, the spinner
    // lookup is skipped, and the thrown message names gisObjDesc.
    missingId: {
      id = R.id.btnSaveGisObj;
      Button btnSaveGisObj = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveGisObj == null) {
        break missingId;
      }

      id = R.id.gisObjDesc;
      EditText gisObjDesc = ViewBindings.findChildViewById(rootView, id);
      if (gisObjDesc == null) {
        break missingId;
      }

      id = R.id.spinnerGisCapas;
      Spinner spinnerGisCapas = ViewBindings.findChildViewById(rootView, id);
      if (spinnerGisCapas == null) {
        break missingId;
      }

      return new ActivityMainGisBinding((ConstraintLayout) rootView, btnSaveGisObj, gisObjDesc,
          spinnerGisCapas);
    }
    // Converts the numeric ID to its resource name for the message and throws rather than
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
