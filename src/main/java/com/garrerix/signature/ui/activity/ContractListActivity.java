/*
 * Loads contracts of one status page by page through ContractPresenter into a refreshable list.
 * initView shows the loading state and asks for the first page. Pull-to-refresh asks again with
 * the refresh flag, load-more asks without it, and setContractList then replaces or appends. Row
 * buttons start signing as a result request, refuse or revoke after a confirm popup, download, or
 * delete. Revoke and delete keep the row in pendingPosition so their success callbacks can remove
 * it locally, while a refusal or a finished signing reloads the first page. Any successful change
 * sets changed, and finish then returns RESULT_OK.
 */
package com.garrerix.signature.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.signature.R;
import com.garrerix.signature.contract.ContractListContract;
import com.garrerix.signature.presenter.ContractPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.SignatureContractBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Contracts of one signing status (route /module_signature/contract/list) for the person or the
 * company picked on the e-signature home. Extras: companyId ("" for a person), status (the
 * operation code), companyType, realName and statusDesc (the title). A row opens the task details;
 * its buttons sign, refuse, revoke, download or delete as the contract's status allows.
 */
public class ContractListActivity extends BaseMvpActivity<ContractPresenter> implements ContractListContract.MvpView {

    /** Labels of the contract statuses, as on the task transfer list. */
    private static final Map<Integer, String> STATUS_NAMES = new HashMap<Integer, String>() {{
        // Codes 4 and 7 share the expired label, and 5 and 8 share the revoked label. A code not
        // in the map, such as 0 or 9, is shown as the unknown-status text by bindContract.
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
     * These five come from the intent extras and default to "" when a key is absent. With no
     * extras at all they stay null.
     */
    public String companyId;
    public String status;
    public String companyType;
    public String realName;
    public String statusDesc;
    public SmartRefreshLayout refreshLayout;
    public LoadingLayout loadingLayout;
    /**
     * Its data list is the only store of rows. Code here changes that list directly and then
     * notifies the adapter.
     */
    public RecyclerCommonAdapter<SignatureContractBean> adapter;
    /** Row whose revoke or delete is waiting for the server. */
    public int pendingPosition = -1;
    /** Set once a contract changed, so the caller reloads its counts. */
    public boolean changed;

    @Override
    public ContractPresenter createPresenter() {
        return new ContractPresenter(this);
    }

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // companyId and status are passed unchanged to every list request, so they define
            // which contracts this screen shows.
            companyId = bundle.getString("companyId", "");
            status = bundle.getString("status", "");
            companyType = bundle.getString("companyType", "");
            realName = bundle.getString("realName", "");
            statusDesc = bundle.getString("statusDesc", "");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_contract_list;
    }

    @Override
    public void setTitleBar() {
        // An empty or absent statusDesc falls back to the generic contract list title.
        titleBar.setTitleMainText(TextUtils.isEmpty(statusDesc) ? "合同列表" : statusDesc);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        refreshLayout = findViewById(R.id.refreshLayout);
        loadingLayout = findViewById(R.id.loadingLayout);
        RecyclerView recyclerView = findViewById(R.id.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with an empty list, and rows appear once setContractList receives the first page.
        adapter = new RecyclerCommonAdapter<SignatureContractBean>(this, R.layout.item_signature_contract, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, SignatureContractBean item, int position) {
                bindContract(holder, item, position);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, holder, position) -> {
            // Ignores a click whose position lies outside the current data.
            if (position < adapter.getData().size()) {
                // The details page receives the contract id plus companyType and realName under
                // the keys type and name.
                JumpUtil.Companion.jumpTo("/module_signature/taskDetails", new BundleBuilder()
                        .putString("contractId", adapter.getData().get(position).getContractId())
                        .putString("type", companyType)
                        .putString("name", realName)
                        .create());
            }
        });
        loadingLayout.setOnReloadListener(v -> loadFirstPage());
        refreshLayout.setEnableRefresh(true);
        // Load-more starts enabled and is then switched by each reply's isHasMore.
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                loadFirstPage();
            }

            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                // false means append. No page number is passed from this screen, and the third
                // argument is always empty here.
                mvpPresenter.getContractListData(companyId, status, "", false);
            }
        });
        // The loading state is set before the first request, so the list area shows progress until
        // setContractList sets the empty or success state.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        loadFirstPage();
    }

    /**
     * true is the refresh flag, so the reply replaces the list. This method is also the loading
     * layout's retry and the reload after a refusal or a finished signing.
     */
    public void loadFirstPage() {
        mvpPresenter.getContractListData(companyId, status, "", true);
    }

    private void bindContract(RecyclerViewHolder holder, SignatureContractBean item, int position) {
        holder.setText(R.id.tvCompanyName, TextUtils.isEmpty(item.getTaskName()) ? "" : item.getTaskName());
        // Example: status 6 shows the refused label, and status 9 shows the unknown-status label.
        holder.setText(R.id.tvSignatureStatus, STATUS_NAMES.containsKey(item.getStatus()) ? STATUS_NAMES.get(item.getStatus()) : "未知状态");
        holder.setText(R.id.tv_sender, TextUtils.isEmpty(item.getStartUserName()) ? "" : item.getStartUserName());
        holder.setText(R.id.tv_startTime, item.getCreateTime());
        holder.setText(R.id.tv_endTime, item.getClosingDate());
        // running covers statuses 1 and 2, the two that still allow signing or revoking.
        boolean running = item.getStatus() == 1 || item.getStatus() == 2;
        // "1" in issign: the contract waits for this user's signature.
        boolean mine = running && "1".equals(item.getIssign());
        // Visibility by case. Status 1 or 2 waiting for this user shows sign and refuse. Any other
        // status 1 or 2 shows revoke. Status 3 shows download. Every remaining status shows
        // delete. Example: status 2 with issign "0" shows only revoke, and status 6 shows only
        // delete.
        holder.setVisible(R.id.rtv_btn_right, mine);
        holder.setVisible(R.id.tvRefuse, mine);
        holder.setVisible(R.id.rtvBackOut, running && !mine);
        holder.setVisible(R.id.tvDown, item.getStatus() == 3);
        holder.setVisible(R.id.tvDel, !running && item.getStatus() != 3);
        holder.setOnClickListener(R.id.rtv_btn_right, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Request code 1001 links this launch to onActivityResult, which reloads the list
                // on RESULT_OK. The verify-way page gets the contract id, the signer's type and
                // name, and the contract's isAreSignature flag.
                JumpUtil.Companion.jumpTo(ContractListActivity.this, "/module_signature/verifyWay", new BundleBuilder()
                        .putString("contractId", item.getContractId())
                        .putString("companyType", companyType)
                        .putString("realName", realName)
                        .putBoolean("isSignAre", item.isAreSignature())
                        .putBoolean("showCommit", true)
                        .create(), 1001);
            }
        });
        holder.setOnClickListener(R.id.tvRefuse, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Refusal is confirmed first. The popup, contract and row index go to
                // ContractMessageClickListener; onRefuseConfirm takes the same four values.
                CustomMessagePopup popup = new CustomMessagePopup(ContractListActivity.this, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "确定拒签该合同吗?");
                popup.setPopupGravity(Gravity.CENTER);
                popup.setCustomMessageClick(new ContractMessageClickListener(ContractListActivity.this, popup, item, position));
                popup.showPopupWindow();
            }
        });
        holder.setOnClickListener(R.id.rtvBackOut, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Set before the prompt, so a confirmed revoke can remove this row when
                // onContractBackOut reports success. removePending resets it.
                pendingPosition = position;
                CustomMessagePopup popup = new CustomMessagePopup(ContractListActivity.this, ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "确定撤销该合同吗?");
                popup.setPopupGravity(Gravity.CENTER);
                popup.setCustomMessageClick(new ActivityMessageClickDispatcher(ContractListActivity.this, item.getContractId(), 0));
                popup.showPopupWindow();
            }
        });
        holder.setOnClickListener(R.id.tvDown, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Downloads the file at the contract's path, named after the task, with a .pdf
                // suffix.
                mvpPresenter.downFile(ContractListActivity.this, item.getFilePath(), item.getTaskName(), ".pdf");
            }
        });
        holder.setOnClickListener(R.id.tvDel, new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Delete has no confirmation: the request goes out at once, and the index is kept
                // for onDeleteContract.
                pendingPosition = position;
                mvpPresenter.deleteContract(item.getContractId());
            }
        });
    }

    /** Confirm of the revoke prompt. */
    public static void onBackOutConfirm(ContractListActivity activity, String contractId, View view) {
        // Only the contract id is sent. The row to remove is taken from pendingPosition when the
        // reply arrives.
        activity.mvpPresenter.onContractBackOut(contractId);
    }

    /** Confirm of the refuse prompt. */
    public static void onRefuseConfirm(ContractListActivity activity, CustomMessagePopup popup, SignatureContractBean contract, int index, View view) {
        // Closes the prompt before the request, and passes the contract and its row index to the
        // presenter.
        popup.dismiss();
        activity.mvpPresenter.signatureRefuse(contract, index);
    }

    /**
     * Removes the remembered row if its index is still inside the data. For example, with 3 rows
     * and pendingPosition 1, the second row goes and 2 remain. An index of -1 or one out of range
     * removes nothing. In every case the index returns to -1, so a later reply cannot remove
     * another row.
     */
    private void removePending() {
        if (pendingPosition >= 0 && pendingPosition < adapter.getData().size()) {
            adapter.getData().remove(pendingPosition);
            // A full refresh rather than a single-removal notice: later rows shift, and the
            // positions captured by their click listeners must be bound again.
            adapter.notifyDataSetChanged();
            // Once the last row is removed, the empty state shows without a reload.
            if (adapter.getData().isEmpty()) {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
            }
        }
        pendingPosition = -1;
    }

    @Override
    public void setContractList(List<SignatureContractBean> list, boolean isLoadMore, boolean isHasMore) {
        // isLoadMore is the presenter's refresh flag: true replaces the list with the first page.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        // isHasMore from the reply decides whether load-more stays possible; false stops further
        // page requests.
        refreshLayout.setEnableLoadMore(isHasMore);
        if (isLoadMore) {
            adapter.getData().clear();
        }
        // A refresh clears first, so a reply of 0 items shows the empty state. A load-more
        // appends, so 10 rows plus a page of 5 gives 15.
        adapter.getData().addAll(list);
        adapter.notifyDataSetChanged();
        loadingLayout.setStatus(adapter.getData().isEmpty() ? LoadingLayout.EMPTY : LoadingLayout.SUCCESS);
    }

    @Override
    public void onContractBackOut(boolean b) {
        if (b) {
            changed = true;
            showToast("撤销成功");
            removePending();
        }
    }

    @Override
    public void onDeleteContract(boolean b) {
        if (b) {
            changed = true;
            showToast("删除成功");
            removePending();
        }
    }

    @Override
    public void signatureRefuse(SignatureContractBean contract, int type, boolean b) {
        // A refusal reloads the first page instead of removing a row locally, so the list shows
        // what the server now returns for this status.
        if (b) {
            changed = true;
            showToast("已拒签");
            loadFirstPage();
        }
    }

    @Override
    public void applyProveResult(SignatureContractBean item, int position, boolean bool) {
        // Only redraws the row if its position still exists. The bound item is not replaced here,
        // so the redraw shows whatever that object already holds.
        if (bool && position < adapter.getData().size()) {
            adapter.notifyItemChanged(position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A signing started from a row came back done: the list and the caller's counts change.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            changed = true;
            loadFirstPage();
        }
    }

    @Override
    public void finish() {
        // Setting the result inside finish covers every exit that goes through finish, including
        // the default back action.
        if (changed) {
            setResult(Activity.RESULT_OK);
        }
        super.finish();
    }
}
