package com.tencent.liteav.ui.vm;

import androidx.annotation.Keep;

import com.belratro.common.entity.bean.FaceLawyerBean;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

/**
 * Fills the routed fields of a LawyerFaceCallActivity. An object of any other type is ignored.
 */
@Keep
public class LawyerFaceCallActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    public static void autowiredInject(Object obj) {
        LawyerFaceCallActivity lawyerFaceCallActivity;
        if (obj instanceof LawyerFaceCallActivity) {
            lawyerFaceCallActivity = (LawyerFaceCallActivity) obj;
        } else {
            return;
        }
        // Every parser in the list is asked for every field, so a later parser's non-null value
        // overwrites an earlier one.
        for (AutowiredParser autowiredParser : (LinkedList<AutowiredParser>) TheRouter.b) {
            // Each field has its own try block, so one failing lookup or cast does not stop the
            // remaining fields.
            try {
                AutowiredItem autowiredItem = new AutowiredItem();
                autowiredItem.a = "com.belratro.common.entity.bean.FaceLawyerBean";
                autowiredItem.b = "faceLawyerBean";
                FaceLawyerBean faceLawyerBean = (FaceLawyerBean) autowiredParser.a("com.belratro.common.entity.bean.FaceLawyerBean", lawyerFaceCallActivity, autowiredItem);
                // A null result leaves the field as it was.
                if (faceLawyerBean != null) {
                    lawyerFaceCallActivity.faceLawyerBean = faceLawyerBean;
                }
            } catch (Exception e) {
                // The exception is swallowed, and its stack trace prints only when TheRouter.a_5
                // is set.
                if (TheRouter.a_5) {
                    e.printStackTrace();
                }
            }
            try {
                AutowiredItem autowiredItem2 = new AutowiredItem();
                autowiredItem2.a = "int";
                autowiredItem2.b = "callType";
                // The type string is "int", but the result is read back as a boxed Integer and
                // stored only when non-null.
                Integer num = (Integer) autowiredParser.a("int", lawyerFaceCallActivity, autowiredItem2);
                if (num != null) {
                    lawyerFaceCallActivity.callType = num;
                }
            } catch (Exception e2) {
                if (TheRouter.a_5) {
                    e2.printStackTrace();
                }
            }
            try {
                AutowiredItem autowiredItem3 = new AutowiredItem();
                autowiredItem3.a = "java.lang.String";
                autowiredItem3.b = "uuid";
                String str2 = (String) autowiredParser.a("java.lang.String", lawyerFaceCallActivity, autowiredItem3);
                if (str2 != null) {
                    lawyerFaceCallActivity.uuid = str2;
                }
            } catch (Exception e3) {
                if (TheRouter.a_5) {
                    e3.printStackTrace();
                }
            }
        }
    }
}
