package com.belratro.common.utils;

import android.util.Log;

import com.dalrivia.module.ibase.BaseApplication;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class PartMapHttpUtils {

    /**
     * 多图片上传，每个文件生成一个 file[] 表单部分，MediaType.parse("image/*")代表图片类型。
     * @param files 图片文件
     * @return 表单部分列表
     */
    public static List<MultipartBody.Part> filesToMultipartBodyParts(List<File> files) {
        // Presized to files.size(). Unlike the builder-based methods there is no existence check:
        // every entry becomes a part, and an empty list yields an empty list. All parts share the
        // name "file[]", so the server receives them as one array field.
        List<MultipartBody.Part> parts = new ArrayList<>(files.size());
        for (File file : files) {
            RequestBody requestBody = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part part = MultipartBody.Part.createFormData("file[]", file.getName(), requestBody);
            parts.add(part);
        }
        return parts;
    }

    /**
     * Each entry becomes a text body under the same key, ready for a part map. A null value is
     * sent as an empty string, so {"a": null} gives field a with zero-length content. The input
     * map is left unchanged.
     */
    public static Map<String, RequestBody> generateRequestBody(Map<String, String> multiMap){
        HashMap<String, RequestBody> requestBodyMap = new HashMap<>();
        for (String key : multiMap.keySet()) {
            requestBodyMap.put(key, RequestBody.create(MediaType.parse("multipart/form-data"), multiMap.get(key) == null ? "":multiMap.get(key)));
        }
        return requestBodyMap;
    }

    /**
     * 直接生成一个MultipartBody类型的http请求体
     * MultipartBody.Builder可以构建复杂的请求体，与HTML文件上传形式兼容。多块的请求体共享相同的头部信息，
     * 而且请求体之间使用边界(boundary)分隔开
     * @param files 图片上传
     * @return 请求体
     */
    public static RequestBody multipartBody(List<File> files) {
        MediaType type = MediaType.parse("image/*");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            // Null and nonexistent files are skipped silently. If no file passes, build() throws
            // IllegalStateException, because OkHttp rejects a multipart body with no parts.
            if (file != null && file.exists()) {
                try {
                    // The name is URL-encoded as UTF-8, so "a b.jpg" is sent as "a+b.jpg" and
                    // non-ASCII characters become %XX escapes. Exceptions are caught per file, so
                    // only the failing file is dropped.
                    String name = URLEncoder.encode(file.getName(), "UTF-8");
                    builder.addFormDataPart("file[]", name, RequestBody.create(type, file));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        return builder.build();
    }

    public static RequestBody multipartFileBody(List<File> files) {
        MediaType type = MediaType.parse("*/*");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);

        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            if (file != null && file.exists()) {
                String name = file.getName();
                builder.addFormDataPart("file", name, RequestBody.create(type, file));
            }
        }
        return builder.build();
    }

    public static RequestBody multipartSingleBody(File file) {
        MediaType type = MediaType.parse("image/*");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Logs the path at error level before the check. A nonexistent file leaves the builder
        // empty, and build() then throws IllegalStateException.
        Log.e("上传文件正在进行","文件是:" + file.toString());
        if (file.exists()) {
            String name = file.getName();
            builder.addFormDataPart("file[]", name, RequestBody.create(type, file));
        }
        return builder.build();
    }

    public static RequestBody multipartSingleBodyName(File file) {
        MediaType type = MediaType.parse("image/*");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Log.e("上传文件正在进行","文件是:" + file.toString());
        if (file.exists()) {
            String name = null;
            try {
                // Every Java platform must support UTF-8, so this catch is not expected to run; if
                // it does, the exception is rethrown unchecked.
                name = URLEncoder.encode(file.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException(e);
            }
            builder.addFormDataPart("file[]", name, RequestBody.create(type, file));
        }
        return builder.build();
    }

    public static RequestBody multipartSingleFileBody(File files) {
        MediaType type = MediaType.parse("*/*");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Log.e("上传文件正在进行","文件是:" + files.toString());
        if (files.exists()) {
            String name = files.getName();
            builder.addFormDataPart("file", name, RequestBody.create(type, files));
        }
        return builder.build();
    }

    public static RequestBody reportOPPO(String event,String value,String value1){
        // The fields pass through a HashMap, so their order in the body follows hash iteration,
        // not put order. appId is read at call time.
        HashMap<String,String> map = new HashMap<>();
        map.put("key",event);
        map.put("value",value);
        map.put("dataType",value1);
        map.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addFormDataPart(entry.getKey(),entry.getValue());
        }
        return builder.build();
    }

    public static RequestBody reportVIVO(String event,String value,String value1){
        HashMap<String,String> map = new HashMap<>();
        // Same shape as reportOPPO; the three caller values go under cvType, userIdType and
        // userId.
        map.put("cvType",event);
        map.put("userIdType",value);
        map.put("userId",value1);
        map.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addFormDataPart(entry.getKey(),entry.getValue());
        }
        return builder.build();
    }

    public static RequestBody reportXiaoMi(String event,String value,String value1){
        HashMap<String,String> map = new HashMap<>();
        map.put("userIdType",event);
        map.put("userId",value);
        // "1".equals tolerates null: "1" sends APP_ACTIVE, while "0", "2" or null send
        // APP_REGISTER.
        map.put("conv_type","1".equals(value1)?"APP_ACTIVE":"APP_REGISTER");
        // The client IP and user agent are computed afresh on each call, the IP from the
        // application instance.
        map.put("client_ip", FBWNetWorkUtils.getNetWorkIp(BaseApplication.getInstances()));
        map.put("ua", FBWNetWorkUtils.getUa());
        map.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : map.entrySet()) {
            builder.addFormDataPart(entry.getKey(),entry.getValue());
        }
        return builder.build();
    }

    public static RequestBody multipartSingleBody(File file, String name) {
        MediaType type = MediaType.parse("image/*");
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        Log.e("上传文件正在进行","文件是:" + file.toString());
        if (file.exists()) {
            // The caller's name becomes the part filename verbatim, with no URL-encoding, unlike
            // multipartSingleBodyName.
            builder.addFormDataPart("file[]", name, RequestBody.create(type, file));
        }
        return builder.build();
    }
}
