// Stand-in for com.tencent.liteav.login.UserModel (TUICalling demo): a call party: IM id, name, avatar, and the app's lawyer and room fields.
package com.tencent.liteav.login;

import java.io.Serializable;

public class UserModel implements Serializable {
    public String phone;
    public String userId;
    public String userName;
    public String userAvatar;
    public int callType;
    public int roomId;
    public boolean isLawyer;
    public String lawyerId;
    public String lawyerFirmName;
    public String lawyerGoodRate;
    public String callLogId;
    public int callErrorNun;
}
