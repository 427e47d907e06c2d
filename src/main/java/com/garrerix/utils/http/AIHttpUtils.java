package com.garrerix.utils.http;

import android.text.TextUtils;

import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Builders for the calculator and AI-reply requests. Each collects string fields into a map and
 * converts it with PartMapHttpUtils.generateRequestBody into multipart parts.
 */
public class AIHttpUtils {

    /**
     * @param message 内容
     * @param appuid 用户id，为空时传空字符串
     * @return 组合形成RequestBody
     */
    public static Map<String, RequestBody> getAIReply(String message,String appuid) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("message",message);
        // TextUtils.isEmpty treats null and "" alike, so a missing appuid is still sent, as an
        // empty field.
        conParams.put("appuid", TextUtils.isEmpty(appuid)? "":appuid);
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     *
     * @param type 案件类型
     * @param level 伤残等级
     * @param wages 工资
     * @param age 年龄
     * @param stopWorkTime 停工时长（月）
     * @param stopWorkWage 是否有停工留薪证明
     * @param medical 是否有医疗服务（0否；1是，有医疗票据）
     * @param otherFee 其他费用
     * @param province 省份
     * @param isSpouse 是否有配偶（1是；0否），为空时不传
     * @param isSpouseAlone 配偶是否独生子女（1是；0否），为空时不传
     * @param isFamily 是否有父母（1是；0否），为空时不传
     * @param isFamilyAlone 父母是否独生子女（1是；0否），为空时不传
     */
    public static Map<String, RequestBody> getInjuryMoney(String type, String level,String wages,String age, String stopWorkTime,String stopWorkWage,String medical,String otherFee, String province,
                                            String isSpouse, String isSpouseAlone, String isFamily, String isFamilyAlone ) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("type", type);
        conParams.put("level", level);
        conParams.put("wages",wages);
        conParams.put("age",age);
        conParams.put("stopworktime",stopWorkTime);
        conParams.put("stopworkwage",stopWorkWage);
        conParams.put("medical",medical);
        conParams.put("otherfee",otherFee);
        conParams.put("province",province);
        // The four family flags are left out entirely when empty. length() is called directly, so
        // callers must pass "" rather than null; a null throws NullPointerException.
        if (isSpouse.length() != 0) {
            conParams.put("isspouse",isSpouse);
        }
        if (isSpouseAlone.length() != 0) {
            conParams.put("isspousealone",isSpouseAlone);
        }
        if (isFamily.length() != 0) {
            conParams.put("isfamily",isFamily);
        }
        if (isFamilyAlone.length() != 0) {
            conParams.put("isfamilyalone",isFamilyAlone);
        }
        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 律师酬劳
     * @param money 标的额
     * @param province 省份
     */
    public static Map<String, RequestBody> getLawyerCost(String money,String province) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("money",money);
        conParams.put("province",province);

        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     * 计算诉讼费用
     * @param type 案件类型
     * @param status 案件状态
     * @param price 标的
     */
    public static Map<String, RequestBody> getSusongCost(String type,String status,String price) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("type",type);
        conParams.put("appid",SerializableSpTools.getAuthInfo().getAppid());
        conParams.put("status",status);
        conParams.put("price",price);

        return PartMapHttpUtils.generateRequestBody(conParams);
    }

    /**
     *
     * @param type 案件类型
     * @param wages 月收入
     * @param delayWorkDay 误工天数
     * @param province 省份
     * @param level 伤残等级
     * @param hukou 户口类型
     * @param medical 是否有医疗服务（0否；1是，有医疗票据）
     * @param age 年龄
     * @param support 抚养人数
     * @param otherFee 其他费用
     */
    public static Map<String, RequestBody> getTrafficMoney(String type,String wages,String delayWorkDay,String province,String level,String hukou,String medical,String age,String support,String otherFee) {
        Map<String, String> conParams = new HashMap<>();
        conParams.put("type",type);

        // Blank numeric inputs default to "0" rather than being sent empty; for example, wages ""
        // goes out as "0". As with the checks below, a null argument throws.
        conParams.put("wages",wages.length() == 0? "0" : wages);
        conParams.put("delayworkday",delayWorkDay.length() == 0? "0" : delayWorkDay);
        conParams.put("medical",medical.length() == 0? "0" : medical);
        conParams.put("otherfee",otherFee.length() == 0? "0" : otherFee);
        conParams.put("province",province);

        // level and support are left out when empty instead of defaulting to "0". province and age
        // are always sent exactly as given.
        if (level.length() != 0) {
            conParams.put("level",level);
        }
        conParams.put("hukou",hukou.length() == 0? "0" : hukou);

        if (support.length() != 0) {
            conParams.put("support",support);
        }
        conParams.put("age",age);

        return PartMapHttpUtils.generateRequestBody(conParams);
    }
}
