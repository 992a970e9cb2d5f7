/*
 * Adapts java.net.URL models to Glide's GlideUrl pipeline: each URL is wrapped in a GlideUrl and
 * passed, with the same size and options, to the GlideUrl-to-InputStream loader that the factory
 * gets from the MultiModelLoaderFactory.
 */
package media.loader;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;
import java.net.URL;

import com.bumptech.glide.load.Options;

public class UrlLoader implements ModelLoader<URL, InputStream> {
    private final ModelLoader<GlideUrl, InputStream> urlLoader;

    public UrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        this.urlLoader = urlLoader;
    }

    @Override
    public LoadData<InputStream> buildLoadData(@NonNull URL model, int width, int height, @NonNull Options options) {
        return urlLoader.buildLoadData(new GlideUrl(model), width, height, options);
    }

    /**
     * Always true, so whether a URL can actually be fetched is left to the delegate loader.
     */
    @Override
    public boolean handles(@NonNull URL model) {
        // This class can successfully handle all url types.
        return true;
    }

    /**
     * Factory for loading {@link InputStream}s from {@link URL}s.
     */
    public static class UrlLoaderFactory implements ModelLoaderFactory<URL, InputStream> {
        @Override
        public void teardown() {
          // Nothing to release.
        }

        @NonNull
        @Override
        public ModelLoader<URL, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Delegating keeps the actual fetch in the GlideUrl loader registered with Glide.
            return new UrlLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

    }
}
