package unnamed;

import android.media.MediaCodecInfo;
import android.view.WindowInsets;

/**
 * The PerformancePoint and WindowInsets.Builder constructors exist only from API level 29, so
 * callers must check the SDK level before using these helpers.
 */
public abstract class CodecFactory {

    /**
     * Creates a {@link MediaCodecInfo.VideoCapabilities.PerformancePoint} for 1280 by 720 at 60 frames per second.
     */
    public static android.media.MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint720p60() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
    }

    /**
     * Creates a {@link MediaCodecInfo.VideoCapabilities.PerformancePoint} object.
     *
     * @param width     frame width
     * @param height    frame height
     * @param frameRate frame rate in frames per second
     */
    public static MediaCodecInfo.VideoCapabilities.PerformancePoint createPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    /**
     * Creates an empty WindowInsets builder.
     */
    public static WindowInsets.Builder createWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    /**
     * Creates a WindowInsets builder from an instance of WindowInsets.
     */
    public static WindowInsets.Builder createWindowInsetsBuilder(WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    /**
     * Has no body; calling it has no effect.
     */
    public static void doNothing() {
    }
}
