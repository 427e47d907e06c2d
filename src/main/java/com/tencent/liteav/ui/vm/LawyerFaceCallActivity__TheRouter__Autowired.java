/*
 * Copies route parameters into the faceLawyerBean, callType and uuid fields of a
 * LawyerFaceCallActivity using TheRouter's registered parsers. Each parser is asked for each of
 * the three fields in turn. A non-null result is written, and a null leaves the field as it was.
 * An exception on one field is caught so the other fields and parsers still run. The outer loop
 * covers every parser, so a later parser's non-null value overwrites an earlier one.
 */
package com.tencent.liteav.ui.vm;

import androidx.annotation.Keep;

import com.belratro.common.entity.bean.FaceLawyerBean;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class LawyerFaceCallActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Any other object, including null, fails the instanceof test and returns without touching a
     * field.
     */
    public static void autowiredInject(Object obj) {
        LawyerFaceCallActivity lawyerFaceCallActivity;
        if (obj instanceof LawyerFaceCallActivity) {
            lawyerFaceCallActivity = (LawyerFaceCallActivity) obj;
        } else {
            return;
        }
        // If the parser list is empty, the loop body never runs and all three fields keep their
        // current values.
        for (AutowiredParser autowiredParser : TheRouter.getParserList()) {
            try {
                // A new item describing the faceLawyerBean field is built on every pass, once for
                // each parser.
                AutowiredItem autowiredItem = new AutowiredItem("com.belratro.common.entity.bean.FaceLawyerBean", "faceLawyerBean", 0, "", "com.tencent.liteav.ui.vm.LawyerFaceCallActivity", "faceLawyerBean", false, "");
                FaceLawyerBean faceLawyerBean = (FaceLawyerBean) autowiredParser.parse("com.belratro.common.entity.bean.FaceLawyerBean", lawyerFaceCallActivity, autowiredItem);
                if (faceLawyerBean != null) {
                    lawyerFaceCallActivity.faceLawyerBean = faceLawyerBean;
                }
            } catch (Exception e) {
                // The exception is swallowed, and its stack trace prints only when TheRouter.isDebug()
                // is set.
                if (TheRouter.isDebug()) {
                    e.printStackTrace();
                }
            }
            try {
                AutowiredItem autowiredItem2 = new AutowiredItem("int", "callType", 0, "", "com.tencent.liteav.ui.vm.LawyerFaceCallActivity", "callType", false, "");
                // The type string is "int", but the result is read as Integer, so a null from the
                // parser leaves callType unchanged instead of setting 0.
                Integer num = (Integer) autowiredParser.parse("int", lawyerFaceCallActivity, autowiredItem2);
                if (num != null) {
                    lawyerFaceCallActivity.callType = num;
                }
            } catch (Exception e2) {
                if (TheRouter.isDebug()) {
                    e2.printStackTrace();
                }
            }
            try {
                AutowiredItem autowiredItem3 = new AutowiredItem("java.lang.String", "uuid", 0, "", "com.tencent.liteav.ui.vm.LawyerFaceCallActivity", "uuid", false, "");
                // The uuid keeps its current value when the parser yields null, so an absent
                // parameter does not wipe an earlier value.
                String str2 = (String) autowiredParser.parse("java.lang.String", lawyerFaceCallActivity, autowiredItem3);
                if (str2 != null) {
                    lawyerFaceCallActivity.uuid = str2;
                }
            } catch (Exception e3) {
                if (TheRouter.isDebug()) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
