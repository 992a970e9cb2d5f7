/*
 * Binds a layout whose root is itself a RecyclerView, so no child lookup is needed. bind casts the
 * root and stores it both as the root and as the list field.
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

public final class FragmentFrameBinding implements ViewBinding {
    @NonNull
    private final RecyclerView root;

    /**
     * Same object as root, kept under a list-specific name.
     */
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentFrameBinding(@NonNull RecyclerView rootView, @NonNull RecyclerView recyclerView) {
        this.root = rootView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public RecyclerView getRoot() {
        return root;
    }

    @NonNull
    public static FragmentFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(R.layout.fragment_frame, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentFrameBinding bind(@NonNull View params) {
        // Casting null would succeed and store null in both fields, so this check is what keeps
        // them non-null, with "rootView" as the message. A non-null view that is not a
        // RecyclerView throws ClassCastException at the cast below.
        if (params == null) {
            throw new NullPointerException("rootView");
        }

        RecyclerView recyclerView = (RecyclerView) params;

        return new FragmentFrameBinding((RecyclerView) params, recyclerView);
    }
}
