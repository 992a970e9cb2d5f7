/*
 * Binds the swap-image list item. bind resolves a delete icon, the photo and a count text by id
 * under a LinearLayout root and throws on the first missing one. The three views and the root are
 * then available as typed fields.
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

public final class ItemSwapImageBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final ImageView deleteIcon;

    @NonNull
    public final TextView count;

    @NonNull
    public final ImageView photo;

    /**
     * Parameters follow lookup order, so count comes last although it is declared before photo.
     */
    private ItemSwapImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imDelete, @NonNull ImageView photo, @NonNull TextView tvCount) {
        this.root = rootView;
        this.deleteIcon = imDelete;
        this.photo = photo;
        this.count = tvCount;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemSwapImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params; attaching is manual and needs a non-null
        // parent when attachToParent is true.
        View view = inflater.inflate(R.layout.item_swap_image, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemSwapImageBinding bind(@NonNull View params) {
        // The order delete, photo, count decides which id the exception names when several are
        // absent.
        ImageView imDelete = ViewBindings.findChildViewById(params, R.id.imDelete);

        if (imDelete == null) {
            String missingId = params.getResources().getResourceName(R.id.imDelete);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            ImageView photo = ViewBindings.findChildViewById(params, R.id.imPhoto);

            if (photo == null) {
                String missingId = params.getResources().getResourceName(R.id.imPhoto);

                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                TextView tvCount = ViewBindings.findChildViewById(params, R.id.tvCount);

                if (tvCount == null) {
                    String missingId = params.getResources().getResourceName(R.id.tvCount);

                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                } else {
                    // The root must be a LinearLayout or the cast throws.
                    return new ItemSwapImageBinding((LinearLayout) params, imDelete, photo, tvCount);
                }
            }
        }
    }
}
