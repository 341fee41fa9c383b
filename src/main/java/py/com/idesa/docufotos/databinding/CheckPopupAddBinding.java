/*
 * Binds the check_popup_add layout, a ConstraintLayout root holding three EditText views, into one
 * object with a typed field for each: matchNo, notesEt and kmEt. Both inflate overloads inflate
 * the layout without attaching it, add it to parent only when asked, and then call bind. bind
 * looks up each field by id beneath the root and throws on the first one that is absent, so a
 * returned binding always has all three fields set.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class CheckPopupAddBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText matchNo;

  @NonNull
  public final EditText notesEt;

  @NonNull
  public final EditText kmEt;

  private CheckPopupAddBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText matchNo, @NonNull EditText notesEt,
      @NonNull EditText kmEt) {
    this.rootView = rootView;
    this.matchNo = matchNo;
    this.notesEt = notesEt;
    this.kmEt = kmEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckPopupAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CheckPopupAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, parent only lends its layout params. Attaching is done by hand
    // below, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.check_popup_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CheckPopupAddBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // Lookups run in the order matchNo, notesEt, kmEt, and any null breaks out of the block with
    // id still naming the failed lookup. For example, a layout that lacks notesEt stops at the
    // second step, and the exception reports that id in package:id/notesEt form.
    missingId: {
      id = R.id.matchNo;
      EditText matchNo = ViewBindings.findChildViewById(rootView, id);
      if (matchNo == null) {
        break missingId;
      }

      id = R.id.notesEt;
      EditText notesEt = ViewBindings.findChildViewById(rootView, id);
      if (notesEt == null) {
        break missingId;
      }

      id = R.id.kmEt;
      EditText kmEt = ViewBindings.findChildViewById(rootView, id);
      if (kmEt == null) {
        break missingId;
      }

      // The root is cast only after all three children are found, so a root that is not a
      // ConstraintLayout throws ClassCastException here instead.
      return new CheckPopupAddBinding((ConstraintLayout) rootView, matchNo,
          notesEt, kmEt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
