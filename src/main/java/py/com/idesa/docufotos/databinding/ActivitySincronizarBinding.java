/*
 * Binds the activity_sincronizar layout to typed fields: three linear layouts, a spinner, two
 * recycler views and a text view, each resolved once so callers skip findViewById. inflate builds
 * the tree and delegates to bind. bind checks the seven IDs in a fixed order, stops at the first
 * one that is absent and throws with its resource name. A binding exists only when every view was
 * found, which is why each field is marked non-null.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivitySincronizarBinding implements ViewBinding {
  /**
   * The outer view of the layout, exposed through getRoot rather than as a public field.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final LinearLayout linearLayout2;

  @NonNull
  public final LinearLayout linearLayout3;

  @NonNull
  public final Spinner mesesSpinner;

  @NonNull
  public final RecyclerView reporteCartasRecyclerView;

  @NonNull
  public final TextView reporteLotesForm;

  @NonNull
  public final RecyclerView reporteMejorasRecyclerView;

  private ActivitySincronizarBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout linearLayout, @NonNull LinearLayout linearLayout2,
      @NonNull LinearLayout linearLayout3, @NonNull Spinner mesesSpinner,
      @NonNull RecyclerView reporteCartasRecyclerView, @NonNull TextView reporteLotesForm,
      @NonNull RecyclerView reporteMejorasRecyclerView) {
    this.rootView = rootView;
    this.linearLayout = linearLayout;
    this.linearLayout2 = linearLayout2;
    this.linearLayout3 = linearLayout3;
    this.mesesSpinner = mesesSpinner;
    this.reporteCartasRecyclerView = reporteCartasRecyclerView;
    this.reporteLotesForm = reporteLotesForm;
    this.reporteMejorasRecyclerView = reporteMejorasRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySincronizarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout parameters from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySincronizarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sincronizar, parent, false);
    // Attaching by hand after inflating with false keeps the inflated root as the returned view; a
    // true flag with a null parent throws on addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySincronizarBinding bind(@NonNull View rootView) {
    int id;
    // Example: if linearLayout and linearLayout2 are found but linearLayout3 is not, the break
    // leaves id equal to R.id.linearLayout3. The spinner and later views are never looked up, and
    // the message names the resource of R.id.linearLayout3.
    missingId: {
      id = R.id.linearLayout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.linearLayout2;
      LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout2 == null) {
        break missingId;
      }

      id = R.id.linearLayout3;
      LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout3 == null) {
        break missingId;
      }

      id = R.id.mesesSpinner;
      // The lookup result is assigned as a Spinner, so a view of another type under this ID throws
      // ClassCastException here.
      Spinner mesesSpinner = ViewBindings.findChildViewById(rootView, id);
      if (mesesSpinner == null) {
        break missingId;
      }

      id = R.id.reporte_cartas_recycler_view;
      RecyclerView reporteCartasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reporteCartasRecyclerView == null) {
        break missingId;
      }

      id = R.id.reporte_lotes_form;
      TextView reporteLotesForm = ViewBindings.findChildViewById(rootView, id);
      if (reporteLotesForm == null) {
        break missingId;
      }

      id = R.id.reporte_mejoras_recycler_view;
      RecyclerView reporteMejorasRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (reporteMejorasRecyclerView == null) {
        break missingId;
      }

      return new ActivitySincronizarBinding((ConstraintLayout) rootView, linearLayout,
          linearLayout2, linearLayout3, mesesSpinner, reporteCartasRecyclerView, reporteLotesForm,
          reporteMejorasRecyclerView);
    }
    // getResourceName turns the integer ID into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
