/*
 * Holds typed references to the views of the activity_main_operaciones layout: a LinearLayout root
 * with an image button, a button, a counter text, three text inputs, a nested LinearLayout and a
 * ListView. Callers get an instance from inflate, which builds the layout and hands its root to
 * bind, or from bind on a view tree that already exists. bind resolves all eight child views
 * before the private constructor runs, so a built instance never holds a null field. A layout
 * lacking any of the ids makes bind throw instead of returning.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityMainOperacionesBinding implements ViewBinding {
  /**
   * Root of the inflated tree, handed back by getRoot; its LinearLayout type comes from the cast
   * in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnFotomojon;

  @NonNull
  public final Button btnGuardarmojon;

  @NonNull
  public final TextView contadorFotos;

  @NonNull
  public final EditText fml;

  @NonNull
  public final LinearLayout linearlayoutFotos;

  @NonNull
  public final ListView listView;

  @NonNull
  public final EditText obs;

  @NonNull
  public final EditText realizado;

  private ActivityMainOperacionesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnFotomojon, @NonNull Button btnGuardarmojon,
      @NonNull TextView contadorFotos, @NonNull EditText fml,
      @NonNull LinearLayout linearlayoutFotos, @NonNull ListView listView, @NonNull EditText obs,
      @NonNull EditText realizado) {
    this.rootView = rootView;
    this.btnFotomojon = btnFotomojon;
    this.btnGuardarmojon = btnGuardarmojon;
    this.contadorFotos = contadorFotos;
    this.fml = fml;
    this.linearlayoutFotos = linearlayoutFotos;
    this.listView = listView;
    this.obs = obs;
    this.realizado = realizado;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainOperacionesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainOperacionesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while forcing attach off lets the inflater take layout params from parent yet
    // still return the layout's own root, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_main_operaciones, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it; the root is
    // added before bind runs, so it stays attached if bind throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainOperacionesBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the error names the one that is missing.
    int id;
    // The lookups run in field order and the block is left at the first null, so if both obs and
    // realizado are absent only obs is reported.
    missingId: {
      id = R.id.btn_fotomojon;
      ImageButton btnFotomojon = ViewBindings.findChildViewById(rootView, id);
      if (btnFotomojon == null) {
        break missingId;
      }

      id = R.id.btn_guardarmojon;
      Button btnGuardarmojon = ViewBindings.findChildViewById(rootView, id);
      if (btnGuardarmojon == null) {
        break missingId;
      }

      id = R.id.contador_fotos;
      TextView contadorFotos = ViewBindings.findChildViewById(rootView, id);
      if (contadorFotos == null) {
        break missingId;
      }

      id = R.id.fml;
      EditText fml = ViewBindings.findChildViewById(rootView, id);
      if (fml == null) {
        break missingId;
      }

      id = R.id.linearlayoutFotos;
      LinearLayout linearlayoutFotos = ViewBindings.findChildViewById(rootView, id);
      if (linearlayoutFotos == null) {
        break missingId;
      }

      id = R.id.listView;
      ListView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.obs;
      EditText obs = ViewBindings.findChildViewById(rootView, id);
      if (obs == null) {
        break missingId;
      }

      id = R.id.realizado;
      EditText realizado = ViewBindings.findChildViewById(rootView, id);
      if (realizado == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityMainOperacionesBinding((LinearLayout) rootView, btnFotomojon,
          btnGuardarmojon, contadorFotos, fml, linearlayoutFotos, listView, obs, realizado);
    }
    // getResourceName turns the failing id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
