package app.audio

import kotlin.math.ceil

/**
 * Every conversion assumes 16-bit interleaved PCM.
 */
object AudioTimeUtils {
    // Hàm chuyển đổi byte sang micro giây
    @JvmStatic
    fun bytesToMicros(bytes: Int, sampleRate: Int, channels: Int): Long {
        val bytesPerSample = 2  // 16-bit = 2 bytes
        val byteRate = sampleRate.toLong() * bytesPerSample * channels
        // Rounds down. At 44100 Hz stereo the rate is 176400 bytes/s, so 1 byte gives 5 µs.
        return (bytes.toLong() * 1_000_000L) / byteRate
    }

    // Hàm chuyển đổi mẫu sang micro giây
    @JvmStatic
    fun samplesToMicros(samples: Int, sampleRate: Int, channels: Int): Long {
        // samples counts single values across all channels, so 88200 stereo samples at 44100 Hz
        // gives 1 s.
        val bytes = samples * 2  // 16-bit = 2 bytes mỗi mẫu
        return bytesToMicros(bytes, sampleRate, channels)
    }

    // Hàm chuyển đổi micro giây sang byte
    @JvmStatic
    fun microsToBytes(micros: Long, sampleRate: Int, channels: Int): Int {
        val bytesPerSample = 2  // 16-bit = 2 bytes
        val byteRate = sampleRate * bytesPerSample * channels
        // Rounds up, so 1 µs at 44100 Hz stereo gives 1 byte.
        return ceil((micros.toDouble() * byteRate) / 1_000_000L).toInt()
    }

    @JvmStatic
    fun microsToSamples(micros: Long, sampleRate: Int, channels: Int): Int {
        return microsToBytes(micros, sampleRate, channels) / 2  // Chuyển byte thành số mẫu
    }
}
