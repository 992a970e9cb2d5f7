package editor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.ralviria.slideshowmaker.makerslideshow.R;

import java.util.ArrayList;
import java.util.List;

import app.common.AppUtils;

/**
 * Base of the photo-edit tools (crop, brush, text, sticker, focus). The host activity hands in the
 * bitmaps before the fragment is shown, animates its own preview onto getContentRect() once the
 * fragment is ready, and hears the outcome through EditListener. Layout fragment_edit_base: a
 * header (undo/redo, compare, action, next), the image area, then the tool's options above a
 * cancel / title / done bar. The tools know several of these views under more than one name.
 */
public class BaseEditFragment extends Fragment implements View.OnClickListener {

    public interface EditListener {
        void onEditResult(BaseEditFragment fragment);

        void onEditDismissed(BaseEditFragment fragment);
    }

    public Context context;
    protected String title, eventName;
    protected Bitmap originalBitmap, currentBitmap, mainBitmap;

    protected ConstraintLayout rootLayout, imageContainer;
    protected FrameLayout previewContainer, canvasContainer;
    protected FrameLayout editContainer, rootView, optionsContainer, container;
    protected LinearLayout headerLayout, headerView, toolbarView, toolbar;
    protected View toolView, extraViewOne, optionView, extraView, extraViewTwo, actionView, footerView;
    protected TextView actionButton, clearButton, nextTextView, extraViewThree, titleView;
    protected ImageView undoButton, redoButton;

    private final Rect contentRect = new Rect();
    private final List<Runnable> pendingReady = new ArrayList<>();
    private boolean ready, animating;

    public void setOriginalBitmap(Bitmap bitmap) {
        originalBitmap = bitmap;
    }

    public void setPreviewBitmap(Bitmap bitmap) {
        currentBitmap = bitmap;
    }

    public void setEditBitmap(Bitmap bitmap) {
        mainBitmap = bitmap;
    }

    /** Runs the task once the first layout has measured the content rect, or at once after it. */
    public void runWhenReady(Runnable task) {
        if (ready) task.run();
        else pendingReady.add(task);
    }

    /** Where the edited image lies on screen. */
    public Rect getContentRect() {
        return contentRect;
    }

    /** The view that holds the image; the host moves it during the enter and exit animations. */
    public View getContentView() {
        return previewContainer;
    }

    // Taps on cancel and done are ignored while the host animates the fragment in or out.
    public void prepareEnter() {
        animating = true;
    }

    public void prepareExit() {
        animating = true;
    }

    public void onEnterAnimationEnd() {
        animating = false;
        openEditorIfEmpty();
    }

    public void onExitAnimationEnd() {
    }

    /** Back leaves the tool the way cancel does. */
    public void handleBack() {
        if (!animating) cancelEdit();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_edit_base, parent, false);
        rootLayout = imageContainer = view.findViewById(R.id.clEditImage);
        previewContainer = canvasContainer = view.findViewById(R.id.flEditPreview);
        editContainer = rootView = optionsContainer = container = view.findViewById(R.id.flEditOptions);
        headerLayout = headerView = toolbarView = view.findViewById(R.id.llEditHeader);
        toolbar = view.findViewById(R.id.llEditToolbar);
        toolView = extraViewOne = view.findViewById(R.id.llEditTools);
        optionView = extraView = extraViewTwo = view.findViewById(R.id.tvEditCompare);
        actionView = actionButton = clearButton = view.findViewById(R.id.tvEditAction);
        nextTextView = extraViewThree = view.findViewById(R.id.tvNextEditFragment);
        footerView = view.findViewById(R.id.vEditFooter);
        titleView = view.findViewById(R.id.tvEditTitle);
        undoButton = view.findViewById(R.id.imEditUndo);
        redoButton = view.findViewById(R.id.imEditRedo);
        // The image area takes the shape of the picture, so its rect is the picture's rect.
        if (currentBitmap != null) {
            ((ConstraintLayout.LayoutParams) previewContainer.getLayoutParams()).dimensionRatio = currentBitmap.getWidth() + ":" + currentBitmap.getHeight();
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        onPrepareView();
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                adjustRectToScreen(AppUtils.getViewScreenRect(previewContainer));
                ready = true;
                for (Runnable task : pendingReady) task.run();
                pendingReady.clear();
            }
        });
    }

    /** Title and the bars' buttons; called from onViewCreated. */
    @SuppressLint("ClickableViewAccessibility")
    protected void onPrepareView() {
        titleView.setText(getTitleText());
        getView().findViewById(R.id.tvEditCancel).setOnClickListener(this);
        getView().findViewById(R.id.tvEditDone).setOnClickListener(this);
        // Holding "Original" shows the picture as it was before this tool.
        optionView.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) showOriginalPreview();
            else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) hideOriginalPreview();
            return true;
        });
    }

    @Override
    public void onClick(View v) {
        if (animating) return;
        if (v.getId() == R.id.tvEditCancel) {
            cancelEdit();
        } else if (v.getId() == R.id.tvEditDone) {
            resetAspectIfCovering();
            saveBrushState();
            showResultPreview();
            ((EditListener) requireActivity()).onEditResult(this);
        }
    }

    private void cancelEdit() {
        onCancelEdit();
        ((EditListener) requireActivity()).onEditDismissed(this);
    }

    /** Records the screen rect of the edited image and tells the tool. */
    protected void adjustRectToScreen(Rect rect) {
        contentRect.set(rect);
        onImageBoundsChanged(rect);
    }

    protected String getEditorTitle() {
        return title != null ? title : eventName;
    }

    protected String getTitleText() {
        return getEditorTitle();
    }

    // Hooks for the tools.
    protected void onImageBoundsChanged(Rect rect) {
    }

    public void openEditorIfEmpty() {
    }

    protected void resetAspectIfCovering() {
    }

    protected void saveBrushState() {
    }

    public void showOriginalPreview() {
    }

    public void hideOriginalPreview() {
    }

    public void showResultPreview() {
    }

    public void onCancelEdit() {
    }
}
