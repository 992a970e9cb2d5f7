/*
 * Provides the text-layer editing screen: the add button, a tap on an existing text layer, or an
 * empty canvas opens a TextEditDialog. The dialog callbacks take the layer out of layers while it
 * is being edited, fade the toolbar and options out and back in, and add the layer back on
 * confirmation only if its text is non-empty. After that the dialog is dismissed.
 */
package com.ralviria.slideshowmaker.makerslideshow.photoediting.layer.text;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.ralviria.slideshowmaker.makerslideshow.R;

import slideshow.layer.editor.LayerEditFragment;
import slideshow.layer.editor.LayerObject;
import slideshow.layer.editor.LayerView;
import touch.TouchFeedbackListener;
import text.render.TextLayer;

public class TextLayerFragment extends LayerEditFragment implements TextEditDialog.EditorListener, LayerView.LayerClickListener {

    public static TextLayerFragment newInstance(Context context, String title) {
        TextLayerFragment fragment = new TextLayerFragment();
        // Context and title are set directly on the new fragment's fields.
        fragment.context = context;
        fragment.title = title;
        return fragment;
    }

    private void fadeView(View view, float alpha, long duration) {
        view.animate().alpha(alpha).setDuration(duration).start();
    }

    private void onAddTextClicked(View view) {
        showTextEditor(null);
    }

    /**
     * A null layer opens the editor on a fresh empty layer.
     */
    public void showTextEditor(TextLayer textLayer) {
        TextEditDialog dialog = new TextEditDialog(context, TextLayerFragment.this);
        dialog.setTextLayer(textLayer);
        dialog.setLayerRect(layerView.getActiveRectOnScreen());
        // create() runs onCreate with the layer and rect already set, before show() displays the
        // dialog.
        dialog.create();
        dialog.show();
    }

    @Override
    protected String getEditorTitle() {
        return getString(R.string.text_text);
    }

    @Override
    public void openEditorIfEmpty() {
        super.openEditorIfEmpty();

        boolean hasTextLayer = false;
        // Stops at the first TextLayer; the editor only opens when there is none.
        for (int i = 0; i < layers.size(); i++) {
            if (layers.get(i) instanceof TextLayer) {
                hasTextLayer = true;
                break;
            }
        }
        if (!hasTextLayer) {
            showTextEditor(null);
        }
    }

    @Override
    public void onTextConfirmed(TextEditDialog editDialog) {
        // onEditOpening already removed the layer, so clearing the text of an existing layer
        // deletes it.
        if (editDialog.getTextLayer().getText().length() > 0) {
            layers.add(editDialog.getTextLayer());
        }
        layerView.refreshViews();
        layerView.invalidate();
        // The dismiss is posted so the layer view has redrawn with the layer before the dialog
        // goes away.
        layerView.post(new Runnable() {
            @Override
            public void run() {
                editDialog.dismiss();
            }
        });
    }

    @Override
    public void onLayerClicked(LayerObject object) {
        if (object instanceof TextLayer) {
            showTextEditor((TextLayer) object);
        }
    }

    @Override
    public void onEditStarted(TextEditDialog editDialog) {

    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.layerView.setLayerObjectClickListener(this);
        LayoutInflater inflater = getLayoutInflater();
        inflater.inflate(R.layout.fragment_edit_text_options_view, optionsContainer);

        View addTextButton = optionsContainer.findViewById(R.id.add_text_button);
        addTextButton.setOnTouchListener(new TouchFeedbackListener());
        addTextButton.setOnClickListener(this::onAddTextClicked);
        optionsContainer.setBackgroundColor(getResources().getColor(R.color.black));
        // The three extra views are hidden because the text editor uses only its own options
        // layout.
        extraViewOne.setVisibility(View.GONE);
        extraViewTwo.setVisibility(View.GONE);
        extraViewThree.setVisibility(View.GONE);
    }

    @Override
    public void onEditOpening(TextEditDialog editDialog) {
        // The edited layer is taken off the canvas so only the dialog's animated copy shows it
        // during the edit.
        layers.remove(editDialog.getTextLayer());
        layerView.refreshViews();
        fadeView(toolbar, 0, editDialog.getAnimationDuration());
        fadeView(optionsContainer, 0, editDialog.getAnimationDuration());
    }

    @Override
    public void onEditDismissed(TextEditDialog editDialog) {
        // The fade back in lasts as long as the dialog's close animation.
        fadeView(toolbar, 1, editDialog.getAnimationDuration());
        fadeView(optionsContainer, 1, editDialog.getAnimationDuration());
    }

}
