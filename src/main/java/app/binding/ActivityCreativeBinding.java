/*
 * Builds a typed holder for the activity_creative layout, giving direct references to its child
 * views so callers need no findViewById calls. The inflate overloads create the view tree from the
 * layout resource and hand it to bind. bind looks up each required child by id in a fixed order
 * and either constructs the holder or throws, naming the first id it could not find. The root view
 * must be a RelativeLayout, and all fields are final, so one instance stays tied to one inflated
 * tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

/**
 * Each public field is a view found under the root when bind ran; the holder keeps no other state
 * and has no setters.
 */
public final class ActivityCreativeBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout flAds;

    @NonNull
    public final FrameLayout flCreateNewVideo;

    @NonNull
    public final ImageView imBackCreative;

    @NonNull
    public final ImageView imCheckAllCreative;

    @NonNull
    public final LinearLayout llCreateNewVideo;

    @NonNull
    public final LinearLayout llOptionCreative;

    @NonNull
    public final LinearLayout llSelectAll;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final RecyclerView rcvVideoCreative;

    @NonNull
    public final TextView tvCountVideosCreative;

    @NonNull
    public final TextView tvDeleteCreative;

    @NonNull
    public final TextView tvSelectAll;

    @NonNull
    public final TextView tvSelectCreative;

    @NonNull
    public final OneBannerContainer viewBanner;

    /**
     * Private, so instances come only from bind, which has already checked every looked-up view
     * for null before calling here.
     */
    private ActivityCreativeBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flAds,
                                    @NonNull FrameLayout flCreateNewVideo,
                                    @NonNull ImageView imBackCreative,
                                    @NonNull ImageView imCheckAllCreative,
                                    @NonNull LinearLayout llCreateNewVideo,
                                    @NonNull LinearLayout llOptionCreative,
                                    @NonNull LinearLayout llSelectAll,
                                    @NonNull RelativeLayout rootLayout,
                                    @NonNull RecyclerView rcvVideoCreative,
                                    @NonNull TextView tvCountVideosCreative,
                                    @NonNull TextView tvDeleteCreative,
                                    @NonNull TextView tvSelectAll,
                                    @NonNull TextView tvSelectCreative,
                                    @NonNull OneBannerContainer viewBanner) {
        this.rootView = rootView;
        this.flAds = flAds;
        this.flCreateNewVideo = flCreateNewVideo;
        this.imBackCreative = imBackCreative;
        this.imCheckAllCreative = imCheckAllCreative;
        this.llCreateNewVideo = llCreateNewVideo;
        this.llOptionCreative = llOptionCreative;
        this.llSelectAll = llSelectAll;
        this.rootLayout = rootLayout;
        this.rcvVideoCreative = rcvVideoCreative;
        this.tvCountVideosCreative = tvCountVideosCreative;
        this.tvDeleteCreative = tvDeleteCreative;
        this.tvSelectAll = tvSelectAll;
        this.tvSelectCreative = tvSelectCreative;
        this.viewBanner = viewBanner;
    }

    /**
     * Returns the RelativeLayout that bind received, the same object that is stored in rootLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with a null parent and without attaching, so the root's layout_* attributes have no
     * parent to build layout params from.
     */
    @NonNull
    public static ActivityCreativeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater is always told not to attach, and the parent only supplies layout params; when
     * attachToParent is true the root is added by addView before binding, so that case needs a
     * non-null parent.
     */
    @NonNull
    public static ActivityCreativeBinding inflate(@NonNull LayoutInflater inflater,
                                                  @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_creative, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each findChildViewById searches below rootView; the first null breaks out of the labelled
     * block past the return, so later ids are never checked. Example: if llSelectAll is absent,
     * the six lookups before it succeed, id still holds R.id.llSelectAll when the block exits, and
     * that id is the one the exception reports.
     */
    @NonNull
    public static ActivityCreativeBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        // Leaving this block by break is the only way to reach the exception; a full pass returns
        // from inside it.
        missingId: {
            id = R.id.flAds;
            FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
            if (flAds == null) {
                break missingId;
            }

            id = R.id.flCreateNewVideo;
            FrameLayout flCreateNewVideo = ViewBindings.findChildViewById(rootView, id);
            if (flCreateNewVideo == null) {
                break missingId;
            }

            id = R.id.imBackCreative;
            ImageView imBackCreative = ViewBindings.findChildViewById(rootView, id);
            if (imBackCreative == null) {
                break missingId;
            }

            id = R.id.imCheckAllCreative;
            ImageView imCheckAllCreative = ViewBindings.findChildViewById(rootView, id);
            if (imCheckAllCreative == null) {
                break missingId;
            }

            id = R.id.llCreateNewVideo;
            LinearLayout llCreateNewVideo = ViewBindings.findChildViewById(rootView, id);
            if (llCreateNewVideo == null) {
                break missingId;
            }

            id = R.id.llOptionCreative;
            LinearLayout llOptionCreative = ViewBindings.findChildViewById(rootView, id);
            if (llOptionCreative == null) {
                break missingId;
            }

            id = R.id.llSelectAll;
            LinearLayout llSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (llSelectAll == null) {
                break missingId;
            }

            // rootLayout is not looked up by id: it is rootView itself cast, so a root of any
            // other type fails here with ClassCastException.
            RelativeLayout rootLayout = (RelativeLayout) rootView;

            id = R.id.rcvVideoCreative;
            RecyclerView rcvVideoCreative = ViewBindings.findChildViewById(rootView, id);
            if (rcvVideoCreative == null) {
                break missingId;
            }

            id = R.id.tvCountVideosCreative;
            TextView tvCountVideosCreative = ViewBindings.findChildViewById(rootView, id);
            if (tvCountVideosCreative == null) {
                break missingId;
            }

            id = R.id.tvDeleteCreative;
            TextView tvDeleteCreative = ViewBindings.findChildViewById(rootView, id);
            if (tvDeleteCreative == null) {
                break missingId;
            }

            id = R.id.tvSelectAll;
            TextView tvSelectAll = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectAll == null) {
                break missingId;
            }

            id = R.id.tvSelectCreative;
            TextView tvSelectCreative = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectCreative == null) {
                break missingId;
            }

            id = R.id.viewBanner;
            OneBannerContainer viewBanner = ViewBindings.findChildViewById(rootView, id);
            if (viewBanner == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups returned non-null, so every @NonNull field
            // holds a real view.
            return new ActivityCreativeBinding((RelativeLayout) rootView, flAds, flCreateNewVideo,
                    imBackCreative, imCheckAllCreative, llCreateNewVideo, llOptionCreative,
                    llSelectAll, rootLayout, rcvVideoCreative, tvCountVideosCreative,
                    tvDeleteCreative, tvSelectAll, tvSelectCreative, viewBanner);
        }
        // getResourceName turns the int id into its package:type/entry name, so the message shows
        // a readable id rather than a number.
        String missingId = rootView.getResources().getResourceName(id);
        // Because bind throws here, a layout that lacks any required id fails at bind time rather
        // than on first use of a field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
