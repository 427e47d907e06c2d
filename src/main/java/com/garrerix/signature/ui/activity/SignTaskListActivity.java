/*
 * Shows a company user's signing tasks, lets them tick some or all of them, and hands the chosen
 * task ids to an employee-list screen. beforeSetView reads the company and user extras first.
 * initView then sets up the refresh layout, the adapter over contractBeanList, the search box and
 * the next button, and asks the presenter for the first page. The presenter answers through
 * setTaskListData, which refills contractBeanList and redraws the list. Selection is kept on each
 * bean's selected flag. Both hand-off paths use request code 1001, and onActivityResult reloads
 * the list when that screen returns RESULT_OK.
 */
package com.garrerix.signature.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.SignTaskListContract;
import com.garrerix.signature.presenter.SignTaskListPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.SignatureContractBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.FlowLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签署任务转交
 */
public class SignTaskListActivity extends BaseMvpActivity<SignTaskListPresenter> implements SignTaskListContract.MvpView, View.OnClickListener {

    private EditText mEdtSearch;
    private MySmartRefreshLayout mySmartRefreshLayout;
    private RecyclerView mRecycler;
    private LinearLayout mEmptyView;
    private RecyclerCommonAdapter<SignatureContractBean> mListAdapter;
    private String mCompanyId; // 当前企业id
    private String userId; // 当前用户ID
    /**
     * Stays false in the shown code, so initRefresh switches load-more off and only
     * pull-to-refresh can request data.
     */
    private boolean mIsLoadMore = false;
    private String mSearchContent = ""; // 搜索的信息
    private String userRealName; //当前用户信息
    private String userPhone;

    /**
     * Maps the integer task status to the label shown on each row. Codes 4 and 7 share a label, as
     * do 5 and 8. Any code outside 1 to 8 falls back to the unknown-status text in convert.
     */
    Map<Integer, String> signatureMap = new HashMap<Integer, String>() {{
        put(1, "待签署");
        put(2, "签署中");
        put(3, "已完成");
        put(4, "已过期");
        put(5, "已撤销");
        put(6, "已拒签");
        put(7, "已过期");
        put(8, "已撤销");

    }};

