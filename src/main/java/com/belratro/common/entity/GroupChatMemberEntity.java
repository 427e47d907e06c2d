/*
 * Holds a list of V2TIMGroupMemberFullInfo and, separately, builds one such object from a
 * GroupMemberInfo by reflection; getInfoMember neither reads nor changes the stored list.
 */
package com.belratro.common.entity;

import com.tencent.imsdk.group.GroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

public class GroupChatMemberEntity implements Serializable {

    private List<V2TIMGroupMemberFullInfo> listDatas;

    public V2TIMGroupMemberFullInfo getInfoMember(GroupMemberInfo memberInfo){
        try {
            V2TIMGroupMemberFullInfo data = new V2TIMGroupMemberFullInfo();
            Class<?> superClass = V2TIMGroupMemberFullInfo.class.getSuperclass();
            // getDeclaredMethod searches only the direct superclass and also finds non-public
            // methods, so the method must be declared there, not further up, and must take exactly
            // a GroupMemberInfo.
            Method m = superClass.getDeclaredMethod("setGroupMemberInfo", GroupMemberInfo.class);
            // Needed because the method may not be public; without it, invoke throws
            // IllegalAccessException.
            m.setAccessible(true);
            m.invoke(data,memberInfo);
            m.setAccessible(false);
            return data;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Reached after any of the three caught reflection failures. The caller gets an empty new
        // instance, never null, and the only sign of failure is a printed stack trace.
        return new V2TIMGroupMemberFullInfo();
    }

    public List<V2TIMGroupMemberFullInfo> getListDatas() {
        return listDatas;
    }

    public void setListDatas(List<V2TIMGroupMemberFullInfo> listDatas) {
        this.listDatas = listDatas;
    }
}
