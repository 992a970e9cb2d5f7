/*
 * Wraps the activity_splash layout: a ConstraintLayout root holding a banner container from the
 * ads library, an ad frame, a loading progress bar and a text view. Both inflate overloads build
 * the tree and pass the root to bind. bind resolves the four children in order, throws a
 * NullPointerException naming the first missing ID, and also exposes the root as splashLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class SplashBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final OneBannerContainer bannerSplash;

    @NonNull
    public final FrameLayout flAdsSplash;

    @NonNull
    public final ConstraintLayout splashLayout;

    @NonNull
    public final ProgressBar pbLoading;

    @NonNull
    public final TextView tvContainAds;

    private SplashBinding(@NonNull ConstraintLayout rootView, @NonNull OneBannerContainer bannerSplash,
            @NonNull FrameLayout flAdsSplash, @NonNull ConstraintLayout splashLayout,
            @NonNull ProgressBar pbLoading, @NonNull TextView tvContainAds) {
        this.rootView = rootView;
        this.bannerSplash = bannerSplash;
        this.flAdsSplash = flAdsSplash;
        this.splashLayout = splashLayout;
        this.pbLoading = pbLoading;
        this.tvContainAds = tvContainAds;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater) {
        // The null parent means the root gets no layout params from a container. This suits a root
        // that is later set as a whole screen's content.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SplashBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // With attach set to false, the returned view is this layout's root rather than the
        // parent, which is what bind expects.
        View root = inflater.inflate(R.layout.activity_splash, parent, false);
        if (attachToParent) {
            // When attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplashBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.bannerSplash;
            // The banner container is a view type from the ads library. The lookup checks only
            // that a view with this ID exists and has that type.
            OneBannerContainer bannerSplash = ViewBindings.findChildViewById(rootView, id);
            if (bannerSplash == null) {
                break missingId;
            }

            id = R.id.flAdsSplash;
            FrameLayout flAdsSplash = ViewBindings.findChildViewById(rootView, id);
            if (flAdsSplash == null) {
                break missingId;
            }

            // The root doubles as splashLayout. This cast sits between lookups, so a missing
            // bannerSplash or flAdsSplash is reported first. A wrong root type with those two
            // present throws ClassCastException here.
            ConstraintLayout splashLayout = (ConstraintLayout) rootView;

            id = R.id.pbLoading;
            ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
            if (pbLoading == null) {
                break missingId;
            }

            id = R.id.tvContainAds;
            TextView tvContainAds = ViewBindings.findChildViewById(rootView, id);
            if (tvContainAds == null) {
                break missingId;
            }

            // The same ConstraintLayout is passed as both the private root and the public
            // splashLayout.
            return new SplashBinding((ConstraintLayout) rootView, bannerSplash, flAdsSplash, splashLayout,
                    pbLoading, tvContainAds);
        }
        // For example, if pbLoading is missing, id still equals R.id.pbLoading and its resource
        // name ends the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
