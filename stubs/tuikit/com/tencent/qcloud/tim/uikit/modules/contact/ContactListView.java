// Stand-in for com.tencent.qcloud.tim.uikit.modules.contact.ContactListView (TUIKit): the list of the user's friends from the IM, filed A-Z.
package com.tencent.qcloud.tim.uikit.modules.contact;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.widget.IndexBar;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactListView extends LinearLayout {
    /** The friend list, the one source this list shows. */
    public static final int FRIEND_LIST = 1;

    private final List<ContactItemBean> data = new ArrayList<>();
    private final RecyclerView list;
    private final IndexBar indexBar;
    private final LinearLayoutManager layoutManager;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, ContactItemBean contact);

        void onDataChange(List<ContactItemBean> dataList);
    }

    public ContactListView(Context context) {
        this(context, null);
    }

    public ContactListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        list = new RecyclerView(context);
        layoutManager = new LinearLayoutManager(context);
        list.setLayoutManager(layoutManager);
        list.setAdapter(new Adapter());
        addView(list, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        indexBar = new IndexBar(context);
        indexBar.setLayoutManager(layoutManager);
        addView(indexBar, new LayoutParams(ScreenUtil.getPxByDp(20), ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void loadDataSource(int dataSource) {
        // Only FRIEND_LIST loads anything in this stub, and any other value leaves the list as it
        // was, while TUIKit's ContactListView also loads other sources, such as the group list or
        // the blacklist.
        if (dataSource != FRIEND_LIST) return;
        V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfo> friends) {
                List<ContactItemBean> beans = new ArrayList<>();
                for (V2TIMFriendInfo f : friends) beans.add(new ContactItemBean().covertTIMFriend(f));
                post(() -> setData(beans));
            }

            @Override
            public void onError(int code, String desc) {
                ToastUtil.toastShortMessage("loadFriendList error: " + code + " " + desc);
            }
        });
    }

    private void setData(List<ContactItemBean> beans) {
        data.clear();
        data.addAll(beans);
        indexBar.setSourceDatas(data).invalidate();
        String last = null;
        for (ContactItemBean b : data) {
            b.setShowTitle(!TextUtils.equals(last, b.getBaseIndexTag()));
            last = b.getBaseIndexTag();
        }
        list.getAdapter().notifyDataSetChanged();
        if (onItemClickListener != null) onItemClickListener.onDataChange(data);
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setOrientation(VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = new TextView(parent.getContext());
            row.addView(title);
            LinearLayout line = new LinearLayout(parent.getContext());
            line.setGravity(Gravity.CENTER_VERTICAL);
            int pad = ScreenUtil.getPxByDp(8);
            line.setPadding(pad, pad, pad, pad);
            ImageView avatar = new ImageView(parent.getContext());
            line.addView(avatar, new LayoutParams(ScreenUtil.getPxByDp(40), ScreenUtil.getPxByDp(40)));
            TextView name = new TextView(parent.getContext());
            name.setPadding(pad, 0, 0, 0);
            line.addView(name);
            row.addView(line);
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ContactItemBean b = data.get(position);
            LinearLayout row = (LinearLayout) holder.itemView;
            TextView title = (TextView) row.getChildAt(0);
            LinearLayout line = (LinearLayout) row.getChildAt(1);
            title.setVisibility(b.isShowTitle() ? VISIBLE : GONE);
            title.setText(b.getBaseIndexTag());
            Glide.with(line.getContext()).load(b.getAvatarurl()).into((ImageView) line.getChildAt(0));
            ((TextView) line.getChildAt(1)).setText(b.getTarget());
            line.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onItemClick(holder.getAdapterPosition(), b);
            });
        }

        @Override
        public int getItemCount() {
            return data.size();
        }
    }
}
