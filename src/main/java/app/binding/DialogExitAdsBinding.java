/*
 * Binds layout_dialog_exitads into a holder of nine required child views under a LinearLayout
 * root. bind looks them up in a fixed order: two FrameLayouts, two OneNativeContainer and two
 * OneNativeSmallContainer views, then three text views. The inflate overloads only create the view
 * tree and delegate to bind. bind either returns a holder with every field set or throws, naming
 * the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.core.adslib.sdk.viewcustom.OneNativeSmallContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

/**
 * The four container fields use library types, so the layout must declare views of those classes
 * for the typed assignments in bind to succeed.
 */
public final class DialogExitAdsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout flParentAds;

    @NonNull
    public final FrameLayout flParentAdsTop;

    @NonNull
    public final OneNativeContainer nativeDialogExit;

    @NonNull
    public final OneNativeSmallContainer nativeDialogExitBottomSmall;

    @NonNull
    public final OneNativeContainer nativeDialogExitTop;

    @NonNull
    public final OneNativeSmallContainer nativeDialogExitTopSmall;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDialogExitTitle;

    @NonNull
    public final TextView tvExit;

    /**
     * Private; every argument has already passed a null check in bind.
     */
    private DialogExitAdsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flParentAds,
                                 @NonNull FrameLayout flParentAdsTop, @NonNull OneNativeContainer nativeDialogExit,
                                 @NonNull OneNativeSmallContainer nativeDialogExitBottomSmall,
                                 @NonNull OneNativeContainer nativeDialogExitTop,
                                 @NonNull OneNativeSmallContainer nativeDialogExitTopSmall,
                                 @NonNull TextView tvCancel, @NonNull TextView tvDialogExitTitle,
                                 @NonNull TextView tvExit) {
        this.rootView = rootView;
        this.flParentAds = flParentAds;
        this.flParentAdsTop = flParentAdsTop;
        this.nativeDialogExit = nativeDialogExit;
        this.nativeDialogExitBottomSmall = nativeDialogExitBottomSmall;
        this.nativeDialogExitTop = nativeDialogExitTop;
        this.nativeDialogExitTopSmall = nativeDialogExitTopSmall;
        this.tvCancel = tvCancel;
        this.tvDialogExitTitle = tvDialogExitTitle;
        this.tvExit = tvExit;
    }

    /**
     * Returns the same object bind received as rootView, cast to LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Uses no parent and does not attach, leaving the caller to place the returned root.
     */
    @NonNull
    public static DialogExitAdsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation never attaches; the parent only supplies layout params unless attachToParent is
     * true, in which case addView adds the root and parent must be non-null.
     */
    @NonNull
    public static DialogExitAdsBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.layout_dialog_exitads, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in declaration order, and a null breaks to the exception with id unchanged.
     * Example: if nativeDialogExitTop is absent, the four lookups before it succeed, id is
     * R.id.nativeDialogExitTop, and the four lookups after it are never run.
     */
    @NonNull
    public static DialogExitAdsBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.flParentAds;
            FrameLayout flParentAds = ViewBindings.findChildViewById(rootView, id);
            if (flParentAds == null) {
                break missingId;
            }

            id = R.id.flParentAdsTop;
            FrameLayout flParentAdsTop = ViewBindings.findChildViewById(rootView, id);
            if (flParentAdsTop == null) {
                break missingId;
            }

            id = R.id.nativeDialogExit;
            OneNativeContainer nativeDialogExit = ViewBindings.findChildViewById(rootView, id);
            if (nativeDialogExit == null) {
                break missingId;
            }

            id = R.id.nativeDialogExitBottomSmall;
            OneNativeSmallContainer nativeDialogExitBottomSmall = ViewBindings.findChildViewById(rootView, id);
            if (nativeDialogExitBottomSmall == null) {
                break missingId;
            }

            id = R.id.nativeDialogExitTop;
            OneNativeContainer nativeDialogExitTop = ViewBindings.findChildViewById(rootView, id);
            if (nativeDialogExitTop == null) {
                break missingId;
            }

            id = R.id.nativeDialogExitTopSmall;
            OneNativeSmallContainer nativeDialogExitTopSmall = ViewBindings.findChildViewById(rootView, id);
            if (nativeDialogExitTopSmall == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvDialogExitTitle;
            TextView tvDialogExitTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvDialogExitTitle == null) {
                break missingId;
            }

            id = R.id.tvExit;
            TextView tvExit = ViewBindings.findChildViewById(rootView, id);
            if (tvExit == null) {
                break missingId;
            }

            // Reached only when all nine lookups returned non-null; the root cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new DialogExitAdsBinding((LinearLayout) rootView, flParentAds, flParentAdsTop,
                    nativeDialogExit, nativeDialogExitBottomSmall, nativeDialogExitTop,
                    nativeDialogExitTopSmall, tvCancel, tvDialogExitTitle, tvExit);
        }
        // The int id becomes its package:type/entry resource name, so the exception names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as NullPointerException, which surfaces the layout mismatch
        // at bind time.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
