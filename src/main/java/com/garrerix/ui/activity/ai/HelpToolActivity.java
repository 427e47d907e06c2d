/*
 * Shows a four-column grid of four tool entries, each with a title and an image, and opens a
 * different activity when one is tapped. No presenter is created. The adapter starts with an empty
 * list, and initView fills it after setting the click handler and then notifies it. The handler's
 * position numbers therefore depend on the order in which the entries are added.
 */
package com.garrerix.ui.activity.ai;

import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.HelpToolEntity;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.tencent.qcloud.tim.uikit.utils.SizeUtils;

import java.util.ArrayList;

public class HelpToolActivity extends BaseMvpActivity {
    NonScrollRecyclerView nsrv_list;
    /**
     * Kept as a field so initView can reach the adapter's data list after constructing it.
     */
    private RecyclerCommonAdapter<HelpToolEntity> mListAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_help_tool;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        this.nsrv_list = (NonScrollRecyclerView) findViewById(R.id.nsrv_list);
        // Four columns and four entries place all the tools in one row.
        this.nsrv_list.setLayoutManager(new GridLayoutManager(HelpToolActivity.this, 4));
        this.nsrv_list.setAdapter(this.mListAdapter = new RecyclerCommonAdapter<HelpToolEntity>(this, R.layout.item_help_tool, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, HelpToolEntity entity, int position) {
                holder.setText(R.id.tv_title, entity.getTitle());
                // getImg holds a drawable resource id, resolved here against this activity.
                holder.setImageDrawable(R.id.iv_img, ContextCompat.getDrawable(HelpToolActivity.this, entity.getImg()));
            }
        });
        this.mListAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override // com.belratro.common.adapter.RecyclerCommonAdapter.OnItemClickListener
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Positions 0 to 3 match the order in which the entries are added below.
                // Reordering those adds without changing this chain opens the wrong screen, and
                // any other position does nothing.
                if (position == 0) {
                    HelpToolActivity.this.startActivity(LawsuitActivity.class);
                } else if (position == 1) {
                    HelpToolActivity.this.startActivity(WorkInjuryActivity.class);
                } else if (position == 2) {
                    HelpToolActivity.this.startActivity(TrafficActivity.class);
                } else if (position == 3) {
                    HelpToolActivity.this.startActivity(LawyerMuchActivity.class);
                }
            }
        });
        // Entries go straight into the adapter's backing list, so nothing is drawn until
        // notifyDataSetChanged runs.
        this.mListAdapter.getDatas().add(new HelpToolEntity("诉讼服务", R.mipmap.iv_tool_1));
        this.mListAdapter.getDatas().add(new HelpToolEntity("工伤赔偿", R.mipmap.iv_tool_2));
        this.mListAdapter.getDatas().add(new HelpToolEntity("交通赔偿", R.mipmap.iv_tool_3));
        this.mListAdapter.getDatas().add(new HelpToolEntity("律师费用", R.mipmap.iv_tool_4));
        this.mListAdapter.notifyDataSetChanged();
    }

    @Override
    public void setTitleBar() {
        this.titleBar.y("辅助工具");
        this.titleBar.C(18.0f);
        this.titleBar.m(ContextCompat.getDrawable(this, com.tencent.qcloud.tim.tuikit.live.R.drawable.white_back));
        this.titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorWhite));
        this.titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_2083E7));
        this.titleBar.q(SizeUtils.dp2px(16.0f));
    }
}
