/*
 * Encodes a whole byte array through the native codec in one call. encode opens a native handle,
 * runs encodeChunks over the input and then releases the handle. No handle or buffer is kept
 * between calls. Any TRSpeexException from the chunk loop is turned into a null result.
 */
package com.qq.wx.voice.vad;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class TRSpeexEncoder {
    public final TRSpeex speex;

    public TRSpeexEncoder() {
        this.speex = new TRSpeex();
        TRSpeex speex = this.speex;
        speex.buffer = null;
        speex.handle = 0L;
        speex.nativeCodec = new TRSpeexNative();
    }

    public final byte[] encode(byte[] data) {
        byte[] encoded;
        TRSpeex speex = this.speex;
        // The handle is opened lazily. If init returns -1, the handle stays 0, encodeChunks then
        // throws, and encode returns null.
        if (speex.handle == 0) {
            long nativeHandle = speex.nativeCodec.nativeTRSpeexInit();
            if (nativeHandle != -1) {
                speex.handle = nativeHandle;
                // The 20000-byte buffer receives the native output of each chunk before it is
                // copied out.
                speex.buffer = new byte[20000];
            }
        }
        try {
            encoded = encodeChunks(data.length, data);
        } catch (TRSpeexException e) {
            e.printStackTrace();
            encoded = null;
        }
        long handle = this.speex.handle;
        // The handle is released, and the buffer dropped, after every call, whether or not
        // encoding succeeded.
        if (handle != 0) {
            speex.buffer = null;
            speex.nativeCodec.nativeTRSpeexRelease(handle);
            this.speex.handle = 0;
        }
        if (encoded == null) {
            return null;
        }
        return encoded;
    }

    public final byte[] encodeChunks(int length, byte[] data) throws TRSpeexException {
        byte[] encoded;
        int min;
        int offset = 0;
        // A length of zero or less returns null, so an empty input gives a null result rather than
        // an empty array.
        if (length <= 0) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        while (true) {
            if (offset >= length) {
                break;
            } else if (this.speex.handle == 0) {
                throw new TRSpeexException();
            } else {
                if (data.length == 0) {
                    throw new TRSpeexException();
                }
                // The input is fed in chunks of at most 1024 bytes. 2500 bytes go in as 1024, 1024
                // and then 452.
                min = Math.min(1024, length - offset);
                int nativeTRSpeexEncode = this.speex.nativeCodec.nativeTRSpeexEncode(this.speex.handle, data, offset, min, this.speex.buffer);
                // A negative native result aborts the whole encode. A result of 0 just adds
                // nothing for that chunk.
                if (nativeTRSpeexEncode < 0) {
                    throw new TRSpeexException();
                }
                if (nativeTRSpeexEncode == 0) {
                    encoded = null;
                } else {
                    encoded = new byte[nativeTRSpeexEncode];
                    // Only the first n bytes of the shared buffer belong to this chunk, so exactly
                    // that many are copied before the next call overwrites it.
                    System.arraycopy(this.speex.buffer, 0, encoded, 0, nativeTRSpeexEncode);
                }
                if (encoded != null) {
                    try {
                        byteArrayOutputStream.write(encoded);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                offset = offset + 1024;
            }
        }
        try {
            byteArrayOutputStream.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteArrayOutputStream.toByteArray();
    }
}
