/*
 * Shows a screen titled 我的服务 that holds a vertical RecyclerView, whose adapter uses the
 * item_service_order_list row layout over an empty String list. createPresenter returns null, and
 * initView sends no request.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;

import java.util.ArrayList;

public class MyServiceActivity extends BaseMvpActivity {
    RecyclerView recycler;
    /**
     * It is created once in initView with a new empty ArrayList and typed on String.
     */
    private RecyclerCommonAdapter<String> mListAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_my_service;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
        recycler.setAdapter(mListAdapter = new RecyclerCommonAdapter<String>(this, R.layout.item_service_order_list, new ArrayList<String>()) {
            @Override
            public void convert(RecyclerViewHolder holder, String item, int position) {

            }
        });
    }

    @Override
    public void setTitleBar() {
        titleBar.y("我的服务");
        titleBar.q(SizeUtils.dp2px(20));
        titleBar.C(18f);
        titleBar.A(true);
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
}
