/*
 * Runs ApiDataLoader against the local content server. Each catalogue getter should deliver a
 * parsed response and store it in preferences. Feedback goes out as a GET whose query appears in
 * the server log. With no network, a cached catalogue still answers and an uncached one gives an
 * error. A key set through the library settings takes the place of the loader's own. Results come
 * back through Got listeners, and await steps the main looper until their done flags are set.
 */
package app.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static app.remote.ContentServerRule.await;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import app.common.PrefsHelper;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.ParsedRequestListener;
import com.core.support.baselib.sh;
import com.ralviria.slideshowmaker.makerslideshow.model.anim.AnimResponse;
import com.ralviria.slideshowmaker.makerslideshow.model.frame.FrameResponse;
import com.ralviria.slideshowmaker.makerslideshow.model.music.MusicResponse;
import com.ralviria.slideshowmaker.makerslideshow.model.popularbanner.PopularBannerResponse;
import com.ralviria.slideshowmaker.makerslideshow.model.sticker.StickerResponse;
import com.ralviria.slideshowmaker.makerslideshow.model.template.TemplateResponse;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ApiDataLoaderTest {
    @Rule public ContentServerRule server = new ContentServerRule();
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * done is set on either callback, so an await on it stops on an error too, leaving response
     * null.
     */
    static class Got<T> implements ParsedRequestListener<T> {
        T response; ANError error; boolean done;
        @Override public void onResponse(T response) { this.response = response; done = true; }
        @Override public void onError(ANError error) { this.error = error; done = true; }
    }

    /**
     * Setting the active network info to null makes the device look offline; online passes the
     * current info back.
     */
    private void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(online ? cm.getActiveNetworkInfo() : null);
    }

    @Test
    public void eachCatalogueLoadsThroughTheServerAndIsCached() throws Exception {
        ApiDataLoader loader = ApiDataLoader.getInstance(ctx);
        Got<AnimResponse> anim = new Got<>();
        Got<FrameResponse> frame = new Got<>();
        Got<MusicResponse> music = new Got<>();
        Got<StickerResponse> sticker = new Got<>();
        Got<TemplateResponse> template = new Got<>();
        Got<PopularBannerResponse> popular = new Got<>();
        loader.getAnimData(anim);
        loader.getFrameData(frame);
        loader.getMusicData(music);
        loader.getStickerData(sticker);
        loader.getTemplateData(template);
        loader.getPopularBannerData(popular);
        // Feedback has no listener, so its request is checked at the end through the server log.
        loader.sendFeedback("35", "VN", "maker", "11.128", "model", "5", "good & fast");
        await(() -> anim.done && frame.done && music.done && sticker.done && template.done && popular.done);

        String root = server.root + "/";
        // The urlRoot in the parsed responses is expected to be the server root plus a slash.
        assertEquals(root, anim.response.getUrlRoot());
        assertEquals(2, anim.response.getData().get(1).getContent().size());
        assertEquals("frame/1000/frame_1.png", frame.response.getData().get(0).getContent().get(0).getOrigin());
        assertEquals(2, music.response.getData().get(1).getTracks().size());
        assertEquals("sticker/2000/sticker_2000.zip", sticker.response.getData().get(1).getZip());
        assertEquals("music/2000/track_2.m4a", template.response.getData().get(1).getContent().get(1).getComponentMusic().getFile());
        assertEquals(2, popular.response.getData().size());
        assertEquals(root, popular.response.getUrlRoot());
        // The keys are spelled as the loader stores them, "AMIN" included.
        for (String key : new String[] {"CACHE_DATA_AMIN", "CACHE_DATA_FRAME", "CACHE_DATA_MUSIC",
                "CACHE_DATA_STICKER", "CACHE_DATA_TEMPLATE", "CACHE_DATA_POPULAR_BANNER"}) {
            assertNotNull(key, new PrefsHelper(ctx).getString2(ctx, key, null));
        }
        // The comment must reach the server percent-encoded, with space as %20 and & as %26; the
        // trailing space ends the request target in the logged line.
        await(() -> server.log.stream().anyMatch(l -> l.startsWith("GET /macros/s/YOUR_SCRIPT_ID/exec?vsApp=35&")
                && l.contains("&comment=good%20%26%20fast ")));
    }

    @Test
    public void offlineTheCacheAnswersAndWithoutOneAConnectionError() throws Exception {
        ApiDataLoader loader = ApiDataLoader.getInstance(ctx);
        Got<PopularBannerResponse> online = new Got<>();
        loader.getPopularBannerData(online);
        await(() -> online.done);

        // An online load above has filled the popular-banner cache before the network is dropped.
        setOnline(false);
        Got<PopularBannerResponse> offline = new Got<>();
        loader.getPopularBannerData(offline);
        // There is no await here, so offline answers must arrive before the getter returns.
        assertEquals(online.response, offline.response);
        Got<StickerResponse> uncached = new Got<>();
        loader.getStickerData(uncached);
        // Stickers were not loaded in this test, so there is no cache and the listener gets an
        // error with this message.
        assertEquals("connection error", uncached.error.getMessage());
    }

    @Test
    public void aKeyFromTheLibrarySettingsTakesPrecedence() throws Exception {
        // keydata is set on the instance returned by sh.getInstance, and the finally block below
        // removes it again.
        sh.getInstance(ctx).uapps = new sh.UApps();
        sh.getInstance(ctx).uapps.keydata = "another key";
        try {
            Got<FrameResponse> frame = new Got<>();
            ApiDataLoader.getInstance(ctx).getFrameData(frame);
            await(() -> frame.done);
            // The wrong key gives no catalogue: mostly "" (bad padding), which Gson reads as null;
            // when the random IV makes the padding look right, garbage that Gson reports as an error.
            assertNull(frame.response);
        } finally {
            // Clearing uapps lets later tests decrypt with the loader's own key again.
            sh.getInstance(ctx).uapps = null;
        }
    }
}
