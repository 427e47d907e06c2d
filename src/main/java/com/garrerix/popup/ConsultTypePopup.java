/*
 * Shows a two-level category picker: the left list holds TypeSubVideoEntity parents and the right
 * list shows the Childs of the chosen parent. Tapping a parent highlights it by index and refills
 * the right list. Tapping a child highlights it by id and posts a SubVideoTypeEvent with both
 * titles on the default EventBus. setData fills both lists and keeps the chosen parent index while
 * it still fits. Both adapters are created in onViewCreated, so setData relies on it having run
 * first; onDestroy resets both selections to 0.
 */
package com.garrerix.popup;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.R;
import com.garrerix.entity.sub_video.Childs;
import com.garrerix.entity.sub_video.TypeSubVideoEntity;
import com.garrerix.event.SubVideoTypeEvent;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import razerdp.basepopup.BasePopupWindow;

public class ConsultTypePopup extends BasePopupWindow {
    /**
     * rv_type lists the parent categories and rv_content lists the children of the selected
     * parent.
     */
    private RecyclerView rv_type, rv_content;

    //父分类Adapter
    private RecyclerCommonAdapter<TypeSubVideoEntity> mListTypeAdapter;

    //子分类Adapter
    private RecyclerCommonAdapter<Childs> mListContentAdapter;

    //父分类分类位置
    private int mTypePosition;

    //子分类位置
    private int mContentPosition;

    public ConsultTypePopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.popup_consult_type);
    }

    /**
     * 设置数据
     *
     * @param data
     */
    public void setData(List<TypeSubVideoEntity> data) {
        // Keeps the previous parent selection while it still indexes into the new list; for
        // example, index 3 with a new list of 2 parents falls back to 0.
        if (mTypePosition >= data.size()) {
            mTypePosition = 0;
        }
        // Both adapter lists are cleared and refilled in place, and each adapter is redrawn with
        // notifyDataSetChanged.
        mListTypeAdapter.getDatas().clear();
        mListTypeAdapter.getDatas().addAll(data);
        mListTypeAdapter.notifyDataSetChanged();

        mListContentAdapter.getDatas().clear();
        // mTypePosition falls back to 0 when data is shorter. With an empty list the right list
        // stays empty.
        if (!data.isEmpty()) {
            mListContentAdapter.getDatas().addAll(data.get(mTypePosition).getChilds());
        }
        mListContentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Only the selection state is reset here; both lists keep their data until setData runs
        // again.
        mTypePosition = 0;
        mContentPosition = 0;
        super.onDestroy();
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View contentView) {
        super.onViewCreated(contentView);
        rv_type = (RecyclerView) findViewById(R.id.rv_type);
        rv_content = (RecyclerView) findViewById(R.id.rv_content);

        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_20000000));

        rv_type.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, SizeUtils.dp2px(20));
            }
        });
        rv_type.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        rv_type.setAdapter(mListTypeAdapter = new RecyclerCommonAdapter<TypeSubVideoEntity>(contentView.getContext(), R.layout.item_conslt_two_type, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, TypeSubVideoEntity subVideoItemNodeEntity, int position) {
                holder.setText(R.id.tv_content, subVideoItemNodeEntity.getTitle());

                // The parent row whose index equals mTypePosition is drawn in c_006EDC and every
                // other parent row in c_262626.
                if (mTypePosition == position) {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_006EDC));
                } else {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_262626));
                }
            }
        });

        //点击监听
        mListTypeAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                mTypePosition = position;
                // Redrawing all parent rows moves the highlight to the tapped row before the right
                // list is rebuilt.
                mListTypeAdapter.notifyDataSetChanged();

                // The right list is rebuilt from the tapped parent's children; mContentPosition is
                // left as it was, so a child in the new list with the same id shows as selected.
                mListContentAdapter.getDatas().clear();
                mListContentAdapter.getDatas().addAll(mListTypeAdapter.getDatas().get(mTypePosition).getChilds());
                mListContentAdapter.notifyDataSetChanged();
            }
        });


        rv_content.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull @NotNull Rect outRect, @NonNull @NotNull View view, @NonNull @NotNull RecyclerView parent, @NonNull @NotNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                outRect.set(0, 0, 0, SizeUtils.dp2px(20));
            }
        });
        rv_content.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        rv_content.setAdapter(mListContentAdapter = new RecyclerCommonAdapter<Childs>(contentView.getContext(), R.layout.item_consult_content, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, Childs contentModel, int position) {
                holder.setText(R.id.tv_content, contentModel.getTitle());

                //选择项
                holder.getView(R.id.iv_img).setVisibility(mContentPosition == contentModel.getId() ? View.VISIBLE : View.GONE);

                //选中项高亮
                if (mContentPosition == contentModel.getId()) {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_006EDC));
                } else {
                    holder.setTextColor(R.id.tv_content, ContextCompat.getColor(mContext, com.dalrivia.module.ibase.R.color.c_262626));
                }
            }
        });

        //点击事件
        mListContentAdapter.setOnItemClickListener(new RecyclerCommonAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Stores the tapped child's id, then redraws so that only rows with that id show
                // the check image and the blue text.
                mContentPosition = mListContentAdapter.getDatas().get(position).getId();
                mListContentAdapter.notifyDataSetChanged();
                // The event text joins the selected parent title and the tapped child title with a
                // dash; parent title A and child title B give A-B.
                EventBus.getDefault().post(new SubVideoTypeEvent(mListTypeAdapter.getDatas().get(mTypePosition).getTitle() + "-" + mListContentAdapter.getDatas().get(position).getTitle()));
            }
        });
    }
}
