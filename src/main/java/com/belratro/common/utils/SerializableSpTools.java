/*
 * Keeps app flags and cached objects in Android SharedPreferences through SPUtils, mostly in the
 * single store named by LOGIN_SPF_KEY. Objects and lists are turned into JSON text with Gson on
 * each put and parsed back with Gson on each get. The getters catch every exception and fall back
 * to a default: a new empty instance, an empty list or null, depending on the method. Flags are
 * plain boolean, int, long or string entries with fixed defaults. A few entries live in other
 * named stores, so removing keys from the login store leaves them as they are. There is no
 * in-memory state, and each call reaches the store through SPUtils.getInstance(name).
 */
package com.belratro.common.utils;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.garrerix.entity.NoLongerUserEntity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.BannerBean;
import com.belratro.common.entity.DispatchUserInfo;
import com.belratro.common.entity.IMLoginInfo;
import com.belratro.common.entity.SaveBusinessCircleEntity;
import com.belratro.common.entity.UserInfo;
import com.belratro.common.entity.UserPurseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录信息缓存和销毁
 */
public class SerializableSpTools {
    /**
     * Name of the main preferences store; every method here uses it unless it names another store.
     */
    private static final String LOGIN_SPF_KEY = "com.garrerix.login_scope";
    /**
     * 不再登录的用户列表key
     */
    private final static String IS_USER_NO_LONGER = "isUserNoLonger";

