/*
 * Glide model loader that turns media store video uris into thumbnail input streams through
 * ThumbFetcher's video fetcher. A request is accepted only when the size counts as a thumbnail and
 * the TARGET_FRAME option is -1; otherwise buildLoadData returns null and leaves the request to
 * other loaders. The factory builds a new loader on each call, and each loader holds the
 * application context.
 */
package media.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import com.bumptech.glide.load.resource.bitmap.VideoDecoder;

import java.io.InputStream;

import com.bumptech.glide.signature.ObjectKey;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.mediastore.ThumbFetcher;
import com.bumptech.glide.load.data.mediastore.MediaStoreUtil;

public class ThumbnailUriLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  public ThumbnailUriLoader(Context context) {
    // The application context is kept so the loader does not hold on to an activity.
    this.context = context.getApplicationContext();
  }

  /**
   * Checks for null before unboxing, so an absent option returns false instead of throwing.
   */
  private boolean isSizeUnlimited(Options options) {
    Long size = options.get(VideoDecoder.TARGET_FRAME);
    return size != null && size == -1;
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    // Only thumbnail-sized requests with the target frame option set to -1 are served.
    if (MediaStoreUtil.isThumbnailSize(width, height) && isSizeUnlimited(options)) {
      return new LoadData<>(new ObjectKey(uri), ThumbFetcher.buildVideoFetcher(context, uri));
    }
    return null;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    return MediaStoreUtil.isMediaStoreVideoUri(uri);
  }

  /**
   * A factory to construct {@link ThumbnailUriLoader}s.
   */
  public static class ThumbnailUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
    @Override
    public void teardown() {
      // Nothing to release.
    }

    private final Context context;

    public ThumbnailUriLoaderFactory(Context context) {
      this.context = context;
    }

    @NonNull
    @Override
    public ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
      return new ThumbnailUriLoader(context);
    }
  }
}
