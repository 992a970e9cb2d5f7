package model;

import android.graphics.Point;
import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

import animation.AnimationModel;
import style.SlideStyle;

/**
 * Slideshow timing. Each image has a motion point (x: seconds shown, y: seconds of its transition
 * to the next image); at speed factor 1 an image shows for 3 s and its transition lasts
 * transitionFrames at 30 fps.
 */
public class AnimationMath {
    static final float SHOW_SECONDS = 3.0f;
    static final float BASE_FPS = 30.0f;
    /** Speed factors the editor's speed bar may choose between (4x faster down to 1x). */
    static final float MIN_SPEED_FACTOR = 0.25f;
    static final float MAX_SPEED_FACTOR = 1.0f;

    /** x is the smallest speed factor, y the largest. */
    public static PointF getSpeedRange(AnimationModel model, int imageCount, SlideStyle style) {
        return new PointF(MIN_SPEED_FACTOR, MAX_SPEED_FACTOR);
    }

    public static List<PointF> computeMotionPoints(AnimationModel model, int imageCount, int transitionFrames) {
        List<PointF> points = new ArrayList<>();
        for (int i = 0; i < imageCount; i++) {
            points.add(new PointF(SHOW_SECONDS * model.speedFactor, transitionFrames / BASE_FPS * model.speedFactor));
        }
        return points;
    }

    /** Seconds that imageCount images take, times factor. */
    public static float computeScale(AnimationModel model, int imageCount, float factor) {
        return imageCount * (SHOW_SECONDS + model.transitionFrames / BASE_FPS) * model.speedFactor * factor;
    }

    public static float computeDuration(List<PointF> points) {
        float duration = 0.0f;
        for (PointF point : points) {
            duration += point.x + point.y;
        }
        return duration;
    }

    /** Each phase in whole frames at fps. */
    public static List<Point> computeFramePoints(List<PointF> points, float fps) {
        List<Point> frames = new ArrayList<>();
        for (PointF point : points) {
            frames.add(new Point(Math.round(point.x * fps), Math.round(point.y * fps)));
        }
        return frames;
    }

    public static int computeFrameCount(List<Point> framePoints) {
        int count = 0;
        for (Point point : framePoints) {
            count += point.x + point.y;
        }
        return count;
    }
}
