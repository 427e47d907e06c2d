/*
 * Appends text records to .txt files in a folder on external storage, creating the folder and the
 * file first when they are missing. createDirAndFile does only the creating part. Both methods
 * build the same path and log each creation to Logcat.
 */
package com.belratro.common;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.logging.FileHandler;

public class Logger {

    /**
     * Resolved once when the class loads, and every path starts from it: path "logs" and filename
     * "app" give <root>/logs/app.txt.
     */
    static String state = Environment.getExternalStorageDirectory().getAbsolutePath();
    public static FileHandler logger;

    public static void addRecordToLog(String content, String path, String filename) {
        String dirPath = state + "/" + path;
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            Log.d("Dir created ", "Dir created path = " + dirPath);
            dirFile.mkdirs();
        }

        String filePath = dirPath + "/" + filename + ".txt";
        File logFile = new File(filePath);
        if (!logFile.exists()) {
            try {
                Log.d("File created ", "File created filePath = " + filePath);
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        BufferedWriter buf = null;
        try {
            // Opened in append mode, so earlier records stay; an IOException here is only printed
            // and never reaches the caller.
            buf = new BufferedWriter(new FileWriter(logFile, true));
            // The record ends with \r\n, and newLine() then adds the platform separator, so each
            // record is followed by an empty line.
            buf.write(content + "\r\n");
            buf.newLine();
            buf.flush();
            buf.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes the writer when write or flush throws before the close inside the try block
            // is reached.
            if (buf != null) {
                try {
                    buf.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /*
     * 创建文件和目录
     * */
    public static void createDirAndFile(String path, String filename) {

        String dirPath = state + "/" + path;
        File dirFile = new File(dirPath);
        if (!dirFile.exists()) {
            boolean dirCreated = dirFile.mkdirs();
            Log.d("Dir created ", "Dir created path = " + dirPath + ",isSuc = " + dirCreated);
        }

        String filePath = dirPath + "/" + filename + ".txt";
        File logFile = new File(filePath);
        if (!logFile.exists()) {
            try {
                Log.d("File created ", "File created filePath = " + filePath);
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
