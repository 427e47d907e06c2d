/*
 * Drives the daily sign-in screen through a presenter: startup requests sign state and task
 * credits, and each presenter callback updates the views and often starts the next request. Sign
 * state triggers the sign-history request, and the history sets the points label and, on later
 * calls, opens the calendar popup. Credits build a two-section task list once, and task rows start
 * one of two share flows. A web-link share is reported back for points, and an invite share
 * renders a QR-code view to an image. The fields mShareType, isWxFriend, mShareNum and mNumDay
 * carry state between these callbacks, so they must be set before the popup or request that reads
 * them.
 */
package com.garrerix.ui.activity;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.callback.SharePopupOnClick;
import com.garrerix.entity.SignListEntity;
import com.garrerix.entity.TaskCreditEntity;
import com.garrerix.mvp.UserSignCovenant;
import com.garrerix.mvp.UserSignPresenter;
import com.garrerix.popup.SharePopup;
import com.garrerix.popup.SignCalendarPopup;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.HomeShareEntity;
import com.belratro.common.entity.IsSignEntity;
import com.belratro.common.entity.MenuSignEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.ImgSaveUtils;
import com.belratro.common.utils.QRTask;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.ShareUtils;
import com.belratro.common.utils.TimeChangeUtils;
import com.belratro.common.utils.permission.PermissionExt;
import com.belratro.common.utils.permission.PermissionUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * <p>
 * 描述：用户签到
 */
public class UserSignActivity extends BaseMvpActivity<UserSignPresenter> implements UserSignCovenant.MvpView, View.OnClickListener {

    RecyclerView rv_list;
    TextView tv_today_sign, tv_today_num, tv_num;
    private RecyclerCommonAdapter<SignListEntity> mListAdapter;

    /**
     * mNumDay is the points value shown after a successful sign-in, set by the history callback;
     * mIsSign holds the server's is_sign value and selects which branch that callback uses.
     */
    private int mNumDay, mIsSign;
    /**
     * mIsData tells whether sign history has loaded once, so later loads open the calendar;
     * mIsDataList stops the task list from being rebuilt on credit refreshes.
     */
    private boolean mIsData, mIsDataList;
    /**
     * Points value put in the share-success toast; it is set from the task row, then overwritten
     * by the share listener.
     */
    private String mShareNum;

    private QRTask mQrTask;
    private SharePopup mSharePopup;
    private View mShareRootView;
    private SignCalendarPopup mSignCalendarPopup;
    /**
     * Chooses what the share popup buttons do: 1 fetches web-share data, and 2 shares the rendered
     * invite image. It stays 2 after an invite until a daily-share row resets it to 1.
     */
    private int mShareType = 1;
    /**
     * Set by the popup button handlers; true selects WEIXIN_CIRCLE and false selects WEIXIN in
     * every share call.
     */
    private boolean isWxFriend;