    /**
     * Handed to the adapter when it is built. setTaskListData clears and refills this same list
     * object rather than assigning a new one, then notifies the adapter.
     */
    private List<SignatureContractBean> contractBeanList = new ArrayList<>();

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Every extra missing from a non-null bundle becomes an empty string. If the intent
        // carries no extras at all, the four fields stay null and are passed on as null to the
        // presenter and the next screen.
        Bundle args = null;
        if (getIntent() != null) {
            args = getIntent().getExtras();
        }
        if (args != null) {
            mCompanyId = args.getString("companyId", ""); //企业id
            userId = args.getString("userId", "");
            userRealName = args.getString("userRealName", "");
            userPhone = args.getString("userPhone", "");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_sign_task_list;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化布局
        mEmptyView = (LinearLayout) findViewById(R.id.layout_empty);
        mySmartRefreshLayout = findViewById(R.id.refreshLayout);
        mRecycler = findViewById(R.id.rlvTask);
        mEdtSearch = findViewById(R.id.edt_search);

        // Must run before the presenter call below, because setTaskListData uses both
        // mySmartRefreshLayout and mListAdapter.
        initRefresh();
        initList();
        //搜索监听
        mEdtSearch.setOnEditorActionListener(this::onSearchEditorAction);
        //多选后下一步
        findViewById(R.id.rtvNext).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Shadows the field and reads the adapter's data. The selection flags set by row
                // clicks are read here.
                List<SignatureContractBean> contractBeanList = mListAdapter.getData();
                // Joins the ids of selected beans with a trailing comma. For example, selected ids
                // 12 and 15 build "12,15,", and the substring below trims it to "12,15".
                StringBuilder itemId = new StringBuilder();
                for (SignatureContractBean bean : contractBeanList) {
                    if (bean.isSelected()) {
                        itemId.append(bean.getId()).append(",");
                    }
                }
                String taskId = itemId.toString();
                // An empty builder means no row was selected. The user gets a centred toast and no
                // screen is opened.
                if (TextUtils.isEmpty(taskId)) {
                    ToastUtils.getDefaultMaker()
                            .setTextColor(ContextCompat.getColor(SignTaskListActivity.this, com.dalrivia.module.ibase.R.color.colorWhite))
                            .setBgColor(ContextCompat.getColor(SignTaskListActivity.this, com.dalrivia.module.ibase.R.color.c_50000000))
                            .setGravity(Gravity.CENTER, 0, 0)
                            .show("请选择转交的任务");
                    return;
                }
                // 去掉末尾的逗号
                String taskIds = taskId.substring(0, taskId.length() - 1);
                Bundle args = new BundleBuilder()
                        .putInt("type", 1)
                        .putString("taskIds", taskIds) //要转交的任务
                        .putString("companyId", mCompanyId) //企业id
                        .putString("userId", userId) //用户ID
                        .putString("userRealName", userRealName)
                        .putString("userPhone", userPhone)
                        .create();
                // Request code 1001 is the one onActivityResult checks before reloading the list.
                JumpUtil.Companion.jumpTo(SignTaskListActivity.this, "/module_signature/empListActivity", args, 1001);
            }
        });
        //请求任务列表
        if (mvpPresenter != null) {
            // The first load uses refresh=true and an empty search string.
            mvpPresenter.getSignTaskList(mCompanyId, mSearchContent, userId, true);
        }
    }

    /**
     * 关闭键盘
     */
    public void closeKeybord(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Uses the given field's window token, so the keyboard is hidden for the window that field
        // belongs to.
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    /**
     * 全部转交
     */
    public void transferAllTask() {
        //弹出确认框
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "提示", "确认转交全部任务？");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setCancelContent("取消");
        customMessagePopup.setConfirmContent("确认");
        // On confirm, passes the literal "0" as taskIds instead of a list of ids. The jump happens
        // only when a presenter exists, and it uses the same request code 1001.
        customMessagePopup.setCustomMessageClick(view -> {
            if (mvpPresenter != null) {
                Bundle args = new BundleBuilder()
                        .putInt("type", 1)
                        .putString("taskIds", "0")
                        .putString("companyId", mCompanyId) //企业id
                        .putString("userId", userId) //用户ID
                        .putString("userRealName", userRealName)
                        .putString("userPhone", userPhone)
                        .create();
                JumpUtil.Companion.jumpTo(this, "/module_signature/empListActivity", args, 1001);
            }
        });
        customMessagePopup.showPopupWindow();
    }

    private void initList() {
        mRecycler.setLayoutManager(new LinearLayoutManager(mRecycler.getContext()));
        mRecycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<SignatureContractBean>(SignTaskListActivity.this, R.layout.item_signcontract_task, contractBeanList) {
            @Override
            public void convert(final RecyclerViewHolder holder, final SignatureContractBean item, final int position) {
                // A null or empty task name is shown as an empty string.
                holder.setText(R.id.tvCompanyName, TextUtils.isEmpty(item.getTaskName()) ? "" : item.getTaskName()); //任务名称
                //根据对应的值显示对应的签署状态
                holder.setText(R.id.tvSignatureStatus, signatureMap.containsKey(item.getStatus()) ? signatureMap.get(item.getStatus()) : "未知状态");
                // Equivalent to showing the start user name, or an empty string when it is null or
                // empty.
                holder.setText(R.id.tv_sender, !(TextUtils.isEmpty(item.getStartUserName()) ? "" : item.getStartUserName()).isEmpty() ? item.getStartUserName() : "");

                holder.setImageResource(R.id.ivSelected, (item.isSelected() ? com.garrerix.iresource.R.mipmap.check_rang_selected : com.garrerix.iresource.R.mipmap.check_rang_normal)); //是否选择

                holder.setText(R.id.tv_startTime, item.getCreateTime());
                holder.setText(R.id.tv_endTime, item.getClosingDate());

                //文件签署方
                if (item.getList() != null) {
                    holder.getView(R.id.layout_sign).setVisibility(View.VISIBLE);
                    createSignatureLab((FlowLayout) holder.getView(R.id.fl_layout), item.getList());
                } else {
                    holder.getView(R.id.layout_sign).setVisibility(View.GONE);
                }


                //添加点击事件
                holder.setOnClickListener(R.id.layout_root, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        item.setSelected(!item.isSelected());
                        mListAdapter.getData().set(position, item);
                        mListAdapter.notifyItemChanged(position);
                    }
                });


            }
        });
    }


    /**
     * Both callbacks reuse the current mSearchContent. A pull sends refresh=true, and load-more
     * sends false.
     */
    private void initRefresh() {
        mySmartRefreshLayout.setEnableRefresh(true);
        mySmartRefreshLayout.setEnableLoadMore(mIsLoadMore);
        mySmartRefreshLayout.setEnableOverScrollDrag(true);
        // Blocks touches on the list while a request is running, so selection cannot change
        // mid-reload.
        mySmartRefreshLayout.setDisableContentWhenLoading(true);
        mySmartRefreshLayout.setDisableContentWhenRefresh(true);
        mySmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {
                if (mvpPresenter != null) {
                    mvpPresenter.getSignTaskList(mCompanyId, mSearchContent, userId, false);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {
                if (mvpPresenter != null) {
                    mvpPresenter.getSignTaskList(mCompanyId, mSearchContent, userId, true);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void createSignatureLab(FlowLayout flLayout, List<SignatureContractBean.Signaturer> signaturerList) {
        // Recycled row views keep the signer views from their last bind. Clearing them first stops
        // signers from piling up across binds.
        flLayout.removeAllViews();
        View view;
        for (int i = 0; i < signaturerList.size(); i++) {
            SignatureContractBean.Signaturer item = signaturerList.get(i);
            view = LayoutInflater.from(SignTaskListActivity.this).inflate(R.layout.item_signaturer, flLayout, false);
            ImageView iv_signature_status = view.findViewById(R.id.iv_signature_status); //签署状态
            // The status icon comes from the signer bean's own stateResId.
            iv_signature_status.setImageResource(signaturerList.get(i).stateResId());
            TextView tv_signaturer = view.findViewById(R.id.tv_signaturer); //签署方
            String mainName = item.getMainName();
            String subName = item.getJoinName();
            String subPhone = item.getJoinPhone();
            String noLineJoinInfo;

            //平台用户
            if (item.getJoinType() == 1) {
                noLineJoinInfo = subName;
                if (i == signaturerList.size() - 1) {
                    noLineJoinInfo = noLineJoinInfo + " " + subPhone;
                } else {
                    noLineJoinInfo = noLineJoinInfo + " " + subPhone + (","); //加 ， 使文字换行对齐
                }
            } else {
                noLineJoinInfo = mainName + " " + subName;
                if (i == signaturerList.size() - 1) {
                    noLineJoinInfo = noLineJoinInfo + " " + subPhone;
                } else {
                    noLineJoinInfo = noLineJoinInfo + " " + subPhone + (",");//加 ， 使文字换行对齐
                }
            }
            tv_signaturer.setText(noLineJoinInfo);
            flLayout.addView(view);
        }
    }

    /**
     * 设置请求回来的数据
     */
    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void setTaskListData(List<SignatureContractBean> mList, boolean mRefresh, boolean mHasMore) {
        // Both are called so that whichever indicator is running, refresh or load-more, stops.
        mySmartRefreshLayout.finishLoadMore();
        mySmartRefreshLayout.finishRefresh();
        // Cleared on every call whatever mRefresh is, so each response replaces the rows shown
        // rather than appending to them.
        contractBeanList.clear();
        // A null or empty response leaves the list empty and shows the empty view.
        if (mList == null || mList.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
        } else {
            mEmptyView.setVisibility(View.GONE);
            contractBeanList.addAll(mList);
        }
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.company_emp_manager_transferTask));
        titleBar.s(getResources().getColor(com.dalrivia.module.ibase.R.color.c_006EDC));
        titleBar.v(18.0F);
        titleBar.r(getString(com.garrerix.iresource.R.string.company_all_transferTask));
        //右边点击事件
        titleBar.p(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks only that the list has rows. Selection is not consulted, and a non-empty
                // list goes straight to the confirm popup.
                List<SignatureContractBean> contractBeanList = mListAdapter.getData();
                if (contractBeanList == null || contractBeanList.size() == 0) {
                    ToastUtils.getDefaultMaker()
                            .setTextColor(ContextCompat.getColor(SignTaskListActivity.this, com.dalrivia.module.ibase.R.color.colorWhite))
                            .setBgColor(ContextCompat.getColor(SignTaskListActivity.this, com.dalrivia.module.ibase.R.color.c_50000000))
                            .setGravity(Gravity.CENTER, 0, 0)
                            .show("请选择转交的任务");
                    return;
                }
                //全部转交
                transferAllTask();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the employee screen's result (code 1001) with RESULT_OK reloads the first page with
        // the current search. The reload is skipped when isFinish() reports true.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (mvpPresenter != null) {
                if (!isFinish()) {
                    mvpPresenter.getSignTaskList(mCompanyId, mSearchContent, userId, true);
                }
            }
        }
    }

    @Override
    public SignTaskListPresenter createPresenter() {
        return new SignTaskListPresenter(this);
    }

    /**
     * 处理返回键
     */
    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK to the caller with an empty intent, even when nothing was
        // transferred.
        Intent data = new Intent();
        setResult(RESULT_OK, data);
        finish();
    }

    public boolean onSearchEditorAction(TextView v, int actionId, android.view.KeyEvent event) {
        // Only the search action triggers a request. The text is stored in mSearchContent, so
        // later refreshes and post-result reloads keep the same filter until a new search is made.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            mSearchContent = mEdtSearch.getText().toString();
            if (mvpPresenter != null) {
                mvpPresenter.getSignTaskList(mCompanyId, mSearchContent, userId, true);
            }
            closeKeybord(mEdtSearch);
        }
        // Returns true for every action id, so all editor actions are consumed here, not just
        // search.
        return true;
    }

}
