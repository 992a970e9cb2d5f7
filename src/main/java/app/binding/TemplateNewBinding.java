/*
 * Wraps the activity_template_new layout: a RelativeLayout root holding three frames, a back
 * image, a no-internet panel with a retry text, a template RecyclerView, and banner and native
 * containers from the ads library. Both inflate overloads build the tree and pass the root to
 * bind. bind resolves nine children in a fixed order and exposes the root a second time as
 * templateLayout. The first missing ID aborts with a NullPointerException that names it, so a
 * built binding has every field set.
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
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class TemplateNewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final FrameLayout adsFrame;

    @NonNull
    public final FrameLayout parentNativeAdsFrame;

    @NonNull
    public final FrameLayout topFrame;

    @NonNull
    public final ImageView backImage;

    @NonNull
    public final LinearLayout noInternetLayout;

    @NonNull
    public final RelativeLayout templateLayout;

    @NonNull
    public final RecyclerView templateList;

    @NonNull
    public final TextView tryAgainText;

    @NonNull
    public final OneBannerContainer bannerContainer;

    @NonNull
    public final OneNativeContainer nativeContainer;

    private TemplateNewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout adsFrame,
            @NonNull FrameLayout parentNativeAdsFrame, @NonNull FrameLayout topFrame,
            @NonNull ImageView backImage, @NonNull LinearLayout noInternetLayout,
            @NonNull RelativeLayout templateLayout, @NonNull RecyclerView templateList,
            @NonNull TextView tryAgainText, @NonNull OneBannerContainer bannerContainer,
            @NonNull OneNativeContainer nativeContainer) {
        this.rootView = rootView;
        this.adsFrame = adsFrame;
        this.parentNativeAdsFrame = parentNativeAdsFrame;
        this.topFrame = topFrame;
        this.backImage = backImage;
        this.noInternetLayout = noInternetLayout;
        this.templateLayout = templateLayout;
        this.templateList = templateList;
        this.tryAgainText = tryAgainText;
        this.bannerContainer = bannerContainer;
        this.nativeContainer = nativeContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TemplateNewBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent and no attach leave the root without container layout params, so the
        // caller must place getRoot itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TemplateNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as this layout's root. The
        // parent still shapes its layout params.
        View root = inflater.inflate(R.layout.activity_template_new, parent, false);
        if (attachToParent) {
            // When attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TemplateNewBinding bind(@NonNull View rootView) {
        int id;
        // id is overwritten before every lookup, so after a break it names the failed lookup. For
        // example, if llNoInternet is missing, id is R.id.llNoInternet.
        missingId: {
            id = R.id.flAds;
            FrameLayout adsFrame = ViewBindings.findChildViewById(rootView, id);
            if (adsFrame == null) {
                break missingId;
            }

            id = R.id.flParentNativeAds;
            FrameLayout parentNativeAdsFrame = ViewBindings.findChildViewById(rootView, id);
            if (parentNativeAdsFrame == null) {
                break missingId;
            }

            id = R.id.frameTop;
            FrameLayout topFrame = ViewBindings.findChildViewById(rootView, id);
            if (topFrame == null) {
                break missingId;
            }

            id = R.id.imBackTemplate;
            ImageView backImage = ViewBindings.findChildViewById(rootView, id);
            if (backImage == null) {
                break missingId;
            }

            id = R.id.llNoInternet;
            LinearLayout noInternetLayout = ViewBindings.findChildViewById(rootView, id);
            if (noInternetLayout == null) {
                break missingId;
            }

            // templateLayout is the root itself. Because this cast comes after five lookups, a
            // root that is not a RelativeLayout fails here only when those five children exist.
            RelativeLayout templateLayout = (RelativeLayout) rootView;

            id = R.id.rcvTemplate;
            // The lookup result is cast to the declared type, so a view with this ID that is not a
            // RecyclerView throws ClassCastException instead of reaching the missing-ID message.
            RecyclerView templateList = ViewBindings.findChildViewById(rootView, id);
            if (templateList == null) {
                break missingId;
            }

            id = R.id.tvTryAgainTemplate;
            TextView tryAgainText = ViewBindings.findChildViewById(rootView, id);
            if (tryAgainText == null) {
                break missingId;
            }

            id = R.id.viewBanner;
            // These last two lookups check only that the ads library container views are present
            // and of the right type. They do nothing to any ad content.
            OneBannerContainer bannerContainer = ViewBindings.findChildViewById(rootView, id);
            if (bannerContainer == null) {
                break missingId;
            }

            id = R.id.viewNativeTemplate;
            OneNativeContainer nativeContainer = ViewBindings.findChildViewById(rootView, id);
            if (nativeContainer == null) {
                break missingId;
            }

            // The same RelativeLayout is passed as both the private root and the public
            // templateLayout field.
            return new TemplateNewBinding((RelativeLayout) rootView, adsFrame, parentNativeAdsFrame, topFrame,
                    backImage, noInternetLayout, templateLayout, templateList, tryAgainText, bannerContainer,
                    nativeContainer);
        }
        // getResourceName gives the readable name of the missing view's ID for the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
