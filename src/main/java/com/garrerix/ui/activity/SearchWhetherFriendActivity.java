/*
 * Shows the profile of a user found by search, read from the "friendList" intent extra, and lets
 * the viewer either chat with that user or start a friend request. initView binds the views and
 * calls getUserInfo. getUserInfo asks the IM friendship manager for the user's info and, without
 * waiting for the answer, runs searchCheckFriend, which sets mIsSend and the send button's label.
 * The profile callback fills in the name, gender icon, address and avatar, then asks the presenter
 * for the business card; onBusinessCardSuccess turns that card into a signature and up to four
 * thumbnails. A click on the send row opens ChatActivity or asks the presenter whether adding is
 * allowed; canFriendAdd then opens ApplyFriendActivity, and when that returns RESULT_OK this
 * screen also finishes with RESULT_OK.
 */
package com.garrerix.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.event.util.FileTypeUtil;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.app.AppApplication;
import com.garrerix.callback.CheckSingleFriendCallback;
import com.garrerix.entity.BusinessCardEntity;
import com.garrerix.entity.CircleContentBean;
import com.garrerix.im.chat.ChatActivity;
import com.garrerix.iresource.R;
import com.garrerix.mvp.ApplyFriendCovenant;
import com.garrerix.mvp.ApplyFriendPresenter;
import com.garrerix.ui.activity.im.ApplyFriendActivity;
import com.garrerix.utils.IMMessageManager;
import com.garrerix.utils.http.BusinessCircleHttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.adapter.AbsCommonAdapter;
import com.belratro.common.adapter.AbsViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.UserSearchFriendEntity;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.LargeParamsUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonSlidingGridView;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Description:搜索用户是否是好友
 */

public class SearchWhetherFriendActivity extends BaseMvpActivity<ApplyFriendPresenter> implements ApplyFriendCovenant.MvpView, View.OnClickListener {


    /**
     * These four views are bound in initView and written later from the IM profile callback, so
     * they must be bound before getUserInfo is called.
     */
    TextView tv_name;
    TextView tv_name_content;
    TextView tv_address;
    RoundedImageView riv_img;
    private TextView tv_sign;
    private NonSlidingGridView nsrv_list;
    /**
     * Holds image URLs for the grid; onBusinessCardSuccess replaces its list in place and then
     * notifies the adapter.
     */
    private AbsCommonAdapter<String> mImgsAdapter;

    private TextView tv_send;
    private ImageView iv_send;
    /**
     * Written only by searchCheckFriend's success callback and false until then, so a click before
     * the check answers takes the add-friend branch.
     */
    private boolean mIsSend;//是否是发消息

