/*
 * Builds the form-field maps for the app's HTTP calls. Each static method puts its arguments,
 * fixed values and often an appid into a String-to-String map, then turns that map into a map of
 * okhttp RequestBody parts, either with PartMapHttpUtils.generateRequestBody or through a
 * CommonCalls helper that is given the key name "appid". Many builders read the appid, and
 * sometimes a user id, from the auth info held by SerializableSpTools, so those builders need
 * stored auth info when they are called. The class has no fields, so the builders share no state
 * of their own and can be called in any order.
 */
package com.garrerix.utils.http;

import android.text.TextUtils;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.garrerix.app.AppApplication;
import com.belratro.common.entity.BusinessMessageEntity;
import com.belratro.common.entity.LawyerMessageEntity;
import com.belratro.common.entity.UserMessageEntity;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Holds only static builders. A value the caller passes as null is still put into the HashMap,
 * which accepts null values, unless a method checks for emptiness first.
 */
public class HttpUtils {

    /**
     * 登录
     */
    public static Map<String, RequestBody> wxLogin(String appid) {
        // Only the caller-supplied appid is sent. SerializableSpTools is not read here, unlike
        // most builders below.
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 微信验证码
     */
    public static Map<String, RequestBody> wxCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The fixed type "register" is what sets this code request apart from changePwdCode
        // ("changepwd"), logoutCode ("cancellation") and editCodeHttp ("changeinfo"), which also
        // carry a phone.
        map.put("type", "register");
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> logoutCode(String phone) {
        HashMap<String, String> map = new HashMap<>();
        // The appid key name and the phone pair are handed to CommonCalls.putAppidAndEntry with
        // the same map, and "type" is added afterwards. The finished map then goes to
        // generateRequestBody.
        CommonCalls.putAppidAndEntry(map, "appid", "phone", phone);
        map.put("type", "cancellation");
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> logoutUser(String phone, String code) {
        HashMap<String, String> map = new HashMap<>();
        CommonCalls.putAppidAndEntry(map, "appid", "phone", phone);
        // The verification code goes under "code" here. editPhoneHttp and checkChangePad send
        // theirs under "phone_code" instead.
        map.put("code", code);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * Here register is sent as app_register_source and registerName as "name". All ten arguments
     * are put unconditionally, including null ones.
     */
    public static Map<String, RequestBody> wxPhone(String phone, String code, String registerName, String wxName,
                                                   String openid, String avatar, String register, String province_id,
                                                   String city_id, String district_id) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("code", code);
        map.put("name", registerName);
        map.put("wx_name", wxName);
        map.put("openid", openid);
        map.put("avatar", avatar);
        map.put("app_register_source", register);
        map.put("province_id", province_id);
        map.put("city_id", city_id);
        map.put("district_id", district_id);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 传入微信的openid和微信用户名称进行绑定
     */
    public static Map<String, RequestBody> userBindWX(String openid, String wxName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("openid", openid);
        // openid is put first. CommonCalls.putAppidAndEntryThenFormParts then receives the map
        // twice, with the appid key name and the wx_name pair, and its result is returned directly
        // as the parts map.
        return CommonCalls.putAppidAndEntryThenFormParts(map, "appid", "wx_name", wxName, map);
    }

    /**
     * 获取验证码
     */
    public static Map<String, RequestBody> changePwdCode(String phone) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Same phone field as wxCode, but with the fixed type "changepwd".
        map.put("type", "changepwd");
        return PartMapHttpUtils.generateRequestBody(map);
    }


    /**
     * Unlike most builders, the appid comes from the caller rather than from stored auth info. The
     * password is always sent under "password"; compare setRegisterPassword, which switches the
     * key.
     */
    public static Map<String, RequestBody> setPassword(String phone, String appid, String name, String password, String province_id,
                                                       String city_id, String district_id) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("appid", appid);
        map.put("name", name);
        map.put("password", password);
        map.put("province_id", province_id);
        map.put("city_id", city_id);
        map.put("district_id", district_id);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> userSaveInfo(String name, String gender,
                                                        String province_id, String city_id,
                                                        String district_id, String avatar, String birth_date) {
        HashMap<String, String> map = new HashMap<>();
        // "name" is added through CommonCalls.putAppidAndEntry together with the appid key name.
        // The remaining profile fields are plain puts on the same map.
        CommonCalls.putAppidAndEntry(map, "appid", "name", name);
        map.put("gender", gender);
        map.put("province_id", province_id);
        map.put("city_id", city_id);
        map.put("district_id", district_id);
        // user_class is fixed to "person" here. lawyerSaveInfo sends "lawyer_new" and
        // businessSaveInfo sends "company", so the three save builders differ in this field.
        map.put("user_class", "person");
        map.put("avatar", avatar);
        map.put("birth_date", birth_date);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getAreas(String status) {
        Map<String, String> map = new HashMap<>();
        map.put("status", status);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getEntrustIng(String page, String type) {
        HashMap<String, String> map = new HashMap<>();
        // page arrives as a string and is added with the appid key name via
        // CommonCalls.putAppidAndEntry.
        CommonCalls.putAppidAndEntry(map, "appid", "page", page);
        map.put("type", type);
        // Ten rows per request, fixed.
        map.put("limit", "10");
        return PartMapHttpUtils.generateRequestBody(map);
    }


    public static Map<String, RequestBody> getMoreLawyerList(int page, String area
            , String year_start, String year_end) {
        Map<String, String> map = new HashMap<>();
        // The int page becomes its decimal text, e.g. 3 becomes "3".
        map.put("page", String.valueOf(page));
        map.put("area", area);
        // Empty or null year bounds are left out instead of being sent blank, because
        // TextUtils.isEmpty treats null and "" alike. Example: year_start "3" with year_end ""
        // sends year_start only.
        if (!TextUtils.isEmpty(year_start)) {
            map.put("year_start", year_start);
        }
        if (!TextUtils.isEmpty(year_end)) {
            map.put("year_end", year_end);
        }
        // Twenty rows per page here, against ten in getGoodLawyerList.
        map.put("limit", "20");
        // getAuthInfo() is dereferenced without a null check, so stored auth info is required. The
        // same holds for every builder that calls getAppid() directly outside lawUserLogMap and
        // bannerClick.
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getGoodLawyerList(int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // No appid is sent; only page and a limit of ten.
        map.put("limit", "10");
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getUserId(String appid, int page) {
        Map<String, String> map = new HashMap<>();
        map.put("page", String.valueOf(page));
        // The key is "pageSize" rather than "limit", with twenty rows. The appid value sent is the
        // one from stored auth info.
        map.put("pageSize", "20");
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getConsultType() {
        HashMap<String, String> map = new HashMap<>();
        // Sends only the appid. The same empty HashMap is passed as the target and again as the
        // last argument of CommonCalls.putAppidThenFormParts.
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> getVerifyStatus() {
        HashMap<String, String> map = new HashMap<>();
        // Same body as getConsultType: nothing but the appid.
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> getCurrencyUserRequestBody() {
        HashMap<String, String> map = new HashMap<>();
        // No-argument overload; it sends only the appid. The int overload adds paging, and the
        // String overload takes the appid from the caller.
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> getNoSpeaking(String userId) {
        Map<String, String> map = new HashMap<>();
        // user_id only; no appid is added.
        map.put("user_id", userId);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getInfoRequestBody(UserMessageEntity entity) {
        Map<String, String> map = new HashMap<>();
        map.put("name", entity.getName());
        // The gender getter's value is turned into text with String.valueOf, so a null object
        // would be sent as "null".
        map.put("gender", String.valueOf(entity.getGender()));
        map.put("email", entity.getEmail());
        // If the text form of the city id is six characters long, String.valueOf of it is put.
        // Otherwise the getter's own value is put, so a null getter result stays null instead of
        // becoming the four-character text "null".
        map.put("city_id", String.valueOf(entity.getCity_id()).length() == 6 ?
                String.valueOf(entity.getCity_id()) : entity.getCity_id());
        // Same six-character test as for city_id, applied to the province id.
        map.put("province_id", String.valueOf(entity.getProvince_id()).length() == 6 ? String.valueOf(entity.getProvince_id()) : entity.getProvince_id());
        map.put("avatar", entity.getAvatar());
        map.put("district_id", entity.getDistrict_id());
        // The appid is taken from stored auth info, not from the entity.
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> updateName(String name, String avatar) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        map.put("name", name);
        // The avatar is sent only when non-empty, so a name-only update leaves the avatar key out
        // of the form.
        if (!TextUtils.isEmpty(avatar)) {
            map.put("avatar", avatar);
        }
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> lawyerSaveInfo(LawyerMessageEntity entity) {
        Map<String, String> map = new HashMap<>();
        map.put("name", entity.getName());
        // Every entity field is put as returned by its getter, with no emptiness checks.
        map.put("gender", entity.getGender());
        map.put("good_at", entity.getGood_at());
        map.put("practice_date", entity.getPractice_date());
        map.put("lawyer_license", entity.getLawyer_license());
        map.put("province_id", entity.getProvince_id());
        map.put("city_id", entity.getCity_id());
        map.put("district_id", entity.getDistrict_id());
        // Fixed class "lawyer_new", as opposed to "person" and "company" in the other save
        // builders.
        map.put("user_class", "lawyer_new");
        map.put("avatar", entity.getAvatar());
        map.put("person_introduce", entity.getPerson_introduce());
        map.put("case_introduce", entity.getCase_introduce());
        map.put("practice_number", entity.getPractice_number());
        map.put("law_firm", entity.getLaw_firm());
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> businessSaveInfo(BusinessMessageEntity entity) {
        Map<String, String> map = new HashMap<>();
        map.put("name", entity.getName());
        map.put("scale", entity.getScale());
        map.put("license", entity.getLicense());
        map.put("province_id", entity.getProvince_id());
        map.put("city_id", entity.getCity_id());
        map.put("district_id", entity.getDistrict_id());
        map.put("industry_id", entity.getIndustry_id());
        map.put("establish_time", entity.getEstablish_time());
        // Fixed class "company". The company fields scale, license, industry_id, establish_time
        // and credit_code come straight from the entity.
        map.put("user_class", "company");
        map.put("avatar", entity.getAvatar());
        map.put("credit_code", entity.getCredit_code());
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getParamsAppid() {
        HashMap<String, String> map = new HashMap<>();
        // Appid-only body, built the same way as getConsultType.
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    /**
     * 获取律师的单独服务信息
     */
    public static Map<String, RequestBody> getSingleServiceList(String userId) {
        HashMap<String, String> map = new HashMap<>();
        // user_id is put first, and the appid is then added by the CommonCalls helper.
        map.put("user_id", userId);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    //积分接口
    public static Map<String, RequestBody> getIntegralExchange(String appid, String id) {
        Map<String, String> map = new HashMap<>();
        // Both appid and id come from the caller; the stored auth info is not read.
        map.put("appid", appid);
        map.put("id", id);

        return PartMapHttpUtils.generateRequestBody(map);
    }

    //积分接口
    public static Map<String, RequestBody> getIntegralRecord(String appid, String page, int type) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", appid);
        // page is passed through as given, with a fixed limit of ten.
        map.put("page", page);
        map.put("limit", "10");
        // type is an int, so its decimal text is always sent, e.g. 2 becomes "2".
        map.put("type", String.valueOf(type) == null ? "" : String.valueOf(type));
        return PartMapHttpUtils.generateRequestBody(map);
    }

    //兑换优惠券
    public static Map<String, RequestBody> getExchangeUse(String appid, String code) {

        Map<String, String> map = new HashMap<>();
        // The appid comes from the caller, and the redemption code is sent as "code".
        map.put("appid", appid);
        map.put("code", code);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    //获取优惠券列表
    public static Map<String, RequestBody> getCouponList(int status, String type) {

        Map<String, String> map = new HashMap<>();

        // The int status is sent as text, e.g. 0 becomes "0". The appid is read from stored auth
        // info.
        map.put("status", String.valueOf(status));
        map.put("type", type);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    //获取优惠券分享出去后得基本信息
    public static Map<String, RequestBody> getCouponShareInfo(String id) {
        HashMap<String, String> map = new HashMap<>();
        // The id argument is sent under the key "coupon_id".
        map.put("coupon_id", id);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    //律师展示页面
    public static Map<String, RequestBody> getLawyerDetails(String id) {
        HashMap<String, String> map = new HashMap<>();
        // The lawyer id goes under "id", and the appid is added by the CommonCalls helper.
        map.put("id", id);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> getGeneralDataRequestBody(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        // Generic single-field builder: any caller-chosen key and value are sent with the appid
        // through one CommonCalls call.
        return CommonCalls.putAppidAndEntryThenFormParts(map, "appid", key, value, map);
    }

    public static Map<String, RequestBody> getThreeCityRequestBody(String provinceId, String cityId, String districtId) {
        HashMap<String, String> map = new HashMap<>();
        // province_id goes through CommonCalls.putAppidAndEntry; city_id and district_id follow as
        // plain puts.
        CommonCalls.putAppidAndEntry(map, "appid", "province_id", provinceId);
        map.put("city_id", cityId);
        map.put("district_id", districtId);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getLawyerStudentList(String page, String type, String title) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        // Ten rows per page. The type and title values are put even when null or empty.
        map.put("limit", "10");
        map.put("type", type);
        map.put("title", title);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getCreditCodeRequestBody(String creditCode) {
        HashMap<String, String> map = new HashMap<>();
        // Sends credit_code with the appid, following the same pattern as
        // getGeneralDataRequestBody.
        return CommonCalls.putAppidAndEntryThenFormParts(map, "appid", "credit_code", creditCode, map);
    }

    /**
     * 法律百科列表
     */
    public static Map<String, RequestBody> getLawList(String page, String keywords) {
        Map<String, String> map = new HashMap<>();
        // This list uses "pageNum" and "pagesize" (lowercase s) as keys, with ten rows, and sends
        // no appid.
        map.put("pageNum", page);
        map.put("pagesize", "10");
        // keywords are added only when non-null and non-empty, mirroring TextUtils.isEmpty without
        // calling it.
        if (keywords != null && keywords.length() != 0)
            map.put("keywords", keywords);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 法律百科详情
     */
    public static Map<String, RequestBody> getLawDetail(String id) {
        Map<String, String> map = new HashMap<>();
        // Only the id is sent.
        map.put("id", id);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 法律百科律师介绍
     */
    public static Map<String, RequestBody> getLawIntroduce(String id, String group_leader_id, String bind_user_id) {
        Map<String, String> map = new HashMap<>();

        map.put("id", id);
        map.put("group_leader_id", group_leader_id);
        map.put("bind_user_id", bind_user_id);
        // The three ids come from the caller, while the appid comes from stored auth info.
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 广告
     */
    public static Map<String, RequestBody> getIndexAd() {

        Map<String, String> map = new HashMap<>();
        // A null or empty stored id is sent as an empty string, so the user_id key is always
        // present. getAuthInfo() is called up to twice and must not return null.
        map.put("user_id", TextUtils.isEmpty(SerializableSpTools.getAuthInfo().getId()) ? "" : SerializableSpTools.getAuthInfo().getId());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> setRegisterPassword(String phone, String appid, String name, String password,
                                                               String province_id, String city_id, String district_id) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("appid", appid);
        map.put("name", name);
        // The key name depends on appid. An empty or null appid sends the password as "password";
        // otherwise it is sent as "new_password". Example: appid "" with password "x" gives
        // password=x, while appid "a1" gives new_password=x.
        map.put(TextUtils.isEmpty(appid) ? "password" : "new_password", password);
        // app_register_source comes from AppApplication.getChannelName for the application
        // instance rather than from an argument, unlike wxPhone, which takes it as a parameter.
        map.put("app_register_source", AppApplication.getChannelName(AppApplication.getInstances()));
        map.put("province_id", province_id);
        map.put("city_id", city_id);
        map.put("district_id", district_id);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    /**
     * 广告点击
     */
    public static Map<String, RequestBody> indexAdClick(String id) {

        HashMap<String, String> map = new HashMap<>();
        // The ad id goes under "id", with the appid added by the helper.
        map.put("id", id);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> editPhoneHttp(String phone, String code) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // The code is sent as "phone_code", and the appid is added afterwards by the CommonCalls
        // helper.
        map.put("phone_code", code);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> checkChangePad(String phone, String phone_code) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Same two fields as editPhoneHttp, but with no appid.
        map.put("phone_code", phone_code);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> checkEditPassword(String phone, String new_password) {
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // phone and new_password only; no confirmation field and no appid.
        map.put("new_password", new_password);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getMyLetter(String type, String chat_group_id, String page) {
        Map<String, String> map = new HashMap<>();
        map.put("chat_group_id", chat_group_id);
        // The type argument is sent under the key "status". Pages hold fifteen rows.
        map.put("status", type);
        map.put("page", page);
        map.put("limit", "15");
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> onCreateLetter(String im_id, String chat_group_id, String im_name) {
        Map<String, String> map = new HashMap<>();
        // action_type and source_type are both fixed at "1". Only the ids, name and appid vary.
        map.put("action_type", "1");
        map.put("chat_group_id", chat_group_id);
        map.put("im_id", im_id);
        map.put("im_name", im_name);
        map.put("source_type", "1");
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> oneEmpowerLogin(String to_client_id, String client_id, String msg) {
        Map<String, String> map = new HashMap<>();
        // Same four fields as oneSuccessLogin; only the fixed type differs, "QrcodeLogin" here and
        // "agree_login" there. Neither reads stored auth info.
        map.put("type", "QrcodeLogin");
        map.put("to_client_id", to_client_id);
        map.put("client_id", client_id);
        map.put("msg", msg);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> oneSuccessLogin(String to_client_id, String client_id, String msg) {
        Map<String, String> map = new HashMap<>();
        // Fixed type "agree_login"; the client ids and message are passed through unchanged.
        map.put("type", "agree_login");
        map.put("to_client_id", to_client_id);
        map.put("client_id", client_id);
        map.put("msg", msg);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getResolveList(String type) {
        Map<String, String> map = new HashMap<>();
        // Only type is sent.
        map.put("type", type);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> saveEntrust(String province_id, String city_id, String district_id, String type_id,
                                                       String offer_min, String offer_max, String pictures, String content) {
        Map<String, String> map = new HashMap<>();

        map.put("province_id", province_id);
        map.put("city_id", city_id);
        map.put("district_id", district_id);
        map.put("type_id", type_id);
        map.put("offer_min", offer_min);
        // offer_max must be non-null because length() is called on it. An empty string leaves
        // offer_max out, while offer_min is always sent. Example: offer_min "100" with offer_max
        // "" sends only offer_min.
        if (offer_max.length() != 0)
            map.put("offer_max", offer_max);
        map.put("pictures", pictures);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        map.put("content", content);
        return PartMapHttpUtils.generateRequestBody(map);
    }


    public static Map<String, RequestBody> editCodeHttp(String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("phone", phone);
        // Fixed type "changeinfo". The appid is added after phone and type by the CommonCalls
        // helper.
        map.put("type", "changeinfo");
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> liquidatedRequestBody(String price, String interestRateType, String interestRate,
                                                                 String startTime, String endTime, String day, String dayType) {
        Map<String, String> map = new HashMap<>();
        // The appid is put first, from stored auth info.
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        map.put("price", price);
        // String concatenation turns a null argument into the text "null" rather than a null
        // value, unlike the plain puts around it.
        map.put("interest_rate_type", "" + interestRateType);
        map.put("interest_rate", "" + interestRate);
        map.put("start_time", startTime);
        map.put("end_time", endTime);
        map.put("day", day);
        map.put("day_type", dayType);
        return PartMapHttpUtils.generateRequestBody(map);
    }


    public static Map<String, RequestBody> getCaseDetail(String maind_id, String bindId) {
        Map<String, String> map = new HashMap<>();
        // The parameter maind_id is sent under "main_id", and bindId under "user_id".
        map.put("main_id", maind_id);
        map.put("user_id", bindId);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getCaseLawyerDetail(String userId, String common_id) {
        Map<String, String> map = new HashMap<>();
        // userId is sent as "lawyer_id" and common_id as "main_id".
        map.put("lawyer_id", userId);
        map.put("main_id", common_id);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getCustomerDemand(String page, String chat_group_id) {
        Map<String, String> map = new HashMap<>();
        map.put("page", page);
        // "pageSize" with ten rows, plus the appid from stored auth info.
        map.put("pageSize", "10");
        map.put("chat_group_id", chat_group_id);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> commitFaced(String demand, String demand_content, String name,
                                                       String phone, String source, String corporate_name, String intended_city) {
        Map<String, String> map = new HashMap<>();
        // The appid comes first; the seven caller fields are then put unconditionally.
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());

        map.put("demand", demand);
        map.put("demand_content", demand_content);
        map.put("name", name);
        map.put("phone", phone);
        map.put("source", source);
        map.put("corporate_name", corporate_name);
        map.put("intended_city", intended_city);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getSettleInHttp(String name, String phone,
                                                           String enterprise_name, String enterprise, String demand, String intention_cities) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());

        map.put("name", name);
        map.put("phone", phone);
        map.put("enterprise_name", enterprise_name);
        map.put("enterprise", enterprise);
        map.put("demand", demand);
        // intention_cities is sent only when non-empty. The other fields are always put.
        if (!TextUtils.isEmpty(intention_cities)) {
            map.put("intention_cities", intention_cities);
        }
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> sendWorkOrder(String email, String work_order_number) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        map.put("email", email);
        // The work-order number goes under the key "workOrderData".
        map.put("workOrderData", work_order_number);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> upLoadRecordWorker(String kefuText, String workOrderNumber, String user_text) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        // kefuText is sent as "user_id" and user_text as "chat_group_id", so callers must pass the
        // values in this parameter order.
        map.put("user_id", kefuText);
        map.put("work_order_number", workOrderNumber);
        map.put("chat_group_id", user_text);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> sendInvoice(String email, String invoice_url) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        map.put("email", email);
        // email and invoice_url, plus the appid from stored auth info.
        map.put("invoice_url", invoice_url);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getFaceBack(String type, String content) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        // type and content are sent with the stored appid.
        map.put("type", type);
        map.put("content", content);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> toLawIM(String group_id, String user_id) {
        Map<String, String> map = new HashMap<>();
        // Same two fields as onAgreeOrRefuseCase, without an appid.
        map.put("group_id", group_id);
        map.put("user_id", user_id);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> addVoiceUp(String user_name, String user_phone, String content, String time, String type) {
        HashMap<String, String> map = new HashMap<>();
        // user_name goes in through CommonCalls.putAppidAndEntry, and the other four fields are
        // plain puts.
        CommonCalls.putAppidAndEntry(map, "appid", "user_name", user_name);
        map.put("user_phone", user_phone);
        map.put("content", content);
        map.put("time", time);
        map.put("type", type);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> onAgreeOrRefuseCase(String group_id, String user_id) {
        Map<String, String> map = new HashMap<>();
        // group_id and user_id only.
        map.put("group_id", group_id);
        map.put("user_id", user_id);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getAppealRecord(String bind_id) {
        HashMap<String, String> map = new HashMap<>();
        // bind_id is put, then the appid is added by the helper.
        map.put("bind_id", bind_id);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> onAppeal(String bind_id, String reason, String image, String file) {
        Map<String, String> map = new HashMap<>();
        // All four appeal fields are put unconditionally, followed by the stored appid.
        map.put("bind_id", bind_id);
        map.put("reason", reason);
        map.put("image", image);
        map.put("file", file);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> payWeb(String order_sn, String channel_id, String pay_type, String user_phone) {
        Map<String, String> map = new HashMap<>();
        // Payment fields only; no appid is added.
        map.put("order_sn", order_sn);
        map.put("channel_id", channel_id);
        map.put("user_phone", user_phone);
        map.put("pay_type", pay_type);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getSubIngVideo(String status) {
        HashMap<String, String> map = new HashMap<>();
        // status is put, then the appid is added by the helper.
        map.put("status", status);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> cancelSubVideo(String id) {
        HashMap<String, String> map = new HashMap<>();
        // The id is passed to the helper as the "id" entry.
        return CommonCalls.putAppidAndEntryThenFormParts(map, "appid", "id", id, map);
    }

    public static Map<String, RequestBody> findLog(String id) {
        HashMap<String, String> map = new HashMap<>();
        // The argument named id is sent under the key "find_id".
        return CommonCalls.putAppidAndEntryThenFormParts(map, "appid", "find_id", id, map);
    }

    /**
     * 营业执照认证
     */
    public static Map<String, RequestBody> businessLicense(String url) {
        HashMap<String, String> map = new HashMap<>();
        // The licence image url is sent as "url" together with the appid.
        return CommonCalls.putAppidAndEntryThenFormParts(map, "appid", "url", url, map);
    }

    public static Map<String, RequestBody> lawUserLogMap(String type) {
        Map<String, String> map = new HashMap<>();
        // Unlike most builders, a missing auth info here skips appid and user_id, and type is
        // still sent. Example: with no stored auth info the form holds only type.
        if (SerializableSpTools.getAuthInfo() != null) {
            map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
            map.put("user_id", SerializableSpTools.getAuthInfo().getId());
        }
        map.put("type", type);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> bannerClick(String id) {
        Map<String, String> map = new HashMap<>();
        if (SerializableSpTools.getAuthInfo() != null) {
            map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
            // user_id here comes from getOriginId(), whereas lawUserLogMap uses getId().
            map.put("user_id", SerializableSpTools.getAuthInfo().getOriginId());
        }
        map.put("id", id);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getIndustry(String name) {
        HashMap<String, String> map = new HashMap<>();
        // An empty or null name leaves the key out, so the call then carries only the appid.
        if (!TextUtils.isEmpty(name))
            map.put("name", name);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> getScaleRequestBody(String s) {
        HashMap<String, String> map = new HashMap<>();
        // Single-field builder for scale, the same shape as getEstablishTimeRequestBody and
        // getIndustryIdRequestBody.
        return CommonCalls.putAppidAndEntryThenFormParts(map, "appid", "scale", s, map);
    }

    public static Map<String, RequestBody> getEstablishTimeRequestBody(String s) {
        HashMap<String, String> map = new HashMap<>();
        // Sends establish_time with the appid.
        return CommonCalls.putAppidAndEntryThenFormParts(map, "appid", "establish_time", s, map);
    }

    public static Map<String, RequestBody> getIndustryIdRequestBody(String s) {
        HashMap<String, String> map = new HashMap<>();
        // Sends industry_id with the appid.
        return CommonCalls.putAppidAndEntryThenFormParts(map, "appid", "industry_id", s, map);
    }

    public static Map<String, RequestBody> getCurrencyUserRequestBody(int pageNum) {
        Map<String, String> map = new HashMap<>();
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        // int overload: pageNum becomes text, with a limit of ten. Example: pageNum 2 gives page
        // "2" and limit "10".
        map.put("page", String.valueOf(pageNum));
        map.put("limit", String.valueOf(10));
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> getCurrencyUserRequestBody(String appid) {
        Map<String, String> map = new HashMap<>();
        // String overload: sends only the caller's appid, without reading stored auth info.
        map.put("appid", appid);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> checkOwnerUrl(String contract_id) {
        HashMap<String, String> map = new HashMap<>();
        // contract_id is put, then the appid is added by the helper.
        map.put("contract_id", contract_id);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> groupDetailAuth(String group_id, String authorization) {
        Map<String, String> map = new HashMap<>();
        map.put("group_id", group_id);
        // group_id and authorization only.
        map.put("authorization", authorization);
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> butlerMessageRead(String s, String bind_id) {
        // The map starts from CommonCalls.mapOfOne with the type pair. String.valueOf on a null
        // bind_id yields the text "null".
        HashMap<String, String> map = CommonCalls.mapOfOne("type", s);
        map.put("bind_id", String.valueOf(bind_id));
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> updatePassword(String new_password, String confirm_password) {
        HashMap<String, String> map = new HashMap<>();
        // Both password fields are sent, with the appid added by the helper.
        map.put("new_password", new_password);
        map.put("confirm_password", confirm_password);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> getButlerCanonical() {
        HashMap<String, String> map = new HashMap<>();
        // Appid-only body.
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> payMeal(String payType, String vip_id, String vip_years) {
        Map<String, String> map = new HashMap<>();
        // Three-argument overload: it always sends the three plan fields plus the stored appid.
        map.put("pay_type", payType);
        map.put("vip_id", vip_id);
        map.put("vip_years", vip_years);
        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        return PartMapHttpUtils.generateRequestBody(map);
    }

    public static Map<String, RequestBody> payMeal(String payType, String vip_id, String vip_years, String is_renew
            , String coupon_id) {
        HashMap<String, String> map = new HashMap<>();
        map.put("pay_type", payType);
        map.put("vip_id", vip_id);
        // Five-argument overload: coupon_id is always put, even when null or empty. is_renew is
        // added only when non-empty.
        map.put("coupon_id", coupon_id);
        map.put("vip_years", vip_years);
        if (!TextUtils.isEmpty(is_renew))
            map.put("is_renew", is_renew);
        return CommonCalls.putAppidThenFormParts(map, "appid", map);
    }

    public static Map<String, RequestBody> uploadKimiLog(String kefu_id, String message, String response) {
        Map<String, String> map = new HashMap<>();
        // kefu_id is sent as "user_id", with the message and response text. No appid is added.
        map.put("user_id", kefu_id);
        map.put("message", message);
        map.put("response", response);
        return PartMapHttpUtils.generateRequestBody(map);
    }
}
