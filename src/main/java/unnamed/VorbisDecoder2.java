/*
 * Decodes one Vorbis audio track from Ogg packets into 16-bit PCM chunks queued on a Canvas3
 * buffer. The first three packets go to VorbisInfo.headerIn, and after the third the DSP state,
 * block, resampler and buffer are created. Each later packet is synthesized, and its pending
 * samples are taken out, converted, resampled per channel and enqueued with a time stamp.
 * submitPacket, receivePacket and decodePacket share this logic, and the time getters report the
 * buffer's front time or the last granule. dispose and reset free the native Vorbis objects.
 */
package unnamed;

import jagtheora.ogg.OggPacket;
import jagtheora.ogg.OggStreamState;
import jagtheora.vorbis.DSPState;
import jagtheora.vorbis.VorbisBlock;
import jagtheora.vorbis.VorbisComment;
import jagtheora.vorbis.VorbisInfo;

import java.awt.Frame;

public class VorbisDecoder2 extends OggTrackDecoder {

    /**
     * Time in seconds of the latest decoded audio. It comes from the DSP state, or, when that
     * reports -1, from the decoded sample count divided by the stream rate.
     */
    double granule;
    final VorbisInfo info;
    final VorbisComment comment;
    DSPState dspState;
    VorbisBlock vorbisBlock;
    /**
     * Samples per channel taken from the DSP state so far, stored multiplied by a constant; the
     * fallback time multiplies it by a second constant before dividing.
     */
    int sampleCount;
    /**
     * Converts each channel from the stream's rate to Limits.counter.
     */
    Resampler resampler;
    /**
     * Created only after the third header packet, so it is null before then; every getter checks
     * for this.
     */
    Canvas3 buffer;
    public static Frame frame;

