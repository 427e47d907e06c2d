/*
 * Lets the user pick one employee of a company, then either transfer the admin role to that person
 * (mType 0) or hand tasks over to them (other mType). setEmpData fills mHttpDataList, typed text
 * filters it locally into mSearchDataList, and the adapter shows one of the two lists. A row tap
 * makes that employee the only selection, and mergeSelected syncs the check flags by certified
 * name and phone. A result for request code 1001, the code openVerifyWay uses, runs the transfer.
 * A successful transfer returns RESULT_OK and closes the screen.
 */
package com.garrerix.signature.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.garrerix.popup.EditorActionDispatcher;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.SignEmpListCovenant;
import com.garrerix.signature.contract.SignEmpListPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.CompanyEmpBean;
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

public class SignEmpListActivity extends BaseMvpActivity<SignEmpListPresenter> implements SignEmpListCovenant.MvpView {
    LoadingLayout loadingLayout;
    MySmartRefreshLayout refreshLayout;
    RecyclerView recycler;
    private RecyclerCommonAdapter<CompanyEmpBean> mListAdapter;

    /**
     * Full employee list from the last response received while the search box was empty.
     */
    private List<CompanyEmpBean> mHttpDataList = new ArrayList<>();
    /**
     * Filled by filterEmp with references taken from mHttpDataList, so a selection flag set
     * through one list shows in the other.
     */
    private List<CompanyEmpBean> mSearchDataList = new ArrayList<>();
    /**
     * Row taps clear this list before adding, so it holds at most one employee; index 0 is the
     * transfer target.
     */
    private List<CompanyEmpBean> mSelectedDataList = new ArrayList<>();

    private EditText mETInput;
    private boolean mIsVerifyBody;
    private int mType = 0;
    /**
     * Passed unchanged to the task transfer. It defaults to "" when the intent has no extras,
     * while adminId, companyId and the user fields stay null in that case.
     */
    private String taskIds = "";
    private String adminId;

    private String companyId;
    private String userId;
    private String userRealName;
    private String userPhone;


