/*
 * Holds video output settings and turns them into an encoder MediaFormat and an MP4 MuxerWrapper.
 * createFormat scans the device's encoders for the configured MIME type to choose an H.264 profile
 * and level and to clamp the bitrate, then adds frame rate, duration and key-frame interval. The
 * frame rate from setFrameRate also sets the per-frame timestamp step that the muxer wrapper uses,
 * so it must be set before createMuxer.
 */
package app.audio;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.util.Range;

import java.io.IOException;

public final class VideoEncoderConfig {

    private final String outputPath;
    private final int width;
    private final int height;

    private final VideoCodecType codecType;
    private int bitrate;
    private float durationSec;
    private float frameRate;
    private float iFrameIntervalSec;
    private int defaultFps;

    /**
     * Defaults are a 3 Mbps bitrate, 30 fps and one key frame per second.
     */
    public VideoEncoderConfig(String outputPath, int width, int height, VideoCodecType codecType, float durationSec) {
        this.outputPath = outputPath;
        this.width = width;
        this.height = height;
        this.codecType = codecType;
        this.bitrate = 3_000_000;
        this.durationSec = durationSec;
        this.frameRate = 30.0f; // 30fps
        this.iFrameIntervalSec = 1.0f; // i-frame tối đa 1 giây một lần
        this.defaultFps = 15;
    }

    /**
     * Bit 8 trong defaultsMask: dùng AVC_H264 làm codec mặc định.
     */
    public VideoEncoderConfig(String outputPath, int width, int height, VideoCodecType codecType, int defaultsMask, float durationSec) {
        // A mask with the value-8 flag set forces AVC_H264 over the given codecType; ClipExporter
        // passes 8 with a null type.
        this(outputPath, width, height, (defaultsMask & 8) != 0 ? VideoCodecType.AVC_H264 : codecType, durationSec);
    }

    public final MediaFormat createFormat() {
        MediaCodecList mediaCodecList = new MediaCodecList(MediaCodecList.REGULAR_CODECS);

        MediaCodecInfo[] codecInfos = mediaCodecList.getCodecInfos();

        int profileCode = -1;
        int level = -1;

        // Each matching encoder overwrites profileCode and level, so the values used come from the
        // last matching encoder in the list. The bitrate clamp, by contrast, is applied once per
        // match and accumulates.
        for (MediaCodecInfo info : codecInfos) {
            if (!info.isEncoder()) {
                continue;
            }
            for (String supportedType : info.getSupportedTypes()) {
                if (supportedType.equals(this.codecType.getMimeType())) {
                    MediaCodecInfo.CodecCapabilities codecCapabilities = info.getCapabilitiesForType(supportedType);
                    MediaCodecInfo.VideoCapabilities videoCapabilities = codecCapabilities.getVideoCapabilities();

                    // Các cặp profile/level mà codec hỗ trợ
                    MediaCodecInfo.CodecProfileLevel[] profileLevels = this.codecType == VideoCodecType.AVC_H264
                            ? codecCapabilities.profileLevels : new MediaCodecInfo.CodecProfileLevel[0];

                    profileCode = -1;
                    for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : profileLevels) {
                        // Ưu tiên profile High
                        if (codecProfileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileHigh) {
                            profileCode = codecProfileLevel.profile;
                        }
                    }

                    if (profileCode == -1) {
                        for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : profileLevels) {
                            // Không có High thì dùng Main
                            if (codecProfileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileMain) {
                                profileCode = codecProfileLevel.profile;
                            }
                        }
                    }

                    if (profileCode == -1) {
                        for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : profileLevels) {
                            // Không có Main thì dùng Baseline
                            if (codecProfileLevel.profile == MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline) {
                                profileCode = codecProfileLevel.profile;
                            }
                        }
                    }

                    // The level is the last one listed for the chosen profile.
                    level = -1;
                    if (profileCode != -1) {
                        for (MediaCodecInfo.CodecProfileLevel codecProfileLevel : profileLevels) {
                            if (codecProfileLevel.profile == profileCode) {
                                level = codecProfileLevel.level;
                            }
                        }
                    }

                    // Giới hạn bitrate trong khoảng codec hỗ trợ
                    Range<Integer> bitrateRange = videoCapabilities.getBitrateRange();
                    // Example: 3,000,000 with a supported range of 64,000 to 2,000,000 becomes
                    // 2,000,000.
                    this.bitrate = Math.max(bitrateRange.getLower(), Math.min(bitrateRange.getUpper(), this.bitrate));
                }
            }
        }

        MediaFormat format = MediaFormat.createVideoFormat(this.codecType.getMimeType(), width, height);

        if (profileCode != -1) {
            format.setInteger(MediaFormat.KEY_PROFILE, profileCode);
            if (level != -1) {
                format.setInteger(MediaFormat.KEY_LEVEL, level);
            }
        }

        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        format.setFloat(MediaFormat.KEY_FRAME_RATE, frameRate);
        // Duration is converted to microseconds, and the key-frame interval is truncated to whole
        // seconds, so 1.0 becomes 1.
        format.setLong(MediaFormat.KEY_DURATION, (long) (durationSec * 1_000_000));
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, (int) iFrameIntervalSec);

        return format;
    }

    public final MuxerWrapper createMuxer() throws IOException {
        return new MuxerWrapper(outputPath, MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4, getFrameDurationUs());
    }

    /**
     * At 30 fps, (1 / 30) × 1,000,000 = 33333.3, which truncates to 33333 µs.
     */
    public final long getFrameDurationUs() {
        return (long) ((1 / frameRate) * 1_000_000);
    }

    public final int getHeight() {
        return height;
    }

    public final VideoCodecType getCodecType() {
        return codecType;
    }

    public final int getWidth() {
        return width;
    }

    public final void setFrameRate(float frameRate) {
        this.frameRate = frameRate;
    }

    /**
     * Maps each codec choice to the MIME type used both to find encoders and to create the format.
     */
    public enum VideoCodecType {
        H263("video/3gpp"),
        AVC_H264(MediaFormat.MIMETYPE_VIDEO_AVC),
        HEVC_H265(MediaFormat.MIMETYPE_VIDEO_HEVC);

        private final String mimeType;

        VideoCodecType(String mimeType) {
            this.mimeType = mimeType;
        }

        public final String getMimeType() {
            return this.mimeType;
        }
    }
}
