/*
 * Binds the activity_preview_export layout: a LinearLayout root with forty-one children looked up
 * by id, including a title EditText, two CustomSwitch controls, a OneBannerContainer and groups of
 * LinearLayout, ImageView and TextView views. The two inflate overloads feed bind, which checks
 * each id in declaration order and stops at the first absent one with a NullPointerException
 * naming it. Otherwise bind passes every reference, plus the root under two names, to the private
 * constructor. Callers get one immutable object whose public fields replace repeated findViewById
 * calls on this screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.CustomSwitch;

public final class PreviewExportBinding implements ViewBinding {
  /**
   * The inflated root, returned by getRoot; the public root field holds the same LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to R.id.flAds and typed FrameLayout, so the view under that id must be a FrameLayout or
   * its subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout flAds;

  @NonNull
  public final ImageView imBackPreExport;

  /**
   * imRatio11 through imRatio916, like the llRatio and tvRatio groups below, are five views each
   * bound one-to-one to the id of the same name; the suffixes are only id names here.
   */
  @NonNull
  public final ImageView imRatio11;

  @NonNull
  public final ImageView imRatio169;

  @NonNull
  public final ImageView imRatio43;

  @NonNull
  public final ImageView imRatio45;

  @NonNull
  public final ImageView imRatio916;

  @NonNull
  public final LinearLayout linearRemoveWatermark;

  @NonNull
  public final LinearLayout llRatio11;

  @NonNull
  public final LinearLayout llRatio169;

  @NonNull
  public final LinearLayout llRatio43;

  @NonNull
  public final LinearLayout llRatio45;

  @NonNull
  public final LinearLayout llRatio916;

  @NonNull
  public final LinearLayout llRatioView;

  /**
   * ln1080 to ln720 are LinearLayout children, and tv1080 to tv720 are separate TextView lookups,
   * so the layout must keep both sets of ids for bind to succeed.
   */
  @NonNull
  public final LinearLayout ln1080;

  @NonNull
  public final LinearLayout ln360;

  @NonNull
  public final LinearLayout ln480;

  @NonNull
  public final LinearLayout ln640;

  @NonNull
  public final LinearLayout ln720;

  /**
   * Same object as rootView under a public name; bind gets it by casting the root, not by id
   * lookup.
   */
  @NonNull
  public final LinearLayout root;

  /**
   * Typed as the app's CustomSwitch, so the view with this id must be that class or a subclass,
   * not a stock switch.
   */
  @NonNull
  public final CustomSwitch switchMotion;

  @NonNull
  public final LinearLayout switchMotionParent;

  @NonNull
  public final CustomSwitch switchRemoveWatermark;

  @NonNull
  public final TextView tv1080;

  /**
   * tv20fps to tv60fps are five TextView children, each checked by its own id in bind.
   */
  @NonNull
  public final TextView tv20fps;

  @NonNull
  public final TextView tv25fps;

  @NonNull
  public final TextView tv30fps;

  @NonNull
  public final TextView tv360;

  @NonNull
  public final TextView tv480;

  @NonNull
  public final TextView tv50fps;

  @NonNull
  public final TextView tv60fps;

  @NonNull
  public final TextView tv640;

  @NonNull
  public final TextView tv720;

  @NonNull
  public final TextView tvRatio11;

  @NonNull
  public final TextView tvRatio169;

  @NonNull
  public final TextView tvRatio43;

  @NonNull
  public final TextView tvRatio45;

  @NonNull
  public final TextView tvRatio916;

  @NonNull
  public final TextView tvRemoveAds;

  @NonNull
  public final TextView tvSaveExport;

  /**
   * Typed EditText, unlike the other tv fields, so callers can read and change its text through
   * this reference.
   */
  @NonNull
  public final EditText tvTitle;

  /**
   * Typed as the ads library's OneBannerContainer; the view with this id must be of that type.
   */
  @NonNull
  public final OneBannerContainer viewBanner;

  /**
   * Receives every reference in field order; bind is the only caller and passes the root twice, as
   * rootView and as root.
   */
  private PreviewExportBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAds,
      @NonNull ImageView imBackPreExport, @NonNull ImageView imRatio11,
      @NonNull ImageView imRatio169, @NonNull ImageView imRatio43, @NonNull ImageView imRatio45,
      @NonNull ImageView imRatio916, @NonNull LinearLayout linearRemoveWatermark,
      @NonNull LinearLayout llRatio11, @NonNull LinearLayout llRatio169,
      @NonNull LinearLayout llRatio43, @NonNull LinearLayout llRatio45,
      @NonNull LinearLayout llRatio916, @NonNull LinearLayout llRatioView,
      @NonNull LinearLayout ln1080, @NonNull LinearLayout ln360, @NonNull LinearLayout ln480,
      @NonNull LinearLayout ln640, @NonNull LinearLayout ln720, @NonNull LinearLayout root,
      @NonNull CustomSwitch switchMotion, @NonNull LinearLayout switchMotionParent,
      @NonNull CustomSwitch switchRemoveWatermark, @NonNull TextView tv1080,
      @NonNull TextView tv20fps, @NonNull TextView tv25fps, @NonNull TextView tv30fps,
      @NonNull TextView tv360, @NonNull TextView tv480, @NonNull TextView tv50fps,
      @NonNull TextView tv60fps, @NonNull TextView tv640, @NonNull TextView tv720,
      @NonNull TextView tvRatio11, @NonNull TextView tvRatio169, @NonNull TextView tvRatio43,
      @NonNull TextView tvRatio45, @NonNull TextView tvRatio916, @NonNull TextView tvRemoveAds,
      @NonNull TextView tvSaveExport, @NonNull EditText tvTitle,
      @NonNull OneBannerContainer viewBanner) {
    this.rootView = rootView;
    this.flAds = flAds;
    this.imBackPreExport = imBackPreExport;
    this.imRatio11 = imRatio11;
    this.imRatio169 = imRatio169;
    this.imRatio43 = imRatio43;
    this.imRatio45 = imRatio45;
    this.imRatio916 = imRatio916;
    this.linearRemoveWatermark = linearRemoveWatermark;
    this.llRatio11 = llRatio11;
    this.llRatio169 = llRatio169;
    this.llRatio43 = llRatio43;
    this.llRatio45 = llRatio45;
    this.llRatio916 = llRatio916;
    this.llRatioView = llRatioView;
    this.ln1080 = ln1080;
    this.ln360 = ln360;
    this.ln480 = ln480;
    this.ln640 = ln640;
    this.ln720 = ln720;
    this.root = root;
    this.switchMotion = switchMotion;
    this.switchMotionParent = switchMotionParent;
    this.switchRemoveWatermark = switchRemoveWatermark;
    this.tv1080 = tv1080;
    this.tv20fps = tv20fps;
    this.tv25fps = tv25fps;
    this.tv30fps = tv30fps;
    this.tv360 = tv360;
    this.tv480 = tv480;
    this.tv50fps = tv50fps;
    this.tv60fps = tv60fps;
    this.tv640 = tv640;
    this.tv720 = tv720;
    this.tvRatio11 = tvRatio11;
    this.tvRatio169 = tvRatio169;
    this.tvRatio43 = tvRatio43;
    this.tvRatio45 = tvRatio45;
    this.tvRatio916 = tvRatio916;
    this.tvRemoveAds = tvRemoveAds;
    this.tvSaveExport = tvSaveExport;
    this.tvTitle = tvTitle;
    this.viewBanner = viewBanner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PreviewExportBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PreviewExportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // left to the step below.
    View root = inflater.inflate(R.layout.activity_preview_export, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PreviewExportBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // The labeled block lets each failed lookup jump straight to the error code with id set.
    // Because checks follow field order, only the first absent id is reported: if both imRatio43
    // and tvTitle are missing, the message names imRatio43, and after restoring it the next bind
    // names tvTitle.
    missingId: {
      // findChildViewById searches below rootView by id and yields null when nothing matches; the
      // generic result is cast at this assignment, so a wrong view type throws ClassCastException
      // instead of returning null.
      FrameLayout flAds = ViewBindings.findChildViewById(rootView, R.id.flAds);
      if (flAds == null) {
        id = R.id.flAds;
        break missingId;
      }

      ImageView imBackPreExport = ViewBindings.findChildViewById(rootView, R.id.imBackPreExport);
      if (imBackPreExport == null) {
        id = R.id.imBackPreExport;
        break missingId;
      }

      ImageView imRatio11 = ViewBindings.findChildViewById(rootView, R.id.imRatio11);
      if (imRatio11 == null) {
        id = R.id.imRatio11;
        break missingId;
      }

      ImageView imRatio169 = ViewBindings.findChildViewById(rootView, R.id.imRatio169);
      if (imRatio169 == null) {
        id = R.id.imRatio169;
        break missingId;
      }

      ImageView imRatio43 = ViewBindings.findChildViewById(rootView, R.id.imRatio43);
      if (imRatio43 == null) {
        id = R.id.imRatio43;
        break missingId;
      }

      ImageView imRatio45 = ViewBindings.findChildViewById(rootView, R.id.imRatio45);
      if (imRatio45 == null) {
        id = R.id.imRatio45;
        break missingId;
      }

      ImageView imRatio916 = ViewBindings.findChildViewById(rootView, R.id.imRatio916);
      if (imRatio916 == null) {
        id = R.id.imRatio916;
        break missingId;
      }

      LinearLayout linearRemoveWatermark = ViewBindings.findChildViewById(rootView, R.id.linearRemoveWatermark);
      if (linearRemoveWatermark == null) {
        id = R.id.linearRemoveWatermark;
        break missingId;
      }

      LinearLayout llRatio11 = ViewBindings.findChildViewById(rootView, R.id.llRatio11);
      if (llRatio11 == null) {
        id = R.id.llRatio11;
        break missingId;
      }

      LinearLayout llRatio169 = ViewBindings.findChildViewById(rootView, R.id.llRatio169);
      if (llRatio169 == null) {
        id = R.id.llRatio169;
        break missingId;
      }

      LinearLayout llRatio43 = ViewBindings.findChildViewById(rootView, R.id.llRatio43);
      if (llRatio43 == null) {
        id = R.id.llRatio43;
        break missingId;
      }

      LinearLayout llRatio45 = ViewBindings.findChildViewById(rootView, R.id.llRatio45);
      if (llRatio45 == null) {
        id = R.id.llRatio45;
        break missingId;
      }

      LinearLayout llRatio916 = ViewBindings.findChildViewById(rootView, R.id.llRatio916);
      if (llRatio916 == null) {
        id = R.id.llRatio916;
        break missingId;
      }

      LinearLayout llRatioView = ViewBindings.findChildViewById(rootView, R.id.llRatioView);
      if (llRatioView == null) {
        id = R.id.llRatioView;
        break missingId;
      }

      LinearLayout ln1080 = ViewBindings.findChildViewById(rootView, R.id.ln1080);
      if (ln1080 == null) {
        id = R.id.ln1080;
        break missingId;
      }

      LinearLayout ln360 = ViewBindings.findChildViewById(rootView, R.id.ln360);
      if (ln360 == null) {
        id = R.id.ln360;
        break missingId;
      }

      LinearLayout ln480 = ViewBindings.findChildViewById(rootView, R.id.ln480);
      if (ln480 == null) {
        id = R.id.ln480;
        break missingId;
      }

      LinearLayout ln640 = ViewBindings.findChildViewById(rootView, R.id.ln640);
      if (ln640 == null) {
        id = R.id.ln640;
        break missingId;
      }

      LinearLayout ln720 = ViewBindings.findChildViewById(rootView, R.id.ln720);
      if (ln720 == null) {
        id = R.id.ln720;
        break missingId;
      }

      // The root cast sits among the lookups, so a root that is not a LinearLayout throws
      // ClassCastException only if every earlier id was found; a missing flAds, for example, is
      // reported first as a NullPointerException.
      LinearLayout root = (LinearLayout) rootView;

      // A view with this id of a type other than CustomSwitch fails at this assignment, not at the
      // null check.
      CustomSwitch switchMotion = ViewBindings.findChildViewById(rootView, R.id.switchMotion);
      if (switchMotion == null) {
        id = R.id.switchMotion;
        break missingId;
      }

      LinearLayout switchMotionParent = ViewBindings.findChildViewById(rootView, R.id.switchMotionParent);
      if (switchMotionParent == null) {
        id = R.id.switchMotionParent;
        break missingId;
      }

      CustomSwitch switchRemoveWatermark = ViewBindings.findChildViewById(rootView, R.id.switchRemoveWatermark);
      if (switchRemoveWatermark == null) {
        id = R.id.switchRemoveWatermark;
        break missingId;
      }

      TextView tv1080 = ViewBindings.findChildViewById(rootView, R.id.tv1080);
      if (tv1080 == null) {
        id = R.id.tv1080;
        break missingId;
      }

      TextView tv20fps = ViewBindings.findChildViewById(rootView, R.id.tv20fps);
      if (tv20fps == null) {
        id = R.id.tv20fps;
        break missingId;
      }

      TextView tv25fps = ViewBindings.findChildViewById(rootView, R.id.tv25fps);
      if (tv25fps == null) {
        id = R.id.tv25fps;
        break missingId;
      }

      TextView tv30fps = ViewBindings.findChildViewById(rootView, R.id.tv30fps);
      if (tv30fps == null) {
        id = R.id.tv30fps;
        break missingId;
      }

      TextView tv360 = ViewBindings.findChildViewById(rootView, R.id.tv360);
      if (tv360 == null) {
        id = R.id.tv360;
        break missingId;
      }

      TextView tv480 = ViewBindings.findChildViewById(rootView, R.id.tv480);
      if (tv480 == null) {
        id = R.id.tv480;
        break missingId;
      }

      TextView tv50fps = ViewBindings.findChildViewById(rootView, R.id.tv50fps);
      if (tv50fps == null) {
        id = R.id.tv50fps;
        break missingId;
      }

      TextView tv60fps = ViewBindings.findChildViewById(rootView, R.id.tv60fps);
      if (tv60fps == null) {
        id = R.id.tv60fps;
        break missingId;
      }

      TextView tv640 = ViewBindings.findChildViewById(rootView, R.id.tv640);
      if (tv640 == null) {
        id = R.id.tv640;
        break missingId;
      }

      TextView tv720 = ViewBindings.findChildViewById(rootView, R.id.tv720);
      if (tv720 == null) {
        id = R.id.tv720;
        break missingId;
      }

      TextView tvRatio11 = ViewBindings.findChildViewById(rootView, R.id.tvRatio11);
      if (tvRatio11 == null) {
        id = R.id.tvRatio11;
        break missingId;
      }

      TextView tvRatio169 = ViewBindings.findChildViewById(rootView, R.id.tvRatio169);
      if (tvRatio169 == null) {
        id = R.id.tvRatio169;
        break missingId;
      }

      TextView tvRatio43 = ViewBindings.findChildViewById(rootView, R.id.tvRatio43);
      if (tvRatio43 == null) {
        id = R.id.tvRatio43;
        break missingId;
      }

      TextView tvRatio45 = ViewBindings.findChildViewById(rootView, R.id.tvRatio45);
      if (tvRatio45 == null) {
        id = R.id.tvRatio45;
        break missingId;
      }

      TextView tvRatio916 = ViewBindings.findChildViewById(rootView, R.id.tvRatio916);
      if (tvRatio916 == null) {
        id = R.id.tvRatio916;
        break missingId;
      }

      TextView tvRemoveAds = ViewBindings.findChildViewById(rootView, R.id.tvRemoveAds);
      if (tvRemoveAds == null) {
        id = R.id.tvRemoveAds;
        break missingId;
      }

      TextView tvSaveExport = ViewBindings.findChildViewById(rootView, R.id.tvSaveExport);
      if (tvSaveExport == null) {
        id = R.id.tvSaveExport;
        break missingId;
      }

      // The id's view must be an EditText or a subclass; a plain TextView there throws
      // ClassCastException on this line.
      EditText tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      OneBannerContainer viewBanner = ViewBindings.findChildViewById(rootView, R.id.viewBanner);
      if (viewBanner == null) {
        id = R.id.viewBanner;
        break missingId;
      }

      // Reached only when all forty-one lookups returned non-null, which the field annotations
      // rely on.
      return new PreviewExportBinding((LinearLayout) rootView, flAds, imBackPreExport, imRatio11,
          imRatio169, imRatio43, imRatio45, imRatio916, linearRemoveWatermark, llRatio11,
          llRatio169, llRatio43, llRatio45, llRatio916, llRatioView, ln1080, ln360, ln480, ln640,
          ln720, root, switchMotion, switchMotionParent, switchRemoveWatermark, tv1080, tv20fps,
          tv25fps, tv30fps, tv360, tv480, tv50fps, tv60fps, tv640, tv720, tvRatio11, tvRatio169,
          tvRatio43, tvRatio45, tvRatio916, tvRemoveAds, tvSaveExport, tvTitle, viewBanner);
    }
    // getResourceName gives the package:type/name form of the id, making the message point at the
    // exact layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
