package com.tencent.liteav.ui.vm;

import androidx.annotation.Keep;

import com.belratro.common.entity.bean.FaceLawyerGrabbing;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

@Keep
public class LawyerFaceCallGrabbingActivity__TheRouter__Autowired {
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    /**
     * Injects faceLawyerBean and callType into a LawyerFaceCallGrabbingActivity. Any other object
     * returns at once.
     */
    public static void autowiredInject(Object obj) {
        LawyerFaceCallGrabbingActivity lawyerFaceCallGrabbingActivity;
        if (obj instanceof LawyerFaceCallGrabbingActivity) {
            lawyerFaceCallGrabbingActivity = (LawyerFaceCallGrabbingActivity) obj;
        } else {
            return;
        }
        for (AutowiredParser autowiredParser : (LinkedList<AutowiredParser>) TheRouter.b) {
            try {
                AutowiredItem autowiredItem = new AutowiredItem();
                autowiredItem.a = "com.belratro.common.entity.bean.FaceLawyerGrabbing";
                // The name stays faceLawyerBean even though the type here is FaceLawyerGrabbing.
                // The name and the type string go to the parser as a pair.
                autowiredItem.b = "faceLawyerBean";
                FaceLawyerGrabbing faceLawyerGrabbing = (FaceLawyerGrabbing) autowiredParser.a("com.belratro.common.entity.bean.FaceLawyerGrabbing", lawyerFaceCallGrabbingActivity, autowiredItem);
                if (faceLawyerGrabbing != null) {
                    lawyerFaceCallGrabbingActivity.faceLawyerBean = faceLawyerGrabbing;
                }
            } catch (Exception e) {
                if (TheRouter.a_5) {
                    e.printStackTrace();
                }
            }
            try {
                AutowiredItem autowiredItem2 = new AutowiredItem();
                autowiredItem2.a = "int";
                autowiredItem2.b = "callType";
                Integer num = (Integer) autowiredParser.a("int", lawyerFaceCallGrabbingActivity, autowiredItem2);
                // With several parsers, the last non-null result wins.
                if (num != null) {
                    lawyerFaceCallGrabbingActivity.callType = num;
                }
            } catch (Exception e2) {
                if (TheRouter.a_5) {
                    e2.printStackTrace();
                }
            }
        }
    }
}
