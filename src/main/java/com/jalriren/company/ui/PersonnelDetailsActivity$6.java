package com.jalriren.company.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.jalriren.company.R;
import com.garrerix.entity.company.PersonnelContractBean;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

import java.util.List;

/**
 * Online or offline contracts of the staff profile (type 5), switched by $7 and $8; a tap opens
 * the contract file in the document viewer.
 */
class PersonnelDetailsActivity$6 extends RecyclerCommonAdapter<PersonnelContractBean> {
    public final PersonnelDetailsActivity activity;

    public PersonnelDetailsActivity$6(PersonnelDetailsActivity activity, Context context, int layoutId, List<PersonnelContractBean> datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(RecyclerViewHolder holder, PersonnelContractBean item, int position) {
        holder.setText(R.id.tv_file_name, item.getTitle());
        holder.setText(R.id.tv_running, item.getRunning());
        holder.itemView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (!TextUtils.isEmpty(item.getUrl())) {
                    JumpUtil.Companion.jumpTo("/app/office", new BundleBuilder()
                            .putString("path", "")
                            .putString("url", item.getUrl())
                            .putString("fileName", item.getTitle())
                            .create());
                }
            }
        });
    }
}
