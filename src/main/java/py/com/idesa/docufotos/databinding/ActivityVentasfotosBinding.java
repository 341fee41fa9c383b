/*
 * Gives typed access to the activity_ventasfotos layout: a root LinearLayout with four
 * ImageButtons, the btnVentasGuardar Button and the contactoData TextView. Both inflate overloads
 * pass the inflated root to bind, and bind may also be called on a root inflated elsewhere. bind
 * checks six child ids in order and throws on the first missing one, so a returned binding always
 * has every field filled.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityVentasfotosBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageButton btnBoletaServicio;

    @NonNull
    public final ImageButton btnCiBack;

    @NonNull
    public final ImageButton btnCiFront;

    @NonNull
    public final ImageButton btnScore;

    @NonNull
    public final Button btnVentasGuardar;

    @NonNull
    public final TextView contactoData;

    /**
     * This constructor is private, so every instance passes through bind's six checks first.
     */
    private ActivityVentasfotosBinding(@NonNull LinearLayout rootView,
            @NonNull ImageButton btnBoletaServicio, @NonNull ImageButton btnCiBack,
            @NonNull ImageButton btnCiFront, @NonNull ImageButton btnScore,
            @NonNull Button btnVentasGuardar, @NonNull TextView contactoData) {
        this.rootView = rootView;
        this.btnBoletaServicio = btnBoletaServicio;
        this.btnCiBack = btnCiBack;
        this.btnCiFront = btnCiFront;
        this.btnScore = btnScore;
        this.btnVentasGuardar = btnVentasGuardar;
        this.contactoData = contactoData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityVentasfotosBinding inflate(@NonNull LayoutInflater inflater) {
        // A shortcut for a standalone tree: it gets no parent's layout params and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVentasfotosBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the returned view is this layout's root, which bind requires.
        // Attaching, when asked for, happens next and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_ventasfotos, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVentasfotosBinding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the one that was not found.
        int id;
        // If btnBoletaServicio is found but btnCiBack is not, the second check breaks out and id
        // holds R.id.btnCiBack for the message.
        missingId: {
            id = R.id.btnBoletaServicio;
            ImageButton btnBoletaServicio = ViewBindings.findChildViewById(rootView, id);
            if (btnBoletaServicio == null) {
                break missingId;
            }

            id = R.id.btnCiBack;
            ImageButton btnCiBack = ViewBindings.findChildViewById(rootView, id);
            if (btnCiBack == null) {
                break missingId;
            }

            id = R.id.btnCiFront;
            ImageButton btnCiFront = ViewBindings.findChildViewById(rootView, id);
            if (btnCiFront == null) {
                break missingId;
            }

            id = R.id.btnScore;
            ImageButton btnScore = ViewBindings.findChildViewById(rootView, id);
            if (btnScore == null) {
                break missingId;
            }

            // This view is found as a plain Button, unlike the four ImageButtons before it. A view
            // of another type under this id fails the implicit cast with ClassCastException.
            id = R.id.btnVentasGuardar;
            Button btnVentasGuardar = ViewBindings.findChildViewById(rootView, id);
            if (btnVentasGuardar == null) {
                break missingId;
            }

            id = R.id.contacto_data;
            TextView contactoData = ViewBindings.findChildViewById(rootView, id);
            if (contactoData == null) {
                break missingId;
            }

            // Requires the root to be a LinearLayout, otherwise the cast throws
            // ClassCastException.
            return new ActivityVentasfotosBinding((LinearLayout) rootView, btnBoletaServicio,
                    btnCiBack, btnCiFront, btnScore, btnVentasGuardar, contactoData);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