    /**
     * Starts from the buffer's front time (peekAlpha), falling back to granule when there is no
     * buffer or the time is negative. It then subtracts 256 samples' worth of time at the output
     * rate Limits.counter. At 22050 that is about 0.0116 s earlier.
     */
    double getPositionSeconds(short arg0) {
        try {
            double v = granule;
            if (buffer != null) {
                v = buffer.peekAlpha(-1881478834);
                if (v < 0.0) v = granule;
            }
            return v - 256.0F / Limits.counter;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "amm.s(" + ')');
        }
    }

    public Canvas3 getBuffer(byte arg0) {
        try {
            return buffer;
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "amm.y(" + ')');
        }
    }

    /**
     * Returns the count the buffer reports, or 0 before the headers have created the buffer.
     */
    int getQueuedCount() {
        if (buffer == null) return 0;
        return buffer.getCount((byte) 5);
    }

    /**
     * Same count as getQueuedCount.
     */
    int getFrameCount() {
        if (buffer == null) return 0;
        return buffer.getCount((byte) -22);
    }

    void submitPacket(OggPacket packet) {
        // The first three packets are Vorbis headers; decoding is set up after the last one.
        if (packetIndex * 647070621 < 3) {
            // A negative headerIn result means the header was rejected, and decoding stops with an
            // exception carrying that code.
            int result = info.headerIn(comment, packet);
            if (result < 0) throw new IllegalStateException("" + result);
            if (packetIndex * 647070621 == 2) {
                // Only mono or stereo is accepted; the channel count sizes both the buffer and the
                // per-channel resample loop.
                if (info.channels > 2 || info.channels < 1)
                    throw new RuntimeException("" + info.channels);
                dspState = new DSPState(info);
                vorbisBlock = new VorbisBlock(dspState);
                resampler = new Resampler(info.rate, Limits.counter);
                buffer = new Canvas3(info.channels);
            }
        } else {
            // A packet that fails synthesis is not added, but samples already pending in the DSP
            // state are still taken below.
            if (vorbisBlock.synthesis(packet) == 0) {
                dspState.blockIn(vorbisBlock);
            }
            final float[][] pcm = dspState.pcmOut(info.channels);
            granule = dspState.granuleTime();
            // Without a granule position, time is derived from the samples emitted so far, so
            // 44100 samples at 44100 Hz gives 1.0 s.
            if (granule == -1.0) {
                granule = ((float) (sampleCount * 709749523) / (float) info.rate);
            }
            dspState.read(pcm[0].length);
            // sampleCount grows only after granule is computed, so a fallback time marks the start
            // of this chunk; read() marks these samples consumed so the next pcmOut returns only
            // new ones.
            sampleCount += 2137036571 * pcm[0].length;
            // The chunk is sized by samples per channel at the stream rate; resampling below
            // replaces each channel's array with the resampler's result.
            final ShortGrid bufferElement = buffer.getModel(pcm[0].length, granule);
            floatToPcm16(pcm, bufferElement.grid);
            for (int channel = 0; channel < info.channels; ++channel) {
                bufferElement.grid[channel] =
                        resampler.resample(bufferElement.grid[channel], (short) 4003);
            }
            buffer.enqueue(bufferElement, 420913362);
        }
    }

    /**
     * Scales each sample by 16383 and truncates toward zero, so 0.5 becomes 8191 and -1.0 becomes
     * -16383; magnitudes above about 2 wrap when cast to short. It loops to each destination row's
     * length, so dst rows must not be longer than src rows. It writes into dst and returns it.
     */
    static short[][] floatToPcm16(float[][] src, short[][] dst) {
        for (int ch = 0; ch < src.length; ch++) {
            for (int i = 0; i < dst[ch].length; i++) {
                dst[ch][i] = (short) (src[ch][i] * 16383.0f);
            }
        }
        return dst;
    }

    /**
     * Same conversion as floatToPcm16.
     */
    static short[][] pcmFromFloat(float[][] src, short[][] dst) {
        for (int ch = 0; ch < src.length; ch++) {
            for (int i = 0; i < dst[ch].length; i++) {
                dst[ch][i] = (short) (src[ch][i] * 16383.0f);
            }
        }
        return dst;
    }

    /**
     * Same conversion as floatToPcm16.
     */
    static short[][] quantizeSamples(float[][] src, short[][] dst) {
        for (int ch = 0; ch < src.length; ch++) {
            for (int i = 0; i < dst[ch].length; i++) {
                dst[ch][i] = (short) (src[ch][i] * 16383.0f);
            }
        }
        return dst;
    }

    /**
     * Same conversion as floatToPcm16.
     */
    static short[][] scaleToShorts(float[][] src, short[][] dst) {
        for (int ch = 0; ch < src.length; ch++) {
            for (int i = 0; i < dst[ch].length; i++) {
                dst[ch][i] = (short) (src[ch][i] * 16383.0f);
            }
        }
        return dst;
    }

    /**
     * Same conversion as floatToPcm16.
     */
    static short[][] convertToShorts(float[][] src, short[][] dst) {
        for (int ch = 0; ch < src.length; ch++) {
            for (int i = 0; i < dst[ch].length; i++) {
                dst[ch][i] = (short) (src[ch][i] * 16383.0f);
            }
        }
        return dst;
    }

    /**
     * Same time calculation as getPositionSeconds.
     */
    double getPlaybackTime() {
        double v = granule;
        if (buffer != null) {
            v = buffer.peekAlpha(210840721);
            if (v < 0.0) v = granule;
        }
        return v - 256.0F / Limits.counter;
    }

    /**
     * Same buffer as getBuffer, null until the headers are done.
     */
    public Canvas3 getOutput() {
        return buffer;
    }

    /**
     * Same count as getQueuedCount, with exceptions wrapped.
     */
    int getBufferCount(byte arg0) {
        try {
            if (buffer == null) return 0;
            return buffer.getCount((byte) 73);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "amm.x(" + ')');
        }
    }

    /**
     * The block and DSP state exist only after the third header packet, so they are checked, while
     * comment and info exist from construction; the buffer is flushed last.
     */
    void dispose() {
        if (null != vorbisBlock) vorbisBlock.c();
        if (null != dspState) dspState.c();
        comment.c();
        info.c();
        if (null != buffer) buffer.flush(-249954305);
    }

    /**
     * Same header and audio handling as submitPacket; only the second argument of the resample
     * call differs.
     */
    void receivePacket(OggPacket packet) {
        if (packetIndex * 647070621 < 3) {
            int a = info.headerIn(comment, packet);
            if (a < 0) throw new IllegalStateException("" + a);
            if (packetIndex * 647070621 == 2) {
                if (info.channels > 2 || info.channels < 1)
                    throw new RuntimeException("" + info.channels);
                dspState = new DSPState(info);
                vorbisBlock = new VorbisBlock(dspState);
                resampler = new Resampler(info.rate, Limits.counter);
                buffer = new Canvas3(info.channels);
            }
        } else {
            if (vorbisBlock.synthesis(packet) == 0) dspState.blockIn(vorbisBlock);
            final float[][] samples = dspState.pcmOut(info.channels);
            granule = dspState.granuleTime();
            if (granule == -1.0) granule = (float) (sampleCount * 709749523) / (float) info.rate;
            dspState.read(samples[0].length);
            sampleCount += samples[0].length * 2137036571;
            final ShortGrid bufferElement = buffer.getModel(samples[0].length, granule);
            floatToPcm16(samples, bufferElement.grid);
            for (int ch2 = 0; ch2 < info.channels; ++ch2)
                bufferElement.grid[ch2] = resampler.resample(bufferElement.grid[ch2], (short) -13138);
            buffer.enqueue(bufferElement, 420913362);
        }
    }

    /**
     * Same release steps as dispose, with exceptions wrapped.
     */
    @Override
    void reset(int arg0) {
        try {
            if (null != vorbisBlock) vorbisBlock.c();
            if (null != dspState) dspState.c();
            comment.c();
            info.c();
            if (null != buffer) buffer.flush(354038263);
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "amm.k(" + ')');
        }
    }

    /**
     * Allocates info and comment at once because every header packet feeds them; everything else
     * waits for the third header.
     */
    VorbisDecoder2(OggStreamState owner) {
        super(owner);
        try {
            info = new VorbisInfo();
            comment = new VorbisComment();
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "amm.<init>(" + ')');
        }
    }

    /**
     * Overrides the base packet hook with the same logic as submitPacket; arg1 is unused, and any
     * RuntimeException is wrapped.
     */
    @Override
    void decodePacket(OggPacket packet, int arg1) {
        try {
            // packetIndex comes from the base class and is multiplied by a constant to get the
            // header position compared here.
            if (packetIndex * 647070621 < 3) {
                int h = info.headerIn(comment, packet);
                if (h < 0)
                    throw new IllegalStateException("" + h);
                if (packetIndex * 647070621 == 2) {
                    if (info.channels > 2 || info.channels < 1)
                        throw new RuntimeException("" + info.channels);
                    dspState = new DSPState(info);
                    vorbisBlock = new VorbisBlock(dspState);
                    resampler = new Resampler(info.rate, Limits.counter);
                    buffer = new Canvas3(info.channels);
                }
            } else {
                if (vorbisBlock.synthesis(packet) == 0)
                    dspState.blockIn(vorbisBlock);

                final float[][] samples = dspState.pcmOut(info.channels);
                granule = dspState.granuleTime();
                if (granule == -1.0)
                    granule = (float) (sampleCount * 709749523) / (float) info.rate;

                dspState.read(samples[0].length);
                sampleCount += samples[0].length * 2137036571;
                final ShortGrid m = buffer.getModel(samples[0].length, granule);

                floatToPcm16(samples, m.grid);
                for (int i = 0; i < info.channels; ++i)
                    m.grid[i] = resampler.resample(m.grid[i], (short) -782);

                buffer.enqueue(m, 420913362);
            }
        } catch (RuntimeException e) {
            throw ColourTables.wrapException(e, "amm.c(" + ')');
        }
    }

    /**
     * Same time calculation as getPositionSeconds.
     */
    double getCurrentTime() {
        double v = granule;
        if (buffer != null) {
            v = buffer.peekAlpha(1651154905);
            if (v < 0.0) v = granule;
        }
        return v - 256.0F / Limits.counter;
    }
}
