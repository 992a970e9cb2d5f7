/*
 * Builds the sticker picker inside the layer editor: a tabbed pager holds two bundled asset
 * categories followed by categories fetched from the server, and a chosen sticker becomes a new
 * StickerDrawable layer. Remote stickers come as per-category zips stored under the app's files
 * directory; a click either applies a sticker whose zip is present or routes through a free
 * download dialog, a rewarded ad dialog or the pro screen. A download unzips beside the archive,
 * marks the owning tab as downloaded and then applies the clicked sticker.
 */
package app.sticker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.google.android.material.tabs.TabLayout;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerCategory;
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerItem;
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerModel;
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerResponse;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import app.adapter.StickerPagerAdapter;
import app.adapter.StickerPickerAdapter;
import app.common.AppUtils;
import app.common.AssetCatalog;
import app.dialog.StickerDialog;
import app.dialog.StickerDownloadDialog;
import app.downloader.DownloadTask;
import app.downloader.ZipExtractor;
import slideshow.layer.editor.LayerEditFragment;
import app.analytics.AnalyticsLogger;
import com.ralviria.slideshowmaker.makerslideshow.activity.ProActivity;
import app.remote.ApiDataLoader;

public class StickerFragment extends LayerEditFragment implements StickerPickerAdapter.StickerClickListener {
    private StickerPagerAdapter pagerAdapter;
    private TabLayout tabLayout;
    private ViewPager viewPager;

    /**
     * Sets the inherited context and eventName fields directly; the downloads, dialogs and
     * adapters in this class all use that context.
     */
    public static StickerFragment newInstance(Context context, String eventName) {
        StickerFragment fragment = new StickerFragment();
        fragment.context = context;
        fragment.eventName = eventName;
        return fragment;
    }

    private void applySticker(StickerModel stickerModel) {
        // The event name ends with the sticker's category name, e.g.
        // PHOTO_EDIT_SELECT_STICKER_Heart for a heart sticker.
        AnalyticsLogger.logEvent("PHOTO_EDIT_SELECT_STICKER_" + stickerModel.getParentName());
        this.addLayer(new StickerDrawable(context, stickerModel.getPath()));
    }

