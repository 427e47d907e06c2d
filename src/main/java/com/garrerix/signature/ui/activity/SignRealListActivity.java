/*
 * Lists the user's personal and company verification entries and lets the user act on each one.
 * SignRealPresenter loads the entries, and each row gets buttons chosen by entry type,
 * certification status and admin flag. A button either opens another screen by route with request
 * code 1001, or opens a confirmation popup whose confirm click calls a presenter method. Presenter
 * results come back through the MvpView callbacks, and most of them reload the list on success.
 * Leaving a company runs in order: exit check, then an identity-verification screen under request
 * code 1002 unless already verified, then empDel; mCurCompanyEmpBean and isVerifyBody carry state
 * between those callbacks.
 */
package com.garrerix.signature.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.R;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.signature.contract.SignRealListCovenant;
import com.garrerix.signature.contract.SignRealPresenter;
import com.garrerix.signature.helper.RealDataHelper;
import com.garrerix.signature.ui.dialog.CpyMaAQPopup;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.ApplyOrRealResult;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.SignCreateCompanyResult;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SignRealListActivity extends BaseMvpActivity<SignRealPresenter> implements SignRealListCovenant.MvpView {

    /**
     * Looked up at the start of initView, before getData runs, because setRealListData calls into
     * refreshLayout and loadingLayout.
     */
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;

    private TextView titleCenter;
    private ImageView ivGuide;

    /**
     * Backing list for the rows; getPersonBean and personVerify scan its data for the first
     * person-type entry, so transfer and exit calls depend on a person row being loaded.
     */
    private RecyclerCommonAdapter<SignatureVerifyBean> mListAdapter;
    private CustomMessagePopup mCustomMessagePopup;
    /**
     * Company entry whose exit button was last clicked; empExitCheckResult and the 1002 branch of
     * onActivityResult read it to call empDel, and it is assigned nowhere else.
     */
    private SignatureVerifyBean mCurCompanyEmpBean;
    /**
     * Set true only when the verification screen returns RESULT_OK under request code 1002 with a
     * current company entry; it is not reset here, so later passing exit checks call empDel
     * directly.
     */
    private boolean isVerifyBody;
    /**
     * Built on the first showGuidePop call and reused afterwards.
     */
    private CpyMaAQPopup cpyMaAQPopup;

    @Override
    public int getLayout() {
        return com.garrerix.signature.R.layout.activity_real_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(com.garrerix.signature.R.id.recycler);
        loadingLayout = findViewById(com.garrerix.signature.R.id.loadingLayout);
        refreshLayout = findViewById(com.garrerix.signature.R.id.refreshLayout);

        // Stays in the loading state until setRealListData switches it to success or empty.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        initRefresh();

        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        mListAdapter = new RecyclerCommonAdapter<SignatureVerifyBean>(SignRealListActivity.this, com.garrerix.signature.R.layout.item_real_verify, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, SignatureVerifyBean itemBean, int position) {
                // The icon test compares getType with "person", while the button branch below uses
                // isPersonType.
                holder.setImageResource(com.garrerix.signature.R.id.ivHead, "person".equals(itemBean.getType()) ? com.garrerix.iresource.R.mipmap.ic_person : com.garrerix.iresource.R.mipmap.ic_company);
                holder.setText(com.garrerix.signature.R.id.tvRealName, itemBean.getName());
                // Hidden first on every bind; only the admin branch turns it back on, so a reused
                // holder never keeps a stale count badge.
                holder.setVisible(com.garrerix.signature.R.id.rtvWaite, false);

                // Both buttons are relabeled, restyled and given new listeners on each bind
                // because holders are reused across rows of different types and states.
                RadiusTextView btnLeft = holder.getView(com.garrerix.signature.R.id.btnLeft);
                RadiusTextView btnRight = holder.getView(com.garrerix.signature.R.id.btnRight);

                // Status 0 shows the verify_no icon and offers certification, 2 shows verify_ing,
                // and any other value is treated as verify_over.
                final int verifyStatus = itemBean.getIsCertifica();
                // Person row: only the right button is shown. With status 0 it starts
                // certification; otherwise it opens account safety, passing getIsSetSignPassword
                // as existsPsd, under 1001 so that returning reloads the list or closes this
                // screen.
                if (itemBean.isPersonType()) {
                    btnRight.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.GONE);
                    btnRight.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), R.color.colorWhite);
                    btnRight.getDelegate().i = ContextCompat.getColor(btnLeft.getContext(), R.color.c_006EDC);
                    btnRight.setText(verifyStatus != 0 ? "账号安全" : "去认证");
                    btnRight.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (verifyStatus == 0) {
                                goCertifica(itemBean);
                            } else {
                                JumpUtil.Companion.jumpTo(SignRealListActivity.this,
                                        "/module_signature/accountSafe",
                                        new BundleBuilder().putInt("existsPsd", itemBean.getIsSetSignPassword()).create(), 1001
                                );
                            }
                        }
                    });
                    holder.setImageResource(com.garrerix.signature.R.id.ivVerifyStatus, verifyStatus == 0 ? com.garrerix.iresource.R.mipmap.verify_no : verifyStatus == 2 ? com.garrerix.iresource.R.mipmap.verify_ing : com.garrerix.iresource.R.mipmap.verify_over);
                } else {
                    // Company rows: status 0 shows delete and certify, status 2 shows delete only,
                    // and any other status shows admin or member buttons depending on isAdmin.
                    final int isAdmin = itemBean.getIsAdmin();
                    if (verifyStatus == 0) {
                        btnRight.setVisibility(View.VISIBLE);
                        btnLeft.setVisibility(View.VISIBLE);
                        holder.setImageResource(com.garrerix.signature.R.id.ivVerifyStatus, com.garrerix.iresource.R.mipmap.verify_no);

                        btnLeft.setText("删除");
                        btnLeft.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), R.color.c_999999);
                        btnLeft.getDelegate().i = ContextCompat.getColor(btnLeft.getContext(), R.color.colorWhite);
                        btnLeft.getDelegate().u = 1;
                        btnLeft.getDelegate().o = ContextCompat.getColor(btnLeft.getContext(), R.color.grey);
                        btnLeft.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                // Type 2 makes onCompanyEvent show the delete wording and makes
                                // handleCompanyEventClick call delCompany.
                                onCompanyEvent(itemBean, 2);
                            }
                        });

                        btnRight.setText("去认证");
                        btnRight.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), R.color.colorWhite);
                        btnRight.getDelegate().i = ContextCompat.getColor(btnLeft.getContext(), R.color.c_006EDC);
                        btnRight.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                goCertifica(itemBean);
                            }
                        });

                    } else if (verifyStatus == 2) {
                        btnLeft.setVisibility(View.VISIBLE);
                        btnRight.setVisibility(View.GONE);
                        holder.setImageResource(com.garrerix.signature.R.id.ivVerifyStatus, com.garrerix.iresource.R.mipmap.verify_ing);

                        btnLeft.setText("删除");
                        btnLeft.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), R.color.c_999999);
                        btnLeft.getDelegate().i = ContextCompat.getColor(btnLeft.getContext(), R.color.colorWhite);
                        btnLeft.getDelegate().u = 1;
                        btnLeft.getDelegate().o = ContextCompat.getColor(btnLeft.getContext(), R.color.grey);
                        btnLeft.setOnClickListener(new NoDoubleClickListener() {
                            @Override
                            public void onNoDoubleClick(View v) {
                                onCompanyEvent(itemBean, 2);
                            }
                        });

                    } else {
                        btnRight.setVisibility(View.VISIBLE);
                        btnLeft.setVisibility(View.VISIBLE);
                        holder.setImageResource(com.garrerix.signature.R.id.ivVerifyStatus, com.garrerix.iresource.R.mipmap.verify_over);
                        // Admins get the pending-count badge and a single console button; for
                        // example getApplyNum 3 shows "3", while 0 hides the badge and sets empty
                        // text.
                        if (isAdmin == 1) {
                            holder.setVisible(com.garrerix.signature.R.id.rtvWaite, itemBean.getApplyNum() > 0);
                            holder.setText(com.garrerix.signature.R.id.rtvWaite, itemBean.getApplyNum() > 0 ? String.valueOf(itemBean.getApplyNum()) : "");

                            btnLeft.setVisibility(View.GONE);
                            btnRight.setText("企业控制台");
                            btnRight.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), R.color.colorWhite);
                            btnRight.getDelegate().i = ContextCompat.getColor(btnLeft.getContext(), R.color.c_006EDC);
                            btnRight.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    // Stores the entry in the RealDataHelper singleton, then opens
                                    // the company console with the same entry in its bundle.
                                    RealDataHelper.getInstance().setPersonBean(itemBean);
                                    toCompanyController(itemBean);
                                }
                            });
                        } else {
                            // For non-admin members the left button is configured but hidden; its
                            // listener is the only place mCurCompanyEmpBean is assigned.
                            btnLeft.setVisibility(View.GONE);
                            btnLeft.setText("退出企业");
                            btnLeft.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), R.color.colorWhite);
                            btnLeft.getDelegate().i = ContextCompat.getColor(btnLeft.getContext(), R.color.c_E62819);
                            btnLeft.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    mCurCompanyEmpBean = itemBean;
                                    RealDataHelper.getInstance().setPersonBean(itemBean);
                                    toCompanyController(itemBean);
                                }
                            });

                            // Transfer needs the company id plus the person row's userId and name
                            // and the phone from the stored AuthInfo; with no person row in the
                            // list, a toast is shown instead.
                            btnRight.setText("任务转交");
                            btnRight.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), R.color.colorWhite);
                            btnRight.getDelegate().i = ContextCompat.getColor(btnLeft.getContext(), R.color.c_006EDC);
                            btnRight.setOnClickListener(new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View v) {
                                    // 转任务，需要获取个人信息的名称、手机号、个人id
                                    SignatureVerifyBean personBean = getPersonBean();
                                    AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                                    if (null != personBean) {
                                        transferTask(itemBean.getId(), String.valueOf(personBean.getUserId()), personBean.getName(), authInfo.getPhone());
                                    } else {
                                        ToastUtils.showShort("操作异常，个人数据获取异常");
                                    }
                                }
                            });
                        }
                    }

                }
            }
        };
        // The adapter is attached before the first load, so setRealListData always has an adapter
        // to fill.
        recycler.setAdapter(mListAdapter);
        getData();
    }

    /**
     * Returns the first person-type entry in list order, or null when the list holds none, for
     * example before the first load finishes.
     */
    @Nullable
    private SignatureVerifyBean getPersonBean() {
        for (SignatureVerifyBean companyBean : mListAdapter.getData()) {
            if (companyBean.isPersonType()) {
                return companyBean;
            }
        }
        return null;
    }

    /**
     * Person entries always open user certification. Company entries go to the presenter only when
     * status is 0, and its answer arrives in toApplyOrRealResult.
     */
    private void goCertifica(SignatureVerifyBean itemBean) {
        if (itemBean.isPersonType()) {
            JumpUtil.Companion.jumpTo(SignRealListActivity.this, "/module_signature/userAttestationSign", 1001);
        } else {
            if (itemBean.getIsCertifica() == 0) {
                mvpPresenter.toApplyOrReal(itemBean);
            }
        }
    }

    private void hideSoftInput(IBinder token) {
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Refresh and load-more are both disabled here, so the listener below fires only if those
     * flags are turned on elsewhere; over-scroll drag stays on.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);//是否启用越界拖动（仿苹果效果）
        refreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        refreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Same reload path as getData.
                if (mvpPresenter != null) {
                    mvpPresenter.getRealListData();
                }
            }

        });
    }

    /**
     * Reload used for the first load, after successful delete, exit or apply actions, and after an
     * OK return from a 1001 screen; it does nothing while there is no presenter.
     */
    private void getData() {
        if (mvpPresenter != null) {
            mvpPresenter.getRealListData();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void setRealListData(List<SignatureVerifyBean> result) {
        // Both indicators are stopped first, whatever the result holds.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // A non-empty result replaces the adapter contents. A null or empty result keeps the
        // previous items in place and shows the empty state with the add-company hint.
        if (result != null && result.size() != 0) {
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(result);
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        } else {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setErrorText("没有企业数据，赶紧去添加吧");
        }
        // Full redraw because the whole list may have been replaced.
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public SignRealPresenter createPresenter() {
        return new SignRealPresenter(this);
    }

    @Override
    public void setTitleBar() {
        ivGuide = findViewById(com.garrerix.signature.R.id.ivGuide);
        titleCenter = findViewById(com.garrerix.signature.R.id.tvTitle);
        titleCenter.setText(getString(com.garrerix.iresource.R.string.sign_real_title));
        findViewById(com.garrerix.signature.R.id.ivBack).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        // Opens the create-or-find company screen with mUiState 0 under 1001, so an OK return
        // reloads the list.
        findViewById(com.garrerix.signature.R.id.tvOption).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                JumpUtil.Companion.jumpTo(
                        SignRealListActivity.this,
                        "/module_signature/createOrFindCpy",
                        new BundleBuilder().putInt("mUiState", 0).create(),
                        1001
                );
            }
        });

        // Tapping the title area opens the guide popup anchored below ivGuide.
        View layoutTitleCenter = findViewById(com.garrerix.signature.R.id.layoutTitleCenter);
        layoutTitleCenter.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                showGuidePop();
            }
        });
    }

    private void showGuidePop() {
        if (null == cpyMaAQPopup) {
            // Created 223dp wide with a transparent background and closes on outside touch.
            cpyMaAQPopup = new CpyMaAQPopup(SignRealListActivity.this, ScreenUtils.instance(SignRealListActivity.this).dip2px(223), ViewGroup.LayoutParams.WRAP_CONTENT);
            cpyMaAQPopup.setBackgroundColor(getResources().getColor(R.color.c_00000000));
            cpyMaAQPopup.setOutSideTouchable(true);
            cpyMaAQPopup.setOutSideDismiss(true);
        }
        int popupwidth = ScreenUtils.instance(this).dip2px(178);
        int[] location = new int[2];
        ivGuide.getLocationOnScreen(location);
        int imgHeight = ivGuide.getHeight();
        int imgWidth = ivGuide.getWidth();
        int imgLeft = location[0];
        // The offset compares a 178dp width with the icon's center, imgLeft + imgWidth/2. For
        // example, 356px width, imgLeft 300 and imgWidth 40 give center 320; 356 > 320, so xOffset
        // = -(356 - 300 + 20) = -76. With imgLeft 480 the center is 500, so xOffset = 480 + 20 -
        // 356 = 144. When the two are equal, xOffset stays imgLeft.
        int xOffset = imgLeft;
        //弹窗左侧开始显示
        if (popupwidth > imgLeft + imgWidth / 2) {
            xOffset = -(popupwidth - imgLeft + imgWidth / 2);
        }
        //箭头正中显示
        else if (popupwidth < imgLeft + imgWidth / 2) {
            xOffset = imgLeft + imgWidth / 2 - popupwidth;
        }

        // The vertical position is the icon's bottom edge on screen, location[1] plus its height.
        cpyMaAQPopup.showPopupWindow(xOffset, location[1] + imgHeight);
    }

    // 退出或删除企业的确认弹窗
    public void onCompanyEvent(final SignatureVerifyBean button, final int type) {
        // Type 1 builds the exit question and any other type the delete question; both include the
        // entry's name.
        CustomMessagePopup popup = new CustomMessagePopup(
                SignRealListActivity.this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                "操作提示",
                type == 1 ? "确认退出(" + button.getName() + ")?" : "确认删除(" + button.getName() + ")?");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setContentFontSize(14);
        popup.setCancelContent("取消");
        popup.setConfirmContent("确认");
        // The click callback passes the type, entry and popup on to handleCompanyEventClick.
        popup.setCustomMessageClick(v -> handleCompanyEventClick(type, button, popup, v));
        popup.showPopupWindow();
    }

    /**
     * Type 1 asks the presenter for an exit check with the person row's userId and name, answered
     * in empExitCheckResult. Other types delete the company by id, answered in delCompanyResult.
     * The popup is dismissed right away, before any result arrives.
     */
    void handleCompanyEventClick(int type, SignatureVerifyBean button, CustomMessagePopup popup, View v) {
        if (type == 1) {
            SignatureVerifyBean personBean = getPersonBean();
            mvpPresenter.empDelCheck(button.getId(), personBean.getUserId() + "", personBean.getName(), 1);
        } else {
            mvpPresenter.delCompany(button.getId());
        }
        popup.dismiss();
    }

    /**
     * True only when the first person-type entry has a non-zero status; the loop stops at that
     * first person entry even when it is unverified.
     */
    private boolean personVerify() {
        boolean verify = false;

        for (SignatureVerifyBean companyBean : mListAdapter.getData()) {
            if (companyBean.isPersonType()) {
                if (companyBean.getIsCertifica() != 0) {
                    verify = true;
                }
                break;
            }
        }

        return verify;
    }

    @Override
    public void createCompanyResult(SignCreateCompanyResult result) {

    }

    @Override
    public void toApplyOrRealResult(SignatureVerifyBean button, ApplyOrRealResult applyResult) {
        // A null result is ignored. Status 1 opens business certification with the entry's id and
        // status under 1001; any other status shows the popup naming the admin and offering to
        // apply to join.
        if (applyResult != null) {
            if (applyResult.getStatus() == 1) {
                JumpUtil.Companion.jumpTo(
                        SignRealListActivity.this,
                        "/module_signature/businessAttestation",
                        new BundleBuilder()
                            .putString("id", button.getId())
                            .putInt("isCertifica", button.getIsCertifica())
                            .create(),
                        1001
                );
            } else {
                applyJoinCompanyPopup(applyResult.getAdminName(), button.getName());
            }
        }
    }

    @Override
    public void applyJoinerResult(boolean flag) {
        // The apply popup is closed whatever the outcome; only success reloads the list and shows
        // the waiting-for-review toast.
        if (null != mCustomMessagePopup) {
            mCustomMessagePopup.dismiss();
        }
        if (flag) {
            getData();
            ToastUtils.showShort("申请成功,等待管理员审核");
        }
    }

    @Override
    public void empExitCheckResult(int count, String errMsg) {
        // Only count 2 continues the exit. If already verified and an entry is recorded, the exit
        // runs now; otherwise the verify screen opens under 1002, whose OK result runs the same
        // empDel. Any other count shows errMsg.
        if (count == 2) {
            if (isVerifyBody) {
                // 验证过身份之后，才执行删除操作
                if (null != mCurCompanyEmpBean) {
                    SignatureVerifyBean personBean = getPersonBean();
                    mvpPresenter.empDel(mCurCompanyEmpBean.getId(), personBean.getUserId() + "", personBean.getName(), 1);
                }
            } else {
                // 尚未验证身份，先去验证
                JumpUtil.Companion.jumpTo(SignRealListActivity.this, "/module_signature/verifyWay", new BundleBuilder().create(), 1002);
            }
        } else {
            onCheckContract(errMsg);
        }
    }

    // 存在未转交任务时的提示弹窗
    public void onCheckContract(String errMsg) {
        // Info-only popup with cancel disabled; it falls back to the pending-transfer message when
        // errMsg is null or empty.
        final CustomMessagePopup popup = new CustomMessagePopup(SignRealListActivity.this,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                "操作提示",
                TextUtils.isEmpty(errMsg) ? "当前还存在未转交的任务，请将任务转交后在进行删除" : errMsg
        );
        popup.setPopupGravity(Gravity.CENTER);
        popup.setEnableCancel(false);
        popup.setContentFontSize(14);
        popup.setConfirmContent("确认");
        popup.setCustomMessageClick(v -> popup.dismiss());
        popup.showPopupWindow();
    }

    @Override
    public void empExitResult(boolean flag) {
        // Success reloads the list so the entry's new state shows.
        if (flag) {
            ToastUtils.showShort("操作成功");
            getData();
        }
    }

    @Override
    public void delCompanyResult(boolean flag) {
        // Success reloads the list so the removed entry disappears.
        if (flag) {
            ToastUtils.showShort("删除成功");
            getData();
        }
    }

    /**
     * name is the admin shown in the message; companyName is what the confirm action sends to
     * applyJoinerCompany.
     */
    public void applyJoinCompanyPopup(String name, String companyName) {
        // The popup is kept in a field so applyJoinerResult can close it.
        mCustomMessagePopup = new CustomMessagePopup(
                SignRealListActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "提示",
                "当前的企业已被" + name + "实名，可联系对方邀请加入企业或点击申请加入企业"
        );
        mCustomMessagePopup.setContentFontSize(14);
        mCustomMessagePopup.setPopupGravity(Gravity.CENTER);
        mCustomMessagePopup.setCancelContent("取消");
        mCustomMessagePopup.setConfirmContent("申请加入企业");
        mCustomMessagePopup.setCustomMessageClick(v -> handleApplyJoinerClick(companyName, v));
        mCustomMessagePopup.showPopupWindow();
    }

    // 申请加入企业
    void handleApplyJoinerClick(String name, View v) {
        if (mvpPresenter != null) {
            mvpPresenter.applyJoinerCompany(name);
        }
    }

    /**
     * Passes the whole entry as a Serializable under companyInfo, with 1001 so that returning
     * reloads the list or triggers logout handling.
     */
    private void toCompanyController(SignatureVerifyBean itemBean) {
        JumpUtil.Companion.jumpTo(
                SignRealListActivity.this,
                "/module_signature/companyConsole",
                new BundleBuilder().putSerializable("companyInfo", itemBean).create(),
                1001
        );
    }

    /**
     * The second argument goes under the userId key; the caller fills it with the person row's
     * userId, and userPhone comes from AuthInfo.
     */
    private void transferTask(final String id, final String phone, final String userRealName, final String userPhone) {
        // 转移的时候，使用当前默认的个人信息
        JumpUtil.Companion.jumpTo(
                SignRealListActivity.this,
                "/module_signature/transferTaskList",
                com.aliyun.auikits.aiagent.CommonCalls.bundleWithTwoStrings("companyId", id, "userId", phone).putString("userRealName", userRealName).putString("userPhone", userPhone).create(),
                1001
        );
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A logout extra equal to 1 is checked before resultCode, so it closes this screen with
        // RESULT_OK even when the child did not return OK; otherwise an OK result reloads the
        // list.
        if (requestCode == 1001) {
            if (null != data && null != data.getExtras() && data.getExtras().getInt("logout", 0) == 1) {
                setResult(Activity.RESULT_OK);
                finish();
            } else if (resultCode == Activity.RESULT_OK) {
                getData();
            }
        } else if (requestCode == 1002) {
            if (resultCode == Activity.RESULT_OK) {
                if (null != mCurCompanyEmpBean) {
                    // 验证过身份之后，才执行删除操作
                    isVerifyBody = true;
                    SignatureVerifyBean personBean = getPersonBean();
                    mvpPresenter.empDel(mCurCompanyEmpBean.getId(), personBean.getUserId() + "", personBean.getName(), 1);
                }
            }
        }
    }
}
