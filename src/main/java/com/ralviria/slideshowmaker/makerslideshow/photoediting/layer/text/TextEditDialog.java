/*
 * Runs a full-screen editor that animates a text layer from its place on the canvas into an edit
 * field and back again. onCreate applies the styles of the shared textLayer to the edit text and
 * shows the keyboard. When the edit text changes height, or after a fallback delay, startOpening
 * calls syncLayerObject(true) and then animateTransition(true). The option buttons cycle style
 * indices on textLayer and reapply them at once. commitText copies the text and layout metrics
 * back into textLayer, syncs in reverse and animates out, so the listener gets onEditDismissed
 * immediately and onTextConfirmed when the animation ends. setTextLayer and setLayerRect have to
 * run before create.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.layer.text;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.ralviria.slideshowmaker.makerslideshow.R;
import com.ralviria.slideshowmaker.makerslideshow.photoediting.layer.LayerObjectAnimationView;
import com.ralviria.slideshowmaker.makerslideshow.viewcustom.ColorPickerView;

import app.common.AppUtils;
import touch.TouchFeedbackListener;
import text.render.TextLayer;
import text.render.TextStyleUtils;

public class TextEditDialog extends Dialog implements View.OnClickListener, ColorPickerView.SelectionListener, CustomEditText.KeyboardBackPressListener {
    private final Context context;

    private final EditorListener listener;
    private CustomEditText editText;
    private View textOptions;
    private TextView fontChooserButton;
    private ImageView textStyleButton;
    private ImageView backgroundStyleButton;
    private ImageView alignmentButton;
    ImageView colorPickerButton;
    View colorPickerCloseButton;
    private ValueAnimator animator;
    private ViewGroup contentHolder;
    private LayerObjectAnimationView layerObjectView;
    private View colorPickerContents;
    private final Point screenSize;
    /**
     * Only true between startOpening and commitText, so a second back press or Done tap after
     * committing does nothing.
     */
    private boolean editing = false;
    /**
     * Screen rectangle of the layer on the canvas; setLayerRect stores the caller's object, not a
     * copy.
     */
    private RectF layerRect = new RectF();
    /**
     * Stays a fresh empty layer when setTextLayer receives null, which is how new text is added.
     */
    private TextLayer textLayer = new TextLayer();
    /**
     * Cleared while a transition runs; dispatchTouchEvent drops every touch until the animation
     * end sets it back.
     */
    private boolean interactive = true;

    public TextEditDialog(Context context, EditorListener listener) {
        super(context, R.style.dialog_full);
        // Because the dialog cannot be cancelled, it closes only when the listener dismisses it
        // after onTextConfirmed.
        setCancelable(false);
        this.context = context;
        this.listener = listener;
        // Used in onCreate to size the edit text relative to the screen width.
        screenSize = AppUtils.getScreenSize(getContext());
    }

    private void refreshBackgroundIcon() {
        backgroundStyleButton.setImageResource(TextStyleUtils.getTextBgIcon(textLayer.getBackgroundStyleIndex()));
    }

    private void attachTouchAndClick(View view) {
        view.setOnTouchListener(new TouchFeedbackListener());
        view.setOnClickListener(this);
    }

    private void applyFontStyle() {
        TextStyleUtils.applyTypefaceToEditText(context, editText, textLayer.getFontIndex(), textLayer.getTextStyleIndex());
    }

    private void refreshFontChooser() {
        String name = TextStyleUtils.getFontName(textLayer.getFontIndex());
        Typeface typeface = TextStyleUtils.getTypeface(context, textLayer.getFontIndex(), Typeface.NORMAL);
        fontChooserButton.setTypeface(typeface);
        fontChooserButton.setText(name);
    }

    private void applyAlignment() {
        editText.setGravity(TextStyleUtils.getGravity(textLayer.getAlignmentIndex()));
    }

    private void applyColors() {
        // Both colors depend on the color id and the background style, so the color picker and the
        // background button both go through here.
        int color = TextStyleUtils.getEffectColor(textLayer.getColorId(), textLayer.getBackgroundStyleIndex());
        int bgColor = TextStyleUtils.getBackgroundColor(textLayer.getColorId(), textLayer.getBackgroundStyleIndex());
        editText.setTextColor(color);
        editText.setTextBackgroundColor(bgColor);
    }

    private void refreshTextStyleIcon() {

        textStyleButton.setImageResource(TextStyleUtils.getTextFormatIcon(textLayer.getTextStyleIndex()));
    }

    private void showColorPicker() {
        colorPickerContents.setVisibility(View.VISIBLE);
        // Puts the picker one width off to the right before sliding it to x=0; the options fade
        // out and become INVISIBLE at the end of the fade.
        colorPickerContents.setX(colorPickerContents.getWidth());
        textOptions.animate().alpha(0).setDuration(200).withEndAction(() -> hideTextOptions()).start();
        colorPickerContents.animate().x(0).setDuration(200).start();
    }

    private void animateTransition(boolean up) {
        boolean opening = up;
        // Listeners are removed before end() so the end callback of the old animation cannot fire
        // listener events or re-enable touches.
        if (animator != null) {
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.end();
        }
        this.interactive = false;
        // The progress goes 0 to 1 in both directions; layerObjectView gets the direction from
        // setReverse in syncLayerObject.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(getAnimationDuration());
        animator.setInterpolator(new DecelerateInterpolator(2f));
        animator.addUpdateListener(animation -> {
            float value = (float) animation.getAnimatedValue();
            layerObjectView.setProgress(value);
            // Opening fades the content in from 0 to 1. Closing passes reverse
            // and fades it out from 1 to 0.
            contentHolder.setAlpha(interpolate(0, 1, value, !opening));
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                if (opening) {
                    // The opening hands over from the animated copy to the real edit text only at
                    // the end, so the two are never visible together.
                    editText.setContentHidden(false);
                    layerObjectView.setVisibility(View.INVISIBLE);
                }
                if (listener != null) {
                    if (opening) {
                        listener.onEditStarted(TextEditDialog.this);
                    } else {
                        listener.onTextConfirmed(TextEditDialog.this);
                    }
                }
                // Runs last, after the listener callbacks, so touches stay blocked until the
                // handover is finished.
                interactive = true;
            }
        });
        animator.start();
    }

    private void showKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideKeyboard() {
        ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    private void refreshAlignmentIcon() {
        alignmentButton.setImageResource(TextStyleUtils.getTextAlignIcon(textLayer.getAlignmentIndex()));
    }

    private void showColorPanel() {
        // Made visible first because hideTextOptions left it INVISIBLE, which would hide the
        // fade-in.
        textOptions.setVisibility(View.VISIBLE);
        textOptions.animate().alpha(1).setDuration(200).start();
        colorPickerContents.animate().x(colorPickerContents.getWidth()).setDuration(200).start();
    }

    public void setLayerRect(RectF rect) {
        this.layerRect = rect;
    }

    public void setTextLayer(TextLayer textLayer) {
        // A null argument keeps the default empty layer.
        if (textLayer != null) {
            this.textLayer = textLayer;
        }
    }

    /**
     * @param up true if this was invoked when EditText was starting, false when text was confirmed and edit was finished
     */
    public void syncLayerObject(boolean up) {
        // The animation view gets a duplicate so animating it cannot change the layer the caller
        // keeps.
        layerObjectView.setLayerObject(textLayer.duplicate());
        layerObjectView.setReverse(!up);
        // Each setBounds call below passes the layer's own value first and the value that lines it
        // up with the edit text second.
        layerObjectView.setLayerObjectDrawRectOnScreen(this.layerRect);

        RectF textRect = editText.getTextPathRectOnScreen();

        float textWidth = textRect.width();
        RectF bounds = textLayer.computeBounds(layerRect);

        // Scales the layer so its width equals the on-screen text width, e.g. scale 1, text width
        // 600 and bounds width 300 give 2.
        float textScale = textLayer.scale * textWidth / bounds.width();
        // Maps the text center to a factor where 0.5 is the layer rect's center, e.g. left 0,
        // centerX 500 and text centerX 250 give 0.25; the Y factor works the same way.
        float centerXBFactor = 0.5f / (layerRect.centerX() - layerRect.left) * (textRect.centerX() - layerRect.left);
        float centerYBFactor = 0.5f / (layerRect.centerY() - layerRect.top) * (textRect.centerY() - layerRect.top);

        // take the shorter way round when animating the rotation back to zero
        float rotationB = textLayer.rotation;
        if (rotationB != 0) {
            // E.g. rotation 300 gives alternative -60, which is chosen; -300 gives 60; 90 keeps 90
            // because -270 is longer.
            float rotationAlt = textLayer.rotation - 360;
            if (textLayer.rotation < 0) {
                rotationAlt = textLayer.rotation + 360;
            }
            if (Math.abs(rotationAlt) < Math.abs(textLayer.rotation)) {
                rotationB = rotationAlt;
            }
        }

        layerObjectView.setBoundsBottom(textLayer.scale, textScale);
        layerObjectView.setBoundsRight(rotationB, 0);
        layerObjectView.setBoundsLeft(textLayer.centerXFactor, centerXBFactor);
        layerObjectView.setBoundsTop(textLayer.centerYFactor, centerYBFactor);
    }

    public float interpolate(float start, float end, float progress, boolean reverse) {
        // reverse runs from end to start, e.g. start 0, end 1 and progress 0.25 give 0.75 instead
        // of 0.25.
        return reverse ? end + (progress * (start - end)) : start + (progress * (end - start));
    }

    public long getAnimationDuration() {
        // The same 500 ms drives the fragment's toolbar fades and the fallback delay before
        // opening.
        return 500;
    }

    public TextLayer getTextLayer() {
        return textLayer;
    }

    @Override
    public void onKeyboardBack() {
        commitText();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!interactive) {
            // Returning true consumes the event, so nothing in the dialog reacts in the middle of
            // an animation.
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onSelectionChanged(int colorId, int oldColorId, ColorPickerView view) {
        textLayer.setColorId(colorId);
        applyColors();
    }

    public void commitText() {
        // Does nothing before startOpening has set editing, so back or Done during the keyboard
        // wait is ignored.
        if (editing) {
            editing = false;
            // Text, width and size are taken from the edit text's Layout so the layer can
            // reproduce the same line wrapping.
            textLayer.setText(editText.getLayout().getText().toString());
            textLayer.setBaseTextLayoutWidth(editText.getLayout().getWidth());
            textLayer.setBaseTextSize(editText.getLayout().getPaint().getTextSize());
            textLayer.setTextBgCornerRadius(editText.getTextBgCornerRadius());
            // The animation view is shown and the edit text hidden before the reverse animation
            // starts, so the copy takes over from the same place.
            editText.setContentHidden(true);
            layerObjectView.setVisibility(View.VISIBLE);
            syncLayerObject(false);
            animateTransition(false);
            hideKeyboard();
            if (listener != null) {
                // Fires right away, while onTextConfirmed waits for the end of the close
                // animation.
                listener.onEditDismissed(TextEditDialog.this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        commitText();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.alignment_button) {
            textLayer.setAlignmentIndex(TextStyleUtils.nextAlignmentIndex(textLayer.getAlignmentIndex()));
            applyAlignment();
            refreshAlignmentIcon();
            return;
        }
        if (id == R.id.background_style_button) {
            textLayer.setBackgroundStyleIndex(TextStyleUtils.nextBackgroundStyle(textLayer.getBackgroundStyleIndex()));
            applyColors();
            refreshBackgroundIcon();
            return;
        }
        if (id == R.id.color_picker_button) {
            showColorPicker();
            return;
        }
        if (id == R.id.color_picker_close_button) {
            showColorPanel();
            return;
        }
        if (id == R.id.font_chooser_button) {
            textLayer.setFontIndex(TextStyleUtils.nextFontIndex(textLayer.getFontIndex()));
            applyFontStyle();
            refreshFontChooser();
            return;
        }
        if (id == R.id.text_style_button) {
            textLayer.setTextStyleIndex(TextStyleUtils.nextTextFormat(textLayer.getTextStyleIndex()));
            applyFontStyle();
            refreshTextStyleIcon();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ADJUST_RESIZE makes the keyboard shrink the edit text. The layout listener below starts
        // the opening on that height change.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(R.layout.edit_photo_text_edit_text_layout);
        contentHolder = findViewById(R.id.all_content_holder);
        layerObjectView = findViewById(R.id.layer_object_animationView);
        findViewById(R.id.tvDoneEditText).setOnClickListener(this::onDoneClicked);
        editText = findViewById(R.id.edit_text);
        editText.setKeyboardBackPressListener(this);
        editText.clearFocus();
        // The size is 7% of the screen width in pixels, e.g. a width of 1080 gives 75.6 px.
        editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, screenSize.x * 0.07f);
        editText.setText(textLayer.getText());
        textOptions = findViewById(R.id.text_options);
        colorPickerContents = findViewById(R.id.color_picker_contents);
        colorPickerButton = findViewById(R.id.color_picker_button);
        backgroundStyleButton = findViewById(R.id.background_style_button);
        alignmentButton = findViewById(R.id.alignment_button);
        textStyleButton = findViewById(R.id.text_style_button);
        fontChooserButton = findViewById(R.id.font_chooser_button);
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(fontChooserButton, 1, 16, 1,TypedValue.COMPLEX_UNIT_DIP);

        colorPickerCloseButton = findViewById(R.id.color_picker_close_button);
        attachTouchAndClick(colorPickerButton);
        attachTouchAndClick(backgroundStyleButton);
        attachTouchAndClick(alignmentButton);
        attachTouchAndClick(textStyleButton);
        attachTouchAndClick(fontChooserButton);
        attachTouchAndClick(colorPickerCloseButton);
        editText.setText(textLayer.getText());
        applyColors();
        refreshBackgroundIcon();

        ColorPickerView colorPickerView = findViewById(R.id.color_picker_view);
        // Posted so the picker is set up only after it has been attached and laid out.
        colorPickerView.post(() -> setupColorPicker(colorPickerView));
        applyAlignment();
        refreshAlignmentIcon();
        applyFontStyle();
        refreshTextStyleIcon();
        refreshFontChooser();
        // Everything starts invisible, and the opening animation reveals it.
        contentHolder.setAlpha(0);
        editText.setContentHidden(true);
        editText.post(new Runnable() {
            @Override
            public void run() {
                // start the opening animation once the keyboard has resized the edit text
                editText.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // A height change, as from the keyboard appearing, starts the opening.
                        // Without one, the delayed call below starts it instead.
                        if (bottom - top != oldBottom - oldTop) {
                            editText.removeOnLayoutChangeListener(this);
                            // The listener is removed so it fires once. startOpening is posted so
                            // it reads the settled layout.
                            editText.post(() -> startOpening());
                        }
                    }
                });
                if (editText.getText() != null && editText.getText().length() > 0) {
                    // Puts the cursor after any existing text.
                    editText.setSelection(editText.getText().length());
                }
                editText.requestFocus();
                showKeyboard();
                // Fallback for when the keyboard causes no height change; the animator check in
                // startOpening lets only the first of the two triggers run.
                editText.postDelayed(() -> startOpening(), getAnimationDuration());
            }
        });
    }

    private void startOpening() {
        // Runs once: the first opening sets animator, later calls do nothing.
        if (animator != null) {
            return;
        }
        syncLayerObject(true);
        animateTransition(true);
        if (listener != null) {
            listener.onEditOpening(TextEditDialog.this);
        }
        // Set after the listener call, so commitText only acts once the opening has begun.
        editing = true;
    }

    private void onDoneClicked(View view) {
        commitText();
    }

    private void hideTextOptions() {
        textOptions.setVisibility(View.INVISIBLE);
    }

    private void setupColorPicker(ColorPickerView colorPickerView) {
        colorPickerView.setSelectionId(textLayer.getColorId());
        colorPickerView.setSelectionListener(this);
    }

    /**
     * Callbacks come in the order onEditOpening, onEditStarted when the open animation ends,
     * onEditDismissed on commit, and onTextConfirmed when the close animation ends.
     */
    public interface EditorListener {
        void onTextConfirmed(TextEditDialog editDialog);

        void onEditStarted(TextEditDialog editDialog);

        void onEditOpening(TextEditDialog editDialog);

        void onEditDismissed(TextEditDialog editDialog);
    }
}
