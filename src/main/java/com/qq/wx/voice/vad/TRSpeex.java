/*
 * Holds the native codec, its handle (0 when none) and an output buffer.
 */
package com.qq.wx.voice.vad;

public class TRSpeex {
    public byte[] buffer;
    public long handle;
    public TRSpeexNative nativeCodec;
}
