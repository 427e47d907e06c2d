/*
 * Shows the account security screen: a masked phone number, a masked email, the WeChat binding
 * state, and links to invoicing, logout, password, phone and email screens. initView asks the
 * presenter for user info, and onGetUserInfo stores the MineEntity and fills the rows. The data
 * reloads when the email screen returns with request code 1001. It also reloads on the next
 * onResume after an IsUpdateUserMessageEvent sets a flag. Binding runs wxBindLogin, then a bind
 * request, then onUserBindWXSuccess. Unbinding runs a confirm dialog, then a singleInfoEdit
 * request with an empty openid, then onSingleInfoEditSuc. Both success handlers update the views
 * and the cached entity directly.
 */
package com.garrerix.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.garrerix.R;
import com.garrerix.entity.MineEntity;
import com.garrerix.event.IsUpdateUserMessageEvent;
import com.garrerix.mvp.UserSecureCovenant;
import com.garrerix.mvp.UserSecurePresenter;
import com.garrerix.ui.activity.user.LogoutActivity;
import com.garrerix.utils.GrantLoginManager;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;

import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.Subscribe;

public class UserSecureActivity extends BaseMvpActivity<UserSecurePresenter> implements View.OnClickListener,UserSecureCovenant.MvpView {

    /**
     * 用户信息数据
     */
    private MineEntity mMineEntity;

    private TextView tv_email, tv_phone, tv_wx;
    private ImageView iv_wx;

