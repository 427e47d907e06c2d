package com.jalriren.company.ui;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.jalriren.company.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.LawUserIdentity;

import java.util.ArrayList;

class MineCpyMaActivity$2 extends RecyclerCommonAdapter<LawUserIdentity> {

    public final MineCpyMaActivity activity;

    public MineCpyMaActivity$2(MineCpyMaActivity mineCpyMaActivity, Context context, int layoutId, ArrayList arrayList) {
        super(context, layoutId, arrayList);
        this.activity = mineCpyMaActivity;
    }

    @Override
    public final void convert(@NonNull RecyclerViewHolder holder, @NonNull LawUserIdentity item, int position) {
        holder.setImageResource(R.id.ivRole, item.getIsCompany() ? R.mipmap.ic_identity_cpy : R.mipmap.ic_identity_emp);
        holder.setText(R.id.tv_company_name, TextUtils.isEmpty(item.getCompanyName()) ? "" : item.getCompanyName());
        holder.setText(R.id.tvEmpName, TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // The employee name is hidden when the source is "1".
        holder.setVisible(R.id.tvEmpName, !"1".equals(item.getSource()));
        holder.setImageResource(R.id.iv_verify_status, item.getIsReal() == 1 ? R.mipmap.ic_has_verify : R.mipmap.ic_no_verify);
        holder.setText(R.id.tvRole, !TextUtils.isEmpty(item.getRoleName()) ? item.getRoleName() : "");
        // The role is shown only for verified identities (isReal == 1).
        holder.setVisible(R.id.tvRole, item.getIsReal() == 1);
        LoggerUtil.d("dddd", " 选中  sel = " + item.isCompany());
        holder.setVisible(R.id.ivSel, item.isSelected());
        // The exit button is always hidden, yet its listener is still set below.
        holder.setVisible(R.id.btnExit, false);
        // Delete is offered only for unverified identities whose source is "1".
        holder.setVisible(R.id.btnDel, item.getIsReal() != 1 && "1".equals(item.getSource()));
        // New listeners are made on every bind and carry the current item, so a recycled holder
        // acts on the item it now shows.
        holder.setOnClickListener(R.id.btnExit, new MineCpyMaActivity$2$1(this, item, holder));
        holder.setOnClickListener(R.id.btnDel, new MineCpyMaActivity$2$2(this, item, holder));
    }
}
