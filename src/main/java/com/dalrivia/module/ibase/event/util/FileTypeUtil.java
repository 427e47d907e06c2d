/*
 * Sorts file paths by suffix into the FILE_TYPE_* codes, measures a file or a whole folder in a
 * chosen unit, maps send-failure code strings to user-facing messages, and adds a document to the
 * shared Downloads collection. getFileType and isNewSignPathType test suffixes through endsWidth.
 * getFileOrFilesSize walks folders recursively through getFileSizes and getFileSize, then rounds
 * the byte total with FormetFileSize according to one of the SIZETYPE_* constants. All members are
 * static, and the two message tables are public HashMaps filled when the class loads.
 */
package com.dalrivia.module.ibase.event.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 文件类型、文件大小及发送失败提示工具
 */
public class FileTypeUtil {

    /**
     * 视频
     */
    public static final int FILE_TYPE_VIDEO = 1;
    /**
     * 音频
     */
    public static final int FILE_TYPE_AUDIO = 2;
    /**
     * 图片
     */
    public static final int FILE_TYPE_IMAGE = 3;
    /**
     * 文档
     */
    public static final int FILE_TYPE_DOC = 4;
    /**
     * 不被支持
     */
    public static final int FILE_TYPE_NONE = 5;


    //返回的文件大小格式
    /**
     * 初始长度
     */
    public static final int SIZETYPE_B = 1;
    /**
     * 千字节长度
     */
    public static final int SIZETYPE_KB = 2;
    /**
     * 兆字节长度
     */
    public static final int SIZETYPE_MB = 3;
    /**
     * GB
     */
    public static final int SIZETYPE_GB = 4;
    /**
     * Built with double-brace initialization, which creates an anonymous HashMap subclass; keys
     * are error codes held as decimal strings, so a lookup must pass the exact code text, e.g.
     * "7005".
     */
    public static final Map<String, String> sendFailMap = new HashMap<String, String>() {
        {
            put("6005", "存储文件有损坏");
            put("6019", "文件已损坏");
            put("7004", "文件不存在");
            put("7005", "文件大小超出了限制，最大限制是100MB");
            put("7006", "空文件，要求文件大小必须大于0KB");
            put("7007", "文件打开失败，请检查文件是否存在");
            put("6006", "文件传输鉴权失败，请检查文件格式是否正确");
            put("6007", "文件传输获取服务器列表失败");
            put("6008", "文件传输上传失败，请检查网络是否连接");
            put("6009", "文件传输下载失败，请检查网络并退出重试");
            put("6010", "文件传输下载失败，请检查网络并退出重试");
            put("9516", "配置文件被损坏，读取到 IP 地址非法");
            put("114000", "要发送的文件不存在");
            put("114001", "要发送的资源文件不允许访问");
            put("114002", "文件大小超过限制。");
            put("114003", "用户取消发送");
            put("114004", "读取文件内容失败");
            put("114005", "传输超时");
            put("114011", "文件参数错误");
            put("115066", "文件 签名 校验失败。");
            put("115068", "文件碎片 签名 校验失败。");
            put("1004", "文件尚未生成");
            put("1005", "文件已过期。");
            put("8501", "群组ID非法传入");
            put("8502", "群名称不合规");
            put("8503", "群简介不合规");
            put("8504", "群公告不合规");
            put("8505", "群头像不合规");
            put("8506", "群名片不合规");
            put("8507", "超过群成员数量限制");
            put("8508", "群聊类型不匹配");
            put("8509", "不允许邀请角色为群主的成员");
            put("8510", "邀请的群成员必须不为0个");
            put("10017", "当前账号已被禁止发送消息，请联系管理员解决");
        }
    };
    /**
     * A separate table for message sending that shares codes 7005 and 10017 with sendFailMap; for
     * 7005 the text differs, so the message shown depends on which getter a caller uses.
     */
    public static final Map<String, String> sendMessage = new HashMap<String, String>() {
        {
            put("20009", "发送失败，请确认是否是好友关系");
            put("7005", "文件超出最大限制");
            put("10017", "当前账号已被禁止发送消息，请联系管理员解决");
        }
    };

