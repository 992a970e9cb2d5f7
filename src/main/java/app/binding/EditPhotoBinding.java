/*
 * Binds the photo editing screen's layout to public final fields: preview and option containers,
 * the edit tool rows (brush, crop, focus, sticker, text) each with an icon, a row and a label,
 * cancel and done labels, and a banner container. inflate builds the layout and hands its root to
 * bind, and bind checks that all 24 required child ids are present, one after another, before
 * building the binding. If any id is missing, bind throws a NullPointerException that names the
 * first absent id, so no caller ever sees a partly filled binding. The root must be a FrameLayout,
 * and it is exposed twice, through getRoot and through rootContainer.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

/**
 * Each instance belongs to one inflated view tree; its fields are final and set once in the
 * constructor, so they cannot be made to point at views from another tree.
 */
public final class EditPhotoBinding implements ViewBinding {
    /**
     * flAds and viewBanner are both required ids; bind fails if either is absent from the layout,
     * even on screens where nothing is shown in them.
     */
    @NonNull
    public final FrameLayout flAds;
    @NonNull
    public final FrameLayout flFragmentHolder;
    @NonNull
    public final FrameLayout flOptionView;
    @NonNull
    public final FrameLayout flPreview;
    @NonNull
    public final ImageView imBackgroundImage;
    @NonNull
    public final ImageView imImage;
    @NonNull
    public final ImageView imPhotoEditBrush;
    @NonNull
    public final ImageView imPhotoEditCrop;
    @NonNull
    public final ImageView imPhotoEditFocus;
    @NonNull
    public final ImageView imPhotoEditSticker;
    @NonNull
    public final ImageView imPhotoEditText;
    @NonNull
    public final LinearLayout llPhotoEditBrush;
    @NonNull
    public final LinearLayout llPhotoEditCrop;
    @NonNull
    public final LinearLayout llPhotoEditFocus;
    @NonNull
    public final LinearLayout llPhotoEditSticker;
    @NonNull
    public final LinearLayout llPhotoEditText;
    /**
     * rootContainer is the very same object as rootView and getRoot(), not a child, because bind
     * passes the cast root in both positions.
     */
    @NonNull
    public final FrameLayout rootContainer;
    @NonNull
    public final TextView tvCancelEditPhoto;
    @NonNull
    public final TextView tvDoneEditPhoto;
    @NonNull
    public final TextView tvPhotoEditBrush;
    @NonNull
    public final TextView tvPhotoEditCrop;
    @NonNull
    public final TextView tvPhotoEditFocus;
    @NonNull
    public final TextView tvPhotoEditSticker;
    @NonNull
    public final TextView tvPhotoEditText;
    /**
     * Typed with the ad library's container class, so the layout must declare that exact class (or
     * a subclass) at this id, or the cast in bind fails.
     */
    @NonNull
    public final OneBannerContainer viewBanner;
    /**
     * Private copy of the root that getRoot returns; it always refers to the same object as
     * rootContainer.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Private, so bind is the single way to build an instance and the non-null contract of every
     * field rests on the checks made there.
     */
    private EditPhotoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flAds, @NonNull FrameLayout flFragmentHolder, @NonNull FrameLayout flOptionView, @NonNull FrameLayout flPreview, @NonNull ImageView imBackgroundImage, @NonNull ImageView imImage, @NonNull ImageView imPhotoEditBrush, @NonNull ImageView imPhotoEditCrop, @NonNull ImageView imPhotoEditFocus, @NonNull ImageView imPhotoEditSticker, @NonNull ImageView imPhotoEditText, @NonNull LinearLayout llPhotoEditBrush, @NonNull LinearLayout llPhotoEditCrop, @NonNull LinearLayout llPhotoEditFocus, @NonNull LinearLayout llPhotoEditSticker,
                             @NonNull LinearLayout llPhotoEditText, @NonNull FrameLayout rootContainer, @NonNull TextView tvCancelEditPhoto, @NonNull TextView tvDoneEditPhoto, @NonNull TextView tvPhotoEditBrush, @NonNull TextView tvPhotoEditCrop, @NonNull TextView tvPhotoEditFocus, @NonNull TextView tvPhotoEditSticker, @NonNull TextView tvPhotoEditText, @NonNull OneBannerContainer viewBanner) {
        this.rootView = rootView;
        this.flAds = flAds;
        this.flFragmentHolder = flFragmentHolder;
        this.flOptionView = flOptionView;
        this.flPreview = flPreview;
        this.imBackgroundImage = imBackgroundImage;
        this.imImage = imImage;
        this.imPhotoEditBrush = imPhotoEditBrush;
        this.imPhotoEditCrop = imPhotoEditCrop;
        this.imPhotoEditFocus = imPhotoEditFocus;
        this.imPhotoEditSticker = imPhotoEditSticker;
        this.imPhotoEditText = imPhotoEditText;
        this.llPhotoEditBrush = llPhotoEditBrush;
        this.llPhotoEditCrop = llPhotoEditCrop;
        this.llPhotoEditFocus = llPhotoEditFocus;
        this.llPhotoEditSticker = llPhotoEditSticker;
        this.llPhotoEditText = llPhotoEditText;
        this.rootContainer = rootContainer;
        this.tvCancelEditPhoto = tvCancelEditPhoto;
        this.tvDoneEditPhoto = tvDoneEditPhoto;
        this.tvPhotoEditBrush = tvPhotoEditBrush;
        this.tvPhotoEditCrop = tvPhotoEditCrop;
        this.tvPhotoEditFocus = tvPhotoEditFocus;
        this.tvPhotoEditSticker = tvPhotoEditSticker;
        this.tvPhotoEditText = tvPhotoEditText;
        this.viewBanner = viewBanner;
    }

    /**
     * Returns the FrameLayout root that an activity would set as its content view.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Runs one findChildViewById lookup per required view, nested so that each lookup happens only
     * when all earlier ones succeeded. A successful return therefore means 24 child views were
     * found and the root cast to FrameLayout. The first null ends the chain, and control drops to
     * the failure path with id still set to the lookup that failed.
     */
    @NonNull
    public static EditPhotoBinding bind(@NonNull View rootView) {
        // id is updated before every lookup and is never changed on the failure path, so it always
        // identifies the last id tried.
        int id = R.id.flAds;
        // Each cast matches the class the layout is expected to declare; a view that is present
        // but of another class throws a ClassCastException here rather than the missing-view
        // exception.
        FrameLayout flAds = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
        if (flAds != null) {
            id = R.id.flFragmentHolder;
            FrameLayout flFragmentHolder = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
            if (flFragmentHolder != null) {
                id = R.id.flOptionView;
                FrameLayout flOptionView = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                if (flOptionView != null) {
                    id = R.id.flPreview;
                    FrameLayout flPreview = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
                    if (flPreview != null) {
                        id = R.id.imBackgroundImage;
                        ImageView imBackgroundImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                        if (imBackgroundImage != null) {
                            id = R.id.imImage;
                            ImageView imImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
                            if (imImage != null) {
                                id = R.id.imPhotoEditBrush;
                                ImageView imPhotoEditBrush = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                if (imPhotoEditBrush != null) {
                                    id = R.id.imPhotoEditCrop;
                                    ImageView imPhotoEditCrop = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                    if (imPhotoEditCrop != null) {
                                        id = R.id.imPhotoEditFocus;
                                        ImageView imPhotoEditFocus = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                        if (imPhotoEditFocus != null) {
                                            id = R.id.imPhotoEditSticker;
                                            ImageView imPhotoEditSticker = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                            if (imPhotoEditSticker != null) {
                                                id = R.id.imPhotoEditText;
                                                ImageView imPhotoEditText = (ImageView) ViewBindings.findChildViewById(rootView, id);
                                                if (imPhotoEditText != null) {
                                                    // The five row containers are looked up after all
                                                    // seven icons, so when several ids are missing the
                                                    // error names the earliest one in this order, not
                                                    // the first one in the layout file.
                                                    id = R.id.llPhotoEditBrush;
                                                    LinearLayout llPhotoEditBrush = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                    if (llPhotoEditBrush != null) {
                                                        id = R.id.llPhotoEditCrop;
                                                        LinearLayout llPhotoEditCrop = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                        if (llPhotoEditCrop != null) {
                                                            id = R.id.llPhotoEditFocus;
                                                            LinearLayout llPhotoEditFocus = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                            if (llPhotoEditFocus != null) {
                                                                id = R.id.llPhotoEditSticker;
                                                                LinearLayout llPhotoEditSticker = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                if (llPhotoEditSticker != null) {
                                                                    id = R.id.llPhotoEditText;
                                                                    LinearLayout llPhotoEditText = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                                                                    if (llPhotoEditText != null) {
                                                                        // The root is cast here rather than looked up,
                                                                        // because rootContainer is the root itself. A root
                                                                        // that is not a FrameLayout therefore fails with a
                                                                        // ClassCastException only after the first sixteen
                                                                        // lookups have passed.
                                                                        FrameLayout rootContainer = (FrameLayout) rootView;
                                                                        // The cancel and done labels are looked up before
                                                                        // the tool labels; together with the row and icon
                                                                        // lookups, every tool has three required views.
                                                                        id = R.id.tvCancelEditPhoto;
                                                                        TextView tvCancelEditPhoto = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                        if (tvCancelEditPhoto != null) {
                                                                            id = R.id.tvDoneEditPhoto;
                                                                            TextView tvDoneEditPhoto = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                            if (tvDoneEditPhoto != null) {
                                                                                id = R.id.tvPhotoEditBrush;
                                                                                TextView tvPhotoEditBrush = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                if (tvPhotoEditBrush != null) {
                                                                                    id = R.id.tvPhotoEditCrop;
                                                                                    TextView tvPhotoEditCrop = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                    if (tvPhotoEditCrop != null) {
                                                                                        id = R.id.tvPhotoEditFocus;
                                                                                        TextView tvPhotoEditFocus = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                        if (tvPhotoEditFocus != null) {
                                                                                            id = R.id.tvPhotoEditSticker;
                                                                                            TextView tvPhotoEditSticker = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                            if (tvPhotoEditSticker != null) {
                                                                                                id = R.id.tvPhotoEditText;
                                                                                                TextView tvPhotoEditText = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                                                                if (tvPhotoEditText != null) {
                                                                                                    // The banner is the last check, so it is named in
                                                                                                    // the error only when every other required view was
                                                                                                    // found.
                                                                                                    id = R.id.viewBanner;
                                                                                                    OneBannerContainer viewBanner = (OneBannerContainer) ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (viewBanner != null) {

                                                                                                         // rootContainer fills both the root slot and the
                                                                                                         // rootContainer slot, which is how getRoot and the
                                                                                                         // public field end up as one object.
                                                                                                         return new EditPhotoBinding(rootContainer, flAds, flFragmentHolder,
                                                                                                            flOptionView, flPreview, imBackgroundImage, imImage,
                                                                                                            imPhotoEditBrush, imPhotoEditCrop, imPhotoEditFocus,
                                                                                                            imPhotoEditSticker, imPhotoEditText, llPhotoEditBrush,
                                                                                                            llPhotoEditCrop, llPhotoEditFocus, llPhotoEditSticker,
                                                                                                            llPhotoEditText, rootContainer, tvCancelEditPhoto,
                                                                                                            tvDoneEditPhoto, tvPhotoEditBrush, tvPhotoEditCrop,
                                                                                                            tvPhotoEditFocus, tvPhotoEditSticker, tvPhotoEditText,
                                                                                                            viewBanner);

                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Only reached after a null lookup. getResourceName returns the full resource name, so the
        // message names the absent view; for example, a layout without tvDoneEditPhoto produces a
        // message ending in that id's name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Inflates without a parent, so the root view gets no layout parameters from a container.
     */
    @NonNull
    public static EditPhotoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static EditPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates activity_edit_photo without attaching, so the returned view is the layout root
        // that bind needs rather than the parent. Passing the parent still lets layout parameters
        // be generated for it.
        View root = inflater.inflate(R.layout.activity_edit_photo, parent, false);
        // Attachment happens before bind, so a missing id still throws even though the view is by
        // then a child of parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
