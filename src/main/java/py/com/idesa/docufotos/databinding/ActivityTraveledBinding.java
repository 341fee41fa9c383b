/*
 * Gives typed access to the views of the activity_traveled layout: the root ConstraintLayout, the
 * travelsListView RecyclerView and the travelsVehicleHeaderInfo LinearLayout. Both inflate
 * overloads end in bind. bind looks up each child by id and throws if one is absent, so every
 * returned instance has all its fields set.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityTraveledBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RecyclerView travelsListView;

    @NonNull
    public final LinearLayout travelsVehicleHeaderInfo;

    private ActivityTraveledBinding(@NonNull ConstraintLayout rootView,
            @NonNull RecyclerView travelsListView,
            @NonNull LinearLayout travelsVehicleHeaderInfo) {
        this.rootView = rootView;
        this.travelsListView = travelsListView;
        this.travelsVehicleHeaderInfo = travelsVehicleHeaderInfo;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityTraveledBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root is inflated without a parent's layout params and is left
        // detached, and the caller places getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTraveledBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so inflate returns the layout root and not the parent.
        // Attaching is then done by hand, which needs a non-null parent when attachToParent is
        // true.
        View root = inflater.inflate(R.layout.activity_traveled, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTraveledBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the one that was not found.
        int id;
        // Lookups stop at the first miss. If both children are absent, id still holds
        // R.id.travelsListView, so the message names that one.
        missingId: {
            id = R.id.travelsListView;
            RecyclerView travelsListView = ViewBindings.findChildViewById(rootView, id);
            if (travelsListView == null) {
                break missingId;
            }

            id = R.id.travelsVehicleHeaderInfo;
            LinearLayout travelsVehicleHeaderInfo = ViewBindings.findChildViewById(rootView, id);
            if (travelsVehicleHeaderInfo == null) {
                break missingId;
            }

            return new ActivityTraveledBinding((ConstraintLayout) rootView, travelsListView,
                    travelsVehicleHeaderInfo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
