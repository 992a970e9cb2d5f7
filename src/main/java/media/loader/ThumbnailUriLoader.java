package media.loader;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import model.ModelLoader;
import model.ModelLoaderFactory;
import model.MultiModelLoaderFactory;

import video.FramePositionOption;

import java.io.InputStream;

import uridata.UriDataFetcher;
import options.Options;
import mediastore.ContentStreamOpener;
import mediastore.UriChecks;

/**
 * Opens video thumbnail streams for media store video uris, only on thumbnail-sized requests.
 */
public class ThumbnailUriLoader implements ModelLoader<Uri, InputStream> {
  private final Context context;

  public ThumbnailUriLoader(Context context) {
    this.context = context.getApplicationContext();
  }

  /**
   * True only when TARGET_FRAME is set and equals -1. An unset option gives false.
   */
  private boolean isSizeUnlimited(Options options) {
    Long size = options.get(FramePositionOption.TARGET_FRAME);
    // The option is a boxed Long, so null is checked before the comparison unboxes it.
    return size != null && size == -1;
  }

  @Nullable
  @Override
  public LoadData<InputStream> buildLoadData(@NonNull Uri uri, int width, int height,
      @NonNull Options options) {
    // Only thumbnail-sized requests with the target frame option set to -1 are served.
    if (UriChecks.isThumbnailSize(width, height) && isSizeUnlimited(options)) {
      return new LoadData<>(new UriDataFetcher(uri), ContentStreamOpener.openVideoThumbnail(context, uri));
    }
    // Declines when either the size check or the frame check fails.
    return null;
  }

  @Override
  public boolean handles(@NonNull Uri uri) {
    // Accepts media store video uris only; buildLoadData can still decline them.
    return UriChecks.isMediaStoreVideoUri(uri);
  }

  /**
   * A factory to construct {@link ThumbnailUriLoader}s.
   */
  public static class ThumbnailUriLoaderFactory implements ModelLoaderFactory<Uri, InputStream> {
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