    /**
     * 根据文件后缀名获得对应的文件类型.
     *
     * @param path 路径
     * @return file type
     */
    public static int getFileType(String path) {
        // A null path throws inside the try and gives FILE_TYPE_NONE. The first matching group
        // wins, so ".mkv", also listed under audio, is a video.
        try {
            if (endsWidth(path, ".txt") ||
                    endsWidth(path, ".doc") ||
                    endsWidth(path, ".docx") ||
                    endsWidth(path, ".DOCX") ||
                    endsWidth(path, ".pdf") ||
                    endsWidth(path, ".xls") ||
                    endsWidth(path, ".ppt") ||
                    endsWidth(path, ".xlsx") ||
                    endsWidth(path, ".pptx") ||
                    endsWidth(path, ".epub")
            ) {
                //文档
                return FILE_TYPE_DOC;
            } else if (endsWidth(path, ".mp4") ||
                    endsWidth(path, ".avi") ||
                    endsWidth(path, ".flv") ||
                    endsWidth(path, ".mov") ||
                    endsWidth(path, ".3gp") ||
                    endsWidth(path, ".rmvb") ||
                    endsWidth(path, ".m3u8") ||
                    endsWidth(path, ".mkv")
            ) {
                //视频
                return FILE_TYPE_VIDEO;
            } else if (endsWidth(path, ".png") ||
                    endsWidth(path, ".bmp") ||
                    endsWidth(path, ".jpg") ||
                    endsWidth(path, ".gif") ||
                    endsWidth(path, ".webp") ||
                    endsWidth(path, ".jpeg") ||
                    endsWidth(path, ".heif") ||
                    endsWidth(path, ".heic")
            ) {
                //图片
                return FILE_TYPE_IMAGE;
            } else if (endsWidth(path, ".wav") ||
                    endsWidth(path, ".mp3") ||
                    endsWidth(path, ".ogg") ||
                    endsWidth(path, ".aac") ||
                    endsWidth(path, ".w4a") ||
                    endsWidth(path, ".flac") ||
                    endsWidth(path, ".mpeg") ||
                    endsWidth(path, ".awb") ||
                    endsWidth(path, ".amr") ||
                    endsWidth(path, ".mkv") ||
                    endsWidth(path, ".avc") ||
                    endsWidth(path, ".m4a")
            ) {
                //音频
                return FILE_TYPE_AUDIO;
            }
            // Reached for any suffix that none of the four groups lists, including names with no
            // dot at all.
            return FILE_TYPE_NONE;
        } catch (Exception e) {
            return FILE_TYPE_NONE;
        }
    }

