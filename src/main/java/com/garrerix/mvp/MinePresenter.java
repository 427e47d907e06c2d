/*
 * Presenter for the profile screen. Two requests load user and membership info through the
 * resetAppStores and addSubscription path, and three methods hand fixed menu lists to the view.
 * updateUser fills widgets and the menu adapter from a loaded profile. It also copies profile
 * fields into the stored AuthInfo and saves it back, so later reads from SerializableSpTools see
 * the new values.
 */
package com.garrerix.mvp;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.garrerix.entity.MineEntity;
import com.garrerix.iresource.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.MineMenuEntity;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.picture.GlideUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MinePresenter extends BasePresenter<MineCovenant.MvpView, MineCovenant.MvpStores> implements MineCovenant.Presenter {

    public MinePresenter(MineCovenant.MvpView view) {
        attachView(view);
    }

    @Override
    public void getUserInfo(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getUserInfo(params), new ApiCallback<BaseModel<MineEntity>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<MineEntity> model) {

                // Status 1 reaches the view with isMore set to true. Status 2 and any other status
                // become failures, and String.valueOf turns a null server message into the text
                // "null".
                if (model.getStatus() == 1 ) {
                    mvpView.onGetUserInfo(model, true);
                } else if (model.getStatus() == 2) {
                    onFailure(model.getStatus(), "参数错误");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures surface only as a toast, and only when the view is present and the
                // message is non-empty.
                if(mvpView != null && !TextUtils.isEmpty(msg)){
                    mvpView.showToast(msg);
                }
            }
        });
    }

    @Override
    public void getVipInfo(Map<String, RequestBody> params) {
        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.getVipInfo(params), new ApiCallback<BaseModel<SetMealEntity>>(mvpView) {

            @Override
            public void onSuccess(BaseModel<SetMealEntity> model) {

                // Every outcome calls hide() and then onGetVipInfoResult once: with the data on
                // status 1, and with null plus the message otherwise.
                if (model.getStatus() == 1 ) {
                    mvpView.hide();
                    mvpView.onGetVipInfoResult(model.getData(), "");
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                mvpView.hide();
                mvpView.onGetVipInfoResult(null, msg);
            }
        });
    }

    /**
     * Each of the three menu builders creates a new list of icon and label pairs and hands it
     * straight to the view; nothing is fetched.
     */
    @Override
    public void myAboutData() {
        List<MineMenuEntity> list = new ArrayList<>();
        list.add(new MineMenuEntity(R.mipmap.my_business_circle_list, "我的企业圈"));
        list.add(new MineMenuEntity(R.mipmap.exchange_code_list, "兑换码兑换"));
        mvpView.onMyAboutDataSuc(list);
    }

    @Override
    public void myMenuData() {
        List<MineMenuEntity> list = new ArrayList<>();
        list.add(new MineMenuEntity(R.mipmap.order_list, "我的订单"));
        list.add(new MineMenuEntity(R.mipmap.video_pre, "视频咨询"));
        list.add(new MineMenuEntity(R.mipmap.invoice_list, "发票管理"));
        mvpView.onMyMenuDataSuc(list);
    }

    @Override
    public void tabData() {
        List<MineMenuEntity> list = new ArrayList<>();
        list.add(new MineMenuEntity(R.mipmap.tab_vip, "会员权益"));
        list.add(new MineMenuEntity(R.mipmap.tab_case, "案件委托"));
        list.add(new MineMenuEntity(R.mipmap.tab_download, "合同下载"));
        list.add(new MineMenuEntity(R.mipmap.tab_change, "变更信息"));
        mvpView.onTabDataSuc(list);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void updateUser(MineEntity info, TextView name, TextView tvUserClass, RoundedImageView avatarIv, ImageView iv_vip, RecyclerCommonAdapter<MineMenuEntity> mMyMenuAdapter, int unReadAmount) {

        // An avatar that already passes the URL check is used as is. Otherwise the stored value is
        // appended to the fixed uploads base, so "a/b.png" becomes that base followed by
        // "a/b.png". The VIP icon below is always prefixed this way.
        String avaterniurl = RegexUtil.isUrl(info.getAvatar()) ? info.getAvatar() : "https://files.example/uploads/" + info.getAvatar();
        GlideUtil.loadImageViewCrop(BaseApplication.getInstances(), avaterniurl, avatarIv, R.mipmap.defalut_user, R.mipmap.defalut_user);
        Glide.with(BaseApplication.getInstances()).load("https://files.example/uploads/" + info.getVip_icon()).into(iv_vip);

        name.setText(info.getName());
        // Needs a stored AuthInfo: it is dereferenced here and again below with no null check.
        int role = SerializableSpTools.getAuthInfo().getRole();

        // Role 2 or 3 picks its own label whatever user_class holds. Otherwise user_class values 1
        // to 4 each map to a label, and any other value gets the unset label. For example, role 3
        // with user_class 1 shows the role-3 label.
        if (role == 2) {
            tvUserClass.setText("法务账号");
        } else if (role == 3) {
            tvUserClass.setText("客户经理");
        } else if (info.getUser_class() == 1) {
            tvUserClass.setText("个人");
        } else if (info.getUser_class() == 2) {
            tvUserClass.setText("企业");
        } else if (info.getUser_class() == 3) {
            tvUserClass.setText("律师");
        } else if (info.getUser_class() == 4) {
            tvUserClass.setText("律所");
        } else {
            tvUserClass.setText("未设置");
        }

        // The adapter's list is cleared and refilled with three entries: the messages entry
        // carries unReadAmount and the circle entry carries enterprise_message.
        // notifyDataSetChanged then redraws the whole list.
        mMyMenuAdapter.getDatas().clear();
        mMyMenuAdapter.getDatas().add(new MineMenuEntity(R.mipmap.ic_mine_msg, "我的消息", unReadAmount));
        mMyMenuAdapter.getDatas().add(new MineMenuEntity(R.mipmap.my_business_circle_list, "我的企业圈",  info.getEnterprise_message()));
        mMyMenuAdapter.getDatas().add(new MineMenuEntity(R.mipmap.exchange_code_list, "兑换码兑换"));
        mMyMenuAdapter.notifyDataSetChanged();

        // Profile fields are copied onto the stored AuthInfo and written back with putAuthInfo;
        // fields not set here keep their stored values.
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        authInfo.setVip_id(info.getVip_id());
        authInfo.setName(info.getName());
        authInfo.setCoupon_amount(info.getCoupon_amount());

        authInfo.setConvert_remains(info.getConvert_remains());
        authInfo.setCredit(info.getCredit());
        authInfo.setAvatar(info.getAvatar());
        authInfo.setVip_start_time(info.getVip_start_time());
        authInfo.setVip_end_time(info.getVip_end_time());
        authInfo.setVip_title(info.getVip_title());
        authInfo.setPhone(info.getPhone());
        authInfo.setVip_info(info.getVip_info());

        authInfo.setEmail(info.getEmail());

        authInfo.setAppid(info.getAppid());

        authInfo.setStatus(info.getStatus());
        authInfo.setId(info.getId());
        authInfo.setUser_class(info.getUser_class());
        SerializableSpTools.putAuthInfo(authInfo);
    }

}
