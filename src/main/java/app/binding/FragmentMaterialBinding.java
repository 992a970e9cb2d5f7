/*
 * Binds the material screen layout. inflate builds it from its resource, and bind resolves the
 * material list and the banner list by id under a ConstraintLayout root. The list is checked
 * before the banner, so if both are missing only the list's id appears in the exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.banner.RecyclerViewBannerNormal;

public final class FragmentMaterialBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final RecyclerView materialList;

    @NonNull
    public final RecyclerViewBannerNormal materialsBanner;

    private FragmentMaterialBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView materialList, @NonNull RecyclerViewBannerNormal recyclerMaterialsBanner) {
        this.root = rootView;
        this.materialList = materialList;
        this.materialsBanner = recyclerMaterialsBanner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMaterialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only; attaching is done manually so bind receives the
        // layout root. attachToParent set to true requires a non-null parent.
        View view = inflater.inflate(R.layout.fragment_material, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentMaterialBinding bind(@NonNull View params) {
        // Returns null when no descendant has this id, and the branch below turns that into an
        // exception carrying the full resource name.
        RecyclerView list = ViewBindings.findChildViewById(params, R.id.rcvMaterial);

        if (list == null) {
            String missingId = params.getResources().getResourceName(R.id.rcvMaterial);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            // The banner is typed as the custom banner RecyclerView subclass, so any other view
            // type with this id raises ClassCastException here.
            RecyclerViewBannerNormal bannerView = ViewBindings.findChildViewById(params, R.id.recyclerMaterialsBanner);

            if (bannerView == null) {
                String missingId = params.getResources().getResourceName(R.id.recyclerMaterialsBanner);

                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                // The root must be a ConstraintLayout or this cast throws.
                return new FragmentMaterialBinding((ConstraintLayout) params, list, bannerView);
            }
        }
    }
}
