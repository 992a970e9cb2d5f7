/*
 * Holds typed references to the views of the activity_main layout, whose root is a DrawerLayout.
 * The inflate overloads inflate that layout and pass the resulting tree to bind. bind looks up
 * each required child by resource ID in a fixed order, then either hands all of them to the
 * private constructor or throws on the first one that is absent. The constructor stores what bind
 * found and resolves two more text views itself with findViewById. The fields refer to views in
 * the single tree returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.banner.RecyclerViewBannerNormal;

/**
 * Instances come only from bind, because the constructor is private and bind is its only caller,
 * so every binding has passed bind's missing-view checks.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The root of the inflated tree, returned by getRoot. It is the same object as drawerLayout,
     * because bind passes rootView cast to DrawerLayout for both.
     */
    @NonNull
    private final DrawerLayout root;

    @NonNull
    public final LottieAnimationView animProHome;

    @NonNull
    public final ConstraintLayout clShopBanner;

    @NonNull
    public final FrameLayout clUpgradePremium;

    /**
     * Not filled by a child lookup: bind casts rootView itself into this field, so it refers to
     * the same DrawerLayout as root.
     */
    @NonNull
    public final DrawerLayout drawerLayout;

    @NonNull
    public final FrameLayout flBannerAds;

    @NonNull
    public final LinearLayout flMusic;

    @NonNull
    public final LinearLayout flNewProject2;

    @NonNull
    public final FrameLayout flParentAds;

    @NonNull
    public final LinearLayout flTemplate;

    @NonNull
    public final FrameLayout frameIap;

    @NonNull
    public final LinearLayout home;

    @NonNull
    public final ImageView imBackSetting;

    @NonNull
    public final ImageView imCloseDialogPremium;

    @NonNull
    public final ImageView imProHome;

    @NonNull
    public final ImageView imProOpacity;

    @NonNull
    public final ImageView imSetting;

    @NonNull
    public final ImageView imSettingThumbPro;

    @NonNull
    public final ConstraintLayout linearPro;

    @NonNull
    public final LinearLayout llFunctionMainFlow2;

    @NonNull
    public final LinearLayout llGallery;

    @NonNull
    public final LinearLayout llMusicHome;

    @NonNull
    public final LinearLayout llTemplateHome;

    @NonNull
    public final RecyclerView rcvMusicHome;

    @NonNull
    public final RecyclerView rcvProject;

    @NonNull
    public final RecyclerView rcvTemplateHome;

    /**
     * A project-specific RecyclerView subclass. bind casts straight to this type, so the view with
     * ID recyclerShopBanner in the layout must be of this class, or bind throws
     * ClassCastException.
     */
    @NonNull
    public final RecyclerViewBannerNormal recyclerShopBanner;

    @NonNull
    public final TextView tvChangeLanguage;

    @NonNull
    public final TextView tvCheckUpdate;

    @NonNull
    public final TextView tvExportInformation;

    @NonNull
    public final TextView tvFeedback;

    @NonNull
    public final TextView tvMoreApp;

    @NonNull
    public final TextView tvNoWatermark;

    @NonNull
    public final TextView tvPrivacy;

    @NonNull
    public final TextView tvPro;

    @NonNull
    public final TextView tvRateUs;

    @NonNull
    public final TextView tvRemoveAds;

    @NonNull
    public final TextView tvRestore;

    @NonNull
    public final TextView tvSettingGdprTitle;

    @NonNull
    public final TextView tvShare;

    @NonNull
    public final TextView tvShop;

    @NonNull
    public final TextView tvTerm;

    @NonNull
    public final TextView tvUpgradeNow;

    @NonNull
    public final TextView tvVersion;

    @NonNull
    public final TextView tvViewAllVideos;

    @NonNull
    public final TextView tvViewMore;

    @NonNull
    public final TextView tvWeb;

    /**
     * Unlike the fields above, this and tvInfo are not passed in by bind. The constructor fills
     * them with findViewById on the root, so bind's missing-view check does not cover them, and
     * findViewById yields null when no view in the tree carries the ID.
     */
    @NonNull
    public final TextView tvHelp;

    @NonNull
    public final TextView tvInfo;

    /**
     * Types from the imported ads library. bind casts directly to this type and to
     * OneNativeContainer, so the layout must declare views of those classes under viewBanner and
     * viewNativeHomeFull.
     */
    @NonNull
    public final OneBannerContainer viewBanner;

    /**
     * Plain View references. bind does no cast for these three, so a view of any type with the
     * matching ID is accepted.
     */
    @NonNull
    public final View viewFakeCategoryMusic1;

    @NonNull
    public final View viewFakeCategoryMusic2;

    @NonNull
    public final View viewFakeCategoryMusic3;

    @NonNull
    public final OneNativeContainer viewNativeHomeFull;

    /**
     * Takes every view bind found as arguments and only assigns them. The argument order must
     * match the call at the end of bind exactly: many neighbouring parameters share a type, so
     * swapping two of them would still compile but bind the wrong views.
     */
    private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull LottieAnimationView animProHome,
                                @NonNull ConstraintLayout clShopBanner, @NonNull FrameLayout clUpgradePremium,
                                @NonNull DrawerLayout drawerLayout, @NonNull FrameLayout flBannerAds,
                                @NonNull LinearLayout flMusic, @NonNull LinearLayout flNewProject2,
                                @NonNull FrameLayout flParentAds, @NonNull LinearLayout flTemplate,
                                @NonNull FrameLayout frameIap, @NonNull LinearLayout home,
                                @NonNull ImageView imBackSetting, @NonNull ImageView imCloseDialogPremium,
                                @NonNull ImageView imProHome, @NonNull ImageView imProOpacity,
                                @NonNull ImageView imSetting, @NonNull ImageView imSettingThumbPro,
                                @NonNull ConstraintLayout linearPro, @NonNull LinearLayout llFunctionMainFlow2,
                                @NonNull LinearLayout llGallery, @NonNull LinearLayout llMusicHome,
                                @NonNull LinearLayout llTemplateHome, @NonNull RecyclerView rcvMusicHome,
                                @NonNull RecyclerView rcvProject, @NonNull RecyclerView rcvTemplateHome,
                                @NonNull RecyclerViewBannerNormal recyclerShopBanner, @NonNull TextView tvChangeLanguage,
                                @NonNull TextView tvCheckUpdate, @NonNull TextView tvExportInformation,
                                @NonNull TextView tvFeedback, @NonNull TextView tvMoreApp,
                                @NonNull TextView tvNoWatermark, @NonNull TextView tvPrivacy,
                                @NonNull TextView tvPro, @NonNull TextView tvRateUs,
                                @NonNull TextView tvRemoveAds, @NonNull TextView tvRestore,
                                @NonNull TextView tvSettingGdprTitle, @NonNull TextView tvShare,
                                @NonNull TextView tvShop, @NonNull TextView tvTerm,
                                @NonNull TextView tvUpgradeNow, @NonNull TextView tvVersion,
                                @NonNull TextView tvViewAllVideos, @NonNull TextView tvViewMore,
                                @NonNull TextView tvWeb, @NonNull OneBannerContainer viewBanner,
                                @NonNull View viewFakeCategoryMusic1, @NonNull View viewFakeCategoryMusic2,
                                @NonNull View viewFakeCategoryMusic3, @NonNull OneNativeContainer viewNativeHomeFull) {
        // Assignments follow declaration order. Only tvHelp and tvInfo trigger a further lookup in
        // the tree.
        this.root = rootView;
        this.animProHome = animProHome;
        this.clShopBanner = clShopBanner;
        this.clUpgradePremium = clUpgradePremium;
        this.drawerLayout = drawerLayout;
        this.flBannerAds = flBannerAds;
        this.flMusic = flMusic;
        this.flNewProject2 = flNewProject2;
        this.flParentAds = flParentAds;
        this.flTemplate = flTemplate;
        this.frameIap = frameIap;
        this.home = home;
        this.imBackSetting = imBackSetting;
        this.imCloseDialogPremium = imCloseDialogPremium;
        this.imProHome = imProHome;
        this.imProOpacity = imProOpacity;
        this.imSetting = imSetting;
        this.imSettingThumbPro = imSettingThumbPro;
        this.linearPro = linearPro;
        this.llFunctionMainFlow2 = llFunctionMainFlow2;
        this.llGallery = llGallery;
        this.llMusicHome = llMusicHome;
        this.llTemplateHome = llTemplateHome;
        this.rcvMusicHome = rcvMusicHome;
        this.rcvProject = rcvProject;
        this.rcvTemplateHome = rcvTemplateHome;
        this.recyclerShopBanner = recyclerShopBanner;
        this.tvChangeLanguage = tvChangeLanguage;
        this.tvCheckUpdate = tvCheckUpdate;
        this.tvExportInformation = tvExportInformation;
        this.tvFeedback = tvFeedback;
        this.tvMoreApp = tvMoreApp;
        this.tvNoWatermark = tvNoWatermark;
        this.tvPrivacy = tvPrivacy;
        this.tvPro = tvPro;
        this.tvRateUs = tvRateUs;
        this.tvRemoveAds = tvRemoveAds;
        this.tvRestore = tvRestore;
        this.tvSettingGdprTitle = tvSettingGdprTitle;
        this.tvShare = tvShare;
        this.tvShop = tvShop;
        this.tvTerm = tvTerm;
        this.tvUpgradeNow = tvUpgradeNow;
        this.tvVersion = tvVersion;
        this.tvViewAllVideos = tvViewAllVideos;
        this.tvViewMore = tvViewMore;
        this.tvWeb = tvWeb;
        // Resolved on the root through findViewById rather than received as a parameter. This
        // happens once per binding, at construction, and its result is never re-checked.
        this.tvHelp = rootView.findViewById(R.id.tvHelp);
        this.tvInfo = rootView.findViewById(R.id.tvInfo);
        this.viewBanner = viewBanner;
        this.viewFakeCategoryMusic1 = viewFakeCategoryMusic1;
        this.viewFakeCategoryMusic2 = viewFakeCategoryMusic2;
        this.viewFakeCategoryMusic3 = viewFakeCategoryMusic3;
        this.viewNativeHomeFull = viewNativeHomeFull;
    }

    /**
     * Returns the DrawerLayout passed as rootView, the top of the tree this binding describes.
     */
    @Override
    @NonNull
    public DrawerLayout getRoot() {
        return root;
    }

    /**
     * Convenience overload that inflates with no parent and without attaching.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and attachToParent false, the root gets no layout params from a
        // parent. The addView branch is skipped, so the null parent is never dereferenced.
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_main and binds it. When attachToParent is true, parent must be non-null,
     * because it is dereferenced to add the root.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false even when attaching is wanted. Passing parent still
        // lets the inflater build layout params for the root from it. Attaching is then done by
        // hand, because inflate with attachToRoot true would return the parent rather than the
        // layout's own root, which is what bind needs.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // Only the attaching path touches parent. addView appends the root as parent's last child,
        // keeping the layout params the inflater built from parent.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind receives the layout root whether or not it was attached, so its lookups and casts
        // run against the activity_main tree itself.
        return bind(root);
    }

    /**
     * Checks the required views in field order and builds the binding. If a view is missing, the
     * NullPointerException names the first missing ID. If a view with a matching ID has another
     * class, the cast throws ClassCastException instead. rootView must be a DrawerLayout, or the
     * cast for drawerLayout fails.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Holds the ID currently being looked up. Each step sets it before its lookup, so after a
        // break it names exactly the view that failed.
        int id;
        // A labeled block serves as the single exit for every missing view. break missingId skips
        // the return and falls through to the error code after the block.
        missingId:
        {
            id = R.id.animProHome;
            // Every lookup follows this pattern: set id, find the child with that ID under
            // rootView, cast it to the field's type, and break out on null. The ID appears twice
            // per step. Both must name the same resource, or a failure would be reported under the
            // wrong name.
            LottieAnimationView animProHome = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.animProHome);
            // Stops at the first missing view, so views after it are never looked up.
            if (animProHome == null) {
                break missingId;
            }

            id = R.id.cl_shop_banner;
            ConstraintLayout clShopBanner = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.cl_shop_banner);
            if (clShopBanner == null) {
                break missingId;
            }

            id = R.id.clUpgradePremium;
            FrameLayout clUpgradePremium = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.clUpgradePremium);
            if (clUpgradePremium == null) {
                break missingId;
            }

            // The root itself, not a child: it is cast without a lookup and without a null check.
            // This runs after the first three checks, so a missing animProHome, cl_shop_banner or
            // clUpgradePremium is reported before a root that is not a DrawerLayout would fail
            // here.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.flBannerAds;
            FrameLayout flBannerAds = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flBannerAds);
            if (flBannerAds == null) {
                break missingId;
            }

            id = R.id.flMusic;
            LinearLayout flMusic = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.flMusic);
            if (flMusic == null) {
                break missingId;
            }

            id = R.id.flNewProject2;
            LinearLayout flNewProject2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.flNewProject2);
            if (flNewProject2 == null) {
                break missingId;
            }

            id = R.id.flParentAds;
            FrameLayout flParentAds = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.flParentAds);
            if (flParentAds == null) {
                break missingId;
            }

            id = R.id.flTemplate;
            LinearLayout flTemplate = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.flTemplate);
            if (flTemplate == null) {
                break missingId;
            }

            id = R.id.frameIap;
            FrameLayout frameIap = (FrameLayout) ViewBindings.findChildViewById(rootView, R.id.frameIap);
            if (frameIap == null) {
                break missingId;
            }

            id = R.id.home;
            LinearLayout home = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.home);
            if (home == null) {
                break missingId;
            }

            id = R.id.imBackSetting;
            ImageView imBackSetting = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imBackSetting);
            if (imBackSetting == null) {
                break missingId;
            }

            id = R.id.imCloseDialogPremium;
            ImageView imCloseDialogPremium = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imCloseDialogPremium);
            if (imCloseDialogPremium == null) {
                break missingId;
            }

            id = R.id.imProHome;
            ImageView imProHome = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imProHome);
            if (imProHome == null) {
                break missingId;
            }

            id = R.id.imProOpacity;
            ImageView imProOpacity = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imProOpacity);
            if (imProOpacity == null) {
                break missingId;
            }

            id = R.id.imSetting;
            ImageView imSetting = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imSetting);
            if (imSetting == null) {
                break missingId;
            }

            id = R.id.imSettingThumbPro;
            ImageView imSettingThumbPro = (ImageView) ViewBindings.findChildViewById(rootView, R.id.imSettingThumbPro);
            if (imSettingThumbPro == null) {
                break missingId;
            }

            id = R.id.linearPro;
            ConstraintLayout linearPro = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.linearPro);
            if (linearPro == null) {
                break missingId;
            }

            id = R.id.llFunctionMainFlow2;
            LinearLayout llFunctionMainFlow2 = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llFunctionMainFlow2);
            if (llFunctionMainFlow2 == null) {
                break missingId;
            }

            id = R.id.llGallery;
            LinearLayout llGallery = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llGallery);
            if (llGallery == null) {
                break missingId;
            }

            id = R.id.llMusicHome;
            LinearLayout llMusicHome = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llMusicHome);
            if (llMusicHome == null) {
                break missingId;
            }

            id = R.id.llTemplateHome;
            LinearLayout llTemplateHome = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.llTemplateHome);
            if (llTemplateHome == null) {
                break missingId;
            }

            id = R.id.rcvMusicHome;
            RecyclerView rcvMusicHome = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rcvMusicHome);
            if (rcvMusicHome == null) {
                break missingId;
            }

            id = R.id.rcvProject;
            RecyclerView rcvProject = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rcvProject);
            if (rcvProject == null) {
                break missingId;
            }

            id = R.id.rcvTemplateHome;
            RecyclerView rcvTemplateHome = (RecyclerView) ViewBindings.findChildViewById(rootView, R.id.rcvTemplateHome);
            if (rcvTemplateHome == null) {
                break missingId;
            }

            id = R.id.recyclerShopBanner;
            RecyclerViewBannerNormal recyclerShopBanner = (RecyclerViewBannerNormal) ViewBindings.findChildViewById(rootView, R.id.recyclerShopBanner);
            if (recyclerShopBanner == null) {
                break missingId;
            }

            id = R.id.tvChangeLanguage;
            TextView tvChangeLanguage = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvChangeLanguage);
            if (tvChangeLanguage == null) {
                break missingId;
            }

            id = R.id.tvCheckUpdate;
            TextView tvCheckUpdate = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCheckUpdate);
            if (tvCheckUpdate == null) {
                break missingId;
            }

            id = R.id.tvExportInformation;
            TextView tvExportInformation = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvExportInformation);
            if (tvExportInformation == null) {
                break missingId;
            }

            id = R.id.tvFeedback;
            TextView tvFeedback = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvFeedback);
            if (tvFeedback == null) {
                break missingId;
            }

            id = R.id.tvMoreApp;
            TextView tvMoreApp = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMoreApp);
            if (tvMoreApp == null) {
                break missingId;
            }

            id = R.id.tvNoWatermark;
            TextView tvNoWatermark = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvNoWatermark);
            if (tvNoWatermark == null) {
                break missingId;
            }

            id = R.id.tvPrivacy;
            TextView tvPrivacy = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPrivacy);
            if (tvPrivacy == null) {
                break missingId;
            }

            id = R.id.tvPro;
            TextView tvPro = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPro);
            if (tvPro == null) {
                break missingId;
            }

            id = R.id.tvRateUs;
            TextView tvRateUs = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRateUs);
            if (tvRateUs == null) {
                break missingId;
            }

            id = R.id.tvRemoveAds;
            TextView tvRemoveAds = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRemoveAds);
            if (tvRemoveAds == null) {
                break missingId;
            }

            id = R.id.tvRestore;
            TextView tvRestore = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRestore);
            if (tvRestore == null) {
                break missingId;
            }

            // The resource name tvSettingGDPRtitle differs in case from the field
            // tvSettingGdprTitle. Renaming the ID in the layout means changing both R.id
            // references in this step.
            id = R.id.tvSettingGDPRtitle;
            TextView tvSettingGdprTitle = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvSettingGDPRtitle);
            if (tvSettingGdprTitle == null) {
                break missingId;
            }

            id = R.id.tvShare;
            TextView tvShare = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvShare);
            if (tvShare == null) {
                break missingId;
            }

            id = R.id.tvShop;
            TextView tvShop = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvShop);
            if (tvShop == null) {
                break missingId;
            }

            id = R.id.tvTerm;
            TextView tvTerm = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvTerm);
            if (tvTerm == null) {
                break missingId;
            }

            id = R.id.tvUpgradeNow;
            TextView tvUpgradeNow = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvUpgradeNow);
            if (tvUpgradeNow == null) {
                break missingId;
            }

            id = R.id.tvVersion;
            TextView tvVersion = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvVersion);
            if (tvVersion == null) {
                break missingId;
            }

            id = R.id.tvViewAllVideos;
            TextView tvViewAllVideos = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvViewAllVideos);
            if (tvViewAllVideos == null) {
                break missingId;
            }

            id = R.id.tvViewMore;
            TextView tvViewMore = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvViewMore);
            if (tvViewMore == null) {
                break missingId;
            }

            id = R.id.tvWeb;
            TextView tvWeb = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvWeb);
            if (tvWeb == null) {
                break missingId;
            }

            id = R.id.viewBanner;
            OneBannerContainer viewBanner = (OneBannerContainer) ViewBindings.findChildViewById(rootView, R.id.viewBanner);
            if (viewBanner == null) {
                break missingId;
            }

            id = R.id.viewFakeCategoryMusic1;
            // No cast is needed because the field type is View, so only absence can make this step
            // fail.
            View viewFakeCategoryMusic1 = ViewBindings.findChildViewById(rootView, R.id.viewFakeCategoryMusic1);
            if (viewFakeCategoryMusic1 == null) {
                break missingId;
            }

            id = R.id.viewFakeCategoryMusic2;
            View viewFakeCategoryMusic2 = ViewBindings.findChildViewById(rootView, R.id.viewFakeCategoryMusic2);
            if (viewFakeCategoryMusic2 == null) {
                break missingId;
            }

            id = R.id.viewFakeCategoryMusic3;
            View viewFakeCategoryMusic3 = ViewBindings.findChildViewById(rootView, R.id.viewFakeCategoryMusic3);
            if (viewFakeCategoryMusic3 == null) {
                break missingId;
            }

            id = R.id.viewNativeHomeFull;
            OneNativeContainer viewNativeHomeFull = (OneNativeContainer) ViewBindings.findChildViewById(rootView, R.id.viewNativeHomeFull);
            // The last required check. Once it passes, every argument the constructor needs is a
            // non-null local.
            if (viewNativeHomeFull == null) {
                break missingId;
            }

            // Reached only when every lookup above returned non-null. rootView is cast again for
            // root, so root and drawerLayout end up as the same object.
            return new ActivityMainBinding((DrawerLayout) rootView, animProHome, clShopBanner,
                    clUpgradePremium, drawerLayout, flBannerAds, flMusic, flNewProject2, flParentAds,
                    flTemplate, frameIap, home, imBackSetting, imCloseDialogPremium, imProHome,
                    imProOpacity, imSetting, imSettingThumbPro, linearPro, llFunctionMainFlow2,
                    llGallery, llMusicHome, llTemplateHome, rcvMusicHome, rcvProject,
                    rcvTemplateHome, recyclerShopBanner, tvChangeLanguage, tvCheckUpdate,
                    tvExportInformation, tvFeedback, tvMoreApp, tvNoWatermark, tvPrivacy, tvPro,
                    tvRateUs, tvRemoveAds, tvRestore, tvSettingGdprTitle, tvShare, tvShop, tvTerm,
                    tvUpgradeNow, tvVersion, tvViewAllVideos, tvViewMore, tvWeb, viewBanner,
                    viewFakeCategoryMusic1, viewFakeCategoryMusic2, viewFakeCategoryMusic3,
                    viewNativeHomeFull);
        }
        // Reached only through a break, with id left at the failing lookup. getResourceName turns
        // that ID into its full name. For example, a missing tvShop gives a name of the form
        // package:id/tvShop.
        String missingId = rootView.getResources().getResourceName(id);
        // Thrown as a NullPointerException, so code that inflates activity_main fails at bind time
        // with the name of the absent view, rather than later on a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
