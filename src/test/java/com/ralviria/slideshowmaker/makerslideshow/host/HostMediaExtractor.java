/*
 * Reads a whole audio file into memory, picks a parser from its first bytes, and turns its first
 * audio track into a list of sample byte arrays with matching microsecond times plus one
 * MediaFormat. Each parser fills format, samples and timesUs through add(). The read methods then
 * walk those lists with the cursor next, which only advance() and seekTo() move. A file no branch
 * recognises leaves format null, so the extractor reports no track.
 */
package com.ralviria.slideshowmaker.makerslideshow.host;

import android.content.Context;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;

import com.jcraft.jogg.Packet;
import com.jcraft.jogg.Page;
import com.jcraft.jogg.StreamState;
import com.jcraft.jogg.SyncState;
import com.jcraft.jorbis.Comment;
import com.jcraft.jorbis.Info;

import org.jcodec.codecs.aac.ADTSParser;
import org.jcodec.codecs.aac.AACUtils;
import org.jcodec.common.AudioFormat;
import org.jcodec.common.DemuxerTrack;
import org.jcodec.common.io.ByteBufferSeekableByteChannel;
import org.jcodec.containers.mp3.MPEGAudioDemuxer;
import org.jcodec.containers.mp4.demuxer.MP4Demuxer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * The device's media extractor: the first audio track of an Ogg Vorbis, MP4/M4A (AAC), ADTS AAC,
 * MP3 or WAV (16-bit PCM) file, as compressed samples with their times, in the formats the host's
 * decoders (HostMediaCodec) read: csd-0/csd-1 as a device gives them. Demuxing is jcodec's and
 * jogg's; any other file has no track.
 */
@Implements(MediaExtractor.class)
public class HostMediaExtractor {
    /**
     * Null until a parser recognises the file; getTrackCount() reports a track only once it is
     * set.
     */
    private MediaFormat format;
    /**
     * Parallel lists: entry i of timesUs is the presentation time, in microseconds, of sample i.
     */
    private final List<byte[]> samples = new ArrayList<>();
    private final List<Long> timesUs = new ArrayList<>();
    /**
     * Index of the current sample; once it reaches samples.size() every read method reports the
     * end of the stream.
     */
    private int next;

    @Implementation
    protected void setDataSource(String path) throws IOException {
        open(Files.readAllBytes(Paths.get(path.startsWith("file://") ? Uri.parse(path).getPath() : path)));
    }

