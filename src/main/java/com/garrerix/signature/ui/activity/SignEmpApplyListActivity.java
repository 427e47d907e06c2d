/*
 * Lists a company's employee join applications page by page and lets pending ones be accepted or
 * rejected. Every load goes through the presenter's getEmpApplyData with the current page, company
 * id, a fixed -1 and the search text. Refresh, a search and a successful accept or reject reset
 * mPage to 1; load-more increments it. setEmpApplyData reads mPage to decide whether to replace
 * the list or append to it, so mPage must be set before each request. A successful accept or
 * reject lowers unReadCount, which onBackPressed always returns to the caller.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.SignEmpApplyCovenant;
import com.garrerix.signature.contract.SignEmpApplyPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.EmpApply;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公司申请记录
 */
public class SignEmpApplyListActivity extends BaseMvpActivity<SignEmpApplyPresenter> implements SignEmpApplyCovenant.MvpView, View.OnClickListener {
    private RecyclerView mRecycler;
    private RecyclerCommonAdapter<EmpApply> mListAdapter;
    private MySmartRefreshLayout mySmartRefreshLayout;
    private LinearLayout mEmptyView;
    private EditText mEdtSearch;

    /**
     * One-based; shared between the request side and setEmpApplyData, which clears the list only
     * when this is 1.
     */
    private int mPage = 1;
    /**
     * False at start so load-more stays off until a response returns a full page.
     */
    private boolean mCanLoadMore = false;
    private String mCompanyId;
    private String mSearchContent = "";
    /**
     * Starts from the caller's count, drops by one per successful accept or reject, and is
     * returned on back.
     */
    private int unReadCount=0;

