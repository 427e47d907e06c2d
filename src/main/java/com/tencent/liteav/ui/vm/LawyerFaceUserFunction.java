/*
 * Kotlin function class that pairs a stored userId with its argument. Mode 0 fills a BodyRequest
 * for the lawyer-info request. Every other mode passes a UserModel to a listener helper of one of
 * the two call activities.
 */
package com.tencent.liteav.ui.vm;

import com.drake.net.request.BodyRequest;
import com.tencent.liteav.login.UserModel;

import kotlin.jvm.functions.Function1;

public final class LawyerFaceUserFunction implements Function1 {
    public final int mode;
    public final String userId;

    public LawyerFaceUserFunction(String str, int i) {
        this.mode = i;
        this.userId = str;
    }

    @Override
    public final Object invoke(Object obj) {
        // Cases 1 to 4 go to LawyerFaceCallActivity's listener helpers for leave, no response,
        // reject and busy. Cases 5 to 7 and the default go to LawyerFaceCallGrabbingActivity's
        // helpers for no response, busy, leave and reject. The argument must be a UserModel in
        // those cases, or the cast throws.
        switch (this.mode) {
            case 0:
                return LawyerFaceToFaceGrabbingViewModel$getLawyerInfo$1.configureLawyerRequest(this.userId, (BodyRequest) obj);
            case 1:
                return LawyerFaceCallActivity$mTRTCAVCallListener$1.isSameUserIdOnLeave(this.userId, (UserModel) obj);
            case 2:
                return LawyerFaceCallActivity$mTRTCAVCallListener$1.isSameUserIdOnNoResp(this.userId, (UserModel) obj);
            case 3:
                return LawyerFaceCallActivity$mTRTCAVCallListener$1.isSameUserIdOnReject(this.userId, (UserModel) obj);
            case 4:
                return LawyerFaceCallActivity$mTRTCAVCallListener$1.isSameUserIdOnBusy(this.userId, (UserModel) obj);
            case 5:
                return LawyerFaceCallGrabbingActivity$mTRTCAVCallListener$1.isNoRespUser(this.userId, (UserModel) obj);
            case 6:
                return LawyerFaceCallGrabbingActivity$mTRTCAVCallListener$1.isBusyUser(this.userId, (UserModel) obj);
            case 7:
                return LawyerFaceCallGrabbingActivity$mTRTCAVCallListener$1.isLeftUser(this.userId, (UserModel) obj);
            default:
                return LawyerFaceCallGrabbingActivity$mTRTCAVCallListener$1.isRejectUser(this.userId, (UserModel) obj);
        }
    }
}