    @Override
    public void beforeSetView() {
        super.beforeSetView();
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        if (extras != null) {
            mType = extras.getInt("type", 0);
            taskIds = extras.getString("taskIds", "");
            adminId = extras.getString("adminId", "");
            companyId = extras.getString("companyId", "");
            userId = extras.getString("userId", "");
            userRealName = extras.getString("userRealName", "");
            userPhone = extras.getString("userPhone", "");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_emp_list;
    }

    @Override
    public void initView(Bundle bundle) {
        mETInput = findViewById(R.id.et_input);
        recycler = findViewById(R.id.recycler);
        loadingLayout = findViewById(R.id.loadingLayout);
        refreshLayout = findViewById(R.id.refreshLayout);
        // Stays in the loading state until setEmpData switches it to success or empty.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        initRefresh();
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        mListAdapter = new RecyclerCommonAdapter<CompanyEmpBean>(this, R.layout.item_emp_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, CompanyEmpBean item, int i) {
                ImageView iv_check = (ImageView) holder.getView(R.id.iv_check);
                // The check icon follows the item's selected flag, which mergeSelected keeps
                // current.
                iv_check.setImageResource(item.isSelected() ? com.garrerix.iresource.R.mipmap.check_selected : com.garrerix.iresource.R.mipmap.check_selecte);
                TextView tv_name = (TextView) holder.getView(R.id.tv_name);
                // An empty or null certified name shows the unverified label instead of a name.
                String name = TextUtils.isEmpty(item.getCertificaName()) ? "未实名" : item.getCertificaName();
                tv_name.setText(name);
                holder.getView(R.id.cl_layout).setOnClickListener(v -> {
                    // Clearing first makes the choice single. For example, tapping A and then B
                    // leaves only B, and mergeSelected clears A's flag because A no longer
                    // matches. The list that matches the current input is then redrawn so the
                    // icons update.
                    mSelectedDataList.clear();
                    mSelectedDataList.add(item);
                    mergeSelected();
                    if (TextUtils.isEmpty(mETInput.getText().toString())) {
                        refreshList(mHttpDataList);
                    } else {
                        refreshList(mSearchDataList);
                    }
                });
            }
        };
        recycler.setAdapter(mListAdapter);
        findViewById(R.id.rtvVerifyBody).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                // The popup opens only when something is selected, and it is built for the first
                // and only selected employee.
                if (mSelectedDataList == null || mSelectedDataList.size() == 0) {
                    ToastUtils.showShort("请选择成员");
                    return;
                }
                onCompanyEvent(mSelectedDataList.get(0));
            }
        });
        initInputListener();
        if (null != mvpPresenter) {
            //type=0 企业转让管理员  type=1 转交任务
            mvpPresenter.getEmpData(companyId, "", mType != 0);
        }
    }

    private void initInputListener() {
        mETInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. Empty text restores the full list; any other text
                // refilters from mHttpDataList and reapplies the flags before redrawing.
                if (TextUtils.isEmpty(s.toString())) {
                    refreshList(mHttpDataList);
                } else {
                    filterEmp(mETInput.getText().toString());
                    mergeSelected();
                    refreshList(mSearchDataList);
                }
            }
        });
        mETInput.setOnEditorActionListener(new EditorActionDispatcher(this,3));
    }


    /**
     * Case-sensitive substring match on certified name or phone, keeping server order; for
     * example, "138" keeps everyone whose phone contains 138. Each employee needs a non-null name
     * and phone here, since contains is called on both.
     */
    private void filterEmp(String content) {
        mSearchDataList.clear();
        for (CompanyEmpBean companyEmpBean : mHttpDataList) {
            if (companyEmpBean.getCertificaName().contains(content) || companyEmpBean.getPhone().contains(content)) {
                mSearchDataList.add(companyEmpBean);
            }
        }
    }

    private void hideSoftInput(IBinder token) {
        // A null token is skipped. HIDE_NOT_ALWAYS leaves a keyboard open if the user opened it
        // explicitly.
        if (token != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Each pass sets the flag on every item in both lists, true only on an exact name and phone
     * match. With one selection, exactly the matching items end up checked. With several, the last
     * pass wins. An empty selection leaves all flags unchanged.
     */
    private void mergeSelected() {
        for (CompanyEmpBean selected : mSelectedDataList) {
            for (CompanyEmpBean companyEmpBean : mHttpDataList) {
                companyEmpBean.setSelected(selected.getCertificaName().equals(companyEmpBean.getCertificaName()) && selected.getPhone().equals(companyEmpBean.getPhone()));
            }
            for (CompanyEmpBean companyEmpBean : mSearchDataList) {
                companyEmpBean.setSelected(selected.getCertificaName().equals(companyEmpBean.getCertificaName()) && selected.getPhone().equals(companyEmpBean.getPhone()));
            }
        }
    }

    /**
     * Copies the elements into the adapter's own list, so later clearing mHttpDataList or
     * mSearchDataList does not empty the rows on screen.
     */
    private void refreshList(List<CompanyEmpBean> list) {
        mListAdapter.getData().clear();
        mListAdapter.getData().addAll(list);
        mListAdapter.notifyDataSetChanged();
    }

    private void initRefresh() {
        // With both gestures off, the list comes from the call in initView; the listener below
        // only matters if refreshing is switched on.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (null != mvpPresenter) {
                    //type=0 企业转让管理员  type=1 转交任务
                    mvpPresenter.getEmpData(companyId, "", mType == 0 ? true : false);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1001 is the request code openVerifyWay uses. On OK, mType 0 transfers the admin role and
        // any other mType transfers tasks, both to the selected employee; an empty selection does
        // nothing. Any other result closes the screen.
        if (requestCode == 1001) {
            if (resultCode == RESULT_OK) {
                mIsVerifyBody = true;
                if (mSelectedDataList == null || mSelectedDataList.size() <= 0) return;
                if (null != mvpPresenter) {
                    if (mType == 0) {
                        transferAdmin(mSelectedDataList.get(0));
                    } else {
                        transferTask(mSelectedDataList.get(0));
                    }
                }
            } else {
                finish();
            }
        }
    }


    /**
     * Static entry that forwards to the private handler, with the activity passed in explicitly.
     */
    public static boolean onSearchEditorAction(SignEmpListActivity signEmpInviteActivity, TextView textView, int i, KeyEvent keyEvent) {
        return signEmpInviteActivity.handleSearchAction(textView, i, keyEvent);
    }

    /**
     * Uses the same filtering path as typing, except that empty input shows a toast instead of
     * restoring the full list. Returning false leaves the action unconsumed, so the editor's
     * default handling still runs.
     */
    private boolean handleSearchAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(mETInput)) {
                ToastUtils.showShort("搜索内容不能为空");
            } else {
                filterEmp(mETInput.getText().toString());
                mergeSelected();
                refreshList(mSearchDataList);
            }
        }
        return false;
    }

    /**
     * Matches by certified name and phone rather than by object identity, so equal records from
     * different responses count as one employee.
     */
    private boolean checkIsSelected(CompanyEmpBean bean) {
        for (CompanyEmpBean companyEmpBean : mSelectedDataList) {
            if (companyEmpBean.getCertificaName().equals(bean.getCertificaName()) && companyEmpBean.getPhone().equals(bean.getPhone()))
                return true;
        }
        return false;
    }

    private void removeSelected(CompanyEmpBean bean) {
        // Breaking right after the remove stops the for-each loop before its iterator can throw
        // ConcurrentModificationException, and only the first match is removed.
        for (CompanyEmpBean companyEmpBean : mSelectedDataList) {
            if (companyEmpBean.getCertificaName().equals(bean.getCertificaName()) && companyEmpBean.getPhone().equals(bean.getPhone())) {
                mSelectedDataList.remove(companyEmpBean);
                break;
            }
        }
    }

    public static void onVerifyWayClick(SignEmpListActivity signEmpListActivity, View view) {
        signEmpListActivity.openVerifyWay(view);
    }

    private void openVerifyWay(View view) {
        if (mvpPresenter != null) {
            // Sends an empty bundle; the outcome returns to onActivityResult under request code
            // 1001.
            JumpUtil.Companion.jumpTo(this, "/module_signature/verifyWay", new BundleBuilder().create(), 1001);
        }
    }

    public void onCompanyEvent(CompanyEmpBean data) {
        // The question differs by mType, and the task version names the candidate's certified
        // name. Only the admin version shows the hint about losing management rights. The confirm
        // click is forwarded through ClickForwarder with this activity and the code 18.
        CustomMessagePopup popup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", mType == 0 ? "是否确认转让管理员?" : "是否确认将任务转交给(" + data.getCertificaName() + ")");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setHintContent(mType == 0 ? "(转让之后你将失去该企业的管理权限)" : "");
        popup.setHintEnable(mType == 0);
        popup.setCancelContent("取消");
        popup.setConfirmContent("确认");
        popup.setCustomMessageClick(new com.aliyun.auikits.aiagent.ClickForwarder(this, 18));
        popup.showPopupWindow();
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(mType == 0 ? com.garrerix.iresource.R.string.company_emp_manager_transfer : com.garrerix.iresource.R.string.company_transferTask_title));
    }

    @Override
    public void setEmpData(List<CompanyEmpBean> list) {
        // Both indicators are finished whichever one started the load.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
        // The list must be non-null. An empty response keeps the rows already shown and only
        // switches the status layout to empty with its message.
        if (list.size() != 0) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            // Which backing list is replaced depends on CommonCalls.isTextEmpty(mETInput). The adapter shows the new
            // list either way, sharing its objects and so their selection flags.
            if (com.aliyun.auikits.aiagent.CommonCalls.isTextEmpty(mETInput)) {
                mHttpDataList.clear();
                mHttpDataList.addAll(list);
            } else {
                mSearchDataList.clear();
                mSearchDataList.addAll(list);
            }
            mListAdapter.getDatas().clear();
            mListAdapter.getDatas().addAll(list);
            mListAdapter.notifyDataSetChanged();
        } else {
            loadingLayout.setStatus(LoadingLayout.EMPTY);
            loadingLayout.setErrorText("没有员工数据，赶紧去添加吧");
        }
    }

    private void transferAdmin(CompanyEmpBean data) {
        // Sends the company id, the current admin from the intent and the chosen employee's app
        // user id.
        mvpPresenter.onTransferAdmin(companyId, adminId, data.getAppUserid());
    }

    @Override
    public void onTransferAdminResult(boolean result) {
        // Only success closes the screen with RESULT_OK; a failed transfer leaves it open with no
        // message here.
        if (result) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onTransferTaskResult(boolean result) {
        if (result) {
            setResult(RESULT_OK);
            finish();
        }
    }

    private void transferTask(CompanyEmpBean data) {
        // Sends the handing-over user's id, name and phone from the intent, together with the
        // target's app user id, certified name and phone.
        mvpPresenter.onTransferTask(companyId, taskIds, userId, userRealName, userPhone, data.getAppUserid(), data.getCertificaName(), data.getPhone());
    }

    @Override
    public SignEmpListPresenter createPresenter() {
        return new SignEmpListPresenter(this);
    }
}
