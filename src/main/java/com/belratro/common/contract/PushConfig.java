/*
 * Shortens push text to a length that grows with the count of ASCII letters and digits near its
 * start.
 */
package com.belratro.common.contract;

public class PushConfig {

    /*是否开启*/
    public static final boolean PUSH_CONTROLLER_OPEN = true;
    /*限制长度*/
    public static final int PUSH_LENGTH = 20;
    /*最长限制*/
    public static final int PUSH_MAX_LENGTH = 28;

    /**
     * Text of 20 characters or fewer comes back unchanged, and null throws. For example, 30
     * characters whose first 20 hold 4 letters or digits give 24, so the result is 24 characters
     * plus "...". A count of 2 or fewer adds nothing, and the cut never goes past 28.
     */
    public static String getNewPushContent(String content) {
        String newContent = content;
        if (newContent.length() > PUSH_LENGTH) {
            String buffer = getLetter(newContent.substring(0, PUSH_LENGTH));
            int newLength = PUSH_LENGTH + (buffer.length() > 2 ? buffer.length() : 0);
            if (newLength < newContent.length()) {
                if (newLength > PUSH_MAX_LENGTH) {
                    newLength = PUSH_MAX_LENGTH;
                }
                newContent = newContent.substring(0, newLength) + "...";
            }
        }
        return newContent;
    }

    /**
     * Returns the ASCII letters in order, followed by all the ASCII digits; the caller uses only
     * the length.
     */
    public static String getLetter(String content) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (((c <= 'z') && (c >= 'a')) || ((c <= 'Z') && (c >= 'A'))) {
                buffer.append(c);
            }
        }
        String cc = content.replaceAll("\\D+", "");
        buffer.append(cc);
        return buffer.toString();
    }
}
