/*
 * A checked exception that encodeChunks throws when there is no handle or a native encode fails.
 */
package com.qq.wx.voice.vad;

public class TRSpeexException extends Exception {
    private static final long serialVersionUID = 1;
}
