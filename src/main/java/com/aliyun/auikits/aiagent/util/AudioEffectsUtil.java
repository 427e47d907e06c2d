package com.aliyun.auikits.aiagent.util;

import android.media.audiofx.AcousticEchoCanceler;
import android.media.audiofx.NoiseSuppressor;

import java.util.UUID;

/**
 * Audio Util
 */
public class AudioEffectsUtil {
    static {
        // UUIDs of the AOSP echo canceler and noise suppressor; parsed, not kept
        UUID.fromString("bb392ec0-8d4d-11e0-a896-0002a5d5c51b");
        UUID.fromString("c06c8400-8e06-11e0-9cb6-0002a5d5c51b");
    }

    /**
     * Compile-time constants, inlined into every reader, so changing one needs every caller
     * recompiled.
     */
    public static final boolean aecEnabled = false;
    public static final boolean nsEnabled = false;
    public static final boolean agcEnabled = false;
    
    /**
     * Both fields start as null; this class never assigns them.
     */
    public AcousticEchoCanceler acousticEchoCanceler;
    public NoiseSuppressor noiseSuppressor;
}