    /**
     * Reads false until this has been called; IS_NO_LONGER is declared further down, which is
     * legal because it is a static constant.
     */
    public static void setIsNoLonger(boolean isno) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put(IS_NO_LONGER,isno);
    }
    public static boolean IsNoLonger() {
        return SPUtils.getInstance(LOGIN_SPF_KEY).getBoolean(IS_NO_LONGER,false );
    }

    private static final String IS_NO_LONGER = "isNoLonger";
    private static final String IS_FIRST = "isFirst";
    private static final String IS_LOGIN = "islogin";
    private static final String IS_NEW_AI = "com.garrerix.is_new_ai";

    private static final String APP_PRIVACY = "appPrivacy";
    private static final String CUR_ENV_DEBUG = "curEnv";


    private static final String CUSTOMER_PHONE = "com.garrerix.customer_phone";
    /**
     * 个人资料缓存key
     */
    private final static String KEY_USER_INFO_CACHE = "com.garrerix.user_info";

    private final static String KEY_PURSE_INFO_CACHE = "com.garrerix.purse_info";
    /**
     * 商圈名片缓存key
     */
    protected final static String KEY_SAVE_BUSINESS_CIRCLE_INFO_CACHE = "com.garrerix.login_scope";

    protected final static String KEY_DISPATCH_INFO_CACHE = "com.garrerix.dispatch_info";

    private final static String KEY_AUTH_INFO_CACHE = "com.garrerix.auth_info";
    /**
     * 文件名称
     */
    private final static String SEND_FILE = "sendFile";

    private final static String KEY_SERVER_BANNER_INFO_CACHE = "com.garrerix.server_banner";

    private final static String KEY_HOT_KEY_WORDS_INFO_CACHE = "com.garrerix.key_words_info";

    /**
     * 是否开启个性化
     */
    private final static String IS_INDIVIDUATION = "individuation";

    /**
     * TBS是否初始化
     */
    private final static String IS_TBS_INIT = "com.garrerix_tbs_init_key";

    /**
     * indexAd 时间key
     */
    private final static String INDEX_AD = "indexAd";
    /**
     * IM登录信息
     */
    private final static String LOGIN_INFO = "com.garrerix.im.logininfo";

    public static String getSendFileName() {
        // Returns "" when no file name has been saved or after clearSendFileName has run.
        return SPUtils.getInstance(LOGIN_SPF_KEY).getString(SEND_FILE, "");
    }

    public static void setSendFileName(String data) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put(SEND_FILE, data);
    }

    /**
     * 清除SendFileName
     */
    public static void clearSendFileName() {
        // The true argument makes SPUtils commit the removal synchronously rather than apply it
        // later, so an immediate read already sees the key gone.
        SPUtils.getInstance(LOGIN_SPF_KEY).remove(SEND_FILE, true);
    }

    /**
     * 记录用户是否为新AI
     */
    public static boolean getIsNewAI() {
        // Defaults to true, so a fresh install counts as new until putIsNewAI(false) is called.
        return SPUtils.getInstance(LOGIN_SPF_KEY).getBoolean(IS_NEW_AI, true);
    }

    public static void putIsNewAI(boolean isNew) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put(IS_NEW_AI, isNew);
    }
    /**
     * 存储 indexAd 的时间
     * @param time
     */
    public static void setIndexAdTime(long time) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put(INDEX_AD, time);
    }

    /**
     * 获取 indexAd 的时间
     */
    public static long getIndexAdTime() {
        // Returns 0 when no time was ever stored or after clearIndexAdTime, so callers comparing
        // against the current time see any real timestamp as newer than this.
        return SPUtils.getInstance(LOGIN_SPF_KEY).getLong(INDEX_AD, 0);
    }
    /**
     * 清除 indexAd 数据
     */
    public static void clearIndexAdTime() {
        SPUtils.getInstance(LOGIN_SPF_KEY).remove(INDEX_AD, true);
    }

    public static String getCustomerPhone() {
        // No default is passed, so a missing entry comes back as SPUtils' own default string.
        String customerPhone = SPUtils.getInstance(LOGIN_SPF_KEY).getString(CUSTOMER_PHONE);
        return customerPhone;
    }

    public static void putCustomerPhone(String customerPhone) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put(CUSTOMER_PHONE, customerPhone);
    }

    /**
     * get isFirst
     *
     * @return boolean
     */
    public static boolean isFirst() {
        return SPUtils.getInstance(LOGIN_SPF_KEY).getBoolean(IS_FIRST, false);
    }

    /**
     * Put setFirst
     *
     * @param isFirst boolean
     */
    public static void setFirst(boolean isFirst) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put(IS_FIRST, isFirst);
    }


    /**
     * Put putIsNewFind
     */
    public static void putIsNewFind(String key, String value) {
        // The caller's key shares the login store with the fixed keys above, so a key equal to one
        // of them, for example "islogin", overwrites that entry.
        SPUtils.getInstance(LOGIN_SPF_KEY).put(key, value);
    }

    public static boolean getIsNewFind(String key) {
        // Only the presence of the key matters, not the stored value: any string put by
        // putIsNewFind, even "", makes this return true.
        return SPUtils.getInstance(LOGIN_SPF_KEY).contains(key);
    }


    /**
     * 存入对象
     *
     * @param key
     */
    public static void putObject(String key, Object clz) {
        // The object is written as JSON under the caller's key; it is read back with getObject and
        // the same key.
        String jsonString = new Gson().toJson(clz, new TypeToken<Object>() {
        }.getType());
        SPUtils.getInstance(LOGIN_SPF_KEY).put(key, jsonString);
    }

    /**
     * Unlike most getters here, an absent entry, an empty entry or unparsable JSON all give null,
     * so callers must check for it.
     */
    public static Object getObject(String key, Class<?> clz) {
        try {
            String jsonString = SPUtils.getInstance(LOGIN_SPF_KEY).getString(key);
            if (jsonString == null || jsonString.equals("")) {
                return null;
            } else {
                return new Gson().fromJson(jsonString, clz);
            }

        } catch (Exception e) {
            return null;
        }

    }

    /**
     * 存入个人信息
     *
     * @param value
     */
    public static void putUserInfo(UserInfo value) {
        // Each call replaces the whole cached entry; there is no merging with the previous
        // UserInfo.
        String jsonString = new Gson().toJson(value, new TypeToken<UserInfo>() {
        }.getType());
        SPUtils.getInstance(LOGIN_SPF_KEY).put(KEY_USER_INFO_CACHE, jsonString);
    }

    /**
     * Never returns null for an absent, empty or broken entry: each of these cases gives a freshly
     * built UserInfo, so callers cannot tell a missing cache from an empty profile.
     */
    public static UserInfo getUserInfo() {
        try {
            String userv2Entity = SPUtils.getInstance(LOGIN_SPF_KEY).getString(KEY_USER_INFO_CACHE);
            if (userv2Entity == null || userv2Entity.equals("")) {
                return new UserInfo();
            } else {

                return (UserInfo) new Gson().fromJson(userv2Entity, new TypeToken<UserInfo>() {
                }.getType());
            }

        } catch (Exception e) {
            return new UserInfo();
        }
    }

    /**
     * 存入钱包信息
     *
     * @param value
     */
    public static void putPurseInfo(UserPurseInfo value) {
        String jsonString = new Gson().toJson(value, new TypeToken<UserPurseInfo>() {
        }.getType());
        SPUtils.getInstance(LOGIN_SPF_KEY).put(KEY_PURSE_INFO_CACHE, jsonString);
    }

    public static UserPurseInfo getPurseInfo() {
        try {
            String userPurseEntity = SPUtils.getInstance(LOGIN_SPF_KEY).getString(KEY_PURSE_INFO_CACHE);
            if (userPurseEntity == null || userPurseEntity.equals("")) {
                return new UserPurseInfo();
            } else {
                return (UserPurseInfo) new Gson().fromJson(userPurseEntity, new TypeToken<UserPurseInfo>() {
                }.getType());
            }

        } catch (Exception e) {
            return new UserPurseInfo();
        }
    }

    /**
     * 存入商圈名片
     *
     * @param value
     */
    public static void putSaveBusinessCircleInfo(SaveBusinessCircleEntity value) {
        String jsonString = new Gson().toJson(value, new TypeToken<SaveBusinessCircleEntity>() {
        }.getType());
        SPUtils.getInstance(LOGIN_SPF_KEY).put(KEY_SAVE_BUSINESS_CIRCLE_INFO_CACHE, jsonString);
    }

    public static SaveBusinessCircleEntity getSaveBusinessCircleInfo() {
        try {
            String saveBusinessCircleEntity = SPUtils.getInstance(LOGIN_SPF_KEY).getString(KEY_SAVE_BUSINESS_CIRCLE_INFO_CACHE);
            if (saveBusinessCircleEntity == null || saveBusinessCircleEntity.equals("")) {
                return new SaveBusinessCircleEntity();
            } else {
                return (SaveBusinessCircleEntity) new Gson().fromJson(saveBusinessCircleEntity, new TypeToken<SaveBusinessCircleEntity>() {
                }.getType());
            }

        } catch (Exception e) {
            return new SaveBusinessCircleEntity();
        }
    }

    /**
     * 清除信息
     */
    public static void clearUserInfo() {
        // After this runs, getUserInfo returns a new empty UserInfo rather than the old data.
        SPUtils.getInstance(LOGIN_SPF_KEY).remove(KEY_USER_INFO_CACHE, true);
    }

    /**
     * 清除商圈名片信息
     */
    public static void clearSaveBusinessCircleInfo() {
        SPUtils.getInstance(LOGIN_SPF_KEY).remove(KEY_SAVE_BUSINESS_CIRCLE_INFO_CACHE, true);
    }

    public static Boolean getEnv() {
        // The primitive boolean is boxed into the Boolean return value, so this is never null and
        // is false until onSwitchEnv(true) is called.
        return SPUtils.getInstance(LOGIN_SPF_KEY).getBoolean(CUR_ENV_DEBUG, false);
    }

    public static void onSwitchEnv(boolean onEvn) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put(CUR_ENV_DEBUG, onEvn);
    }

    /**
     * 存入dispatch
     *
     * @param value
     */
    public static void putDispatchUserInfo(DispatchUserInfo value) {
        String jsonString = new Gson().toJson(value, new TypeToken<DispatchUserInfo>() {
        }.getType());
        SPUtils.getInstance(LOGIN_SPF_KEY).put(KEY_DISPATCH_INFO_CACHE, jsonString);
    }

    /**
     * Unlike the other object getters, a missing entry or a parse failure returns null here
     * instead of an empty instance.
     */
    public static DispatchUserInfo getDispatchUserInfo() {
        try {
            String userv2Entity = SPUtils.getInstance(LOGIN_SPF_KEY).getString(KEY_DISPATCH_INFO_CACHE);
            if (userv2Entity == null || userv2Entity.equals("")) {
                return null;
            } else {
                return (DispatchUserInfo) new Gson().fromJson(userv2Entity, new TypeToken<DispatchUserInfo>() {
                }.getType());
            }

        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取隐私政策标记
     */

    public static String getAppPrivacy() {
        // Kept in "com.garrerix.no_login_scope", a separate store from LOGIN_SPF_KEY, so
        // removing entries from the login store leaves it as it is.
        return SPUtils.getInstance("com.garrerix.no_login_scope").getString(APP_PRIVACY, "");
    }

    //设置为已经看过隐私政策
    public static void setAppPrivacy(String appPrivacy) {
        // Until this is called, getAppPrivacy returns "".
        SPUtils.getInstance("com.garrerix.no_login_scope").put(APP_PRIVACY, appPrivacy);
    }

    //获取是否关注公众号
    public static boolean getWXNumber() {
        // Reads from the no-login store, so it is kept when login-store keys are removed; it
        // defaults to false.
        return SPUtils.getInstance("com.garrerix.no_login_scope").getBoolean("wxNumberAttation", false);
    }

    //设置是否关注公众号
    public static void setWXNumber(boolean number) {
        SPUtils.getInstance("com.garrerix.no_login_scope").put("wxNumberAttation", number);
    }

    /**
     * Put putIsFinishCall
     * false表示 没有提示完成
     */
    public static void putIsFinishCall(String key, boolean value) {
        // The boolean goes under a key the caller picks in the login store, so the same collision
        // rule as putIsNewFind applies.
        SPUtils.getInstance(LOGIN_SPF_KEY).put(key, value);
    }

    /**
     * 存入认证缓存对象
     *
     * @param value
     */
    public static void putAuthInfo(AuthInfo value) {
        String jsonString = new Gson().toJson(value, new TypeToken<AuthInfo>() {
        }.getType());
        SPUtils.getInstance(LOGIN_SPF_KEY).put(KEY_AUTH_INFO_CACHE, jsonString);
    }

    /**
     * Falls back to a new AuthInfo when the entry is absent, empty or unparsable, and never
     * returns null on those paths.
     */
    public static AuthInfo getAuthInfo() {
        try {
            String authInfo = SPUtils.getInstance(LOGIN_SPF_KEY).getString(KEY_AUTH_INFO_CACHE);
            if (authInfo == null || authInfo.equals("")) {
                return new AuthInfo();
            } else {

                return (AuthInfo) new Gson().fromJson(authInfo, new TypeToken<AuthInfo>() {
                }.getType());
            }

        } catch (Exception e) {
            return new AuthInfo();
        }
    }

    /**
     * 清除信息
     */
    public static void clearAuthInfo() {
        SPUtils.getInstance(LOGIN_SPF_KEY).remove(KEY_AUTH_INFO_CACHE, true);
    }

    public static void setIsLogin(boolean isLogin) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put(IS_LOGIN, isLogin);
    }

    public static boolean isLogin() {
        // Defaults to false, so a fresh install reads as logged out until setIsLogin(true) is
        // called.
        return SPUtils.getInstance(LOGIN_SPF_KEY).getBoolean(IS_LOGIN, false);
    }

    public static void setIndividuation(boolean individuation) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put(IS_INDIVIDUATION, individuation);
    }

    public static boolean isIndividuation() {
        return SPUtils.getInstance(LOGIN_SPF_KEY).getBoolean(IS_INDIVIDUATION, false);
    }

    public static void putIsTbsInit(boolean tbsInit) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put(IS_TBS_INIT, tbsInit);
    }

    public static boolean isTbsInit() {
        return SPUtils.getInstance(LOGIN_SPF_KEY).getBoolean(IS_TBS_INIT, false);
    }


    /**
     * 设置是否支持x5 <br/>
     *
     * @param x5
     */
    public static void setX5First(int x5) {
        SPUtils.getInstance(LOGIN_SPF_KEY).put("isX5First", x5);
    }

    /**
     * 获取是否支持x5
     */
    public static int isX5First() {
        // Returns 0 when setX5First has never been called.
        return SPUtils.getInstance(LOGIN_SPF_KEY).getInt("isX5First", 0);
    }

    /**
     * 存入热门关键词
     */
    public static void putHotKeyWords(List<String> cache) {
        // The whole list is stored as one JSON array string, so each call replaces the previous
        // list.
        String jsonString = new Gson().toJson(cache, new TypeToken<List<String>>() {
        }.getType());
        SPUtils.getInstance(LOGIN_SPF_KEY).put(KEY_HOT_KEY_WORDS_INFO_CACHE, jsonString);
    }


    /**
     * An absent entry or a parse failure gives an empty list; a list stored as null is saved as
     * the JSON text "null", and Gson parses that back to null.
     */
    public static List<String> getHotKeyWords() {
        try {
            String hotkeywords = SPUtils.getInstance(LOGIN_SPF_KEY).getString(KEY_HOT_KEY_WORDS_INFO_CACHE);
            if (hotkeywords == null || hotkeywords.equals("")) {
                return new ArrayList<>();
            } else {
                return (List<String>) new Gson().fromJson(hotkeywords, new TypeToken<List<String>>() {
                }.getType());
            }

        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private static final String VERSION_CHAT = "com.garrerix.version_chat_hit";
    private static final String IS_CLOSE_CHAT = "isCloseChat";
    private static final String CONTACT_SRVICE_KONW = "maServiceKnow";

    public static void setCloseChatHit(boolean close) {
        // These two chat flags live in their own store, VERSION_CHAT, apart from the login store.
        SPUtils.getInstance(VERSION_CHAT).put(IS_CLOSE_CHAT, close);
    }

    public static boolean isCloseChatHit() {
        return SPUtils.getInstance(VERSION_CHAT).getBoolean(IS_CLOSE_CHAT, false);
    }

    public static void setMaKnow(boolean know) {
        SPUtils.getInstance(VERSION_CHAT).put(CONTACT_SRVICE_KONW, know);
    }

    public static boolean isMaKnow() {
        return SPUtils.getInstance(VERSION_CHAT).getBoolean(CONTACT_SRVICE_KONW, false);
    }


    /**
     * 存入轮播
     */
    public static void putServerBanner(List<BannerBean> cache) {
        // Stored as one JSON array that replaces any earlier banner list.
        String jsonString = new Gson().toJson(cache, new TypeToken<List<BannerBean>>() {
        }.getType());
        SPUtils.getInstance(LOGIN_SPF_KEY).put(KEY_SERVER_BANNER_INFO_CACHE, jsonString);
    }


    /**
     * An absent entry or a parse failure gives an empty ArrayList, so callers can iterate without
     * a null check in those cases.
     */
    public static List<BannerBean> getServerBanner() {
        try {
            String serverbanner = SPUtils.getInstance(LOGIN_SPF_KEY).getString(KEY_SERVER_BANNER_INFO_CACHE);
            if (serverbanner == null || serverbanner.equals("")) {
                return new ArrayList<>();
            } else {
                return (List<BannerBean>) new Gson().fromJson(serverbanner, new TypeToken<List<BannerBean>>() {
                }.getType());
            }

        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    private final static String VERSION_GUIDE = "com.garrerix.version_guide";

    private static final String IS_GUIDE = "isGuide";
    public static void setGuide(boolean isGuide) {
        // The guide flag is kept in its own store, VERSION_GUIDE, so removing login-store keys
        // does not reset it.
        SPUtils.getInstance(VERSION_GUIDE).put(IS_GUIDE, isGuide);
    }
    public static boolean isGuide() {
        return SPUtils.getInstance(VERSION_GUIDE).getBoolean(IS_GUIDE, false);
    }


    /**
     * 存入IMLoginInfo
     *
     * @param value
     */
    public static void putIMLoginInfo(IMLoginInfo value) {
        String jsonString = new Gson().toJson(value, new TypeToken<IMLoginInfo>() {
        }.getType());
        SPUtils.getInstance(LOGIN_SPF_KEY).put(LOGIN_INFO, jsonString);
    }

    /**
     * Falls back to a new IMLoginInfo when nothing usable is stored.
     */
    public static IMLoginInfo getIMLoginInfo() {
        try {
            String IMLoginInfo = SPUtils.getInstance(LOGIN_SPF_KEY).getString(LOGIN_INFO);
            if (IMLoginInfo == null || IMLoginInfo.equals("")) {
                return new IMLoginInfo();
            } else {

                return (IMLoginInfo) new Gson().fromJson(IMLoginInfo, new TypeToken<IMLoginInfo>() {
                }.getType());
            }

        } catch (Exception e) {
            return new IMLoginInfo();
        }
    }

    /**
     * 存入数据
     */
    public static void putDataCall(String key, String customerPhone) {
        // Writes a string under the caller's key in the login store, with the same collision rule
        // as putIsNewFind.
        SPUtils.getInstance(LOGIN_SPF_KEY).put(key, customerPhone);
    }


    /**
     * 是否已显示公司引导
     */
    private static final String IS_SHOW_COMPANY_GUIDE="isFirstShowCompanyNew";
    public static void setShowCompanyGuide(String key) {
        // Always stores true under IS_SHOW_COMPANY_GUIDE; no method in this class writes false
        // there.
        SPUtils.getInstance(LOGIN_SPF_KEY).put(IS_SHOW_COMPANY_GUIDE, true);
    }
    public static boolean isShowCompanyGuide(String key) {
        return SPUtils.getInstance(LOGIN_SPF_KEY).getBoolean(IS_SHOW_COMPANY_GUIDE, false);

    }


    /**
     * 不再登录的用户列表
     */


    public static void setUserNoLongerList(List<NoLongerUserEntity> cache) {
        String jsonString = new Gson().toJson(cache, new TypeToken<List<NoLongerUserEntity>>() {
        }.getType());
        // The list is kept in "com.garrerix.user_no_longer_list", apart from the login store.
        SPUtils.getInstance("com.garrerix.user_no_longer_list").put(IS_USER_NO_LONGER, jsonString);
    }

    /**
     * Callers change the list by reading it here, editing the copy and writing the whole list back
     * with setUserNoLongerList; an absent or broken entry reads as an empty list.
     */
    public static List<NoLongerUserEntity> getUserNoLongerList() {
        try {
            String userNolonger = SPUtils.getInstance("com.garrerix.user_no_longer_list").getString(IS_USER_NO_LONGER);
            if (userNolonger == null || userNolonger.equals("")) {
                return new ArrayList<>();
            } else {
                return (List<NoLongerUserEntity>) new Gson().fromJson(userNolonger, new TypeToken<List<NoLongerUserEntity>>() {
                }.getType());
            }
        } catch (Exception e) {
            return new ArrayList<>();
        }

    }
}
