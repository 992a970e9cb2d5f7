/*
 * Wraps the fragment_detail_sticker layout: a back image, a thumbnail image, a sticker
 * RecyclerView and six text views under a LinearLayout root. inflate builds the tree using the
 * parent only for layout params, optionally attaches it, then passes the root to bind. bind looks
 * up the nine children in a fixed order and aborts at the first missing one with a
 * NullPointerException naming that ID, so every public field of a built binding is non-null. There
 * is no overload without a parent, so callers always pass one explicitly, even if it is null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class DetailStickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView backStickerImage;

    @NonNull
    public final ImageView thumbStickerImage;

    @NonNull
    public final RecyclerView stickerList;

    @NonNull
    public final TextView stickerCountText;

    @NonNull
    public final TextView downloadText;

    @NonNull
    public final TextView downloadedText;

    @NonNull
    public final TextView packageNameText;

    @NonNull
    public final TextView upToProText;

    @NonNull
    public final TextView watchAdsText;

    private DetailStickerBinding(@NonNull LinearLayout rootView, @NonNull ImageView backStickerImage,
            @NonNull ImageView thumbStickerImage, @NonNull RecyclerView stickerList,
            @NonNull TextView stickerCountText, @NonNull TextView downloadText,
            @NonNull TextView downloadedText, @NonNull TextView packageNameText,
            @NonNull TextView upToProText, @NonNull TextView watchAdsText) {
        this.rootView = rootView;
        this.backStickerImage = backStickerImage;
        this.thumbStickerImage = thumbStickerImage;
        this.stickerList = stickerList;
        this.stickerCountText = stickerCountText;
        this.downloadText = downloadText;
        this.downloadedText = downloadedText;
        this.packageNameText = packageNameText;
        this.upToProText = upToProText;
        this.watchAdsText = watchAdsText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // If inflate attached the view itself, it would return the parent instead of this layout's
        // root, so the add is done by hand below.
        View root = inflater.inflate(R.layout.fragment_detail_sticker, parent, false);
        if (attachToParent) {
            // When attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailStickerBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before its lookup, so a break leaves the missing view's ID in
        // place. If a new step did the lookup first, the message would name the previous view,
        // which was found.
        missingId: {
            id = R.id.imBackStickerDetail;
            ImageView backStickerImage = ViewBindings.findChildViewById(rootView, id);
            if (backStickerImage == null) {
                break missingId;
            }

            id = R.id.imThumbStickerDetail;
            ImageView thumbStickerImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbStickerImage == null) {
                break missingId;
            }

            id = R.id.rcvStickerDetail;
            // findChildViewById returns whatever type the assignment asks for. A view with this ID
            // that is not a RecyclerView therefore throws ClassCastException here instead of
            // breaking out of the block.
            RecyclerView stickerList = ViewBindings.findChildViewById(rootView, id);
            if (stickerList == null) {
                break missingId;
            }

            id = R.id.tvCountItemSticker;
            TextView stickerCountText = ViewBindings.findChildViewById(rootView, id);
            if (stickerCountText == null) {
                break missingId;
            }

            id = R.id.tvDownload;
            TextView downloadText = ViewBindings.findChildViewById(rootView, id);
            if (downloadText == null) {
                break missingId;
            }

            id = R.id.tvDownloaded;
            TextView downloadedText = ViewBindings.findChildViewById(rootView, id);
            if (downloadedText == null) {
                break missingId;
            }

            id = R.id.tvPackageName;
            TextView packageNameText = ViewBindings.findChildViewById(rootView, id);
            if (packageNameText == null) {
                break missingId;
            }

            id = R.id.tvUpToPro;
            TextView upToProText = ViewBindings.findChildViewById(rootView, id);
            if (upToProText == null) {
                break missingId;
            }

            id = R.id.tvWatchAds;
            TextView watchAdsText = ViewBindings.findChildViewById(rootView, id);
            if (watchAdsText == null) {
                break missingId;
            }

            // Casting to LinearLayout requires that the layout root be one. Otherwise
            // ClassCastException is thrown even though all nine children resolved.
            return new DetailStickerBinding((LinearLayout) rootView, backStickerImage, thumbStickerImage,
                    stickerList, stickerCountText, downloadText, downloadedText, packageNameText, upToProText,
                    watchAdsText);
        }
        // For example, when tvDownload is absent, id still holds R.id.tvDownload here, and the
        // message ends with that entry's resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
