/*
 * Copies the lawyerBean route parameter into a LawyerFaceComplaintActivity using each parser
 * TheRouter has registered. A non-null result replaces the field, so the last parser that returns
 * a value wins. A null leaves the field alone. An exception is caught so the remaining parsers
 * still run.
 */
package com.tencent.liteav.ui.vm;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class LawyerFaceComplaintActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Any object that is not a LawyerFaceComplaintActivity, including null, returns without any
     * change.
     */
    public static void autowiredInject(Object obj) {
        LawyerFaceComplaintActivity lawyerFaceComplaintActivity;
        if (obj instanceof LawyerFaceComplaintActivity) {
            lawyerFaceComplaintActivity = (LawyerFaceComplaintActivity) obj;
        } else {
            return;
        }
        for (AutowiredParser autowiredParser : TheRouter.getParserList()) {
            try {
                // The field is named lawyerBean but is typed LawyerFaceNotifyEvaluateEvent, and
                // this type string must match for the cast below.
                AutowiredItem autowiredItem = new AutowiredItem("com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent", "lawyerBean", 0, "", "com.tencent.liteav.ui.vm.LawyerFaceComplaintActivity", "lawyerBean", false, "");
                LawyerFaceNotifyEvaluateEvent lawyerFaceNotifyEvaluateEvent = (LawyerFaceNotifyEvaluateEvent) autowiredParser.parse("com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent", lawyerFaceComplaintActivity, autowiredItem);
                if (lawyerFaceNotifyEvaluateEvent != null) {
                    lawyerFaceComplaintActivity.lawyerBean = lawyerFaceNotifyEvaluateEvent;
                }
            } catch (Exception e) {
                if (TheRouter.isDebug()) {
                    e.printStackTrace();
                }
            }
        }
    }
}
