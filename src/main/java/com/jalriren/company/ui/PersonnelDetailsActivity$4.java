package com.jalriren.company.ui;

import android.content.Context;

import com.jalriren.company.R;
import com.garrerix.entity.company.PersonnelMsgBean;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;

import java.util.List;

/**
 * Label/value rows of one profile section (type 3) on the staff profile.
 */
class PersonnelDetailsActivity$4 extends RecyclerCommonAdapter<PersonnelMsgBean> {

    public PersonnelDetailsActivity$4(Context context, int layoutId, List<PersonnelMsgBean> datas) {
        super(context, layoutId, datas);
    }

    @Override
    public void convert(RecyclerViewHolder holder, PersonnelMsgBean item, int position) {
        holder.setText(R.id.tvLabel, item.getTitle());
        holder.setText(R.id.tvValue, item.getContent());
    }
}
