/*
 * Wraps a layout whose root view is itself a RecyclerView, so recyclerView and getRoot() return
 * the same object. bind only checks for null and casts, and it does no child lookups.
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

public final class FragmentTemplateBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    private final RecyclerView rootView;

    private FragmentTemplateBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static FragmentTemplateBinding bind(@NonNull View rootView) {
        // With no children to look up, null is the only failure bind reports by name; a root of
        // another class fails the cast instead.
        if (rootView != null) {
            RecyclerView recyclerView = (RecyclerView) rootView;
            // The root is passed twice, which makes recyclerView and rootView the same instance.
            return new FragmentTemplateBinding(recyclerView, recyclerView);
        } else {
            throw new NullPointerException("rootView");
        }
    }

    @NonNull
    public static FragmentTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so that the RecyclerView root, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.fragment_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
