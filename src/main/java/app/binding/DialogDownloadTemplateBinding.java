/*
 * Binds the twelve child views of the download-template dialog layout, whose root must be a
 * FrameLayout, to public final fields so callers need no findViewById calls. Either inflate
 * overload builds the view tree and hands its root to bind. bind looks each child up in a fixed
 * order and stops at the first id it cannot find, reporting that id by name. The only way to get
 * an instance is through bind, so every field of a returned binding refers to a view found in that
 * one tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.ralviria.slideshowmaker.makerslideshow.R;

/**
 * Holds references only: it adds no listeners and keeps no state besides the views, so one
 * instance stays valid for as long as the inflated view tree it was built from.
 */
public final class DialogDownloadTemplateBinding implements ViewBinding {
    @NonNull
    public final ImageView imBackgroundDownload;
    @NonNull
    public final ImageView imCloseDownloadTemplate;
    @NonNull
    public final ImageView imThumbTemplateDialog;
    @NonNull
    public final ImageView imVideoAds;
    @NonNull
    public final LinearLayout llDownloadTemplate;
    @NonNull
    public final ProgressBar progressDownloading;
    @NonNull
    public final TextView tvDownloadTemplate;
    @NonNull
    public final TextView tvNameTemplate;
    @NonNull
    public final TextView tvPercentDownloadTemplate;
    @NonNull
    public final TextView tvTitleDownloadTemplate;
    @NonNull
    public final TextView tvUpgradeToPro;
    @NonNull
    public final TextView tvUse;
    /**
     * Kept private and typed as FrameLayout because bind casts the root to that class, and getRoot
     * exposes it with the narrower type.
     */
    @NonNull
    private final FrameLayout rootView;

    /**
     * Private so that bind is the single entry point, which guarantees that no field is ever
     * filled with a view that has not been checked for presence.
     */
    private DialogDownloadTemplateBinding(@NonNull FrameLayout rootView, @NonNull ImageView imBackgroundDownload, @NonNull ImageView imCloseDownloadTemplate, @NonNull ImageView imThumbTemplateDialog, @NonNull ImageView imVideoAds, @NonNull LinearLayout llDownloadTemplate, @NonNull ProgressBar progressDownloading, @NonNull TextView tvDownloadTemplate, @NonNull TextView tvNameTemplate, @NonNull TextView tvPercentDownloadTemplate, @NonNull TextView tvTitleDownloadTemplate, @NonNull TextView tvUpgradeToPro, @NonNull TextView tvUse) {
        this.rootView = rootView;
        this.imBackgroundDownload = imBackgroundDownload;
        this.imCloseDownloadTemplate = imCloseDownloadTemplate;
        this.imThumbTemplateDialog = imThumbTemplateDialog;
        this.imVideoAds = imVideoAds;
        this.llDownloadTemplate = llDownloadTemplate;
        this.progressDownloading = progressDownloading;
        this.tvDownloadTemplate = tvDownloadTemplate;
        this.tvNameTemplate = tvNameTemplate;
        this.tvPercentDownloadTemplate = tvPercentDownloadTemplate;
        this.tvTitleDownloadTemplate = tvTitleDownloadTemplate;
        this.tvUpgradeToPro = tvUpgradeToPro;
        this.tvUse = tvUse;
    }

    /**
     * Returns the same FrameLayout that bind received, which callers pass to a dialog or container
     * as its content view.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Each findChildViewById call searches below rootView for one id, and the nested ifs go on
     * only while every earlier lookup succeeded, so a successful return means all twelve views
     * exist. Removing or renaming an id in the layout makes this method throw at run time rather
     * than return a binding with a null field.
     */
    @NonNull
    public static DialogDownloadTemplateBinding bind(@NonNull View rootView) {
        // Assigned only on the failure path after the nested checks, just before the exception is
        // thrown.
        String missingId;
        // id is overwritten before each lookup, so when a check fails it still holds the id that
        // was just tried, and the failure path below reads it.
        int id = R.id.imBackgroundDownload;
        ImageView imBackgroundDownload = (ImageView) ViewBindings.findChildViewById(rootView, id);
        if (imBackgroundDownload != null) {
            id = R.id.imCloseDownloadTemplate;
            ImageView imCloseDownloadTemplate = (ImageView) ViewBindings.findChildViewById(rootView, id);
            if (imCloseDownloadTemplate != null) {
                id = R.id.imThumbTemplateDialog;
                ImageView imThumbTemplateDialog = (ImageView) ViewBindings.findChildViewById(rootView, id);
                if (imThumbTemplateDialog != null) {
                    id = R.id.imVideoAds;
                    ImageView imVideoAds = (ImageView) ViewBindings.findChildViewById(rootView, id);
                    if (imVideoAds != null) {
                        id = R.id.llDownloadTemplate;
                        LinearLayout llDownloadTemplate = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
                        if (llDownloadTemplate != null) {
                            id = R.id.progressDownloading;
                            ProgressBar progressDownloading = (ProgressBar) ViewBindings.findChildViewById(rootView,
                                    id);
                            if (progressDownloading != null) {
                                id = R.id.tvDownloadTemplate;
                                TextView tvDownloadTemplate = (TextView) ViewBindings.findChildViewById(rootView,
                                        id);
                                if (tvDownloadTemplate != null) {
                                    id = R.id.tvNameTemplate;
                                    TextView tvNameTemplate = (TextView) ViewBindings.findChildViewById(rootView, id);
                                    if (tvNameTemplate != null) {
                                        id = R.id.tvPercentDownloadTemplate;
                                        TextView tvPercentDownloadTemplate = (TextView) ViewBindings.findChildViewById(rootView, id);
                                        if (tvPercentDownloadTemplate != null) {
                                            id = R.id.tvTitleDownloadTemplate;
                                            TextView tvTitleDownloadTemplate = (TextView) ViewBindings.findChildViewById(rootView, id);
                                            if (tvTitleDownloadTemplate != null) {
                                                id = R.id.tvUpgradeToPro;
                                                TextView tvUpgradeToPro = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                if (tvUpgradeToPro != null) {
                                                    id = R.id.tvUse;
                                                    TextView tvUse = (TextView) ViewBindings.findChildViewById(rootView, id);
                                                    if (tvUse != null) {
                                                        // The FrameLayout cast happens only after all twelve
                                                        // lookups pass, so a root of another class gets
                                                        // through the checks and then fails here with a
                                                        // ClassCastException.
                                                        return new DialogDownloadTemplateBinding((FrameLayout) rootView, imBackgroundDownload, imCloseDownloadTemplate, imThumbTemplateDialog, imVideoAds, llDownloadTemplate, progressDownloading, tvDownloadTemplate, tvNameTemplate, tvPercentDownloadTemplate, tvTitleDownloadTemplate, tvUpgradeToPro, tvUse);

                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached when any lookup returns null; if, for example, imVideoAds were missing, id would
        // still be R.id.imVideoAds and the message would carry that id's full resource name.
        missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }


    /**
     * Inflates without a parent, so the root's layout parameters are not resolved against any
     * container.
     */
    @NonNull
    public static DialogDownloadTemplateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup) null, false);
    }

    @NonNull
    public static DialogDownloadTemplateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false makes the call return the layout's own root instead
        // of the parent, which bind needs. Passing the parent still lets the inflater build layout
        // parameters suited to it, and the view is attached by hand afterwards if asked.
        View root = inflater.inflate(R.layout.dialog_download_template, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attachment, so a layout with a missing id is reported even when the
        // view has already been added to the parent.
        return bind(root);
    }
}
