/*
 * Holds one in-memory list of UserSearchFriendEntity items that callers append to, read and empty
 * through the shared instance.
 */
package com.belratro.common.helper;

import com.belratro.common.entity.UserSearchFriendEntity;

import java.util.ArrayList;
import java.util.List;

public class MailHelper {
    private static final String TAG = MailHelper.class.getSimpleName();
    private static volatile MailHelper instance;
    private List<UserSearchFriendEntity> mSearchFriendEntityList;

    /**
     * A public constructor, so an instance built here has its own list, separate from
     * getInstance().
     */
    public MailHelper(){
        mSearchFriendEntityList = new ArrayList<>();
    }

    public static MailHelper getInstance(){
        if(instance == null){
            synchronized (MailHelper.class){
                if(instance == null){
                    instance = new MailHelper();
                }
            }
        }
        return instance;
    }

    public void setMailListData(List<UserSearchFriendEntity> friendEntityList){
        // Appends rather than replaces, so loading the same data twice without clearData
        // duplicates entries; a null argument throws.
        mSearchFriendEntityList.addAll(friendEntityList);
    }

    public List<UserSearchFriendEntity> getMailData(){
        // Returns the live list itself, so caller changes alter the shared contents.
        return mSearchFriendEntityList;
    }

    public void clearData(){
        mSearchFriendEntityList.clear();
    }
}
