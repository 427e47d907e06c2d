package com.tencent.liteav.ui.vm;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

@Keep
public class LawyerFaceEvaluateActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Same single-field injection as the complaint screen, applied to LawyerFaceEvaluateActivity.
     * Other objects are skipped.
     */
    public static void autowiredInject(Object obj) {
        LawyerFaceEvaluateActivity lawyerFaceEvaluateActivity;
        if (obj instanceof LawyerFaceEvaluateActivity) {
            lawyerFaceEvaluateActivity = (LawyerFaceEvaluateActivity) obj;
        } else {
            return;
        }
        for (AutowiredParser autowiredParser : (LinkedList<AutowiredParser>) TheRouter.b) {
            try {
                AutowiredItem autowiredItem = new AutowiredItem();
                autowiredItem.a = "com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent";
                autowiredItem.b = "lawyerBean";
                LawyerFaceNotifyEvaluateEvent lawyerFaceNotifyEvaluateEvent = (LawyerFaceNotifyEvaluateEvent) autowiredParser.a("com.tencent.liteav.ui.vm.LawyerFaceNotifyEvaluateEvent", lawyerFaceEvaluateActivity, autowiredItem);
                // Only non-null results are assigned, so the last parser returning a value decides
                // lawyerBean.
                if (lawyerFaceNotifyEvaluateEvent != null) {
                    lawyerFaceEvaluateActivity.lawyerBean = lawyerFaceNotifyEvaluateEvent;
                }
            } catch (Exception e) {
                if (TheRouter.a_5) {
                    e.printStackTrace();
                }
            }
        }
    }
}
