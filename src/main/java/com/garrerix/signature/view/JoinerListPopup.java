/*
 * Lists SignatureJoiner entries in a popup and reports the one the user taps through a
 * JoinerItemCLick. onViewCreated sets up the recycler with a linear layout and the adapter, so
 * setData does nothing if called earlier. Each row shows the join name for joinType 1 and the main
 * name otherwise. Tapping the spacer view dismisses the popup, and onDismiss calls the listener's
 * dismiss before the base class runs its own dismissal.
 */
package com.garrerix.signature.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aliyun.auikits.aiagent.ClickForwarder;
import com.garrerix.entity.signature.SignatureJoiner;
import com.garrerix.signature.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.widget.MaxLimitRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public class JoinerListPopup extends BasePopupWindow {

    private MaxLimitRecyclerView mRlvCompany;
    private RecyclerCommonAdapter<SignatureJoiner> mListAdapter;
    private JoinerItemCLick joinerItemCLick;
    public JoinerListPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.view_joiner_popup);
    }

    /**
     * Static entry point that passes an item tap to notifyItemClick on the given popup.
     */
    public static void onItemClick(JoinerListPopup adapter, View view, RecyclerView.ViewHolder viewHolder, int position) {
        adapter.notifyItemClick( view, viewHolder, position);
    }

    private String getSignatureName(SignatureJoiner joiner) {
        if (joiner == null) {
            return "";
        }
        if (joiner.getJoinType() == 1) {
            return joiner.getJoinName();
        } else {
            return joiner.getMainName();
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initCompanyView(Context context) {
        super.setBackgroundColor(ContextCompat.getColor(context, com.dalrivia.module.ibase.R.color.colorTransparent));
        mListAdapter = new RecyclerCommonAdapter<SignatureJoiner>(context, R.layout.item_joiner, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, SignatureJoiner joiner, int position) {
                holder.setText(R.id.tv_company_name, getSignatureName(joiner));
            }
        };
        mRlvCompany.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new ClickForwarder(this, 27));
    }

    /**
     * The position indexes the adapter's current data, so it must lie inside that list; the
     * listener gets both the item and its position.
     */
    private void notifyItemClick( View view, RecyclerView.ViewHolder viewHolder, int position) {
        if(joinerItemCLick!=null){
            joinerItemCLick.itemClick(mListAdapter.getData().get(position), position);
        }
    }

    public JoinerItemCLick getJoinerItemCLick() {
        return joinerItemCLick;
    }

    public RecyclerCommonAdapter<SignatureJoiner> getListAdapter() {
        return mListAdapter;
    }



    @Override
    public void onDismiss() {
        // The listener is told first, then the base class completes its dismissal.
        if (joinerItemCLick != null) {
            joinerItemCLick.dismiss();
        }
        super.onDismiss();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        mRlvCompany = findViewById(R.id.rlv_company);
        // 设置列表布局管理器
        mRlvCompany.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        findViewById(R.id.view_spaceView).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        initCompanyView(contentView.getContext());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<SignatureJoiner> data, boolean cache) {
        // mListAdapter exists only after onViewCreated, so earlier calls drop the data. With cache
        // true, the list from getData() is cleared before data is added through getDatas(), and
        // the whole list is then redrawn.
        if (mListAdapter != null) {
            if (cache) {
                mListAdapter.getData().clear();
            }
            mListAdapter.getDatas().addAll(data);
            mListAdapter.notifyDataSetChanged();
        }
    }

    public void setJoinerItemCLick(JoinerItemCLick joinerItemCLick) {
        this.joinerItemCLick = joinerItemCLick;
    }

    public interface JoinerItemCLick {
        public void itemClick(SignatureJoiner data,int position);

        void dismiss();
    }
}
