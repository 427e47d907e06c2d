/*
 * Popup that lists a person entry and company entries as SignatureVerifyBean rows, each with a
 * status icon, a pending count and a highlighted selection. onViewCreated looks up the views and
 * builds the adapter; setData, setSelected and resetEditStatus then redraw every row from the
 * current state. Taps on rows, the add button, the account-manager button and the close icons are
 * all reported through the VerifyItemCLick callback. Row clicks go through notifyItemClick, which
 * the adapter calls directly and which DispatchingListener also reaches through dispatchItemClick.
 * setData and resetEditStatus use views without null checks, so they must run after onViewCreated.
 */
package com.garrerix.signature.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.garrerix.signature.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.widget.MaxLimitRecyclerView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class VerifyListPopup extends BasePopupWindow {

    /**
     * Adapter position drawn in the highlight colour. convert compares it with each bound
     * position, so changing it has no visible effect until the list is redrawn.
     */
    private int mSelected = 0;
    private RecyclerCommonAdapter<SignatureVerifyBean> mListAdapter;
    private MaxLimitRecyclerView mRlvCompany;
    private RadiusTextView mTvWaiteNumber;
    /**
     * When true, uncertified business rows show a close icon for deletion and every pending count
     * is hidden.
     */
    private boolean isEditStatus = false;
    private VerifyItemCLick verifyItemCLick;


    public VerifyListPopup(Context context, int width, int height) {
        super(context, width, height);
        setContentView(R.layout.view_verify_popup);
    }

    /**
     * Forwards an item click of the company list to the popup.
     */
    public static void dispatchItemClick(VerifyListPopup popup, View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        popup.notifyItemClick(itemView, viewHolder, position);
    }


    @Override
    public void onViewCreated(@NonNull View contentView) {
        super.onViewCreated(contentView);
        mRlvCompany = findViewById(R.id.rlv_company);
        mRlvCompany.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        mTvWaiteNumber = findViewById(R.id.tvWait);


        TextView tvEdit = findViewById(R.id.tv_edit);

        View viewSpaceView = findViewById(R.id.view_spaceView);
        // Tapping the empty area dismisses the popup, and onDismiss then tells the callback.
        viewSpaceView.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
            }
        });

        initCompanyView(contentView.getContext());


        findViewById(R.id.accountManager).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (verifyItemCLick != null) {
                    verifyItemCLick.accountManager();
                }
            }
        });
        // Dismisses only when a callback is set, so with no callback the tap does nothing.
        findViewById(R.id.layout_add).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                if (verifyItemCLick != null) {
                    verifyItemCLick.addCompany();
                    dismiss();
                }
            }
        });
    }

    private int applyTotalNum;

    @SuppressLint("NotifyDataSetChanged")
    public void setData(List<SignatureVerifyBean> listBeans, boolean isRefresh, int mSelected, int applyTotal) {
        this.mSelected = mSelected;
        this.applyTotalNum = applyTotal;

        mTvWaiteNumber.setVisibility(applyTotalNum > 0 ? View.VISIBLE : View.INVISIBLE);
        mTvWaiteNumber.setText(applyTotalNum + "");
        if (mListAdapter != null) {
            if (isRefresh) {
                mListAdapter.getData().clear();
            }
            mListAdapter.getDatas().addAll(listBeans);
            mListAdapter.notifyDataSetChanged();
        }

    }

    @SuppressLint("NotifyDataSetChanged")
    public void setSelected(int mSelected) {
        // Redraws every row so the previously highlighted row goes back to the default colour.
        this.mSelected = mSelected;
        if (mListAdapter != null) {
            mListAdapter.notifyDataSetChanged();
        }

    }

    public int getSelected() {
        return mSelected;
    }

    public VerifyItemCLick getVerifyItemCLick() {
        return verifyItemCLick;
    }

    public void setVerifyItemCLick(VerifyItemCLick verifyItemCLick) {
        this.verifyItemCLick = verifyItemCLick;
    }

    @Override
    public void onDismiss() {
        // Notifies the callback before the base class finishes its own dismissal.
        if (verifyItemCLick != null) verifyItemCLick.dismiss();
        super.onDismiss();
    }

    public void resetEditStatus() {
        isEditStatus = false;
        // Dereferences the adapter without a check, so this must run after onViewCreated.
        mListAdapter.notifyDataSetChanged();
    }

    /**
     * 公司
     */
    @SuppressLint("NotifyDataSetChanged")
    private void initCompanyView(Context context) {

        mListAdapter = new RecyclerCommonAdapter<SignatureVerifyBean>(context, R.layout.item_verify_company, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, final SignatureVerifyBean item, final int position) {
                holder.setText(R.id.tv_company_name, TextUtils.isEmpty(item.getName()) ? "" : item.getName());

                int textColor = mSelected == position ? context.getResources().getColor(com.dalrivia.module.ibase.R.color.c_006EDC) :
                        context.getResources().getColor(com.dalrivia.module.ibase.R.color.c_90000000);
                holder.setTextColor(R.id.tv_company_name, textColor);

                // Clears the icon first because rows are reused, and a close icon from an earlier
                // binding would otherwise stay visible.
                holder.setImageResource(R.id.iv_code_back, 0);

                int isCertifica = item.getIsCertifica();
                // Person rows map isCertifica 1 to the done icon, 2 to the in-progress icon and
                // anything else to the not-verified icon. Other rows with 1 show the done icon
                // only when isBingPhone is "1", and otherwise show the company-info icon.
                if ("person".equals(item.getType())) {
                    int resId = isCertifica == 1 ? com.garrerix.iresource.R.mipmap.verify_over : isCertifica == 2 ? com.garrerix.iresource.R.mipmap.verify_ing : com.garrerix.iresource.R.mipmap.verify_no;
                    ((ImageView) holder.getView(R.id.iv_verify_status)).setImageResource(resId);
                } else {
                    int resId = isCertifica == 1 ? ("1".equals(item.getIsBingPhone()) ? com.garrerix.iresource.R.mipmap.verify_over : com.garrerix.iresource.R.mipmap.signature_comp_info) : isCertifica == 2 ? com.garrerix.iresource.R.mipmap.verify_ing : com.garrerix.iresource.R.mipmap.verify_no;
                    ((ImageView) holder.getView(R.id.iv_verify_status)).setImageResource(resId);
                }

                holder.setText(R.id.tv_wait, item.getWaitNum() + "");
                holder.setVisible(R.id.tv_wait, item.getWaitNum() > 0 && !isEditStatus);

                // Returns early so the close icon set here is not cleared by the selection check
                // below.
                if (isEditStatus && item.getIsCertifica() == 0 && "business".equals(item.getType())) {
                    holder.setImageResource(R.id.iv_code_back, com.belratro.common.R.drawable.ic_svg_close);
                    holder.setOnClickListener(R.id.iv_code_back, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            if (verifyItemCLick != null)
                                verifyItemCLick.deleteCompany(item, position);

                        }
                    });
                    return;
                }
                if (mSelected == position) {
                    holder.setImageResource(R.id.iv_code_back, 0);
                }
            }
        };
        mRlvCompany.setAdapter(mListAdapter);
        // The method reference matches the adapter's listener signature, so a tap passes straight
        // to notifyItemClick.
        mListAdapter.setOnItemClickListener(this::notifyItemClick);
    }

    private void notifyItemClick(View itemView, RecyclerView.ViewHolder viewHolder, int position) {
        if (verifyItemCLick != null) {
            // Looks up the tapped entry by position in the adapter's data and also reports whether
            // the person entry is verified.
            verifyItemCLick.itemClick(mListAdapter.getData().get(position), position, personVerify());
        }
    }

    /**
     * The first entry whose isPersonType is true decides the result: true when its isCertifica is
     * non-zero, so 1 and 2 both count. An empty list, or one with no person entry, gives false.
     */
    private boolean personVerify() {
        List<SignatureVerifyBean> listSource = mListAdapter.getData();
        for (SignatureVerifyBean b : listSource) {
            if (b.isPersonType()) {
                return b.getIsCertifica() != 0;
            }
        }
        return false;
    }

    public RecyclerCommonAdapter<SignatureVerifyBean> getListAdapter() {
        return mListAdapter;
    }

    public interface VerifyItemCLick {
        void itemClick(SignatureVerifyBean item, int position, boolean isPersonVerified);

        void dismiss();

        void deleteCompany(SignatureVerifyBean item, int position);

        void addCompany();

        void accountManager();

    }
}
