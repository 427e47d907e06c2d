package com.belratro.common.utils;

import com.alibaba.sdk.android.oss.ClientConfiguration;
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
 * Aliyun OSS helpers for the uploads to the "fbwfiles" bucket: a client signed with the STS
 * credentials the server hands out, and the object keys ("uploads/...") the files are stored under.
 */
public class AliossUtil {

    /** Region endpoint of the fbwfiles bucket (fbwfiles.oss-cn-hangzhou.aliyuncs.com). */
    private static final String ENDPOINT = "https://oss-cn-hangzhou.aliyuncs.com";

    private AliossUtil() {
    }

    /**
     * A client for one upload, signed with the temporary STS credentials (key id, key secret,
     * security token) the server returned.
     */
    public static OSS createOssClientCustom(String accessKeyId, String accessKeySecret, String securityToken) {
        OSSCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(2);
        return new OSSClient(BaseApplication.getInstances(), BackendSetting.baseUrl(ENDPOINT), credentialProvider, conf);
    }

    /** Object key of a video posted to the business circle. */
    public static String createVideoPath(String localPath) {
        return createPath("video", extension(localPath));
    }

    /** Object key of an uploaded file, with the given extension (e.g. "pdf"). */
    public static String createFilePath(String localPath, String fileType) {
        return createPath("file", fileType);
    }

    /** Object key of an evidence (prove) recording. */
    public static String createProveVideoPath(String localPath) {
        return createPath("prove", extension(localPath));
    }

    private static String createPath(String folder, String extension) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        String name = UUID.randomUUID().toString().replace("-", "");
        String suffix = extension == null || extension.isEmpty() ? "" : "." + extension;
        return "uploads/" + folder + "/" + day + "/" + name + suffix;
    }

    /** Text after the last dot of the file name, or "" when there is none. */
    private static String extension(String localPath) {
        if (localPath == null) {
            return "";
        }
        int slash = localPath.lastIndexOf('/');
        int dot = localPath.lastIndexOf('.');
        return dot > slash ? localPath.substring(dot + 1) : "";
    }
}