    /**
     * Null when the intent has no extras; getUserInfo then requests an empty id list, and
     * searchCheckFriend returns without checking.
     */
    private UserSearchFriendEntity mUserSearchFriendEntity;
    private LinearLayout ll_business;
    /**
     * Set from the first result of getFriendsInfo and null until that call succeeds; onClick falls
     * back to the search entity while it is null.
     */
    private V2TIMFriendInfo mUserData;

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.activity_search_whether_friend;
    }


    @Override
    public ApplyFriendPresenter createPresenter() {
        return new ApplyFriendPresenter(this);
    }

    @Override
    public void beforeSetView() {
        if (getIntent().getExtras() != null) {
            // canFriendAdd passes the entity on to ApplyFriendActivity under this same key.
            mUserSearchFriendEntity = (UserSearchFriendEntity) getIntent().getExtras().getSerializable("friendList");
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.q(SizeUtils.dp2px(20));
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        tv_name = findViewById(com.garrerix.R.id.tv_name);
        tv_name_content = findViewById(com.garrerix.R.id.tv_name_content);
        tv_address = findViewById(com.garrerix.R.id.tv_address);
        riv_img = findViewById(com.garrerix.R.id.riv_img);


        tv_sign = findViewById(com.garrerix.R.id.tv_sign);
        nsrv_list = findViewById(com.garrerix.R.id.nsrv_list);
        //发送消息
        tv_send = findViewById(com.garrerix.R.id.tv_send);
        iv_send = findViewById(com.garrerix.R.id.iv_send);
        ll_business = findViewById(com.garrerix.R.id.ll_business);

        // Each cell loads its string as a cropped image, with shape_square as both placeholder and
        // error image, so the empty string used for an empty card shows only that shape.
        nsrv_list.setAdapter(mImgsAdapter = new AbsCommonAdapter<String>(this, com.garrerix.R.layout.item_card, new ArrayList<>()) {
            @Override
            public void convert(AbsViewHolder helper, String item, int position) {
                GlideUtil.loadImageViewCrop(SearchWhetherFriendActivity.this, item, (ImageView) helper.getView(com.garrerix.R.id.iv_img), com.garrerix.R.drawable.shape_square, com.garrerix.R.drawable.shape_square);
            }
        });
        // The grid is for display only; these three calls stop its cells from reacting to touches.
        nsrv_list.setClickable(false);//禁止点击事件
        nsrv_list.setEnabled(false);
        nsrv_list.setPressed(false);

        findViewById(com.garrerix.R.id.ll_send).setOnClickListener(this);
        findViewById(com.garrerix.R.id.ll_business).setOnClickListener(this);
        //查看用户头像
        riv_img.setOnClickListener(new ClickUtils.OnDebouncingClickListener() {
            @Override
            public void onDebouncingClick(View view) {
                // The viewer opens only when the search entity has a non-empty avatar, and it gets
                // a one-item list starting at position 0.
                if (!TextUtils.isEmpty(mUserSearchFriendEntity.getAvatar())) {
                    ArrayList<String> imgList = new ArrayList<>();
                    imgList.add(mUserSearchFriendEntity.getAvatar());
                    startActivity(MorePhotoActivity.class, new BundleBuilder()
                            .putSerializableList("listData", imgList)
                            .putInt("position", 0)
                            .create());
                }
            }
        });
        // Called last because its callbacks write to the views bound above.
        getUserInfo();

    }

    /**
     * 获取用户信息
     */
    private void getUserInfo() {

        ArrayList<String> list = new ArrayList<>();
        if (mUserSearchFriendEntity != null) {
            // At most one id is requested, which is why onSuccess reads only the first result.
            list.add(mUserSearchFriendEntity.getIm_id());
        }
        V2TIMManager.getFriendshipManager().getFriendsInfo(list, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onError(int code, String desc) {
                LoggerUtil.i("app", "错误：" + code + desc);
            }

            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                if (v2TIMFriendInfoResults != null && v2TIMFriendInfoResults.size() > 0) {
                    mUserData = v2TIMFriendInfoResults.get(0).getFriendInfo();
                    // The text is set and the view is then hidden, so nothing of it shows on
                    // screen.
                    tv_name_content.setText(getString(R.string.no_pause_msg));
                    tv_name_content.setVisibility(View.GONE);
                    //优先客户备注-IM昵称-搜索结果名称
                    String nickName;
                    // Name choice example: remark "Boss" with nickname "Tom" shows "Boss"; an
                    // empty remark shows "Tom"; if both are empty, the search entity's name is
                    // shown.
                    if (!TextUtils.isEmpty(mUserData.getFriendRemark())) {
                        nickName = mUserData.getFriendRemark();
                    } else if (!TextUtils.isEmpty(mUserData.getUserProfile().getNickName())) {
                        nickName = mUserData.getUserProfile().getNickName();
                    } else {
                        nickName = mUserSearchFriendEntity.getName();
                    }
                    tv_name.setText(nickName);
                    // setSexIcon picks the woman icon for gender 2 and the man icon for any other
                    // value.
                    setSexIcon(tv_name, mUserData == null ? 1 : mUserData.getUserProfile().getGender());

                    //IM没有地址信息，使用BM返回的
                    if (mUserData.getUserProfile().getCustomInfo().get("address") != null) {
                        // An address key that is present but empty falls back to the search
                        // entity's province, city and district, joined by en spaces; for example
                        // "A", "B" and "C" give "A B C", formatted into area_content.
                        String address = new String(mUserData.getUserProfile().getCustomInfo().get("address"));
                        if (address.length() == 0) {//IM设置地址为空，存入null值
                            if (null != mUserSearchFriendEntity) {
                                tv_address.setText(String.format(getString(R.string.area_content), mUserSearchFriendEntity.getProvince() + "\u2002" + mUserSearchFriendEntity.getCity() + "\u2002" + mUserSearchFriendEntity.getDistrict()));
                            } else {
                                tv_address.setText(getString(R.string.no_area_content));
                            }
                        } else {
                            tv_address.setText(String.format(getString(R.string.area_content), address));
                        }
                    } else {
                        // With no address key and no search entity, tv_address keeps whatever the
                        // layout set.
                        if (null != mUserSearchFriendEntity) {
                            tv_address.setText(String.format(getString(R.string.area_content), mUserSearchFriendEntity.getProvince() + "\u2002" + mUserSearchFriendEntity.getCity() + "\u2002" + mUserSearchFriendEntity.getDistrict()));
                        }
                    }

                    //优先IM头像
                    String face_url = mUserData.getUserProfile().getFaceUrl();
                    if (!TextUtils.isEmpty(face_url)) {//传了头像，相对路径补全地址
                        if (!face_url.startsWith("http")) {
                            face_url = "https://files.example/uploads/" + face_url;
                        }
                    } else {//没有传头像
                        face_url = "";
                    }
                    //BM头像
                    if (TextUtils.isEmpty(face_url)) {
                        String avatar = mUserSearchFriendEntity.getAvatar();
                        if (!TextUtils.isEmpty(avatar)) {
                            if (!avatar.startsWith("http")) {
                                face_url = "https://files.example/uploads/" + avatar;
                            } else {
                                face_url = avatar;
                            }
                        }
                    }
                    // Skips the image load for a screen that is already closing.
                    if (!isFinishing()) {
                        if (!TextUtils.isEmpty(face_url)) {
                            // The default user image is used as placeholder and error image; with
                            // no URL at all, it is loaded directly.
                            GlideUtil.loadImageViewCrop(SearchWhetherFriendActivity.this, face_url, riv_img, R.mipmap.defalut_user, R.mipmap.defalut_user);
                        } else {
                            Glide.with(SearchWhetherFriendActivity.this).load(R.mipmap.defalut_user).into(riv_img);
                        }
                    }
                    //获取商业名片信息
                    if (mUserData != null) {
                        // Every "SERVICE_" and then every "KF" is removed from the IM user id
                        // before the request; for example "SERVICE_KF42" becomes "KF42" and then
                        // "42".
                        Map<String, RequestBody> businessCard = BusinessCircleHttpUtils.businessCard(mUserData.getUserID().replaceAll("SERVICE_", "").replaceAll("KF", ""));
                        if (null != mvpPresenter) mvpPresenter.businessCard(businessCard);
                    }
                }
            }
        });

        // Called right after the profile request is sent, not from its callback, so the two
        // lookups run on their own and can finish in either order.
        searchCheckFriend();
    }

    /**
     * 搜索查询是否是好友
     */
    private void searchCheckFriend() {
        if (mUserSearchFriendEntity == null) {
            return;
        }
        // The check goes through IMMessageManager, and its callbacks only change the send row's
        // text, icon and mIsSend.
        IMMessageManager.getInstances().checkSingleFriend(mUserSearchFriendEntity.getIm_id(), new CheckSingleFriendCallback() {
            @Override
            public void onError(String err) {
                showToast(err);
            }

            @Override
            public void onSuccess(String result, boolean success) {
                //对方已是我的好友
                if (getString(R.string.have_friend).equals(result)) {
                    if (!success) {
                        tv_send.setText(getString(R.string.send_msg));
                        iv_send.setVisibility(View.VISIBLE);
                        mIsSend = true;
                    } else {//对方在我的黑名单里
                        tv_send.setText(getString(R.string.add_mail_list));
                        iv_send.setVisibility(View.GONE);
                        mIsSend = false;
                    }
                } else {//对方不是我的好友
                    tv_send.setText(getString(R.string.add_mail_list));
                    iv_send.setVisibility(View.GONE);
                    mIsSend = false;
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the send row and the business row are registered with this listener.
        if (v.getId() == com.garrerix.R.id.ll_send) {
            if (null != mUserSearchFriendEntity) {
                if (mIsSend) {
                    ChatInfo chatInfo = new ChatInfo();
                    // The chat id and name come from the IM profile loaded in getUserInfo, or
                    // from the search entity while that profile is not loaded.
                    chatInfo.setId(mUserData != null ? mUserData.getUserID() : mUserSearchFriendEntity.getIm_id());
                    chatInfo.setChatName(mUserData != null ? mUserData.getUserProfile().getNickName() : mUserSearchFriendEntity.getName());
                    chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                    // The ChatInfo is not put in the bundle. It is handed over through
                    // LargeParamsUtil under "chatInfo" before startActivity, so it is in place
                    // when ChatActivity opens.
                    Intent intent = new Intent(AppApplication.getInstances(), ChatActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("backToMain", false);
                    LargeParamsUtil.pushParams("chatInfo", chatInfo);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } else {
                    //先判断好友是否可以添加
                    AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                    //不能添加自己为好友-判断拦截IM_ID
                    if (authInfo.getId().equals(mUserSearchFriendEntity.getId())) {
                        ToastUtil.toastShortMessage(getString(R.string.friend_add_self_error));
                        return;
                    }
                    // The request carries the viewer's fw id and id and the target's IM id; the
                    // presenter's answer comes back in canFriendAdd.
                    Map<String, RequestBody> checkFriendAdd = IMHttpUtils.getCheckFriendAdd(authInfo.getFw_id(), authInfo.getId(), mUserSearchFriendEntity.getIm_id());
                    if (null != mvpPresenter) mvpPresenter.checkFriendAdd(checkFriendAdd);
                }

            }

        } else if (v.getId() == com.garrerix.R.id.ll_business) {
            // 好友的商业圈
            startBusinessCircle();
        }
    }

    /**
     * 男女显示不同图片
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    private void setSexIcon(TextView textView, int gender) {
        // Bounds are set to the drawable's minimum size because setCompoundDrawables uses the
        // bounds it is given; the icon sits to the right of the name with 10 px padding.
        Drawable drawable = getResources().getDrawable(gender == 2 ? R.drawable.role_woman : R.drawable.role_man);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        //给标题添加位置
        textView.setCompoundDrawablePadding(10);
        textView.setCompoundDrawables(null, null, drawable, null);
    }

    /**
     * This presenter callback and the next one have no action on this screen.
     */
    @Override
    public void onFriendAddSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void onAddFriendPushSuccess(BaseModel<Object> baseModel) {

    }

    @Override
    public void canFriendAdd(boolean canAdd) {
        if (canAdd) {
            // Request code 1005 is matched in onActivityResult. "fw" is true when the entity has a
            // non-empty kf_id.
            startActivityForResult(ApplyFriendActivity.class, 1005, new BundleBuilder()
                    .putString("friendId", mUserSearchFriendEntity.getIm_id())
                    .putBoolean("fw", !TextUtils.isEmpty(mUserSearchFriendEntity.getKf_id()))
                    .putSerializable("friendList", mUserSearchFriendEntity)
                    .create());
        } else {
            ToastUtil.toastShortMessage(getString(R.string.no_can_user_friend));
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1005 with RESULT_OK closes this screen; a cancel leaves the profile open.
        if (requestCode == 1005) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, new Intent());
                finish();

            }
        }
    }

    @Override
    public void onBusinessCardSuccess(BaseModel<BusinessCardEntity> baseModel) {
        if (baseModel.getData() != null) {
            tv_sign.setText(baseModel.getData().getEnterprise_circle_autograph());
            ArrayList<String> arrayList = new ArrayList<>();
            // Each entry's media_content is a comma-separated list of file names, and its type is
            // judged from the whole string. Images add every prefixed URL, videos add only the
            // first URL with the snapshot query, and other types add nothing.
            if (baseModel.getData().getContent().size() > 0) {
                for (CircleContentBean circleContentBean : baseModel.getData().getContent()) {
                    int type = FileTypeUtil.getFileType(circleContentBean.getMedia_content());
                    String[] file = circleContentBean.getMedia_content().split(",");
                    ArrayList<String> fileArray = new ArrayList<>();
                    for (String s : file) {
                        fileArray.add("https://files.example/uploads/" + s);
                    }
                    if (type == FileTypeUtil.FILE_TYPE_IMAGE) {//图片
                        arrayList.addAll(fileArray);
                    } else if (type == FileTypeUtil.FILE_TYPE_VIDEO) {//视频取首帧截图
                        if (fileArray.size() > 0) {
                            arrayList.add(fileArray.get(0) + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,m_fast");
                        }
                    }
                }
                // Keeps the first four URLs in order; for example three image files followed by
                // two videos give five URLs, and the grid shows the three images and the first
                // video snapshot.
                ArrayList<String> showData = new ArrayList<>();
                for (String s : arrayList) {
                    if (showData.size() >= 4) {//最多显示四个
                        break;
                    }
                    showData.add(s);
                }
                mImgsAdapter.getDatas().clear();
                mImgsAdapter.getDatas().addAll(showData);
                mImgsAdapter.notifyDataSetChanged();
            } else {//默认放一张图片，不然显示很长
                mImgsAdapter.getDatas().clear();
                mImgsAdapter.getDatas().add("");
                mImgsAdapter.notifyDataSetChanged();
            }
            // The grid is visible whenever content is non-empty, even if every entry is neither
            // image nor video and the list is empty.
            nsrv_list.setVisibility(baseModel.getData().getContent().size() > 0 ? View.VISIBLE : View.INVISIBLE);

        }
    }

    /**
     * 跳转商业圈
     */
    private void startBusinessCircle() {
        // isUser is 0 when the logged-in user's originId equals the entity's and 1 otherwise;
        // user_id is the originId, although the guard checks getId.
        if (mUserSearchFriendEntity.getId() != null) {
            startActivity(MyBusinessCircleActivity.class, new BundleBuilder().putInt("isUser", !SerializableSpTools.getAuthInfo().getOriginId().equals(mUserSearchFriendEntity.getOriginId()) ? 1 : 0)
                    .putString("user_id", mUserSearchFriendEntity.getOriginId())
                    .create());
        }
    }

}