    @Implementation
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            open(in.readAllBytes());
        }
    }

    private void open(byte[] bytes) throws IOException {
        // The first 12 bytes, one char per byte under ISO-8859-1, tell the formats apart; the WAVE
        // check only matches when all 12 were read, putting WAVE at offsets 8 to 11.
        String head = new String(bytes, 0, Math.min(12, bytes.length), StandardCharsets.ISO_8859_1);
        // Both bytes are read as unsigned values; a file of one byte or none gets 0 for both,
        // which matches no frame sync.
        int b0 = bytes.length > 1 ? bytes[0] & 0xFF : 0, b1 = bytes.length > 1 ? bytes[1] & 0xFF : 0;
        if (head.startsWith("OggS")) {
            ogg(bytes);
        } else if (head.startsWith("RIFF") && head.endsWith("WAVE")) {
            wav(ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN));
        } else if (head.startsWith("ftyp", 4)) {
            // An MP4 or M4A file has its ftyp box type at offset 4, after the 4-byte box size;
            // only the first audio track is taken.
            List<DemuxerTrack> tracks = MP4Demuxer.createMP4Demuxer(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(bytes))).getAudioTracks();
            if (!tracks.isEmpty()) {
                // The track's codec private data is used as the AAC AudioSpecificConfig; aac()
                // must run before demux() because demux() writes the duration into format.
                aac(tracks.get(0).getMeta().getCodecPrivate());
                demux(tracks.get(0));
            }
        } else if (b0 == 0xFF && (b1 & 0xF6) == 0xF0) {
            // ADTS is tested before MP3 because both start with 0xFF; the mask 0xF6 keeps the sync
            // bits and the layer bits, which are 00 in ADTS. For 0xF1 the masked value is 0xF0, so
            // the file is ADTS; for 0xFB it is 0xF2, which falls through to the MP3 test, where
            // 0xFB & 0xE0 is 0xE0.
            adts(ByteBuffer.wrap(bytes));
        } else if (head.startsWith("ID3") || (b0 == 0xFF && (b1 & 0xE0) == 0xE0)) {
            MPEGAudioDemuxer mp3 = new MPEGAudioDemuxer(ByteBufferSeekableByteChannel.readFromByteBuffer(ByteBuffer.wrap(bytes)));
            AudioFormat pcm = mp3.getMeta().getAudioCodecMeta().getFormat();
            // The rate and channel count come from the MP3 demuxer's codec metadata; no csd is set
            // for MPEG audio.
            format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_MPEG, pcm.getSampleRate(), pcm.getChannels());
            demux(mp3);
        }
    }

    /** AAC: the AudioSpecificConfig is csd-0, and gives the rate and channels (as a device reads them). */
    private void aac(ByteBuffer config) {
        // duplicate() gives the parser its own position, so the buffer stored as csd-0 still
        // starts at the config's first byte.
        AudioFormat pcm = AACUtils.parseAudioInfo(config.duplicate()).getFormat();
        format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, pcm.getSampleRate(), pcm.getChannels());
        format.setByteBuffer("csd-0", config);
    }

    private void demux(DemuxerTrack track) throws IOException {
        // The duration starts from the track's declared total and grows to the end of the last
        // packet seen, both in seconds; a last packet at 9.98 s lasting 0.026 s gives at least
        // 10.006 s, stored as 10006000 us.
        double end = track.getMeta().getTotalDuration();
        for (org.jcodec.common.model.Packet packet; (packet = track.nextFrame()) != null; ) {
            add(packet.getData(), Math.round(packet.getPtsD() * 1e6));
            end = Math.max(end, packet.getPtsD() + packet.getDurationD());
        }
        format.setLong(MediaFormat.KEY_DURATION, Math.round(end * 1e6));
    }

    private void adts(ByteBuffer data) {
        // This local count of PCM frames shadows the samples list; add() still fills the field.
        long samples = 0;
        ADTSParser.Header header = null;
        // The loop stops when 7 or fewer bytes are left, when no header parses, or when a frame
        // claims size 0, which would otherwise never move on. read() works on a duplicate, so data
        // only moves by the frame size below.
        for (ADTSParser.Header frame; data.remaining() > 7 && (frame = ADTSParser.read(data.duplicate())) != null && frame.getSize() > 0; ) {
            header = header == null ? frame : header;
            ByteBuffer payload = data.duplicate();
            // The payload skips the header, which is 7 bytes without a CRC and 9 with one, and
            // ends at the frame's total size, which includes the header.
            payload.position(data.position() + (frame.getCrcAbsent() == 1 ? 7 : 9)).limit(data.position() + frame.getSize());
            // Each AAC frame holds 1024 samples; at 44100 Hz the second frame is at
            // 1024*1000000/44100 = 23219 us, by integer division.
            add(payload, samples * 1_000_000 / frame.getSampleRate());
            samples += 1024;
            data.position(data.position() + frame.getSize());
        }
        if (header != null) {
            // The first header becomes an AudioSpecificConfig that aac() parses and stores as
            // csd-0; format only exists from here on, so the duration must be set after it.
            aac(ADTSParser.adtsToStreamInfo(header));
            format.setLong(MediaFormat.KEY_DURATION, samples * 1_000_000 / header.getSampleRate());
        }
    }

    /** RIFF WAVE: 16-bit PCM from the data chunk, in chunks of 4096 bytes. */
    private void wav(ByteBuffer data) {
        // Skips the 12-byte RIFF header (RIFF, size, WAVE) to the first chunk.
        data.position(12);
        int channels = 0, rate = 0, bits = 0;
        while (data.remaining() >= 8) {
            String id = new String(new byte[] {data.get(), data.get(), data.get(), data.get()}, StandardCharsets.ISO_8859_1);
            // A chunk's declared size is clamped to the bytes left, so a truncated file yields
            // what it has.
            int size = Math.min(data.getInt(), data.remaining()), start = data.position();
            if (id.equals("fmt ")) {
                data.getShort();
                channels = data.getShort();
                rate = data.getInt();
                // Bits per sample sit at offset 14 of the fmt chunk, after the format tag,
                // channels, rate, byte rate and block align.
                data.position(start + 14);
                bits = data.getShort();
            } else if (id.equals("data") && bits == 16) {
                // Only a data chunk that follows a 16-bit fmt chunk makes a track; other sample
                // sizes leave format null.
                format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_RAW, rate, channels);
                for (int at = 0; at < size; at += 4096) {
                    ByteBuffer chunk = data.duplicate();
                    chunk.position(start + at).limit(start + Math.min(size, at + 4096));
                    // Times count frames of 2 bytes per channel: in stereo at 44100 Hz, the chunk
                    // at byte 4096 is frame 1024, which is 23219 us.
                    add(chunk, at / (2L * channels) * 1_000_000 / rate);
                }
                format.setLong(MediaFormat.KEY_DURATION, size / (2L * channels) * 1_000_000 / rate);
            }
            // A chunk of odd size is followed by one pad byte, which the size & 1 term skips.
            data.position(start + size + (size & 1));
        }
    }

    /**
     * Ogg Vorbis: the identification and setup headers are csd-0 and csd-1; each packet's time
     * counts the samples before it; the last page's granule position gives the duration.
     */
    private void ogg(byte[] bytes) {
        SyncState sync = new SyncState();
        sync.init();
        int at = sync.buffer(bytes.length);
        // All bytes go into the sync buffer at once, so pageout() returns every page without
        // further reads.
        System.arraycopy(bytes, 0, sync.data, at, bytes.length);
        sync.wrote(bytes.length);
        StreamState stream = null;
        Info info = new Info();
        Comment comment = new Comment();
        info.init();
        comment.init();
        Page page = new Page();
        Packet packet = new Packet();
        List<byte[]> headers = new ArrayList<>();
        long samples = 0, granule = 0;
        int previous = 0;
        while (sync.pageout(page) == 1) {
            granule = Math.max(granule, page.granulepos());
            // The stream state is set up with the first page's serial number.
            if (stream == null) {
                stream = new StreamState();
                stream.init(page.serialno());
            }
            stream.pagein(page);
            while (stream.packetout(packet) == 1) {
                byte[] data = Arrays.copyOfRange(packet.packet_base, packet.packet, packet.packet + packet.bytes);
                // The first three packets are the identification, comment and setup headers;
                // synthesis_headerin fills info with the rate, channels and block sizes from them.
                if (headers.size() < 3) {
                    headers.add(data);
                    info.synthesis_headerin(comment, packet);
                    continue;
                }
                int block = info.blocksize(packet);
                // A packet adds a quarter of the sum of its block size and the previous one, and
                // the first audio packet adds none; with two long blocks of 2048, the second
                // packet adds (2048+2048)/4 = 1024 samples and is timed 23219 us at 44100 Hz.
                samples += previous == 0 ? 0 : (previous + block) / 4;
                previous = block;
                add(ByteBuffer.wrap(data), samples * 1_000_000 / info.rate);
            }
        }
        // Without all three headers no format is made, and the file reports no track.
        if (headers.size() == 3) {
            format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_VORBIS, info.rate, info.channels);
            format.setByteBuffer("csd-0", ByteBuffer.wrap(headers.get(0)));
            // csd-1 is the setup header; the comment header is not passed on.
            format.setByteBuffer("csd-1", ByteBuffer.wrap(headers.get(2)));
            // The largest granule position is the sample count at the stream's end, so it converts
            // straight to microseconds.
            format.setLong(MediaFormat.KEY_DURATION, granule * 1_000_000 / info.rate);
        }
    }

    /** Writes a 16-bit mono PCM WAV file of these samples: music of the user's own for a test. */
    public static File writeWav(File file, int rate, short[] samples) throws IOException {
        // A 44-byte header precedes the data: one second at 8000 Hz is 8000 shorts, a 16044-byte
        // file.
        ByteBuffer wav = ByteBuffer.allocate(44 + 2 * samples.length).order(ByteOrder.LITTLE_ENDIAN);
        // The RIFF size counts everything after its own 8 bytes; the 16-byte fmt chunk gives PCM
        // tag 1, one channel, the rate, byte rate 2*rate, block align 2 and 16 bits.
        wav.put("RIFF".getBytes(StandardCharsets.ISO_8859_1)).putInt(36 + 2 * samples.length).put("WAVEfmt ".getBytes(StandardCharsets.ISO_8859_1))
                .putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(2 * rate).putShort((short) 2).putShort((short) 16)
                .put("data".getBytes(StandardCharsets.ISO_8859_1)).putInt(2 * samples.length);
        for (short sample : samples) {
            wav.putShort(sample);
        }
        Files.write(file.toPath(), wav.array());
        return file;
    }

    private void add(ByteBuffer data, long timeUs) {
        byte[] sample = new byte[data.remaining()];
        // Copies through a duplicate, so the caller's buffer keeps its position and each stored
        // sample owns its bytes.
        data.duplicate().get(sample);
        samples.add(sample);
        timesUs.add(timeUs);
    }

    @Implementation
    protected int getTrackCount() {
        return format == null ? 0 : 1;
    }

    @Implementation
    protected MediaFormat getTrackFormat(int index) {
        // The index is not checked; every index gives the one stored format.
        return new MediaFormat(format);
    }

    /**
     * Nothing to select: the single track is always read.
     */
    @Implementation
    protected void selectTrack(int index) {
    }

    @Implementation
    protected void unselectTrack(int index) {
    }

    @Implementation
    protected int readSampleData(ByteBuffer buffer, int offset) {
        // Reading does not move the cursor; advance() does.
        if (next >= samples.size()) {
            return -1;
        }
        buffer.position(offset);
        buffer.put(samples.get(next));
        // The limit and then the position are reset so the buffer spans exactly the sample,
        // starting at offset.
        buffer.limit(buffer.position()).position(offset);
        return samples.get(next).length;
    }

    @Implementation
    protected long getSampleTime() {
        return next < samples.size() ? timesUs.get(next) : -1;
    }

    @Implementation
    protected int getSampleTrackIndex() {
        return next < samples.size() ? 0 : -1;
    }

    @Implementation
    protected int getSampleFlags() {
        return next < samples.size() ? MediaExtractor.SAMPLE_FLAG_SYNC : 0;
    }

    @Implementation
    protected boolean advance() {
        // Pre-increment: this returns false once the cursor has passed the last sample, after
        // which reads return -1.
        return ++next < samples.size();
    }

    /** Every audio sample is a sync sample: goes to the last one at or before timeUs. */
    @Implementation
    protected void seekTo(long timeUs, int mode) {
        // The mode is ignored, and a time before the first sample stays on sample 0; with times 0,
        // 23219 and 46439, seekTo(30000) lands on index 1.
        next = 0;
        while (next + 1 < samples.size() && timesUs.get(next + 1) <= timeUs) {
            next++;
        }
    }

    @Implementation
    protected void release() {
    }
}
