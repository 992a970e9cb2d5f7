/*
 * Drives the app's home screen through AppHost while the content server rule runs. Each test
 * starts from a launch with stored preferences already set, then acts as the user would (taps,
 * list-row clicks, Back) and checks the screen reached and what it shows. The @Before method
 * writes the preferences before AppHost is built and the app launched, and @After destroys every
 * activity left. List rows are clicked directly once the list is laid out, and AppHost then
 * follows the screen they open.
 */
package com.ralviria.slideshowmaker.makerslideshow.host;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.exoplayer2.ui.StyledPlayerView;
import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.activity.MaterialsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.PrefsHelper;
import app.picker.StickerFragment;
import app.remote.ContentServerRule;

/** The home screen, reached as on a later launch, with the content server running. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    @Rule public ContentServerRule server = new ContentServerRule();
    private final Context context = RuntimeEnvironment.getApplication();
    private AppHost host;

    @Before
    public void launchHome() throws Exception {
        // Written before launch() so the app already finds these values when it starts.
        new PrefsHelper(context).putBoolean(context, "IS_OPEN_SELECT_LANGUAGE", true);
        new PrefsHelper(context).putInt(context, "COUNT_OPEN_APP", 1);
        // No media folder is offered and no PNG folder is given, so screens are recorded in
        // host.screens but not printed or saved.
        host = new AppHost(null, null);
        host.launch();
    }

    @After
    public void close() {
        host.close();
    }

    /** Taps the row at position of a list, scrolled to it, and follows the screen it opens. */
    private void tapRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        // 720 px is the 360dp width at xhdpi (2x); a height spec of 0 is UNSPECIFIED, so the list
        // takes its full height. Without this layout, the view holder for the scrolled-to position
        // may not exist and the next line would get null.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), 0);
        list.layout(0, 0, 720, list.getMeasuredHeight());
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // performClick bypasses AppHost.tap, so follow() is needed to start and record the screen
        // the click opens.
        host.follow();
    }

    /** Banner pages: sticker 1000, sticker 2000, frame 1000, frame 2000. */
    @Test
    public void aPopularBannerTapOpensMaterialsOnTheItemsTabAndCategory() throws Exception {
        // The banner's first child is taken as its pager's RecyclerView; the await waits until the
        // server's pages have arrived.
        RecyclerView pages = (RecyclerView) ((ViewGroup) host.current().findViewById(R.id.recyclerShopBanner)).getChildAt(0);
        ContentServerRule.await(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        // Position 1 is sticker 2000, so Materials should open on tab 2 with the sticker list
        // scrolled to 1.
        tapRow(pages, 1);
        MaterialsActivity materials = (MaterialsActivity) host.current();
        assertEquals(2, ((ViewPager) materials.findViewById(R.id.vpMaterials)).getCurrentItem());
        StickerFragment stickers = (StickerFragment) materials.getPagerAdapter().getFragment(2);
        ContentServerRule.await(() -> stickers.getScrollPosition() == 1);

        host.back();
        // After Back returns home, position 3 is frame 2000, which should open tab 0 with that id
        // in the intent.
        tapRow(pages, 3);
        materials = (MaterialsActivity) host.current();
        assertEquals(0, ((ViewPager) materials.findViewById(R.id.vpMaterials)).getCurrentItem());
        assertEquals(2000, materials.getIntent().getIntExtra("FRAME_BANNER_ID", -1));
    }

    @Test
    public void theProIconOpensThePaywallWithEachPlansPrice() {
        host.tap("imProHome");
        assertEquals("ProActivity", host.screens.get(host.screens.size() - 1));
        assertEquals("$1.99", ((TextView) host.current().findViewById(R.id.tvWeeklyPrice)).getText().toString());
    }

    @Test
    public void theWeddingDemoPlaysTheWeddingClip() throws Exception {
        tapRow(host.current().findViewById(R.id.rcvProject), 1);
        StyledPlayerView player = host.current().findViewById(R.id.videoViewExport);
        ContentServerRule.await(() -> player.getPlayer() != null);
        assertEquals("rawresource:///" + R.raw.wedding,
                player.getPlayer().getCurrentMediaItem().localConfiguration.uri.toString());
    }

    @Test
    public void theDrawerOpenedBySettingsTakesATapOnItsEntryAtOnce() {
        host.tap("imSetting");
        // This tap follows straight after the first step's follow(), with no extra wait for the
        // drawer to finish opening.
        host.tap("tvChangeLanguage");
        assertEquals("ChangeLanguageActivity", host.screens.get(host.screens.size() - 1));
    }
}
