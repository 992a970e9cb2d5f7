/*
 * Wraps the inflated change-language screen layout and keeps direct references to its views, so
 * callers reach them without repeated lookups. Both inflate overloads build the view tree and pass
 * it to bind. bind resolves each required child by id, reuses the root for contentLayout, and
 * builds the immutable holder. bind can also be called on a tree inflated some other way. If any
 * required child is missing, bind throws rather than return a partly filled binding.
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
import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ActivityChangeLanguageBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. It is the same object that bind stores in
   * contentLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAdsChangeLanguage;

  @NonNull
  public final ImageView imBackChangeLanguage;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView rcvListLanguage;

  @NonNull
  public final TextView tvComplete;

  @NonNull
  public final OneBannerContainer viewBannerChangeLanguage;

  private ActivityChangeLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flAdsChangeLanguage, @NonNull ImageView imBackChangeLanguage,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView rcvListLanguage,
      @NonNull TextView tvComplete, @NonNull OneBannerContainer viewBannerChangeLanguage) {
    this.rootView = rootView;
    this.flAdsChangeLanguage = flAdsChangeLanguage;
    this.imBackChangeLanguage = imBackChangeLanguage;
    this.contentLayout = contentLayout;
    this.rcvListLanguage = rcvListLanguage;
    this.tvComplete = tvComplete;
    this.viewBannerChangeLanguage = viewBannerChangeLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to generate layout params from, so the root's XML
    // layout attributes are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the new root instead of the parent, which is what
    // bind needs. The parent still supplies matching layout params, and the addView below does any
    // attaching. Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeLanguageBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before the null check. A break therefore leaves the block
    // with id naming the first missing view in this order.
    missingId: {
      id = R.id.flAdsChangeLanguage;
      FrameLayout flAdsChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (flAdsChangeLanguage == null) {
        break missingId;
      }

      id = R.id.im_back_change_language;
      ImageView imBackChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (imBackChangeLanguage == null) {
        break missingId;
      }

      // Taken from the root by a cast, not a lookup, because findChildViewById searches only below
      // the root. A root that is not a LinearLayout throws ClassCastException here.
      LinearLayout contentLayout = (LinearLayout) rootView;

      id = R.id.rcv_list_language;
      RecyclerView rcvListLanguage = ViewBindings.findChildViewById(rootView, id);
      if (rcvListLanguage == null) {
        break missingId;
      }

      id = R.id.tv_complete;
      TextView tvComplete = ViewBindings.findChildViewById(rootView, id);
      if (tvComplete == null) {
        break missingId;
      }

      id = R.id.viewBannerChangeLanguage;
      OneBannerContainer viewBannerChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (viewBannerChangeLanguage == null) {
        break missingId;
      }

      return new ActivityChangeLanguageBinding((LinearLayout) rootView, flAdsChangeLanguage,
          imBackChangeLanguage, contentLayout, rcvListLanguage, tvComplete,
          viewBannerChangeLanguage);
    }
    // getResourceName returns the full "package:id/name" form. For example, a missing tv_complete
    // produces "Missing required view with ID: <package>:id/tv_complete".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
