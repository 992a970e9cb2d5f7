/*
 * Wraps the activity_video_preview layout: a LinearLayout root holding an ad frame, back and share
 * images, an export title row, a title text, a VideoView and a banner container from the ads
 * library. Both inflate overloads build the tree and pass the root to bind. bind resolves seven
 * children in order, exposes the root again as rootLayout, and throws a NullPointerException
 * naming the first missing ID. A binding is created only after every lookup succeeds.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class VideoPreviewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FrameLayout adsFrame;

    @NonNull
    public final ImageView backShareImage;

    @NonNull
    public final ImageView shareImage;

    @NonNull
    public final LinearLayout exportTitleLayout;

    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final VideoView videoView;

    @NonNull
    public final OneBannerContainer bannerContainer;

    private VideoPreviewBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adsFrame,
            @NonNull ImageView backShareImage, @NonNull ImageView shareImage,
            @NonNull LinearLayout exportTitleLayout, @NonNull LinearLayout rootLayout,
            @NonNull TextView titleText, @NonNull VideoView videoView,
            @NonNull OneBannerContainer bannerContainer) {
        this.rootView = rootView;
        this.adsFrame = adsFrame;
        this.backShareImage = backShareImage;
        this.shareImage = shareImage;
        this.exportTitleLayout = exportTitleLayout;
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.videoView = videoView;
        this.bannerContainer = bannerContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with no attach leaves the root without container layout params. The caller
        // then places getRoot where it is needed.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VideoPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach set to false, inflate returns this layout's root rather than the parent, so
        // bind searches the right tree.
        View root = inflater.inflate(R.layout.activity_video_preview, parent, false);
        if (attachToParent) {
            // When attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VideoPreviewBinding bind(@NonNull View rootView) {
        int id;
        // id always holds the ID most recently looked up, so a break from this block leaves the
        // missing view's ID for the message below.
        missingId: {
            id = R.id.flAds;
            FrameLayout adsFrame = ViewBindings.findChildViewById(rootView, id);
            if (adsFrame == null) {
                break missingId;
            }

            id = R.id.imBackShare;
            ImageView backShareImage = ViewBindings.findChildViewById(rootView, id);
            if (backShareImage == null) {
                break missingId;
            }

            id = R.id.imShare;
            ImageView shareImage = ViewBindings.findChildViewById(rootView, id);
            if (shareImage == null) {
                break missingId;
            }

            id = R.id.llExportTitle;
            LinearLayout exportTitleLayout = ViewBindings.findChildViewById(rootView, id);
            if (exportTitleLayout == null) {
                break missingId;
            }

            // rootLayout is the root itself. The cast sits after four lookups, so a root that is
            // not a LinearLayout fails here only when those four children exist.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.tvTitleVideo;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.videoView;
            // The lookup result is cast to VideoView, so a different view type carrying this ID
            // throws ClassCastException.
            VideoView videoView = ViewBindings.findChildViewById(rootView, id);
            if (videoView == null) {
                break missingId;
            }

            id = R.id.viewBanner;
            OneBannerContainer bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            // The same LinearLayout is passed as both the private root and the public rootLayout.
            return new VideoPreviewBinding((LinearLayout) rootView, adsFrame, backShareImage, shareImage,
                    exportTitleLayout, rootLayout, titleText, videoView, bannerContainer);
        }
        // For example, if viewBanner is absent, id equals R.id.viewBanner here and its resource
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