    /**
     * 在下载目录中登记一个文档并写入内容
     *
     * @param context  context
     * @param name     name
     * @param fileName file name
     */
    public static void insertDocToDB(Context context, String name, String fileName) {
        // The row goes into the external Files collection with a display name and a relative path
        // of the Downloads folder; if insert returns null, nothing is written.
        Uri external = MediaStore.Files.getContentUri("external");
        ContentValues contentValues = new ContentValues();
        ContentResolver contentResolver = context.getContentResolver();
        contentValues.put(MediaStore.Files.FileColumns.DISPLAY_NAME, name);
        contentValues.put(MediaStore.Downloads.RELATIVE_PATH, Environment.DIRECTORY_DOWNLOADS);
        Uri uri = contentResolver.insert(external, contentValues);
        if (uri != null) {
            try {
                // try-with-resources closes the buffered stream first, which flushes the bytes
                // into the provider; any exception is swallowed, and the inserted row stays in
                // place.
                try (OutputStream os = contentResolver.openOutputStream(uri);
                     BufferedOutputStream bufferedOutputStream = new BufferedOutputStream(os)) {
                    bufferedOutputStream.write("fwb".getBytes());
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 是否是可以签名的文件
     */
    public static boolean isNewSignPathType(String fileName) {
        // Matches .doc, .docx, .pdf, .xls or .xlsx in all-lower or all-upper case, so "a.PDF" is
        // true but "a.Pdf" is false; a null fileName throws here, whereas getFileType catches it.
        if (endsWidth(fileName, ".doc")) {
            return true;
        } else if (endsWidth(fileName, ".docx")) {
            return true;
        } else if (endsWidth(fileName, ".pdf")) {
            return true;
        } else if (endsWidth(fileName, ".xls")) {
            return true;
        } else if (endsWidth(fileName, ".xlsx")) {
            return true;
        }

        return false;
    }


    /**
     * 返回OnlyOffice支持的文件后缀，不支持时返回空串
     */
    public static String onlyOfficeSupport(String key) {
        // Returns the first listed suffix found anywhere in key, not only at the end; as .xlsx
        // comes before .xls, "a.xlsx" yields ".xlsx". A null key throws.
        String[] splAttr = ".xlsx,.XLSX,.xls,.XLS,.docx,.DOCX,.doc,.DOC,.pdf,.PDF".split(",");
        for (String item : splAttr) {
            if (key.contains(item)) {
                return item;
            }
        }
        return "";
    }

    /**
     * 判断文件后缀是否一样
     *
     * @param previousName 原来的名字
     * @param nextName     下一个名字
     */
    public static boolean endsWidth(String previousName, String nextName) {
        //先将后缀全部小写
        String upperCaseNextName = nextName.toLowerCase();
        //再将后缀全部大写
        String lowerCaseNextName = nextName.toUpperCase();
        // Tries the suffix only in lower case and in upper case, so mixed-case endings never
        // match; a null previousName or nextName throws NullPointerException.
        return (previousName.endsWith(upperCaseNextName) || previousName.endsWith(lowerCaseNextName));
    }

    /**
     * 取得文件或文件夹大小
     *
     * @param filePath  文件路径
     * @param sizeType  sizeType 初始长度
     * @return file size or files size
     */
    public static double getFileOrFilesSize(String filePath, int sizeType) {
        // Directories are summed recursively and plain paths are measured directly; any exception
        // is printed and leaves blockSize at 0, which then formats to 0.0.
        File file = new File(filePath);
        long blockSize = 0;
        try {
            if (file.isDirectory()) {
                blockSize = getFileSizes(file);
            } else {
                blockSize = getFileSize(file);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return FormetFileSize(blockSize, sizeType);
    }

    /**
     * 取得文件大小，文件不存在时创建空文件
     */
    public static long getFileSize(File f) {
        long size = 0;
        try {
            if (f.exists()) {
                // The stream is opened and closed without being read; the size itself comes from
                // f.length().
                try (FileInputStream fis = new FileInputStream(f)) {
                    size = f.length();
                }
            } else {
                // A missing file is created empty here, so measuring a nonexistent path leaves an
                // empty file behind and returns 0.
                f.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 取得文件夹大小
     */
    private static long getFileSizes(File f) {
        long size = 0;
        // Each child that is itself a folder recurses, and each file is measured with getFileSize,
        // so the total counts only the bytes of files.
        File flist[] = f.listFiles();
        for (int i = 0; i < flist.length; i++) {
            if (flist[i].isDirectory()) {
                size = size + getFileSizes(flist[i]);
            } else {
                size = size + getFileSize(flist[i]);
            }
        }
        return size;
    }

    /**
     * 转换文件大小,指定转换的类型
     */
    private static double FormetFileSize(long fileSize, int sizeType) {
        // Locale.ROOT keeps the decimal separator as '.', so Double.valueOf can parse the
        // formatted text on any device locale. Example: 1536 bytes with SIZETYPE_KB gives 1.5,
        // formatted as "1.50" and returned as 1.5; 0 bytes formats as ".00", which parses as 0.0.
        DecimalFormat df = new DecimalFormat("#.00", DecimalFormatSymbols.getInstance(Locale.ROOT));
        double fileSizeLong = 0;
        switch (sizeType) {
            case SIZETYPE_B:
                fileSizeLong = Double.valueOf(df.format((double) fileSize));
                break;
            case SIZETYPE_KB:
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1024));
                break;
            case SIZETYPE_MB:
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1048576));
                break;
            case SIZETYPE_GB:
                fileSizeLong = Double.valueOf(df.format((double) fileSize / 1073741824));
                break;
            // Any sizeType outside SIZETYPE_B to SIZETYPE_GB returns 0.
            default:
                break;
        }
        return fileSizeLong;
    }

    /**
     * Unknown codes, and null, yield an empty string instead of a default text.
     */
    public static String getFileSendFail(String errorCode) {
        if (sendFailMap.containsKey(errorCode)) {
            return sendFailMap.get(errorCode);
        }
        return "";
    }

    public static String getSendMessageFail(String errorCode) {
        if (sendMessage.containsKey(errorCode)) {
            return sendMessage.get(errorCode);
        }
        // Unlisted codes fall back to a generic text with the code appended, e.g. "20010" gives
        // "发送失败，请联系管理员20010"; a null code appends "null".
        return "发送失败，请联系管理员" + errorCode;
    }

}
