/*
 * Waits for the tutorial overlay's animation to finish, then hides the overlay and starts the
 * editor's ads.
 */
package com.ralviria.slideshowmaker.makerslideshow.activity;

import android.animation.Animator;
import android.view.View;

import androidx.annotation.NonNull;

import app.binding.SlideshowEditorBinding;

class TutorialAnimatorListener implements Animator.AnimatorListener {
    final VideoSlideshowEditorActivity editor;

    TutorialAnimatorListener(VideoSlideshowEditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public void onAnimationEnd(@NonNull Animator animation) {
        ((SlideshowEditorBinding) editor.getBinding()).flTutorial.setVisibility(View.GONE);
        // Ads are set up only once the tutorial is gone, not before.
        editor.initAds();
    }

    @Override
    public void onAnimationStart(@NonNull Animator animation) {

    }

    @Override
    public void onAnimationCancel(@NonNull Animator animation) {

    }

    @Override
    public void onAnimationRepeat(@NonNull Animator animation) {

    }
}
