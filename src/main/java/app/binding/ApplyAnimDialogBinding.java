/*
 * Wraps the dialog_apply_anim layout so callers can reach its close icon, Lottie animation view
 * and two text views through typed fields instead of repeated lookups. Both inflate overloads
 * build the view tree and pass its root to bind. bind resolves each required child by ID, stops at
 * the first one that is absent and reports that ID by resource name. A binding is built only after
 * all four children are found, so none of its public fields is null.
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

import com.airbnb.lottie.LottieAnimationView;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ApplyAnimDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView closeImage;

    @NonNull
    public final LottieAnimationView animationView;

    @NonNull
    public final TextView applyNowText;

    @NonNull
    public final TextView animNameText;

    private ApplyAnimDialogBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeImage,
            @NonNull LottieAnimationView animationView, @NonNull TextView applyNowText,
            @NonNull TextView animNameText) {
        this.rootView = rootView;
        this.closeImage = closeImage;
        this.animationView = animationView;
        this.applyNowText = applyNowText;
        this.animNameText = animNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ApplyAnimDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent with no attach, so the inflated root gets no layout params from a
        // container and the caller must add getRoot to one.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ApplyAnimDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attach set to false even when attaching is requested, so the parent still
        // supplies layout params while the add happens separately below. Passing true here would
        // make inflate return the parent instead of this layout's root, and bind would then search
        // the wrong tree.
        View root = inflater.inflate(R.layout.dialog_apply_anim, parent, false);
        if (attachToParent) {
            // When attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ApplyAnimDialogBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned just before each lookup, so after a break it still holds the ID of the
        // view that was not found. For example, if tvApplyNow is missing, id equals
        // R.id.tvApplyNow when control reaches the message.
        missingId: {
            id = R.id.imCloseDialogAnimApply;
            ImageView closeImage = ViewBindings.findChildViewById(rootView, id);
            if (closeImage == null) {
                break missingId;
            }

            id = R.id.imThumbAnimApply;
            LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
            if (animationView == null) {
                break missingId;
            }

            id = R.id.tvApplyNow;
            TextView applyNowText = ViewBindings.findChildViewById(rootView, id);
            if (applyNowText == null) {
                break missingId;
            }

            id = R.id.tvNameAnimApply;
            TextView animNameText = ViewBindings.findChildViewById(rootView, id);
            if (animNameText == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. Any other root type throws
            // ClassCastException here, and only after all four children were found.
            return new ApplyAnimDialogBinding((LinearLayout) rootView, closeImage, animationView, applyNowText,
                    animNameText);
        }
        // getResourceName turns the numeric ID into its readable package:type/name form, so the
        // exception names the view rather than showing a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
