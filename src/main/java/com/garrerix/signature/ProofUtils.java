/*
 * Builds multipart request body maps for evidence API calls. Each method collects string
 * parameters into a HashMap, adds the appid from the stored auth info, and hands the map to
 * PartMapHttpUtils.generateRequestBody to produce RequestBody parts. addProof also hashes a local
 * file with SHA-256 and serializes the device details as JSON. The result of getAuthInfo() is
 * dereferenced without a check, so the auth info has to be stored before any of these methods
 * runs.
 */
package com.garrerix.signature;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.garrerix.entity.ProofCommitEntity;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.HashingSource;
import okio.Okio;

public class ProofUtils {


    public static Map<String, RequestBody> getProofList(int type, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("type", String.valueOf(type));
        map.put("page", String.valueOf(page));
        // The page size is fixed at 10 per request, while page is sent exactly as given.
        map.put("limit", "10");
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }


    public static Map<String, RequestBody> getCertTicket(int ids) {
        Map<String, String> map = new HashMap<>();
        // The single int is sent under the key id.
        map.put("id", String.valueOf(ids));
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getappid() {
        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(paramsMap);
    }


    /***
     * 上传存证信息
     * filePath 为待计算 SHA-256 哈希的本地文件路径
     */
    public static Map<String, RequestBody> addProof(String evidenceTime, String fileName,
                                                    String evidenceLabel, String sourceUrl,
                                                    String fileSize, int type, int userType, String device,
                                                    String system, String systemVersion, String appVersion,
                                                    String devId, String devName, String filePath) {
        Map<String, String> map = new HashMap<>();
        map.put("evidence_time", evidenceTime);
        map.put("file_name", fileName);
        map.put("label", evidenceLabel);
        map.put("source_url", sourceUrl);
        map.put("type", String.valueOf(type));
        map.put("file_size", fileSize);
        map.put("user_type", String.valueOf(userType));

        // An empty string stands for no hash: when filePath is empty or reading fails, the hash
        // key is left out of the request entirely.
        String ha1 = "";
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);

            // The file is hashed as it is read, so its size is not bounded by memory.
            FileInputStream inputStream = null;
            try {
                inputStream = new FileInputStream(file);
                // HashingSource digests bytes as they pass through it; draining the buffered
                // source into a blackhole sink reads the whole file, so hash() covers all of its
                // content, and hex() encodes it in lowercase.
                HashingSource hashingSource = HashingSource.sha256(Okio.source(inputStream));
                Okio.buffer(hashingSource).readAll(Okio.blackhole());
                ha1 = hashingSource.hash().hex();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Closing happens in finally, so the stream is released whether hashing succeeds
                // or throws.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        if (!TextUtils.isEmpty(ha1)) {
            map.put("hash", ha1);
        }

        // The six device fields travel as one JSON string under device, which is skipped if Gson
        // returns an empty string.
        ProofCommitEntity bean = new ProofCommitEntity(device, system, systemVersion, appVersion, devId, devName);
        String deviceData = GsonUtils.toJson(bean);
        if (!TextUtils.isEmpty(deviceData)) {
            map.put("device", deviceData);
        }
        // device_type is always sent as the literal 2, whatever the other arguments are.
        map.put("device_type", "2");
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }


    /***
     * 获取存证说明
     */
    public static Map<String, RequestBody> proveInstruction(int type) {
        Map<String, String> map = new HashMap<>();
        // Concatenating with an empty string gives the same decimal text as String.valueOf, so
        // type 3 is sent as "3".
        map.put("type", "" + type);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /***
     * 获取存证须知内容
     */
    public static Map<String, RequestBody> proveNotice(int type) {
        // Sends the same type and appid pair as proveInstruction.
        Map<String, String> map = new HashMap<>();
        map.put("type", "" + type);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> electronBugOrder(String orderNo, String payType) {
        Map<String, String> map = new HashMap<>();
        // payType is stored as given, so a null value reaches generateRequestBody unchanged.
        map.put("pay_type", payType);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }


}
