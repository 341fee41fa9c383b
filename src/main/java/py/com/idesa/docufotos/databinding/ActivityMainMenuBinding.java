/*
 * Gives typed access to the root ConstraintLayout of activity_main_menu and its single
 * RecyclerView. Both inflate overloads pass the new tree to bind, which looks up the one ID. bind
 * returns a holder when it is found and otherwise throws, naming that ID.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityMainMenuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView mainmenuRecyclelistview;

  private ActivityMainMenuBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView mainmenuRecyclelistview) {
    this.rootView = rootView;
    this.mainmenuRecyclelistview = mainmenuRecyclelistview;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent, so the root is returned detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, because attaching would return the parent instead of the layout
    // root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_main_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, a break can only happen with id at R.id.mainmenu_recyclelistview, so
    // that is the only name the message can carry.
    missingId: {
      id = R.id.mainmenu_recyclelistview;
      RecyclerView mainmenuRecyclelistview = ViewBindings.findChildViewById(rootView, id);
      if (mainmenuRecyclelistview == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout at the top of the layout.
      return new ActivityMainMenuBinding((ConstraintLayout) rootView, mainmenuRecyclelistview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
