/*
 * Runs the slideshow editor screen. It decodes the photos named in the launching intent into three
 * parallel bitmap lists on a background task, and initEditor then builds one shared
 * AnimationModel, the AnimationView preview, and pager adapters for animations, frames and
 * templates, after which bindClickListeners wires the option bar. Most edits (transition,
 * animation, frame, music, ratio, speed, motion) write into editModel and then rebuild the preview
 * with the reset, configure, prepare and start sequence of refreshPreview or a copy of it. Filters
 * and photo edits run on BitmapLoadThread, which reads editedBitmaps off the main thread and
 * writes results into animBitmaps on the main thread. Remote catalogues come through
 * ApiDataLoader, downloads are gated by purchase status and dialogs, and exportVideo hands the
 * model, image paths and canvas settings to PreviewExportActivity.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PointF;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.bumptech.glide.Glide;
import com.core.adslib.sdk.AdManager;
import com.core.adslib.sdk.RewardedVideoListener;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.core.adslib.sdk.viewcustom.OneBannerContainer;
import com.google.gson.Gson;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.model.AnimationItemModel;
import com.ralviria.slideshowmaker.makerslideshow.model.FilterModel;
import com.ralviria.slideshowmaker.makerslideshow.model.MusicDefaultModel;
import com.ralviria.slideshowmaker.makerslideshow.model.ProcessVideoModel;
import com.ralviria.slideshowmaker.makerslideshow.model.SlideModel;
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimResponse;
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimationLottieModel;
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimationLottieParentModel;
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameCategory;
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameItem;
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameModel;
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameResponse;
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateCategory;
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateItem;
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateResponse;
import com.ralviria.slideshowmaker.makerslideshow.videoanimation.AnimationView;
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.PhotoSlideView;
import com.safedk.android.utils.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

import app.adapter.FilterAdapter;
import app.adapter.MusicDefaultAdapter;
import app.adapter.MusicPagerAdapter;
import app.adapter.SlideAdapter;
import app.analytics.AnalyticsLogger;
import animation.AnimationModel;
import model.AnimationMath;
import dalnerex.AdGatedActivity;
import app.permissions.BaseViewBindingActivity;
import app.common.AppUtils;
import app.common.AssetCatalog;
import app.common.AsyncTaskCoroutine;
import app.common.MediaFileUtils;
import app.common.PrefsHelper;
import app.binding.SlideshowEditorBinding;
import app.dialog.AnimationDialog;
import app.dialog.BottomDiscardDialog;
import app.dialog.DownloadDialog;
import app.dialog.CountDownRewardDialog;
import app.dialog.FrameDownloadDialog;
import app.dialog.GifDialog;
import app.dialog.TemplateDownloadDialog;
import app.dialog.UpgradeDialog;
import app.downloader.DownloadTask;
import app.filter.FilterNames;
import app.filter.LutFilterProcessor;
import app.picker.AnimationFragment;
import app.picker.FramePickerFragment;
import app.picker.MusicPickerFragment;
import app.picker.TemplateFragment;
import frame.FrameView;
import app.remote.ApiDataLoader;
import app.slideshow.transition.SlideCatalog;
import style.SlideStyle;
import util.MathUtils;
import slideshow.SlideEntry;

/**
 * The activity itself is the listener for the frame view, photo strip, slide list, animation and
 * frame pickers, filter list, watermark, default music list and discard dialog, so each picker
 * reports back here and the handler updates editModel before rebuilding the preview.
 */