    @Override
    public int getLayout() {
        return R.layout.activity_user_sign;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_list = findViewById(R.id.rv_list);
        tv_today_sign = findViewById(R.id.tv_today_sign);
        tv_today_num = findViewById(R.id.tv_today_num);
        tv_num = findViewById(R.id.tv_num);
        tv_today_sign.setOnClickListener(this);

        // Adds 20dp on each side and 16dp below every section card of the outer list.
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(SizeUtils.dp2px(20), 0, SizeUtils.dp2px(20), SizeUtils.dp2px(16));
            }
        });
        // A shared helper sets the outer list's layout, while the inner lists get their manager in
        // setList.
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_list);
        rv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<SignListEntity>(this, R.layout.item_sign_list, new ArrayList<>()) {
            @Override
            public void convert(final RecyclerViewHolder holder, SignListEntity item, int position) {
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setImageDrawable(R.id.iv_img, ContextCompat.getDrawable(UserSignActivity.this, item.getImg()));
                RecyclerView nsrv_list_item = holder.getView(R.id.nsrv_list_item);
                // Each section card holds its own nested list of task rows, filled on every bind.
                setList(nsrv_list_item, item.getList());
            }
        });
        // The popups must exist before any callback or task row uses them, so they are built
        // before the first requests go out.
        initPopup();
        Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
        // Two requests run in parallel: sign state, whose callback chains to sign history, and
        // task credits, which builds the list.
        mvpPresenter.isSign(params);
        mvpPresenter.getTaskCredit(params);
    }

    private void initPopup() {
        mSharePopup = new SharePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSignCalendarPopup = new SignCalendarPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mSharePopup.setPopupGravity(Gravity.BOTTOM);
        mSignCalendarPopup.setPopupGravity(Gravity.CENTER);
        mSharePopup.setSharePopupOnClick(sharePopupOnClick);
    }

    private SharePopupOnClick sharePopupOnClick = new SharePopupOnClick() {
        // Moments button: sets the target for whichever share runs next, then branches on the
        // current share type.
        @Override
        public void onFriendClick(View view) {
            isWxFriend = true;
            if (mShareType == 1) {
                Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
                mvpPresenter.getIndexShare(params);
            } else if (mShareType == 2) {
                // The invite image is saved before sharing, so storage permission is requested
                // first; the share only runs in the granted callback.
                PermissionUtils.request(UserSignActivity.this, new IPermission[]{PermissionExt.getExtPermission()},
                        "为了正常保存分享截图，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                                shareCircle();
                            }
                        });
            }
        }

        @Override
        public void onClick(View view) {
            isWxFriend = false;
            if (mShareType == 1) {
                Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
                mvpPresenter.getIndexShare(params);
            } else if (mShareType == 2) {
                PermissionUtils.request(UserSignActivity.this, new IPermission[]{PermissionExt.getExtPermission()},
                        "为了正常保存分享截图，需要获取您的存储权限", new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> permissions) {
                                shareWX();
                            }
                        });
            }
        }
    };

    private void doShareCircle() {
        // The bitmap is drawn at the same 225 by 400 dp size given to the view in loadShareLayout.
        // If capture returns null, nothing is shared and no message is shown.
        Bitmap imgBitmap = ImgSaveUtils.viewToBitmap(mShareRootView, ScreenUtils.instance(this).dip2px(225), ScreenUtils.instance(this).dip2px(400), false);
        if (null != imgBitmap) {
            ShareUtils.shareImage(this, imgBitmap, "邀请好友加入", isWxFriend ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
        }
    }

    private void doShareWx() {
        Bitmap imgBitmap = ImgSaveUtils.viewToBitmap(mShareRootView, ScreenUtils.instance(this).dip2px(225), ScreenUtils.instance(this).dip2px(400), false);
        if (null != imgBitmap) {
            ShareUtils.shareImage(this, imgBitmap, "邀请好友加入", isWxFriend ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN);
        }
    }

    private void loadShareLayout(String url) {
        // The view is inflated without a parent, so explicit layout params are needed for it to
        // have a size when captured.
        mShareRootView = LayoutInflater.from(this).inflate(R.layout.view_share_invite, null);
        mShareRootView.setLayoutParams(new FrameLayout.LayoutParams(ScreenUtils.instance(this).dip2px(225), ScreenUtils.instance(this).dip2px(400)));
        ImageView iv_code = mShareRootView.findViewById(R.id.iv_code);
        mQrTask = new QRTask(this, iv_code);
        // The QR code for the invite URL is generated into the share view's image.
        mQrTask.execute(url);
        if (null != mSharePopup) {
            // Switching to type 2 before showing makes both popup buttons share this view as an
            // image instead of fetching web-share data.
            mShareType = 2;
            mSharePopup.saveEnable(true);
            mSharePopup.setContentShareView(mShareRootView, 45);
            mSharePopup.showPopupWindow();
        }
    }

    private void setList(final RecyclerView nsrv_list, List<MenuSignEntity> menuSignEntityList) {
        // Row holders and their nested lists are recycled, so the decoration is added only when
        // none exists; without the check, each rebind would stack another 19dp/11dp offset.
        if (nsrv_list.getItemDecorationCount() == 0) nsrv_list.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(SizeUtils.dp2px(19), SizeUtils.dp2px(11), SizeUtils.dp2px(19), 0);
            }
        });
        nsrv_list.setLayoutManager(new LinearLayoutManager(this));
        // A new adapter is created on each bind. It shadows the outer field of the same name, so
        // the outer list is never affected.
        RecyclerCommonAdapter<MenuSignEntity> mListAdapter = new RecyclerCommonAdapter<MenuSignEntity>(this, R.layout.item_sign_task, new ArrayList<>()) {
            @Override
            public void convert(final RecyclerViewHolder holder, final MenuSignEntity item, int position) {
                // Hides the divider under the last row only. For example, with 2 rows, position 1
                // has no line.
                holder.setVisible(R.id.view_line, getDatas().size() - 1 != position);
                holder.setText(R.id.tv_title, item.getTitle());
                holder.setText(R.id.tv_content, item.getContent());
                RadiusTextView tv_commit = holder.getView(R.id.rtv_commit);
                tv_commit.setText(item.getTitleRight());
                tv_commit.getDelegate().i = ContextCompat.getColor(UserSignActivity.this, item.getRes());
                holder.setOnClickListener(R.id.rtv_commit, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Row type decides the action: 0 opens the popup for a web share, 1 asks
                        // the presenter for an invite URL, 2 opens the points page, and any other
                        // type does nothing.
                        if (item.getType() == 0) {
                            mShareNum = item.getNum();
                            mShareType = 1;
                            // Type 1 with no content view makes the popup buttons fetch web-share
                            // data through getIndexShare.
                            mSharePopup.saveEnable(false);
                            mSharePopup.setContentShareView(null);
                            mSharePopup.showPopupWindow();
                        } else if (item.getType() == 1) {
                            if (null != mvpPresenter) {
                                mvpPresenter.getShareInvite();
                            }
                        } else if (item.getType() == 2) {
                            startActivity(MyNumberActivity.class);
                        }
                    }
                });
            }
        };
        nsrv_list.setAdapter(mListAdapter);
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(menuSignEntityList);
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 通过主线程消息队列生成分享截图并分享
     */
    private void shareCircle() {
        new Handler().post(this::doShareCircle);
    }

    /**
     * 通过主线程消息队列生成分享截图并分享
     */
    private void shareWX() {
        new Handler().post(this::doShareWx);
    }

    @Override
    public void onGetIndexShareSuccess(BaseModel<List<HomeShareEntity>> model) {
        // Index 2 goes to shareWeb's second argument, 1 to the fourth and 0 to the fifth, so the
        // list must hold at least three entries; a list with fewer is not shared.
        if (model.getData().size() > 2) {
            ShareUtils.shareWeb(
                    this,
                    model.getData().get(2).getValue(),
                    getString(R.string.app_name),
                    model.getData().get(1).getValue(),
                    model.getData().get(0).getValue(),
                    com.garrerix.iresource.R.drawable.logo,
                    isWxFriend ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN,
                    new ShareUtils.ShareListener() {
                        @Override
                        public void onError(String str) {
                            showToast(str);
                        }

                        @Override
                        public void onSuccess() {
                            // Replaces the row's number, so the success toast always reports 30
                            // for a web share.
                            mShareNum = "30";
                            Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
                            // Reports the share; the result arrives in onShareIntegralSuccess.
                            mvpPresenter.shareIntegral(params);
                        }
                    });
        }
    }

    @Override
    public void onGetIndexShareFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    @Override
    public void onAddSignSuccess(BaseModel<Object> model) {
        showToast("签到成功");
        tv_today_sign.setText("已签到");
        tv_today_sign.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_50ffffff));
        tv_today_sign.setEnabled(false);
        // Uses mNumDay as the sign-history callback last set it. If history never loaded, it is
        // still 0.
        tv_today_num.setText("签到领" + mNumDay + "积分");

        Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
        // Refreshes the user's credit so tv_num shows the total after the sign-in points.
        mvpPresenter.getUserInfo(params);
    }

    @Override
    public void onAddSignFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    @Override
    public void onGetUserInfoSuccess(BaseModel<AuthInfo> model) {
        AuthInfo mUserInfo = SerializableSpTools.getAuthInfo();
        // The stored auth info is updated only when it has a non-empty appid. Otherwise the
        // fetched credit is dropped and tv_num keeps its old text.
        if (!TextUtils.isEmpty(mUserInfo.getAppid())) {
            mUserInfo.setCredit(model.getData().getCredit());
            SerializableSpTools.putAuthInfo(mUserInfo);
            // Reads the credit back from storage after writing it, so the label shows the saved
            // value.
            tv_num.setText(String.valueOf(SerializableSpTools.getAuthInfo().getCredit()));
        }
    }

    @Override
    public void onGetUserInfoFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    @Override
    public void onGetSignHistorySuccess(BaseModel<List<Integer>> model) {
        // The popup gets the history before its adapter data is indexed below, because the offsets
        // read that data.
        mSignCalendarPopup.setData(model.getData());

        if (mIsSign == 1) {
            // The index comes from the popup's current date plus its week offset. For example,
            // date 10 and week 4 give 10 - 1 + 4 - 3 = 10.
            int mNowDay = mSignCalendarPopup.getmNowDate() - 1 + mSignCalendarPopup.getmWeek() - 3;
            int mDay = mSignCalendarPopup.getmListAdapter().getDatas().get(mNowDay);
            // Reward is the cell value plus 10, capped at 50. For example, 30 gives 40, and 40 or
            // more gives 50.
            if (mDay + 10 >= 50) {
                mNumDay = 50;
            } else {
                mNumDay = mDay + 10;
            }
            // The label reads a different cell, at offset -1 instead of -3, than the one used for
            // mNumDay, so label and stored value can differ.
            tv_today_num.setText("签到领" + mSignCalendarPopup.getmListAdapter().getDatas().get(mSignCalendarPopup.getmNowDate() - 1 + mSignCalendarPopup.getmWeek() - 1) + "积分");
        } else {
            // When not yet signed, the cell at offset -2 is read. For date 10 and week 4 that is
            // index 11.
            int mNowDay = mSignCalendarPopup.getmListAdapter().getDatas().get(mSignCalendarPopup.getmNowDate() - 1 + mSignCalendarPopup.getmWeek() - 2);
            // When getDate() returns 2, the value is 10 whatever the cell holds. Otherwise the
            // cell value maps 10→20, 20→30, 30→40, and 40 or more→50. Any other value, such as 25,
            // gives 10.
            if (TimeChangeUtils.getDate() - 1 == 1) {
                tv_today_num.setText("签到领10积分");
                mNumDay = 10;
            } else if (mNowDay == 10) {
                tv_today_num.setText("签到领20积分");
                mNumDay = 20;
            } else if (mNowDay == 20) {
                tv_today_num.setText("签到领30积分");
                mNumDay = 30;
            } else if (mNowDay == 30) {
                tv_today_num.setText("签到领40积分");
                mNumDay = 40;
            } else if (mNowDay == 40) {
                tv_today_num.setText("签到领50积分");
                mNumDay = 50;
            } else if (mNowDay >= 50) {
                tv_today_num.setText("签到领50积分");
                mNumDay = 50;
            } else {
                tv_today_num.setText("签到领10积分");
                mNumDay = 10;
            }
        }

        // The first history load comes from startup and only fetches user info. Later loads, from
        // the title-bar listener, open the calendar popup.
        if (mIsData) {
            if (null != mSignCalendarPopup) {
                mSignCalendarPopup.showPopupWindow();
            }
        } else {
            mIsData = true;
            Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
            mvpPresenter.getUserInfo(params);
        }
    }

    @Override
    public void onGetSignHistoryFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    @Override
    public void onIsSignSuccess(BaseModel<IsSignEntity> model) {
        // Only 0 enables the sign button; any other value shows it as already signed and disabled.
        if (model.getData().getIs_sign() == 0) {
            tv_today_sign.setText("签到");
            tv_today_sign.setEnabled(true);
            tv_today_sign.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        } else {
            tv_today_sign.setText("已签到");
            tv_today_sign.setEnabled(false);
            tv_today_sign.setTextColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_50ffffff));
        }
        // Stored before the history request so the history callback picks the right branch.
        mIsSign = model.getData().getIs_sign();

        Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.getSignHistory(params);
    }

    @Override
    public void onIsSignFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    @Override
    public void onGetTaskCreditSuccess(BaseModel<TaskCreditEntity> model) {
        tv_num.setText(model.getData().getCredit());

        // Later credit responses, such as the refresh after a share, only update tv_num and keep
        // the built list.
        if (!mIsDataList) {
            mListAdapter.getDatas().clear();
            List<MenuSignEntity> list_1 = new ArrayList<>();
            List<MenuSignEntity> list_2 = new ArrayList<>();
            // Each row is title, description, points number, button color, button text and action
            // type. Type 0 shares, 1 invites and 2 redeems, matching the click branches in
            // setList.
            list_1.add(new MenuSignEntity("每日分享", "分享APP+" + model.getData().getShare_credit() + "积分", model.getData().getShare_credit(), com.dalrivia.module.ibase.R.color.c_00C8C8, "去分享", 0));
            list_1.add(new MenuSignEntity("邀请好友", "邀请好友注册并登录+" + model.getData().getInvitation_credit() + "积分", model.getData().getInvitation_credit(), com.dalrivia.module.ibase.R.color.c_FF6E6E, "去邀请", 1));
            list_2.add(new MenuSignEntity("积分兑换", "获取更多服务机会", "", com.dalrivia.module.ibase.R.color.c_FFBA2D, "去兑换", 2));

            mListAdapter.getDatas().add(new SignListEntity("积分任务", com.garrerix.iresource.R.mipmap.task_sign, list_1));
            mListAdapter.getDatas().add(new SignListEntity("积分兑换", com.garrerix.iresource.R.mipmap.task_num, list_2));

            mListAdapter.notifyDataSetChanged();
            mIsDataList = true;
        }
    }

    @Override
    public void onGetTaskCreditFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.get_number));
        titleBar.setBackground(null);
        titleBar.A(true);
        titleBar.C(18);
        titleBar.z(ContextCompat.getColor(this, R.color.white));
        titleBar.q(SizeUtils.dp2px(16));
        titleBar.r(getString(com.garrerix.iresource.R.string.sign_history));
        titleBar.v(16);
        titleBar.m(ContextCompat.getDrawable(this, com.belratro.common.R.drawable.ic_svg_back_white));
        titleBar.s(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        ColorStateList colorStateList = ColorStateList.valueOf(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        // The listener asks for sign history; once mIsData is set, the response opens the calendar
        // popup.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
                mvpPresenter.getSignHistory(params);
            }
        });
    }

    @Override
    public UserSignPresenter createPresenter() {
        return new UserSignPresenter(this);
    }

    @Override
    public void onClick(View v) {
        // Signing in is possible only while the button is enabled, which onIsSignSuccess and
        // onAddSignSuccess control.
        if (v.getId() == R.id.tv_today_sign) {
            Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
            mvpPresenter.addSign(params);
        }
    }

    @Override
    public void onSetShareInvite(String url) {
        // An empty or null URL shows a failure toast and builds no share view.
        if (!TextUtils.isEmpty(url)) {
            loadShareLayout(url);
        } else {
            Toasty.normal(this, "获取分享内容失败", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onShareIntegralSuccess(BaseModel<Object> model, boolean isIntegral) {
        // When points are granted, credits are reloaded so tv_num updates; the task list is not
        // rebuilt because mIsDataList is already set.
        if (isIntegral) {
            showToast("分享成功+" + mShareNum + "积分");
            Map<String, RequestBody> params = HttpUtils.getCurrencyUserRequestBody();
            mvpPresenter.getTaskCredit(params);
        } else {
            showToast("分享成功");
        }
    }

    @Override
    public void onShareIntegralFailure(BaseModel<Object> model) {
        showToast(model.getMsg());
    }
}
