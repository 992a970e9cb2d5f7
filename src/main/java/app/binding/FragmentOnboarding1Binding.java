/*
 * Binds the first onboarding page. bind takes the LinearLayout root and resolves, by id, an
 * illustration, four tab indicator images, a next row and two texts. One nested check per view
 * means the first missing id aborts binding with a NullPointerException. The root is stored twice,
 * as root and as contentLayout, because bind passes the same cast view for both. The fields give
 * callers typed access to each bound view, and getRoot returns the top view.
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

public final class FragmentOnboarding1Binding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    /**
     * Same object as root, since bind passes the cast root for this argument too.
     */
    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final ImageView onboardingImage;

    /**
     * tab1 to tab4 come from the ids imTab1 to imTab4 in the same order, and all four must exist.
     */
    @NonNull
    public final ImageView tab1;

    @NonNull
    public final ImageView tab2;

    @NonNull
    public final ImageView tab3;

    @NonNull
    public final ImageView tab4;

    @NonNull
    public final LinearLayout nextLayout;

    @NonNull
    public final TextView contentText;

    /**
     * Filled from the view with id tvNext, while contentText comes from tvContentOnboarding.
     */
    @NonNull
    public final TextView nextText;

    /**
     * Takes ten arguments in field order; rootView and linearLayout are the same view when called
     * from bind.
     */
    private FragmentOnboarding1Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout linearLayout, @NonNull ImageView imOnboarding, @NonNull ImageView imTab1, @NonNull ImageView imTab2, @NonNull ImageView imTab3, @NonNull ImageView imTab4, @NonNull LinearLayout linearNext, @NonNull TextView tvContent, @NonNull TextView textView) {
        this.root = rootView;
        this.contentLayout = linearLayout;
        this.onboardingImage = imOnboarding;
        this.tab1 = imTab1;
        this.tab2 = imTab2;
        this.tab3 = imTab3;
        this.tab4 = imTab4;
        this.nextLayout = linearNext;
        this.contentText = tvContent;
        this.nextText = textView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static FragmentOnboarding1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout params only, and attaching manually keeps the layout root as the
        // value bound. attachToParent set to true with a null parent throws at addView.
        View view = inflater.inflate(R.layout.fragment_onboarding_1, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    @NonNull
    public static FragmentOnboarding1Binding bind(@NonNull View params) {
        // Casting first means a root of the wrong type throws ClassCastException before any child
        // lookup runs.
        LinearLayout linearLayout = (LinearLayout) params;

        // Eight lookups follow in a fixed order: image, tabs 1 to 4, next row, content text, next
        // text. If imTab3 and tvNext are both absent, the message names imTab3 because its check
        // comes first.
        ImageView onboarding = ViewBindings.findChildViewById(params, R.id.imOnboarding);

        if (onboarding == null) {
            String missingId = params.getResources().getResourceName(R.id.imOnboarding);

            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        } else {
            ImageView tab1 = ViewBindings.findChildViewById(params, R.id.imTab1);

            if (tab1 == null) {
                String missingId = params.getResources().getResourceName(R.id.imTab1);

                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
            } else {
                ImageView imTab2 = ViewBindings.findChildViewById(params, R.id.imTab2);

                if (imTab2 == null) {
                    String missingId = params.getResources().getResourceName(R.id.imTab2);

                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                } else {
                    ImageView imTab3 = ViewBindings.findChildViewById(params, R.id.imTab3);

                    if (imTab3 == null) {
                        String missingId = params.getResources().getResourceName(R.id.imTab3);
                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                    } else {
                        ImageView imTab4 = ViewBindings.findChildViewById(params, R.id.imTab4);

                        if (imTab4 == null) {
                            String missingId = params.getResources().getResourceName(R.id.imTab4);

                            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                        } else {
                            // The next row is cast to LinearLayout through the generic lookup;
                            // another view type under this id throws ClassCastException.
                            LinearLayout linearNext = ViewBindings.findChildViewById(params, R.id.linearNext);

                            if (linearNext == null) {
                                String missingId = params.getResources().getResourceName(R.id.linearNext);
                                throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                            } else {
                                TextView tvContent = ViewBindings.findChildViewById(params, R.id.tvContentOnboarding);

                                if (tvContent == null) {
                                    String missingId = params.getResources().getResourceName(R.id.tvContentOnboarding);

                                    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                } else {
                                    TextView textView = ViewBindings.findChildViewById(params, R.id.tvNext);

                                    if (textView == null) {
                                        String missingId = params.getResources().getResourceName(R.id.tvNext);

                                        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
                                    } else {
                                        // linearLayout fills both the root and the contentLayout
                                        // slots.
                                        return new FragmentOnboarding1Binding(linearLayout, linearLayout, onboarding, tab1, imTab2, imTab3, imTab4, linearNext, tvContent, textView);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
