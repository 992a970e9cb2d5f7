/*
 * Gives the slideshow editor screen typed, non-null handles on 93 views from
 * activity_video_slideshow_editor, plus the FrameLayout root. Both inflate overloads inflate that
 * layout without attaching and hand the result to bind, which can also be called directly on a
 * tree inflated elsewhere. bind looks each id up in a fixed order, alphabetical by field name, and
 * keeps the id under test in a local so the first absent view is reported by resource name in a
 * NullPointerException. Only after every lookup succeeds does it cast the root and call the
 * private constructor, so no instance holds a null field. The binding only stores references;
 * listeners, adapters and any pairing of tabs with pagers are left to its callers.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.ralviria.slideshowmaker.makerslideshow.R;

/**
 * Binds activity_video_slideshow_editor, the slideshow editor screen: preview, option tabs, their
 * panels and the tutorial overlay.
 */
public final class SlideshowEditorBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot; it is the very view bind received, not a
   * looked-up child, so no id check covers it and only the FrameLayout cast in bind constrains it.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fourteen FrameLayout fields start here; bind fills each from the id of the same name, and
   * the declared class must match the layout, because the generic lookup result is cast on
   * assignment and a mismatch throws ClassCastException rather than the missing-view exception.
   */
  @NonNull
  public final FrameLayout flAnimationPanel;

  @NonNull
  public final FrameLayout flBottomOption;

  @NonNull
  public final FrameLayout flFilterPanel;

  @NonNull
  public final FrameLayout flFramePanel;

  @NonNull
  public final FrameLayout flLocalMusicContainer;

  @NonNull
  public final FrameLayout flMotionPanel;

  @NonNull
  public final FrameLayout flMusicPanel;

  @NonNull
  public final FrameLayout flPhotoPanel;

  @NonNull
  public final FrameLayout flRatioPanel;

  @NonNull
  public final FrameLayout flSpeedPanel;

  @NonNull
  public final FrameLayout flTemplateLoading;

  @NonNull
  public final FrameLayout flTemplatePanel;

  @NonNull
  public final FrameLayout flTutorial;

  @NonNull
  public final FrameLayout flVideoPreview;

  /**
   * Twenty ImageView fields follow. Many form sets with a LinearLayout and a TextView sharing a
   * suffix: NoneAnimation, NoneFilter, NoneFrame, the five Ratio suffixes and the VideoEdit
   * entries. imNoneMusic has no LinearLayout or TextView partner. The binding keeps every part
   * separately, so code that restyles one entry must reach each member of its set itself.
   */
  @NonNull
  public final ImageView imNoneAnimation;

  @NonNull
  public final ImageView imNoneFilter;

  @NonNull
  public final ImageView imNoneFrame;

  @NonNull
  public final ImageView imNoneMusic;

  @NonNull
  public final ImageView imPlayVideo;

  /**
   * The Ratio suffixes 11, 169, 43, 45 and 916 each appear on an ImageView, a LinearLayout and a
   * TextView; adding or removing a suffix in the layout means changing three fields, three
   * constructor parameters and three lookups in bind.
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
  public final ImageView imTrackMusic;

  @NonNull
  public final ImageView imVideoEditAnimation;

  @NonNull
  public final ImageView imVideoEditFrame;

  @NonNull
  public final ImageView imVideoEditMotion;

  @NonNull
  public final ImageView imVideoEditMusic;

  @NonNull
  public final ImageView imVideoEditPhoto;

  @NonNull
  public final ImageView imVideoEditRatio;

  @NonNull
  public final ImageView imVideoEditSlide;

  @NonNull
  public final ImageView imVideoEditSpeed;

  @NonNull
  public final ImageView imVideoEditTemplate;

  /**
   * Twenty-five LinearLayout fields; there are ten llVideoEdit entries against nine imVideoEdit
   * images, because the Filter entry has a LinearLayout and a TextView but no ImageView.
   */
  @NonNull
  public final LinearLayout llAddImage;

  @NonNull
  public final LinearLayout llAddMusic;

  @NonNull
  public final LinearLayout llDeviceMusic;

  @NonNull
  public final LinearLayout llEditMusic;

  @NonNull
  public final LinearLayout llMuteMusic;

  @NonNull
  public final LinearLayout llNoneAnimation;

  @NonNull
  public final LinearLayout llNoneFilter;

  @NonNull
  public final LinearLayout llNoneFrame;

  @NonNull
  public final LinearLayout llOnlineMusic;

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

  /**
   * llTutorial and flTutorial are separate lookups of different classes, so both ids must exist
   * for bind to succeed even if a caller uses only one.
   */
  @NonNull
  public final LinearLayout llTutorial;

  @NonNull
  public final LinearLayout llVideoEditAnimation;

  @NonNull
  public final LinearLayout llVideoEditFilter;

  @NonNull
  public final LinearLayout llVideoEditFrame;

  @NonNull
  public final LinearLayout llVideoEditMotion;

  @NonNull
  public final LinearLayout llVideoEditMusic;

  @NonNull
  public final LinearLayout llVideoEditPhoto;

  @NonNull
  public final LinearLayout llVideoEditRatio;

  @NonNull
  public final LinearLayout llVideoEditSlide;

  @NonNull
  public final LinearLayout llVideoEditSpeed;

  @NonNull
  public final LinearLayout llVideoEditTemplate;

  /**
   * The binding only holds these RecyclerViews; adapters and layout managers are not set here, and
   * a RecyclerView shows no items until it has both.
   */
  @NonNull
  public final RecyclerView rcvDefaultMusic;

  @NonNull
  public final RecyclerView rvFilter;

  @NonNull
  public final RecyclerView rvSlide;

  /**
   * The SeekBar and tvSpeedValue are stored with no link between them, so any text reflecting the
   * bar's progress has to be written by a listener the caller attaches.
   */
  @NonNull
  public final SeekBar sbSpeed;

  /**
   * Each TabLayout shares a suffix with a ViewPager field (Animation, Frame, Template); the
   * binding does not join them, so tabs and pages stay independent until the caller connects each
   * pair.
   */
  @NonNull
  public final TabLayout tabAnimation;

  @NonNull
  public final TabLayout tabFrame;

  @NonNull
  public final TabLayout tabTemplate;

  /**
   * Twenty-three TextView fields, including tvExport, tvNameMusic, tvSpeedValue and the
   * tvMotionOn/tvMotionOff pair alongside the labels belonging to the None, Ratio and VideoEdit
   * sets.
   */
  @NonNull
  public final TextView tvExport;

  @NonNull
  public final TextView tvMotionOff;

  @NonNull
  public final TextView tvMotionOn;

  @NonNull
  public final TextView tvNameMusic;

  @NonNull
  public final TextView tvNoneAnimation;

  @NonNull
  public final TextView tvNoneFilter;

  @NonNull
  public final TextView tvNoneFrame;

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
  public final TextView tvSpeedValue;

  @NonNull
  public final TextView tvVideoEditAnimation;

  @NonNull
  public final TextView tvVideoEditFilter;

  @NonNull
  public final TextView tvVideoEditFrame;

  @NonNull
  public final TextView tvVideoEditMotion;

  @NonNull
  public final TextView tvVideoEditMusic;

  @NonNull
  public final TextView tvVideoEditPhoto;

  @NonNull
  public final TextView tvVideoEditRatio;

  @NonNull
  public final TextView tvVideoEditSlide;

  @NonNull
  public final TextView tvVideoEditSpeed;

  @NonNull
  public final TextView tvVideoEditTemplate;

  /**
   * Declared as plain View, so only the View API is available through it, and its lookup accepts a
   * view of any class.
   */
  @NonNull
  public final View viewMotionIndicator;

  /**
   * The three ViewPager fields are looked up last, so one of them is named in the exception only
   * if every earlier lookup succeeded.
   */
  @NonNull
  public final ViewPager vpAnimation;

  @NonNull
  public final ViewPager vpFrame;

  @NonNull
  public final ViewPager vpTemplate;

  /**
   * Private, so instances come only from bind. It stores each argument unchanged and checks
   * nothing, relying on bind having rejected null views first. Its parameter order must match the
   * argument list in bind exactly; many parameters share a type, so swapping two FrameLayouts or
   * two TextViews compiles silently and binds the wrong views.
   */
  private SlideshowEditorBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flAnimationPanel, @NonNull FrameLayout flBottomOption,
      @NonNull FrameLayout flFilterPanel, @NonNull FrameLayout flFramePanel,
      @NonNull FrameLayout flLocalMusicContainer, @NonNull FrameLayout flMotionPanel,
      @NonNull FrameLayout flMusicPanel, @NonNull FrameLayout flPhotoPanel,
      @NonNull FrameLayout flRatioPanel, @NonNull FrameLayout flSpeedPanel,
      @NonNull FrameLayout flTemplateLoading, @NonNull FrameLayout flTemplatePanel,
      @NonNull FrameLayout flTutorial, @NonNull FrameLayout flVideoPreview,
      @NonNull ImageView imNoneAnimation, @NonNull ImageView imNoneFilter,
      @NonNull ImageView imNoneFrame, @NonNull ImageView imNoneMusic,
      @NonNull ImageView imPlayVideo, @NonNull ImageView imRatio11, @NonNull ImageView imRatio169,
      @NonNull ImageView imRatio43, @NonNull ImageView imRatio45, @NonNull ImageView imRatio916,
      @NonNull ImageView imTrackMusic, @NonNull ImageView imVideoEditAnimation,
      @NonNull ImageView imVideoEditFrame, @NonNull ImageView imVideoEditMotion,
      @NonNull ImageView imVideoEditMusic, @NonNull ImageView imVideoEditPhoto,
      @NonNull ImageView imVideoEditRatio, @NonNull ImageView imVideoEditSlide,
      @NonNull ImageView imVideoEditSpeed, @NonNull ImageView imVideoEditTemplate,
      @NonNull LinearLayout llAddImage, @NonNull LinearLayout llAddMusic,
      @NonNull LinearLayout llDeviceMusic, @NonNull LinearLayout llEditMusic,
      @NonNull LinearLayout llMuteMusic, @NonNull LinearLayout llNoneAnimation,
      @NonNull LinearLayout llNoneFilter, @NonNull LinearLayout llNoneFrame,
      @NonNull LinearLayout llOnlineMusic, @NonNull LinearLayout llRatio11,
      @NonNull LinearLayout llRatio169, @NonNull LinearLayout llRatio43,
      @NonNull LinearLayout llRatio45, @NonNull LinearLayout llRatio916,
      @NonNull LinearLayout llTutorial, @NonNull LinearLayout llVideoEditAnimation,
      @NonNull LinearLayout llVideoEditFilter, @NonNull LinearLayout llVideoEditFrame,
      @NonNull LinearLayout llVideoEditMotion, @NonNull LinearLayout llVideoEditMusic,
      @NonNull LinearLayout llVideoEditPhoto, @NonNull LinearLayout llVideoEditRatio,
      @NonNull LinearLayout llVideoEditSlide, @NonNull LinearLayout llVideoEditSpeed,
      @NonNull LinearLayout llVideoEditTemplate, @NonNull RecyclerView rcvDefaultMusic,
      @NonNull RecyclerView rvFilter, @NonNull RecyclerView rvSlide, @NonNull SeekBar sbSpeed,
      @NonNull TabLayout tabAnimation, @NonNull TabLayout tabFrame, @NonNull TabLayout tabTemplate,
      @NonNull TextView tvExport, @NonNull TextView tvMotionOff, @NonNull TextView tvMotionOn,
      @NonNull TextView tvNameMusic, @NonNull TextView tvNoneAnimation,
      @NonNull TextView tvNoneFilter, @NonNull TextView tvNoneFrame, @NonNull TextView tvRatio11,
      @NonNull TextView tvRatio169, @NonNull TextView tvRatio43, @NonNull TextView tvRatio45,
      @NonNull TextView tvRatio916, @NonNull TextView tvSpeedValue,
      @NonNull TextView tvVideoEditAnimation, @NonNull TextView tvVideoEditFilter,
      @NonNull TextView tvVideoEditFrame, @NonNull TextView tvVideoEditMotion,
      @NonNull TextView tvVideoEditMusic, @NonNull TextView tvVideoEditPhoto,
      @NonNull TextView tvVideoEditRatio, @NonNull TextView tvVideoEditSlide,
      @NonNull TextView tvVideoEditSpeed, @NonNull TextView tvVideoEditTemplate,
      @NonNull View viewMotionIndicator, @NonNull ViewPager vpAnimation, @NonNull ViewPager vpFrame,
      @NonNull ViewPager vpTemplate) {
    // Every field is final and assigned once here, so a binding cannot be repointed; a different
    // view tree needs a new binding from bind.
    this.rootView = rootView;
    this.flAnimationPanel = flAnimationPanel;
    this.flBottomOption = flBottomOption;
    this.flFilterPanel = flFilterPanel;
    this.flFramePanel = flFramePanel;
    this.flLocalMusicContainer = flLocalMusicContainer;
    this.flMotionPanel = flMotionPanel;
    this.flMusicPanel = flMusicPanel;
    this.flPhotoPanel = flPhotoPanel;
    this.flRatioPanel = flRatioPanel;
    this.flSpeedPanel = flSpeedPanel;
    this.flTemplateLoading = flTemplateLoading;
    this.flTemplatePanel = flTemplatePanel;
    this.flTutorial = flTutorial;
    this.flVideoPreview = flVideoPreview;
    this.imNoneAnimation = imNoneAnimation;
    this.imNoneFilter = imNoneFilter;
    this.imNoneFrame = imNoneFrame;
    this.imNoneMusic = imNoneMusic;
    this.imPlayVideo = imPlayVideo;
    this.imRatio11 = imRatio11;
    this.imRatio169 = imRatio169;
    this.imRatio43 = imRatio43;
    this.imRatio45 = imRatio45;
    this.imRatio916 = imRatio916;
    this.imTrackMusic = imTrackMusic;
    this.imVideoEditAnimation = imVideoEditAnimation;
    this.imVideoEditFrame = imVideoEditFrame;
    this.imVideoEditMotion = imVideoEditMotion;
    this.imVideoEditMusic = imVideoEditMusic;
    this.imVideoEditPhoto = imVideoEditPhoto;
    this.imVideoEditRatio = imVideoEditRatio;
    this.imVideoEditSlide = imVideoEditSlide;
    this.imVideoEditSpeed = imVideoEditSpeed;
    this.imVideoEditTemplate = imVideoEditTemplate;
    this.llAddImage = llAddImage;
    this.llAddMusic = llAddMusic;
    this.llDeviceMusic = llDeviceMusic;
    this.llEditMusic = llEditMusic;
    this.llMuteMusic = llMuteMusic;
    this.llNoneAnimation = llNoneAnimation;
    this.llNoneFilter = llNoneFilter;
    this.llNoneFrame = llNoneFrame;
    this.llOnlineMusic = llOnlineMusic;
    this.llRatio11 = llRatio11;
    this.llRatio169 = llRatio169;
    this.llRatio43 = llRatio43;
    this.llRatio45 = llRatio45;
    this.llRatio916 = llRatio916;
    this.llTutorial = llTutorial;
    this.llVideoEditAnimation = llVideoEditAnimation;
    this.llVideoEditFilter = llVideoEditFilter;
    this.llVideoEditFrame = llVideoEditFrame;
    this.llVideoEditMotion = llVideoEditMotion;
    this.llVideoEditMusic = llVideoEditMusic;
    this.llVideoEditPhoto = llVideoEditPhoto;
    this.llVideoEditRatio = llVideoEditRatio;
    this.llVideoEditSlide = llVideoEditSlide;
    this.llVideoEditSpeed = llVideoEditSpeed;
    this.llVideoEditTemplate = llVideoEditTemplate;
    this.rcvDefaultMusic = rcvDefaultMusic;
    this.rvFilter = rvFilter;
    this.rvSlide = rvSlide;
    this.sbSpeed = sbSpeed;
    this.tabAnimation = tabAnimation;
    this.tabFrame = tabFrame;
    this.tabTemplate = tabTemplate;
    this.tvExport = tvExport;
    this.tvMotionOff = tvMotionOff;
    this.tvMotionOn = tvMotionOn;
    this.tvNameMusic = tvNameMusic;
    this.tvNoneAnimation = tvNoneAnimation;
    this.tvNoneFilter = tvNoneFilter;
    this.tvNoneFrame = tvNoneFrame;
    this.tvRatio11 = tvRatio11;
    this.tvRatio169 = tvRatio169;
    this.tvRatio43 = tvRatio43;
    this.tvRatio45 = tvRatio45;
    this.tvRatio916 = tvRatio916;
    this.tvSpeedValue = tvSpeedValue;
    this.tvVideoEditAnimation = tvVideoEditAnimation;
    this.tvVideoEditFilter = tvVideoEditFilter;
    this.tvVideoEditFrame = tvVideoEditFrame;
    this.tvVideoEditMotion = tvVideoEditMotion;
    this.tvVideoEditMusic = tvVideoEditMusic;
    this.tvVideoEditPhoto = tvVideoEditPhoto;
    this.tvVideoEditRatio = tvVideoEditRatio;
    this.tvVideoEditSlide = tvVideoEditSlide;
    this.tvVideoEditSpeed = tvVideoEditSpeed;
    this.tvVideoEditTemplate = tvVideoEditTemplate;
    this.viewMotionIndicator = viewMotionIndicator;
    this.vpAnimation = vpAnimation;
    this.vpFrame = vpFrame;
    this.vpTemplate = vpTemplate;
  }

  /**
   * Overrides ViewBinding.getRoot with the narrower FrameLayout return type, so callers get
   * FrameLayout methods without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the layout_ attributes on the XML root are not resolved against any
   * parent type; the three-argument form supplies a container when one is known.
   */
  @NonNull
  public static SlideshowEditorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SlideshowEditorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false makes inflate return the layout's own root instead of parent, which
    // bind needs for its FrameLayout cast. Attaching is done by the addView below, before bind
    // runs. If bind then throws, the root is already inside parent. When attachToParent is true,
    // parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_video_slideshow_editor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks all 93 ids through ViewBindings.findChildViewById under rootView, in alphabetical order
   * of field name. The root must be a FrameLayout; that cast happens only after every lookup
   * succeeds, at construction.
   */
  @NonNull
  public static SlideshowEditorBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so a missing view is named in the exception.
    int id;
    // Breaking out of this block is the only way to reach the exception below; the block ends in a
    // return, so a complete run never falls through to it.
    missingId: {
      id = R.id.flAnimationPanel;
      FrameLayout flAnimationPanel = ViewBindings.findChildViewById(rootView, id);
      if (flAnimationPanel == null) {
        break missingId;
      }

      id = R.id.flBottomOption;
      FrameLayout flBottomOption = ViewBindings.findChildViewById(rootView, id);
      if (flBottomOption == null) {
        break missingId;
      }

      // Example: if the layout lacked both flFilterPanel and imPlayVideo, the run stops at this
      // third check with id set to R.id.flFilterPanel, the message names only that id, and
      // imPlayVideo is never looked up.
      id = R.id.flFilterPanel;
      FrameLayout flFilterPanel = ViewBindings.findChildViewById(rootView, id);
      if (flFilterPanel == null) {
        break missingId;
      }

      id = R.id.flFramePanel;
      FrameLayout flFramePanel = ViewBindings.findChildViewById(rootView, id);
      if (flFramePanel == null) {
        break missingId;
      }

      id = R.id.flLocalMusicContainer;
      FrameLayout flLocalMusicContainer = ViewBindings.findChildViewById(rootView, id);
      if (flLocalMusicContainer == null) {
        break missingId;
      }

      id = R.id.flMotionPanel;
      FrameLayout flMotionPanel = ViewBindings.findChildViewById(rootView, id);
      if (flMotionPanel == null) {
        break missingId;
      }

      id = R.id.flMusicPanel;
      FrameLayout flMusicPanel = ViewBindings.findChildViewById(rootView, id);
      if (flMusicPanel == null) {
        break missingId;
      }

      id = R.id.flPhotoPanel;
      FrameLayout flPhotoPanel = ViewBindings.findChildViewById(rootView, id);
      if (flPhotoPanel == null) {
        break missingId;
      }

      id = R.id.flRatioPanel;
      FrameLayout flRatioPanel = ViewBindings.findChildViewById(rootView, id);
      if (flRatioPanel == null) {
        break missingId;
      }

      id = R.id.flSpeedPanel;
      FrameLayout flSpeedPanel = ViewBindings.findChildViewById(rootView, id);
      if (flSpeedPanel == null) {
        break missingId;
      }

      id = R.id.flTemplateLoading;
      FrameLayout flTemplateLoading = ViewBindings.findChildViewById(rootView, id);
      if (flTemplateLoading == null) {
        break missingId;
      }

      id = R.id.flTemplatePanel;
      FrameLayout flTemplatePanel = ViewBindings.findChildViewById(rootView, id);
      if (flTemplatePanel == null) {
        break missingId;
      }

      id = R.id.flTutorial;
      FrameLayout flTutorial = ViewBindings.findChildViewById(rootView, id);
      if (flTutorial == null) {
        break missingId;
      }

      id = R.id.flVideoPreview;
      FrameLayout flVideoPreview = ViewBindings.findChildViewById(rootView, id);
      if (flVideoPreview == null) {
        break missingId;
      }

      // The ImageView checks begin here; each result is cast to ImageView on assignment, so a view
      // of another class under one of these ids throws ClassCastException at this point rather
      // than breaking out.
      id = R.id.imNoneAnimation;
      ImageView imNoneAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imNoneAnimation == null) {
        break missingId;
      }

      id = R.id.imNoneFilter;
      ImageView imNoneFilter = ViewBindings.findChildViewById(rootView, id);
      if (imNoneFilter == null) {
        break missingId;
      }

      id = R.id.imNoneFrame;
      ImageView imNoneFrame = ViewBindings.findChildViewById(rootView, id);
      if (imNoneFrame == null) {
        break missingId;
      }

      id = R.id.imNoneMusic;
      ImageView imNoneMusic = ViewBindings.findChildViewById(rootView, id);
      if (imNoneMusic == null) {
        break missingId;
      }

      id = R.id.imPlayVideo;
      ImageView imPlayVideo = ViewBindings.findChildViewById(rootView, id);
      if (imPlayVideo == null) {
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

      id = R.id.imTrackMusic;
      ImageView imTrackMusic = ViewBindings.findChildViewById(rootView, id);
      if (imTrackMusic == null) {
        break missingId;
      }

      id = R.id.imVideoEditAnimation;
      ImageView imVideoEditAnimation = ViewBindings.findChildViewById(rootView, id);
      if (imVideoEditAnimation == null) {
        break missingId;
      }

      id = R.id.imVideoEditFrame;
      ImageView imVideoEditFrame = ViewBindings.findChildViewById(rootView, id);
      if (imVideoEditFrame == null) {
        break missingId;
      }

      id = R.id.imVideoEditMotion;
      ImageView imVideoEditMotion = ViewBindings.findChildViewById(rootView, id);
      if (imVideoEditMotion == null) {
        break missingId;
      }

      id = R.id.imVideoEditMusic;
      ImageView imVideoEditMusic = ViewBindings.findChildViewById(rootView, id);
      if (imVideoEditMusic == null) {
        break missingId;
      }

      id = R.id.imVideoEditPhoto;
      ImageView imVideoEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (imVideoEditPhoto == null) {
        break missingId;
      }

      id = R.id.imVideoEditRatio;
      ImageView imVideoEditRatio = ViewBindings.findChildViewById(rootView, id);
      if (imVideoEditRatio == null) {
        break missingId;
      }

      id = R.id.imVideoEditSlide;
      ImageView imVideoEditSlide = ViewBindings.findChildViewById(rootView, id);
      if (imVideoEditSlide == null) {
        break missingId;
      }

      id = R.id.imVideoEditSpeed;
      ImageView imVideoEditSpeed = ViewBindings.findChildViewById(rootView, id);
      if (imVideoEditSpeed == null) {
        break missingId;
      }

      id = R.id.imVideoEditTemplate;
      ImageView imVideoEditTemplate = ViewBindings.findChildViewById(rootView, id);
      if (imVideoEditTemplate == null) {
        break missingId;
      }

      // The LinearLayout checks start here; no lookup depends on an earlier result, so their order
      // only decides which id is named when several are absent.
      id = R.id.llAddImage;
      LinearLayout llAddImage = ViewBindings.findChildViewById(rootView, id);
      if (llAddImage == null) {
        break missingId;
      }

      id = R.id.llAddMusic;
      LinearLayout llAddMusic = ViewBindings.findChildViewById(rootView, id);
      if (llAddMusic == null) {
        break missingId;
      }

      id = R.id.llDeviceMusic;
      LinearLayout llDeviceMusic = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceMusic == null) {
        break missingId;
      }

      id = R.id.llEditMusic;
      LinearLayout llEditMusic = ViewBindings.findChildViewById(rootView, id);
      if (llEditMusic == null) {
        break missingId;
      }

      id = R.id.llMuteMusic;
      LinearLayout llMuteMusic = ViewBindings.findChildViewById(rootView, id);
      if (llMuteMusic == null) {
        break missingId;
      }

      id = R.id.llNoneAnimation;
      LinearLayout llNoneAnimation = ViewBindings.findChildViewById(rootView, id);
      if (llNoneAnimation == null) {
        break missingId;
      }

      id = R.id.llNoneFilter;
      LinearLayout llNoneFilter = ViewBindings.findChildViewById(rootView, id);
      if (llNoneFilter == null) {
        break missingId;
      }

      id = R.id.llNoneFrame;
      LinearLayout llNoneFrame = ViewBindings.findChildViewById(rootView, id);
      if (llNoneFrame == null) {
        break missingId;
      }

      id = R.id.llOnlineMusic;
      LinearLayout llOnlineMusic = ViewBindings.findChildViewById(rootView, id);
      if (llOnlineMusic == null) {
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

      id = R.id.llTutorial;
      LinearLayout llTutorial = ViewBindings.findChildViewById(rootView, id);
      if (llTutorial == null) {
        break missingId;
      }

      id = R.id.llVideoEditAnimation;
      LinearLayout llVideoEditAnimation = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditAnimation == null) {
        break missingId;
      }

      id = R.id.llVideoEditFilter;
      LinearLayout llVideoEditFilter = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditFilter == null) {
        break missingId;
      }

      id = R.id.llVideoEditFrame;
      LinearLayout llVideoEditFrame = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditFrame == null) {
        break missingId;
      }

      id = R.id.llVideoEditMotion;
      LinearLayout llVideoEditMotion = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditMotion == null) {
        break missingId;
      }

      id = R.id.llVideoEditMusic;
      LinearLayout llVideoEditMusic = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditMusic == null) {
        break missingId;
      }

      id = R.id.llVideoEditPhoto;
      LinearLayout llVideoEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditPhoto == null) {
        break missingId;
      }

      id = R.id.llVideoEditRatio;
      LinearLayout llVideoEditRatio = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditRatio == null) {
        break missingId;
      }

      id = R.id.llVideoEditSlide;
      LinearLayout llVideoEditSlide = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditSlide == null) {
        break missingId;
      }

      id = R.id.llVideoEditSpeed;
      LinearLayout llVideoEditSpeed = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditSpeed == null) {
        break missingId;
      }

      id = R.id.llVideoEditTemplate;
      LinearLayout llVideoEditTemplate = ViewBindings.findChildViewById(rootView, id);
      if (llVideoEditTemplate == null) {
        break missingId;
      }

      // RecyclerView, SeekBar and TabLayout checks follow; the AndroidX RecyclerView and Material
      // TabLayout types are fixed by the declarations, so the layout must use those classes or
      // subclasses of them for the casts to pass.
      id = R.id.rcvDefaultMusic;
      RecyclerView rcvDefaultMusic = ViewBindings.findChildViewById(rootView, id);
      if (rcvDefaultMusic == null) {
        break missingId;
      }

      id = R.id.rvFilter;
      RecyclerView rvFilter = ViewBindings.findChildViewById(rootView, id);
      if (rvFilter == null) {
        break missingId;
      }

      id = R.id.rvSlide;
      RecyclerView rvSlide = ViewBindings.findChildViewById(rootView, id);
      if (rvSlide == null) {
        break missingId;
      }

      id = R.id.sbSpeed;
      SeekBar sbSpeed = ViewBindings.findChildViewById(rootView, id);
      if (sbSpeed == null) {
        break missingId;
      }

      id = R.id.tabAnimation;
      TabLayout tabAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tabAnimation == null) {
        break missingId;
      }

      id = R.id.tabFrame;
      TabLayout tabFrame = ViewBindings.findChildViewById(rootView, id);
      if (tabFrame == null) {
        break missingId;
      }

      id = R.id.tabTemplate;
      TabLayout tabTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tabTemplate == null) {
        break missingId;
      }

      // TextView checks; a widget extending TextView, such as a Button, would also pass the cast,
      // while one that does not throws ClassCastException.
      id = R.id.tvExport;
      TextView tvExport = ViewBindings.findChildViewById(rootView, id);
      if (tvExport == null) {
        break missingId;
      }

      id = R.id.tvMotionOff;
      TextView tvMotionOff = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionOff == null) {
        break missingId;
      }

      id = R.id.tvMotionOn;
      TextView tvMotionOn = ViewBindings.findChildViewById(rootView, id);
      if (tvMotionOn == null) {
        break missingId;
      }

      id = R.id.tvNameMusic;
      TextView tvNameMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvNameMusic == null) {
        break missingId;
      }

      id = R.id.tvNoneAnimation;
      TextView tvNoneAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneAnimation == null) {
        break missingId;
      }

      id = R.id.tvNoneFilter;
      TextView tvNoneFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneFilter == null) {
        break missingId;
      }

      id = R.id.tvNoneFrame;
      TextView tvNoneFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvNoneFrame == null) {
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

      id = R.id.tvSpeedValue;
      TextView tvSpeedValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSpeedValue == null) {
        break missingId;
      }

      id = R.id.tvVideoEditAnimation;
      TextView tvVideoEditAnimation = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditAnimation == null) {
        break missingId;
      }

      id = R.id.tvVideoEditFilter;
      TextView tvVideoEditFilter = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditFilter == null) {
        break missingId;
      }

      id = R.id.tvVideoEditFrame;
      TextView tvVideoEditFrame = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditFrame == null) {
        break missingId;
      }

      id = R.id.tvVideoEditMotion;
      TextView tvVideoEditMotion = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditMotion == null) {
        break missingId;
      }

      id = R.id.tvVideoEditMusic;
      TextView tvVideoEditMusic = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditMusic == null) {
        break missingId;
      }

      id = R.id.tvVideoEditPhoto;
      TextView tvVideoEditPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditPhoto == null) {
        break missingId;
      }

      id = R.id.tvVideoEditRatio;
      TextView tvVideoEditRatio = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditRatio == null) {
        break missingId;
      }

      id = R.id.tvVideoEditSlide;
      TextView tvVideoEditSlide = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditSlide == null) {
        break missingId;
      }

      id = R.id.tvVideoEditSpeed;
      TextView tvVideoEditSpeed = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditSpeed == null) {
        break missingId;
      }

      id = R.id.tvVideoEditTemplate;
      TextView tvVideoEditTemplate = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoEditTemplate == null) {
        break missingId;
      }

      // No narrowing past View happens here, so any class carrying this id satisfies the check and
      // only absence ends the run.
      id = R.id.viewMotionIndicator;
      View viewMotionIndicator = ViewBindings.findChildViewById(rootView, id);
      if (viewMotionIndicator == null) {
        break missingId;
      }

      // Last three checks; the type is androidx.viewpager.widget.ViewPager, and ViewPager2 does
      // not extend it, so the layout must use this class for the cast to pass.
      id = R.id.vpAnimation;
      ViewPager vpAnimation = ViewBindings.findChildViewById(rootView, id);
      if (vpAnimation == null) {
        break missingId;
      }

      id = R.id.vpFrame;
      ViewPager vpFrame = ViewBindings.findChildViewById(rootView, id);
      if (vpFrame == null) {
        break missingId;
      }

      id = R.id.vpTemplate;
      ViewPager vpTemplate = ViewBindings.findChildViewById(rootView, id);
      if (vpTemplate == null) {
        break missingId;
      }

      // Reached only when all 93 lookups returned non-null views. The cast of rootView sits
      // outside the label's reach, so a non-FrameLayout root throws ClassCastException rather than
      // the missing-view message. Arguments mirror the constructor's parameters one for one.
      return new SlideshowEditorBinding((FrameLayout) rootView, flAnimationPanel, flBottomOption,
          flFilterPanel, flFramePanel, flLocalMusicContainer, flMotionPanel, flMusicPanel,
          flPhotoPanel, flRatioPanel, flSpeedPanel, flTemplateLoading, flTemplatePanel, flTutorial,
          flVideoPreview, imNoneAnimation, imNoneFilter, imNoneFrame, imNoneMusic, imPlayVideo,
          imRatio11, imRatio169, imRatio43, imRatio45, imRatio916, imTrackMusic,
          imVideoEditAnimation, imVideoEditFrame, imVideoEditMotion, imVideoEditMusic,
          imVideoEditPhoto, imVideoEditRatio, imVideoEditSlide, imVideoEditSpeed,
          imVideoEditTemplate, llAddImage, llAddMusic, llDeviceMusic, llEditMusic, llMuteMusic,
          llNoneAnimation, llNoneFilter, llNoneFrame, llOnlineMusic, llRatio11, llRatio169,
          llRatio43, llRatio45, llRatio916, llTutorial, llVideoEditAnimation, llVideoEditFilter,
          llVideoEditFrame, llVideoEditMotion, llVideoEditMusic, llVideoEditPhoto, llVideoEditRatio,
          llVideoEditSlide, llVideoEditSpeed, llVideoEditTemplate, rcvDefaultMusic, rvFilter,
          rvSlide, sbSpeed, tabAnimation, tabFrame, tabTemplate, tvExport, tvMotionOff, tvMotionOn,
          tvNameMusic, tvNoneAnimation, tvNoneFilter, tvNoneFrame, tvRatio11, tvRatio169, tvRatio43,
          tvRatio45, tvRatio916, tvSpeedValue, tvVideoEditAnimation, tvVideoEditFilter,
          tvVideoEditFrame, tvVideoEditMotion, tvVideoEditMusic, tvVideoEditPhoto, tvVideoEditRatio,
          tvVideoEditSlide, tvVideoEditSpeed, tvVideoEditTemplate, viewMotionIndicator, vpAnimation,
          vpFrame, vpTemplate);
    }
    // id still holds the value from the lookup that broke out, so getResourceName turns it into
    // the package:type/entry form for the message, naming the absent view rather than showing its
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown before any instance is built, so a caller never receives a binding with only some of
    // its views filled in.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
