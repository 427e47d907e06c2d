/*
 * Shows a vertical list in a RecyclerView whose adapter starts with an empty list and whose
 * convert binds nothing, so any row would show only the static item layout. No presenter is
 * created, and setTitleBar leaves the title bar unchanged.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.CommonCalls;
import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;

import java.util.ArrayList;

public class CouponActivity extends BaseMvpActivity {

    RecyclerView recycler;

    @Override
    public int getLayout() {
        return R.layout.activity_coupon;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        recycler = findViewById(R.id.recycler);
        CommonCalls.setVerticalLayout(recycler);
        RecyclerCommonAdapter mListAdapter = new RecyclerCommonAdapter<String>(CouponActivity.this, R.layout.item_coupon, new ArrayList<>()) {

            @Override
            public void convert(RecyclerViewHolder holder, String model, int layoutPosition) {

            }
        };
        recycler.setAdapter(mListAdapter);
    }

    @Override
    public void setTitleBar() {

    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

}
