package animation;

import android.graphics.Matrix;
import android.os.Parcel;
import android.os.Parcelable;

import com.ralviria.slideshowmaker.makerslideshow.model.AnimationItemModel;

import java.util.ArrayList;
import java.util.List;

import slideshow.SlideEntry;

/**
 * The slideshow being edited: overlay animation, filter, speed, music, frame, motion and
 * transitions. The editor fills it and hands it on through the export screens to AnimationView.
 */
public class AnimationModel implements Parcelable {
    /** The Lottie overlay, or null for none. */
    public AnimationItemModel animationItem;
    /** 0 is no filter, 1 to 24 the FilterNames entries. */
    public int filterId = 0;
    public int filterIntensity = 0;
    /** Multiplies every show and transition time; the editor sets it to 1 / the speed shown. */
    public float speedFactor = 1.0f;
    /** An empty path means no music. */
    public String musicPath;
    /** An empty path (and frameId 0) means no frame. */
    public String framePath = "";
    public int frameId = 0;
    /** Where the overlay animation sits, as reported by the view that showed it. */
    public Matrix matrix;
    public boolean motionEnabled = true;
    /** When not empty, the transitions to use in turn; otherwise slideId and slideSubId. */
    public final ArrayList<SlideEntry> slideEntries = new ArrayList<>();
    public int slideId = 0;
    public int slideSubId = 0;
    /** How many motion patterns (zoom in, zoom out, pan right, pan left) the images cycle through. */
    public int segmentCount = 4;
    /** Transition length in frames at 30 fps, before the speed factor. */
    public int transitionFrames = 30;
    public float offsetX = 0.0f;
    public float offsetY = 0.0f;
    public float scale = 1.0f;
    public float musicVolume = 1.0f;

    public AnimationModel() {
    }

    public List<SlideEntry> getSlides() {
        if (!slideEntries.isEmpty()) {
            return slideEntries;
        }
        List<SlideEntry> list = new ArrayList<>();
        list.add(new SlideEntry(slideId, slideSubId));
        return list;
    }

    /** A single image keeps moving (four motion segments) only while motion is on. */
    public boolean isLoop() {
        return motionEnabled;
    }

    protected AnimationModel(Parcel in) {
        animationItem = in.readParcelable(AnimationItemModel.class.getClassLoader());
        filterId = in.readInt();
        filterIntensity = in.readInt();
        speedFactor = in.readFloat();
        musicPath = in.readString();
        framePath = in.readString();
        frameId = in.readInt();
        if (in.readByte() != 0) {
            float[] values = new float[9];
            in.readFloatArray(values);
            matrix = new Matrix();
            matrix.setValues(values);
        }
        motionEnabled = in.readByte() != 0;
        for (int i = in.readInt(); i > 0; i--) {
            slideEntries.add(new SlideEntry(in.readFloat(), in.readFloat()));
        }
        slideId = in.readInt();
        slideSubId = in.readInt();
        segmentCount = in.readInt();
        transitionFrames = in.readInt();
        offsetX = in.readFloat();
        offsetY = in.readFloat();
        scale = in.readFloat();
        musicVolume = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(animationItem, flags);
        dest.writeInt(filterId);
        dest.writeInt(filterIntensity);
        dest.writeFloat(speedFactor);
        dest.writeString(musicPath);
        dest.writeString(framePath);
        dest.writeInt(frameId);
        dest.writeByte((byte) (matrix != null ? 1 : 0));
        if (matrix != null) {
            float[] values = new float[9];
            matrix.getValues(values);
            dest.writeFloatArray(values);
        }
        dest.writeByte((byte) (motionEnabled ? 1 : 0));
        dest.writeInt(slideEntries.size());
        for (SlideEntry entry : slideEntries) {
            dest.writeFloat(entry.effect);
            dest.writeFloat(entry.variant);
        }
        dest.writeInt(slideId);
        dest.writeInt(slideSubId);
        dest.writeInt(segmentCount);
        dest.writeInt(transitionFrames);
        dest.writeFloat(offsetX);
        dest.writeFloat(offsetY);
        dest.writeFloat(scale);
        dest.writeFloat(musicVolume);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AnimationModel> CREATOR = new Creator<AnimationModel>() {
        @Override
        public AnimationModel createFromParcel(Parcel in) {
            return new AnimationModel(in);
        }

        @Override
        public AnimationModel[] newArray(int size) {
            return new AnimationModel[size];
        }
    };
}
