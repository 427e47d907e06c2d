/*
 * JNI entry points for the codec. The init methods return a handle, which the encode or decode
 * calls and the release calls take. The encoder here uses only init, encode and release.
 */
package com.qq.wx.voice.vad;

class TRSpeexNative {
    public native int nativeTRSpeexDecode(long handle, byte[] input, int offset, int length, byte[] output);

    public native long nativeTRSpeexDecodeInit();

    public native int nativeTRSpeexDecodeRelease(long handle);

    public native int nativeTRSpeexEncode(long handle, byte[] input, int offset, int length, byte[] output);

    public native long nativeTRSpeexInit();

    public native int nativeTRSpeexRelease(long handle);

    public TRSpeexNative() {
    }
}
