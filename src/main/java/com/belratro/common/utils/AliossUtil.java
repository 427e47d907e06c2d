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
 * 阿里云 OSS 上传工具：用服务端下发的 STS 临时凭证建客户端，并生成上传对象的路径
 */
public class AliossUtil {

    /**
     * OSS 服务地址，经 BackendSetting 指向本机配置的服务器
     */
    private static final String ENDPOINT = "https://oss.example";

    private AliossUtil() {
    }

    /**
     * 用 STS 临时凭证（accessKeyId、accessKeySecret、securityToken）创建 OSS 客户端
     */
    public static OSS createOssClientCustom(String accessKeyId, String accessKeySecret, String securityToken) {
        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(accessKeyId, accessKeySecret, securityToken);
        return new OSSClient(BaseApplication.getInstances(), BackendSetting.baseUrl(ENDPOINT), credentialProvider);
    }

    /**
     * 视频上传路径：uploads/video/日期/唯一名.后缀
     */
    public static String createVideoPath(String localPath) {
        return createPath("video", suffixOf(localPath));
    }

    /**
     * 文件上传路径：uploads/file/日期/唯一名.type
     */
    public static String createFilePath(String localPath, String type) {
        return createPath("file", type);
    }

    /**
     * 存证文件上传路径：uploads/prove/日期/唯一名.后缀
     */
    public static String createProveVideoPath(String localPath) {
        return createPath("prove", suffixOf(localPath));
    }

    private static String suffixOf(String localPath) {
        if (localPath == null) {
            return "";
        }
        int dot = localPath.lastIndexOf('.');
        return dot >= 0 && dot < localPath.length() - 1 ? localPath.substring(dot + 1) : "";
    }

    private static String createPath(String folder, String suffix) {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date());
        String name = UUID.randomUUID().toString().replace("-", "");
        return "uploads/" + folder + "/" + day + "/" + name + (suffix == null || suffix.isEmpty() ? "" : "." + suffix);
    }
}
