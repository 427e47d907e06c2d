/*
 * Shows a group's administrators in a five-column grid, followed by add and remove tiles, and
 * sends taps on a member to a popup, a lawyer page, a friend page or chat history. initView builds
 * the adapter and asks the presenter for the admin list. The presenter answers through
 * setGroupMemberList, which pads the list with null placeholders that the adapter draws as action
 * tiles. Those tiles open a member picker for a result, and a successful result reloads the list
 * and marks that the caller should refresh when this screen closes. The other presenter callbacks
 * in the MvpView contract are left empty here.
 */
package com.garrerix.ui.activity.im;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.garrerix.R;
import com.garrerix.callback.CheckSingleFriendCallback;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.mvp.GroupManagerCovenant;
import com.garrerix.mvp.GroupManagerPresenter;
import com.garrerix.popup.GroupChatPopup;
import com.garrerix.ui.activity.LawyerMessageActivity;
import com.garrerix.ui.activity.SearchWhetherFriendActivity;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.TypeChangeUtil;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.helper.IMLoginHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 群管理员增减页面
 */
public class GroupAdminActivity extends BaseMvpActivity<GroupManagerPresenter> implements GroupManagerCovenant.MvpView {

    private String groupId;
    private TextView mTvAdminDesc;
    /**
     * Admin cap: both the count label and the decision to show the add tile compare against it.
     */
    private int ADMIN_MAX_COUNT = 6;
    private GroupDetailEntity mDetailData;
    /**
     * Set once a picker returns RESULT_OK, so onBackPressed can tell the caller that the admin set
     * may have changed.
     */
    private boolean isRefreshGroupInfo;
    private RecyclerCommonAdapter<V2TIMGroupMemberFullInfo> mListAdapter;
    /**
     * Backing list shared with the adapter: the admin entries, then one or two null entries that
     * convert draws as the add and remove tiles.
     */
    private List<V2TIMGroupMemberFullInfo> mGroupMemberList = new ArrayList<>();
    /**
     * Comma-joined admin user IDs with a trailing comma, such as "a,b,". It is rebuilt on every
     * list update.
     */
    private StringBuilder memberIds = new StringBuilder();

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // getExtras() is dereferenced directly, so the launching intent must carry extras with a
        // "groupId" string and a serializable "detail".
        groupId = getIntent().getExtras().getString("groupId");
        mDetailData = (GroupDetailEntity) getIntent().getExtras().getSerializable("detail");
    }

    @Override
    public int getLayout() {
        return R.layout.activity_group_admin;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mTvAdminDesc = findViewById(R.id.tv_admin_count);
        RecyclerView rvGroupMember = findViewById(R.id.rv_list);
        // Five columns, so three admins plus the add and remove tiles fill exactly one row.
        rvGroupMember.setLayoutManager(new GridLayoutManager(GroupAdminActivity.this, 5));
        mListAdapter = new RecyclerCommonAdapter<V2TIMGroupMemberFullInfo>(this, R.layout.item_gorup_chat, mGroupMemberList) {
            @Override
            public void convert(RecyclerViewHolder holder, V2TIMGroupMemberFullInfo item, int position) {
                // A null item is a placeholder tile. Its role depends on its position relative to
                // the end of the list, not on the item itself.
                if (item == null) {
                    // setGroupMemberList adds a second null only when there are fewer than six
                    // admins. With 3 admins the list has 5 entries, size-2 = 3 < 6, position 3
                    // becomes "add" and position 4 becomes "remove". With exactly 6 admins there
                    // are 7 entries, and only position 6 is null, which falls to the remove case.
                    if (mGroupMemberList.size() - 2 < ADMIN_MAX_COUNT) {
                        if (position == mGroupMemberList.size() - 2) {
                            //添加按钮
                            Glide.with(GroupAdminActivity.this)
                                    .load(com.garrerix.iresource.R.mipmap.group_add_user)
                                    .into((ImageView) holder.getView(R.id.riv_img));
                            // Type 1 makes itemClick open the picker with request code 1003.
                            holder.getView(R.id.ll_layout).setOnClickListener(new DebouncingOnClickListener() {
                                @Override
                                public void doClick(View v) {
                                    itemClick(null, 1);
                                }
                            });
                        } else if (position == mGroupMemberList.size() - 1) {
                            Glide.with(GroupAdminActivity.this)
                                    .load(com.garrerix.iresource.R.mipmap.group_del_user)
                                    .into((ImageView) holder.getView(R.id.riv_img));
                            holder.getView(R.id.ll_layout).setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View view) {
                                    itemClick(null, 2);
                                }
                            });
                        }
                    } else {
                        if (position == mGroupMemberList.size() - 1) {
                            Glide.with(GroupAdminActivity.this)
                                    .load(com.garrerix.iresource.R.mipmap.group_del_user)
                                    .into((ImageView) holder.getView(R.id.riv_img));
                            holder.getView(R.id.ll_layout).setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View view) {
                                    itemClick(null, 2);
                                }
                            });
                        }
                    }
                } else {
                    String img = item.getFaceUrl();
                    // Relative face paths get a fixed base URL prepended, and full URLs are used
                    // as they are.
                    if (!img.startsWith("http")) {
                        img = "https://files.example/uploads/" + img;
                    }
                    GlideUtil.loadImageViewCrop(GroupAdminActivity.this, img, (ImageView) holder.getView(R.id.riv_img), com.garrerix.iresource.R.drawable.logo, com.garrerix.iresource.R.drawable.logo);
                    // Label priority is friend remark, then group name card, then nickname.
                    holder.setText(R.id.tv_name, TextUtils.isEmpty(item.getFriendRemark()) ? (TextUtils.isEmpty(item.getNameCard()) ? item.getNickName() : item.getNameCard()) : item.getFriendRemark());
                    holder.setOnClickListener(R.id.ll_layout, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            itemClick(item, 0);
                        }
                    });
                }
            }
        };
        rvGroupMember.setAdapter(mListAdapter);
        // The first load happens once the adapter is attached, so the callback always has an
        // adapter to notify.
        if (mvpPresenter != null) {
            mvpPresenter.getGroupAdminMember(groupId);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the two picker request codes from itemClick trigger a reload, and only when the
        // picker reports RESULT_OK.
        if (requestCode == 1003 || requestCode == 1002) {
            if (resultCode == RESULT_OK) {
                isRefreshGroupInfo = true;
                if (mvpPresenter != null)
                    mvpPresenter.getGroupAdminMember(groupId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set only after a successful add or remove. Otherwise the caller gets the
        // default result.
        if (isRefreshGroupInfo) {
            this.setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onDestroy() {

        try {
            // Any exception from hide() is printed and swallowed, so super.onDestroy() still runs.
            hide();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * type 1 and type 2 open GroupAddUserActivity. Any other type treats the item as a tapped
     * member.
     */
    private void itemClick(V2TIMGroupMemberFullInfo item, int type) {
        if (type == 1) {
            // Request 1003 passes isAddAdmin 0 with empty "ids".
            startActivityForResult(GroupAddUserActivity.class, 1003, new BundleBuilder().putString("groupId", groupId)
                    .putInt("fromType", 2).putInt("isAddAdmin", 0).putString("ids", "").create());
        } else if (type == 2) {
            // Request 1002 passes isAddAdmin 1 with empty "ids". Both codes are handled in
            // onActivityResult.
            startActivityForResult(GroupAddUserActivity.class, 1002, new BundleBuilder().putString("groupId", groupId)
                    .putInt("fromType", 2).putInt("isAddAdmin", 1).putString("ids", "").create());
        } else {
            clickMember(item);
        }
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setGroupMemberList(List<V2TIMGroupMemberFullInfo> list) {
        // The list is cleared and refilled rather than replaced, because the adapter holds this
        // same list instance.
        mGroupMemberList.clear();
        mGroupMemberList.addAll(list);
        // The first placeholder is always appended. A second one is added only when there is room
        // for another admin, which gives convert its add/remove layout.
        mGroupMemberList.add(null);
        if (list.size() < ADMIN_MAX_COUNT) {
            mGroupMemberList.add(null);
        }
        mListAdapter.notifyDataSetChanged();
        memberIds = new StringBuilder();
        for (V2TIMGroupMemberFullInfo memberInfo : list) {
            memberIds.append(memberInfo.getUserID());
            memberIds.append(",");
        }
        // The label is formatted with the current count and the cap, for example 3 and 6.
        mTvAdminDesc.setText(getString(com.garrerix.iresource.R.string.group_content_admin_count, list.size(), ADMIN_MAX_COUNT));
    }

    /**
     * 点击成员
     */
    private void clickMember(V2TIMGroupMemberFullInfo item) {
        // The method does nothing until the IM login has a login ID.
        if (TextUtils.isEmpty(IMLoginHelper.getInstance().getIMLoginInfo().getLoginId())) {
            return;
        }
        // Member routing reads the IM custom fields "owner_type" and "id". A member with neither
        // field is ignored.
        Map<String, byte[]> customInfo = item.getCustomInfo();
        if (customInfo == null) {
            return;
        }
        byte[] owner_type = customInfo.get("owner_type");
        byte[] id = customInfo.get("id");
        if (owner_type == null && id == null) {
            return;
        }
        // A member whose "id" field converts to a non-zero int gets a popup showing the nickname
        // and the "profiles" field, and no further routing.
        if (id != null && TypeChangeUtil.byteArrayToInt(id) != 0) {
            new GroupChatPopup(GroupAdminActivity.this, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                    .setContent(item.getNickName(), TypeChangeUtil.byteArrayToString(customInfo.get("profiles")))
                    .showPopupWindow();
            return;
        }

        LawyerInfoBean entity = new LawyerInfoBean();
        entity.setId(item.getUserID());
        entity.setImg(item.getFaceUrl());
        entity.setName(item.getNickName());

        // A missing owner_type becomes "", which fails every comparison below and lands in the
        // plain-user branch unless the user ID contains "KF".
        String owner_type_value = owner_type == null ? "" : new String(owner_type);
        // owner_type "2", or any user ID containing "KF", opens the lawyer page with this group's
        // detail and ID.
        if (owner_type_value.equals("2") || item.getUserID().contains("KF")) {
            //律师
            startActivity(LawyerMessageActivity.class, new BundleBuilder()
                    .putSerializable("lawyerInfo", entity)
                    .putSerializable("detail", mDetailData)
                    .putString("groupId", groupId)
                    .create());
        } else if (owner_type_value.equals("1") || owner_type_value.equals("3")) {
            //无权查看
            showToast("您无法查看用户信息");
        } else {
            //用户
            final UserSearchFriendEntity friendEntity = new UserSearchFriendEntity();
            friendEntity.setId(item.getUserID());
            friendEntity.setIm_id(item.getUserID());
            friendEntity.setName(item.getNickName());
            friendEntity.setAvatar(item.getFaceUrl());

            // For other members, the activity that opens depends on an asynchronous friend check,
            // so nothing opens until the callback arrives.
            IMMessageManager.getInstances().checkSingleFriend(item.getUserID() + "", new CheckSingleFriendCallback() {
                @Override
                public void onSuccess(String fromUserId, boolean isFriend) {
                    // Friends open SearchWhetherFriendActivity with the prepared entity.
                    if (isFriend) {
                        startActivity(SearchWhetherFriendActivity.class, new BundleBuilder()
                                .putSerializable("friendList", friendEntity)
                                .create());
                    } else {
                        // For non-friends, the current user's ID comes from stored auth info, or
                        // "" if there is none. It is passed as both "fromUid" and "userId" to the
                        // chat history screen.
                        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                        String userId = "";
                        if (authInfo != null) {
                            userId = authInfo.getId();
                        }
                        startActivity(SingleChatHistoryActivity.class, new BundleBuilder()
                                .putString("fromUid", userId)
                                .putString("search_target_uid", friendEntity.getId() + "")
                                .putString("toUid", friendEntity.getId() + "")
                                .putString("userId", userId)
                                .putBoolean("isChat", true)
                                .create());
                    }
                }

                @Override
                public void onError(String message) {
                    // A failed friend check only shows its message, and no screen opens.
                    showToast(message);
                }
            });
        }
    }

    @Override
    public void dismissGroupResult(boolean isSuccess) {

    }

    @Override
    public void setGroupAddOpt(boolean isOk, boolean canAdd) {

    }

    @Override
    public void setTitleBar() {
        // The title text is set here, and the listener below sends the title-bar tap through
        // onBackPressed so that the refresh result is still set.
        titleBar.y("群管理员");
        titleBar.q(SizeUtils.dp2px(20));
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                onBackPressed();
            }
        });
    }


    @Override
    public void setGroupInfo(V2TIMGroupInfo iMGroupInfo) {

    }

    @Override
    public GroupManagerPresenter createPresenter() {
        // The presenter gets this activity as its view. Its callbacks, such as setGroupMemberList,
        // drive the grid.
        return new GroupManagerPresenter(this);
    }

}
