/*
 * Lists employees found by a search so that one of them can be invited into the company named in
 * the launching intent. Every search goes through the presenter's getSearchEmpData with the text
 * stored in mSearchContent, and the presenter answers through setEmpSearchData, which replaces the
 * rows. An invite tap on a verified employee opens a confirmation popup. The request itself is
 * sent by sendInvite, reached through the static onInviteClick, with mCompanyId and the row's app
 * user id and phone.
 */
package com.garrerix.signature.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.garrerix.popup.EditorActionDispatcher;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.SignEmpInviteCovenant;
import com.garrerix.signature.contract.SignEmpInvitePresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.SignEmpInvite;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class SignEmpInviteActivity extends BaseMvpActivity<SignEmpInvitePresenter> implements SignEmpInviteCovenant.MvpView, View.OnClickListener {
    private MySmartRefreshLayout mySmartRefreshLayout;
    private LoadingLayout loadingLayout;

    private EditText mEdtSearch;
    private LinearLayout mEmptyView;
    private RecyclerCommonAdapter<SignEmpInvite> mListAdapter;
    private RecyclerView mRecycler;
    /**
     * Last submitted search text. It starts empty, so a pull-to-refresh before any search asks the
     * presenter with "".
     */
    private String mSearchContent = "";
    /**
     * Stays null when the intent has no extras, and becomes "" when the extras lack the key;
     * either value is passed on to inviteEmp.
     */
    private String mCompanyId;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        Bundle extras = null;
        if (getIntent() != null) {
            extras = getIntent().getExtras();
        }
        if (extras != null) {
            mCompanyId = extras.getString("companyId", "");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_invite_emp;
    }

    @Override
    public void initView(Bundle bundle) {
        mEmptyView = findViewById(R.id.layout_empty);
        mySmartRefreshLayout = findViewById(R.id.refreshLayout);
        mRecycler = findViewById(R.id.rlv_contract);
        mEdtSearch = findViewById(R.id.edt_search);
        initRefresh();
        initList();
        mEdtSearch.setOnEditorActionListener(new EditorActionDispatcher(this,2));
    }

    private void initList() {
        mListAdapter = new RecyclerCommonAdapter<SignEmpInvite>(this, R.layout.item_emp_invite, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, final SignEmpInvite item, int i) {
                holder.setText(R.id.tvName, item.getRealName());
                holder.setText(R.id.tvPhone, item.getPhone());
                // Status 1 is the only value shown as verified.
                holder.setText(R.id.tvStatus, item.getStatus() == 1 ? "已实名" : "未实名");
                holder.setOnClickListener(R.id.tvInvite, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        // Any status other than 1 shows a toast and returns, so the confirmation
                        // popup never opens for that row.
                        if (item.getStatus() != 1) {
                            ToastUtils.showShort("该用户未实名，不能邀请");
                            return;
                        }
                        onCompanyEvent(item);
                    }
                });
            }
        };
        mRecycler.setAdapter(mListAdapter);
    }

    private void initRefresh() {
        mySmartRefreshLayout.setEnableRefresh(true);
        // Load-more is off, so only onRefresh can fire in practice. Both handlers rerun the same
        // search because each response replaces the whole list.
        mySmartRefreshLayout.setEnableLoadMore(false);
        mySmartRefreshLayout.setEnableOverScrollDrag(true);
        mySmartRefreshLayout.setDisableContentWhenLoading(true);
        mySmartRefreshLayout.setDisableContentWhenRefresh(true);
        mySmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        mySmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (null != mvpPresenter) {
                    mvpPresenter.getSearchEmpData(mSearchContent);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                if (null != mvpPresenter) {
                    mvpPresenter.getSearchEmpData(mSearchContent);
                }
            }
        });
    }

    @Override
    public SignEmpInvitePresenter createPresenter() {
        return new SignEmpInvitePresenter(this);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Static entry that forwards to the private handler, with the activity passed in explicitly.
     */
    public static boolean onSearchEditorAction(SignEmpInviteActivity signEmpInviteActivity, TextView textView, int i, KeyEvent keyEvent) {
        return signEmpInviteActivity.handleSearchAction(textView, i, keyEvent);
    }

    /**
     * The text is stored even when it is empty, but an empty text sends no request. For example,
     * clearing the box and pressing search leaves the old rows on screen, yet the next
     * pull-to-refresh searches with "". Returning true consumes every editor action, including
     * actions other than search.
     */
    private boolean handleSearchAction(TextView textView, int i, KeyEvent keyEvent) {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            mSearchContent = mEdtSearch.getText().toString();
            if (!TextUtils.isEmpty(mSearchContent)) {
                if (null != mvpPresenter) {
                    mvpPresenter.getSearchEmpData(mSearchContent);
                }
            }
            closeKeybord(mEdtSearch);
        }
        return true;
    }

    @Override
    public void setTitleBar() {
        titleBar.y(getString(com.garrerix.iresource.R.string.company_emp_manager_option));
    }

    @Override
    public void setEmpSearchData(List<SignEmpInvite> list) {
        // Both indicators are finished because either gesture may have started the request.
        mySmartRefreshLayout.finishRefresh();
        mySmartRefreshLayout.finishLoadMore();
        if (mListAdapter != null) {
            // Rows are replaced, not appended. The list must be non-null for addAll, and an empty
            // list shows the empty view.
            mListAdapter.getData().clear();
            mListAdapter.getData().addAll(list);
            mListAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(mListAdapter.getData().size() == 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void inviteEmpResult(boolean result) {
        // Only success is reported here; a false result gives no feedback.
        if(result){
            ToastUtils.showShort("邀请成功");
        }
    }

    @Override
    public void onBackPressed() {
        // Always reports RESULT_OK with an empty intent, whether or not an invite was sent, and
        // finishes without calling the superclass.
        setResult(RESULT_OK, new Intent());
        finish();
    }

    public void closeKeybord(EditText editText) {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public void onCompanyEvent(SignEmpInvite data) {
        CustomMessagePopup popup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "确认邀请？");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setContentFontSize(14);
        popup.setCancelContent("取消");
        popup.setConfirmContent("确认");
        // The confirm choice is handed to ActivityMessageClickDispatcher, built with this
        // activity, the row data and the code 2.
        popup.setCustomMessageClick(new ActivityMessageClickDispatcher(this,data,2));
        popup.showPopupWindow();
    }

    private void sendInvite(SignEmpInvite data,View view) {
        // Nothing is sent without a presenter; the outcome comes back through inviteEmpResult.
        if(mvpPresenter != null){
            mvpPresenter.inviteEmp(data.getAppUserid(), data.getPhone(),mCompanyId);
        }
    }

    public static void onInviteClick(SignEmpInviteActivity signEmpInviteActivity, SignEmpInvite signEmpInvite, View view) {
        signEmpInviteActivity.sendInvite(signEmpInvite,view);
    }
}
