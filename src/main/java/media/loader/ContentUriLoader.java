package media.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

/**
 * A model loader that opens thumbnail streams for media store uris.
 */
public class ContentUriLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  /**
   * Keeps only the application context, so the loader does not hold on to an activity.
   */
  public ContentUriLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  @Override
  public LoadData<InputStream> buildLoadData(
      @NonNull Uri uri, int width, int height, @NonNull Options options) {
    // Only thumbnail-sized requests are served by this loader.
    if (MediaStoreUtil.isThumbnailSize(width, height)) {
      return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildImageFetcher(context, uri));
    }

    // Any size that is not thumbnail-sized yields null, so this loader declines the request.
    return null;
  }

  /**
   * Returns true if the uri is one this loader can open.
   */
  @Override
  public boolean handles(@NonNull Uri uri) {
    // Only media store uris are accepted here, but buildLoadData can still decline them by size.
    return MediaStoreUtil.isMediaStoreUri(uri);
  }

  /**
   * A factory to construct {@link ContentUriLoader}s.
   */
  public static class ContentUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    @Override
    public void teardown() {
      // Nothing to release.
    }

    private final Context context;

    /**
     * The context is passed on as given; each built loader reduces it to the application context.
     */
    public ContentUriLoaderFactory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new ContentUriLoader(context);
    }
  }
}
