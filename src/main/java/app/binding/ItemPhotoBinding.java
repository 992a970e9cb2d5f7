/*
 * Wraps the item_photo layout, whose root is a SquareLayout, along with a photo image, a selection
 * image and a select-photo text view. inflate builds the tree, optionally attaches it to the
 * parent, then calls bind. bind casts the root first, then finds the three children in order and
 * throws a NullPointerException naming the first one that is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.SquareLayout;

public final class ItemPhotoBinding implements ViewBinding {
    @NonNull
    private final SquareLayout rootView;

    @NonNull
    public final SquareLayout squareLayout;

    @NonNull
    public final ImageView imImageSelected;

    @NonNull
    public final ImageView imPhoto;

    @NonNull
    public final TextView tvSelectPhoto;

    private ItemPhotoBinding(@NonNull SquareLayout rootView, @NonNull SquareLayout squareLayout,
            @NonNull ImageView imImageSelected, @NonNull ImageView imPhoto, @NonNull TextView tvSelectPhoto) {
        this.rootView = rootView;
        this.squareLayout = squareLayout;
        this.imImageSelected = imImageSelected;
        this.imPhoto = imPhoto;
        this.tvSelectPhoto = tvSelectPhoto;
    }

    @Override
    @NonNull
    public SquareLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemPhotoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed for layout params only. With attachToParent true, the next lines
        // add the view, and a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.item_photo, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemPhotoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a SquareLayout fails with
            // ClassCastException even when children are also missing.
            SquareLayout squareLayout = (SquareLayout) rootView;

            id = R.id.imImageSelected;
            // The lookup searches under rootView, so the root itself is never returned for a child
            // ID.
            ImageView imImageSelected = ViewBindings.findChildViewById(rootView, id);
            if (imImageSelected == null) {
                break missingId;
            }

            id = R.id.imPhoto;
            ImageView imPhoto = ViewBindings.findChildViewById(rootView, id);
            if (imPhoto == null) {
                break missingId;
            }

            id = R.id.tvSelectPhoto;
            TextView tvSelectPhoto = ViewBindings.findChildViewById(rootView, id);
            if (tvSelectPhoto == null) {
                break missingId;
            }

            // The same SquareLayout goes in twice, as the private root and as the public
            // squareLayout field.
            return new ItemPhotoBinding((SquareLayout) rootView, squareLayout, imImageSelected, imPhoto,
                    tvSelectPhoto);
        }
        // id holds the ID of the view that was not found; for example, R.id.imPhoto if the photo
        // view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
