package media.loader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.data.HttpUrlFetcher;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;

/**
 * Loads streams for any GlideUrl over HTTP, using the TIMEOUT option as the fetcher's timeout.
 */
public class HttpUrlLoader implements ModelLoader<GlideUrl, InputStream> {
    @Nullable
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlLoader(@Nullable ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull GlideUrl model, int width, int height, @NonNull Options options) {
        // Reuse a cached equal url if there is one, otherwise remember this one.
        GlideUrl url = model;
        // With a cache, equal urls resolve to the first instance stored, so later requests share
        // it as the load key. Width and height are fixed at 0, so size never splits entries.
        if (modelCache != null) {
            url = modelCache.get(model, 0, 0);
            if (url == null) {
                modelCache.put(model, 0, 0, model);
                url = model;
            }
        }
        // Falls back to 2500 ms when the request options do not set TIMEOUT.
        int timeout = options.get(TIMEOUT);
        return new LoadData<>(url, new HttpUrlFetcher(url, timeout));
    }

    /**
     * Factory that shares one url cache between the loaders it builds.
     */
    public static class HttpUrlLoaderFactory implements ModelLoaderFactory<GlideUrl, InputStream> {
        @Override
        public void teardown() {
          // Nothing to release.
        }

        /**
         * One cache per factory, created with a bound of 500, shared by every loader this factory
         * builds.
         */
        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @NonNull
        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlLoader(modelCache);
        }

    }
    /**
     * The timeout handed to the fetcher, in milliseconds (defaults to 2500).
     */
    public static final Option<Integer> TIMEOUT =
            Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", 2500);

    /**
     * Returns true as this class can successfully handle all {@link GlideUrl}s.
     *
     * @param model This parameter is ignored.
     */
    @Override
    public boolean handles(@NonNull GlideUrl model) {
        // This class can successfully handle all url types.
        return true;
    }
}
