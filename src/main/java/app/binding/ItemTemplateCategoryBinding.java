/*
 * Binds a template category row. bind resolves a nested RecyclerView and a title text by id under
 * a LinearLayout root, checking the list first. It throws a NullPointerException naming the first
 * absent id, and getRoot returns the row view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ItemTemplateCategoryBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * A list nested inside this row, bound like any other required child.
     */
    @NonNull
    public final RecyclerView categoryTemplateList;

    @NonNull
    public final TextView categoryTitle;
    
    private ItemTemplateCategoryBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerList, @NonNull TextView tvTitle) {
        this.root = rootView;
        this.categoryTemplateList = recyclerList;
        this.categoryTitle = tvTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static ItemTemplateCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the row root as the bound view; a true attachToParent requires
        // a non-null parent.
        View view = inflater.inflate(R.layout.item_template_category, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static ItemTemplateCategoryBinding bind(@NonNull View params) {
        // Searches the row's descendants for the list id, and a null result sends binding to the
        // exception branch.
        RecyclerView recyclerList = ViewBindings.findChildViewById(params, R.id.rcvCategoryTemplate);

        if (recyclerList == null) {
            String missingId = params.getResources().getResourceName(R.id.rcvCategoryTemplate);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            TextView tvTitle = ViewBindings.findChildViewById(params, R.id.tvCategoryTemplate);

            if (tvTitle == null) {
                String missingId = params.getResources().getResourceName(R.id.tvCategoryTemplate);
                
                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                // The cast requires a LinearLayout root.
                return new ItemTemplateCategoryBinding((LinearLayout) params, recyclerList, tvTitle);
            }
        }
    }
}
