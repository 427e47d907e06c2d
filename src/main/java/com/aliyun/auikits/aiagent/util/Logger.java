/*
 * Sends each message to the platform log under one tag and also keeps a timestamped copy in a
 * shared in-memory buffer, which drainLogs empties. error, info and d differ only in log level,
 * and all three go through appendLog. Adding to the buffer and swapping it out both lock on the
 * Logger class, so the two cannot interleave.
 */
package com.aliyun.auikits.aiagent.util;

import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

public class Logger {
    public static ArrayList<String> messages = new ArrayList<>();

    public static void appendLog(String msg) {
        msg = "[" + TimeUtil.dateFormat.format(new Date()) + "]" + msg;

        synchronized (Logger.class) {
            // The buffer holds at most 1000 entries. Once it is full, new messages reach only the
            // platform log until the next drain.
            if (messages.size() < 1000) {
                messages.add(msg);
            }
        }
    }

    public static void error(String msg) {
        Log.e("AUIAICall", msg);
        appendLog(msg);
    }

    public static String drainLogs() {
        ArrayList<String> temp;
        synchronized (Logger.class) {
            temp = new ArrayList<>();
            temp.addAll(messages);
            // The buffer is replaced rather than cleared, so the copy in temp can be joined
            // outside the lock.
            messages = new ArrayList<>();
        }

        StringBuilder builder = new StringBuilder();
        for (String message : temp) {
            builder.append(message);
            // A backtick follows every entry. For example, entries a and b give "a`b`", and an
            // empty buffer gives an empty string.
            builder.append("`");
        }
        return builder.toString();
    }

    public static void info(String msg) {
        Log.i("AUIAICall", msg);
        appendLog(msg);
    }

    public static void d(String msg) {
        Log.d("AUIAICall", msg);
        appendLog(msg);
    }
}
