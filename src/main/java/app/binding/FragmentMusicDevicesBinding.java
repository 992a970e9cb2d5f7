/*
 * Binds the device-music screen layout, which has a FrameLayout root. bind resolves a back image,
 * a list and a not-found text, in that order, and throws on the first missing id. Callers receive
 * the three views as public final fields and the root through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class FragmentMusicDevicesBinding implements ViewBinding {
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final RecyclerView musicDevicesList;

    /**
     * Bound the same as the other views; nothing here sets its visibility.
     */
    @NonNull
    public final TextView notFoundMessage;

    /**
     * Arguments arrive in lookup order and are stored unchanged.
     */
    private FragmentMusicDevicesBinding(@NonNull FrameLayout rootView, @NonNull ImageView imBack, @NonNull RecyclerView list, @NonNull TextView tvNotFound) {
        this.root = rootView;
        this.backButton = imBack;
        this.musicDevicesList = list;
        this.notFoundMessage = tvNotFound;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentMusicDevicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the layout root is what gets bound; a true attachToParent
        // needs a non-null parent for addView.
        View view = inflater.inflate(R.layout.fragment_music_devices, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentMusicDevicesBinding bind(@NonNull View params) {
        // Lookup order fixes which id is reported when several are missing: the back image first,
        // then the list, then the text.
        ImageView imBack = ViewBindings.findChildViewById(params, R.id.imBackMusicDevices);

        if (imBack == null) {
            String missingId = params.getResources().getResourceName(R.id.imBackMusicDevices);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            RecyclerView list = ViewBindings.findChildViewById(params, R.id.rcvMusicDevices);

            if (list == null) {
                String missingId = params.getResources().getResourceName(R.id.rcvMusicDevices);

                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                TextView tvNotFound = ViewBindings.findChildViewById(params, R.id.tvNotFoundMusicLocal);

                if (tvNotFound == null) {
                    String missingId = params.getResources().getResourceName(R.id.tvNotFoundMusicLocal);

                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                } else {
                    // The root is cast to FrameLayout; any other top element type throws
                    // ClassCastException.
                    return new FragmentMusicDevicesBinding((FrameLayout) params, imBack, list, tvNotFound);
                }
            }
        }
    }
}
