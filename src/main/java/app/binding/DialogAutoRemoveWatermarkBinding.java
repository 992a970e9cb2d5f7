/*
 * Binds the auto-remove-watermark dialog layout. inflate creates the view tree, and bind resolves
 * five required children by id into public final fields: close and pro images, a reward row, a
 * countdown text and a dismiss text. Binding fails with a NullPointerException that names the
 * first missing id, checked in the order close, pro, reward, countdown, no-thanks. getRoot exposes
 * the LinearLayout root for the dialog to display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

/**
 * Every field is set once in the private constructor, which is reached only through bind, so none
 * is null after construction.
 */
public final class DialogAutoRemoveWatermarkBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final TextView countDown;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final ImageView proIcon;

    @NonNull
    public final LinearLayout rewardLayout;

    @NonNull
    public final TextView noThanks;

    /**
     * Parameter order follows the lookups in bind rather than the field declarations; each
     * argument is assigned to its field by name.
     */
    private DialogAutoRemoveWatermarkBinding(@NonNull LinearLayout rootView, @NonNull ImageView imClose, @NonNull ImageView imPro, @NonNull LinearLayout linearReward, @NonNull TextView tvCountDown, @NonNull TextView tvNoThanks) {
        this.root = rootView;
        this.closeButton = imClose;
        this.proIcon = imPro;
        this.rewardLayout = linearReward;
        this.countDown = tvCountDown;
        this.noThanks = tvNoThanks;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogAutoRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater) {
        // The one-argument form passes no parent, so the inflated root carries no container layout
        // params and is never attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAutoRemoveWatermarkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. attachToRoot is false so the returned view is
        // the layout root that bind expects, and attaching happens manually on the next lines.
        // attachToParent set to true with a null parent throws a NullPointerException at addView.
        View view = inflater.inflate(R.layout.dialog_auto_remove_watermark, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogAutoRemoveWatermarkBinding bind(@NonNull View params) {
        // Each findChildViewById call searches the root's descendants for the id, and a null
        // result stops binding at once.
        ImageView imClose = ViewBindings.findChildViewById(params, R.id.imClose);

        if (imClose == null) {
            String missingId = params.getResources().getResourceName(R.id.imClose);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            ImageView imPro = ViewBindings.findChildViewById(params, R.id.imPro);

            if (imPro == null) {
                String missingId = params.getResources().getResourceName(R.id.imPro);

                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                // The reward row is typed as LinearLayout through the generic return, so a
                // different view type under this id raises ClassCastException here.
                LinearLayout linearReward = ViewBindings.findChildViewById(params, R.id.linearReward);

                if (linearReward == null) {
                    String missingId = params.getResources().getResourceName(R.id.linearReward);

                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                } else {
                    TextView tvCountDown = ViewBindings.findChildViewById(params, R.id.tvCountDown);

                    if (tvCountDown == null) {
                        String missingId = params.getResources().getResourceName(R.id.tvCountDown);

                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    } else {
                        TextView tvNoThanks = ViewBindings.findChildViewById(params, R.id.tvNoThanks);

                        if (tvNoThanks == null) {
                            String missingId = params.getResources().getResourceName(R.id.tvNoThanks);

                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        } else {
                            // The root is cast to LinearLayout, so the layout's top element must
                            // be one.
                            return new DialogAutoRemoveWatermarkBinding((LinearLayout) params, imClose, imPro, linearReward, tvCountDown, tvNoThanks);
                        }
                    }
                }
            }
        }
    }
}
