/*
 * Copies the lawyerBean route parameter into a LawyerFaceEvaluateActivity, asking every parser
 * TheRouter has registered. A non-null result overwrites the field, so the last parser to supply
 * one wins. A null keeps the current value. An exception is caught so the other parsers still run.
 */
package com.tencent.liteav.ui.vm;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class LawyerFaceEvaluateActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Any object that is not a LawyerFaceEvaluateActivity, including null, returns untouched.
     */
    public static void autowiredInject(Object obj) {
        LawyerFaceEvaluateActivity lawyerFaceEvaluateActivity;
        if (obj instanceof LawyerFaceEvaluateActivity) {
            lawyerFaceEvaluateActivity = (LawyerFaceEvaluateActivity) obj;
        } else {
            return;
        }
        for (AutowiredParser autowiredParser : TheRouter.getParserList()) {
            try {
                // The field is named lawyerBean but is typed LawyerFaceNotifyEvaluateEvent, so
                // this type string must stay in step with the cast.
                AutowiredItem autowiredItem = new AutowiredItem("com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent", "lawyerBean", 0, "", "com.tencent.liteav.ui.vm.LawyerFaceEvaluateActivity", "lawyerBean", false, "");
                LawyerFaceNotifyEvaluateEvent lawyerFaceNotifyEvaluateEvent = (LawyerFaceNotifyEvaluateEvent) autowiredParser.parse("com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent", lawyerFaceEvaluateActivity, autowiredItem);
                if (lawyerFaceNotifyEvaluateEvent != null) {
                    lawyerFaceEvaluateActivity.lawyerBean = lawyerFaceNotifyEvaluateEvent;
                }
            } catch (Exception e) {
                if (TheRouter.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }
}
