package com.belratro.common.utils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.belratro.common.base.BackendSetting;
import com.dalrivia.module.ibase.BaseApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Aliyun OSS uploads: a client built from the temporary (STS) credentials the server hands out,
 * and the object keys under "uploads/" that the uploaded files are stored at.
 */
public class AliossUtil {
    // the OSS endpoint, moved to the configured server like the app's other hosts
    private static final String ENDPOINT = "https://oss.example";

    public static OSS createOssClientCustom(String accessKeyId, String accessKeySecret, String securityToken) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        return new OSSClient(BaseApplication.getInstances(), BackendSetting.baseUrl(ENDPOINT), credentialProvider);
    }

    /** Key of a business-circle video, e.g. uploads/video/20240101/<random>.mp4. */
    public static String createVideoPath(String path) {
        return createPath("video", suffix(path, "mp4"));
    }

    /** Key of an evidence (proof) recording. */
    public static String createProveVideoPath(String path) {
        return createPath("prove", suffix(path, "mp4"));
    }

    /** Key of an uploaded file, with the given file type as its extension. */
    public static String createFilePath(String path, String fileNameType) {
        return createPath("file", fileNameType);
    }

    private static String createPath(String folder, String type) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        String name = UUID.randomUUID().toString().replace("-", "");
        return "uploads/" + folder + "/" + day + "/" + name + "." + type;
    }

    private static String suffix(String path, String fallback) {
        int dot = path == null ? -1 : path.lastIndexOf('.');
        return dot < 0 || dot == path.length() - 1 ? fallback : path.substring(dot + 1);
    }
}
