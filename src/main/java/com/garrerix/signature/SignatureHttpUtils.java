/*
 * Builds request payloads for signing, company, employee and package endpoints, but sends nothing
 * itself. Most methods put string fields into a HashMap and pass it to
 * PartMapHttpUtils.generateRequestBody, which yields one RequestBody per field. The attestation
 * and agent methods instead build a single multipart/form-data body with OkHttp's
 * MultipartBody.Builder, and some of them attach a file. Many methods read the app id from the
 * AuthInfo returned by SerializableSpTools.getAuthInfo(), so those depend on that stored info
 * being in place. Others take the app id as an argument. The class has no fields, so calls share
 * no state and can come in any order.
 */
package com.garrerix.signature;

import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SignatureHttpUtils {

    /**
     * The int flag is sent as its decimal text under type, so 1 becomes "1". The app id is read
     * from stored auth info on every call.
     */
    public static Map<String, RequestBody> sendCode(String phone, int isLoginFlag) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("phone", phone);
        params.put("type", String.valueOf(isLoginFlag));
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * Reads AuthInfo once into a local, then sends the same appId and phone keys as sendCode plus
     * the entered code.
     */
    public static Map<String, RequestBody> onVerifyCode(String phone, String code) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("phone", phone);
        params.put("code", code);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    //签名记录
    public static Map<String, RequestBody> getContractList(String appid, int pageNum, int pageSize, String companyId, String operation, String phone, String kewords) {
        // Paging numbers become decimal strings, so pageNum 2 and pageSize 10 go out as "2" and
        // "10". The search text is sent under the key kewords exactly as spelled, and the app id
        // comes from the argument rather than from stored auth info.
        Map<String, String> params = new HashMap<>();
        params.put("appId", appid);
        params.put("pageNum", pageNum + "");
        params.put("pageSize", pageSize + "");
        params.put("companyId", companyId);
        params.put("phone", phone);
        params.put("operation", operation);
        params.put("kewords", kewords);

        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> getAddid() {
        Map<String, String> params = new HashMap<>();
        // Sends only the app id, under the lowercase key appid. Keys go out exactly as written, so
        // this differs from the appId key that most other methods use.
        params.put("appid", SerializableSpTools.getAuthInfo().getAppid());

        return PartMapHttpUtils.generateRequestBody(params);
    }

    //公司搜索
    public static Map<String, RequestBody> companySearch(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        // The phone argument is sent under keywords, so whatever text the caller passes becomes
        // the search term.
        params.put("keywords", phone);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * Returns one multipart body rather than a part map. auth_Class 1 and way 2 are fixed, and the
     * caller supplies the remaining text fields and the company id.
     */
    public static RequestBody businessAttestation(String name, String code, String mobile, String idCard, String signCompanyId) {
        // setType(MultipartBody.FORM) makes the body multipart/form-data; without it OkHttp's
        // builder defaults to multipart/mixed.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        body.addFormDataPart("auth_Class", "1");
        body.addFormDataPart("way", "2");
        body.addFormDataPart("name", name);
        body.addFormDataPart("code", code);//验证码
        body.addFormDataPart("mobile", mobile);//手机号
        body.addFormDataPart("idCard", idCard);//身份证号
        body.addFormDataPart("SignCompanyId", signCompanyId);
        body.addFormDataPart("appId", SerializableSpTools.getAuthInfo().getAppid());

        // OkHttp's build() throws IllegalStateException when no part was added. That cannot happen
        // here, because eight parts are added before this call.
        return body.build();
    }

    /**
     * Several arguments land under other keys: code as idCode, mobile as orgCode, busncard as
     * busName, wayTunnel as type and legalide as source. mobile1 and code1 fill mobile and code,
     * and auth_Class is fixed at 2.
     */
    public static RequestBody businessAgent(String name, String code, String mobile, String busncard, String idCard, String wayTunnel, String signCompanyId, String way, String mobile1, String code1, File file, String legalide) {
        // The fields are gathered in a map first so that a single loop can copy them into the
        // form.
        Map<String, String> params = new HashMap<>();
        params.put("name", name);
        params.put("idCode", code);
        params.put("orgCode", mobile);
        params.put("busName", busncard);
        params.put("idCard", idCard);
        params.put("type", wayTunnel);
        params.put("source", legalide);
        params.put("SignCompanyId", signCompanyId);
        params.put("auth_Class", "2");
        params.put("way", way);
        params.put("mobile", mobile1);
        params.put("code", code1);
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        // HashMap iteration order is not insertion order, so these text parts appear in the body
        // in an unspecified order. The other builders add their parts in a fixed sequence.
        Set<Map.Entry<String, String>> entrys = params.entrySet();
        for (Map.Entry<String, String> entry : entrys) {
            body.addFormDataPart(entry.getKey(), entry.getValue());

        }

        // The file part is optional: with a null file the body carries only the text fields.
        if (null != file) {
            String name2 = "";
            try {
                // URL-encodes the file name for the part's filename, so spaces become + and
                // non-ASCII characters become %XX escapes; for example, a b.pdf becomes a+b.pdf.
                // Every JVM supports UTF-8, so in practice the catch never leaves name2 empty.
                name2 = URLEncoder.encode(file.getName(), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            RequestBody rs = RequestBody.create(MediaType.parse("*/*"), file);
            body.addFormDataPart("file", name2, rs);
        }

        return body.build();
    }

    /**
     * file must be non-null, because its name is read before anything else. Unlike businessAgent,
     * the file part is required here, and it is added first, ahead of the fixed auth_Class 1 and
     * way 2 fields.
     */
    public static RequestBody businessImageAttestation(String name, String idCard, String signCompanyId, File file) {
        String name2 = "";
        try {
            name2 = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MediaType form = MediaType.parse("*/*");
        RequestBody rs = RequestBody.create(form, file);

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        body.addFormDataPart("file", name2, rs);

        body.addFormDataPart("auth_Class", "1");
        body.addFormDataPart("way", "2");
        body.addFormDataPart("name", name);
        body.addFormDataPart("idCard", idCard);
        body.addFormDataPart("SignCompanyId", signCompanyId);
        body.addFormDataPart("appId", SerializableSpTools.getAuthInfo().getAppid());

        return body.build();
    }

    /**
     * Turns every map entry into a text form part, in HashMap iteration order. An empty map makes
     * build() throw, because OkHttp requires at least one part.
     */
    public static RequestBody currencyFormDataList(HashMap<String, String> params) {

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addFormDataPart(entry.getKey(), entry.getValue());
        }
        return body.build();
    }

    /**
     * Carries the same fields as businessAttestation except SignCompanyId, and uses the same fixed
     * auth_Class 1 and way 2.
     */
    public static RequestBody userPhoneAttestation(String nicknames, String mobile, String idCard, String code) {
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        body.addFormDataPart("auth_Class", "1");
        body.addFormDataPart("way", "2");
        body.addFormDataPart("name", nicknames);
        body.addFormDataPart("code", code);//验证码
        body.addFormDataPart("mobile", mobile);//手机号
        body.addFormDataPart("idCard", idCard);//身份证号
        body.addFormDataPart("appId", SerializableSpTools.getAuthInfo().getAppid());
        return body.build();
    }

    /**
     * path is a File and must be non-null, because its name is read first. This variant sends way
     * 1 instead of the way 2 used by the code-based userPhoneAttestation, and it attaches the file
     * under the encoded name.
     */
    public static RequestBody userImageAttestation(String nicknames, String idCard, File path) {

        String name2 = "";
        try {
            name2 = URLEncoder.encode(path.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        MediaType form = MediaType.parse("*/*");
        RequestBody rs = RequestBody.create(form, path);

        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);

        body.addFormDataPart("file", name2, rs);

        body.addFormDataPart("auth_Class", "1");
        body.addFormDataPart("way", "1");
        body.addFormDataPart("name", nicknames);
        body.addFormDataPart("idCard", idCard);
        body.addFormDataPart("appId", SerializableSpTools.getAuthInfo().getAppid());

        return body.build();
    }

    /**
     * Page size is fixed at 16 and type at order. getSignatureUseRecord builds the same map with
     * type record.
     */
    public static Map<String, RequestBody> getSignatureBuyRecord(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("page", page);
        params.put("size", "16");
        params.put("type", "order");

        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * Shares the fixed size of 16 with getSignatureBuyRecord; only the type value record differs.
     */
    public static Map<String, RequestBody> getSignatureUseRecord(String page) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("page", page);
        params.put("size", "16");
        params.put("type", "record");

        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * The page argument is sent as id and userName as phone. A HashMap is built because
     * currencyUsedList accepts only that type.
     */
    public static Map<String, RequestBody> isNextAction(String page, String userName, String code) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("id", page);
        params.put("phone", userName);
        params.put("code", code);
        return currencyUsedList(params);
    }

    /**
     * Sends the given string as id next to the stored app id, going through currencyUsedList.
     */
    public static Map<String, RequestBody> isHandlerDeal(String string) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("id", string);
        return currencyUsedList(params);
    }

    /**
     * Takes the app id from the caller instead of from stored auth info. toApplyOrReal builds the
     * identical two-field map.
     */
    public static Map<String, RequestBody> getCreateCompany(String appid, String companyName) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appid);
        params.put("companyName", companyName);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> getDeleteCompany(String appid, String id) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appid);
        params.put("id", id);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * The size argument is sent as page. getSignPageFile sends these same fields plus a fixed size
     * of 5.
     */
    public static Map<String, RequestBody> getSignFile(String appId, String taskId, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("contractId", taskId);
        params.put("page", size);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * page and size are converted with + "", so page 1 and size 20 become "1" and "20".
     */
    public static Map<String, RequestBody> getSignTaskList(String appId, int page, int size, String companyId, String keywords, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("page", page + "");
        params.put("size", size + "");
        params.put("companyId", companyId);
        params.put("userId", userId);
        params.put("keywords", keywords);

        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> getSignPageFile(String appId, String taskId, String size) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("contractId", taskId);
        params.put("page", size);
        // This fixed size of 5 is the only field getSignFile lacks.
        params.put("size", "5");
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> getCombo() {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * No app id is included. The size argument goes out as total while size itself is fixed at 5;
     * for example, page "2" with size 12 sends page 2, size 5 and total 12.
     */
    public static Map<String, RequestBody> getSignAreFile(String url, String page, int size) {
        Map<String, String> params = new HashMap<>();
        params.put("url", url);
        params.put("page", page);
        params.put("size", "5");
        params.put("total", size + "");
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * The url argument is sent as contractId. The phone comes from the same AuthInfo as the app
     * id, which is read once into a local.
     */
    public static Map<String, RequestBody> getAppidRequestBody(String url) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("contractId", url);
        params.put("phone", authInfo.getPhone());
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> signatureArePoint(String joinlist) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("joinlist", joinlist);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> toApplyOrReal(String appid, String companyName) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appid);
        params.put("companyName", companyName);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * Builds the same appId plus contractId map as getSignatureRefuse and getApplyProve; only the
     * endpoint the caller posts it to tells them apart.
     */
    public static Map<String, RequestBody> contractBackOutParams(String appid, String contractId) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appid);
        params.put("contractId", contractId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> getSignatureRefuse(String appid, String contractId) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appid);
        params.put("contractId", contractId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * Goes through currencyUsedList, which copies the map before building the parts.
     */
    public static Map<String, RequestBody> getContractDetail(String contractId, String type, String name) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("contractId", contractId);
        params.put("type", type);
        params.put("name", name);
        return currencyUsedList(params);
    }

    public static Map<String, RequestBody> getApplyProve(String appid, String contractId) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appid);
        params.put("contractId", contractId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * type is sent as decimal text, so 1 becomes "1", and applyId is passed through unchanged.
     */
    public static Map<String, RequestBody> autoEmp(String applyId, int type) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("type", String.valueOf(type));
        params.put("applyId", applyId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * Only the fixed operation value sets this apart from empExitOrDelCheck: delete here and auth
     * there, with every other key the same.
     */
    public static Map<String, RequestBody> empExitOrDel(String companyId, String userId, String userRealName, String type) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("userId", userId);
        params.put("userRealName", userRealName);
        params.put("type", type);
        params.put("operation", "delete");
        params.put("companyId", companyId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> empExitOrDelCheck(String companyId, String userId, String userRealName, String type) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("userId", userId);
        params.put("userRealName", userRealName);
        params.put("type", type);
        params.put("operation", "auth");
        params.put("companyId", companyId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> getEmpApplyData(int page, String companyId, int status, String keywords) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("size", "20");
        params.put("keywords", keywords);
        params.put("companyId", companyId);
        // A status of -1 is sent as an empty string and any other value as its decimal text, so 3
        // becomes "3". size is fixed at 20, and page is converted the same way as status.
        params.put("status", -1 == status ? "" : String.valueOf(status));
        params.put("page", String.valueOf(page));
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> onSearchEmpByPhone(String phone) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("phone", phone);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> inviteEmp(String companyId, String userId, String phone) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        // The user id goes under app_userId, not under the userId key used by the other employee
        // methods.
        params.put("app_userId", userId);
        params.put("phone", phone);
        params.put("companyId", companyId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> getEmpListData(String companyId, String keywords, boolean isOnlyGetAdmin) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("companyId", companyId);
        params.put("name", keywords);
        // The flag is inverted into text: true sends is_showAdmin "0" and false sends "1". The
        // keywords argument is sent under name.
        params.put("is_showAdmin", isOnlyGetAdmin ? "0" : "1");
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * The package id is sent under package_id. price, isfirstbuy and payType pass through as
     * strings unchecked.
     */
    public static Map<String, RequestBody> onBuyCombo(String packageId, String price, String isfirstbuy, String payType) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("payType", payType);
        params.put("isfirstbuy", isfirstbuy);
        params.put("price", price);
        params.put("package_id", packageId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * onVerifyPsd builds the identical appId plus password map.
     */
    public static Map<String, RequestBody> onSignPasswordSet(String psd) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("password", psd);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> onVerifyPsd(String psd) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("password", psd);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * Carries nothing but the stored app id.
     */
    public static Map<String, RequestBody> onSignatureLogout() {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * Keys here use snake_case, such as task_name and closing_date, rather than the camelCase used
     * elsewhere. createAreTask sends this same set of fields with more added.
     */
    public static Map<String, RequestBody> createTask(String taskName, String closingDate, String joinlist, String fileName, String filePath, String filesize, String start_user_name) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("task_name", taskName);
        params.put("start_user_name", start_user_name);
        params.put("closing_date", closingDate);
        params.put("joinlist", joinlist);
        params.put("file_name", fileName);
        params.put("file_path", filePath);
        params.put("filesize", filesize);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * Adds is_signarea, sign_area and total to the createTask fields. The signarea argument goes
     * under sign_area, and sealPosition becomes text, so 2 gives total "2".
     */
    public static Map<String, RequestBody> createAreTask(String taskName, String closingDate, String joinlist, String fileName, String filePath, String filesize, String start_user_name, String is_signarea, String signarea, int sealPosition) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("task_name", taskName);
        params.put("start_user_name", start_user_name);
        params.put("closing_date", closingDate);
        params.put("joinlist", joinlist);
        params.put("file_name", fileName);
        params.put("file_path", filePath);
        params.put("filesize", filesize);
        params.put("is_signarea", is_signarea);
        params.put("sign_area", signarea);
        params.put("total", sealPosition + "");
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * signerIds goes under taskIds and phone under userPhone. The transfer target's id, name and
     * phone get keys prefixed with transfer.
     */
    public static Map<String, RequestBody> transferTask(String companyId, String signerIds, String userId, String userRealName, String phone, String transferId, String transferName, String transferPhone) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("taskIds", signerIds);
        params.put("userId", userId);
        params.put("userRealName", userRealName);
        params.put("userPhone", phone);
        params.put("transferUserId", transferId);
        params.put("transferUserRealName", transferName);
        params.put("transferUserPhone", transferPhone);
        params.put("companyId", companyId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * userId is the transfer target, sent as transferUserId next to the current adminId.
     */
    public static Map<String, RequestBody> transferAdmin(String companyId, String adminId, String userId) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("companyId", companyId);
        params.put("adminId", adminId);
        params.put("transferUserId", userId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> delCompany(String companyId) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", authInfo.getAppid());
        params.put("companyId", companyId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * Copies every entry into a new map before building the parts, so the caller's HashMap is not
     * passed to PartMapHttpUtils. Only references are copied, which is enough because String
     * values are immutable.
     */
    public static Map<String, RequestBody> currencyUsedList(HashMap<String, String> params) {
        Map<String, String> originParams = new HashMap<>();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            originParams.put(entry.getKey(), entry.getValue());
        }
        return PartMapHttpUtils.generateRequestBody(originParams);
    }

    public static Map<String, RequestBody> isAuth(String companyId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("companyId", companyId);
        return currencyUsedList(params);
    }

    /**
     * The argument names and the keys do not line up: size goes under sign, userId under type and
     * signType under name.
     */
    public static Map<String, RequestBody> getPostSignFileNew(String appId, String taskId, String size, String userId, String signType) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("contractId", taskId);
        params.put("sign", size);
        params.put("type", userId);
        params.put("name", signType);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> getOperateNum(String appId, String userId, String companyId) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        // The app id comes from the argument but the phone comes from stored auth info. When no
        // AuthInfo is stored, the phone is sent as an empty string. userId is sent under types and
        // companyId under the lowercase key companyid.
        params.put("phone", null == authInfo ? "" : authInfo.getPhone());
        params.put("types", userId);
        params.put("companyid", companyId);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * scCompanyId is sent as name, legalId as type, creditCode as idCode and dataSource as source.
     */
    public static Map<String, RequestBody> companyAuthUsc(String companyId, String scCompanyId, String legalId, String creditCode, String legalName, String dataSource) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("companyId", companyId);
        params.put("name", scCompanyId);
        params.put("type", legalId);
        params.put("source", dataSource);
        params.put("idCode", creditCode);
        params.put("legalName", legalName);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * sealid goes under inputName and signType under sign.
     */
    public static Map<String, RequestBody> getPostSignFile(String appId, String taskId, String sealid, String signType) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", appId);
        params.put("contractId", taskId);
        params.put("inputName", sealid);
        params.put("sign", signType);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> businessLicense(String url) {
        Map<String, String> params = new HashMap<>();
        // Uses the lowercase key appid, as getAddid does.
        params.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        params.put("url", url);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> checkUserPhone(String phone, String code) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("phone", phone);
        // The code argument is sent under name, not under code.
        params.put("name", code);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> applyJoinerCompany(String appid, String companyName, String phone) {
        Map<String, String> params = new HashMap<>();
        // The app id comes from the argument and goes under the lowercase key appid.
        params.put("appid", appid);
        params.put("companyName", companyName);
        params.put("phone", phone);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    public static Map<String, RequestBody> checkUserBusiness(String companyName, String phone, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("appId", SerializableSpTools.getAuthInfo().getAppid());
        params.put("phone", phone);
        params.put("name", name);
        // companyName uses the all-lowercase key companyname.
        params.put("companyname", companyName);
        return PartMapHttpUtils.generateRequestBody(params);
    }

    /**
     * legalId goes under companyId and regNumber under idCode, with the app id under the lowercase
     * key appid.
     */
    public static Map<String, RequestBody> findOrCreateCpy(String appId, String legalId, String regNumber) {
        Map<String, String> params = new HashMap<>();
        params.put("appid", appId);
        params.put("companyId", legalId);
        params.put("idCode", regNumber);
        return PartMapHttpUtils.generateRequestBody(params);
    }
}
