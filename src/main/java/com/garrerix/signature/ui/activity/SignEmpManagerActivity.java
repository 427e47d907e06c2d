/*
 * Shows a company's employees and runs the admin-transfer, task-transfer and removal flows for
 * them. The company bean read from the launch intent supplies the company id for each presenter
 * call and for the invite, task-transfer and admin-transfer screens. The presenter answers through
 * setEmpData, empDelCheckResult and empDelResult. Removal runs in order: a confirm popup, a
 * deletion check, an optional identity verification on another screen, then the deletion and a
 * list reload. Screens started for a result return through onActivityResult under request codes
 * 1001, 1002 and 1003, while mCurCompanyEmpBean and isVerifyBody carry state between these
 * asynchronous steps.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.ToastUtils;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.SignEmpManagerCovenant;
import com.garrerix.signature.contract.SignEmpManagerPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.CompanyEmpBean;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

/**
 * function: Employee management page of a company
 */
public class SignEmpManagerActivity extends BaseMvpActivity<SignEmpManagerPresenter> implements SignEmpManagerCovenant.MvpView {
    /**
     * Looked up in initView and null until it runs.
     */
    RecyclerView recycler;
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;

    /**
     * Company information
     */
    private SignatureVerifyBean mCompanyInfo;

    /**
     * Its backing list is refilled in place by setEmpData, and each row binds its buttons to the
     * CompanyEmpBean at that position.
     */
    private RecyclerCommonAdapter<CompanyEmpBean> mListAdapter;
    /**
     * Currently selected employee object
     */
    private CompanyEmpBean mCurCompanyEmpBean;
    /**
     * Whether identity verification has already passed
     */
    private boolean isVerifyBody;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Reads the serialized company bean under key "companyInfo". Without extras it stays null:
        // each later use is guarded, so the list never loads and launched screens receive an empty
        // company id.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCompanyInfo = (SignatureVerifyBean) getIntent().getExtras().getSerializable("companyInfo");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_emp_manager;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        // The page starts in the loading state, and setEmpData later switches it to EMPTY or
        // SUCCESS.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        // Must follow the findViewById calls because it configures refreshLayout.
        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);

        // convert runs for each bound row on recycled views, so both branches below reset the role
        // colors, the button texts and the left listener. This keeps one row from showing another
        // row's state.
        mListAdapter = new RecyclerCommonAdapter<CompanyEmpBean>(this, R.layout.item_emp_manager, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, final CompanyEmpBean item, int position) {
                holder.setText(R.id.tvEmpName, item.getCertificaName());
                holder.setText(R.id.tvEmpPhone, item.getPhone());
                RadiusTextView tvRole = holder.getView(R.id.tvEmpRole);
                RadiusTextView btnLeft = holder.getView(R.id.btnLeft);
                RadiusTextView btnRight = holder.getView(R.id.btnRight);
                // A value of exactly 1 marks the admin row. Any other value falls to the employee
                // branch, where the left button deletes instead of transferring the admin role.
                if (item.getIsAdmin() == 1) {
                    // 1 indicates the admin
                    tvRole.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), com.dalrivia.module.ibase.R.color.c_00C8C8);
                    tvRole.getDelegate().o = ContextCompat.getColor(btnLeft.getContext(), com.dalrivia.module.ibase.R.color.c_00C8C8);
                    tvRole.setText(getString(com.garrerix.iresource.R.string.emp_role_admin));

                    btnLeft.setText(getString(com.garrerix.iresource.R.string.company_emp_manager_transfer));
                    btnLeft.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), com.dalrivia.module.ibase.R.color.colorWhite);
                    btnLeft.getDelegate().i = ContextCompat.getColor(btnLeft.getContext(), com.dalrivia.module.ibase.R.color.c_00C8C8);
                    // Opens the employee list with type 0, the current admin's id and the company
                    // id under request code 1003. A RESULT_OK return closes this page with
                    // RESULT_OK.
                    btnLeft.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Transfer the admin role
                            JumpUtil.Companion.jumpTo(SignEmpManagerActivity.this, "/module_signature/empListActivity", com.aliyun.auikits.aiagent.CommonCalls
                                    .bundleWithInt(0, "type")
                                    .putString("adminId", item.getAppUserid())
                                    .putString("companyId", mCompanyInfo != null ? mCompanyInfo.getId() : "")
                                    .create(), 1003);
                        }
                    });

                    btnRight.setText(getString(com.garrerix.iresource.R.string.company_emp_manager_transferTask));
                    btnRight.getDelegate().P = ContextCompat.getColor(btnRight.getContext(), com.dalrivia.module.ibase.R.color.colorWhite);
                    btnRight.getDelegate().i = ContextCompat.getColor(btnRight.getContext(), com.dalrivia.module.ibase.R.color.c_006EDC);
                } else {
                    // Explain as an employee
                    tvRole.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), com.dalrivia.module.ibase.R.color.c_999999);
                    tvRole.getDelegate().o = ContextCompat.getColor(btnLeft.getContext(), com.dalrivia.module.ibase.R.color.c_999999);
                    tvRole.setText(getString(com.garrerix.iresource.R.string.emp_role_tasker));

                    btnLeft.setText(getString(com.garrerix.iresource.R.string.company_emp_manager_logout));
                    btnLeft.getDelegate().P = ContextCompat.getColor(btnLeft.getContext(), com.dalrivia.module.ibase.R.color.colorWhite);
                    btnLeft.getDelegate().i = ContextCompat.getColor(btnLeft.getContext(), com.dalrivia.module.ibase.R.color.c_E62819);
                    // Stores the row's employee before the popup opens, because the check and
                    // verification results arrive later without it. empDelCheckResult and the 1002
                    // branch of onActivityResult read mCurCompanyEmpBean.
                    btnLeft.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Remove the employee
                            mCurCompanyEmpBean = item;
                            onCompanyEvent(item);
                        }
                    });

                    btnRight.setText(getString(com.garrerix.iresource.R.string.company_emp_manager_transferTask));
                    btnRight.getDelegate().P = ContextCompat.getColor(btnRight.getContext(), com.dalrivia.module.ibase.R.color.colorWhite);
                    btnRight.getDelegate().i = ContextCompat.getColor(btnRight.getContext(), com.dalrivia.module.ibase.R.color.c_006EDC);
                }
                // Set once after the branch, since task transfer passes the same fields whatever
                // the role.
                btnRight.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        //  Transfer tasks
                        transferTask(item.getAppUserid(), item.getCertificaName(), item.getPhone());
                    }
                });
            }
        };
        recycler.setAdapter(mListAdapter);

        // Initial load. Every reload in this class passes an empty second argument and true.
        if (mvpPresenter != null && mCompanyInfo != null) {
            mvpPresenter.getEmpData(mCompanyInfo.getId(), "", true);
        }
    }

    /**
     * Only pull-to-refresh is active: load-more is off, so onLoadMore stays empty and each refresh
     * reloads the whole list.
     */
    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);
        //Enable Overscroll
        refreshLayout.setEnableOverScrollDrag(true);
        // Blocks touches on the list while a refresh or load runs, so rows can't be tapped while
        // their data is being replaced.
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            // Same call as the initial load; setEmpData stops the refresh indicator when the
            // answer arrives.
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter != null && mCompanyInfo != null) {
                    mvpPresenter.getEmpData(mCompanyInfo.getId(), "", true);
                }
            }
        });
    }

    @Override
    public SignEmpManagerPresenter createPresenter() {
        return new SignEmpManagerPresenter(this);
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.company_emp_manager_title));

        titleBar.r(getString(com.garrerix.iresource.R.string.company_emp_manager_option));
        titleBar.v(16);
        titleBar.s(ContextCompat.getColor(this, com.garrerix.iresource.R.color.theme_006EDC));
        // The invite screen returns under 1001, which reloads the list whatever the result code.
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Adding employees
                JumpUtil.Companion.jumpTo(SignEmpManagerActivity.this, "/module_signature/empInvited", new BundleBuilder()
                        .putString("companyId", mCompanyInfo != null ? mCompanyInfo.getId() : "")
                        .create(), 1001);
            }
        });
    }

    /**
     * Shares request code 1001 with the invite screen, so returning from either one reloads the
     * list.
     */
    private void transferTask(String userId, String userRealName, String userPhone) {
        // Transfer tasks
        JumpUtil.Companion.jumpTo(this, "/module_signature/transferTaskList", new BundleBuilder()
                .putString("companyId", mCompanyInfo != null ? mCompanyInfo.getId() : "")
                .putString("userId", userId)
                .putString("userRealName", userRealName)
                .putString("userPhone", userPhone)
                .create(), 1001);
    }

    @Override
    public void setEmpData(List<CompanyEmpBean> data) {
        // Both indicators are stopped whichever one started the load. data must be non-null
        // because size() is called on it directly, and an empty list switches to the empty state
        // with the escaped message.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        if (data.size() == 0) {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setErrorText("\u6ca1\u6709\u5458\u5de5\u6570\u636e\uff0c\u8d76\u7d27\u53bb\u6dfb\u52a0\u5427");
        } else {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
        }

        // Clears and refills the adapter's own list instead of swapping it, then redraws every
        // row. For example, 3 old rows and 2 new ones leave exactly 2.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(data);
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void empDelCheckResult(int result, String msg) {
        // Result 2 requires identity verification before deleting. Any other value shows the
        // blocking notice with the server message.
        if (result == 2) {
            // Immediate validation required
            if (isVerifyBody) {
                // isVerifyBody turns true once a verification succeeds on this page and is never
                // reset here. Later deletions therefore skip the verify screen and call empDel at
                // once for the stored employee.
                if (mCompanyInfo != null && mCurCompanyEmpBean != null) {
                    mvpPresenter.empDel(mCompanyInfo.getId(), mCurCompanyEmpBean.getAppUserid(), mCurCompanyEmpBean.getCertificaName(), 1);
                }
            } else {
                // The verify screen returns under 1002, and only a RESULT_OK return continues the
                // deletion.
                JumpUtil.Companion.jumpTo(this, "/module_signature/verifyWay", new BundleBuilder()
                        .create(), 1002);
            }
            return;
        }
        onCheckContract(msg);
    }

    @Override
    public void empDelResult(boolean result) {
        // A false result shows no toast and does not reload.
        if (result) {
            // Respond to deletion
            ToastUtils.showShort("\u5220\u9664\u6210\u529f");
            // Reloads so the removed employee leaves the list.
            if (mvpPresenter != null && mCompanyInfo != null) {
                mvpPresenter.getEmpData(mCompanyInfo.getId(), "", true);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1001 reloads on any result code, a cancelled return included. Example for 1002: a
        // first deletion gets result 2 and opens verification, and its RESULT_OK return sets
        // isVerifyBody and deletes. A second deletion that gets result 2 then deletes without the
        // verify screen.
        if (requestCode == 1001 && mvpPresenter != null && mCompanyInfo != null) {
            // Returned from transferring tasks or inviting employees
            mvpPresenter.getEmpData(mCompanyInfo.getId(), "", true);
        } else if (requestCode == 1002 && resultCode == RESULT_OK && mCurCompanyEmpBean != null) {
            // Remove the employee
            isVerifyBody = true;
            if (mCompanyInfo != null) {
                mvpPresenter.empDel(mCompanyInfo.getId(), mCurCompanyEmpBean.getAppUserid(), mCurCompanyEmpBean.getCertificaName(), 1);
            }
        } else if (requestCode == 1003 && resultCode == RESULT_OK) {
            // The admin transfer is done: this page closes and reports RESULT_OK to its caller.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Pop up warning about employee deletion
     */
    public void onCompanyEvent(CompanyEmpBean bean) {
        // Confirm popup naming the employee. Confirming starts only the deletion check, not the
        // deletion itself.
        CustomMessagePopup popup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "\u64cd\u4f5c\u63d0\u793a",
                "\u786e\u8ba4\u5220\u9664\u5458\u5de5(" + bean.getCertificaName() + ")?");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setHintContent("(\u5220\u9664\u4e4b\u540e\uff0c\u8be5\u5458\u5de5\u5c06\u81ea\u52a8\u9000\u51fa\u4f01\u4e1a)");
        popup.setContentFontSize(14);
        popup.setHintFontSize(14);
        popup.setHintEnable(true);
        popup.setCancelContent("\u53d6\u6d88");
        popup.setConfirmContent("\u786e\u8ba4");
        popup.setCustomMessageClick(view -> deleteEmp(bean, view));
        popup.showPopupWindow();
    }


    /**
     * Checks whether the employee can be removed
     */
    void deleteEmp(CompanyEmpBean bean, View v) {
        // bean is the same object that was stored in mCurCompanyEmpBean before the popup opened,
        // so the check and the later empDel refer to one employee.
        if (mCompanyInfo != null) {
            mvpPresenter.empCheckDel(mCompanyInfo.getId(), bean.getAppUserid(), bean.getCertificaName(), 1);
        }
    }

    /**
     * Shows the notice that the employee still has tasks to transfer
     */
    public void onCheckContract(String msg) {
        // Falls back to a fixed escaped message when msg is null or empty. Cancel is hidden, so
        // the single button only closes the popup.
        CustomMessagePopup popup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "\u64cd\u4f5c\u63d0\u793a",
                TextUtils.isEmpty(msg) ? "\u5f53\u524d\u5458\u5de5\u8fd8\u5b58\u5728\u672a\u8f6c\u4ea4\u7684\u4efb\u52a1\uff0c\u8bf7\u5c06\u4efb\u52a1\u8f6c\u4ea4\u540e\u5728\u8fdb\u884c\u5220\u9664" : msg);
        popup.setPopupGravity(Gravity.CENTER);
        popup.setEnableCancel(false);
        popup.setContentFontSize(14);
        popup.setConfirmContent("\u786e\u8ba4");
        popup.setCustomMessageClick(view -> popup.dismiss());
        popup.showPopupWindow();
    }
}