    private void downloadSticker(@NonNull StickerModel stickerModel, @NonNull StickerPickerAdapter adapter) {
        // The zip is stored directly under the files directory by its server-supplied name, and
        // the same path is what onStickerClicked and loadRemoteStickers check to decide whether a
        // category is downloaded.
        String mPathZip = context.getFilesDir().getAbsolutePath() + File.separator + stickerModel.getZip();
        // Refuses a name that resolves outside the files directory, such as ../x.zip, before
        // anything is downloaded.
        if (!isInsideFolder(context.getFilesDir(), new File(mPathZip))) {
            return;
        }

        if (AppUtils.isNetworkAvailable(context)) {
            new DownloadTask(mPathZip, context, true, new DownloadTask.DownloadCallback() {
                @Override
                public void onSuccess(File file) {
                    if (file != null && file.getParentFile() != null) {
                        // Extraction targets the zip's own folder and runs only for a non-null
                        // file with a parent; the sticker is applied once the extractor reports
                        // completion, not right after the download.
                        ZipExtractor extractor = new ZipExtractor(context,
                            file, file.getParentFile().getAbsolutePath(), stickerModel.getParentName());
                        extractor.setListener(() -> {
                          selectDownloaded(adapter, stickerModel);
                        });
                        extractor.extract();
                    }
                }

                @Override
                public void onError() {
                }

                private void selectDownloaded(StickerPickerAdapter adapter, StickerModel model) {
                    // Marks every pager page whose item equals the clicked page's adapter, then
                    // applies the sticker; with no pager adapter neither happens.
                    if (pagerAdapter != null) {
                        for (int i = 0; i < pagerAdapter.getCount(); i++) {
                            if (pagerAdapter.getItem(i).equals(adapter)) {
                                pagerAdapter.setDownloaded(i, true);
                            }
                        }
                        applySticker(model);
                    }
                }
            }).execute(stickerModel.getLinkZip());
        } else {
            Toast.makeText(context, getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show();
        }
    }

    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String filePath = file.getCanonicalPath();
            // Canonical paths resolve .. and links; the trailing separator stops a sibling such as
            // /data/files2 from matching base /data/files.
            return filePath.startsWith(basePath.endsWith(File.separator) ? basePath : basePath + File.separator);
        } catch (IOException e) {
            // A path that cannot be resolved is treated as outside.
            return false;
        }
    }

    private void loadBuiltInStickers() {
        // Load Bubble Text stickers
        ArrayList<StickerModel> bubbleTextStickers = new ArrayList<>();
        // Nine bubble text stickers, each pointing at one bundled asset for thumbnail, path and
        // both zip fields; ids run 101 to 109.
        for (int i = 1; i <= 9; i++) {
            StickerModel bubbleSticker = new StickerModel(i + 100,
                    "Bubble Text",
                    "BT_" + i,
                    "file:///android_asset/sticker/bubble_text/item_" + i + ".png",
                    "file:///android_asset/sticker/bubble_text/item_" + i + ".png",
                    "file:///android_asset/sticker/bubble_text/item_" + i + ".png",
                    "file:///android_asset/sticker/bubble_text/item_" + i + ".png",
                    false,
                    false,
                    true);
            bubbleTextStickers.add(bubbleSticker);
        }
        StickerPickerAdapter bubbleTextAdapter = new StickerPickerAdapter(context, bubbleTextStickers, this);
        // Asset tabs are flagged downloaded because their images ship with the app; the first item
        // serves as the tab icon.
        pagerAdapter.addTab(bubbleTextAdapter, "file:///android_asset/sticker/bubble_text/item_1.png", true);

        // Load Heart stickers
        ArrayList<StickerModel> heartStickers = new ArrayList<>();
        // Fifteen heart stickers with ids 101 to 115 and names BT_1 to BT_15, the same id and name
        // ranges the bubble set uses.
        for (int i = 1; i <= 15; i++) {
            StickerModel heartSticker = new StickerModel(i + 100,
                    "Heart",
                    "BT_" + i,
                    "file:///android_asset/sticker/heart/item_" + i + ".png",
                    "file:///android_asset/sticker/heart/item_" + i + ".png",
                    "file:///android_asset/sticker/heart/item_" + i + ".png",
                    "file:///android_asset/sticker/heart/item_" + i + ".png",
                    false,
                    false,
                    true);
            heartStickers.add(heartSticker);
        }
        StickerPickerAdapter heartAdapter = new StickerPickerAdapter(context, heartStickers, this);
        pagerAdapter.addTab(heartAdapter, "file:///android_asset/sticker/heart/item_1.png", true);
    }

    private void loadRemoteStickers() {
        // The request is asynchronous, so remote tabs are appended after both built-in tabs, and
        // selectTab(0) runs again on success to rebuild tab views including the new ones.
        ApiDataLoader.getInstance(context).getStickerData(new ParsedRequestListener<StickerResponse>() {
            @Override
            public void onResponse(StickerResponse response) {
                if (response != null) {
                    String urlRoot = response.getUrlRoot();
                    ArrayList<StickerCategory> categories = response.getData();
                    for (int i = 0; i < categories.size(); i++) {
                        StickerCategory category = categories.get(i);
                        ArrayList<StickerItem> items = category.getContent();
                        // Categories with no items are skipped, so there can be fewer tabs than
                        // categories.
                        if (items.isEmpty()) {
                            continue;
                        }
                        ArrayList<StickerModel> stickerModels = new ArrayList<>();
                        String pathZip = context.getFilesDir().getAbsolutePath() + File.separator +
                                category.getZip();
                        File zipFile = new File(pathZip);
                        for (int j = 0; j < items.size(); j++) {
                            StickerItem item = items.get(j);
                            // Each item's local path is the files directory plus its origin name;
                            // downloadSticker extracts the category zip into that directory when
                            // the zip name has no folder part.
                            String originPath = context.getFilesDir().getAbsolutePath() + File.separator + item.getOrigin();

                            // Dịch tên Danh mục sticker
                            String categoryName;
                            try {
                                // Any exception while looking up a translated name falls back to
                                // the name sent by the server.
                                categoryName = context.getString(AssetCatalog.stickerCategoryNames.get(category.getParentid()));
                            } catch (Exception e) {
                                categoryName = category.getParentname();
                            }

                            StickerModel stickerModel = new StickerModel(
                                    item.getId(),
                                    categoryName,
                                    item.getName(),
                                    urlRoot + item.getThumb(),
                                    originPath,
                                    category.getZip(),  // PathZip may be null
                                    urlRoot + category.getZip(),  // LinkZip may be null
                                    category.getPro() ,
                                    category.getReward(),
                                    category.getFree()
                            );
                            stickerModels.add(stickerModel);
                        }
                        StickerPickerAdapter adapter = new StickerPickerAdapter(context, stickerModels, StickerFragment.this);
                        // The tab is marked downloaded when the category zip already exists
                        // locally; its icon is the first item's thumbnail URL.
                        pagerAdapter.addTab(adapter, urlRoot + items.get(0).getThumb(), zipFile.exists());
                    }
                    selectTab(0);
                }
            }

            @Override
            public void onError(ANError anError) {
                AdsTestUtils.logs(StickerFragment.class.getSimpleName(), anError.getMessage());
                // Failures are only logged unless the device is offline, in which case the user
                // also gets a retry toast.
                if (!AppUtils.isNetworkAvailable(context)) {
                    Toast.makeText(context, getString(R.string.check_and_retry), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public void selectTab(int position) {
        // Nothing happens before onViewCreated has found the tab layout, or when no context was
        // given.
        if (null == tabLayout || null == context) return;
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (null != tabAt) {
                // Clearing the custom view first lets the new view replace the old one; every tab
                // gets the normal view, then the chosen one gets the selected view.
                tabAt.setCustomView(null);
                tabAt.setCustomView(pagerAdapter.getTabView(i, context));
            }
        }

        TabLayout.Tab selected = tabLayout.getTabAt(position);
        if (null != selected) {
            selected.setCustomView(null);
            selected.setCustomView(pagerAdapter.getSelectedTabView(position, context));
        }
        viewPager.setCurrentItem(position);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Setup UI
        getLayoutInflater().inflate(R.layout.fragment_add_sticker_options_view, this.container);
        this.container.setBackgroundColor(getResources().getColor(R.color.black));
        this.toolbarView.setVisibility(View.GONE);
        this.headerView.setVisibility(View.GONE);
        this.footerView.setVisibility(View.GONE);
        this.actionView.setVisibility(View.GONE);

        // Initialize TabLayout and ViewPager
        tabLayout = view.findViewById(R.id.tabSticker);
        viewPager = view.findViewById(R.id.vpSticker);

        // Xu ly viewpager
        pagerAdapter = new StickerPagerAdapter(context);
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setupWithViewPager(viewPager);

        // Load resources
        loadBuiltInStickers();
        loadRemoteStickers();
        // At this point only the two built-in tabs exist, because the remote request is still
        // pending.
        selectTab(0);

        // Handle event
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // Keeps tab highlighting in step when the user swipes between pages.
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onStickerClicked(@NonNull StickerModel stickerModel, int position, @NonNull StickerPickerAdapter adapter) {
        // Bundled assets apply immediately; remote stickers apply only once their category zip
        // exists, which is treated as meaning the category was downloaded and extracted.
        if (stickerModel.getPath().contains("file:///android_asset/sticker")) {
            applySticker(stickerModel);
        } else {
            String pathZip = context.getFilesDir().getAbsolutePath() + File.separator + stickerModel.getZip();
            File fileZip = new File(pathZip);
            if (fileZip.exists()) {
                if (pagerAdapter != null) {
                    // Marks the tab downloaded in case it was built before the zip existed.
                    for (int i = 0; i < pagerAdapter.getCount(); i++) {
                        if (pagerAdapter.getItem(i).equals(adapter)) {
                            pagerAdapter.setDownloaded(i, true);
                        }
                    }
                    applySticker(stickerModel);
                }
            } else {
                // Without a purchase, the first matching flag decides: free shows a download
                // dialog, reward shows the ad dialog, pro opens the subscription screen; a sticker
                // with none of the flags does nothing.
                if (!AdsTestUtils.isInAppPurchase(context)) {
                    if (stickerModel.getFree()) {
                        final StickerFragment fragment = this;
                        StickerDownloadDialog dialog = new StickerDownloadDialog(
                                context,
                                stickerModel, () -> fragment.downloadFreeSticker(stickerModel, adapter));
                        dialog.show();
                    } else if (stickerModel.getReward()) {
                        StickerDialog dialog = new StickerDialog(context, stickerModel, new StickerRewardCallback(this, stickerModel, adapter));
                        dialog.show();
                    } else if (stickerModel.getPro()) {
                        Intent intentSubs = new Intent(requireContext(), ProActivity.class);
                        intentSubs.setAction("pro");
                        startActivity(intentSubs);
                    }
                } else {
                    // A purchase skips every gate and offers the download directly.
                    final StickerFragment fragment = this;
                    StickerDownloadDialog dialog = new StickerDownloadDialog(context,
                            stickerModel,
                            () -> fragment.downloadPurchasedSticker(stickerModel, adapter));
                    dialog.show();
                }
            }
        }
    }

    /**
     * Both helpers just call downloadSticker, so free and purchased downloads share one path.
     */
    private void downloadFreeSticker(StickerModel stickerModel, StickerPickerAdapter adapter) {
        downloadSticker(stickerModel, adapter);
    }

    private void downloadPurchasedSticker(StickerModel stickerModel, StickerPickerAdapter adapter) {
        downloadSticker(stickerModel, adapter);
    }

    // Entry point for the reward-ad flow, which lives outside this class
    static void downloadStickerAfterReward(StickerFragment fragment, StickerModel stickerModel, StickerPickerAdapter adapter) {
        fragment.downloadSticker(stickerModel, adapter);
    }
}
