/*
 * Shows a vertical list with one placeholder row in the business-circle item layout; the row
 * binding sets nothing and no presenter is made, so the screen stays static.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;

import java.util.ArrayList;

public class BusinessCircleTrendsActivity extends BaseMvpActivity{

    RecyclerView recycler;
    private RecyclerCommonAdapter<String> mListAdapter;
    @Override
    public BasePresenter createPresenter() {
        // No presenter is created, so this screen makes no presenter calls.
        return null;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_business_circle_threds;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initRv();
    }

    @Override
    public void setTitleBar() {

    }
    private void initRv() {
        recycler=findViewById(R.id.recycler);
        // Applies a vertical layout to the list before the adapter is set.
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<String>(this, R.layout.item_business_circle_list, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {

            }
        });
        // A single empty string gives the adapter one item, so exactly one row is drawn.
        mListAdapter.getDatas().add("");
        mListAdapter.notifyDataSetChanged();
    }

}
