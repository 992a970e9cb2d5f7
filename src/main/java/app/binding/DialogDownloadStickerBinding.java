/*
 * Binds the dialog_download_sticker layout into a holder with one final field per required child
 * view, rooted at a LinearLayout. The inflate overloads create the tree and pass it to bind. bind
 * looks up six ids in order and either builds the holder or throws, naming the first absent id.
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
 * Each instance holds fixed references into a single inflated tree; another inflate or bind call
 * yields a separate holder.
 */
public final class DialogDownloadStickerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imCloseDialogStickerDownload;

    @NonNull
    public final ImageView imThumbStickerDownload;

    @NonNull
    public final TextView tvCancel;

    @NonNull
    public final TextView tvDownloadSticker;

    @NonNull
    public final TextView tvNameStickerDownload;

    @NonNull
    public final TextView tvStickerFreeContent;

    /**
     * Called only from bind after all six views were found, so no argument is null.
     */
    private DialogDownloadStickerBinding(@NonNull LinearLayout rootView,
                                         @NonNull ImageView imCloseDialogStickerDownload,
                                         @NonNull ImageView imThumbStickerDownload,
                                         @NonNull TextView tvCancel,
                                         @NonNull TextView tvDownloadSticker,
                                         @NonNull TextView tvNameStickerDownload,
                                         @NonNull TextView tvStickerFreeContent) {
        this.rootView = rootView;
        this.imCloseDialogStickerDownload = imCloseDialogStickerDownload;
        this.imThumbStickerDownload = imThumbStickerDownload;
        this.tvCancel = tvCancel;
        this.tvDownloadSticker = tvDownloadSticker;
        this.tvNameStickerDownload = tvNameStickerDownload;
        this.tvStickerFreeContent = tvStickerFreeContent;
    }

    /**
     * Returns the LinearLayout root that bind cast from its argument.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Passes a null parent and does not attach, so the root's layout_* attributes have no parent
     * to build params from.
     */
    @NonNull
    public static DialogDownloadStickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The inflater never attaches; when attachToParent is true the root is added with addView,
     * which requires parent to be non-null.
     */
    @NonNull
    public static DialogDownloadStickerBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_download_sticker, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * On the first null lookup the break skips the return, and id still holds that view's id.
     * Example: if tvCancel is missing, the two image views were found, id equals R.id.tvCancel,
     * and the three later ids are never looked up.
     */
    @NonNull
    public static DialogDownloadStickerBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be named in the exception.
        int id;
        missingId: {
            id = R.id.imCloseDialogStickerDownload;
            ImageView imCloseDialogStickerDownload = ViewBindings.findChildViewById(rootView, id);
            if (imCloseDialogStickerDownload == null) {
                break missingId;
            }

            id = R.id.imThumbStickerDownload;
            ImageView imThumbStickerDownload = ViewBindings.findChildViewById(rootView, id);
            if (imThumbStickerDownload == null) {
                break missingId;
            }

            id = R.id.tvCancel;
            TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
            if (tvCancel == null) {
                break missingId;
            }

            id = R.id.tvDownloadSticker;
            TextView tvDownloadSticker = ViewBindings.findChildViewById(rootView, id);
            if (tvDownloadSticker == null) {
                break missingId;
            }

            id = R.id.tvNameStickerDownload;
            TextView tvNameStickerDownload = ViewBindings.findChildViewById(rootView, id);
            if (tvNameStickerDownload == null) {
                break missingId;
            }

            id = R.id.tvStickerFreeContent;
            TextView tvStickerFreeContent = ViewBindings.findChildViewById(rootView, id);
            if (tvStickerFreeContent == null) {
                break missingId;
            }

            // The cast requires the root to be a LinearLayout; any other root type throws
            // ClassCastException here even though every id was found.
            return new DialogDownloadStickerBinding((LinearLayout) rootView,
                    imCloseDialogStickerDownload, imThumbStickerDownload, tvCancel,
                    tvDownloadSticker, tvNameStickerDownload, tvStickerFreeContent);
        }
        // getResourceName yields the id's package:type/entry name, which becomes the readable part
        // of the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
