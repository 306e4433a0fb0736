/*
 * Static bridge to a native MP3 encoder: init sets channels, sample rate, bitrate and quality,
 * encode turns left and right PCM buffers into bytes in mp3buf, flush drains remaining output,
 * close releases it.
 */
package net.taldatec.wet.liverdoctor.activity.fatty.tools;

public class SimpleLame {

    // Initializes the native encoder with quality 7
    public static void init(int inChannel, int inSamplerate, int outChannel, int outBitrate) {
        init(inChannel, inSamplerate, outChannel, outBitrate, 7);
    }

    public static native void init(int inChannel, int inSamplerate, int outChannel, int outBitrate, int quality);

    public static native int encode(short[] buffer_l, short[] buffer_r, int samples, byte[] mp3buf);

    public static native int flush(byte[] mp3buf);

    public static native void close();

}
