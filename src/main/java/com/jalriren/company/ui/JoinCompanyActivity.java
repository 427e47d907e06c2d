/*
 * Lets the user search companies by name, pick one from the results and ask to join it. Each user
 * edit of the search field clears the current pick and asks JoinCpyPresenter to search. The
 * presenter answers through showCompanyList, which refills the results list that backs the
 * adapter. Tapping a result stores it as selectedCompany and writes its name into the field, and
 * skipNextTextChange stops that write from starting a new search. The commit button checks
 * keyword, results and selection in that order, then shows a confirmation popup whose confirm
 * action calls requestJoin, and showJoinResult reports the outcome.
 */
package com.jalriren.company.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.jalriren.company.convenant.JoinCpyCovenant;
import com.jalriren.company.presenter.JoinCpyPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.yg.QueryCpy;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.event.RefreshCopyMaEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.SerializableSpTools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class JoinCompanyActivity extends BaseMvpActivity implements JoinCpyCovenant.MvpView {

    private LinearLayout emptyLayout;
    private EditText searchInput;
    /**
     * Set just before the field's text is written from code, so the next afterTextChanged call
     * consumes it and returns without searching or clearing selectedCompany.
     */
    private boolean skipNextTextChange;
    private RecyclerView rlvResult;
    private LinearLayout layoutItem;
    /**
     * Backing list handed to the adapter; item clicks index into it by adapter position, so its
     * contents must match the rows on screen.
     */
    private final ArrayList<QueryCpy> results = new ArrayList<>();
    private RecyclerCommonAdapter adapter;

    /**
     * Company picked from the results; null until a result is tapped, and reset to null by each
     * user edit of the search text.
     */
    private QueryCpy selectedCompany = null;
    /**
     * Last searched or picked name; the commit button refuses to go on while it is empty.
     */
    private String keyword = "";

    @Override
    public BasePresenter createPresenter() {
        final JoinCpyPresenter joinCpyPresenter = new JoinCpyPresenter();
        // Attaching before the presenter is returned lets it call back into this activity's
        // MvpView methods from the first request.
        joinCpyPresenter.attachView(this);
        return joinCpyPresenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_join_company;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        emptyLayout = (LinearLayout) findViewById(R.id.layoutEmpty);
        rlvResult = (RecyclerView) findViewById(R.id.rlvResult);
        layoutItem = (LinearLayout) findViewById(R.id.layoutItem);
        searchInput = (EditText) findViewById(R.id.etInput);
        rlvResult.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RecyclerCommonAdapter(getMContext(), R.layout.item_company_search, results) {
            @Override
            public void convert(RecyclerViewHolder holder, Object o, int position) {
                QueryCpy company = (QueryCpy) o;
                holder.setText(R.id.tv_company_name, company.getName());
            }
        };
        adapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Must be set before the setText below, because setText fires afterTextChanged at
                // once; without it that callback would null selectedCompany and search again for
                // the picked name.
                skipNextTextChange = true;
                QueryCpy company = results.get(position);
                selectedCompany = company;
                keyword = company.getName();
                searchInput.setText(company.getName());
                rlvResult.setVisibility(View.GONE);
                layoutItem.setVisibility(View.GONE);
            }
        });

        rlvResult.setAdapter(adapter);

        findViewById(R.id.tv_commit).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Checks run in order: no keyword, then no results for it, then no result tapped;
                // for example, typing a name that has matches without tapping one shows the third
                // toast.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请搜索您想加入的企业");
                    return;
                }
                if (results.size() == 0) {
                    showToast("暂未查询到该企业信息");
                    return;
                }
                if (selectedCompany == null) {
                    showToast("请选择您想加入的企业");
                    return;
                }
                String content = "确认申请加入 " + selectedCompany.getName() + " ?";
                CustomMessagePopup fullScreenPop = new CustomMessagePopup(JoinCompanyActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", content);
                fullScreenPop.setPopupGravity(Gravity.CENTER);
                fullScreenPop.setContentFontSize(14);
                fullScreenPop.setContentTextStyle(Typeface.NORMAL);
                // Joining only starts from the popup's confirm action, not directly from the
                // button.
                fullScreenPop.setCustomMessageClick(view -> {
                    requestJoin();
                });
                fullScreenPop.showPopupWindow();
            }
        });


        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                if (skipNextTextChange) {
                    skipNextTextChange = false;
                    return;
                }
                // Clearing the field hides the result list and its container but leaves keyword
                // and results as they were.
                if (TextUtils.isEmpty(text)) {
                    rlvResult.setVisibility(View.GONE);
                    layoutItem.setVisibility(View.GONE);
                } else {
                    skipNextTextChange = false;
                    // Any typed change drops the earlier pick, so the user has to tap a result
                    // again after editing.
                    selectedCompany = null;
                    rlvResult.setVisibility(View.VISIBLE);
                    layoutItem.setVisibility(View.VISIBLE);
                    keyword = text;
                    ((JoinCpyPresenter) mvpPresenter).searchCompany(keyword);
                }

            }
        });

        // Tapping the page background hides only the result list; layoutItem keeps its visibility.
        findViewById(R.id.layoutRoot).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                rlvResult.setVisibility(View.GONE);
            }
        });

        findViewById(R.id.btnBack).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void showJoinResult(boolean isSuccess) {
        // Only success changes the UI here; a failed join leaves the screen as it was.
        if (isSuccess) {
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showCompanyList(List<QueryCpy> companies) {
        // The adapter was built over results, so both are emptied before refilling; a null or
        // empty reply leaves the list empty and the adapter still redraws.
        results.clear();
        adapter.getData().clear();
        if (companies != null && companies.size() > 0) {
            results.addAll(companies);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onBackPressed() {
        // Both events are posted before the activity finishes, so the back button and the title
        // bar handler, which both call this method, also trigger the refresh events.
        EventBus.getDefault().post(new CpyRefreshEvent());
        EventBus.getDefault().post(new RefreshCopyMaEvent());
        super.onBackPressed();
    }

    @Override
    public void setTitleBar() {

        titleBar.y("加入企业");
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
    }

    void requestJoin() {
        // Returns quietly without a presenter or a pick; otherwise it sends the company id
        // together with the origin id from the stored auth info.
        if (mvpPresenter == null || selectedCompany == null) {
            return;
        }
        ((JoinCpyPresenter) mvpPresenter).joinCompany(selectedCompany.getId(), SerializableSpTools.getAuthInfo().getOriginId());
    }
}
