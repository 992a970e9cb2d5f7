/*
 * Binds fragment_sticker_category, whose root is itself a RecyclerView, so bind does no child
 * lookup and both fields reference the root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class FragmentStickerCategoryBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentStickerCategoryBinding(@NonNull RecyclerView rootView,
                                           @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    /**
     * When attachToParent is true, parent must be non-null for addView.
     */
    @NonNull
    public static FragmentStickerCategoryBinding inflate(@NonNull LayoutInflater inflater,
                                                         @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_sticker_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The explicit check throws NullPointerException with message rootView; a non-null root that
     * is not a RecyclerView fails at the cast instead.
     */
    @NonNull
    public static FragmentStickerCategoryBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // recyclerView and getRoot() return the same object.
        RecyclerView recyclerView = (RecyclerView) rootView;

        return new FragmentStickerCategoryBinding((RecyclerView) rootView, recyclerView);
    }
}
