/*
 * Wraps the item_slide layout: a FrameLayout root holding a selection mark, a slide thumbnail, a
 * thumbnail container, a nested sub-slide RecyclerView and a slide name. inflate builds the tree,
 * optionally attaches it, and passes the root to bind. bind resolves the five children in order,
 * throws a NullPointerException naming the first missing ID, and casts the root to FrameLayout
 * only after every child has been found.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ItemSlideBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView checkSelectedImage;

    @NonNull
    public final ImageView thumbSlideImage;

    @NonNull
    public final LinearLayout slideThumbLayout;

    @NonNull
    public final RecyclerView subSlideList;

    @NonNull
    public final TextView slideNameText;

    private ItemSlideBinding(@NonNull FrameLayout rootView, @NonNull ImageView checkSelectedImage,
            @NonNull ImageView thumbSlideImage, @NonNull LinearLayout slideThumbLayout,
            @NonNull RecyclerView subSlideList, @NonNull TextView slideNameText) {
        this.rootView = rootView;
        this.checkSelectedImage = checkSelectedImage;
        this.thumbSlideImage = thumbSlideImage;
        this.slideThumbLayout = slideThumbLayout;
        this.subSlideList = subSlideList;
        this.slideNameText = slideNameText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attach set to false keeps the returned view as this layout's root. The
        // parent still supplies layout params for it.
        View root = inflater.inflate(R.layout.item_slide, parent, false);
        if (attachToParent) {
            // When attachToParent is true and parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemSlideBinding bind(@NonNull View rootView) {
        int id;
        // A break from this block skips construction, and id is left holding the ID of the lookup
        // that failed.
        missingId: {
            id = R.id.imCheckSelected;
            ImageView checkSelectedImage = ViewBindings.findChildViewById(rootView, id);
            if (checkSelectedImage == null) {
                break missingId;
            }

            id = R.id.imThumbSlideItem;
            ImageView thumbSlideImage = ViewBindings.findChildViewById(rootView, id);
            if (thumbSlideImage == null) {
                break missingId;
            }

            id = R.id.llParentSlideThumb;
            // The returned view is cast to the declared LinearLayout type. A view of another type
            // with this ID throws ClassCastException rather than breaking to the missing-ID
            // message.
            LinearLayout slideThumbLayout = ViewBindings.findChildViewById(rootView, id);
            if (slideThumbLayout == null) {
                break missingId;
            }

            id = R.id.rvSubSlide;
            RecyclerView subSlideList = ViewBindings.findChildViewById(rootView, id);
            if (subSlideList == null) {
                break missingId;
            }

            id = R.id.tvNameSlide;
            TextView slideNameText = ViewBindings.findChildViewById(rootView, id);
            if (slideNameText == null) {
                break missingId;
            }

            // The root must be a FrameLayout. Any other root type throws ClassCastException here,
            // after all five children have resolved.
            return new ItemSlideBinding((FrameLayout) rootView, checkSelectedImage, thumbSlideImage,
                    slideThumbLayout, subSlideList, slideNameText);
        }
        // For example, if tvNameSlide is absent, id is R.id.tvNameSlide and the message reports
        // that resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
