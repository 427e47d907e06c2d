package com.aliyun.auikits.aicall;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.utils.JumpUtil;
import com.jalriren.company.view.TipsPopup;

/**
 * Shared callbacks of the company screens; [type] picks the branch, as in {@link TypedCallbacks}.
 */
public final class CompanyScreenCallbacks implements TipsPopup.OnClickDefineListener, RecyclerCommonAdapter.OnItemClickListener {

    public final int type;

    public CompanyScreenCallbacks(int type) {
        this.type = type;
    }

    /** 16 and 17: the staff-seat limit popups' "buy" button opens the service purchase page. */
    @Override
    public void onDefineClick(View v) {
        JumpUtil.Companion.jumpTo("/module_company/gainService");
    }

    /** 19: a click on a rules-system row does nothing. */
    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
    }
}
