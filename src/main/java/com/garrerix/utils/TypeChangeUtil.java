/*
 * Converts between strings, ints and byte arrays; ints use four big-endian bytes and strings use
 * the platform default charset.
 */
package com.garrerix.utils;

public class TypeChangeUtil {
    /**
     * String 转换为 byte[]
     */
    public static byte[] StringToByteArray(String s) {
        byte[] byteArray = null;
        if (s != null) {
            byteArray = s.getBytes();
        }
        return byteArray;
    }

    /**
     * int转换为byte[]
     */
    public static byte[] intToByteArray(int n) {
        // Most significant byte first: 0x01020304 gives {1, 2, 3, 4}.
        byte[] b = new byte[4];
        b[0] = (byte) (n >> 24 & 0xff);
        b[1] = (byte) (n >> 16 & 0xff);
        b[2] = (byte) (n >> 8 & 0xff);
        b[3] = (byte) (n & 0xff);
        return b;
    }

    /**
     * byte[]转换为String
     */
    public static String byteArrayToString(byte[] bytes) {
        return new String(bytes);
    }

    /**
     * byte[] 转换为 int
     */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        //由高位到低位
        for (int i = 0; i < 4; i++) {
            // Shifts are 24, 16, 8 and 0 for i from 0 to 3, so {1, 2, 3, 4} gives 0x01020304;
            // masking stops negative bytes from sign-extending, and arrays shorter than four
            // throw.
            int shift = (4 - 1 - i) * 8;
            value += (bytes[i] & 0x000000FF) << shift;//往高位游
        }
        return value;
    }
}
