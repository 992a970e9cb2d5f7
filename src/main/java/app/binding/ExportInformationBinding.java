/*
 * Wraps one inflated screen layout so callers reach its views through typed final fields instead
 * of repeated id lookups. Callers either inflate the layout with one of the inflate methods or
 * pass an existing view tree to bind. Both paths end in bind, which looks up every required child
 * by id in a fixed order. It stops at the first child that is absent and throws; otherwise it
 * passes all of them to the private constructor. The resulting object holds nothing beyond these
 * references, so every field points into the one tree it was built from.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.CustomSwitch;

/**
 * Instances come only from bind, because the constructor is private; bind makes forty-two id
 * lookups and takes one more field from the root itself.
 */
public final class ExportInformationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flAds;

  @NonNull
  public final ImageView imBackSettingExportInfo;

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
   * Not found by id: bind fills this with the root view cast to LinearLayout, so it is the same
   * object that getRoot returns.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final CustomSwitch switchMotion;

  @NonNull
  public final LinearLayout switchMotionParent;

  @NonNull
  public final TextView tv1080;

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
  public final TextView tvMax1080;

  @NonNull
  public final TextView tvMax360;

  @NonNull
  public final TextView tvMax480;

  @NonNull
  public final TextView tvMax640;

  @NonNull
  public final TextView tvMax720;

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
  public final TextView tvSaveExport;

  @NonNull
  public final OneBannerContainer viewBanner;

  /**
   * Only stores references and checks nothing, so the non-null promise on every field rests on
   * bind having rejected each missing view before calling here.
   */
  private ExportInformationBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flAds,
      @NonNull ImageView imBackSettingExportInfo, @NonNull ImageView imRatio11,
      @NonNull ImageView imRatio169, @NonNull ImageView imRatio43, @NonNull ImageView imRatio45,
      @NonNull ImageView imRatio916, @NonNull LinearLayout llRatio11,
      @NonNull LinearLayout llRatio169, @NonNull LinearLayout llRatio43,
      @NonNull LinearLayout llRatio45, @NonNull LinearLayout llRatio916,
      @NonNull LinearLayout llRatioView, @NonNull LinearLayout ln1080, @NonNull LinearLayout ln360,
      @NonNull LinearLayout ln480, @NonNull LinearLayout ln640, @NonNull LinearLayout ln720,
      @NonNull LinearLayout rootContainer, @NonNull CustomSwitch switchMotion,
      @NonNull LinearLayout switchMotionParent, @NonNull TextView tv1080, @NonNull TextView tv20fps,
      @NonNull TextView tv25fps, @NonNull TextView tv30fps, @NonNull TextView tv360,
      @NonNull TextView tv480, @NonNull TextView tv50fps, @NonNull TextView tv60fps,
      @NonNull TextView tv640, @NonNull TextView tv720, @NonNull TextView tvMax1080,
      @NonNull TextView tvMax360, @NonNull TextView tvMax480, @NonNull TextView tvMax640,
      @NonNull TextView tvMax720, @NonNull TextView tvRatio11, @NonNull TextView tvRatio169,
      @NonNull TextView tvRatio43, @NonNull TextView tvRatio45, @NonNull TextView tvRatio916,
      @NonNull TextView tvSaveExport, @NonNull OneBannerContainer viewBanner) {
    this.rootView = rootView;
    this.flAds = flAds;
    this.imBackSettingExportInfo = imBackSettingExportInfo;
    this.imRatio11 = imRatio11;
    this.imRatio169 = imRatio169;
    this.imRatio43 = imRatio43;
    this.imRatio45 = imRatio45;
    this.imRatio916 = imRatio916;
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
    this.rootContainer = rootContainer;
    this.switchMotion = switchMotion;
    this.switchMotionParent = switchMotionParent;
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
    this.tvMax1080 = tvMax1080;
    this.tvMax360 = tvMax360;
    this.tvMax480 = tvMax480;
    this.tvMax640 = tvMax640;
    this.tvMax720 = tvMax720;
    this.tvRatio11 = tvRatio11;
    this.tvRatio169 = tvRatio169;
    this.tvRatio43 = tvRatio43;
    this.tvRatio45 = tvRatio45;
    this.tvRatio916 = tvRatio916;
    this.tvSaveExport = tvSaveExport;
    this.viewBanner = viewBanner;
  }

  /**
   * Returns the view that was inflated or passed to bind; this is the object a caller adds to a
   * window or parent when the binding was not attached on creation.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached; the caller must place getRoot into a hierarchy itself.
   */
  @NonNull
  public static ExportInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExportInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view by hand below lets the parent supply layout params for the
    // root without attaching it yet. Inflating with true would return the parent rather than the
    // new root, and bind would then search the wrong tree.
    View root = inflater.inflate(R.layout.activity_export_information, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, or addView is called on
    // null.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end here, so a layout missing any required id fails the same way as a
    // direct bind call on a bad tree.
    return bind(root);
  }

  /**
   * Fails fast instead of returning a partial binding: every field must resolve, or the method
   * throws before any object is built.
   */
  @NonNull
  public static ExportInformationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the first missing view can be reported by name.
    int id;
    // Every failed lookup jumps to the single error path after this labeled block. Reaching the
    // return at the end of the block means all lookups succeeded.
    missingId: {
      id = R.id.flAds;
      // findChildViewById searches the root's descendants; a null result means no view in this
      // tree carries the id.
      FrameLayout flAds = ViewBindings.findChildViewById(rootView, id);
      if (flAds == null) {
        break missingId;
      }

      id = R.id.imBackSettingExportInfo;
      ImageView imBackSettingExportInfo = ViewBindings.findChildViewById(rootView, id);
      if (imBackSettingExportInfo == null) {
        break missingId;
      }

      id = R.id.imRatio11;
      ImageView imRatio11 = ViewBindings.findChildViewById(rootView, id);
      if (imRatio11 == null) {
        break missingId;
      }

      id = R.id.imRatio169;
      ImageView imRatio169 = ViewBindings.findChildViewById(rootView, id);
      if (imRatio169 == null) {
        break missingId;
      }

      id = R.id.imRatio43;
      ImageView imRatio43 = ViewBindings.findChildViewById(rootView, id);
      if (imRatio43 == null) {
        break missingId;
      }

      id = R.id.imRatio45;
      ImageView imRatio45 = ViewBindings.findChildViewById(rootView, id);
      if (imRatio45 == null) {
        break missingId;
      }

      id = R.id.imRatio916;
      ImageView imRatio916 = ViewBindings.findChildViewById(rootView, id);
      if (imRatio916 == null) {
        break missingId;
      }

      id = R.id.llRatio11;
      LinearLayout llRatio11 = ViewBindings.findChildViewById(rootView, id);
      if (llRatio11 == null) {
        break missingId;
      }

      id = R.id.llRatio169;
      LinearLayout llRatio169 = ViewBindings.findChildViewById(rootView, id);
      if (llRatio169 == null) {
        break missingId;
      }

      id = R.id.llRatio43;
      LinearLayout llRatio43 = ViewBindings.findChildViewById(rootView, id);
      if (llRatio43 == null) {
        break missingId;
      }

      id = R.id.llRatio45;
      LinearLayout llRatio45 = ViewBindings.findChildViewById(rootView, id);
      if (llRatio45 == null) {
        break missingId;
      }

      id = R.id.llRatio916;
      LinearLayout llRatio916 = ViewBindings.findChildViewById(rootView, id);
      if (llRatio916 == null) {
        break missingId;
      }

      id = R.id.llRatioView;
      LinearLayout llRatioView = ViewBindings.findChildViewById(rootView, id);
      if (llRatioView == null) {
        break missingId;
      }

      id = R.id.ln1080;
      LinearLayout ln1080 = ViewBindings.findChildViewById(rootView, id);
      if (ln1080 == null) {
        break missingId;
      }

      id = R.id.ln360;
      LinearLayout ln360 = ViewBindings.findChildViewById(rootView, id);
      if (ln360 == null) {
        break missingId;
      }

      id = R.id.ln480;
      LinearLayout ln480 = ViewBindings.findChildViewById(rootView, id);
      if (ln480 == null) {
        break missingId;
      }

      id = R.id.ln640;
      LinearLayout ln640 = ViewBindings.findChildViewById(rootView, id);
      if (ln640 == null) {
        break missingId;
      }

      id = R.id.ln720;
      LinearLayout ln720 = ViewBindings.findChildViewById(rootView, id);
      if (ln720 == null) {
        break missingId;
      }

      // The root itself is cast here rather than searched for. If the root is not a LinearLayout,
      // this throws ClassCastException instead of reaching the missing-view error below.
      LinearLayout rootContainer = (LinearLayout) rootView;

      id = R.id.switchMotion;
      CustomSwitch switchMotion = ViewBindings.findChildViewById(rootView, id);
      if (switchMotion == null) {
        break missingId;
      }

      id = R.id.switchMotionParent;
      LinearLayout switchMotionParent = ViewBindings.findChildViewById(rootView, id);
      if (switchMotionParent == null) {
        break missingId;
      }

      // Lookups run in this fixed order and stop at the first failure. If tv20fps and tvMax360
      // were both absent, only tv20fps would be named, because id would still hold R.id.tv20fps
      // when the block is left.
      id = R.id.tv1080;
      TextView tv1080 = ViewBindings.findChildViewById(rootView, id);
      if (tv1080 == null) {
        break missingId;
      }

      id = R.id.tv20fps;
      TextView tv20fps = ViewBindings.findChildViewById(rootView, id);
      if (tv20fps == null) {
        break missingId;
      }

      id = R.id.tv25fps;
      TextView tv25fps = ViewBindings.findChildViewById(rootView, id);
      if (tv25fps == null) {
        break missingId;
      }

      id = R.id.tv30fps;
      TextView tv30fps = ViewBindings.findChildViewById(rootView, id);
      if (tv30fps == null) {
        break missingId;
      }

      id = R.id.tv360;
      TextView tv360 = ViewBindings.findChildViewById(rootView, id);
      if (tv360 == null) {
        break missingId;
      }

      id = R.id.tv480;
      TextView tv480 = ViewBindings.findChildViewById(rootView, id);
      if (tv480 == null) {
        break missingId;
      }

      id = R.id.tv50fps;
      TextView tv50fps = ViewBindings.findChildViewById(rootView, id);
      if (tv50fps == null) {
        break missingId;
      }

      id = R.id.tv60fps;
      TextView tv60fps = ViewBindings.findChildViewById(rootView, id);
      if (tv60fps == null) {
        break missingId;
      }

      id = R.id.tv640;
      TextView tv640 = ViewBindings.findChildViewById(rootView, id);
      if (tv640 == null) {
        break missingId;
      }

      id = R.id.tv720;
      TextView tv720 = ViewBindings.findChildViewById(rootView, id);
      if (tv720 == null) {
        break missingId;
      }

      id = R.id.tvMax1080;
      TextView tvMax1080 = ViewBindings.findChildViewById(rootView, id);
      if (tvMax1080 == null) {
        break missingId;
      }

      id = R.id.tvMax360;
      TextView tvMax360 = ViewBindings.findChildViewById(rootView, id);
      if (tvMax360 == null) {
        break missingId;
      }

      id = R.id.tvMax480;
      TextView tvMax480 = ViewBindings.findChildViewById(rootView, id);
      if (tvMax480 == null) {
        break missingId;
      }

      id = R.id.tvMax640;
      TextView tvMax640 = ViewBindings.findChildViewById(rootView, id);
      if (tvMax640 == null) {
        break missingId;
      }

      id = R.id.tvMax720;
      TextView tvMax720 = ViewBindings.findChildViewById(rootView, id);
      if (tvMax720 == null) {
        break missingId;
      }

      id = R.id.tvRatio11;
      TextView tvRatio11 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio11 == null) {
        break missingId;
      }

      id = R.id.tvRatio169;
      TextView tvRatio169 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio169 == null) {
        break missingId;
      }

      id = R.id.tvRatio43;
      TextView tvRatio43 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio43 == null) {
        break missingId;
      }

      id = R.id.tvRatio45;
      TextView tvRatio45 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio45 == null) {
        break missingId;
      }

      id = R.id.tvRatio916;
      TextView tvRatio916 = ViewBindings.findChildViewById(rootView, id);
      if (tvRatio916 == null) {
        break missingId;
      }

      id = R.id.tvSaveExport;
      TextView tvSaveExport = ViewBindings.findChildViewById(rootView, id);
      if (tvSaveExport == null) {
        break missingId;
      }

      id = R.id.viewBanner;
      OneBannerContainer viewBanner = ViewBindings.findChildViewById(rootView, id);
      if (viewBanner == null) {
        break missingId;
      }

      // Casting rootView again gives the same object already stored as rootContainer, so the two
      // fields share one view.
      return new ExportInformationBinding((LinearLayout) rootView, flAds, imBackSettingExportInfo,
          imRatio11, imRatio169, imRatio43, imRatio45, imRatio916, llRatio11, llRatio169, llRatio43,
          llRatio45, llRatio916, llRatioView, ln1080, ln360, ln480, ln640, ln720, rootContainer,
          switchMotion, switchMotionParent, tv1080, tv20fps, tv25fps, tv30fps, tv360, tv480,
          tv50fps, tv60fps, tv640, tv720, tvMax1080, tvMax360, tvMax480, tvMax640, tvMax720,
          tvRatio11, tvRatio169, tvRatio43, tvRatio45, tvRatio916, tvSaveExport, viewBanner);
    }
    // id still holds the value of the failing lookup, because each assignment comes just before
    // its lookup. getResourceName turns it into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning null, so the @NonNull promise of bind holds for every caller.
    // Callers see a NullPointerException naming the first absent view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
