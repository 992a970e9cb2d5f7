package com.ralviria.slideshowmaker.makerslideshow.host;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralviria.slideshowmaker.makerslideshow.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.common.PrefsHelper;
import app.remote.ContentServerRule;

/** The home screen: its popular-banner carousel, fed by the content server, and its drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class HomeTest {
    @Rule public ContentServerRule server = new ContentServerRule();
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void popularBannersFillTheCarouselAndATapOpensMaterials() throws Exception {
        new PrefsHelper(context).putBoolean(context, "IS_OPEN_SELECT_LANGUAGE", true);
        new PrefsHelper(context).putInt(context, "COUNT_OPEN_APP", 1);
        AppHost host = new AppHost(null, null);
        host.launch();
        RecyclerView pages = (RecyclerView) ((ViewGroup) host.current().findViewById(R.id.recyclerShopBanner)).getChildAt(0);
        ContentServerRule.await(() -> pages.getAdapter() != null && pages.getChildCount() > 0);
        pages.getChildAt(0).performClick();
        host.follow();
        assertEquals("MaterialsActivity", host.screens.get(host.screens.size() - 1));
        host.close();
    }

    @Test
    public void theDrawerOpenedBySettingsTakesATapOnItsEntryAtOnce() throws Exception {
        new PrefsHelper(context).putBoolean(context, "IS_OPEN_SELECT_LANGUAGE", true);
        new PrefsHelper(context).putInt(context, "COUNT_OPEN_APP", 1);
        AppHost host = new AppHost(null, null);
        host.launch();
        host.tap("imSetting");
        host.tap("tvChangeLanguage");
        assertEquals("ChangeLanguageActivity", host.screens.get(host.screens.size() - 1));
        host.close();
    }
}
