/*
 * MD5 helpers that hash a string's bytes in the platform default charset and write the 16-byte
 * digest as lowercase hex. md5 keeps a 16-character slice, md532 keeps all 32 characters, and
 * upMd532 uppercases md532's output; a null input throws NullPointerException at getBytes.
 */
package com.dalrivia.module.ibase.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

//MD5加密工具类
@SuppressWarnings("all")
public class Md5Utils {
    /**
     * 功能:md5加密,取32位十六进制结果的中间16位
     */
    public static String md5(String str) {
        byte[] digest = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(str.getBytes());
            digest = md.digest();
            StringBuffer hexString = new StringBuffer("");
            String ss = "";
            for (int i = 0; i < digest.length; i++) {
                // Maps the signed byte to 0..255, e.g. -1 becomes 255 (ff). The zero pad below
                // keeps every byte at two digits, so the slice offsets stay fixed.
                int n = digest[i] < 0 ? 256 + digest[i] : digest[i];
                if (n < 16) {
                    hexString.append("0");
                }
                hexString.append(Integer.toHexString(n));
            }
            // Characters 8 to 23 are the hex of digest bytes 4 through 11.
            ss = hexString.toString().substring(8, 24);
            return ss;//加密为16位
        } catch (NoSuchAlgorithmException ex) {
            System.out.println(ex);
        }
        return "";
    }

    //MD5加密32位
    public static String md532(String sourceStr) {
        String result = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            //设置数据源
            md.update(sourceStr.getBytes());
            //进行加密
            byte[] digest = md.digest();
            char[] chars = new char[32];
            //指针
            int index = 0;
            //16进制区间
            char[] temp = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
                    'a', 'b', 'c', 'd', 'e', 'f'};
            //字节转换成16进制
            for (int i = 0; i < 16; i++) {
                byte b = digest[i];
                // The shift works on the byte widened to int and the mask keeps one nibble, so
                // byte 0xAB yields 'a' and then 'b'.
                chars[index++] = temp[b >>> 4 & 0xf];
                chars[index++] = temp[b & 0xf];

            }
            result = new String(chars);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }

    //MD5加密32位转大写
    public static String upMd532(String sourceStr) {
        // If md532 returned null because MD5 was unavailable, this throws NullPointerException.
        return md532(sourceStr).toUpperCase();
    }
}
