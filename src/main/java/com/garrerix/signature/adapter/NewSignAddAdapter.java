/*
 * A RecyclerView adapter that shows an ordered list of AddUserSignEvent entries as numbered rows
 * and lets the user reorder them by dragging and remove them after a confirmation dialog. The
 * constructor keeps the caller's list by reference, so every swap and delete here changes that
 * same list, and getDatas hands it back. A drag arrives as a series of onItemSwap calls, each
 * moving one element and animating one row, followed by onItemSwapEnd, which rebinds every row so
 * the numbers and connector lines match the new order.
 */
package com.garrerix.signature.adapter;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.widget.alert.UIAlertDialog;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.signature.event.AddUserSignEvent;
import com.belratro.common.R;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.utils.BackgroundTasks;
import com.belratro.common.widget.ItemTouchHelperCallback;

import java.util.ArrayList;
import java.util.List;

public class NewSignAddAdapter extends RecyclerView.Adapter<NewSignAddAdapter.MyHolder>
        implements ItemTouchHelperCallback.OnItemPositionListener {

    /**
     * Used as the context for the delete confirmation dialog.
     */
    private BaseActivity mContent;
    private List<AddUserSignEvent> mDatas;
    private boolean mIsEnable;

    /**
     * Starts true; the setter does not notify, so a change shows only when rows are next bound.
     */
    private boolean mThreeLineVisible = true;

    /**
     * Returns the live list, so edits through it reach the adapter; when the list is null a new
     * empty list is returned instead, and additions to that list are not seen here.
     */
    public List<AddUserSignEvent> getDatas() {
        if (mDatas == null) {
            return new ArrayList<>();
        }
        return mDatas;
    }


    public NewSignAddAdapter(BaseActivity context, List<AddUserSignEvent> datas) {
        this.mContent = context;
        this.mDatas = datas;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    /**
     * Reports the flag set through setIsEnable; it stays false until that setter is called.
     */
    @Override
    public boolean isEnable() {
        return mIsEnable;
    }

    @Override
    public void onItemMoved(int position) {
    }

    /**
     * Remove-then-insert shifts the rows in between rather than exchanging two slots: for A,B,C, a
     * swap from 0 to 2 gives B,C,A. notifyItemMoved redraws only the moved row, so the other rows
     * keep their old number and line until onItemSwapEnd rebinds them.
     */
    @Override
    public void onItemSwap(int fromPostion, int targetPosition) {
        AddUserSignEvent addUserSignEvent = mDatas.get(fromPostion);
        mDatas.remove(fromPostion);
        mDatas.add(targetPosition, addUserSignEvent);
        notifyItemMoved(fromPostion, targetPosition);
    }

    @Override
    public void onItemSwapEnd() {
        // The full rebind is posted as a message to the handler from BackgroundTasks rather than
        // run inside this call.
        BackgroundTasks.getInstance().getHandler().post(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });

    }

    public void setIsEnable(boolean enable) {
        this.mIsEnable = enable;
    }

    public void setThreeLineVisible(boolean visible) {
        this.mThreeLineVisible = visible;
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // Only the final row gets the solid line, and every other row gets the dotted one, so any
        // change in size or order needs a rebind of all rows.
        if ((mDatas.size() - 1) == position) {
            holder.view_line.setBackground(BaseApplication.getInstances().getDrawable(R.drawable.solid_sign));
        } else {
            holder.view_line.setBackground(BaseApplication.getInstances().getDrawable(R.drawable.dotted_sign));
        }

        // GONE also removes the space the view would take.
        if (mThreeLineVisible) {
            holder.iv_line.setVisibility(View.VISIBLE);
        } else {
            holder.iv_line.setVisibility(View.GONE);
        }


        // Positions are zero-based, so the first row shows "1".
        holder.tv_count.setText(String.valueOf(position + 1));

        // For state 0 the name and phone go in tv_name and isCheck chooses the icon in
        // iv_attestation. For any other state the business name goes in tv_name, the name and
        // phone go in tv_content, and getPerson() == 1 chooses the icon in iv_user_attestation.
        if (mDatas.get(position).getState() == 0) {
            holder.tv_name.setText(mDatas.get(position).getName() + mDatas.get(position).getPhone());
            holder.tv_content.setVisibility(View.GONE);
            holder.iv_user_attestation.setVisibility(View.GONE);
            holder.iv_attestation.setVisibility(View.VISIBLE);
            if (mDatas.get(position).isCheck()) {
                holder.iv_attestation.setImageDrawable(BaseApplication.getInstances().getDrawable(com.garrerix.iresource.R.mipmap.attestation));
            } else {
                holder.iv_attestation.setImageDrawable(BaseApplication.getInstances().getDrawable(com.garrerix.iresource.R.mipmap.no_attestation));
            }

        } else {
            holder.tv_content.setVisibility(View.VISIBLE);
            holder.iv_user_attestation.setVisibility(View.VISIBLE);
            holder.iv_attestation.setVisibility(View.GONE);
            if (mDatas.get(position).getPerson() == 1) {
                holder.iv_user_attestation.setImageDrawable(BaseApplication.getInstances().getDrawable(com.garrerix.iresource.R.mipmap.attestation));
            } else {
                holder.iv_user_attestation.setImageDrawable(BaseApplication.getInstances().getDrawable(com.garrerix.iresource.R.mipmap.no_attestation));
            }
            holder.tv_content.setText(mDatas.get(position).getName() + mDatas.get(position).getPhone());
            holder.tv_name.setText(mDatas.get(position).getBusinessName());

        }

        if (mDatas.get(position).getState() == 0) {
            if (mDatas.get(position).getSeal().equals("1")) {
                holder.tv_model.setText("个人手绘章");
            } else if (mDatas.get(position).getSeal().equals("2")) {
                holder.tv_model.setText("个人模板章");
            } else {
                holder.tv_model.setText("个人模板章" + "\u2002" + "个人手绘章");
            }
        } else {
            holder.tv_model.setText("企业模板章");
        }
        // The listener is set again on every bind, so it always holds the position from the latest
        // bind of this row.
        holder.iv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIAlertDialog.DividerIOSBuilder builder = new UIAlertDialog.DividerIOSBuilder(mContent);
                builder.n("提示");
                builder.o(com.aries.ui.widget.alert.R.color.colorAlertTitle);
                builder.f("确定要删除？");
                builder.g(com.aries.ui.widget.alert.R.color.colorAlertMessage);
                builder.i("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.j(com.aries.ui.widget.alert.R.color.colorAlertButton);
                builder.k("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Removes the element at the position captured when this row was bound,
                        // then rebinds all rows so the numbers and the solid last line move up.
                        mDatas.remove(position);
                        notifyDataSetChanged();
                    }
                });
                builder.i = SizeUtils.dp2px(120.0F);
                UIAlertDialog build = builder.p();
                build.b();
                build.show();


            }
        });


    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params, and leaves
        // attaching the view to RecyclerView.
        return new MyHolder(LayoutInflater.from(parent.getContext())
                .inflate(com.garrerix.signature.R.layout.item_new_sign_user, parent, false));
    }


    /**
     * Each holder looks up its views once when its row is inflated, so binding only sets contents
     * on the cached views.
     */
    public class MyHolder extends RecyclerView.ViewHolder {

        TextView tv_model, tv_name, tv_count, tv_content;
        View view_line;
        ImageView iv_del, iv_line, iv_attestation, iv_user_attestation;

        public MyHolder(View itemView) {
            super(itemView);

            view_line = itemView.findViewById(com.garrerix.signature.R.id.view_line);


            tv_name = (TextView) itemView.findViewById(com.garrerix.signature.R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(com.garrerix.signature.R.id.tv_count);
            tv_content = itemView.findViewById(com.garrerix.signature.R.id.tv_content);
            tv_model = (TextView) itemView.findViewById(com.garrerix.signature.R.id.tv_model);
            iv_del = itemView.findViewById(com.garrerix.signature.R.id.iv_del);
            iv_line = itemView.findViewById(com.garrerix.signature.R.id.iv_line);
            iv_attestation = itemView.findViewById(com.garrerix.signature.R.id.iv_attestation);
            iv_user_attestation = itemView.findViewById(com.garrerix.signature.R.id.iv_user_attestation);

        }
    }


}