public class VideoSlideshowEditorActivity extends BaseViewBindingActivity<SlideshowEditorBinding>
        implements FrameView.Listener, PhotoSlideView.PhotoSlideListener, SlideAdapter.SlideListener,
        AnimationFragment.AnimationListener, FramePickerFragment.FrameSelectionListener, FilterAdapter.FilterListener,
        AnimationView.WatermarkListener, MusicDefaultAdapter.MusicDefaultListener, BottomDiscardDialog.ConfirmListener {

    /**
     * Static handle to the running editor, set in onCreate and cleared in releaseResources when
     * the activity is destroyed.
     */
    @SuppressLint("StaticFieldLeak")
    public static VideoSlideshowEditorActivity instance;
    /**
     * Photo strip under the photo panel; it stays null until showPhotoPanel first runs, and every
     * caller checks for null before using it.
     */
    private PhotoSlideView slideView;
    /**
     * Decoded photos handed to PhotoSlideView; filters never write into this list.
     */
    private ArrayList<Bitmap> slideBitmaps;
    private SlideAdapter slideAdapter;
    private MusicPagerAdapter animAdapter;
    private MusicPagerAdapter frameAdapter;
    private MusicPagerAdapter templateAdapter;
    private FilterAdapter filterAdapter;
    private PrefsHelper prefs;
    private MusicDefaultAdapter musicAdapter;
    private MusicPickerFragment musicFragment;
    /**
     * Bitmaps the preview actually animates; BitmapLoadThread replaces entries here with filtered
     * copies, and onItemReordered keeps its order in step with imagePaths.
     */
    public ArrayList<Bitmap> animBitmaps;
    /**
     * Source images for filtering, index aligned with imagePaths; a photo edit replaces the entry
     * at its position, and every filter pass reads from here so filters never stack on top of each
     * other.
     */
    private ArrayList<Bitmap> editedBitmaps;
    /**
     * Settings shared by the preview and the export screen (transition, animation, frame path,
     * music path, filter, speed, motion); created in initEditor, so it is null before the images
     * finish loading.
     */
    private AnimationModel editModel;
    private AnimationView animationView;
    private boolean paused;
    private Context context;
    /**
     * Allowed speed multipliers, with x the lowest and y the highest, derived in initEditor as the
     * inverse of the speed range from AnimationMath.
     */
    private PointF zoomRange;
    /**
     * Both imageCount and slideTotal are set to the number of decoded bitmaps in initEditor;
     * BitmapLoadThread sizes its result array from imageCount.
     */
    private int imageCount;
    private AdManager adManager;
    private int slideTotal;
    /**
     * Fixed at 1.0 in initEditor and passed to every LutFilterProcessor.applyFilter call.
     */
    private float scale;
    private BottomDiscardDialog exitDialog;
    private CountDownRewardDialog watermarkDialog;
    /**
     * Thumbnail width in pixels (80dp, computed in onCreate); applyBitmaps scales filtered
     * thumbnails to this width.
     */
    public int thumbSize = 0;
    /**
     * Image paths in slide order; onItemReordered moves entries, onAddImagesResult appends, and
     * the list is passed whole to export and by index to the photo editor.
     */
    private final ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Canvas size in pixels, kept even by setCanvasSize; it defaults to 480 square until
     * restoreRatioConfig reads the saved ratio.
     */
    private int canvasWidth = 480;
    private int canvasHeight = 480;
    private int resolution = 480;
    private float frameRate = 30.0f;
    /**
     * Playback speed multiplier chosen on the speed bar; each rebuild stores its inverse in
     * editModel.speedFactor, so a zoom of 2 gives a speed factor of 0.5.
     */
    private float zoom = 1.0f;
    /**
     * One of five exact float values (1, 4/3, 0.8, 16/9, 0.5625) written by the ratio handlers and
     * compared exactly in restoreRatioConfig.
     */
    private float ratio = 1.0f;
    /**
     * Whether preview audio is muted; every rebuild passes it back to the freshly reset
     * AnimationView through setMusicMuted.
     */
    boolean muted = false;
    private final ArrayList<SlideModel> slides = new ArrayList<>();
    private final ArrayList<FilterModel> filters = new ArrayList<>();
    private boolean motionEnabled = true;
    /**
     * Set by the network callbacks once an answer arrives, so reopening the animation, frame or
     * template panel fetches again only when no answer has come yet.
     */
    private boolean animationLoaded = false;
    private boolean frameLoaded = false;
    private boolean templatesLoaded = false;
    private final int noSelection = -1;
    private final ArrayList<MusicDefaultModel> musicList = new ArrayList<>();
    /**
     * Music chosen before this screen, read from the intent in onCreate; an id of 0 means a track
     * from the built-in list, whose row musicPosition names.
     */
    private String musicPath = null;
    private String musicName = null;
    private int musicId = -1;
    private int musicPosition = -1;
    /**
     * Template that is applied; it is set only once all three of the template's files exist
     * locally, and null means the preview runs without a template.
     */
    private TemplateItem selectedTemplate = null;
    private boolean templateMode = false;
    /**
     * Row of the built-in music list that was last played; onMusicToggle and setMusicMuted use it
     * to restore that track on unmute.
     */
    private int musicPos = 0;
    /**
     * True while downloadTemplateAssets has a download thread running; setCanvasSize leaves the
     * template loading overlay visible while it is set.
     */
    private boolean downloading = false;
    /**
     * Maps "editImage_" plus a position to that position for every photo edited in this session;
     * the values are sent to export as the list of edited slides.
     */
    private final HashMap<String, Integer> editedIndexes = new HashMap<>();
    /**
     * Page and row of the template that matches AssetCatalog.selectedTemplate, found while the
     * template pages are built.
     */
    int templateCategoryIndex = 0;
    int templateItemIndex = -1;
    /**
     * Guards so the Mix frame page and the bundled animation pages are each added only once.
     */
    boolean framesAdded = false;
    boolean animsAdded = false;
    ActivityResultLauncher<Intent> musicEditLauncher;
    ActivityResultLauncher<Intent> addImageLauncher;
    ActivityResultLauncher<Intent> photoEditLauncher;
    ActivityResultLauncher<Intent> musicPickLauncher;

    /**
     * Result launchers are registered in the constructor because the activity result API only
     * accepts registration before the activity is started; each one routes to its own handler
     * below.
     */
    public VideoSlideshowEditorActivity() {
        musicEditLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onMusicResult(result));
        addImageLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onAddImagesResult(result));
        photoEditLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onPhotoEditResult(result));
        musicPickLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                result -> onMusicSelectResult(result));
    }

    private void loadMixFrames() {
        if (framesAdded) return;

        final String assetsFramePath = "file:///android_asset/frame/mix/";
        ArrayList<FrameModel> mixModels = new ArrayList<>();
        for (int i = 1; i <= 10; i++) {
            mixModels.add(new FrameModel(i + 200,
                    "Mix", "Mix_" + i,
                    assetsFramePath + "thumb_" + i + ".webp",
                    assetsFramePath + "item_" + i + ".webp",
                    assetsFramePath + "item_" + i + ".webp",
                    false,
                    false,
                    false
            ));
        }

        // -1 starts the page with no frame highlighted.
        FramePickerFragment mixFrag = FramePickerFragment.Companion.newInstance(
                mixModels, -1, this
        );
        frameAdapter.addFragment(mixFrag, "Mix");
        framesAdded = true;
    }

    private void onMotionOptionClick(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_OPTION_MOTION");
        selectOptionTab(view.getId());
    }

    /**
     * The Mix page is added at once, while loadFrames only adds the remote categories when its
     * answer arrives, so Mix always comes first in the frame tabs.
     */
    private void loadDefaultData() {
        loadMixFrames();
        loadFrames();
    }

    /**
     * Clears the animation from the model and every animation page's highlight, marks the None
     * button as chosen, and rebuilds the preview with true passed to prepare, as the other
     * animation paths do.
     */
    private void clearAnimation() {
        getBinding().tvNoneAnimation.setTextColor(Color.parseColor("#FEB429"));
        getBinding().imNoneAnimation.setImageResource(R.drawable.ic_none_selected);
        this.editModel.animationItem = null;
        for (int i = 0; i < this.animAdapter.getCount(); i++) {
            ((AnimationFragment) this.animAdapter.getFragmentAt(i)).clearSelection();
        }
        refreshPreview(true);
    }

    /**
     * Fetches the frame catalogue and adds one FramePickerFragment per category. Each frame's
     * remote address is urlRoot plus its file name, and its local path is that same file name
     * under the app's files directory, which is where downloadAndApplyFrame later saves it.
     */
    private void loadFrames() {
        ApiDataLoader.getInstance(this).getFrameData(new ParsedRequestListener<FrameResponse>() {
            @Override
            public void onResponse(FrameResponse frameResponse) {
                if (frameResponse != null) {
                    // Marked loaded for any non-null answer, even one with no categories, so
                    // showFramePanel will not ask again.
                    VideoSlideshowEditorActivity.setFrameLoaded(VideoSlideshowEditorActivity.this, true);
                    String urlRoot = frameResponse.getUrlRoot();
                    ArrayList dataList = frameResponse.getData();
                    if (!dataList.isEmpty()) {
                        for (int k = 0; k < dataList.size(); k++) {
                            ArrayList<FrameModel> frames = new ArrayList<>();
                            for (int j = 0; j < ((FrameCategory) dataList.get(k)).getContent().size(); j++) {
                                FrameItem frame = (FrameItem) ((FrameCategory) dataList.get(k)).getContent().get(j);
                                String localPath = VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this)
                                        .getFilesDir().getAbsolutePath() + File.separator + frame.getOrigin();
                                frames.add(new FrameModel(frame.getId(), ((FrameCategory) dataList.get(k)).getParentName(),
                                        frame.getName(), urlRoot + frame.getThumb(), urlRoot + frame.getOrigin(),
                                        localPath, frame.getPro(), frame.getReward(), frame.getFree()));
                            }
                            String title = ((FrameCategory) dataList.get(k)).getParentName();
                            // Tries to replace the server's category name with a localised string
                            // looked up by category id; if the lookup or getString fails, the
                            // exception is caught and the server name is kept as the tab title.
                            try {
                                title = VideoSlideshowEditorActivity.this.getString(AssetCatalog.frameCategoryNames
                                        .get(Integer.valueOf(((FrameCategory) dataList.get(k)).getParentID())).intValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            FramePickerFragment fragment = FramePickerFragment.Companion.newInstance(frames, -1,
                                    VideoSlideshowEditorActivity.this);
                            VideoSlideshowEditorActivity.getFrameAdapter(VideoSlideshowEditorActivity.this).addFragment(fragment, title);
                        }
                    }
                    // The offscreen limit equals the page count, so every category page keeps its
                    // fragment alive once it has been created.
                    VideoSlideshowEditorActivity.this.getBinding().vpFrame.setOffscreenPageLimit(
                            VideoSlideshowEditorActivity.getFrameAdapter(VideoSlideshowEditorActivity.this).getCount());
                }
            }

            @Override
            public void onError(ANError anError) {
                // A failed request shows the retry toast only when the device is offline; other
                // errors pass silently.
                if (!AppUtils.isNetworkAvailable(VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this)))
                    Toast.makeText(
                                    VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this),
                                    VideoSlideshowEditorActivity.this.getString(R.string.check_and_retry), Toast.LENGTH_SHORT)
                            .show();
            }
        });
    }

    /**
     * Sets filter id 0 (no filter) and reruns the filter pass over every slide, indexes 0 to
     * slideTotal - 1, with no callback and a null position, so the preview reseeks to the image it
     * is already showing. With five slides this processes indexes 0 through 4.
     */
    private void clearFilter() {
        getBinding().tvNoneFilter.setTextColor(Color.parseColor("#FEB429"));
        getBinding().imNoneFilter.setImageResource(R.drawable.ic_none_selected);
        AnalyticsLogger.logEvent("FILTER_NONE", "");
        FilterAdapter filterAdapter = this.filterAdapter;
        if (filterAdapter != null)
            filterAdapter.setSelectedPosition(-1);
        this.editModel.filterId = 0;
        this.editModel.filterIntensity = 0;
        runBitmapTask(null, 0, this.slideTotal - 1, null);
    }

    static AdManager getAdManager(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.adManager;
    }

    /**
     * Builds the eleven built-in tracks from files under the app's music folder and attaches the
     * list. If music arrived with the intent and its id is 0, that row is scrolled to and
     * highlighted; another id means an online or device track, so no row is highlighted; with no
     * music at all, row 0 is highlighted, which matches the "A little story" default initEditor
     * applies.
     */
    private void setupMusicList() {
        this.musicList.add(new MusicDefaultModel("A little story",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/A_little_story.ogg", false));
        this.musicList.add(new MusicDefaultModel("My love",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/My_love.aac", false));
        this.musicList.add(new MusicDefaultModel("Happy birthday improvisation",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/Happy_birthday_improvisation.m4a",
                false));
        this.musicList.add(new MusicDefaultModel("Lover",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/Lover.m4a", false));
        this.musicList.add(new MusicDefaultModel("My family",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/My_family.aac", false));
        this.musicList.add(new MusicDefaultModel("Party on the beach",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/Party_on_the_beach.m4a", false));
        this.musicList.add(new MusicDefaultModel("Adventure",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/Adventure.ogg", false));
        this.musicList.add(new MusicDefaultModel("Presentations",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/Presentations.m4a", false));
        this.musicList.add(new MusicDefaultModel("Tenderness",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/Tenderness.ogg", false));
        this.musicList.add(new MusicDefaultModel("Happy new year chinese",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/Happy_new_year_chinese.m4a", false));
        this.musicList.add(new MusicDefaultModel("Xmas",
                getFilesDir().getAbsoluteFile() + File.separator + "/music/Xmas.aac", false));
        this.musicAdapter = new MusicDefaultAdapter(this, this.musicList, this);
        getBinding().rcvDefaultMusic.setAdapter(this.musicAdapter);
        getBinding().rcvDefaultMusic.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        if (musicName != null) {
            if (musicId == 0) {
                getBinding().rcvDefaultMusic.scrollToPosition(musicPosition);
                musicAdapter.playAt(musicPosition);
            } else {
                musicAdapter.playAt(-1);
            }
        } else {
            musicAdapter.playAt(0);
        }
    }

    /**
     * Resets the frame to none (id 0, empty path), clears every frame page's highlight and
     * rebuilds the preview.
     */
    private void clearFrame() {
        getBinding().tvNoneFrame.setTextColor(Color.parseColor("#FEB429"));
        getBinding().imNoneFrame.setImageResource(R.drawable.ic_none_selected);
        this.editModel.frameId = 0;
        this.editModel.framePath = "";
        for (int i = 0; i < this.frameAdapter.getCount(); i++) {
            ((FramePickerFragment) this.frameAdapter.getFragmentAt(i)).clearSelection();
        }
        refreshPreview(false);
    }

    static AnimationModel getEditModel(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.editModel;
    }

    /**
     * Loads the photos listed in the ALL_IMAGE extra on a background task while the loading
     * overlay is shown. onPostExecute calls initEditor before bindClickListeners, because the
     * click handlers use editModel, animationView and the adapters that initEditor creates.
     */
    private void loadImages() {
        // The saved resolution sets the target length of each photo's shorter side, 480 pixels by
        // default.
        final int resolution = new PrefsHelper(this).getInt2(this, "CONFIG_RESOLUTION", 480);
        ArrayList<String> list = getIntent().getStringArrayListExtra("ALL_IMAGE");
        imagePaths.clear();
        if (list != null)
            imagePaths.addAll(list);
        this.slideBitmaps = new ArrayList<>();
        this.animBitmaps = new ArrayList<>();
        this.editedBitmaps = new ArrayList<>();
        @SuppressLint("StaticFieldLeak") AsyncTaskCoroutine<ArrayList<String>, Void> task = new AsyncTaskCoroutine<ArrayList<String>, Void>() {
            @Override
            public void onPreExecute() {
                VideoSlideshowEditorActivity.this.findViewById(R.id.flLoadingImage)
                        .setVisibility(View.VISIBLE);
                super.onPreExecute();
            }

            @Override
            @SafeVarargs
            public final Void doInBackground(ArrayList<String>... arrayLists) {
                // Each photo is first decoded for its bounds only, so the target size can be
                // worked out without allocating the full image.
                for (int i = 0; i < arrayLists[0].size(); i++) {
                    Bitmap bitmap;
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(arrayLists[0].get(i), options);
                    int originalWidth = options.outWidth;
                    int originalHeight = options.outHeight;
                    float width;
                    float height;
                    // Scale the shorter side down to the configured resolution
                    if (originalWidth > originalHeight) {
                        if (originalHeight > resolution) {
                            height = resolution;
                            width = (float) originalWidth * resolution / originalHeight;
                        } else {
                            width = originalWidth;
                            height = originalHeight;
                        }
                    } else if (originalWidth > resolution) {
                        height = (float) originalHeight * resolution / originalWidth;
                        width = resolution;
                    } else {
                        width = originalWidth;
                        height = originalHeight;
                    }
                    if (width == 0.0f) width = originalWidth;
                    if (height == 0.0f) height = originalHeight;
                    int outWidth = (int) width;
                    int outHeight = (int) height;
                    // Odd sizes are reduced by one so that each bitmap has even dimensions.
                    if (outWidth % 2 != 0) outWidth--;
                    if (outHeight % 2 != 0) outHeight--;
                    // Glide's submit().get() blocks this background thread until the bitmap is
                    // ready; if it fails or is interrupted, decodeSampled decodes the same file
                    // with power-of-two sampling toward the same target.
                    try {
                        bitmap = Glide.with(VideoSlideshowEditorActivity.this).asBitmap().load(arrayLists[0].get(i))
                                .submit(outWidth, outHeight).get();
                    } catch (ExecutionException | InterruptedException ex) {
                        ex.printStackTrace();
                        bitmap = VideoSlideshowEditorActivity.this.decodeSampled(arrayLists[0].get(i), outWidth, outHeight);
                    }
                    // The local variable still holds the bitmap, so get() returns it, and the same
                    // Bitmap object goes into all three lists; they share it until a filter pass
                    // or a photo edit replaces an entry.
                    Reference<Bitmap> reference = new WeakReference<>(bitmap);
                    VideoSlideshowEditorActivity.getEditedBitmaps(VideoSlideshowEditorActivity.this).add(reference.get());
                    VideoSlideshowEditorActivity.this.animBitmaps.add(reference.get());
                    VideoSlideshowEditorActivity.getSlideBitmaps(VideoSlideshowEditorActivity.this).add(reference.get());
                }
                return null;
            }

            @Override
            public void onPostExecute(@Nullable Void aVoid) {
                super.onPostExecute(aVoid);
                VideoSlideshowEditorActivity.this.initEditor();
                VideoSlideshowEditorActivity.this.bindClickListeners();
                VideoSlideshowEditorActivity.this.findViewById(R.id.flLoadingImage).setVisibility(View.GONE);
                VideoSlideshowEditorActivity.this.findViewById(R.id.pbVideoEditVideoTime).setVisibility(View.VISIBLE);
                VideoSlideshowEditorActivity.this.findViewById(R.id.flNameMusicParent).setVisibility(View.VISIBLE);
            }
        };
        task.execute(list);
    }

    /**
     * Shows a panel by making it visible when the animation starts and sliding it back to
     * translationY 0 over 300 ms; hideView does the reverse.
     */
    private void animateSlideIn(final View view) {
        view.animate().translationY(0.0f)
                .setDuration(300L).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {
                        view.setVisibility(View.VISIBLE);
                    }
                }).start();
    }

    static AnimationView getAnimationView(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.animationView;
    }

    /**
     * Four entries, variants 1..4 of slide i, in random order.
     */
    private List<SlideEntry> buildShuffledSlides(int i) {
        List<SlideEntry> list = new ArrayList<>();
        for (int i2 = 1; i2 <= 4; i2++) {
            list.add(new SlideEntry(i, i2));
        }
        Collections.shuffle(list);
        return list;
    }

    /**
     * Opens the device music picker inside flLocalMusic, seeded with the current track name, and
     * slides that panel in, which pauses the preview. Choosing a track rebuilds the preview with
     * the new path, clears the built-in list highlight, and slides the panel out, which resumes
     * playback through setPlaybackState(false).
     */
    private void openLocalMusic() {
        AnalyticsLogger.logEvent("VIDEO_EDIT_DEVICES_MUSIC");
        musicFragment = MusicPickerFragment.Companion.newInstance(getBinding().tvNameMusic.getText().toString(),
                new MusicPickerFragment.MusicSelectionListener() {
                    @Override
                    public void onCancel() {
                        VideoSlideshowEditorActivity.setMusicPanelVisible(VideoSlideshowEditorActivity.this, false);
                    }

                    @Override
                    @SuppressLint("NotifyDataSetChanged")
                    public void onMusicChosen(@NonNull String path, @NonNull String name) {
                        VideoSlideshowEditorActivity.applyMusicPathStatic(VideoSlideshowEditorActivity.this, new File(path).getAbsolutePath());
                        VideoSlideshowEditorActivity.this.getBinding().tvNameMusic.setText(name);
                        VideoSlideshowEditorActivity.this.musicName = name;
                        VideoSlideshowEditorActivity.this.getBinding().tvNameMusic.setSelected(true);
                        VideoSlideshowEditorActivity.this.getBinding().llAddMusic.setVisibility(View.GONE);
                        VideoSlideshowEditorActivity.this.getBinding().imTrackMusic.setImageResource(R.drawable.ic_track_music);
                        if (VideoSlideshowEditorActivity.getMusicAdapter(VideoSlideshowEditorActivity.this) != null) {
                            VideoSlideshowEditorActivity.getMusicAdapter(VideoSlideshowEditorActivity.this).playAt(-1);
                        }
                        AnalyticsLogger.logEvent("VIDEO_MUSIC_DEVICES_SELECT");
                        VideoSlideshowEditorActivity.setMusicPanelVisible(VideoSlideshowEditorActivity.this, false);
                    }
                });
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.flLocalMusic, musicFragment).commit();
        toggleMusicPanel(true);
    }

    static Context getContext2(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.context;
    }

    /**
     * Fetches the template catalogue and builds one TemplateFragment per category, preselecting
     * the template that AssetCatalog currently holds. Page order follows the order of the response
     * data, and applyTemplateSelection relies on this when it uses the category index both for the
     * data and for the adapter.
     */
    private void loadTemplates() {
        ApiDataLoader.getInstance(this).getTemplateData(new ParsedRequestListener<TemplateResponse>() {
            // Stores the tapped item as selectedTemplate and forwards it to applyTemplateSelection
            // along with its category and row; the same calls run whatever the purchase status.
            private void onItemSelected(TemplateResponse templateResponse, int categoryIndex, TemplateItem templateItem, int position) {
                if (!AdsTestUtils.isInAppPurchase(VideoSlideshowEditorActivity.this)) {
                    VideoSlideshowEditorActivity.setSelectedTemplate(VideoSlideshowEditorActivity.this, templateItem);
                    VideoSlideshowEditorActivity.applyTemplateResponse(VideoSlideshowEditorActivity.this, templateResponse, categoryIndex, position);
                } else {
                    VideoSlideshowEditorActivity.setSelectedTemplate(VideoSlideshowEditorActivity.this, templateItem);
                    VideoSlideshowEditorActivity.applyTemplateResponse(VideoSlideshowEditorActivity.this, templateResponse, categoryIndex, position);
                }
            }

            @Override
            public void onResponse(final TemplateResponse templateResponse) {
                // A tab opened again before the first answer asks again; the pages come from the
                // first non-empty answer only.
                if (templateResponse != null && !VideoSlideshowEditorActivity.this.templatesLoaded) {
                    // The loaded flag is set only for a non-empty answer, so an empty catalogue
                    // lets the next opening of the template tab fetch again.
                    if (!templateResponse.getData().isEmpty())
                        VideoSlideshowEditorActivity.setTemplatesLoaded(VideoSlideshowEditorActivity.this, true);
                    for (int i = 0; i < templateResponse.getData().size(); i++) {
                        // The loop index is copied into a final local so the selection lambda
                        // captures this page's category.
                        final int categoryIndex = i;
                        TemplateCategory category = (TemplateCategory) templateResponse.getData().get(i);
                        TemplateFragment fragment = TemplateFragment.TemplateFragmentFactory.create(
                                VideoSlideshowEditorActivity.getAdManager(VideoSlideshowEditorActivity.this),
                                category.getContent(),
                                templateResponse.getUrlRoot(),
                                (templateItem, position) -> onItemSelected(templateResponse, categoryIndex, templateItem, position));

                        fragment.setFolder("VIDEO");
                        // When this category matches the globally selected one, its page index is
                        // recorded, and the row whose template id matches is highlighted and
                        // recorded too.
                        TemplateCategory currentCategory = AssetCatalog.selectedCategory;
                        if (currentCategory != null && currentCategory.getCategoryID() == category.getCategoryID()) {
                            VideoSlideshowEditorActivity.this.templateCategoryIndex = i;
                            for (int j = 0; j < category.getContent().size(); j++) {
                                if (AssetCatalog.selectedTemplate != null && ((TemplateItem) category.getContent().get(j))
                                        .getTemplateID() == AssetCatalog.selectedTemplate.getTemplateID()) {
                                    VideoSlideshowEditorActivity.this.templateItemIndex = j;
                                    fragment.setSelectedPosition(j);
                                }
                            }
                        }
                        // Same lookup as for frames: a localised title by category id, falling
                        // back to the server name when the lookup fails.
                        String title = category.getCategoryName();
                        try {
                            title = VideoSlideshowEditorActivity.this.getString(AssetCatalog.templateCategoryNames
                                    .get(Integer.valueOf(category.getCategoryID())).intValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        VideoSlideshowEditorActivity.getTemplateAdapter(VideoSlideshowEditorActivity.this).addFragment(fragment, title);
                    }
                    VideoSlideshowEditorActivity.this.getBinding().vpTemplate.setOffscreenPageLimit(
                            VideoSlideshowEditorActivity.getTemplateAdapter(VideoSlideshowEditorActivity.this).getCount());
                    // Moves the pager to the applied template's category so its highlighted row is
                    // visible.
                    if (VideoSlideshowEditorActivity.getSelectedTemplate(VideoSlideshowEditorActivity.this) != null) {
                        VideoSlideshowEditorActivity.this.getBinding().vpTemplate
                                .setCurrentItem(VideoSlideshowEditorActivity.this.templateCategoryIndex);
                    }
                }
            }

            // A failed request leaves templatesLoaded false, so reopening the tab retries.
            @Override
            public void onError(ANError anError) {
            }
        });
    }

    /**
     * Slides the device music panel in (show = true) or out by its own width, pausing the preview
     * while it is shown and resuming it when it is hidden. On hiding, the picker fragment's
     * onPause is called directly, so any playback inside it stops. The panel becomes visible at
     * animation start and goes GONE at animation end.
     */
    private void toggleMusicPanel(final boolean show) {
        float width = show ? 0.0f : (float) getBinding().flLocalMusicContainer.getWidth();
        setPlaybackState(show);
        if (!show) {
            MusicPickerFragment musicFragment = this.musicFragment;
            if (musicFragment != null) {
                musicFragment.onPause();
            }
        }
        getBinding().flLocalMusicContainer.animate().translationX(width).setDuration(300L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {
                        if (!show)
                            VideoSlideshowEditorActivity.this.getBinding().flLocalMusicContainer.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {
                        if (show)
                            VideoSlideshowEditorActivity.this.getBinding().flLocalMusicContainer.setVisibility(View.VISIBLE);
                    }
                }).start();
    }

    static float getScale(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.scale;
    }

    /**
     * Slides every option panel that is currently visible down out of view, so selectOptionTab can
     * then bring in exactly one panel.
     */
    private void hideAllOptionPanels() {
        if (getBinding().flPhotoPanel.getVisibility() == View.VISIBLE)
            hideView(getBinding().flPhotoPanel);
        if (getBinding().flTemplatePanel.getVisibility() == View.VISIBLE)
            hideView(getBinding().flTemplatePanel);
        if (getBinding().flMusicPanel.getVisibility() == View.VISIBLE)
            hideView(getBinding().flMusicPanel);
        if (getBinding().flRatioPanel.getVisibility() == View.VISIBLE)
            hideView(getBinding().flRatioPanel);
        if (getBinding().flMotionPanel.getVisibility() == View.VISIBLE)
            hideView(getBinding().flMotionPanel);
        if (getBinding().flSpeedPanel.getVisibility() == View.VISIBLE)
            hideView(getBinding().flSpeedPanel);
        if (getBinding().rvSlide.getVisibility() == View.VISIBLE)
            hideView(getBinding().rvSlide);
        if (getBinding().flFilterPanel.getVisibility() == View.VISIBLE)
            hideView(getBinding().flFilterPanel);
        if (getBinding().flFramePanel.getVisibility() == View.VISIBLE)
            hideView(getBinding().flFramePanel);
        if (getBinding().flAnimationPanel.getVisibility() == View.VISIBLE)
            hideView(getBinding().flAnimationPanel);
    }

    /**
     * Opens the online music screen; the chosen track comes back through musicPickLauncher to
     * onMusicSelectResult.
     */
    private void openOnlineMusic() {
        AnalyticsLogger.logEvent("VIDEO_EDIT_ONLINE_MUSIC");
        Intent intent = new Intent(this, MusicOnlineActivity.class);
        intent.putExtra("NAME_MUSIC_SELECT", getBinding().tvNameMusic.getText().toString());
        intent.putExtra("POS_MUSIC_SELECT", -1);
        intent.putExtra("OPEN_MUSIC_BY_MAIN", false);
        this.musicPickLauncher.launch(intent);
    }

    static MusicDefaultAdapter getMusicAdapter(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.musicAdapter;
    }

    /**
     * Shows the animation panel and fetches the online animation pages again only if no answer has
     * arrived since initEditor asked.
     */
    private void showAnimationPanel() {
        hideAllOptionPanels();
        animateSlideIn(getBinding().flAnimationPanel);
        if (this.animationLoaded)
            return;
        try {
            loadOnlineAnims();
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    static MusicPagerAdapter getAnimAdapter(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.animAdapter;
    }

    private void noopInit() {
    }

    /**
     * Shows the photo panel, building PhotoSlideView on first use from the decoded bitmaps and
     * starting at the image the preview is showing; later calls reuse that view.
     */
    private void showPhotoPanel() {
        hideAllOptionPanels();
        animateSlideIn(getBinding().flPhotoPanel);
        if (this.slideView == null) {
            PhotoSlideView photoSlideView = new PhotoSlideView(
                    findViewById(R.id.rlSlidePhotoView), findViewById(R.id.flFeatureView),
                    slideBitmaps, animationView.getCurrentlyShownImageIndex(), this);
            this.slideView = new WeakReference<>(photoSlideView).get();
        }
    }

    static MusicPagerAdapter getFrameAdapter(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.frameAdapter;
    }

    private void showFilterPanel() {
        hideAllOptionPanels();
        animateSlideIn(getBinding().flFilterPanel);
    }

    static MusicPagerAdapter getTemplateAdapter(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.templateAdapter;
    }

    private void moveZoomThumb(float x) {
        getBinding().tvSpeedValue.setTranslationX(x);
    }

    /**
     * Same pattern as the animation panel: frames are fetched again only while no answer has
     * arrived.
     */
    private void showFramePanel() {
        hideAllOptionPanels();
        animateSlideIn(getBinding().flFramePanel);
        if (this.frameLoaded)
            return;
        loadFrames();
    }

    static int getImageCount(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.imageCount;
    }

    /**
     * Handles the result from MusicEditorActivity, which returns the edited file in the PATH
     * extra, and rebuilds the preview with that file. A missing PATH makes new File throw; the
     * inner catch swallows it and the current music stays.
     */
    private void onMusicResult(ActivityResult activityResult) {
        if (activityResult != null) {
            try {
                Intent data = activityResult.getData();
                if (data != null) {
                    String path = data.getStringExtra("PATH");
                    try {
                        applyMusicPath(new File(path).getAbsolutePath());
                        getBinding().tvNameMusic.setSelected(true);
                        getBinding().llAddMusic.setVisibility(View.GONE);
                        getBinding().imTrackMusic.setImageResource(R.drawable.ic_track_music);
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            } catch (Exception exception2) {
                exception2.printStackTrace();
            }
        }
    }

    private void showMotionPanel() {
        hideAllOptionPanels();
        animateSlideIn(getBinding().flMotionPanel);
    }

    static int getSlideTotal(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.slideTotal;
    }

    /**
     * Appends the newly picked image paths and starts BitmapLoadTask on them. The bitmap load is
     * skipped when the lists were already released in releaseResources, which nulls them.
     */
    private void onAddImagesResult(ActivityResult activityResult) {
        Intent data = activityResult.getData();
        if (data != null) {
            try {
                ArrayList<String> addedImages = data.getStringArrayListExtra("ALL_IMAGE_ADD");
                if (addedImages != null)
                    imagePaths.addAll(addedImages);
                if (this.editedBitmaps == null || this.animBitmaps == null || this.slideBitmaps == null)
                    return;
                new BitmapLoadTask(this).execute(new ArrayList[]{addedImages});
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The double-tap guard stops two quick taps from starting two overlapping slide animations.
     */
    private void showMusicPanel() {
        if (AppUtils.isDoubleClick()) return;
        hideAllOptionPanels();
        animateSlideIn(getBinding().flMusicPanel);
    }

    static ArrayList getEditedBitmaps(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.editedBitmaps;
    }

    private void refreshPhotoAt(int i) {
        PhotoSlideView slideView = this.slideView;
        if (slideView != null) {
            slideView.selectPosition(i);
        }
    }

    private void showRatioPanel() {
        hideAllOptionPanels();
        animateSlideIn(getBinding().flRatioPanel);
    }

    static ArrayList getSlideBitmaps(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.slideBitmaps;
    }

    /**
     * Handles the photo editor's result. The edited image is read back from the app's private file
     * "editImage_" plus its position and replaces that entry in editedBitmaps, and the position is
     * recorded for export. The filter pass is then rerun on that one slide, seeking the preview to
     * it and reselecting it in the photo strip; for position 2 this reads editImage_2, filters
     * index 2 only and seeks to 2. A missing position defaults to 0, and positions past the end
     * are ignored.
     */
    private void onPhotoEditResult(ActivityResult activityResult) {
        Intent data = activityResult.getData();
        if (data != null) {
            int photoPosition = data.getIntExtra("PHOTO_POSITION", 0);
            if (editedBitmaps.size() <= photoPosition)
                return;
            try (InputStream in = openFileInput("editImage_" + photoPosition)) {
                Bitmap decodeStream = BitmapFactory.decodeStream(in);
                editedBitmaps.set(photoPosition, decodeStream);
                editedIndexes.put("editImage_" + photoPosition, photoPosition);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            runBitmapTask(() -> refreshPhotoAt(photoPosition), photoPosition, photoPosition, photoPosition);
        }
    }

    private void showSlidePanel() {
        hideAllOptionPanels();
        animateSlideIn(getBinding().rvSlide);
    }

    static PhotoSlideView getSlideView(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.slideView;
    }

    /**
     * Handles the online or default track chosen on the online music screen. An id of -1, or a
     * missing name or path, means nothing was chosen. Id 0 marks a built-in track, so the built-in
     * list scrolls to and plays that row; any other id is an online track, so the built-in
     * highlight is cleared. Both paths rebuild the preview with the new file.
     */
    private void onMusicSelectResult(ActivityResult activityResult) {
        Intent data = activityResult.getData();
        if (data != null) {
            String parentName = data.getStringExtra("NAME_PARENT_MUSIC_SELECT");
            String name = data.getStringExtra("NAME_MUSIC_SELECT");
            String path = data.getStringExtra("PATH_MUSIC_SELECT");
            int position = data.getIntExtra("POS_MUSIC_SELECT", -1);
            int id = data.getIntExtra("ID_MUSIC_SELECT", -1);
            if (name != null && path != null && id != -1) {
                try {
                    if (id != 0) {
                        AnalyticsLogger.logEvent("MUSIC_" + parentName, name);
                        applyMusicPath(new File(path).getAbsolutePath());
                        getBinding().tvNameMusic.setText(name);
                        musicName = name;
                        getBinding().tvNameMusic.setSelected(true);
                        getBinding().llAddMusic.setVisibility(View.GONE);
                        getBinding().imTrackMusic.setImageResource(R.drawable.ic_track_music);
                        MusicDefaultAdapter musicAdapter = this.musicAdapter;
                        if (musicAdapter != null)
                            musicAdapter.setCurrentPosition(-1);
                    } else {
                        AnalyticsLogger.logEvent("MUSICDF", name);
                        getBinding().rcvDefaultMusic.scrollToPosition(position);
                        applyMusicPath(new File(path).getAbsolutePath());
                        getBinding().tvNameMusic.setText(name);
                        musicName = name;
                        getBinding().tvNameMusic.setSelected(true);
                        getBinding().imTrackMusic.setImageResource(R.drawable.ic_track_music);
                        this.musicAdapter.playAt(position);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    private void showSpeedPanel() {
        hideAllOptionPanels();
        animateSlideIn(getBinding().flSpeedPanel);
    }

    static TemplateItem getSelectedTemplate(VideoSlideshowEditorActivity editorActivity) {
        return editorActivity.selectedTemplate;
    }

    /**
     * Callback used by DownloadDialog and GifDialog once the user confirms, which starts the
     * actual download.
     */
    private void applyAnimFromDownload(AnimationItemModel animModel, int index, AnimationFragment animationFragment) {
        downloadAndApplyAnimation(animModel, index, animationFragment);
    }

    private void showTemplateTab() {
        hideAllOptionPanels();
        animateSlideIn(getBinding().flTemplatePanel);
        if (this.templatesLoaded)
            return;
        loadTemplates();
    }

    static void setAnimationLoaded(VideoSlideshowEditorActivity editorActivity, boolean b) {
        editorActivity.animationLoaded = b;
    }

    private void applyAnimWithPath(AnimationItemModel animModel, int index, AnimationFragment animationFragment, String path) {
        applyAnimation(animModel, index, animationFragment, path);
    }

    /**
     * True pauses the preview, shows the play button and stops the scrolling of the track name;
     * false resumes it through releasePlayback. The built-in music list is told the opposite of
     * the argument, and the paused flag recorded here is what onResume checks before resuming.
     */
    private void setPlaybackState(boolean isPlaying) {
        MusicDefaultAdapter musicAdapter = this.musicAdapter;
        if (musicAdapter != null) {
            musicAdapter.setCurrentPlaying(!isPlaying);
        }
        if (isPlaying) {
            getBinding().imPlayVideo.setVisibility(View.VISIBLE);
            animationView.pausePlayback();
            paused = true;
            getBinding().tvNameMusic.setSelected(false);
        } else {
            animationView.releasePlayback();
            paused = false;
            getBinding().imPlayVideo.setVisibility(View.GONE);
            getBinding().tvNameMusic.setSelected(true);
        }
    }

    static void setFrameLoaded(VideoSlideshowEditorActivity editorActivity, boolean b) {
        editorActivity.frameLoaded = b;
    }

    /**
     * Fades the first-run tutorial overlay out over 300 ms; what happens when the fade ends is
     * left to TutorialAnimatorListener.
     */
    private void dismissTutorial(View view) {
        getBinding().flTutorial.animate()
                .alpha(0.0f).setDuration(300L)
                .setListener(new TutorialAnimatorListener(this))
                .start();
    }

    /**
     * Applies a template whose files are already local. It first marks the template's animation
     * and frame in the pickers, then builds an AnimationItemModel whose three address slots all
     * point at the animation file under the files directory, so no download is attempted. Music
     * and frame paths come from the template's files. It repeats refreshPreview's rebuild sequence
     * inline rather than calling it, because refreshPreview clears every template page's
     * highlight.
     */
    private void applyTemplate(TemplateItem templateItem) {
        applyTemplateComponents(templateItem);
        AnimationItemModel model = new AnimationItemModel(
                templateItem.getComponentAnim().getId(), "",
                templateItem.getComponentAnim().getName(), 0,
                templateItem.getComponentAnim().getPosition(),
                templateItem.getComponentAnim().getPercent(),
                context.getFilesDir().getAbsolutePath() + File.separator + templateItem.getComponentAnim().getUrlAnim(),
                context.getFilesDir().getAbsolutePath() + File.separator + templateItem.getComponentAnim().getUrlAnim(),
                context.getFilesDir().getAbsolutePath() + File.separator + templateItem.getComponentAnim().getUrlAnim(),
                templateItem.getComponentAnim().isPro(), templateItem.getComponentAnim().isReward(), templateItem.getComponentAnim().isFree());
        animationView.reset();
        editModel.speedFactor = 1.0f / zoom;
        editModel.musicPath = getFilesDir().getAbsolutePath() + File.separator + templateItem.getComponentMusic().getFile();
        editModel.framePath = getFilesDir().getAbsolutePath() + File.separator + templateItem.getComponentFrame().getOrigin();
        editModel.animationItem = model;
        animationView.setAnimatingBitmaps(animBitmaps);
        animationView.setAnimationModel(editModel);
        animationView.setMatrixAnim(editModel.matrix);
        animationView.setWatermarkEnabled(animationView.isWatermarkShown());
        getBinding().tvNameMusic.setText(templateItem.getComponentMusic().getName());
        // Reapplies the current mute state to the freshly reset view and the music labels without
        // touching the model's music path.
        setMusicMuted(muted, false);
        animationView.prepare(false);
        animationView.startPlayback();
        getBinding().imNoneMusic.setImageResource(R.drawable.ic_none);
        getBinding().imPlayVideo.setVisibility(View.GONE);
        // Music label state: a null path hides the add-music button, an empty path shows it with
        // None marked as chosen, and any other path shows the track name.
        String currentMusic = editModel.musicPath;
        if (currentMusic == null)
            getBinding().llAddMusic.setVisibility(View.GONE);
        else if (currentMusic.isEmpty()) {
            getBinding().llAddMusic.setVisibility(View.VISIBLE);
            getBinding().tvNameMusic.setVisibility(View.GONE);
            getBinding().imNoneMusic.setImageResource(R.drawable.ic_none_selected);
        } else {
            getBinding().llAddMusic.setVisibility(View.GONE);
            getBinding().tvNameMusic.setVisibility(View.VISIBLE);
            getBinding().imNoneMusic.setImageResource(R.drawable.ic_none);
        }
    }

    static void setTemplatesLoaded(VideoSlideshowEditorActivity editorActivity, boolean b) {
        editorActivity.templatesLoaded = b;
    }

    private void applyFrameFromDownload(FrameModel frameModel, int index, FramePickerFragment framePickerFragment) {
        downloadAndApplyFrame(frameModel, index, framePickerFragment);
    }

    /**
     * Same rebuild sequence as refreshPreview, with the new music path stored first and
     * prepare(false).
     */
    private void applyMusicPath(String path) {
        // Clears the highlight on every template page whose fragment is attached to an activity;
        // detached pages are skipped because their views do not exist.
        for (int i = 0; i < this.templateAdapter.getFragments().size(); i++) {
            TemplateFragment templateFragment = (TemplateFragment) this.templateAdapter.getFragments().get(i);
            if (templateFragment != null && templateFragment.getActivity() != null)
                templateFragment.clearSelection();
        }
        animationView.reset();
        editModel.speedFactor = 1.0f / zoom;
        editModel.musicPath = path;
        animationView.setAnimatingBitmaps(animBitmaps);
        animationView.setAnimationModel(editModel);
        animationView.setMatrixAnim(editModel.matrix);
        animationView.setWatermarkEnabled(animationView.isWatermarkShown());
        setMusicMuted(muted, false);
        animationView.prepare(false);
        animationView.startPlayback();
        getBinding().imNoneMusic.setImageResource(R.drawable.ic_none);
        getBinding().imPlayVideo.setVisibility(View.GONE);
        String currentMusic = editModel.musicPath;
        if (currentMusic == null)
            getBinding().llAddMusic.setVisibility(View.GONE);
        else if (currentMusic.isEmpty()) {
            getBinding().llAddMusic.setVisibility(View.VISIBLE);
            getBinding().tvNameMusic.setVisibility(View.GONE);
            getBinding().imNoneMusic.setImageResource(R.drawable.ic_none_selected);
        } else {
            getBinding().llAddMusic.setVisibility(View.GONE);
            getBinding().tvNameMusic.setVisibility(View.VISIBLE);
            getBinding().imNoneMusic.setImageResource(R.drawable.ic_none);
        }
        // Keeps the music panel fully on screen after a track change.
        getBinding().flMusicPanel.setTranslationY(0.0f);
    }

    static void setImageCount(VideoSlideshowEditorActivity editorActivity, int count) {
        editorActivity.imageCount = count;
    }

    private void applyFrameWithCallback(FrameModel frameModel, int index, FramePickerFragment framePickerFragment) {
        applyFrameCallback(frameModel, index, framePickerFragment);
    }

    private void refreshPreview(boolean z) {
        // Choosing anything by hand clears the template highlights on attached pages, just as in
        // applyMusicPath.
        for (int i = 0; i < this.templateAdapter.getFragments().size(); i++) {
            TemplateFragment templateFragment = (TemplateFragment) this.templateAdapter.getFragments().get(i);
            if (templateFragment != null && templateFragment.getActivity() != null)
                templateFragment.clearSelection();
        }
        // Stop, reconfigure, prepare, start: the model and bitmaps are swapped only while the
        // preview is stopped, and prepare must come before startPlayback.
        animationView.reset();
        editModel.speedFactor = 1.0f / zoom;
        animationView.setAnimatingBitmaps(animBitmaps);
        animationView.setAnimationModel(editModel);
        animationView.setMatrixAnim(editModel.matrix);
        animationView.setWatermarkEnabled(animationView.isWatermarkShown());
        setMusicMuted(muted, false);
        animationView.prepare(z);
        animationView.startPlayback();
        getBinding().imPlayVideo.setVisibility(View.GONE);
        // Unlike applyMusicPath, a null music path here shows the add-music button.
        String currentMusic = editModel.musicPath;
        if (currentMusic == null)
            getBinding().llAddMusic.setVisibility(View.VISIBLE);
        else if (currentMusic.isEmpty()) {
            getBinding().llAddMusic.setVisibility(View.VISIBLE);
            getBinding().tvNameMusic.setVisibility(View.GONE);
            getBinding().imNoneMusic.setImageResource(R.drawable.ic_none_selected);
        } else {
            getBinding().llAddMusic.setVisibility(View.GONE);
            getBinding().tvNameMusic.setVisibility(View.VISIBLE);
            getBinding().imNoneMusic.setImageResource(R.drawable.ic_none);
        }
    }

    static void setSlideTotal(VideoSlideshowEditorActivity editorActivity, int total) {
        editorActivity.slideTotal = total;
    }

    private void onResumeClick(View view) {
        setPlaybackState(false);
    }

    static void setSlideView(VideoSlideshowEditorActivity editorActivity, PhotoSlideView photoSlideView) {
        editorActivity.slideView = photoSlideView;
    }

    private void onSpeedOption(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_OPTION_SPEED");
        selectOptionTab(view.getId());
    }

    /**
     * Tints the tapped tab with the accent colour and every other tab white, then opens that tab's
     * panel. The template tab swaps drawables instead of tinting, and only the filter tab's text
     * is recoloured. Ids that match no tab change only the colours.
     */
    private void selectOptionTab(int viewId) {
        int whiteColor = Color.parseColor("#FFFFFF");
        int primaryColor = Color.parseColor("#FEB429");
        getBinding().imVideoEditPhoto.setColorFilter(viewId == R.id.llVideoEditPhoto ? primaryColor : whiteColor);
        getBinding().tvVideoEditPhoto.setTextColor(viewId == R.id.llVideoEditPhoto ? primaryColor : whiteColor);
        getBinding().imVideoEditTemplate.setImageResource(
                viewId == R.id.llVideoEditTemplate ? R.drawable.ic_template_option : R.drawable.ic_templates_option_unselect);
        getBinding().tvVideoEditTemplate.setTextColor(viewId == R.id.llVideoEditTemplate ? primaryColor : whiteColor);
        getBinding().imVideoEditSlide.setColorFilter(viewId == R.id.llVideoEditSlide ? primaryColor : whiteColor);
        getBinding().tvVideoEditSlide.setTextColor(viewId == R.id.llVideoEditSlide ? primaryColor : whiteColor);
        getBinding().imVideoEditAnimation.setColorFilter(viewId == R.id.llVideoEditAnimation ? primaryColor : whiteColor);
        getBinding().tvVideoEditAnimation.setTextColor(viewId == R.id.llVideoEditAnimation ? primaryColor : whiteColor);
        getBinding().imVideoEditFrame.setColorFilter(viewId == R.id.llVideoEditFrame ? primaryColor : whiteColor);
        getBinding().tvVideoEditFrame.setTextColor(viewId == R.id.llVideoEditFrame ? primaryColor : whiteColor);
        getBinding().tvVideoEditFilter.setTextColor(viewId == R.id.llVideoEditFilter ? primaryColor : whiteColor);
        getBinding().imVideoEditMotion.setColorFilter(viewId == R.id.llVideoEditMotion ? primaryColor : whiteColor);
        getBinding().tvVideoEditMotion.setTextColor(viewId == R.id.llVideoEditMotion ? primaryColor : whiteColor);
        getBinding().imVideoEditSpeed.setColorFilter(viewId == R.id.llVideoEditSpeed ? primaryColor : whiteColor);
        getBinding().tvVideoEditSpeed.setTextColor(viewId == R.id.llVideoEditSpeed ? primaryColor : whiteColor);
        getBinding().imVideoEditRatio.setColorFilter(viewId == R.id.llVideoEditRatio ? primaryColor : whiteColor);
        getBinding().tvVideoEditRatio.setTextColor(viewId == R.id.llVideoEditRatio ? primaryColor : whiteColor);
        getBinding().imVideoEditMusic.setColorFilter(viewId == R.id.llVideoEditMusic ? primaryColor : whiteColor);
        getBinding().tvVideoEditMusic.setTextColor(viewId == R.id.llVideoEditMusic ? primaryColor : whiteColor);
        if (viewId == R.id.llVideoEditPhoto)
            showPhotoPanel();
        else if (viewId == R.id.llVideoEditSlide)
            showSlidePanel();
        else if (viewId == R.id.llVideoEditAnimation)
            showAnimationPanel();
        else if (viewId == R.id.llVideoEditFrame)
            showFramePanel();
        else if (viewId == R.id.llVideoEditFilter)
            showFilterPanel();
        else if (viewId == R.id.llVideoEditMusic)
            showMusicPanel();
        else if (viewId == R.id.llVideoEditMotion)
            showMotionPanel();
        else if (viewId == R.id.llVideoEditSpeed)
            showSpeedPanel();
        else if (viewId == R.id.llVideoEditRatio)
            showRatioPanel();
        else if (viewId == R.id.llVideoEditTemplate)
            showTemplateTab();
    }

    static void setSelectedTemplate(VideoSlideshowEditorActivity editorActivity, TemplateItem templateItem) {
        editorActivity.selectedTemplate = templateItem;
    }

    private void onRatioOption(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_OPTION_RATIO");
        selectOptionTab(view.getId());
    }

    /**
     * Stores the motion setting in the field and the model, shows a toast and rebuilds the
     * preview, then slides the indicator: it moves to 0 when motion is on and by 120dp when it is
     * off, over 150 ms. When motion is on, tvMotionOff gets the light colour and tvMotionOn the
     * dark one; when it is off, the colours swap.
     */
    private void setMotionEnabled(boolean enabled) {
        motionEnabled = enabled;
        editModel.motionEnabled = enabled;
        Toast.makeText(context, getString(enabled ? R.string.motion_on : R.string.motion_off), Toast.LENGTH_SHORT).show();
        refreshPreview(false);
        int inactive = Color.parseColor("#141414");
        int active = Color.parseColor("#ffffff");
        // The indicator moves 120dp when motion is off. Example: density 2.75 gives 330px.
        float slideDistance = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 120.0F, this.context.getResources().getDisplayMetrics()));
        getBinding().viewMotionIndicator.animate().translationX(enabled ? 0.0F : slideDistance)
                .setDuration(150L).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {
                    }
                }).start();
        getBinding().tvMotionOff.setTextColor(enabled ? active : inactive);
        getBinding().tvMotionOn.setTextColor(!enabled ? active : inactive);
    }

    static void postBitmapTask(VideoSlideshowEditorActivity editorActivity, Runnable runnable, int startIndex, int endIndex, Integer position) {
        editorActivity.runBitmapTask(runnable, startIndex, endIndex, position);
    }

    private void onNoneFrame(View view) {
        AnalyticsLogger.logEvent("FRAME_NONE", "");
        clearFrame();
    }

    /**
     * Updates the mute state on the view and restyles the track name and icon: dimmed to half
     * alpha and white when muted, the accent colour when not. Only with applyToEditModel (the mute
     * button) does it change the model: muting highlights the last row of the music list and
     * empties musicPath, while unmuting highlights row musicPos again.
     */
    private void setMusicMuted(boolean muteFlag, boolean applyToEditModel) {
        muted = muteFlag;
        animationView.setMuted(muteFlag);
        getBinding().tvNameMusic.setTextColor(Color.parseColor(muteFlag ? "#FFFFFF" : "#FEB429"));
        getBinding().tvNameMusic.setSelected(!muteFlag);
        getBinding().imTrackMusic.setColorFilter(Color.parseColor(!muteFlag ? "#FEB429" : "#FFFFFF"));
        getBinding().imTrackMusic.setImageResource(
                muteFlag ? R.drawable.ic_none_music : R.drawable.ic_track_music);
        getBinding().imTrackMusic.setAlpha(muteFlag ? 0.5F : 1.0F);
        getBinding().tvNameMusic.setAlpha(!muteFlag ? 1.0F : 0.5F);
        if (applyToEditModel) {
            if (muteFlag) {
                musicAdapter.playAt(musicAdapter.getItemCount() - 1);
                musicAdapter.setCurrentPlaying(false);
                editModel.musicPath = "";
            } else {
                try {
                    musicAdapter.playAt(musicPos);
                    musicAdapter.setCurrentPlaying(true);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    static void applyTemplateResponse(VideoSlideshowEditorActivity editorActivity, TemplateResponse templateResponse, int categoryIndex, int position) {
        editorActivity.applyTemplateSelection(templateResponse, categoryIndex, position);
    }

    private void onNoneFilter(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_SELECT_FILTER_NONE");
        clearFilter();
    }

    static void setSeekPosition(VideoSlideshowEditorActivity editorActivity, int progress) {
        editorActivity.setZoom(progress);
    }

    private void onNoneAnim(View view) {
        AnalyticsLogger.logEvent("ANIM_NONE", "");
        clearAnimation();
    }

    /**
     * Restores the saved ratio, frame rate and resolution and sizes the canvas to match; the
     * constants compared here are exactly the floats the ratio handlers store. Example with a
     * saved resolution of 720 and ratio 4:3: 720 * 4 / 3 gives 960x720. A saved ratio outside the
     * five leaves the canvas at its current size.
     */
    private void restoreRatioConfig() {
        this.ratio = this.prefs.getFloat2(this, "CONFIG_RATIO", 1.0f);
        this.frameRate = this.prefs.getFloat2(this, "CONFIG_FRAME_RATE", 30.0f);
        int savedResolution = this.prefs.getInt2(this, "CONFIG_RESOLUTION", 480);
        this.resolution = savedResolution;
        float currentRatio = this.ratio;
        if (currentRatio == 1.0f)
            setCanvasSize(R.id.llRatio11, savedResolution, savedResolution);
        else if (currentRatio == 1.3333334f)
            setCanvasSize(R.id.llRatio43, savedResolution * 4 / 3, savedResolution);
        else if (currentRatio == 0.8f)
            setCanvasSize(R.id.llRatio45, savedResolution, savedResolution * 5 / 4);
        else if (currentRatio == 1.7777778f)
            setCanvasSize(R.id.llRatio169, savedResolution * 16 / 9, savedResolution);
        else if (currentRatio == 0.5625f)
            setCanvasSize(R.id.llRatio916, savedResolution, savedResolution * 16 / 9);
    }

    static void setMusicPanelVisible(VideoSlideshowEditorActivity editorActivity, boolean b) {
        editorActivity.toggleMusicPanel(b);
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void downloadTemplatePrompt() {
        AnalyticsLogger.logEvent("SELECT_IMAGE_SHOW_DOWNLOAD_TEMPLATE");
        downloadTemplateAssets();
    }

    static void applyMusicPathStatic(VideoSlideshowEditorActivity editorActivity, String path) {
        editorActivity.applyMusicPath(path);
    }

    /**
     * Ignores a tap on the option that is already active, so the toast and the rebuild run only on
     * a real change.
     */
    private void onMotionOn(View view) {
        if (motionEnabled) return;
        motionEnabled = true;
        AnalyticsLogger.logEvent("VIDEO_EDIT_MOTION_ON");
        setMotionEnabled(true);
    }

    /**
     * Starts the export preview. The file name is "Videos_" followed by the current time in
     * milliseconds. watermarkDialog is cleared so onPause and onResume stop driving its timer. The
     * edited positions go as an integer list when there are any, the transform matrix is shared
     * through AssetCatalog, and the model plus a ProcessVideoModel carry the watermark flag,
     * ratio, resolution, canvas size, frame rate, preview size, duration and name.
     */
    private void exportVideo() {
        if (AppUtils.isDoubleClick()) return;
        if (animationView == null)
            return;
        String videoName = "Videos_" + System.currentTimeMillis();
        AnalyticsLogger.logEvent("VIDEO_EDIT_EXPORT_USE_CONFIG_SETTING");
        Intent intent = new Intent(this, PreviewExportActivity.class);
        intent.setAction("Preview");
        watermarkDialog = null;
        intent.putStringArrayListExtra("ALL_IMAGE", imagePaths);
        if (!editedIndexes.isEmpty())
            intent.putIntegerArrayListExtra("DATA_VIDEO_BITMAP_EDITED", new ArrayList<>(editedIndexes.values()));
        AssetCatalog.transformMatrix = editModel.matrix;
        intent.putExtra("DATA_VIDEO_EXPORT_ANIM", editModel);
        intent.putExtra("DATA_VIDEO_EXPORT_INFO", new ProcessVideoModel(animationView.isWatermarkShown(), ratio, resolution, canvasWidth, canvasHeight, frameRate, animationView.getWidth(), animationView.getHeight(), animationView.getDuration(), videoName));
        startActivitySafely(this, intent);
    }

    static void refreshPreviewStatic(VideoSlideshowEditorActivity editorActivity, boolean z) {
        editorActivity.refreshPreview(z);
    }

    private void onMotionOff(View view) {
        if (!motionEnabled) return;
        motionEnabled = false;
        AnalyticsLogger.logEvent("VIDEO_EDIT_MOTION_OFF");
        setMotionEnabled(false);
    }

    /**
     * Marks a template's animation and frame in every picker page. Pages whose list adapter
     * already exists are cleared and then selected by id; pages not yet built are given the id to
     * select once they are. Each page's work sits in its own try block, so a failure on one page
     * does not stop the rest.
     */
    private void applyTemplateComponents(TemplateItem t) {
        MusicDefaultAdapter musicAdapter = this.musicAdapter;
        if (musicAdapter != null) {
            musicAdapter.playAt(-1);
        }
        int animId = t.getComponentAnim().getId();
        int frameId = t.getComponentFrame().getId();

        for (int i = 0; i < animAdapter.getFragments().size(); i++) {
            AnimationFragment af = (AnimationFragment) animAdapter.getFragments().get(i);
            if (af != null) {
                if (af.getAdapter() != null) {
                    try {
                        af.clearSelection();
                        af.selectById(animId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        af.setPendingId(animId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }

        for (int i = 0; i < frameAdapter.getFragments().size(); i++) {
            FramePickerFragment frag = (FramePickerFragment) frameAdapter.getFragments().get(i);
            if (frag != null) {
                if (frag.getAdapter() != null) {
                    try {
                        frag.clearSelection();
                        frag.selectById(frameId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } else {
                    try {
                        frag.setSelectedId(frameId);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
    }

    static void exportVideoStatic(VideoSlideshowEditorActivity editorActivity) {
        editorActivity.exportVideo();
    }

    /**
     * Each ratio handler stores the exact ratio, then derives the canvas from the resolution using
     * integer arithmetic; at 480, 1:1 gives 480x480.
     */
    private void onRatio1x1(View view) {
        this.ratio = 1.0F;
        AnalyticsLogger.logEvent("VIDEO_EDIT_RATIO_1x1");
        setCanvasSize(view.getId(), this.resolution, this.resolution);
    }

    /**
     * Highlights the chosen row on its own page, clears every other page, points the model's
     * current animation item at the downloaded file and rebuilds the preview.
     * editModel.animationItem must already hold the chosen model, which onAnimationSelected sets
     * before showing the dialog that leads here.
     */
    private void applyAnimation(AnimationItemModel animModel, int index, @NonNull final AnimationFragment animationFragment, String path) {
        AnalyticsLogger.logEvent("ANIM_" + animModel.getParentName(), animModel.getName());
        for (int i = 0; i < animAdapter.getCount(); i++) {
            if (!animationFragment.equals(animAdapter.getFragmentAt(i)))
                ((AnimationFragment) animAdapter.getFragmentAt(i)).clearSelection();
            else
                ((AnimationFragment) animAdapter.getFragmentAt(i)).setSelectedPosition(index);
        }
        editModel.animationItem.setPathAnim(path);
        getBinding().tvNoneAnimation.setTextColor(Color.parseColor("#9B9B9B"));
        getBinding().imNoneAnimation.setImageResource(R.drawable.ic_none);
        refreshPreview(true);
    }

    /**
     * 480 * 4 / 3 = 640, so 4:3 at 480 gives 640x480.
     */
    private void onRatio4x3(View view) {
        this.ratio = 1.3333334f;
        AnalyticsLogger.logEvent("VIDEO_EDIT_RATIO_4x3");
        setCanvasSize(view.getId(), this.resolution * 4 / 3, this.resolution);
    }

    /**
     * Starts a new BitmapLoadThread for slides startIndex through endIndex inclusive. This must be
     * called on the main thread, because the thread's Handler binds to the looper of the thread
     * that creates it and posts its results back there.
     */
    private void runBitmapTask(Runnable onFinish, int startIndex, int endIndex, Integer position) {
        new BitmapLoadThread(onFinish, startIndex, endIndex, position).startTask();
    }

    private void onPhotoOption(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_OPTION_PHOTO");
        selectOptionTab(view.getId());
    }

    /**
     * Applies a frame once FrameDownloadDialog has confirmed it: the highlight moves to this
     * page's row, the path is stored and the preview is rebuilt.
     */
    private void applyFrameCallback(FrameModel f, int index, @NonNull FramePickerFragment frag) {
        for (int i = 0; i < frameAdapter.getCount(); i++) {
            if (!frag.equals(frameAdapter.getFragmentAt(i)))
                ((FramePickerFragment) frameAdapter.getFragmentAt(i)).clearSelection();
            else
                ((FramePickerFragment) frameAdapter.getFragmentAt(i)).setSelectedPosition(index);
        }

        AnalyticsLogger.logEvent("FRAME_" + f.getParentName(), f.getName());
        editModel.framePath = f.getPath();

        getBinding().tvNoneFrame.setTextColor(Color.parseColor("#9B9B9B"));
        getBinding().imNoneFrame.setImageResource(R.drawable.ic_none);

        refreshPreview(false);
    }

    /**
     * 480 * 5 / 4 = 600, so 4:5 at 480 gives 480x600.
     */
    private void onRatio4x5(View view) {
        this.ratio = 0.8F;
        AnalyticsLogger.logEvent("VIDEO_EDIT_RATIO_4x5");
        setCanvasSize(view.getId(), this.resolution, this.resolution * 5 / 4);
    }

    /**
     * Does nothing unless selectedTemplate was set just before. After applying the template it
     * highlights the row on the page whose adapter index equals categoryIndex and clears every
     * other attached page; this works because loadTemplates adds pages in the same order as the
     * response data.
     */
    private void applyTemplateSelection(TemplateResponse templateResponse, int categoryIndex, int position) {
        if (selectedTemplate == null) {
            return;
        }
        AnalyticsLogger.logEvent("TEMPLATE_" + ((TemplateCategory) templateResponse.getData().get(categoryIndex)).getCategoryName(),
                selectedTemplate.getTemplateName());
        applyTemplate(selectedTemplate);
        try {
            for (int i = 0; i < templateAdapter.getFragments().size(); i++) {
                TemplateFragment templateFragment = (TemplateFragment) templateAdapter.getFragments().get(i);
                if (templateFragment != null && templateFragment.getActivity() != null) {
                    if (!templateAdapter.getItem(categoryIndex).equals(templateFragment)) {
                        templateFragment.clearSelection();
                    } else {
                        templateFragment.selectPosition(position);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 480 * 16 / 9 = 853 in integer arithmetic, which setCanvasSize rounds up to 854, so 16:9
     * gives 854x480 and 9:16 gives 480x854.
     */
    private void onRatio16x9(View view) {
        this.ratio = 1.7777778F;
        AnalyticsLogger.logEvent("VIDEO_EDIT_RATIO_16x9");
        setCanvasSize(view.getId(), this.resolution * 16 / 9, this.resolution);
    }

    private void onRatio9x16(View view) {
        this.ratio = 0.5625F;
        AnalyticsLogger.logEvent("VIDEO_EDIT_RATIO_9x16");
        setCanvasSize(view.getId(), this.resolution, this.resolution * 16 / 9);
    }

    @SuppressLint({"DefaultLocale", "SetTextI18n"})
    private void setZoom(int progress) {
        PointF range = zoomRange;
        zoom = MathUtils.mapRange(progress, 0.0F, 1E06F, range.x, range.y);
        getBinding().tvSpeedValue.setText(String.format("%.02f", Float.valueOf(zoom)) + "x");
        float offset = (getBinding().sbSpeed.getWidth() - getBinding().sbSpeed.getPaddingLeft() - getBinding().sbSpeed.getPaddingRight())
                * progress / 1E06F - 20.0F;
        getBinding().tvSpeedValue.post(() -> moveZoomThumb(offset));
    }

    /**
     * Users without the purchase see CountDownRewardDialog first, with AdPromptListener handling
     * its outcome; purchasers export straight away.
     */
    private void onExportClick(View view) {
        if (!AdsTestUtils.isInAppPurchase(this)) {
            (watermarkDialog = new CountDownRewardDialog(this, new AdPromptListener(this))).show();
        } else {
            exportVideo();
        }
    }

    private void setCanvasSize(int viewId, int width, int height) {
        // Encoder needs even dimensions
        if (height % 2 != 0) {
            height++;
        }
        if (width % 2 != 0) {
            width++;
        }
        // Returns early when the size has not changed, which also skips the rebuild and the
        // recolouring of the ratio buttons.
        if (this.canvasWidth == width && this.canvasHeight == height) {
            return;
        }
        this.canvasWidth = width;
        this.canvasHeight = height;
        // The preview is paused, the dimension ratio of the preview frame becomes "width:height"
        // (for example "854:480"), and the preview is rebuilt at the new shape.
        animationView.pausePlayback();
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) getBinding().flVideoPreview.getLayoutParams();
        layoutParams.dimensionRatio = this.canvasWidth + ":" + this.canvasHeight;
        getBinding().flVideoPreview.setLayoutParams(layoutParams);
        refreshPreview(false);
        if (!downloading) {
            getBinding().flTemplateLoading.setVisibility(View.GONE);
        }
        // A view id of -1 changes the size without touching the ratio buttons.
        if (viewId == -1) {
            return;
        }
        int selectedColor = Color.parseColor("#FEB429");
        int normalColor = Color.parseColor("#9B9B9B");
        getBinding().imRatio11.setColorFilter(viewId == R.id.llRatio11 ? selectedColor : normalColor);
        getBinding().tvRatio11.setTextColor(viewId == R.id.llRatio11 ? selectedColor : normalColor);
        getBinding().imRatio43.setColorFilter(viewId == R.id.llRatio43 ? selectedColor : normalColor);
        getBinding().tvRatio43.setTextColor(viewId == R.id.llRatio43 ? selectedColor : normalColor);
        getBinding().imRatio45.setColorFilter(viewId == R.id.llRatio45 ? selectedColor : normalColor);
        getBinding().tvRatio45.setTextColor(viewId == R.id.llRatio45 ? selectedColor : normalColor);
        getBinding().imRatio169.setColorFilter(viewId == R.id.llRatio169 ? selectedColor : normalColor);
        getBinding().tvRatio169.setTextColor(viewId == R.id.llRatio169 ? selectedColor : normalColor);
        getBinding().imRatio916.setColorFilter(viewId == R.id.llRatio916 ? selectedColor : normalColor);
        getBinding().tvRatio916.setTextColor(viewId != R.id.llRatio916 ? normalColor : selectedColor);
    }

    private void onAddMusic(View view) {
        selectOptionTab(getBinding().llVideoEditMusic.getId());
        AnalyticsLogger.logEvent("VIDEO_EDIT_ADD_MUSIC");
    }

    /**
     * Stops the preview before recycling, so it no longer draws the bitmaps being freed. The lists
     * are then nulled, which is what makes later callbacks such as applyBitmaps and
     * onAddImagesResult skip their work, and the photo strip, preview reference and static
     * instance are dropped.
     */
    private void releaseResources() {
        AnalyticsLogger.logEvent("VIDEO_EDIT_BACK");
        animationView.reset();
        for (Bitmap bmp : editedBitmaps)
            bmp.recycle();
        for (Bitmap bmp : animBitmaps)
            bmp.recycle();
        for (Bitmap bmp : slideBitmaps)
            bmp.recycle();
        editedBitmaps = null;
        animBitmaps = null;
        slideBitmaps = null;
        PhotoSlideView slideView = this.slideView;
        if (slideView != null) {
            slideView.release();
            this.slideView = null;
        }
        animationView = null;
        instance = null;
    }

    private static void onEmptyClick(View view) {
    }

    /**
     * Slides a view down by the height of the bottom option bar over 300 ms and makes it GONE once
     * the slide ends.
     */
    private void hideView(final View view) {
        view.animate().translationY(getBinding().flBottomOption.getHeight()).setDuration(300L)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationCancel(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationEnd(@NonNull Animator animator) {
                        view.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(@NonNull Animator animator) {
                    }

                    @Override
                    public void onAnimationStart(@NonNull Animator animator) {
                    }
                }).start();
    }

    /**
     * Removes music from the model (an empty path) and rebuilds the preview, showing the add-music
     * button in place of the track name.
     */
    private void onNoneMusic(View view) {
        getBinding().imNoneMusic.setImageResource(R.drawable.ic_none_selected);
        animationView.reset();
        editModel.speedFactor = 1.0f / zoom;
        editModel.musicPath = "";
        animationView.setAnimatingBitmaps(animBitmaps);
        animationView.setAnimationModel(editModel);
        animationView.setMatrixAnim(editModel.matrix);
        animationView.setWatermarkEnabled(animationView.isWatermarkShown());
        setMusicMuted(muted, false);
        animationView.prepare(false);
        animationView.startPlayback();
        getBinding().imPlayVideo.setVisibility(View.GONE);
        getBinding().llAddMusic.setVisibility(View.VISIBLE);
        getBinding().tvNameMusic.setVisibility(View.GONE);
    }

    /**
     * From Android 13 onward, reading device audio needs READ_MEDIA_AUDIO, so the picker opens at
     * once only if it is granted; otherwise the request is made with code 4211 and
     * onRequestPermissionsResult opens the picker on a grant. Older versions open the picker
     * directly.
     */
    private void onMusicPermissionCheck(View view) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (hasReadMediaAudio()) {
                openLocalMusic();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_MEDIA_AUDIO}, 4211);
            }
        } else {
            openLocalMusic();
        }
    }

    /**
     * True only when the path, after canonical resolution of ".." parts and symbolic links, lies
     * strictly under the files directory. The directory itself and sibling folders whose names
     * merely start with the same text fail because of the separator check; for example,
     * filesDir/../other resolves outside and fails. An IOException counts as outside.
     */
    private boolean isInsideFilesDir(String path) {
        try {
            String base = getFilesDir().getCanonicalPath();
            String target = new File(path).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Downloads an online animation to its local path, then selects it on its page and rebuilds
     * the preview. Paths outside the files directory are refused before any network work, an
     * offline device only gets the retry toast, and a failed download leaves everything as it was
     * because onError is empty.
     */
    private void downloadAndApplyAnimation(@NonNull AnimationItemModel animModel, int index, AnimationFragment animationFragment) {
        if (!isInsideFilesDir(animModel.getPathAnim())) {
            return;
        }
        if (AppUtils.isNetworkAvailable(this)) {
            new DownloadTask(animModel.getPathAnim(), context, true, new DownloadTask.DownloadCallback() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccess(File file) {
                    AnalyticsLogger.logEvent("ANIM_" + animModel.getPathAnim(), animModel.getName());
                    for (int i = 0; i < VideoSlideshowEditorActivity.getAnimAdapter(VideoSlideshowEditorActivity.this).getCount(); i++) {
                        if (!animationFragment.equals(VideoSlideshowEditorActivity.getAnimAdapter(VideoSlideshowEditorActivity.this).getFragmentAt(i))) {
                            ((AnimationFragment) VideoSlideshowEditorActivity.getAnimAdapter(VideoSlideshowEditorActivity.this).getFragmentAt(i)).clearSelection();
                        } else {
                            ((AnimationFragment) VideoSlideshowEditorActivity.getAnimAdapter(VideoSlideshowEditorActivity.this).getFragmentAt(i)).setSelectedPosition(index);
                        }
                    }
                    VideoSlideshowEditorActivity.getEditModel(VideoSlideshowEditorActivity.this).animationItem.setPathAnim(animModel.getPathAnim());
                    VideoSlideshowEditorActivity.this.getBinding().tvNoneAnimation.setTextColor(Color.parseColor("#9B9B9B"));
                    VideoSlideshowEditorActivity.this.getBinding().imNoneAnimation.setImageResource(R.drawable.ic_none);
                    VideoSlideshowEditorActivity.refreshPreviewStatic(VideoSlideshowEditorActivity.this, true);
                }
            }).execute(new String[]{animModel.getUrlAnim()});
        } else {
            Toast.makeText(this, getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show();
        }
    }

    private void onOpenOnline(View view) {
        openOnlineMusic();
    }

    /**
     * Frame counterpart of downloadAndApplyAnimation: the same files-directory check and network
     * check, then a download from the frame's origin address to its local path. On success it
     * moves the highlight, stores the path and rebuilds the preview.
     */
    private void downloadAndApplyFrame(@NonNull FrameModel frameModel, int index, @NonNull FramePickerFragment framePickerFragment) {
        if (!isInsideFilesDir(frameModel.getPath())) {
            return;
        }
        if (AppUtils.isNetworkAvailable(this)) {
            AnalyticsLogger.logEvent("FRAME_" + frameModel.getParentName(), frameModel.getName());
            new DownloadTask(frameModel.getPath(), context, true, new DownloadTask.DownloadCallback() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccess(File file) {
                    for (int i = 0; i < VideoSlideshowEditorActivity.getFrameAdapter(VideoSlideshowEditorActivity.this).getCount(); i++) {
                        if (!framePickerFragment.equals(VideoSlideshowEditorActivity.getFrameAdapter(VideoSlideshowEditorActivity.this).getFragmentAt(i))) {
                            ((FramePickerFragment) VideoSlideshowEditorActivity.getFrameAdapter(VideoSlideshowEditorActivity.this).getFragmentAt(i)).clearSelection();
                        } else {
                            ((FramePickerFragment) VideoSlideshowEditorActivity.getFrameAdapter(VideoSlideshowEditorActivity.this).getFragmentAt(i)).setSelectedPosition(index);
                        }
                    }
                    VideoSlideshowEditorActivity.getEditModel(VideoSlideshowEditorActivity.this).framePath = frameModel.getPath();
                    VideoSlideshowEditorActivity.this.getBinding().tvNoneFrame.setTextColor(Color.parseColor("#9B9B9B"));
                    VideoSlideshowEditorActivity.this.getBinding().imNoneFrame.setImageResource(R.drawable.ic_none);
                    VideoSlideshowEditorActivity.refreshPreviewStatic(VideoSlideshowEditorActivity.this, false);
                }
            }).execute(new String[]{frameModel.getOrigin()});
        } else {
            Toast.makeText(this, getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Flips the mute state and, when unmuting, puts the path of built-in track musicPos back into
     * the model, since muting emptied it.
     */
    private void onMusicToggle(View view) {
        setMusicMuted(!muted, true);
        if (!muted) {
            editModel.musicPath = ((MusicDefaultModel) musicAdapter.getMusicItems().get(musicPos)).getPath();
        }
    }

    /**
     * Downloads each url to the path at the same index, one after another, on the calling thread.
     * Paths outside the files directory are skipped, connections time out after 10 seconds,
     * missing parent folders are created, and data is copied in 8 KB blocks. Any failure closes
     * both streams and deletes the partial file, then moves on to the next pair.
     */
    private void downloadFiles(List<String> urls, List<String> paths) {
        for (int i = 0; i < urls.size(); i++) {
            if (!isInsideFilesDir(paths.get(i))) {
                continue;
            }
            File file = new File(paths.get(i));
            InputStream input = null;
            FileOutputStream output = null;
            try {
                URL url = new URL(urls.get(i));
                URLConnection connection = url.openConnection();
                connection.setConnectTimeout(10000);
                connection.setReadTimeout(10000);
                connection.setAllowUserInteraction(true);
                connection.connect();
                input = new BufferedInputStream(connection.getInputStream());
                if (file.getParentFile() != null && !file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                output = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                for (int n; (n = input.read(buffer)) != -1; ) {
                    output.write(buffer, 0, n);
                }
                output.flush();
                output.close();
                input.close();
            } catch (Exception e) {
                DownloadTask.closeQuietly(output);
                DownloadTask.closeQuietly(input);
                try {
                    MediaFileUtils.deleteRecursively(file);
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private void onSlideOption(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_OPTION_SLIDE");
        selectOptionTab(view.getId());
    }

    /**
     * Downloads a template's animation, frame and music files in the background. Each url is the
     * AssetCatalog.pendingText prefix plus a file name, and each destination is that same file
     * name under the files directory, in the same order. While offline it shows the retry toast
     * and clears downloading; with no template selected it does nothing.
     */
    private void downloadTemplateAssets() {
        if (!AppUtils.isNetworkAvailable(this)) {
            Toast.makeText(this, getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show();
            downloading = false;
            return;
        }
        if (AssetCatalog.selectedTemplate != null) {
            List<String> urls = new ArrayList<>();
            urls.add(AssetCatalog.pendingText + AssetCatalog.selectedTemplate.getComponentAnim().getUrlAnim());
            urls.add(AssetCatalog.pendingText + AssetCatalog.selectedTemplate.getComponentFrame().getOrigin());
            urls.add(AssetCatalog.pendingText + AssetCatalog.selectedTemplate.getComponentMusic().getFile());
            List<String> paths = new ArrayList<>();
            String absolutePath = getFilesDir().getAbsolutePath();
            String separator = File.separator;
            paths.add(absolutePath + separator + AssetCatalog.selectedTemplate.getComponentAnim().getUrlAnim());
            paths.add(getFilesDir().getAbsolutePath() + separator + AssetCatalog.selectedTemplate.getComponentFrame().getOrigin());
            paths.add(getFilesDir().getAbsolutePath() + separator + AssetCatalog.selectedTemplate.getComponentMusic().getFile());
            findViewById(R.id.flLoadingImage).setVisibility(View.VISIBLE);
            downloading = true;
            new Thread(() -> {
                downloadFiles(urls, paths);
                // Once all three files are in, the template is taken up as onCreate takes one
                // already present: initEditor applies it, or it is applied here if the preview
                // is already built.
                runOnUiThread(() -> {
                    downloading = false;
                    // If any of the three files is missing after the downloads, the template is
                    // not taken up.
                    for (String path : paths) if (!new File(path).exists()) return;
                    selectedTemplate = AssetCatalog.selectedTemplate;
                    if (animationView != null && !isDestroyed()) applyTemplate(selectedTemplate);
                });
            }).start();
        }
    }

    private void onAddImage(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_ADD_IMAGE");
        Intent intent = new Intent(this, SelectImageActivity.class);
        intent.putExtra("VIDEO_EDIT_ADD_IMAGE", true);
        addImageLauncher.launch(intent);
    }

    /**
     * Creates 24 filters; list index i gets id i + 1, so index 0 becomes filter 1 and index 23
     * becomes filter 24. Id 0 is left for "no filter", which clearFilter uses.
     */
    private void initFilters() {
        int next;
        for (int i = 0; i < 24; i = next) {
            ArrayList<FilterModel> list = filters;
            next = i + 1;
            list.add(new FilterModel(FilterNames.filterNames[i], next, FilterNames.filterThumbs[i]));
        }
    }

    /**
     * Sends the current music path, name and preview duration to the music editor; the trimmed
     * file comes back through onMusicResult.
     */
    private void onEditMusic(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_EDIT_MUSIC");
        Intent intent = new Intent(this, MusicEditorActivity.class);
        intent.putExtra("LIST_ITEM", editModel.musicPath);
        intent.putExtra("FILE_NAME", musicName);
        intent.putExtra("DURATION", animationView.getDuration());
        musicEditLauncher.launch(intent);
    }

    /**
     * Ids 0..30 each get one entry with 0.0F, and ids 1, 4 and 5 also get variants 1..4. That
     * makes 31 + 12 = 43 entries, shuffled.
     */
    private List<SlideEntry> buildRandomSlideList() {
        List<SlideEntry> list = new ArrayList<>();
        for (int i = 0; i < 31; i++) {
            if (i == 1 || i == 4 || i == 5) {
                for (int i2 = 1; i2 <= 4; i2++) {
                    list.add(new SlideEntry(i, i2));
                }
            }
            list.add(new SlideEntry(i, 0.0F));
        }
        Collections.shuffle(list);
        return list;
    }

    private void onTemplateOption(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_OPTION_TEMPLATE");
        selectOptionTab(view.getId());
    }

    /**
     * Clears before refilling so the slide list never holds duplicates.
     */
    private void loadSlideModels() {
        slides.clear();
        slides.addAll(SlideCatalog.buildSlides());
    }

    private void onAnimOption(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_OPTION_ANIMATION");
        selectOptionTab(view.getId());
    }

    /**
     * Bundled animation pages are added first so they come before the online categories; a failure
     * starting the online request is caught so the bundled pages still show.
     */
    private void loadAnimations() {
        loadDefaultAnims();
        try {
            loadOnlineAnims();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void onFrameOption(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_OPTION_FRAME");
        selectOptionTab(view.getId());
    }

    /**
     * Fetches the online animation catalogue and adds one AnimationFragment per category. For each
     * item the remote address is urlRoot plus its file name and the local path is that file name
     * under the files directory; downloadAndApplyAnimation reads exactly these two values as its
     * source and its destination.
     */
    private void loadOnlineAnims() {
        ApiDataLoader.getInstance(this).getAnimData(new ParsedRequestListener<AnimResponse>() {
            @Override
            public void onResponse(AnimResponse response) {
                if (response != null) {
                    VideoSlideshowEditorActivity.setAnimationLoaded(VideoSlideshowEditorActivity.this, true);
                    ArrayList<AnimationLottieParentModel> data = response.getData();
                    if (!data.isEmpty()) {
                        String urlRoot = response.getUrlRoot();
                        for (int i = 0; i < data.size(); i++) {
                            ArrayList<AnimationItemModel> list = new ArrayList<>();
                            AnimationLottieParentModel parent = data.get(i);
                            for (int j = 0; j < parent.getContent().size(); j++) {
                                AnimationLottieModel item = (AnimationLottieModel) parent.getContent().get(j);
                                list.add(new AnimationItemModel(item.getId(), parent.getParentName(), item.getName(),
                                        0, item.getPosition(), item.getPercent(), urlRoot + item.getUrlThumbGif(),
                                        urlRoot + item.getUrlAnim(),
                                        VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this).getFilesDir()
                                                .getAbsolutePath() + File.separator + item.getUrlAnim(), item.isPro(),
                                        item.isReward(), item.isFree()));
                            }
                            String parentName = parent.getParentName();
                            try {
                                parentName = VideoSlideshowEditorActivity.this.getString(AssetCatalog.animCategoryNames
                                        .get(Integer.valueOf(parent.getParentID())).intValue());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            AnimationFragment fragment = AnimationFragment.Companion.newInstance(list, VideoSlideshowEditorActivity.this);
                            VideoSlideshowEditorActivity.getAnimAdapter(VideoSlideshowEditorActivity.this).addFragment(fragment, parentName);
                        }
                    }
                    // As with frames, the offscreen limit matches the page count so every page
                    // keeps its fragment.
                    VideoSlideshowEditorActivity.this.getBinding().vpAnimation.setOffscreenPageLimit(
                            VideoSlideshowEditorActivity.getAnimAdapter(VideoSlideshowEditorActivity.this).getCount());
                }
            }

            @Override
            public void onError(ANError anError) {
                if (!AppUtils.isNetworkAvailable(VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this))) {
                    Toast.makeText(VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this),
                            VideoSlideshowEditorActivity.this.getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void onFilterOption(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_OPTION_FILTER");
        selectOptionTab(view.getId());
    }

    private void loadDefaultAnims() {
        if (animsAdded) {
            return;
        }
        AnimResponse response = new Gson()
                .fromJson(AppUtils.readAsset(this, "default_anim/default_anim_data.json"), AnimResponse.class);
        if (response != null) {
            ArrayList<AnimationLottieParentModel> data = response.getData();
            if (!data.isEmpty()) {
                String urlRoot = response.getUrlRoot();
                for (int i = 0; i < data.size(); i++) {
                    ArrayList<AnimationItemModel> list = new ArrayList<>();
                    AnimationLottieParentModel parent = data.get(i);
                    for (int j = 0; j < parent.getContent().size(); j++) {
                        AnimationLottieModel item = (AnimationLottieModel) parent.getContent().get(j);
                        list.add(new AnimationItemModel(item.getId(), parent.getParentName(), item.getName(), 0,
                                item.getPosition(), item.getPercent(), urlRoot + item.getUrlThumbGif(),
                                urlRoot + item.getUrlAnim(), urlRoot + item.getUrlAnim(), item.isPro(),
                                item.isReward(), item.isFree()));
                    }
                    AnimationFragment fragment = AnimationFragment.Companion.newInstance(list, this);
                    animAdapter.addFragment(fragment, parent.getParentName());
                }
                animsAdded = true;
            }
        }
    }

    private void onMusicOption(View view) {
        AnalyticsLogger.logEvent("VIDEO_EDIT_OPTION_MUSIC");
        selectOptionTab(view.getId());
    }

    /**
     * Handle frame selection from FramePickerFragment.
     * Shows a download or unlock dialog when needed, otherwise applies the frame.
     */
    @Override
    public void onFrameSelected(@NonNull FrameModel f, int index, @NonNull FramePickerFragment frag) {

        // Asset-based frame (already local)
        if (f.getPath().contains("file:///android_asset/")) {

            // Bundled frame: the highlight moves to this page's row and every other page is
            // cleared before the path is stored.
            for (int i = 0; i < frameAdapter.getCount(); i++) {
                if (!frag.equals(frameAdapter.getFragmentAt(i)))
                    ((FramePickerFragment) frameAdapter.getFragmentAt(i)).clearSelection();
                else
                    ((FramePickerFragment) frameAdapter.getFragmentAt(i)).setSelectedPosition(index);
            }

            AnalyticsLogger.logEvent("FRAME_" + f.getParentName(), f.getName());

            editModel.framePath = f.getPath();

            getBinding().tvNoneFrame.setTextColor(Color.parseColor("#9B9B9B"));
            getBinding().imNoneFrame.setImageResource(R.drawable.ic_none);

            refreshPreview(false);
            return;
        }

        // Downloadable asset
        File local = new File(f.getPath());

        // Purchasers download a missing frame after confirming in DownloadDialog, or apply an
        // existing file at once. Other users always go through FrameDownloadDialog, which is told
        // whether the file exists and receives the ad manager.
        if (AdsTestUtils.isInAppPurchase(context)) {

            if (!local.exists()) {
                new DownloadDialog(
                        context,
                        f.getName(),
                        f.getOrigin(),
                        () -> applyFrameFromDownload(f, index, frag)
                ).show();

            } else {

                for (int i = 0; i < frameAdapter.getCount(); i++) {
                    if (!frag.equals(frameAdapter.getFragmentAt(i)))
                        ((FramePickerFragment) frameAdapter.getFragmentAt(i)).clearSelection();
                    else
                        ((FramePickerFragment) frameAdapter.getFragmentAt(i)).setSelectedPosition(index);
                }

                AnalyticsLogger.logEvent("FRAME_" + f.getParentName(), f.getName());

                editModel.framePath = f.getPath();

                getBinding().tvNoneFrame.setTextColor(Color.parseColor("#9B9B9B"));
                getBinding().imNoneFrame.setImageResource(R.drawable.ic_none);

                refreshPreview(false);
            }

        } else {

            new FrameDownloadDialog(
                    context,
                    adManager,
                    f,
                    local.exists(),
                    () -> applyFrameWithCallback(f, index, frag)
            ).show();
        }
    }

    /**
     * Returns the largest power-of-two sample size that keeps both half-dimensions at least as
     * large as requested, or 1 when the image already fits. Example: 4000x3000 with a request of
     * 640x480 has halves of 2000x1500; sample 2 gives 1000x750, which still fits, so the sample
     * becomes 4; at 500 the width falls below 640, so the result is 4 and the decode is about
     * 1000x750.
     */
    public int calcInSampleSize(
            BitmapFactory.Options options,
            int reqWidth,
            int reqHeight
    ) {
        final int height = options.outHeight;
        final int width = options.outWidth;

        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            final int halfHeight = height / 2;
            final int halfWidth = width / 2;
            int sample = 1;
            try {
                while ((halfHeight / sample) >= reqHeight
                        && (halfWidth / sample) >= reqWidth) {
                    sample *= 2;
                }
                inSampleSize = sample;
            } catch (Exception ignored) {
            }
        }

        return inSampleSize;
    }

    /**
     * The photo strip reports a newly selected image, and the preview jumps to it.
     */
    @Override
    public void onIndexChanged(int currentItem) {
        animationView.seekToFrame(currentItem);
    }

    /**
     * Back first closes the device music panel when it is open; otherwise it shows the discard
     * dialog, whose onConfirm finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (getBinding().flLocalMusicContainer.getVisibility() == View.VISIBLE) {
            toggleMusicPanel(false);
            return;
        }
        if (exitDialog == null) {
            exitDialog = new BottomDiscardDialog(this, this, this);
        }
        exitDialog.show();
    }

    /**
     * Sets up the screen before the images load. On the first run the tutorial overlay is shown
     * and the flag is cleared at once, so later runs skip it; ads are only initialised here when
     * no tutorial is shown. Music and template choices are read from the intent. A template whose
     * three files are all local is taken up at once; a pro template without the purchase opens
     * TemplateDownloadDialog, and any other template starts a download.
     */
    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Close when running under a different package name
        if (!this.getPackageName().equals(new String(Base64.decode("Y29tLnBob3RvdmlkZW8uc2xpZGVzaG93bWFrZXIubWFrZXJzbGlkZXNob3c=", 0), StandardCharsets.UTF_8))) {
            finish();
        }
        applyStatusBarPadding(findViewById(R.id.parentView));
        instance = this;
        prefs = new PrefsHelper(this);
        boolean isTutorial = prefs.getBoolean2(this, "IS_SHOW_TUTORIAL", true);
        getBinding().flTutorial.setVisibility(isTutorial ? View.VISIBLE : View.GONE);
        prefs.putBoolean(this, "IS_SHOW_TUTORIAL", false);
        if (!isTutorial) {
            initAds();
        } else {
            findViewById(R.id.tvGotItTutorialVideoEdit).setOnClickListener(view -> dismissTutorial(view));
        }
        musicPath = getIntent().getStringExtra("PATH_MUSIC_SELECT");
        musicName = getIntent().getStringExtra("NAME_MUSIC_SELECT");
        musicId = getIntent().getIntExtra("ID_MUSIC_SELECT", 0);
        musicPosition = getIntent().getIntExtra("POS_MUSIC_SELECT", 0);
        musicPos = musicPosition;
        templateMode = getIntent().getBooleanExtra("TEMPLATE_ITEM_SELECT", false);
        // The three file names come from the template's music, frame and animation components,
        // resolved under the files directory, the same places downloadTemplateAssets writes to.
        if (templateMode && AssetCatalog.selectedTemplate != null) {
            File audioFile = new File(getFilesDir().getAbsoluteFile() + File.separator + AssetCatalog.selectedTemplate.getComponentMusic().getFile());
            File frameFile = new File(getFilesDir().getAbsoluteFile() + File.separator + AssetCatalog.selectedTemplate.getComponentFrame().getOrigin());
            File animFile = new File(getFilesDir().getAbsoluteFile() + File.separator + AssetCatalog.selectedTemplate.getComponentAnim().getUrlAnim());
            boolean allExist = audioFile.exists() && frameFile.exists() && animFile.exists();
            if (allExist) {
                selectedTemplate = AssetCatalog.selectedTemplate;
            } else if (AssetCatalog.selectedTemplate.getPro() && !AdsTestUtils.isInAppPurchase(this)) {
                new TemplateDownloadDialog(this, this.adManager, "VideoEdit", AssetCatalog.pendingText, this, AssetCatalog.selectedTemplate, false, false, new TemplateDownloadDialog.TemplateDownloadListener() {
                    @Override
                    public void onConfirm() {
                    }

                    @Override
                    public void onDownloadFinished() {
                    }
                }).show();
            } else {
                downloadTemplatePrompt();
            }
        }
        // Logs which route opened the editor: with a template, with music, or plain.
        if (musicName != null || templateMode) {
            if (templateMode)
                AnalyticsLogger.logEvent("VIDEO_EDIT_ACTIVITY_WITH_TEMPLATE");
            else
                AnalyticsLogger.logEvent("VIDEO_EDIT_ACTIVITY_WITH_MUSIC");
        } else {
            AnalyticsLogger.logEvent("VIDEO_EDIT_ACTIVITY");
        }
        // Thumbnails are 80dp wide. Example: density 3 gives 240px.
        this.thumbSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, getResources().getDisplayMetrics());
        // context must be set before loadImages, because the callbacks that follow read it through
        // getContext2.
        this.context = this;
        loadImages();
    }

    @Override
    public void setupListeners() {
    }

    @SuppressLint({"ClickableViewAccessibility", "SetTextI18n", "DefaultLocale"})
    public void initEditor() {
        loadSlideModels();
        paused = false;
        // Both counters start at the number of decoded images.
        imageCount = slideTotal = animBitmaps.size();

        editModel = new AnimationModel();
        editModel.motionEnabled = new PrefsHelper(this).getBoolean2(
                this, "CONFIG_MOTION", true);
        motionEnabled = editModel.motionEnabled;

        PointF speedRange = AnimationMath.getSpeedRange(editModel, imageCount, SlideStyle.FREE_STYLE);
        // The zoom range is the inverse of the speed range with its ends swapped, so a speed range
        // of (0.25, 1) becomes a zoom range of (1, 4).
        zoomRange = new PointF(1.0f / speedRange.y, 1.0f / speedRange.x);

        scale = 1.0f;
        // The current zoom is clamped into the range; with a single image it is forced to 1.
        zoom = Math.min(Math.max(zoom, zoomRange.x), zoomRange.y);

        if (imageCount == 1) {
            zoom = 1.0f;
        }

        AnimationView view = findViewById(R.id.videoSlideshowView);
        // Here get() returns the view found just above, so animationView is that view; everything
        // else reaches it through this field.
        animationView = new WeakReference<>(view).get();
        animationView.setFrameTextEditable(true);
        animationView.setFrameRate(frameRate);
        animationView.setFrameShowTextBorder(true);
        animationView.setFrameListener(this);
        animationView.setWatermarkListener(this);

        // Keeps the progress bar and time label in step with playback and the photo strip in step
        // with the shown image. Progress is the played fraction times the bar's maximum, so 0.5 on
        // a bar of 100 gives 50. While the preview is not playing the bar shows 0.
        animationView.setAnimationListener(new AnimationView.AnimationListener() {

            @Override
            public void onAnimationProgress(AnimationView sav, float progress) {
                try {
                    if (sav.isPlaying()) {
                        ((ProgressBar) findViewById(R.id.pbVideoEditVideoTime))
                                .setProgress(
                                        (int) (progress * ((ProgressBar)
                                                findViewById(R.id.pbVideoEditVideoTime))
                                                .getMax()));
                        return;
                    }
                    ((ProgressBar) findViewById(R.id.pbVideoEditVideoTime))
                            .setProgress(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAnimationStart(AnimationView smallVideoView) {
                // The duration is multiplied by 1000 before formatting, so 12.5 becomes 12500; a
                // stopped preview shows the formatted 0 instead.
                String durationText =
                        AppUtils.formatTime(
                                (int) (smallVideoView.getDuration() * 1000f));

                String timeText = !smallVideoView.isPlaying() ? AppUtils.formatTime(0) : durationText;

                ((TextView)
                        findViewById(R.id.tvVideoEditTime))
                        .setText(timeText);
            }

            @Override
            public void onFrameChanged(AnimationView v, int index) {
                if (VideoSlideshowEditorActivity.getSlideView(VideoSlideshowEditorActivity.this) != null) {
                    VideoSlideshowEditorActivity.getSlideView(VideoSlideshowEditorActivity.this).selectPosition(index);
                }
            }
        });

        noopInit();

        getBinding().rvSlide.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        slideAdapter = new SlideAdapter(this, slides, this);
        getBinding().rvSlide.setAdapter(slideAdapter);

        animAdapter = new MusicPagerAdapter(getSupportFragmentManager());
        frameAdapter = new MusicPagerAdapter(getSupportFragmentManager());
        templateAdapter = new MusicPagerAdapter(getSupportFragmentManager());

        loadAnimations();
        loadDefaultData();

        getBinding().vpAnimation.setAdapter(animAdapter);
        getBinding().tabAnimation.setupWithViewPager(getBinding().vpAnimation);
        getBinding().vpFrame.setAdapter(frameAdapter);
        getBinding().tabFrame.setupWithViewPager(getBinding().vpFrame);
        getBinding().vpTemplate.setAdapter(templateAdapter);
        getBinding().tabTemplate.setupWithViewPager(getBinding().vpTemplate);

        initFilters();
        filterAdapter = new FilterAdapter(this, filters, this);
        getBinding().rvFilter.setAdapter(filterAdapter);
        getBinding().rvFilter.setLayoutManager(
                new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));

        // A range of one million steps gives the speed bar fine resolution; the starting progress
        // is the current zoom mapped from zoomRange onto 0 to 1e6.
        getBinding().sbSpeed.setMax(1000000);

        int progress =
                Math.round(
                        MathUtils.mapRange(
                                zoom,
                                zoomRange.x, zoomRange.y,
                                0f, 1e6f));

        getBinding().sbSpeed.setProgress(progress);
        getBinding().tvSpeedValue.setText(
                String.format("%.02f", Float.valueOf(zoom)) + "x");

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        // Starts the value label at 40% of the screen width left after 172dp and the bar's
        // paddings; on a 1080-pixel screen at density 3 with no padding that is (1080 - 516) * 0.4
        // = 225.6 pixels.
        float paddings =
                context.getResources().getDisplayMetrics().density * 172.0F
                        + getBinding().sbSpeed.getPaddingLeft()
                        + getBinding().sbSpeed.getPaddingRight();

        float x = (dm.widthPixels - paddings) * 0.4f;

        getBinding().tvSpeedValue.setTranslationX(x);

        String name =
                musicName == null ? "A little story" : musicName;

        getBinding().tvNameMusic.setText(name);
        getBinding().tvNameMusic.setSelected(true);
        getBinding().imTrackMusic.setImageResource(R.drawable.ic_track_music);

        restoreRatioConfig();
        setupMusicList();

        // Template mode opens with the template panel and tab selected, and applies the template
        // only if its files were already present in onCreate; otherwise the preview starts without
        // it.
        if (templateMode) {

            hideAllOptionPanels();
            findViewById(R.id.flParentTemplate)
                    .setVisibility(View.VISIBLE);

            selectOptionTab(getBinding().llVideoEditTemplate.getId());

            // selectedTemplate is set in onCreate when all three template files already exist
            // locally, else once downloadTemplateAssets has them. Without it, the preview starts
            // with no template applied.
            if (selectedTemplate != null) {
                musicName =
                        selectedTemplate.getComponentMusic().getName();

                applyTemplate(selectedTemplate);

            } else {
                refreshPreview(false);
            }

        } else {

            // Without intent music, the first built-in track is used, matching the name set on the
            // label above.
            String path =
                    musicPath == null
                            ? getFilesDir().getAbsolutePath()
                            + File.separator
                            + "/music/A_little_story.ogg"
                            : musicPath;

            applyMusicPath(new File(path).getAbsolutePath());

            selectOptionTab(getBinding().llVideoEditMusic.getId());

            getBinding().flMusicPanel.setVisibility(View.VISIBLE);
            getBinding().flMusicPanel.setTranslationY(0f);
        }

        (exitDialog = new BottomDiscardDialog(this, this, this)).create();
    }

    /**
     * The Upgrade button opens ProActivity. Learn More plays a rewarded ad when online, and on
     * unlock turns the watermark off and rebuilds the preview; offline it shows the retry toast.
     */
    @Override
    public void onWatermarkPressed() {
        AnalyticsLogger.logEvent("VIDEO_EDIT_REMOVE_WATERMARK");
        new UpgradeDialog(this, new UpgradeDialog.UpgradeListener() {
            @Override
            public void onUpgrade() {
                Intent intent = new Intent(VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this),
                        ProActivity.class);
                intent.setAction("UpgradePro");
                startActivityFromContext(VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this),
                        intent);
            }

            @Override
            public void onLearnMore() {
                if (AppUtils.isNetworkAvailable(VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this))) {
                    VideoSlideshowEditorActivity.getAdManager(VideoSlideshowEditorActivity.this)
                            .showRewardAds(new RewardedVideoListener() {
                                @Override
                                public void onRetryVideoReward() {
                                }

                                @Override
                                public void onRewardedVideoAdLoadedFail() {
                                }

                                @Override
                                public void onUnlockFeatures() {
                                    VideoSlideshowEditorActivity.getAnimationView(VideoSlideshowEditorActivity.this)
                                            .setWatermarkEnabled(false);
                                    VideoSlideshowEditorActivity.refreshPreviewStatic(VideoSlideshowEditorActivity.this, false);
                                }
                            });
                } else {
                    Toast.makeText(VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this),
                            VideoSlideshowEditorActivity.this.getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show();
                }
            }

            public static void startActivityFromContext(Context context, Intent intent) {
                Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
                if (intent == null) {
                    return;
                }
                context.startActivity(intent);
            }
        }).show();
    }

    /**
     * A sub-item was picked. Slide id -14 fills the model with the full random list, sub id -12
     * fills it with variants 1 to 4 of the slide in random order, and anything else sets a fixed
     * slide and sub id while emptying the entry list. The preview is then rebuilt and the adapter
     * marks the picked sub-item.
     */
    @Override
    public void onSubSlideSelected(int slideId, int subId, @NonNull SlideAdapter.SubSelect subAdapter, int position,
                                   String name, String subName) {
        if (slideId == -14) {
            editModel.slideEntries.clear();
            editModel.slideEntries.addAll(buildRandomSlideList());
        } else if (subId == -12) {
            editModel.slideEntries.clear();
            editModel.slideEntries.addAll(buildShuffledSlides(slideId));
        } else {
            editModel.slideEntries.clear();
            editModel.slideId = slideId;
            editModel.slideSubId = subId;
        }
        AnalyticsLogger.logEvent("SLIDE_" + name, subName);
        refreshPreview(false);
        slideAdapter.setSubSelect(subAdapter, position);
    }

    /**
     * Confirmed discard: GC and finalisation are requested before finishing, and onDestroy then
     * releases the bitmaps.
     */
    @Override
    public void onConfirm() {
        Runtime.getRuntime().gc();
        Runtime.getRuntime().runFinalization();

        finish();
    }

    @Override
    public @NonNull SlideshowEditorBinding inflateBinding() {
        return SlideshowEditorBinding.inflate(getLayoutInflater());
    }

    /**
     * Wires every control after initEditor has built what the handlers use. The speed bar updates
     * the zoom value and label on every change but rebuilds the preview only when the drag ends,
     * so a drag does not restart playback at each step.
     */
    public void bindClickListeners() {
        getBinding().imPlayVideo.setOnClickListener(view -> onResumeClick(view));

        getBinding().llVideoEditPhoto.setOnClickListener(view -> onPhotoOption(view));
        getBinding().llVideoEditSlide.setOnClickListener(view -> onSlideOption(view));
        getBinding().llVideoEditTemplate.setOnClickListener(view -> onTemplateOption(view));
        getBinding().llVideoEditAnimation.setOnClickListener(view -> onAnimOption(view));
        getBinding().llVideoEditFrame.setOnClickListener(view -> onFrameOption(view));
        getBinding().llVideoEditFilter.setOnClickListener(view -> onFilterOption(view));
        getBinding().llVideoEditMusic.setOnClickListener(view -> onMusicOption(view));
        getBinding().llVideoEditMotion.setOnClickListener(view -> onMotionOptionClick(view));
        getBinding().llVideoEditSpeed.setOnClickListener(view -> onSpeedOption(view));
        getBinding().llVideoEditRatio.setOnClickListener(view -> onRatioOption(view));

        getBinding().llNoneFrame.setOnClickListener(view -> onNoneFrame(view));
        getBinding().llNoneFilter.setOnClickListener(view -> onNoneFilter(view));
        getBinding().llNoneAnimation.setOnClickListener(view -> onNoneAnim(view));

        findViewById(R.id.imBackVideoEditor).setOnClickListener(view -> onBackClick(view));

        getBinding().tvMotionOn.setOnClickListener(view -> onMotionOn(view));
        getBinding().tvMotionOff.setOnClickListener(view -> onMotionOff(view));

        getBinding().sbSpeed.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                VideoSlideshowEditorActivity.setSeekPosition(VideoSlideshowEditorActivity.this, progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                VideoSlideshowEditorActivity.refreshPreviewStatic(VideoSlideshowEditorActivity.this, false);
            }
        });

        getBinding().llRatio11.setOnClickListener(view -> onRatio1x1(view));
        getBinding().llRatio43.setOnClickListener(view -> onRatio4x3(view));
        getBinding().llRatio45.setOnClickListener(view -> onRatio4x5(view));
        getBinding().llRatio169.setOnClickListener(view -> onRatio16x9(view));
        getBinding().llRatio916.setOnClickListener(view -> onRatio9x16(view));

        getBinding().tvExport.setOnClickListener(view -> onExportClick(view));

        getBinding().llAddMusic.setOnClickListener(view -> onAddMusic(view));

        getBinding().tvNameMusic.setOnClickListener(view -> onEmptyClick(view));

        getBinding().imNoneMusic.setOnClickListener(view -> onNoneMusic(view));

        getBinding().llDeviceMusic.setOnClickListener(view -> onMusicPermissionCheck(view));

        getBinding().llOnlineMusic.setOnClickListener(view -> onOpenOnline(view));

        getBinding().llMuteMusic.setOnClickListener(view -> onMusicToggle(view));

        getBinding().llAddImage.setOnClickListener(view -> onAddImage(view));

        getBinding().llEditMusic.setOnClickListener(view -> onEditMusic(view));
    }

    /**
     * Stores the chosen filter id with intensity 0 and reruns the filter pass over every slide.
     * The adapter is told position - 1; a position of 0 leaves its selection unchanged.
     */
    @Override
    public void onFilterSelected(@NonNull FilterModel filter, int position) {
        AnalyticsLogger.logEvent("FILTER_" + filter.getName(), "Fi_" + filter.getId());

        editModel.filterId = filter.getId();
        editModel.filterIntensity = 0;

        if (position > 0) {
            filterAdapter.setSelectedPosition(position - 1);
        }

        getBinding().tvNoneFilter.setTextColor(Color.parseColor("#9B9B9B"));
        getBinding().imNoneFilter.setImageResource(R.drawable.ic_none);

        runBitmapTask(null, 0, slideTotal - 1, null);
    }

    @Override
    public void initViews() {
    }

    /**
     * Transition selected from the list.
     * If random → generate random slides.
     * If sub-type random → shuffle.
     */
    @Override
    public void onSlideSelected(@NonNull SlideModel m, int pos) {

        // Items that have sub-items only open or close their sub-list and scroll to it; a
        // transition is applied only for items without sub-items.
        if (!m.getListSubItem().isEmpty()) {

            // Open sub-items
            m.setOpenSub(!m.isOpenSub());

            getBinding().rvSlide.smoothScrollToPosition(pos);
            slideAdapter.updateOpenPosition(pos);

        } else {

            if (m.getId() == -14) {
                AnalyticsLogger.logEvent("SLIDE_NONE", "RANDOM");
                editModel.slideEntries.clear();
                editModel.slideEntries.addAll(buildRandomSlideList());

            } else if (m.getSubId() == -50) {
                editModel.slideEntries.clear();
                editModel.slideEntries.addAll(
                        buildShuffledSlides(m.getId())
                );

                switch (m.getId()) {
                    case 1:
                        AnalyticsLogger.logEvent("SLIDE_" + m.getName(), "MOVE_RANDOM");
                        break;
                    case 4:
                        AnalyticsLogger.logEvent("SLIDE_" + m.getName(), "FLIP_RANDOM");
                        break;
                    case 5:
                        AnalyticsLogger.logEvent("SLIDE_" + m.getName(), "ROTATE_RANDOM");
                        break;
                }

            } else {
                editModel.slideEntries.clear();
                editModel.slideId = m.getId();
                editModel.slideSubId = m.getSubId();
                AnalyticsLogger.logEvent("SLIDE_" + m.getName(), "");
            }

            refreshPreview(false);
            slideAdapter.selectParent(pos);

            getBinding().rvSlide.smoothScrollToPosition(pos);
            slideAdapter.updateOpenPosition(pos);
        }
    }

    /**
     * Places the banner at the bottom or the top according to a saved preference, giving the
     * chosen container wrap-content height and the other one zero. Only users without the purchase
     * get an AdManager tied to this lifecycle, with rewarded, rewarded-interstitial and banner
     * ads; purchasers get both containers collapsed and adManager stays null.
     */
    public void initAds() {
        boolean isBottom =
                new PrefsHelper(this).getBoolean2(
                        this,
                        "USE_BOTTOM_BANNER_VIDEO_EDIT",
                        true
                );

        boolean useCollapsible =
                new PrefsHelper(this).getBoolean2(
                        this,
                        "CONFIG_USE_BANNER_COLLAPSIBLE_VIDEO_EDIT",
                        true
                );

        OneBannerContainer bannerView;

        if (isBottom) {
            bannerView = findViewById(R.id.viewBannerVideoEditor);
            findViewById(R.id.flAds).setVisibility(View.VISIBLE);

            AppUtils.setViewHeight(
                    findViewById(R.id.flAds),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            AppUtils.setViewHeight(
                    findViewById(R.id.flAdsTop),
                    0
            );

        } else {
            bannerView = findViewById(R.id.viewBannerVideoEditorTop);

            AppUtils.setViewHeight(
                    findViewById(R.id.flAds),
                    0
            );
            AppUtils.setViewHeight(
                    findViewById(R.id.flAdsTop),
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            findViewById(R.id.flAdsTop).setVisibility(View.VISIBLE);
        }

        if (!AdsTestUtils.isInAppPurchase(this)) {

            adManager =
                    new AdManager(
                            this,
                            getLifecycle(),
                            "VideoEdit"
                    );

            adManager.initRewardAds();
            adManager.initRewardInterstitialAds();

            if (useCollapsible) {
                adManager.initBannerCollapsible(
                        bannerView.getFrameContainer(),
                        !isBottom
                );
            } else {
                adManager.initBannerOther(
                        bannerView,
                        bannerView.getFrameContainer()
                );
            }

        } else {
            AppUtils.setViewHeight(
                    findViewById(R.id.flAds),
                    0
            );
            AppUtils.setViewHeight(
                    findViewById(R.id.flAdsTop),
                    0
            );
        }
    }

    /**
     * Moves the photo at fromPosition to toPosition in animBitmaps, editedBitmaps and imagePaths
     * alike, so the three stay index aligned. For example, moving 0 to 2 in [a, b, c, d] gives [b,
     * c, a, d].
     */
    @Override
    public void onItemReordered(int fromPosition, int toPosition) {
        Bitmap bitmapRemove = this.animBitmaps.get(fromPosition);
        this.animBitmaps.remove(fromPosition);
        this.animBitmaps.add(toPosition, bitmapRemove);

        Bitmap bitmapRemove2 = this.editedBitmaps.get(fromPosition);
        this.editedBitmaps.remove(fromPosition);
        this.editedBitmaps.add(toPosition, bitmapRemove2);

        String stringRemove = this.imagePaths.get(fromPosition);
        this.imagePaths.remove(fromPosition);
        this.imagePaths.add(toPosition, stringRemove);

        // Edited photos keep their edits: each one's file is written again under its new position.
        ArrayList<Integer> edited = new ArrayList<>(this.editedIndexes.values());
        this.editedIndexes.clear();
        for (int p : edited) {
            // New position of an earlier edit: the moved photo goes to toPosition, and photos
            // between the two positions shift one step toward the gap. For a move from 0 to 2, an
            // edit at 1 becomes 0 and an edit at 3 stays at 3.
            int moved = p == fromPosition ? toPosition : (fromPosition < toPosition && p > fromPosition && p <= toPosition) ? p - 1 : (fromPosition > toPosition && p >= toPosition && p < fromPosition) ? p + 1 : p;
            AppUtils.saveEditBitmap(this.editedBitmaps.get(moved), this, moved);
            this.editedIndexes.put("editImage_" + moved, moved);
        }
    }

    @Override
    protected void onDestroy() {
        // Before initEditor has run, animationView is null and release throws. The exception is
        // caught here, before the bitmap lists are recycled.
        try {
            releaseResources();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Saves the current edited bitmap through AppUtils.saveEditBitmap before opening the photo
     * editor with the canvas ratio, size and source path; the result returns through
     * onPhotoEditResult.
     */
    @Override
    public void onItemClicked(int position) {
        AppUtils.saveEditBitmap(editedBitmaps.get(position), this, position);
        AnalyticsLogger.logEvent("VIDEO_OPEN_PHOTO_EDIT");
        Intent intent = new Intent(this.context, EditPhotoActivity.class);
        intent.putExtra("PHOTO_POSITION", position);
        intent.putExtra("PHOTO_RATIO", this.ratio);
        intent.putExtra("PHOTO_WITH", this.canvasWidth);
        intent.putExtra("PHOTO_HEIGHT", this.canvasHeight);
        intent.putExtra("PHOTO_DATA", this.imagePaths.get(position));
        this.photoEditLauncher.launch(intent);
    }

    /**
     * Pauses the preview and the music list highlight and freezes the watermark dialog's countdown
     * while the screen is hidden; the paused field is left as it was so onResume can tell a user
     * pause from this one.
     */
    @Override
    protected void onPause() {
        AnimationView animationView = this.animationView;
        if (animationView != null) {
            animationView.pausePlayback();
            MusicDefaultAdapter musicDefaultAdapter = this.musicAdapter;
            if (musicDefaultAdapter != null) {
                musicDefaultAdapter.setCurrentPlaying(false);
            }
        }
        final Dialog dialog = this.watermarkDialog;
        if (dialog != null && dialog.isShowing()) {
            this.watermarkDialog.cancelTimer();
        }
        super.onPause();
    }

    /**
     * A tap in the built-in music list rebuilds the preview with that track, highlights its row,
     * and remembers the row in musicPos for a later unmute.
     */
    @Override
    public void onPlayRequested(int pos, @NonNull String path, @NonNull String title) {
        applyMusicPath(new File(path).getAbsolutePath());

        AnalyticsLogger.logEvent("MUSICDF", title.replace(" ", "_"));

        getBinding().tvNameMusic.setText(title);
        musicName = title;
        getBinding().tvNameMusic.setSelected(true);
        getBinding().imTrackMusic.setImageResource(R.drawable.ic_track_music);

        setMusicMuted(muted, false);
        musicAdapter.playAt(pos);

        musicPos = pos;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 4211 is the request code used in onMusicPermissionCheck.
        if (requestCode == 4211 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openLocalMusic();
        }
    }

    /**
     * Resumes playback only if the user had not paused it, and restarts the watermark dialog's
     * countdown if that dialog is still showing.
     */
    @Override
    protected void onResume() {
        if (!paused) {
            AnimationView animationView = this.animationView;
            if (animationView != null) {
                animationView.releasePlayback();
                MusicDefaultAdapter musicDefaultAdapter = this.musicAdapter;
                if (musicDefaultAdapter != null) {
                    musicDefaultAdapter.setCurrentPlaying(true);
                }
            }
        }
        final Dialog dialog = this.watermarkDialog;
        if (dialog != null && dialog.isShowing()) {
            this.watermarkDialog.restartCountDown();
        }
        super.onResume();
    }

    /**
     * The music list's play button pauses or resumes the preview; the list's own playing state is
     * then set to the opposite of isPlaying, as setPlaybackState also does.
     */
    @Override
    public void onPlayToggle(int pos, boolean isPlaying) {
        setPlaybackState(isPlaying);
        musicAdapter.setCurrentPlaying(!isPlaying);
    }

    /**
     * Two-pass decode: the first pass reads only the bounds, the second decodes with the
     * power-of-two sample from calcInSampleSize. The result can be up to twice the requested size
     * on a side, for example 1000x750 for a request of 640x480.
     */
    public Bitmap decodeSampled(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calcInSampleSize(options, reqWidth, reqHeight);
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Stores the chosen item in the model first, since every later path (asset, existing file or
     * dialog callback) writes its path into editModel.animationItem. Items whose remote address is
     * a bundled asset apply at once. Online items need a network connection even when the file is
     * already local. Purchasers preview a missing animation in GifDialog before downloading, or
     * apply an existing file at once; other users go through AnimationDialog.
     */
    @Override
    public void onAnimationSelected(@NonNull AnimationItemModel model, int index, @NonNull AnimationFragment fragment) {

        editModel.animationItem = model;
        String localPath =
                model.getPathAnim();

        boolean isAsset =
                editModel.animationItem.getUrlAnim()
                        .contains("file:///android_asset/");

        // Built-in animations
        if (isAsset) {

            AnalyticsLogger.logEvent(
                    "ANIM_" + model.getParentName(),
                    model.getName()
            );

            for (int i = 0; i < animAdapter.getCount(); i++) {

                if (!fragment.equals(animAdapter.getFragmentAt(i))) {
                    ((AnimationFragment)
                            animAdapter.getFragmentAt(i)).clearSelection();

                } else {
                    ((AnimationFragment)
                            animAdapter.getFragmentAt(i)).setSelectedPosition(index);
                }
            }

            getBinding().tvNoneAnimation.setTextColor(Color.parseColor("#9B9B9B"));
            getBinding().imNoneAnimation.setImageResource(R.drawable.ic_none);

            refreshPreview(true);
            return;
        }

        // Online animations
        File local = new File(localPath);

        if (!AppUtils.isNetworkAvailable(context)) {

            Toast.makeText(
                    context,
                    getString(R.string.check_and_retry),
                    Toast.LENGTH_SHORT
            ).show();
            return;
        }

        if (AdsTestUtils.isInAppPurchase(context)) {

            if (!local.exists()) {

                new GifDialog(
                        context,
                        model.getName(),
                        model.getUrlGif(),
                        () -> applyAnimFromDownload(
                                model, index, fragment
                        )
                ).show();

            } else {

                for (int i = 0; i < animAdapter.getCount(); i++) {

                    if (!fragment.equals(animAdapter.getFragmentAt(i))) {

                        ((AnimationFragment)
                                animAdapter.getFragmentAt(i)).clearSelection();

                    } else {

                        ((AnimationFragment)
                                animAdapter.getFragmentAt(i)).setSelectedPosition(index);
                    }
                }

                editModel.animationItem.setPathAnim(localPath);

                getBinding().tvNoneAnimation.setTextColor(Color.parseColor("#9B9B9B"));
                getBinding().imNoneAnimation.setImageResource(R.drawable.ic_none);

                refreshPreview(true);
            }

        } else {

            new AnimationDialog(
                    this,
                    adManager,
                    model,
                    local.exists(),
                    () -> applyAnimWithPath(model, index, fragment, localPath)
            ).show();
        }
    }

    /**
     * Touching the frame view pauses the preview.
     */
    @Override
    public void onTouchDown() {
        setPlaybackState(true);
    }

    /**
     * Starts the intent from the given activity and ignores a null intent.
     */
    public static void startActivitySafely(AdGatedActivity activity, Intent intent) {
        Logger.d("SafeDK-Special|SafeDK: Call> Lf1/e;->startActivity(Landroid/content/Intent;)V");
        if (intent == null) {
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Applies the current filter to a range of edited bitmaps off the main thread,
     * then swaps the results into the preview on the main thread.
     */
    private class BitmapLoadThread extends Thread {
        /**
         * The Handler is created when the thread object is built, on the caller's thread, which is
         * why runBitmapTask must be called from the main thread.
         */
        Handler handler = new Handler();
        /**
         * One slot per image, but only startIndex through endIndex are filled; applyBitmaps skips
         * the null slots, so the other slides keep their current bitmaps.
         */
        Bitmap[] bitmaps = new Bitmap[VideoSlideshowEditorActivity.getImageCount(VideoSlideshowEditorActivity.this)];
        public Runnable onFinish;
        private final int startIndex;
        private final int endIndex;
        public Integer position;

        BitmapLoadThread(Runnable onFinish, int startIndex, int endIndex, Integer position) {
            this.onFinish = onFinish;
            this.startIndex = startIndex;
            this.endIndex = endIndex;
            this.position = position;
        }

        /**
         * Runs on the main thread. Each filtered bitmap replaces its slot in animBitmaps, and a
         * thumbnail scaled to thumbSize wide with the aspect kept (640x480 at 240 gives 240x180)
         * updates the photo strip. The list is then handed to the preview, which seeks to the
         * requested position or, when position is null, to the image it was already showing; only
         * after that does the callback run. Nothing is applied once releaseResources has nulled
         * the lists.
         */
        private void applyBitmaps() {
            if (this.bitmaps != null) {
                try {
                    for (int i = 0; i < VideoSlideshowEditorActivity.getImageCount(VideoSlideshowEditorActivity.this); i++) {
                        Bitmap bmp = this.bitmaps[i];
                        if (bmp != null) {
                            ArrayList<Bitmap> currentBitmaps = VideoSlideshowEditorActivity.this.animBitmaps;
                            if (currentBitmaps != null) {
                                currentBitmaps.set(i, bmp);
                                if (VideoSlideshowEditorActivity.getSlideView(VideoSlideshowEditorActivity.this) != null) {
                                    PhotoSlideView slideView = VideoSlideshowEditorActivity.getSlideView(VideoSlideshowEditorActivity.this);
                                    Bitmap thumb = this.bitmaps[i];
                                    int thumbWidth = VideoSlideshowEditorActivity.this.thumbSize;
                                    slideView.updateThumbnail(
                                            Bitmap.createScaledBitmap(
                                                    thumb,
                                                    thumbWidth,
                                                    thumb.getHeight() * thumbWidth / this.bitmaps[i].getWidth(),
                                                    false),
                                            i);
                                }
                            }
                        }
                    }
                    VideoSlideshowEditorActivity activity = VideoSlideshowEditorActivity.this;
                    if (activity.animBitmaps != null) {
                        VideoSlideshowEditorActivity.getAnimationView(activity)
                                .setAnimatingBitmaps(VideoSlideshowEditorActivity.this.animBitmaps);
                        AnimationView view = VideoSlideshowEditorActivity.getAnimationView(VideoSlideshowEditorActivity.this);
                        Integer target = this.position;
                        view.seekToFrame(target == null
                                ? VideoSlideshowEditorActivity.getAnimationView(VideoSlideshowEditorActivity.this)
                                .getCurrentlyShownImageIndex() : target.intValue());
                        Runnable callback = this.onFinish;
                        if (callback != null) {
                            callback.run();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        void startTask() {
            start();
        }

        /**
         * Filters each slide in the range from editedBitmaps, so repeated filters never stack,
         * using the model's filter id and intensity as read at run time. Any exception stops the
         * loop, but the results so far are still posted to the main thread, where applyBitmaps
         * applies the slots that were filled.
         */
        @Override
        public void run() {
            try {
                LutFilterProcessor processor = new LutFilterProcessor(VideoSlideshowEditorActivity.getContext2(VideoSlideshowEditorActivity.this));
                for (int i = this.startIndex; i <= this.endIndex; i++) {
                    this.bitmaps[i] = processor.applyFilter(VideoSlideshowEditorActivity.getEditModel(VideoSlideshowEditorActivity.this).filterId,
                            VideoSlideshowEditorActivity.getEditModel(VideoSlideshowEditorActivity.this).filterIntensity,
                            (Bitmap) VideoSlideshowEditorActivity.getEditedBitmaps(VideoSlideshowEditorActivity.this).get(i),
                            VideoSlideshowEditorActivity.getScale(VideoSlideshowEditorActivity.this));
                }
                processor.release();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            BitmapLoadThread thread = this;
            this.handler.post(() -> thread.applyBitmaps());
        }
    }
}
