/*
 * Routes item taps from a shared function-list adapter to the fragment that owns the list,
 * choosing the behaviour by the type given at construction. Type 0 hands the tap to the company
 * fragment's handler. Every other type treats the fragment as an employee fragment, which either
 * shows a certification popup or opens a page chosen by the tapped function's name.
 */
package com.jalriren.company.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.LawFun;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;

public final class FragmentItemClickListener implements RecyclerCommonAdapter.OnItemClickListener {
    public final BaseMvpLazyLoadFragment fragment;
    /**
     * 0 selects the company-fragment path; any other value makes onItemClick cast fragment to
     * LawEmpFragment, so pairing a different fragment with a nonzero type fails with a
     * ClassCastException on the first tap.
     */
    public final int type;

    public FragmentItemClickListener(BaseMvpLazyLoadFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        switch(this.type) {
            case 0:
                LawCompanyFragment.handleFunClick((LawCompanyFragment) this.fragment, position);
                break;
            default:
                LawEmpFragment empFragment = (LawEmpFragment)this.fragment;
                if (empFragment.isReal) {
                    // The name is read from the adapter entry at the tapped position and compared
                    // to two fixed labels; names matching neither case fall through and do
                    // nothing.
                    String functionName = ((LawFun) empFragment.funAdapter.getDatas().get(position)).getFunName();
                    switch (functionName) {
                        case "签署中心":
                            JumpUtil.Companion.jumpTo("/module_company/signingCenter", new BundleBuilder()
                                    .putString("userId", empFragment.userId)
                                    .putString("source", empFragment.source)
                                    .putBoolean("isSetPassword", empFragment.isSetPassword)
                                    .putBoolean("isCompany", empFragment.isCompany).create());
                            break;
                        case "规章制度":
                            // The rules page opens only when the manpower benefit is unlocked;
                            // otherwise a toast is shown and no navigation happens.
                            if (!empFragment.isOpenManpower) {
                                empFragment.showToast("解锁人力通权益后可用");
                            } else {
                                JumpUtil.Companion.jumpTo("/module_company/rulesSystem", new BundleBuilder()
                                        .putBoolean("isCompany",false)
                                        .putString("userId",empFragment.userId)
                                        .create());
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // Users who are not yet verified get the certification popup for every item,
                    // whatever its name.
                    empFragment.showCertifyPopup(empFragment.userId);
                }
                break;
        }
    }
}
