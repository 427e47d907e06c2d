package com.alivc.auicommon.core.base;

import java.io.Serializable;

/**
 * 用户信息、用户账号、用户昵称、用户头像、用户角色等
 */
public class BusinessUserModel implements Serializable {
}
