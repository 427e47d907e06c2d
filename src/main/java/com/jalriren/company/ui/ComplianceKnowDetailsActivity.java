/*
 * Shows one compliance knowledge entry as a header plus a list of titled text sections. The entry
 * id is read from the launching intent's "id" extra in beforeSetView, and initView passes it to
 * the presenter after building the list and its adapter. The presenter answers through showDetail,
 * which sets title and time and turns each non-null text field into one section row. The adapter
 * brackets each section heading and strips a few HTML tags from its body before display.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.jalriren.company.mvp.ComplianceKnowDetailsCovenant;
import com.jalriren.company.mvp.ComplianceKnowDetailsPresenter;
import com.garrerix.entity.company.ComplianceKnowListEntity;
import com.garrerix.entity.company.KnowledgeDetailEntity;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 合规知识库详情
 */
public class ComplianceKnowDetailsActivity extends BaseMvpActivity implements ComplianceKnowDetailsCovenant.MvpView {

    public TextView titleView;
    public TextView timeView;
    public RecyclerCommonAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * Set only from the "id" extra; stays null when the intent has no extras and is then passed to
     * the presenter as null.
     */
    public String knowledgeId;

    @Override
    public final void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            knowledgeId = getIntent().getExtras().getString("id");
        }
    }

    @Override
    public final BasePresenter createPresenter() {
        ComplianceKnowDetailsPresenter presenter = new ComplianceKnowDetailsPresenter();
        // Attaching this activity as the view before returning is what lets the presenter call
        // showDetail back on it.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public final void setTitleBar() {
        titleBar.y("详情");
        titleBar.A(false);
        titleBar.z(ContextCompat.getColor(ComplianceKnowDetailsActivity.this, com.dalrivia.module.ibase.R.color.c_333333));
    }


    @Override
    public final int getLayout() {
        return R.layout.activity_compliance_know_details;
    }

    @Override
    public final void initView(Bundle savedInstanceState) {
        titleView = findViewById(R.id.tv_title);
        timeView = findViewById(R.id.tv_time);
        recyclerView = findViewById(R.id.rv_list);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recyclerView);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Every row gets 16dp left and top spacing, 10dp right and none below.
                outRect.set(SizeUtil.dp2px(16f),
                        SizeUtil.dp2px(16f),
                        SizeUtil.dp2px(10f), 0);
            }
        });

        adapter = new RecyclerCommonAdapter(this, R.layout.item_compliance_details, new ArrayList<>()) {
            @Override
            public final void convert(RecyclerViewHolder holder, Object o, int pos) {
                ComplianceKnowListEntity item = (ComplianceKnowListEntity) o;
                holder.setText(R.id.tv_title, "[" + item.getTitle() + "]");

                TextView contentText = (TextView) holder.getView(R.id.tv_content);
                // Only these four exact tags are removed, in this order; "<p>A<br/>B</p>" becomes
                // "AB", while tags with attributes such as "<p class=x>" stay in the text.
                String replace = item.getContent().replace("<p>", "").replace("</p>", "").replace("<br>", "").replace("<br/>", "");
                contentText.setText(replace);
                // The spacer shows only under the last row; with three sections it is visible for
                // pos 2 alone.
                holder.setVisible(R.id.vSpace, pos == adapter.getData().size() - 1);
            }
        };
        recyclerView.setAdapter(adapter);

        ((ComplianceKnowDetailsPresenter) mvpPresenter).loadKnowledgeDetail(knowledgeId);
    }



    @Override
    public final void showDetail(KnowledgeDetailEntity item){
        titleView.setText(item.getKnowledgeTitle());
        timeView.setText(item.getCreateTime());

        // Sections keep a fixed order (describe, content, legal basis, case), and null fields are
        // skipped, so the list holds zero to four rows.
        List<ComplianceKnowListEntity> list = new ArrayList<>();
        if (item.getKnowledgeDescribe() != null) {
            list.add(new ComplianceKnowListEntity("风险提示", item.getKnowledgeDescribe()));
        }

        if (item.getKnowledgeContent() != null) {
            list.add(new ComplianceKnowListEntity("解决方案", item.getKnowledgeContent()));
        }

        if (item.getLegalBasisContent() != null) {
            list.add(new ComplianceKnowListEntity("法律依据", item.getLegalBasisContent()));
        }

        if (item.getTemCase() != null) {
            list.add(new ComplianceKnowListEntity("相关案例", item.getTemCase()));
        }
        // Clearing before adding means a repeated showDetail replaces the sections instead of
        // appending duplicates.
        adapter.getDatas().clear();
        adapter.getDatas().addAll(list);
        adapter.notifyDataSetChanged();
    }
}
