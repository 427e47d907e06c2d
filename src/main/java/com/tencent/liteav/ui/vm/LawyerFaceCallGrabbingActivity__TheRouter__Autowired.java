/*
 * Copies route parameters into the faceLawyerBean and callType fields of a
 * LawyerFaceCallGrabbingActivity, asking every parser TheRouter has registered. Per field, a
 * non-null result is written, a null is ignored, and an exception is caught so the next field and
 * parser still run. Later parsers with non-null results overwrite earlier ones.
 */
package com.tencent.liteav.ui.vm;

import androidx.annotation.Keep;

import com.belratro.common.entity.bean.FaceLawyerGrabbing;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class LawyerFaceCallGrabbingActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Any object that is not a LawyerFaceCallGrabbingActivity, including null, returns at once.
     */
    public static void autowiredInject(Object obj) {
        LawyerFaceCallGrabbingActivity lawyerFaceCallGrabbingActivity;
        if (obj instanceof LawyerFaceCallGrabbingActivity) {
            lawyerFaceCallGrabbingActivity = (LawyerFaceCallGrabbingActivity) obj;
        } else {
            return;
        }
        for (AutowiredParser autowiredParser : TheRouter.getParserList()) {
            try {
                // The field named faceLawyerBean holds a FaceLawyerGrabbing, so the type string
                // given to the parser must name FaceLawyerGrabbing for the cast below to hold.
                AutowiredItem autowiredItem = new AutowiredItem("com.belratro.common.entity.bean.FaceLawyerGrabbing", "faceLawyerBean", 0, "", "com.tencent.liteav.ui.vm.LawyerFaceCallGrabbingActivity", "faceLawyerBean", false, "");
                FaceLawyerGrabbing faceLawyerGrabbing = (FaceLawyerGrabbing) autowiredParser.parse("com.belratro.common.entity.bean.FaceLawyerGrabbing", lawyerFaceCallGrabbingActivity, autowiredItem);
                if (faceLawyerGrabbing != null) {
                    lawyerFaceCallGrabbingActivity.faceLawyerBean = faceLawyerGrabbing;
                }
            } catch (Exception e) {
                if (TheRouter.isDebug()) {
                    e.printStackTrace();
                }
            }
            try {
                AutowiredItem autowiredItem2 = new AutowiredItem("int", "callType", 0, "", "com.tencent.liteav.ui.vm.LawyerFaceCallGrabbingActivity", "callType", false, "");
                // The type string is "int", but the result is read as Integer, so a null from a
                // parser leaves callType as it was instead of zeroing it.
                Integer num = (Integer) autowiredParser.parse("int", lawyerFaceCallGrabbingActivity, autowiredItem2);
                if (num != null) {
                    lawyerFaceCallGrabbingActivity.callType = num;
                }
            } catch (Exception e2) {
                if (TheRouter.isDebug()) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
