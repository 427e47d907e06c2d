// Stand-in for com.tencent.qcloud.tim.uikit.modules.search.model.SearchResultAdapter (TUIKit): rows of search hits (avatar and name), the keyword highlighted.
package com.tencent.qcloud.tim.uikit.modules.search.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<SearchDataBean> dataSource = new ArrayList<>();
    private int viewType;
    private String text;
    private onItemClickListener onItemClickListener;

    public interface onItemClickListener {
        void onClick(View view, int position);
    }

    public SearchResultAdapter(Context context) {
        this.context = context;
    }

    /** viewType: what the hits are (the caller's own numbering); kept for the caller. */
    public void setDataSource(List<SearchDataBean> list, int viewType) {
        this.viewType = viewType;
        dataSource.clear();
        if (list != null) dataSource.addAll(list);
        notifyDataSetChanged();
    }

    public List<SearchDataBean> getDataSource() {
        return dataSource;
    }

    /** The keyword to highlight; null for none. */
    public void setText(String text) {
        this.text = text;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(onItemClickListener listener) {
        onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int type) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int pad = ScreenUtil.getPxByDp(8);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(new ImageView(context), new LinearLayout.LayoutParams(ScreenUtil.getPxByDp(40), ScreenUtil.getPxByDp(40)));
        TextView name = new TextView(context);
        name.setPadding(pad, 0, 0, 0);
        row.addView(name);
        return new RecyclerView.ViewHolder(row) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        SearchDataBean b = dataSource.get(position);
        LinearLayout row = (LinearLayout) holder.itemView;
        Glide.with(context).load(b.getIconPath()).into((ImageView) row.getChildAt(0));
        String name = !TextUtils.isEmpty(b.getGroupID()) ? b.getGroupName()
                : !TextUtils.isEmpty(b.getRemark()) ? b.getRemark() : b.getNickname();
        if (TextUtils.isEmpty(name)) name = !TextUtils.isEmpty(b.getGroupID()) ? b.getGroupID() : b.getUserID();
        ((TextView) row.getChildAt(1)).setText(highlight(name == null ? "" : name));
        row.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onClick(v, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return dataSource.size();
    }

    private CharSequence highlight(String s) {
        if (TextUtils.isEmpty(text)) return s;
        SpannableString span = new SpannableString(s);
        int i = s.indexOf(text);
        while (i >= 0) {
            span.setSpan(new ForegroundColorSpan(Color.BLUE), i, i + text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            i = s.indexOf(text, i + text.length());
        }
        return span;
    }
}
