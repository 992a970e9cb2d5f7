/*
 * Binds the activity_select_language screen: a LinearLayout root with back and done controls, a
 * language RecyclerView, a title, a banner ad container, a FrameLayout ad slot and two native ad
 * containers. inflate produces the view tree and passes it to bind. bind resolves eleven children
 * by id in a fixed order and builds the binding only when every one is found. Callers reach the
 * views through the public final fields, and getRoot returns the same LinearLayout as container.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.core.adslib.sdk.viewcustom.OneNativeContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class LanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final OneBannerContainer bannerContainer;

  @NonNull
  public final FrameLayout adsContainer;

  @NonNull
  public final FrameLayout doneLanguageFrame;

  @NonNull
  public final ImageView backLanguageIcon;

  @NonNull
  public final ImageView doneLanguageIcon;

  @NonNull
  public final ImageView doneLanguageFillIcon;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView languageList;

  @NonNull
  public final TextView doneLanguageText;

  @NonNull
  public final TextView languageTitle;

  /**
   * These are two distinct native ad containers, bound from viewNativeLanguage and
   * viewNativeLanguage2; both must be present.
   */
  @NonNull
  public final OneNativeContainer nativeLanguageContainer;

  @NonNull
  public final OneNativeContainer nativeLanguageContainer2;

  private LanguageBinding(@NonNull LinearLayout rootView,
      @NonNull OneBannerContainer bannerContainer, @NonNull FrameLayout adsContainer,
      @NonNull FrameLayout doneLanguageFrame, @NonNull ImageView backLanguageIcon,
      @NonNull ImageView doneLanguageIcon, @NonNull ImageView doneLanguageFillIcon,
      @NonNull LinearLayout container, @NonNull RecyclerView languageList,
      @NonNull TextView doneLanguageText, @NonNull TextView languageTitle,
      @NonNull OneNativeContainer nativeLanguageContainer,
      @NonNull OneNativeContainer nativeLanguageContainer2) {
    this.rootView = rootView;
    this.bannerContainer = bannerContainer;
    this.adsContainer = adsContainer;
    this.doneLanguageFrame = doneLanguageFrame;
    this.backLanguageIcon = backLanguageIcon;
    this.doneLanguageIcon = doneLanguageIcon;
    this.doneLanguageFillIcon = doneLanguageFillIcon;
    this.container = container;
    this.languageList = languageList;
    this.doneLanguageText = doneLanguageText;
    this.languageTitle = languageTitle;
    this.nativeLanguageContainer = nativeLanguageContainer;
    this.nativeLanguageContainer2 = nativeLanguageContainer2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached. When attachToParent is true it is added afterward with
    // addView, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_select_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LanguageBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is the error path: each failed lookup breaks out with id still set to the
    // id it tried, and the lookups after it are skipped. For example, if rcvLanguage is absent,
    // the first six lookups succeed and the exception names rcvLanguage.
    missingId: {
      id = R.id.bannerLanguage;
      // findChildViewById returns null when no view under rootView has the id. The cast then
      // checks the type, so a present view of the wrong class throws ClassCastException rather
      // than the missing-view error.
      OneBannerContainer bannerContainer =
          (OneBannerContainer) ViewBindings.findChildViewById(rootView, id);
      if (bannerContainer == null) {
        break missingId;
      }

      id = R.id.flAds;
      FrameLayout adsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (adsContainer == null) {
        break missingId;
      }

      id = R.id.frameDoneLanguage;
      FrameLayout doneLanguageFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (doneLanguageFrame == null) {
        break missingId;
      }

      id = R.id.icBackLanguage;
      ImageView backLanguageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (backLanguageIcon == null) {
        break missingId;
      }

      id = R.id.icDoneLanguage;
      ImageView doneLanguageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doneLanguageIcon == null) {
        break missingId;
      }

      id = R.id.icDoneLanguageFill;
      ImageView doneLanguageFillIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (doneLanguageFillIcon == null) {
        break missingId;
      }

      // This is not a lookup: the root itself is the container, cast without changing id. A root
      // that is not a LinearLayout throws ClassCastException here.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.rcvLanguage;
      RecyclerView languageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (languageList == null) {
        break missingId;
      }

      id = R.id.tvDoneLanguage;
      TextView doneLanguageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (doneLanguageText == null) {
        break missingId;
      }

      id = R.id.tvLanguageTitle;
      TextView languageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (languageTitle == null) {
        break missingId;
      }

      id = R.id.viewNativeLanguage;
      OneNativeContainer nativeLanguageContainer =
          (OneNativeContainer) ViewBindings.findChildViewById(rootView, id);
      if (nativeLanguageContainer == null) {
        break missingId;
      }

      id = R.id.viewNativeLanguage2;
      OneNativeContainer nativeLanguageContainer2 =
          (OneNativeContainer) ViewBindings.findChildViewById(rootView, id);
      if (nativeLanguageContainer2 == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so rootView and container end up as the
      // same object.
      return new LanguageBinding((LinearLayout) rootView, bannerContainer, adsContainer,
          doneLanguageFrame, backLanguageIcon, doneLanguageIcon, doneLanguageFillIcon, container,
          languageList, doneLanguageText, languageTitle, nativeLanguageContainer,
          nativeLanguageContainer2);
    }
    // getResourceName yields a package:id/entry name for the failed id, giving a readable message
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
