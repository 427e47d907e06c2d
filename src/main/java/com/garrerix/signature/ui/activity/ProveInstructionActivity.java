/*
 * Lists the proof functions, each with a title and description, from the list the presenter
 * returns to resultProveInform. Four entry tiles share clickListener, which maps each tile to a
 * type code and calls the presenter's jumpFunction with that code, also under "proveType".
 */
package com.garrerix.signature.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.garrerix.signature.R;
import com.garrerix.signature.contract.ProveInstructionCovenant;
import com.garrerix.signature.contract.ProveInstructionPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.ProveSuperEntity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 使用说明页
 */
public class ProveInstructionActivity extends BaseMvpActivity<ProveInstructionPresenter> implements ProveInstructionCovenant.MvpView {

    private RecyclerView rlvInform;
    private RecyclerCommonAdapter<ProveSuperEntity> mAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_prove_instruction;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        titleBar.setBackgroundColor(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.colorTransparent));
        titleBar.y(getString(com.garrerix.iresource.R.string.prove_use_instruction));
        
        rlvInform = findViewById(R.id.rlvInfo);

        findViewById(R.id.layoutTakePhoto).setOnClickListener(clickListener);
        findViewById(R.id.layoutTakeVideo).setOnClickListener(clickListener);
        findViewById(R.id.layoutRecordVoice).setOnClickListener(clickListener);
        findViewById(R.id.layoutRecordScreen).setOnClickListener(clickListener);

        initRecycler();

        if (mvpPresenter != null) {
            mvpPresenter.getInstructionInform();
        }
    }

    private void initRecycler() {
        com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rlvInform);
        rlvInform.setAdapter(mAdapter = new RecyclerCommonAdapter<ProveSuperEntity>(ProveInstructionActivity.this, R.layout.item_instruction, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, ProveSuperEntity item, int position) {
                holder.setText(R.id.labelFun, item.getTitle());
                // An item with null content shows an empty description.
                holder.setText(R.id.tvFunIntro, item.getContent() != null ? item.getContent().getDesc() : "");
            }
        });
        rlvInform.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, int itemPosition, @NonNull RecyclerView parent) {
                super.getItemOffsets(outRect, itemPosition, parent);
                // Every item except the last gets a bottom gap of SizeUtils.dp2px(10). With 4 items,
                // positions 0 to 2 get the gap and position 3 gets none.
                outRect.set(0, 0, 0, itemPosition == mAdapter.getItemCount() - 1 ? 0 : SizeUtils.dp2px(10));
            }
        });

    }

    /**
     * Field initializers run at construction, so this listener already exists when initView
     * attaches it.
     */
    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            // layoutTakePhoto, and any id not matched below, keeps code 1. The voice tile gives 2,
            // video 3 and screen 4.
            int type = 1;
            int id = v.getId();
            if (id == R.id.layoutRecordVoice) {
                type = 2;
            } else if (id == R.id.layoutTakeVideo){
                type = 3;
            }else if (id == R.id.layoutRecordScreen){
                type = 4;
            }
            mvpPresenter.jumpFunction(ProveInstructionActivity.this, type, new BundleBuilder().putInt("proveType", type).create());
        }
    };

    @Override
    public void resultProveInform(List<ProveSuperEntity> list) {
        if (mAdapter != null) {
            // Appends to the current data. The full refresh runs getItemOffsets again, so the
            // no-gap rule is applied to the new last position.
            mAdapter.getData().addAll(list);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public ProveInstructionPresenter createPresenter() {
        return new ProveInstructionPresenter(this);
    }

    @Override
    public void setTitleBar() {
        
    }
}
