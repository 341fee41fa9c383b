/*
 * Gives typed access to the activity_ventasfotos2 layout, whose root is a RelativeLayout holding
 * four ImageButtons, a Button, a TextView and a ScrollView. The inflate overloads build the view
 * tree and hand its root to bind. bind looks up all seven children by id in a fixed order and
 * throws on the first one it cannot find. A binding therefore exists only when every child was
 * found, and getRoot returns the same RelativeLayout that the fields were searched under.
 */
package py.com.idesa.docufotos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import py.com.idesa.docufotos.R;

public final class ActivityVentasfotos2Binding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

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

    @NonNull
    public final ScrollView scrollView2;

    /**
     * This constructor is private. Only bind calls it, after all seven lookups have succeeded.
     */
    private ActivityVentasfotos2Binding(@NonNull RelativeLayout rootView,
            @NonNull ImageButton btnBoletaServicio, @NonNull ImageButton btnCiBack,
            @NonNull ImageButton btnCiFront, @NonNull ImageButton btnScore,
            @NonNull Button btnVentasGuardar, @NonNull TextView contactoData,
            @NonNull ScrollView scrollView2) {
        this.rootView = rootView;
        this.btnBoletaServicio = btnBoletaServicio;
        this.btnCiBack = btnCiBack;
        this.btnCiFront = btnCiFront;
        this.btnScore = btnScore;
        this.btnVentasGuardar = btnVentasGuardar;
        this.contactoData = contactoData;
        this.scrollView2 = scrollView2;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the RelativeLayout that the caller must add to the screen or hierarchy, unless
        // inflate has already attached it.
        return rootView;
    }

    @NonNull
    public static ActivityVentasfotos2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityVentasfotos2Binding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so inflate hands back the layout root rather than the parent. The
        // parent's layout params still apply.
        View root = inflater.inflate(R.layout.activity_ventasfotos2, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityVentasfotos2Binding bind(@NonNull View rootView) {
        // When a child view is missing, id holds the one that was not found.
        int id;
        // The lookup order decides which id is reported. With btnCiFront and scrollView2 both
        // absent, the block breaks at btnCiFront, the third check, and the message names that id.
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

            id = R.id.btnVentasGuardar;
            Button btnVentasGuardar = ViewBindings.findChildViewById(rootView, id);
            if (btnVentasGuardar == null) {
                break missingId;
            }

            // The layout id here is contacto_data. Changing it in the layout without changing it
            // here makes this lookup fail and bind throw.
            id = R.id.contacto_data;
            TextView contactoData = ViewBindings.findChildViewById(rootView, id);
            if (contactoData == null) {
                break missingId;
            }

            id = R.id.scrollView2;
            ScrollView scrollView2 = ViewBindings.findChildViewById(rootView, id);
            if (scrollView2 == null) {
                break missingId;
            }

            // The cast requires a RelativeLayout root. A root of a different type throws
            // ClassCastException.
            return new ActivityVentasfotos2Binding((RelativeLayout) rootView, btnBoletaServicio,
                    btnCiBack, btnCiFront, btnScore, btnVentasGuardar, contactoData, scrollView2);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