    private void initList() {
        mListAdapter = new RecyclerCommonAdapter<EmpApply>(SignEmpApplyListActivity.this, R.layout.item_emp_apply, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, EmpApply item, int position) {
                String userRemark = TextUtils.isEmpty(item.getRemark())?item.getUserReal():item.getRemark();

                holder.setText(R.id.tvName, item.getUserReal());
                holder.setText(R.id.tvPhone, item.getPhone());
                // getCreateTime() must be non-null here; replacing the space puts the date and the
                // time on separate lines.
                holder.setText(R.id.tvTime, item.getCreateTime().replace(" ","\n"));
                // A status outside 0–2 shows "未识别" instead of a label.
                holder.setText(R.id.tvStatus,statusMap.containsKey(item.getStatus())?statusMap.get(item.getStatus()):"未识别");
                // INVISIBLE rather than GONE keeps the row height the same whether or not the
                // buttons show.
                holder.getView(R.id.layoutEvent).setVisibility(item.getStatus()==0?View.VISIBLE:View.INVISIBLE);
                holder.setOnClickListener(R.id.tvAccept, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        // Re-checks the item's status at click time; tvAccept sends 1 and tvRefuse
                        // sends 2 to the presenter.
                        if (item.getStatus()==0){
                            mvpPresenter.onEmpAuto(item.getId(),1);
                        }
                    }
                });
                holder.setOnClickListener(R.id.tvRefuse, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        if (item.getStatus()==0){
                            mvpPresenter.onEmpAuto(item.getId(),2);
                        }
                    }
                });
            }
        };
        mRecycler.setAdapter(mListAdapter);
    }

    private void initRefresh() {
        mySmartRefreshLayout.setEnableRefresh(true);
        // Off initially, because mCanLoadMore is still false; setEmpApplyData turns it on after a
        // full page.
        mySmartRefreshLayout.setEnableLoadMore(mCanLoadMore);
        mySmartRefreshLayout.setEnableOverScrollDrag(true);
        // Content is blocked while a refresh or load is running, so the list cannot be scrolled or
        // tapped mid-update.
        mySmartRefreshLayout.setDisableContentWhenLoading(true);
        mySmartRefreshLayout.setDisableContentWhenRefresh(true);
        // A first page that does not fill the screen cannot trigger load-more.
        mySmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter != null) {
                    // Advanced before the request, so setEmpApplyData sees a page above 1 and
                    // appends.
                    mPage++;
                    mvpPresenter.getEmpApplyData(mPage ,mCompanyId,-1,mSearchContent);
                }
            }
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (mvpPresenter != null) {
                    mPage = 1;
                    mvpPresenter.getEmpApplyData(mPage ,mCompanyId,-1,mSearchContent);
                }
            }
        });
    }

    public boolean handleEditorSearch(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            // The assignment runs even when the text is empty, so clearing the box and searching
            // reloads nothing now, but later refreshes then use the empty search text.
            if (!TextUtils.isEmpty(mSearchContent = mEdtSearch.getText().toString())) {
                mPage = 1;
                if (mvpPresenter != null) {
                    mvpPresenter.getEmpApplyData(mPage ,mCompanyId,-1,mSearchContent);
                }
            }
            // Runs for every search action, empty or not; returning true consumes the editor
            // action.
            closeKeyboard(mEdtSearch);
        }
        return true;
    }

    /**
     * Filled in an instance initializer, so it is ready before any row is bound.
     */
    private Map<Integer, String> statusMap = new HashMap<Integer, String>() {{
        put(0, "申请中");
        put(1, "已通过");
        put(2, "已拒绝");
    }};

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        Bundle bundle = getIntent() != null ? getIntent().getExtras() : null;
        if (bundle != null) {
            // Missing keys fall back to an empty id and a count of 0.
            mCompanyId = bundle.getString("companyId", "");
            unReadCount = bundle.getInt("unReadCount", 0);
        }
    }

    @Override
    public void onClick(View v) {

    }

    public void closeKeyboard(EditText mEditText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_company_apply_list;
    }

    @Override
    public void initView(Bundle bundle) {
        mEmptyView = findViewById(R.id.layout_empty);
        mySmartRefreshLayout = findViewById(R.id.refreshLayout);
        mRecycler = findViewById(R.id.rlv_contract);
        mEdtSearch = findViewById(R.id.edt_search);
        initRefresh();
        initList();
        mEdtSearch.setOnEditorActionListener(this::handleEditorSearch);
        if (mvpPresenter != null) {
            // Runs after initList so the adapter exists when setEmpApplyData is called back.
            mvpPresenter.getEmpApplyData(mPage ,mCompanyId,-1,mSearchContent);
        }
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.company_apply_list_title));
    }

    @Override
    public SignEmpApplyPresenter createPresenter() {
        return new SignEmpApplyPresenter(this);
    }

    @Override
    public void onBackPressed() {
        // Always RESULT_OK, even when the count is unchanged; the console compares the count
        // itself.
        Intent intent=new Intent();
        intent.putExtra("unReadCount",unReadCount);
        setResult(RESULT_OK,intent);
        finish();
    }

    @Override
    public void onEmpAuto(boolean bool) {
        if (bool){
            // Floored at zero: 2 becomes 1, and 0 stays 0.
            if (unReadCount>0){
                unReadCount-=1;
            }else {
                unReadCount=0;
            }

            if (mvpPresenter!=null){
                // Reset together with the literal 1 so the response replaces the list instead of
                // appending.
                mPage=1;
                mvpPresenter.getEmpApplyData(1 ,mCompanyId,-1,mSearchContent);
            }
            ToastUtils.showShort("操作成功");
        }
    }

    @Override
    public void setEmpApplyData(List<EmpApply> bean) {
        mySmartRefreshLayout.finishRefresh();
        mySmartRefreshLayout.finishLoadMore();
        if (mListAdapter != null) {
            if (mPage == 1) {
                mListAdapter.getData().clear();
                mListAdapter.notifyDataSetChanged();
            }
            int startItem = mListAdapter.getData().size();
            // Page size is 20: a full page of 20 enables load-more, while 7 items mean the last
            // page and disable it; bean must be non-null.
            mCanLoadMore = !(bean.size() < 20);
            mySmartRefreshLayout.setEnableLoadMore(mCanLoadMore);
            mListAdapter.getData().addAll(bean);
            // Only the new rows are announced: with 20 shown and 5 arriving, positions 20–24 are
            // inserted.
            mListAdapter.notifyItemRangeInserted(startItem, bean.size());
            // The empty view appears only when no rows remain after the update.
            mEmptyView.setVisibility(mListAdapter.getData().size() != 0 ? View.GONE : View.VISIBLE);
        }
    }
}
