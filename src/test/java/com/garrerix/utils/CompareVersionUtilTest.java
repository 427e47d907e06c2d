package com.garrerix.utils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The rule behind the update prompt: the server's version against the installed one. */
public class CompareVersionUtilTest {

    @Test
    public void segmentsCompareAsNumbersAndTrailingZerosDontCount() {
        assertEquals(1, CompareVersionUtil.compareVersion("8.1.10", "8.1.9"));
        assertEquals(-1, CompareVersionUtil.compareVersion("8.1.2", "8.2"));
        assertEquals(0, CompareVersionUtil.compareVersion("8.1", "8.1.0"));
        assertEquals(1, CompareVersionUtil.compareVersion("8.1.2.1", "8.1.2"));
    }
}
