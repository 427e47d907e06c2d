/*
 * Shows a titled screen holding one vertical list of rows inflated from item_service_list, with
 * 20dp below each row. The adapter binds nothing per row, and initView gives it a single empty
 * string, so exactly one row appears with the layout's own content. No presenter is created.
 */
package com.garrerix.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public class LawyerServiceActivity extends BaseMvpActivity {
    RecyclerView rv_list;
    private RecyclerCommonAdapter<String> mListAdapter;


    @Override
    public int getLayout() {
        return R.layout.activity_lawyer_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        rv_list = findViewById(R.id.rv_list);
        CommonCalls.setVerticalLayout(rv_list);
        rv_list.addItemDecoration(new RecyclerView.ItemDecoration(){
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 20dp bottom offset after every row.
                outRect.set(0, 0, 0, SizeUtils.dp2px(20));
            }
        });
        rv_list.setAdapter(mListAdapter = new RecyclerCommonAdapter<String>(this, R.layout.item_service_list, new ArrayList<String>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String o, int position) {


            }
        });
        // One item makes the adapter inflate one row; convert ignores the item's value.
        mListAdapter.getDatas().add("");
        mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTitleBar() {
        titleBar.y("法律服务");
        titleBar.C(18);
        titleBar.A(true);
    }

    @Override
    public BasePresenter createPresenter() {
        // Returns null; nothing in this class calls a presenter.
        return null;
    }
}
