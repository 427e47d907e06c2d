/*
 * Runs the e-signature verification screen: it loads the user's personal and company identities,
 * keeps one of them selected, shows its name and certification state in the header, and hands it
 * to every contract fragment in the pager. On first use a service notice must be accepted before
 * any data is requested, and the acceptance is persisted; declining leads to a confirmation that
 * either shows the notice again or closes the screen. Presenter results come back through the
 * MvpView callbacks, and setSignatureInfo rebuilds the selection, the pending badge total and the
 * company popup list. Popup item clicks and the title button check certification, login and
 * signing allowance before acting. Pages opened with a request code use 1001, which always reloads
 * on return, except the company-info check, which uses 1002 and reloads only on RESULT_OK.
 */
package com.garrerix.signature.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.aries.ui.view.radius.RadiusTextView;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.aries.ui.view.tab.listener.OnTabSelectListener;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.SVerifyContract;
import com.garrerix.signature.helper.RealDataHelper;
import com.garrerix.signature.presenter.SVerifyPresenter;
import com.garrerix.signature.view.CreateCompanyPopup;
import com.garrerix.signature.view.NoticePopup;
import com.garrerix.signature.view.VerifyListPopup;
import com.belratro.common.adapter.FragmentViewPagerAdapter;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.ApplyOrRealResult;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.ContractStatus;
import com.belratro.common.entity.SignCreateCompanyResult;
import com.belratro.common.entity.SignatureNoticeBean;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.entity.SignatureVerifyResult;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 电子签名 认证页面
 */
public class SignatureVerifyActivity extends BaseMvpActivity<SVerifyPresenter> implements SVerifyContract.MvpView {

    /**
     * The selected identity, either the person or a company. It stays null until setSignatureInfo
     * receives a non-empty list. It is passed to every fragment and read by the contract-list jump
     * and the title button.
     */
    private SignatureVerifyBean curSignatureVerifyBean;
    private TextView mTvCompanyName;
    private ImageView mIvPopStatus;
    private TextView mTvPersonVerifyStatus;
    private View mDriverView;
    /**
     * The pager's fragments. initView adds exactly one, and both the tab listener and
     * switchCompany cast every entry to MineContractFragment, so any fragment added here must be
     * of that type.
     */
    private final ArrayList<Fragment> fragmentList = new ArrayList<>();
    private VerifyListPopup verifyListPopup;
    /**
     * True while the company popup was opened by tapping the header. The popup's dismiss callback
     * resets it, so the header tap cannot open the popup a second time while it is already open.
     */
    private boolean mIsShowPop = false;
    /**
     * Popup height in pixels. Zero means it has not been computed yet, so showPopup measures it on
     * the first tap and reuses it afterwards.
     */
    private int popupHeight = 0;
    private MySmartRefreshLayout mySmartRefreshLayout;
    private RadiusTextView mTvWait;
    private NoticePopup noticePopup;
    private LinearLayout mParentView;
    private int mPosition = 0;
    /**
     * Badge total, rebuilt on every setSignatureInfo: the waitNum of every identity plus the
     * server's applyTotalNum.
     */
    private int mWaitNum = 0;
    /**
     * Remaining signing count. It is updated only when the user is not logged in or signing is not
     * generally supported, which is exactly when the title button needs it.
     */
    private int mSignCount = 0;
    private TextView mSignNumber, mSignatureBuy;
    private TextView mWaiteNumber, mMineOpen, mMineReceive;
    private CreateCompanyPopup createCompanyPopup;
    private int applyTotalNum = 0;
    private CustomMessagePopup mCustomMessagePopup;
    /**
     * A company picked in the popup that still needs its legal-person check. It is held while the
     * comp/info page (request 1002) is open. A successful return makes setSignatureInfo select it
     * and then clear it; any other result clears it here.
     */
    private SignatureVerifyBean mTempBean;
    private int mSupportSign = 1;//是否支持签署合同 1是，0否


