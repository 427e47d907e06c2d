package com.jalriren.company.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalriren.company.R;
import com.garrerix.entity.company.PersonnelDetailsLabourFilesBean;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

import java.util.List;

/**
 * Labour files of the staff profile (type 4); a tap opens the file in the document viewer. The
 * first bean is the empty placeholder showUserDetail inserts, and has no file to open.
 */
class PersonnelDetailsActivity$5 extends RecyclerCommonAdapter<PersonnelDetailsLabourFilesBean> {
    public final PersonnelDetailsActivity activity;

    public PersonnelDetailsActivity$5(PersonnelDetailsActivity activity, Context context, int layoutId, List<PersonnelDetailsLabourFilesBean> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(RecyclerViewHolder holder, PersonnelDetailsLabourFilesBean item, int position) {
        holder.setText(R.id.tv_file_name, item.getFileName());
        holder.setText(R.id.tv_running, item.getCreateTime());
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    JumpUtil.Companion.jumpTo("/app/office", new BundleBuilder()
                            .putString("path", "")
                            .putString("url", item.getUrl())
                            .putString("fileName", item.getFileName())
                            .create());
                }
            }
        });
    }
}
