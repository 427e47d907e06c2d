/*
 * Shows a vertical list of group-apply descriptions in a popup whose own background is
 * transparent. Tapping a row passes that GroupApply and its position straight to JoinerItemCLick.
 * Tapping the spacer view dismisses the popup, and onDismiss tells the listener. The static
 * dispatchItemClick is a public way into the private click handler. setData only takes effect
 * after onViewCreated has created the adapter.
 */
package com.garrerix.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.garrerix.signature.view.DispatchingListener;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.GroupApply;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.widget.MaxLimitRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public class JoinerGroupStatusPopup extends BasePopupWindow {
    private MaxLimitRecyclerView mRlvCompany;
    private RecyclerCommonAdapter<GroupApply> mListAdapter;
    private JoinerItemCLick joinerItemCLick;

    public JoinerGroupStatusPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.view_cpy_joiner_popup);
    }

    // Forwards an item click to this popup's handler.
    public static void dispatchItemClick(JoinerGroupStatusPopup popup, View view, RecyclerView.ViewHolder viewHolder, int position) {
        popup.handleItemClick(view, viewHolder, position);
    }

    @SuppressLint("NotifyDataSetChanged")
    private void initCompanyView(Context context) {
        // The popup's own background is set to transparent, so only the layout's own views give it
        // colour.
        super.setBackgroundColor(context.getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        List<GroupApply> datas = new ArrayList<>();
        mListAdapter = new RecyclerCommonAdapter<GroupApply>(context, com.garrerix.R.layout.item_apply_group_status, datas) {
            @Override
            public void convert(RecyclerViewHolder holder, GroupApply item, int position) {
                // Each row shows only the item's description.
                holder.setText(com.garrerix.R.id.tv_company_name, item.getDesc());
            }
        };
        mRlvCompany.setAdapter(mListAdapter);
        mListAdapter.setOnItemClickListener(new DispatchingListener(this,6));
    }

    private void handleItemClick(@NonNull View view, RecyclerView.ViewHolder viewHolder, int position) {
        // Unlike the coupon popup, a row click goes to the listener at once and the popup stays
        // open. Nothing happens if no listener is set.
        if (joinerItemCLick != null)
            joinerItemCLick.itemClick(mListAdapter.getData().get(position), position);
    }

    public JoinerItemCLick getJoinerItemCLick() {
        return joinerItemCLick;
    }

    public RecyclerCommonAdapter<GroupApply> getListAdapter() {
        return mListAdapter;
    }

    @Override
    public void onDismiss() {
        // The listener is told before the base class finishes dismissing.
        if (joinerItemCLick != null) joinerItemCLick.dismiss();
        super.onDismiss();
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        mRlvCompany = findViewById(com.garrerix.R.id.rlv_company);
        mRlvCompany.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        findViewById(R.id.view_spaceView).setOnClickListener(new NoDoubleClickListener() {

            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });
        // Runs after mRlvCompany is found and given its layout manager, because initCompanyView
        // sets the adapter on it.
        initCompanyView(contentView.getContext());
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<GroupApply> listData, boolean isRefresh) {
        // Before onViewCreated the adapter is null, so the data is dropped. isRefresh clears the
        // existing rows first, and otherwise the new ones are added to the end.
        if (mListAdapter != null) {
            if (isRefresh)
                mListAdapter.getData().clear();
            mListAdapter.getDatas().addAll(listData);
            mListAdapter.notifyDataSetChanged();
        }
    }

    public void setJoinerItemCLick(JoinerItemCLick joinerItemCLick) {
        this.joinerItemCLick = joinerItemCLick;
    }

    public interface JoinerItemCLick {
        void itemClick(GroupApply planning, int pos);

        void dismiss();
    }
}
