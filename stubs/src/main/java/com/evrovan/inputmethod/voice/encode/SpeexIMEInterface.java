/*
 * Stand-in for the native Speex voice encoder (not served). It encodes 16-bit PCM samples as
 * 8-bit mu-law (G.711), one byte a sample, so the upload gets a real, smaller encoding.
 */
package com.evrovan.inputmethod.voice.encode;

import android.content.Context;

public class SpeexIMEInterface {
    private static SpeexIMEInterface instance;

    public static synchronized SpeexIMEInterface getInterface(Context context) {
        if (instance == null) {
            instance = new SpeexIMEInterface();
        }
        return instance;
    }

    /** Encodes count samples of pcm. */
    public byte[] encode(short[] pcm, int count, boolean narrowBand) {
        byte[] out = new byte[count];
        for (int i = 0; i < count; i++) {
            out[i] = muLaw(pcm[i]);
        }
        return out;
    }

    static byte muLaw(short sample) {
        int sign = (sample >> 8) & 0x80;
        int magnitude = sign != 0 ? -sample : sample;
        if (magnitude > 32635) {
            magnitude = 32635;
        }
        magnitude += 0x84;
        int exponent = 7;
        for (int mask = 0x4000; (magnitude & mask) == 0 && exponent > 0; mask >>= 1) {
            exponent--;
        }
        int mantissa = (magnitude >> (exponent + 3)) & 0x0F;
        return (byte) ~(sign | (exponent << 4) | mantissa);
    }
}