    /**
     * Hold the authorization result until onUserBindWXSuccess copies them into mMineEntity.
     */
    private String mOpenid;
    private String mName;
    /**
     * Set by the event subscriber and cleared in onResume, so each event causes at most one
     * reload, and only once the screen is visible.
     */
    private boolean mIsUpdateData;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
    }

    @Override
    public int getLayout() {
        return R.layout.activity_user_secure;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_email = findViewById(R.id.tv_email);
        tv_phone = findViewById(R.id.tv_phone);
        tv_wx = findViewById(R.id.tv_wx);
        iv_wx = findViewById(R.id.iv_wx);
        findViewById(R.id.ll_invoicing).setOnClickListener(this);
        findViewById(R.id.ll_wx).setOnClickListener(this);
        findViewById(R.id.ll_logout).setOnClickListener(this);
        findViewById(R.id.ll_login_pad).setOnClickListener(this);
        findViewById(R.id.ll_phone).setOnClickListener(this);
        findViewById(R.id.ll_meail).setOnClickListener(this);

        // This is the initial load; the response arrives in onGetUserInfo.
        Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.getUserInfo(map);
    }

    /**
     * Turning this on lets updateData receive IsUpdateUserMessageEvent.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("账号安全");
    }

    @Override
    public UserSecurePresenter createPresenter() {
        return new UserSecurePresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //修改邮箱后更新获取信息
        if (resultCode == RESULT_OK && requestCode == 1001) {
            Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
            if (mvpPresenter != null) {
                mvpPresenter.getUserInfo(map);
            }
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.ll_invoicing) {//开票申请
            startActivity(OpenBillActivity.class);
        } else if (i == R.id.ll_wx) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_setting_wx");
            if (mMineEntity != null) {
                // A non-empty openid means an account is already bound, so the tap offers
                // unbinding; otherwise it starts binding.
                if (!TextUtils.isEmpty(mMineEntity.getOpenid())) {
                    UIAlertDialog.DividerIOSBuilder dividerIOSBuilder = new UIAlertDialog.DividerIOSBuilder(UserSecureActivity.this);
                    dividerIOSBuilder.n("提示");
                    dividerIOSBuilder.o(com.aries.ui.widget.alert.R.color.colorAlertTitle);
                    dividerIOSBuilder.f("是否解除微信绑定，解除绑定后将无法使用微信登录");
                    dividerIOSBuilder.g(com.aries.ui.widget.alert.R.color.colorAlertMessage);
                    dividerIOSBuilder.i("解除绑定", UserSecureActivity.this::onUnbindConfirm);
                    dividerIOSBuilder.j(com.aries.ui.widget.alert.R.color.colorAlertButton);
                    dividerIOSBuilder.k("暂不解除", (dialog, which) -> {
                        dialog.dismiss();
                    });
                    dividerIOSBuilder.i = SizeUtils.dp2px(120.0F);
                    UIAlertDialog alertDialog = dividerIOSBuilder.p();
                    alertDialog.b();
                    alertDialog.show();
                } else {
                    wxBindLogin();
                }
            }
        } else if (i == R.id.ll_logout) {
            startActivity(LogoutActivity.class);
        } else if (i == R.id.ll_login_pad && mMineEntity != null) {//登陆密码

            JumpUtil.Companion.jumpTo("/app/SafeVerifyRemindActivity",
                    new BundleBuilder().putString("phone", mMineEntity.getPhone()).putString("email", mMineEntity.getEmail())
                            .putInt("fromType", 3).putInt("type", 0).create());
            //修改手机
        } else if (i == R.id.ll_phone) {
            MobclickAgentHelper.getInstance().onMobclickAgentEvent("mine_personal_phone");
            // Users with role 3 get a toast instead of the phone-change screen.
            if (SerializableSpTools.getAuthInfo().getRole() == 3) {
                showToast(getResources().getString(com.garrerix.iresource.R.string.up_userinfo_un));
            } else if (mMineEntity != null) {
                JumpUtil.Companion.jumpTo("/app/SafeVerifyRemindActivity",
                        new BundleBuilder().putString("phone", mMineEntity.getPhone()).putString("email", mMineEntity.getEmail())
                        .putInt("fromType", 1).putInt("type", 0).create());
            }

            //修改邮箱
        } else if (i == R.id.ll_meail && mMineEntity != null) {
            // Started for a result so that returning with RESULT_OK under code 1001 reloads the
            // user info.
            startActivityForResult(VerificationBodyActivity.class, 1001, new BundleBuilder().putString("email", mMineEntity.getEmail())
            .putString("phone", mMineEntity.getPhone()).putInt("fromType", 2).putInt("type", 0).create());
        }
    }

    @Override
    public void onGetUserInfo(BaseModel<MineEntity> baseModel, boolean isRefresh) {
        if (baseModel.getData() != null) {
            mMineEntity = baseModel.getData();
            // Numbers shorter than 11 characters show as unbound. The check also keeps
            // substring(9, 11) below in range.
            if (TextUtils.isEmpty(mMineEntity.getPhone()) || mMineEntity.getPhone().length() < 11) {
                tv_phone.setText("");
                tv_phone.setHint("未绑定手机号");
            } else {
                // Keeps the first three and the last two characters. For example, "13812345678"
                // shows as "138******78".
                tv_phone.setText(mMineEntity.getPhone().substring(0, 3) + "******" + mMineEntity.getPhone().substring(9, 11));
            }
            if (!TextUtils.isEmpty(mMineEntity.getEmail())) {
                tv_email.setHint("");
                String preEmail = mMineEntity.getEmail().substring(0, mMineEntity.getEmail().indexOf("@"));
                tv_email.setText(preEmail.substring(0, Math.min(preEmail.length(), 3)) + "****" + mMineEntity.getEmail().substring(preEmail.length()));
            } else {
                tv_email.setText("");
                tv_email.setHint("未设置");
            }

            if (!TextUtils.isEmpty(mMineEntity.getOpenid())) {
                iv_wx.setVisibility(View.VISIBLE);
                tv_wx.setHint("");
                // Shows the bound WeChat name, or "已绑定" when the name is empty.
                tv_wx.setText(TextUtils.isEmpty(mMineEntity.getWx_name()) ? "已绑定" : mMineEntity.getWx_name());
            } else {
                iv_wx.setVisibility(View.INVISIBLE);
                tv_wx.setText("");
                tv_wx.setHint("未绑定");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mIsUpdateData) {
            // The flag is cleared before the request, so a single event triggers a single reload.
            mIsUpdateData = false;
            Map<String, RequestBody> map = HttpUtils.getCurrencyUserRequestBody();
            mvpPresenter.getUserInfo(map);
        }
    }

    @Override
    public void onSingleInfoEditSuc(BaseModel<Object> baseModel) {
        showToast(getString(com.garrerix.iresource.R.string.update_success));
        // Sets the view and the cached entity to unbound, so the next tap on the row starts
        // binding instead of offering to unbind.
        iv_wx.setVisibility(View.INVISIBLE);
        tv_wx.setText("");
        tv_wx.setHint("未绑定");
        mMineEntity.setWx_name("");
        mMineEntity.setOpenid("");
    }

    @Subscribe
    public void updateData(IsUpdateUserMessageEvent isUpdateUserMessageEvent) {
        // Only sets the flag; the reload waits for onResume.
        mIsUpdateData = true;
    }

    private void wxBindLogin() {
        // The listener is set right after authorization starts, and its callbacks report the
        // outcome.
        GrantLoginManager.getInstance().weiXinLogin(this);
        GrantLoginManager.getInstance().setGrantLogin(new GrantLoginManager.GrantLogin() {
            @Override
            public void onStart() {
                showToast("开始授权");
            }

            @Override
            public void onComplete(Map<String, String> map, int platform) {
                // Only platform 2 results send a bind request; results from other platforms are
                // ignored.
                if (platform == 2) {
                    String wxOpenId = map.get("openid");
                    mName = map.get("name");
                    mOpenid = map.get("openid");
                    // wxOpenId and mOpenid hold the same map value, and the fields keep it for
                    // onUserBindWXSuccess.
                    Map<String, RequestBody> mapRequest = HttpUtils.userBindWX(wxOpenId, mName);
                    mvpPresenter.userBindWX(mapRequest);
                }
            }

            @Override
            public void onCancel(String s) {
                showToast(s);
            }

            @Override
            public void onError(String s) {
                showToast("授权失败");
                LoggerUtil.e("fbw", s);
            }
        });
    }

    @Override
    public void onUserBindWXSuccess(BaseModel<Object> baseModel) {
        showToast("绑定微信号成功");
        iv_wx.setVisibility(View.VISIBLE);
        // Null name or openid values are stored as empty strings.
        mMineEntity.setWx_name(TextUtils.isEmpty(mName) ? "" : mName);
        mMineEntity.setOpenid(TextUtils.isEmpty(mOpenid) ? "" : mOpenid);
        tv_wx.setHint("");
        if (!TextUtils.isEmpty(mName)) {
            tv_wx.setText(mName);
        } else {
            tv_wx.setText("已绑定");
        }
    }

    void onUnbindConfirm(DialogInterface dialogInterface, int i1) {
        //解绑
        dialogInterface.dismiss();
        // Unbinding sends openid set to an empty string through the general edit request; success
        // arrives in onSingleInfoEditSuc.
        Map<String, RequestBody> map = HttpUtils.getGeneralDataRequestBody("openid", "");
        mvpPresenter.singleInfoEdit(map);
    }

}
