/*
 * Binds a sticker item: the ConstraintLayout root holds one required thumbnail image, found by id
 * in bind, which throws a NullPointerException naming the id when it is absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ItemStickerBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final ImageView thumbSticker;

    private ItemStickerBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView thumb) {
        this.root = rootView;
        this.thumbSticker = thumb;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemStickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the item root is the inflated result; passing false for
        // attachToParent leaves attaching to the caller.
        View view = inflater.inflate(R.layout.item_sticker, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemStickerBinding bind(@NonNull View params) {
        // null here means no descendant carries this id.
        ImageView thumb = ViewBindings.findChildViewById(params, R.id.imThumbSticker);

        if (thumb == null) {
            String missingId = params.getResources().getResourceName(R.id.imThumbSticker);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast fails with ClassCastException if the root is not a ConstraintLayout.
        return new ItemStickerBinding((ConstraintLayout) params, thumb);
    }
}
