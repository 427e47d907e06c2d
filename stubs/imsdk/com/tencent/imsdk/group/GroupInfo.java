// Stand-in for com.tencent.imsdk.group.GroupInfo (Tencent IM SDK): the group join option values.
package com.tencent.imsdk.group;

public class GroupInfo {
    public static final int GROUP_ADD_OPTION_FORBID = 0;
    public static final int GROUP_ADD_OPTION_NEED_AUTHENTICATION = 1;
    public static final int GROUP_ADD_OPTION_ANY = 2;
}
