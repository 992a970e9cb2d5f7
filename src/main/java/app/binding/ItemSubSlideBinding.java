/*
 * Binds a sub-slide list item. bind finds a check-mark image, a thumbnail and a name text by id,
 * and uses the LinearLayout root itself as content. The lookups run check mark, thumbnail, name,
 * and the first missing one ends binding with a NullPointerException that carries its resource
 * name.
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

public final class ItemSubSlideBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Same view as root, because bind supplies the cast root for both.
     */
    @NonNull
    public final LinearLayout content;

    @NonNull
    public final ImageView checkSubSelected;

    @NonNull
    public final TextView nameSubSlide;

    @NonNull
    public final ImageView thumbSubSlideItem;

    /**
     * Argument order matches the lookups; content and rootView are the same object when called
     * from bind.
     */
    private ItemSubSlideBinding(@NonNull LinearLayout rootView, @NonNull ImageView checkSlide, @NonNull ImageView thumbImage, @NonNull LinearLayout content, @NonNull TextView nameSlide) {
        this.root = rootView;
        this.checkSubSelected = checkSlide;
        this.thumbSubSlideItem = thumbImage;
        this.content = content;
        this.nameSubSlide = nameSlide;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSubSlideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so bind gets the item root; a true attachToParent needs a
        // non-null parent.
        View view = inflater.inflate(R.layout.item_sub_slide, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemSubSlideBinding bind(@NonNull View params) {
        ImageView checkSlide = ViewBindings.findChildViewById(params, R.id.imCheckSubSelected);

        if (checkSlide == null) {
            String missingId = params.getResources().getResourceName(R.id.imCheckSubSelected);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            ImageView thumbImage = ViewBindings.findChildViewById(params, R.id.imThumbSubSlideItem);

            if (thumbImage == null) {
                String missingId = params.getResources().getResourceName(R.id.imThumbSubSlideItem);

                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                // The root cast comes after the two image lookups. A missing image id is therefore
                // reported before a root of the wrong type is.
                LinearLayout content = (LinearLayout) params;
                TextView nameSlide = ViewBindings.findChildViewById(params, R.id.tvNameSubSlide);

                if (nameSlide == null) {
                    String missingId = params.getResources().getResourceName(R.id.tvNameSubSlide);

                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                } else {
                    // The root is cast a second time for the rootView argument; both casts yield
                    // the same object.
                    return new ItemSubSlideBinding((LinearLayout) params, checkSlide, thumbImage, content, nameSlide);
                }
            }
        }
    }
}
