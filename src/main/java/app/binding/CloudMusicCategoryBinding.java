/*
 * Wraps the fragment_cloud_music_category layout, whose root is itself the category RecyclerView.
 * inflate builds the tree, and bind exposes that single view both as getRoot and as categoryList.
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

public final class CloudMusicCategoryBinding implements ViewBinding {
    @NonNull
    private final RecyclerView rootView;

    @NonNull
    public final RecyclerView categoryList;

    private CloudMusicCategoryBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView categoryList) {
        this.rootView = rootView;
        this.categoryList = categoryList;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return rootView;
    }

    @NonNull
    public static CloudMusicCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is used only for layout params here, and attaching is done on the next lines.
        // A true flag with a null parent throws NullPointerException there.
        View root = inflater.inflate(R.layout.fragment_cloud_music_category, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static CloudMusicCategoryBinding bind(@NonNull View rootView) {
        // There are no child IDs to check, so a null root is the only failure bind reports by
        // hand.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Both fields refer to this one object. A root of any other view type throws
        // ClassCastException here.
        RecyclerView categoryList = (RecyclerView) rootView;
        return new CloudMusicCategoryBinding(categoryList, categoryList);
    }
}
