/*
 * Builds a payment request for a chat group from an amount, a note and a set of fee items the user
 * can toggle. The group detail comes from the "groupDetail" extra. The three fixed items sit in a
 * two-column grid, and each tap flips one item's selected flag. Submit sends the amount, the
 * group's chat id, the whole item list and the note to the presenter. The screen closes when the
 * presenter reports success.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusEditText;
import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.R;
import com.garrerix.entity.StartPayContentEntity;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.mvp.StartPayCovenant;
import com.garrerix.mvp.StartPayPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;

/**
 * 描述:发送付款
 * 包名:com.garrerix.ui.activity
 */
public class StartPayActivity extends BaseMvpActivity<StartPayPresenter> implements StartPayCovenant.MvpView , View.OnClickListener {

    private EditText et_price;
    private RadiusEditText ret_content;
    private RadiusTextView tv_commit;
    private NonScrollRecyclerView nsrv_list;
    private RecyclerCommonAdapter<StartPayContentEntity> mAdapter;
    /**
     * Read in beforeSetView and dereferenced on submit to get the chat group id.
     */
    private GroupDetailEntity mGroupDetailEntity;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent().getExtras() != null){
            mGroupDetailEntity = (GroupDetailEntity) getIntent().getExtras().getSerializable("groupDetail");
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_start_pay;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        nsrv_list = findViewById(R.id.nsrv_list);
        tv_commit = findViewById(R.id.tv_commit);
        et_price = findViewById(R.id.et_price);
        ret_content = findViewById(R.id.ret_content);
        nsrv_list.setLayoutManager(new GridLayoutManager(StartPayActivity.this, 2));
        // Each item's look comes only from its isSelect flag, with white text on the selected
        // drawable or the other colour on the normal one, so toggling a flag and refreshing is
        // enough to redraw.
        mAdapter = new RecyclerCommonAdapter<StartPayContentEntity>(this,R.layout.item_start_pay,new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, StartPayContentEntity o, int position) {
                TextView tv_text = holder.getView(R.id.tv_text);
                tv_text.setText(o.getTitle());
                if(o.isSelect()){
                    tv_text.setTextColor(ContextCompat.getColor(StartPayActivity.this,com.dalrivia.module.ibase.R.color.colorWhite));
                    tv_text.setBackground(ContextCompat.getDrawable(StartPayActivity.this,R.drawable.settle_item_selected));
                }else{
                    tv_text.setTextColor(ContextCompat.getColor(StartPayActivity.this,com.dalrivia.module.ibase.R.color.c_006EDC));
                    tv_text.setBackground(ContextCompat.getDrawable(StartPayActivity.this,R.drawable.settle_item_normal));
                }
            }
        };
        nsrv_list.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this::toggleItemSelection);
        // Three fixed items, all unselected at start; none come from the server.
        mAdapter.getDatas().add(new StartPayContentEntity("工单加急",false));
        mAdapter.getDatas().add(new StartPayContentEntity("彩信费用",false));
        mAdapter.getDatas().add(new StartPayContentEntity("其他",false));
        mAdapter.notifyDataSetChanged();
        tv_commit.setOnClickListener(this);
    }

    @Override
    public void setTitleBar() {
        titleBarMain(getString(com.garrerix.iresource.R.string.start_pay_title));
    }

    @Override
    public StartPayPresenter createPresenter() {
        return new StartPayPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_commit){
            // Repeated fast taps are ignored, so one press sends one payment request.
            if (NoDoubleClickUtils.isDoubleClick()){
                return;
            }
            // The whole item list is passed, selected and unselected alike, and the presenter
            // reads the flags.
            mvpPresenter.imLaunchPayment(et_price.getText().toString(),mGroupDetailEntity.getChat_group_id(),mAdapter.getDatas(),ret_content.getText().toString());
        }
    }

    /**
     * Multiple selection: a tap flips only the tapped item and leaves the others as they were,
     * then the whole list is redrawn.
     */
    void toggleItemSelection(View view, RecyclerView.ViewHolder viewHolder, int i) {
        if (mAdapter.getDatas().get(i).isSelect()){
            mAdapter.getDatas().get(i).setSelect(false);
        }else {
            mAdapter.getDatas().get(i).setSelect(true);
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void imLaunchPaymentSuc() {
        finish();
    }
}
