/*
 * Binds the apply-frame dialog layout to typed fields. inflate builds the view tree from the
 * layout resource and hands its root to bind. bind looks up four required child views by id and
 * stops with an exception as soon as one is absent. The resulting object holds the root and the
 * four children for callers to wire up, and getRoot returns the view to place in a dialog.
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
 * Instances come only from bind through the private constructor, so every field is non-null once
 * an object exists.
 */
public final class DialogApplyFrameBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView closeButton;

    @NonNull
    public final TextView applyNow;

    @NonNull
    public final TextView nameFrameApply;

    @NonNull
    public final ImageView thumbFrameApply;

    /**
     * Argument order differs from field order: the two images come before the two text views,
     * matching the lookup order in bind.
     */
    private DialogApplyFrameBinding(@NonNull LinearLayout rootView, @NonNull ImageView close, @NonNull ImageView thumb, @NonNull TextView applyNow, @NonNull TextView nameFrame) {
        this.root = rootView;
        this.closeButton = close;
        this.thumbFrameApply = thumb;
        this.applyNow = applyNow;
        this.nameFrameApply = nameFrame;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static DialogApplyFrameBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the root gets no layout params from a container and is not
        // attached anywhere.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogApplyFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent while leaving attachToRoot false lets the inflater give the root the
        // parent's layout params. The returned view stays the layout root, which bind needs, and
        // attaching is done by hand below. attachToParent set to true with a null parent throws a
        // NullPointerException at addView.
        View view = inflater.inflate(R.layout.dialog_apply_frame, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static DialogApplyFrameBinding bind(@NonNull View params) {
        // Lookups run in a fixed order and stop at the first absent id, so the exception names
        // only that view. For example, a layout lacking both the close image and the thumbnail
        // reports the close image's resource name.
        ImageView close = ViewBindings.findChildViewById(params, R.id.imCloseDialogFrameApply);

        if (close == null) {
            // getResourceName turns the numeric id into its full "package:id/name" form for the
            // message.
            String missingId = params.getResources().getResourceName(R.id.imCloseDialogFrameApply);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            ImageView thumb = ViewBindings.findChildViewById(params, R.id.imThumbFrameApply);

            if (thumb == null) {
                String missingId = params.getResources().getResourceName(R.id.imThumbFrameApply);

                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                TextView applyNow = ViewBindings.findChildViewById(params, R.id.tvApplyNow);

                if (applyNow == null) {
                    String missingId = params.getResources().getResourceName(R.id.tvApplyNow);

                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                } else {
                    TextView nameFrame = ViewBindings.findChildViewById(params, R.id.tvNameFrameApply);

                    if (nameFrame == null) {
                        String missingId = params.getResources().getResourceName(R.id.tvNameFrameApply);

                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    } else {
                        // The root is cast to LinearLayout, so a layout whose top element is
                        // another type fails here with ClassCastException.
                        return new DialogApplyFrameBinding((LinearLayout) params, close, thumb, applyNow, nameFrame);
                    }
                }
            }
        }
    }
}