    @Override
    public SVerifyPresenter createPresenter() {
        return new SVerifyPresenter(this);
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Read before the layout is set, so that later checks see it. When the extra is missing
        // the default of 1 keeps signing allowed.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mSupportSign = getIntent().getExtras().getInt("supportSign", 1);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_signature_verify;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mParentView = (LinearLayout) findViewById(R.id.parent_view);
        mSignNumber = (TextView) findViewById(R.id.signNumber);
        mSignatureBuy = (TextView) findViewById(R.id.signatureBuy);
        mWaiteNumber = (TextView) findViewById(R.id.waiteNumber);
        mMineOpen = (TextView) findViewById(R.id.mineOpen);
        mMineReceive = (TextView) findViewById(R.id.mineReceive);
        SlidingTabLayout tabLayout = (SlidingTabLayout) findViewById(R.id.stl_tab);
        ViewPager viewPager = (ViewPager) findViewById(R.id.contract_pager);
        fragmentList.add(MineContractFragment.getInstance());
        viewPager.setAdapter(new FragmentViewPagerAdapter(getSupportFragmentManager(), fragmentList));
        tabLayout.setViewPager(viewPager);
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mPosition = position;
                // With no identity loaded there is nothing to show, so any pull-to-refresh still
                // running is ended. The fragment below still receives the null selection.
                if (curSignatureVerifyBean == null) {
                    mySmartRefreshLayout.finishRefresh();
                }
                // Guards the cast and the get, because only one fragment exists, so the only valid
                // position is 0.
                if (mPosition < fragmentList.size()) {
                    ((MineContractFragment) fragmentList.get(mPosition)).initData(curSignatureVerifyBean);
                }

            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        mTvCompanyName = (TextView) findViewById(R.id.tv_company_name);
        mTvWait = (RadiusTextView) findViewById(R.id.rtv_wait);
        mIvPopStatus = (ImageView) findViewById(R.id.iv_pop_status);
        mTvPersonVerifyStatus = (TextView) findViewById(R.id.tv_verify_status);
        mDriverView = findViewById(R.id.layout_company);
        // This label opens personal attestation only while it is enabled; setPersonInfo disables
        // it once the identity is certified.
        mTvPersonVerifyStatus.setOnClickListener(doubleClickListener);
        findViewById(R.id.waiteLayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onClickView(v);
            }
        });
        findViewById(R.id.openLayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onClickView(v);
            }
        });
        findViewById(R.id.receiveLayout).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onClickView(v);
            }
        });
        findViewById(R.id.signatureBuy).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onClickView(v);
            }
        });
        // The refresh layout must be assigned before initRefresh, and the popup must be created
        // before the first switchShowCompany, because that method and showPopup read
        // verifyListPopup.
        mySmartRefreshLayout = findViewById(R.id.refreshLayout);
        initRefresh();
        initCompanyListPop();
        switchShowCompany(mIsShowPop);
        findViewById(R.id.layout_company).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!mIsShowPop) {
                    showPopup();
                    mIsShowPop = true;
                    switchShowCompany(true);
                }
            }
        });
        // If the notice was accepted earlier (onNoticeResult stores the flag), data loads at once.
        // Otherwise only the notice is requested, and getData waits until the user accepts it.
        boolean isNoticeRead = SPUtils.getInstance("").getBoolean("signature_notice_read", false);
        if (isNoticeRead) {
            getData();
        } else {
            initNoticePop();
            getNotice();
        }
    }


    /**
     * Outside touches neither close nor pass through the notice, so the user must answer it, and
     * onNoticeResult receives that answer.
     */
    private void initNoticePop() {
        noticePopup = new NoticePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        noticePopup.setOutSideTouchable(false);
        noticePopup.setOutSideDismiss(false);
        noticePopup.setPopupGravity(Gravity.CENTER);
        noticePopup.setListener(this::onNoticeResult);
    }

    /**
     * The three counter rows open the contract list with operation codes 1, 2 and 3, the same
     * codes updateOperationNum uses to fill those counters. The buy link opens the combo page.
     */
    public void onClickView(View v) {
        int id = v.getId();
        if (id == R.id.waiteLayout) {
            jumpDataList(1, "待我处理");
        } else if (id == R.id.openLayout) {
            jumpDataList(2, "我发起的");
        } else if (id == R.id.receiveLayout) {
            jumpDataList(3, "我收到的");
        } else if (id == R.id.signatureBuy) {
            JumpUtil.Companion.jumpTo(this, "/module_signature/combo", new Bundle(), 1001);
        }
    }

    private void jumpDataList(int operation, String statusDesc) {
        // Blocks only when an identity is loaded and it is uncertified. With no selection yet, the
        // list still opens, with empty strings for the identity fields.
        if (curSignatureVerifyBean != null && curSignatureVerifyBean.getIsCertifica() != 1) {
            Toasty.normal(SignatureVerifyActivity.this, "请先进行实名认证", Toast.LENGTH_SHORT).show();
            return;
        }
        Bundle bundle = new Bundle();
        // A company id is sent only for a business identity. A person identity, or no selection,
        // sends an empty id.
        bundle.putString("companyId", curSignatureVerifyBean != null && "business".equals(curSignatureVerifyBean.getType()) ? curSignatureVerifyBean.getId() : "");
        bundle.putString("status", operation + "");
        bundle.putString("companyType", curSignatureVerifyBean != null ? curSignatureVerifyBean.getType() : "");
        bundle.putString("realName", curSignatureVerifyBean != null ? curSignatureVerifyBean.getName() : "");
        bundle.putString("statusDesc", statusDesc);
        JumpUtil.Companion.jumpTo(this, "/module_signature/contract/list", bundle, 1001);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.signature_verify_title));
        titleBar.r(getString(com.garrerix.iresource.R.string.signature_create_signature));
        titleBar.l(com.belratro.common.R.drawable.ic_svg_back_white);
        titleBar.z(getResources().getColor(com.dalrivia.module.ibase.R.color.c_ffffff));
        titleBar.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.c_006EDC));
        titleBar.s(getResources().getColor(com.dalrivia.module.ibase.R.color.c_ffffff));
        titleBar.e(Gravity.END).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The title action checks, in order: data is loaded, the user is logged in, and the
        // identity is certified. Signing then opens when mSupportSign is 1 or credits remain. For
        // example, with mSupportSign 0 and mSignCount 0 the purchase prompt is shown.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (curSignatureVerifyBean == null) {
                    return;
                }
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                if (authInfo == null) {
                    Toasty.normal(SignatureVerifyActivity.this, "需要登录才能进行操作", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (curSignatureVerifyBean.getIsCertifica() != 1) {
                    Toasty.normal(SignatureVerifyActivity.this, "需要完成实名认证才能发起签署", Toast.LENGTH_SHORT).show();
                } else if (mSupportSign == 1 || mSignCount > 0) {//可以签署
                    JumpUtil.Companion.jumpTo(SignatureVerifyActivity.this, "/module_signature/newSign", new BundleBuilder()
                            .putSerializable("verifyBean", curSignatureVerifyBean)
                            .putString("realName", TextUtils.isEmpty(curSignatureVerifyBean.getName()) ? "" : curSignatureVerifyBean.getName())
                            .create(), 1001);
                } else {//不可以签署
                    confirmBuyVip();
                }
            }
        });
    }

    /**
     * Two-way purchase prompt. Confirm opens the VIP page and cancel opens the combo page; both
     * handlers dismiss the prompt themselves.
     */
    private void confirmBuyVip() {
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(SignatureVerifyActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "提示", "开通会员或购买套餐包即可享受\n在线签署服务");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setCancelContent("购买套餐包");
        customMessagePopup.setCancelColor(com.dalrivia.module.ibase.R.color.c_666666);
        customMessagePopup.setConfirmColor(com.garrerix.iresource.R.color.theme_006EDC);
        customMessagePopup.setConfirmContent("了解会员");
        customMessagePopup.setOutSideDismiss(true);
        customMessagePopup.setCustomMessageClick(view -> openVipMealClick(customMessagePopup, view));
        customMessagePopup.setCustomMessageCancelClick(() -> openComboClick(customMessagePopup));
        customMessagePopup.showPopupWindow();
    }


    /**
     * Shown after the notice is declined. Confirm shows the notice again and cancel closes the
     * activity, so the screen cannot be used until the notice is accepted.
     */
    private void confirmPop() {
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(SignatureVerifyActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "您必须同意《电子认证服务须知》，我们才能继续为您提供服务");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setCustomMessageClick(view -> confirmNoticeClick(customMessagePopup, view));
        customMessagePopup.setCustomMessageCancelClick(this::finish);
        customMessagePopup.showPopupWindow();
    }


    public void showPopup() {
        if (verifyListPopup != null) {
            // The height is measured lazily because it depends on laid-out positions, and this
            // runs only from a tap, after layout.
            popupHeight = popupHeight == 0 ? getPopHeight() : popupHeight;
            verifyListPopup.setHeight(popupHeight);
            verifyListPopup.showPopupWindow(mDriverView);
        }
    }

    NoDoubleClickListener doubleClickListener = new NoDoubleClickListener() {

        @Override
        public void onNoDoubleClick(View v) {
            if (v.getId() == R.id.tv_verify_status) {
                JumpUtil.Companion.jumpTo(SignatureVerifyActivity.this, "/module_signature/userAttestationSign", 1001);
            }
        }
    };

    /**
     * Space left below the header: the parent's height, minus the header's top in the window,
     * minus 45dp. Example: parent 2000px, header top 300px and 45dp = 135px at density 3 give
     * 1565px.
     */
    private int getPopHeight() {
        int statusBarHeight = ScreenUtils.instance(this).dip2px(45);
        int dispalyHeight = mParentView.getHeight();
        int[] location = new int[2];
        mDriverView.getLocationInWindow(location);
        int availableHeight = dispalyHeight - location[1] - statusBarHeight;
        return availableHeight;
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    public void switchShowCompany(boolean create) {
        mIvPopStatus.setImageResource(create ? com.garrerix.iresource.R.mipmap.pop_close : com.garrerix.iresource.R.mipmap.pop_open);
        mTvWait.setVisibility(mWaitNum > 0 && (verifyListPopup != null && !verifyListPopup.isShowing()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Pull-to-refresh only; load-more is off. Each refresh calls getData, and content touches are
     * disabled while refreshing.
     */
    private void initRefresh() {
        mySmartRefreshLayout.setEnableRefresh(true);
        mySmartRefreshLayout.setEnableLoadMore(false);
        mySmartRefreshLayout.setEnableOverScrollDrag(true);
        mySmartRefreshLayout.setDisableContentWhenLoading(true);
        mySmartRefreshLayout.setDisableContentWhenRefresh(true);
        mySmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getData();
            }
        });
    }

    /**
     * Nothing is requested without a presenter or a logged-in user. The request body carries only
     * the user's appid.
     */
    private void getData() {
        AuthInfo info = SerializableSpTools.getAuthInfo();
        if (mvpPresenter != null && info != null) {
            Map<String, RequestBody> map = SignatureHttpUtils.getAppidRequestBody(info.getAppid());
            mvpPresenter.commitVerify(map);
        }
    }

    private void getNotice() {
        AuthInfo info = SerializableSpTools.getAuthInfo();
        if (mvpPresenter != null && info != null) {
            Map<String, RequestBody> map = SignatureHttpUtils.getAppidRequestBody(info.getAppid());
            mvpPresenter.getNotice(map);
        }
    }

    /**
     * Only the bean is used; the clicked view is ignored.
     */
    void verifyClick(SignatureVerifyBean bean, View view) {
        onVerifyActivity(bean);
    }

    /**
     * Sends the delete by id; the outcome arrives in the deleteCompany(boolean) callback.
     */
    void deleteCompanyClick(SignatureVerifyBean bean, View view) {
        if (mvpPresenter != null) {
            mvpPresenter.deleteCompany(bean.getId());
        }
    }

    private void confirmNoticeClick(CustomMessagePopup messagePopup, View view) {
        // The notice popup exists only when the notice has not been read, so this does nothing
        // otherwise.
        if (noticePopup != null) {
            messagePopup.dismiss();
            noticePopup.showPopupWindow();
        }
    }

    /**
     * Acceptance persists the flag, so later launches skip the notice, and then loads data.
     * Refusal shows the must-agree confirmation. The notice closes either way.
     */
    void onNoticeResult(boolean isSuccess) {
        if (isSuccess) {
            SPUtils.getInstance("").put("signature_notice_read", true);
            getData();
        } else {
            confirmPop();
        }
        noticePopup.dismiss();
    }


    void openComboClick(CustomMessagePopup messagePopup) {
        JumpUtil.Companion.jumpTo(this, "/module_signature/combo", new Bundle(), 1001);
        messagePopup.dismiss();
    }

    /**
     * Static because the VIP route is opened without this activity and without a request code, so
     * returning from it causes no reload.
     */
    static void openVipMealClick(CustomMessagePopup messagePopup, View view) {
        JumpUtil.Companion.jumpTo("/app/vipMeal");
        messagePopup.dismiss();
    }

    void applyJoinCompanyClick(String companyName, View view) {
        if (mvpPresenter != null) {
            mvpPresenter.applyJoinerCompany(companyName);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is used by every page opened for result here except comp/info, and any return
        // through it reloads, whatever the result.
        if (requestCode == 1001) {
            getData();
        } else if (requestCode == 1002) {
            // Only a successful legal-person check keeps mTempBean, so the reload selects that
            // company. Otherwise it is dropped and the previous selection stays.
            if (resultCode == RESULT_OK) {
                getData();
            } else {
                mTempBean = null;
            }

        }
    }

    /**
     * Despite the name, this opens the create-or-find company page rather than a popup, and
     * returning from it triggers a reload.
     */
    private void createCompanyPop() {
        JumpUtil.Companion.jumpTo(this, "/module_signature/createOrFindCpy", new Bundle(), 1001);
    }

    /**
     * 打开个人或企业认证页面
     */
    private void onVerifyActivity(SignatureVerifyBean bean) {
        // A null bean is ignored. A person opens personal attestation; anything else opens
        // business attestation with its id and current certification value.
        if (bean != null) {
            if (bean.isPersonType()) {
                JumpUtil.Companion.jumpTo(this, "/module_signature/userAttestationSign", 1001);
            } else {
                JumpUtil.Companion.jumpTo(this, "/module_signature/businessAttestation", new BundleBuilder().putString("id", bean.getId())
                        .putInt("isCertifica", bean.getIsCertifica()).create(), 1001);
            }
        }
    }

    /**
     * @param cur
     * @param list
     * @return true 当前存在，false 不存在
     */
    private boolean realExits(SignatureVerifyBean cur, List<SignatureVerifyBean> list) {

        // Equality needs both id and type to match. cur must not be null, and every list entry
        // needs a non-null id, because equals is called on the entry's id.
        for (SignatureVerifyBean verifyBean : list) {
            if (verifyBean.getId().equals(cur.getId()) && verifyBean.getType().equals(cur.getType())) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setSignatureInfo(SignatureVerifyResult data) {
        // Reset first because the loop below adds to it; a reused value would grow on every
        // refresh.
        mWaitNum = 0;
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        // Logged-out users, or screens where signing is not generally supported, see the remaining
        // count and the buy link. Logged-in users with support see the member label instead.
        if (authInfo == null || mSupportSign != 1) {
            mSignCount = data.getNumber();
            mSignNumber.setText(getString(com.garrerix.iresource.R.string.signature_signature_number, data.getNumber() + ""));
            mSignatureBuy.setVisibility(View.VISIBLE);
        } else {
            mSignNumber.setText(getString(com.garrerix.iresource.R.string.signature_signature_vip));
            mSignatureBuy.setVisibility(View.GONE);
        }
        // With an empty or missing list the selection and the popup are left unchanged; only the
        // counters, badge and refresh state update.
        if (data != null && data.getInfos() != null && data.getInfos().size() > 0) {
            List<SignatureVerifyBean> infos = data.getInfos();
            // Priority for the new selection: a pending mTempBean first, then the existing
            // selection, and the first entry only when nothing was selected.
            if (mTempBean != null) {
                curSignatureVerifyBean = mTempBean;
            } else {
                if (curSignatureVerifyBean == null) {
                    curSignatureVerifyBean = infos.get(0);
                }
            }

            // A selection missing from the new list, for example a deleted company, falls back to
            // the first entry.
            boolean isRealExits = realExits(curSignatureVerifyBean, infos);
            if (!isRealExits) {
                curSignatureVerifyBean = infos.get(0);
            }
            if (verifyListPopup != null) {
                // A person selection is reset to entry 0, which itemClick also treats as the
                // personal record. The loop then replaces it with the matching fresh instance.
                if (curSignatureVerifyBean != null && "person".equals(curSignatureVerifyBean.getType()) && infos.size() > 0) {//点了实名 需要一直选中实名
                    curSignatureVerifyBean = infos.get(0);
                }
                int selectPosition = 0;
                // One pass sums the badge, finds the selected entry by id and type so the fresh
                // object replaces the stale one and its index is highlighted, and registers person
                // entries with RealDataHelper. Example: waitNums 2, 0 and 3 plus applyTotalNum 1
                // give a badge of 6.
                for (int i = 0; i < infos.size(); i++) {
                    mWaitNum += infos.get(i).getWaitNum();
                    if (infos.get(i).getId().equals(curSignatureVerifyBean.getId()) && infos.get(i).getType().equals(curSignatureVerifyBean.getType())) {
                        curSignatureVerifyBean = infos.get(i);
                        selectPosition = i;
                    }

                    if (infos.get(i).isPersonType()) {
                        RealDataHelper.getInstance().setPersonBean(infos.get(i));
                    }
                }
                mWaitNum += data.getApplyTotalNum();
                verifyListPopup.setData(infos, true, selectPosition, data.getApplyTotalNum());
            }
            // Cleared once it has been applied, so a later refresh falls back to the normal
            // selection rules.
            mTempBean = null;//选择了企业 可以置为空
            // switchCompany closes the popup and pushes the selection into the header and every
            // fragment.
            switchCompany(curSignatureVerifyBean);
        }
        mTvWait.setText(mWaitNum > 0 ? mWaitNum + "" : "");
        // The same visibility rule as switchShowCompany, applied again because mWaitNum has just
        // changed.
        mTvWait.setVisibility(mWaitNum > 0 && (verifyListPopup != null && !verifyListPopup.isShowing()) ? View.VISIBLE : View.GONE);
        // Ends the spinner on every call, including empty lists.
        mySmartRefreshLayout.finishRefresh();
    }

    @Override
    public void setNotice(SignatureNoticeBean data) {
        // The notice popup exists only on the unread path, so notice data that arrives otherwise
        // is ignored.
        if (noticePopup != null) {
            noticePopup.setContent(data.getTitle(), data.getContents());
            noticePopup.showPopupWindow();
        }
    }

    @Override
    public void setOperateInfo(List<ContractStatus> data) {
    }

    @Override
    public void deleteCompany(boolean result) {
        // On success the popup leaves its edit state and a toast confirms. The list reloads
        // whether or not the delete succeeded.
        if (result) {
            if (verifyListPopup != null) {
                verifyListPopup.resetEditStatus();
            }
            Toasty.normal(SignatureVerifyActivity.this, "该企业删除成功", Toast.LENGTH_SHORT).show();

        }
        getData();
    }

    /**
     * Operation codes 1, 2 and 3 fill the pending, initiated and received counters. Other codes
     * and a null list change nothing.
     */
    public void updateOperationNum(List<ContractStatus> data) {
        if (data != null) {
            for (ContractStatus status : data) {
                if (status.getOperation() == 1) {
                    mWaiteNumber.setText(String.valueOf(status.getNumber()));
                } else if (status.getOperation() == 2) {
                    mMineOpen.setText(String.valueOf(status.getNumber()));
                } else if (status.getOperation() == 3) {
                    mMineReceive.setText(String.valueOf(status.getNumber()));
                }
            }
        }
    }

    @Override
    public void toApplyOrRealResult(SignatureVerifyBean cur, ApplyOrRealResult data) {
        // A null result is ignored. Status 1 prompts verification of this company; any other
        // status offers to join the company, naming the admin who already verified it.
        if (data != null) {
            if (data.getStatus() == 1) {//可实名
                verifyPopup(cur);
            } else {//弹框 己被XX
                applyJoinCompanyPopup(data.getAdminName(), cur.getName());
            }
        }
    }

    @Override
    public void applyJoinerResult(boolean result) {
        // The join prompt closes whatever the result. Only success also closes the company popup
        // and shows the waiting-for-approval toast.
        if (mCustomMessagePopup != null) {
            mCustomMessagePopup.dismiss();
        }
        if (result) {
            if (createCompanyPopup != null && createCompanyPopup.isShowing()) {
                createCompanyPopup.dismiss();
            }

            ToastUtils.showShort("已申请，等待企业管理员审核");
        }
    }

    @Override
    public void createCompanyResult(SignCreateCompanyResult data) {
        if (data != null) {
            String id = data.getCompanyId();
            LoggerUtil.i("fbw", "id == " + id);
            // The new company is wrapped in a minimal business bean, only id and type, which is
            // all onVerifyActivity needs to open business attestation. The list is then reloaded.
            if (!TextUtils.isEmpty(id) && data.getStatus() == 1) {//创建成功，企业改到认证页面了
                SignatureVerifyBean verifyBean = new SignatureVerifyBean();
                verifyBean.setId(id);
                verifyBean.setType("business");
                onVerifyActivity(verifyBean);
                getData();
                createCompanyPopup.dismiss();
            } else if (data.getStatus() == 2) {
                if (createCompanyPopup != null) {
                    createCompanyPopup.showRemind(data.getAdminName());
                }
            }
        } else {
            createCompanyPopup.dismiss();
        }
    }

    public void verifyPopup(SignatureVerifyBean bean) {
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(SignatureVerifyActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "当前还未认证，请前往认证");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setCancelContent("稍后认证");
        customMessagePopup.setConfirmContent("前往认证");
        // Confirm routes through verifyClick to the attestation page matching the bean's type.
        customMessagePopup.setCustomMessageClick(view -> verifyClick(bean, view));
        customMessagePopup.showPopupWindow();
    }

    /**
     * 实名绑定企业
     */
    public void applyJoinCompanyPopup(String adminName, String companyName) {
        // Kept in a field, unlike the other prompts, so applyJoinerResult can dismiss it after the
        // join request returns.
        mCustomMessagePopup = new CustomMessagePopup(SignatureVerifyActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "提示", "当前的企业已被" + adminName + "实名，可联系对方邀请加入企业或点击申请加入企业");
        mCustomMessagePopup.setContentFontSize(14);
        mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
        mCustomMessagePopup.setCancelContent("取消");
        mCustomMessagePopup.setConfirmContent("申请加入企业");
        mCustomMessagePopup.setCustomMessageClick(view -> applyJoinCompanyClick(companyName, view));
        mCustomMessagePopup.showPopupWindow();
    }

    private void deleteCompanyConfirm(SignatureVerifyBean signatureVerifyBean) {
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(SignatureVerifyActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "确认删除该企业");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        // The delete request is sent only after the user confirms.
        customMessagePopup.setCustomMessageClick(view -> deleteCompanyClick(signatureVerifyBean, view));
        customMessagePopup.showPopupWindow();
    }

    private void initCompanyListPop() {
        verifyListPopup = new VerifyListPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Transparent background, and outside taps close the popup, which fires the dismiss
        // callback below.
        verifyListPopup.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.c_00000000));
        verifyListPopup.setOutSideTouchable(true);
        verifyListPopup.setOutSideDismiss(true);
        verifyListPopup.setVerifyItemCLick(new VerifyListPopup.VerifyItemCLick() {
            @Override
            public void accountManager() {
                JumpUtil.Companion.jumpTo(SignatureVerifyActivity.this, "/module_signature/verifyList", 1001);
            }

            @Override
            public void addCompany() {
                createCompanyPop();
            }

            @Override
            public void deleteCompany(SignatureVerifyBean bean, int position) {
                deleteCompanyConfirm(bean);
            }

            @Override
            public void dismiss() {
                // Keeps the header state in line with a popup closed in any way, so the next
                // header tap can open it again.
                mIsShowPop = false;
                switchShowCompany(false);
            }

            @Override
            public void itemClick(SignatureVerifyBean bean, int position, boolean clickUnCheck) {
                // Entry 0 is checked first: while it is uncertified, every click only prompts to
                // certify it, so no other identity can be selected. An empty list ignores the
                // click.
                if (verifyListPopup.getListAdapter().getData() != null && verifyListPopup.getListAdapter().getData().size() != 0) {//个人认证其他企业均不可以切换
                    SignatureVerifyBean curBean = verifyListPopup.getListAdapter().getData().get(0);
                    if (curBean != null && curBean.getIsCertifica() != 1) {
                        verifyPopup(curBean);
                        return;
                    }
                    // Persons need certification before they can be selected. Certified businesses
                    // with isBingPhone not equal to "1" go through the legal-person check first,
                    // and mTempBean keeps the choice across that round trip.
                    if (bean.isPersonType()) {
                        if (bean.getIsCertifica() != 1) {//实名未认证
                            verifyPopup(bean);
                        } else {//已实名
                            verifyListPopup.setSelected(position);
                            switchCompany(bean);
                        }
                    } else {
                        if (bean.getIsCertifica() == 1) {//已认证的公司 或 已实名认证
                            if ("business".equals(bean.getType()) && !"1".equals(bean.getIsBingPhone())) { // 需要核验法人信息
                                mTempBean = bean;
                                JumpUtil.Companion.jumpTo(SignatureVerifyActivity.this, "/module_signature/comp/info",
                                        new BundleBuilder().putString("companyId", bean.getId())
                                                .putString("companyName", bean.getName())
                                                .putString("legalName", bean.getLegalName())
                                                .putString("legalCard", bean.getIdCard())
                                                .create(), 1002
                                );
                            } else {
                                verifyListPopup.setSelected(position);
                                switchCompany(bean);
                            }

                        } else if (bean.getIsCertifica() == 0) {//未认证的公司
                            mvpPresenter.toApplyOrReal(bean);
                        }
                    }

                }
            }
        });
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setPersonInfo(SignatureVerifyBean bean) {
        // A value of 0 shows the real-name prompt with an arrow and keeps the label tappable to
        // open attestation. Any other value shows the certified label, with no icon, and disables
        // the tap.
        if (bean.getIsCertifica() == 0) {
            mTvCompanyName.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "");
            mTvPersonVerifyStatus.setText(getString(com.garrerix.iresource.R.string.signature_content_real_name));
            mTvPersonVerifyStatus.setTextColor(getResources().getColor(com.dalrivia.module.ibase.R.color.colorWhite));
            Drawable drawable = getResources().getDrawable(com.garrerix.iresource.R.mipmap.select_right_white);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPersonVerifyStatus.setCompoundDrawables(null, null, drawable, null);
            mTvPersonVerifyStatus.setCompoundDrawablePadding(ScreenUtils.instance(this).dip2px(5));
            mTvPersonVerifyStatus.setEnabled(true);
        } else {
            mTvCompanyName.setText(!TextUtils.isEmpty(bean.getName()) ? bean.getName() : "");
            mTvPersonVerifyStatus.setText(getString(com.garrerix.iresource.R.string.signature_label_has_verify));
            mTvPersonVerifyStatus.setTextColor(getResources().getColor(com.dalrivia.module.ibase.R.color.colorWhite));
            mTvPersonVerifyStatus.setCompoundDrawables(null, null, null, null);
            mTvPersonVerifyStatus.setEnabled(false);
        }
        // Resets the arrow to closed and re-evaluates the badge for the new header state.
        switchShowCompany(false);
    }

    /**
     * 切换选择当前的公司
     *
     * @param signatureVerifyBean
     */
    private void switchCompany(SignatureVerifyBean signatureVerifyBean) {

        // The popup is dismissed before setPersonInfo so its badge check sees the popup closed.
        // verifyListPopup must already exist when this runs.
        verifyListPopup.dismiss();
        curSignatureVerifyBean = signatureVerifyBean;
        setPersonInfo(curSignatureVerifyBean);
        for (Fragment fragment : fragmentList) {
            ((MineContractFragment) fragment).initData(curSignatureVerifyBean);
        }
    }

    /**
     * A null token is ignored; otherwise the keyboard is hidden for that window.
     */
    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
