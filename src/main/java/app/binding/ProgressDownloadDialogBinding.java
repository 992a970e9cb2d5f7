/*
 * Binds the dialog_progress_download layout: a LinearLayout root holding a ProgressBar and two
 * TextViews. Both inflate overloads route to bind, which finds the three children by id in order.
 * It either returns them in one immutable holder or throws a NullPointerException naming the first
 * absent id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

public final class ProgressDownloadDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar pbDownloading;

  @NonNull
  public final TextView tvPercentDownload;

  /**
   * Resolved under this binding's own root, so the same tvTitle id used in another layout is
   * looked up independently there.
   */
  @NonNull
  public final TextView tvTitle;

  private ProgressDownloadDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar pbDownloading, @NonNull TextView tvPercentDownload,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.pbDownloading = pbDownloading;
    this.tvPercentDownload = tvPercentDownload;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressDownloadDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressDownloadDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params here; attaching happens below and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.dialog_progress_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressDownloadDialogBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    // Order matters for the message: pbDownloading is checked first, then tvPercentDownload, then
    // tvTitle, so only the first missing one is named.
    missingId: {
      ProgressBar pbDownloading = ViewBindings.findChildViewById(rootView, R.id.pbDownloading);
      if (pbDownloading == null) {
        id = R.id.pbDownloading;
        break missingId;
      }

      TextView tvPercentDownload = ViewBindings.findChildViewById(rootView, R.id.tvPercentDownload);
      if (tvPercentDownload == null) {
        id = R.id.tvPercentDownload;
        break missingId;
      }

      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      if (tvTitle == null) {
        id = R.id.tvTitle;
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a non-LinearLayout root throws
      // ClassCastException only once every child is found.
      return new ProgressDownloadDialogBinding((LinearLayout) rootView, pbDownloading,
          tvPercentDownload, tvTitle);
    }
    // Converts the failing id to its package:type/name resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
