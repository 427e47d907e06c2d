/*
 * Shows the current user's friends in the IM UI kit contact list and opens a profile screen for a
 * tapped friend. A tap remembers the contact and asks the presenter for that user's server record.
 * The success callback builds a UserSearchFriendEntity from server data, and the failure callback
 * builds one from the remembered contact. Both pass it to SearchWhetherFriendActivity under
 * "friendList". The list reloads on every resume, and a BackHomeEvent on the EventBus closes the
 * screen.
 */
package com.garrerix.ui.activity.im;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.garrerix.R;
import com.garrerix.entity.user.ImUserInfo;
import com.garrerix.mvp.MyFriendCovenant;
import com.garrerix.mvp.MyFriendPresenter;
import com.garrerix.ui.activity.SearchWhetherFriendActivity;
import com.garrerix.utils.http.IMHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.event.BackHomeEvent;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.SerializableSpTools;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;
import com.tencent.qcloud.tim.uikit.modules.search.SearchMainActivity;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class MyFriendActivity extends BaseMvpActivity<MyFriendPresenter> implements MyFriendCovenant.MvpView {
    private RecyclerCommonAdapter<String> mListAdapter;

    ContactLayout contact_layout;

    /**
     * Contact from the latest tap, kept so the failure callback can still open a profile from
     * local list data.
     */
    private ContactItemBean clickItemBean;

    private LinearLayout mEmpty;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * 关闭当前页面，直接返回页方法
     */
    @Subscribe
    public void closeFinish(BackHomeEvent event) {
        finish();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_my_friend;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mEmpty = findViewById(R.id.empty_layout);
        contact_layout = findViewById(R.id.contact_layout);
        contact_layout.getTitleBar().setVisibility(View.GONE);
        contact_layout.getContactListView().setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onDataChange(List<ContactItemBean> mDataList) {
                // The empty placeholder shows when the list is null or has zero items.
                mEmpty.setVisibility(mDataList == null || mDataList.size() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                if (authInfo != null) {
                    String uId = TextUtils.isEmpty(authInfo.getFw_id()) ? authInfo.getId() : authInfo.getFw_id();
                }
                // Builds the request parts for the server lookup, keyed by the tapped contact's IM
                // id.
                Map<String, RequestBody> imUserInfo = IMHttpUtils.getImUserInfo(contact.getId());
                // Stored before the request is sent, because onGetImUserInfoFail reads it.
                clickItemBean = contact;
                mvpPresenter.getImUserInfo(imUserInfo);
            }
        });
        findViewById(R.id.rl_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shared search screen with searchType 1.
                startActivity(SearchMainActivity.class, new BundleBuilder().putInt("searchType", 1).create());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user comes back from a screen
        // opened here.
        loadData();
    }

    private void loadData() {
        contact_layout.initDefault(1);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("我的好友");
        titleBar.C(18);
        titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
        titleBar.A(true);
    }

    @Override
    public MyFriendPresenter createPresenter() {
        return new MyFriendPresenter(this);
    }

    @Override
    public void onGetImUserInfoSuccess(BaseModel<ImUserInfo> baseModel) {
        // Null data counts as "friend not found" and shows a toast instead of navigating.
        if (baseModel.getData() != null) {
            UserSearchFriendEntity userSearchFriendEntity = new UserSearchFriendEntity();
            // The server returns a relative avatar path, which is appended to a fixed base
            // address.
            userSearchFriendEntity.setAvatar("https://files.example/uploads/" + baseModel.getData().getAvatar());
            // Uses fw_id when it is non-empty and otherwise falls back to originId.
            userSearchFriendEntity.setKf_id(TextUtils.isEmpty(baseModel.getData().getFw_id()) ? baseModel.getData().getOriginId() : baseModel.getData().getFw_id());
            userSearchFriendEntity.setName(baseModel.getData().getName());
            userSearchFriendEntity.setDistrict(baseModel.getData().getDistrict_name());
            userSearchFriendEntity.setCity(baseModel.getData().getCity_name());
            userSearchFriendEntity.setGender(baseModel.getData().getGender());
            userSearchFriendEntity.setProvince(baseModel.getData().getProvince_name());
            userSearchFriendEntity.setPhone(baseModel.getData().getPhone());
            userSearchFriendEntity.setIm_id(baseModel.getData().getIm_id());
            userSearchFriendEntity.setOriginId(baseModel.getData().getOriginId());
            startActivity(SearchWhetherFriendActivity.class, new BundleBuilder()
                    .putSerializable("friendList", userSearchFriendEntity)
                    .create());
        } else {
            showToast("查找不到好友信息");
        }
    }

    @Override
    public void onGetImUserInfoFail() {
        // Without a remembered contact the failure is silent.
        if (clickItemBean != null) {
            UserSearchFriendEntity userSearchFriendEntity = new UserSearchFriendEntity();
            userSearchFriendEntity.setAvatar(clickItemBean.getAvatarurl());
            // kf_id is filled only when the contact id contains "KF", otherwise it is an empty
            // string.
            userSearchFriendEntity.setKf_id(clickItemBean.getId().contains("KF") ? clickItemBean.getId() : "");
            userSearchFriendEntity.setId(clickItemBean.getId());
            // Display name prefers the contact's remark and falls back to the nickname.
            userSearchFriendEntity.setName(TextUtils.isEmpty(clickItemBean.getRemark()) ? clickItemBean.getNickname() : clickItemBean.getRemark());
            userSearchFriendEntity.setPhone(clickItemBean.getPhoneNumber());
            userSearchFriendEntity.setIm_id(clickItemBean.getId());
            startActivity(SearchWhetherFriendActivity.class, new BundleBuilder().putSerializable("friendList", userSearchFriendEntity).create());
        }
    }
}
