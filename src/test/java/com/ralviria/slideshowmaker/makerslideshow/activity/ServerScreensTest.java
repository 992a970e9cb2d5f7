/*
 * Robolectric tests of screens whose catalogues come from a local content server run by
 * ContentServerRule. Each test waits with await until server data fills a list, then taps rows
 * found through row. It checks the intent a screen starts, files downloaded under the app's files
 * folder, or the request lines in the server's log. downloadFirstTemplate is static and walks the
 * same template screen through its first free template.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import static com.ralviria.slideshowmaker.makerslideshow.activity.SecondaryScreensTest.await;
import static com.ralviria.slideshowmaker.makerslideshow.activity.SecondaryScreensTest.pastTapGuard;
import static com.ralviria.slideshowmaker.makerslideshow.activity.SecondaryScreensTest.started;
import static com.ralviria.slideshowmaker.makerslideshow.activity.SecondaryScreensTest.tapInDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.common.AssetCatalog;
import app.picker.MusicFragment;
import app.picker.StickerDetailFragment;
import app.picker.StickerFragment;
import app.remote.ContentServerRule;
import com.core.adslib.sdk.nonecopy.AdsTestUtils;
import com.ralviria.slideshowmaker.makerslideshow.R;
import fragment.AnimationFragment;
import fragment.FrameFragment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Screens that show the content server's catalogues. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ServerScreensTest {
    /**
     * The rule starts a server for each test. Its log holds the received request lines, which the
     * feedback test searches.
     */
    @Rule public ContentServerRule server = new ContentServerRule();

    /** Lays the list out and returns the row at position (its item view). */
    static View row(RecyclerView list, int position) {
        // The width is fixed at 720 px and the height left unspecified, then the list is laid out
        // 2000 px tall so lower rows get holders too. The tap guard is cleared here because each
        // caller taps the returned row next.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, 2000);
        pastTapGuard();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void templateNewDownloadsAFreeTemplateAndOpensSelectImage() throws Exception {
        TemplateNewActivity screen = Robolectric.buildActivity(TemplateNewActivity.class).setup().get();
        RecyclerView categories = screen.findViewById(R.id.rcvTemplate);
        await(() -> categories.getAdapter() != null);
        // Each category row holds its own horizontal list of templates, reached through the row's
        // view.
        RecyclerView travel = row(categories, 1).findViewById(R.id.rcvCategoryTemplate);

        row(travel, 1).performClick();
        Intent pro = started(screen);
        // Tapping the second template of this category starts ProActivity instead of downloading.
        assertEquals(ProActivity.class.getName(), pro.getComponent().getClassName());

        downloadFirstTemplate(screen);
        Intent next = started(screen);
        assertEquals(SelectImageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("TEMPLATE_ITEM_SELECT", false));
    }

    /** Taps the first (free) template and waits until its animation, frame and music are downloaded. */
    static List<File> downloadFirstTemplate(TemplateNewActivity screen) throws InterruptedException {
        RecyclerView categories = screen.findViewById(R.id.rcvTemplate);
        // The first template of the first category's inner list.
        row(row(categories, 0).findViewById(R.id.rcvCategoryTemplate), 0).performClick();
        List<File> files = new ArrayList<>();
        for (String path : new String[] {"anim/1000/anim_1.json", "frame/1000/frame_1.png", "music/1000/track_1.m4a"}) {
            files.add(new File(screen.getFilesDir(), path));
        }
        // File.length() is 0 for a missing file, so missing and empty files both count as not yet
        // downloaded.
        await(() -> files.stream().allMatch(file -> file.length() > 0));
        return files;
    }

    @Test
    public void materialsDownloadsAFrameAndAnAnimationAndAppliesIt() throws Exception {
        MaterialsActivity screen = Robolectric.buildActivity(MaterialsActivity.class).setup().get();
        FrameFragment frames = (FrameFragment) screen.getPagerAdapter().getFragment(0);
        // Waits until the server's two frame categories have filled the list.
        await(() -> frames.binding.recyclerView.getAdapter().getItemCount() == 2);
        row(row(frames.binding.recyclerView, 0).findViewById(R.id.rcvMaterialParent), 0)
                .findViewById(R.id.imThumbFrameChild).performClick();
        // The tapped frame lands under the files folder at frame/<category id>/frame_1.png.
        await(() -> new File(screen.getFilesDir(), "frame/1000/frame_1.png").length() > 0);

        // The Animation tab loads once it comes into view.
        AnimationFragment anims = (AnimationFragment) screen.getPagerAdapter().getFragment(1);
        ((ViewPager) screen.findViewById(R.id.vpMaterials)).setCurrentItem(1, false);
        // Both the fragment's loaded flag and the row count are needed before a row can be taken.
        await(() -> anims.isLoaded() && anims.binding.recyclerView.getAdapter().getItemCount() == 2);
        View anim = row(row(anims.binding.recyclerView, 0).findViewById(R.id.rcvMaterialParent), 0)
                .findViewById(R.id.imThumbAnimChild);
        // The first tap downloads the animation. The second tap, past the guard, opens the dialog
        // with Apply now.
        anim.performClick();
        await(() -> new File(screen.getFilesDir(), "anim/1000/anim_1.json").length() > 0);
        pastTapGuard();
        anim.performClick();
        tapInDialog(R.id.tvApplyNow);
        assertEquals(SelectImageActivity.class.getName(), started(screen).getComponent().getClassName());
    }

    @Test
    public void musicOnlineShowsMixAndServerAlbumsAndPicksATrack() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MusicOnlineActivity.class)
                .putExtra("NAME_MUSIC_SELECT", "").putExtra("POS_MUSIC_SELECT", 1);
        MusicOnlineActivity screen = Robolectric.buildActivity(MusicOnlineActivity.class, intent).setup().get();
        await(() -> screen.adapter.getCount() == 3);
        // The chosen album is tab 2: Mix comes first.
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.vpCloudMusic)).getCurrentItem());

        MusicFragment mix = (MusicFragment) screen.adapter.getItem(0);
        row(mix.binding.categoryList, 0).findViewById(R.id.tvUse).performClick();
        Intent next = started(screen);
        assertEquals(SelectImageActivity.class.getName(), next.getComponent().getClassName());
        // Both sides go through new File(...).getPath(), which normalizes separators, so only the
        // location is compared.
        assertEquals(new File(screen.getFilesDir(), "music/A_little_story.ogg").getPath(),
                new File(next.getStringExtra("PATH_MUSIC_SELECT")).getPath());
    }

    @Test
    public void homeRowsFillFromTheServerAndOpenATemplateAndAnAlbum() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View placeholders = (View) home.findViewById(R.id.viewFakeCategoryMusic1).getParent();
        // The placeholders' parent stays visible until the server rows arrive.
        assertEquals(View.VISIBLE, placeholders.getVisibility());
        RecyclerView templates = home.findViewById(R.id.rcvTemplateHome);
        RecyclerView albums = home.findViewById(R.id.rcvMusicHome);
        await(() -> templates.getAdapter() != null && albums.getAdapter() != null);
        assertEquals(View.GONE, placeholders.getVisibility());
        // Clears intents started while home was set up, so started() below returns the one from
        // the template tap.
        shadowOf(home).clearNextStartedActivities();

        // Travel 1, a free template: photo selection in template mode, its files downloaded.
        row(templates, 2).performClick();
        Intent next = started(home);
        assertEquals(SelectImageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("TEMPLATE_ITEM_SELECT", false));
        // The tap stores the template's category in the static AssetCatalog.selectedCategory. Its
        // id, 2000, also names the folder that frame/2000 below is downloaded to.
        assertEquals(2000, AssetCatalog.selectedCategory.getCategoryID());
        await(() -> new File(home.getFilesDir(), "frame/2000/frame_1.png").length() > 0);

        row(albums, 1).performClick();
        next = started(home);
        assertEquals(MusicOnlineActivity.class.getName(), next.getComponent().getClassName());
        // The album's list position is passed on as POS_MUSIC_SELECT.
        assertEquals(1, next.getIntExtra("POS_MUSIC_SELECT", -1));
    }

    @Test
    public void feedbackFromTheDrawerReachesTheServerAsTyped() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        pastTapGuard();
        home.findViewById(R.id.tvRateUs).performClick();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.ratingBar)).setRating(2);
        tapInDialog(R.id.btnRate);
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.txt_add_feedback)).setText("Too many ads & slow export");
        tapInDialog(R.id.txt_send_feedback);
        // Each log line is split on spaces; its second field is the request target. URI.getQuery
        // returns the query decoded, so the typed text, with its spaces and '&', must arrive
        // unchanged after rateStar=2.0.
        await(() -> server.log.stream().anyMatch(l -> l.startsWith("GET /macros/")
                && URI.create(l.split(" ")[1]).getQuery().endsWith("&rateStar=2.0&comment=Too many ads & slow export")));
    }

    /** A buyer opens a sticker pack, turns the phone, and opens one again from the rebuilt screen. */
    @Test
    public void stickerPacksOpenForABuyerAndAfterTheScreenIsRebuilt() throws Exception {
        // Marks the app as paid so a sticker pack opens its detail instead of asking for a
        // purchase.
        AdsTestUtils.setInAppPurchase(RuntimeEnvironment.getApplication(), true); // only a test sets it to paid
        ActivityController<MaterialsActivity> controller = Robolectric.buildActivity(MaterialsActivity.class).setup();
        // Round two runs on the activity that controller.recreate() built, so controller.get()
        // must be called again on each round.
        for (int round = 0; round < 2; round++) {
            MaterialsActivity screen = controller.get();
            ((ViewPager) screen.findViewById(R.id.vpMaterials)).setCurrentItem(2, false);
            // Looked up by the tag FragmentPagerAdapter gives each page, so after recreate the
            // restored fragment is found and not a stale one.
            StickerFragment stickers = (StickerFragment) screen.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.vpMaterials + ":2");
            await(() -> stickers.getCategories().size() == 2);
            row(stickers.binding.materialList, 1).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            StickerDetailFragment detail = (StickerDetailFragment) screen.getSupportFragmentManager().findFragmentById(R.id.flDetailSticker);
            // The detail shows the same category as the row that was tapped.
            assertEquals(stickers.getCategories().get(1), detail.stickerCategory);
            controller.recreate();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theStickerTabScrollsOnlyToACategoryThatWasAskedFor() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Collects everything written to stderr while the screen loads, to search it for the
        // scroll warning.
        System.setErr(new PrintStream(printed, true));
        try {
            MaterialsActivity screen = Robolectric.buildActivity(MaterialsActivity.class).setup().get();
            ((ViewPager) screen.findViewById(R.id.vpMaterials)).setCurrentItem(2, false);
            StickerFragment stickers = (StickerFragment) screen.getPagerAdapter().getFragment(2);
            await(() -> stickers.getCategories().size() == 2);
        } finally {
            // Restored in finally, so a failing setup does not leave stderr redirected for later
            // tests.
            System.setErr(err);
        }
        // On failure, the captured output is used as the assertion message.
        assertFalse(printed.toString(), printed.toString().contains("Invalid target position"));
    }
}
