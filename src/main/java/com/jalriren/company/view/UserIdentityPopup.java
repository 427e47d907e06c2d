/*
 * Lists LawUserIdentity entries in a popup and sends every tap to one listener. onViewCreated
 * finds the views, builds an adapter over an empty list and wires the row, action-button and
 * backdrop clicks. Afterwards the caller fills adapter's data and sets selectedPosition and
 * identityClick through the public fields. convert reads selectedPosition only when a row is
 * bound, so a new selection shows only after the adapter redraws. Each action button closes the
 * popup before its callback, and onDismiss passes every close on to the listener.
 */
package com.jalriren.company.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalriren.company.R;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.listener.NoDoubleClickListener;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

/**
 * Drop-down list of the user's identities (person and companies) under the company tab's top bar.
 * The caller sets the content view (R.layout.view_user_identity_popup) and fills adapter; the row
 * at selectedPosition is marked. Row taps and the three actions go to identityClick.
 */
public class UserIdentityPopup extends BasePopupWindow {

    /**
     * Null until onViewCreated runs. The caller fills its data list, which starts empty.
     */
    public RecyclerCommonAdapter adapter;
    public RecyclerView recyclerView;
    /**
     * applyCountView and emptyView are only looked up here. Nothing in this class sets their
     * content or visibility.
     */
    public TextView applyCountView;
    public View emptyView;
    /**
     * Index into adapter's data of the row that shows the ivSel mark. A value outside the list
     * marks no row.
     */
    public int selectedPosition;
    /**
     * May be null: every call site checks it before use.
     */
    public UserIdentityCLick identityClick;

    public UserIdentityPopup(Context context, int width, int height) {
        super(context, width, height);
    }

    public interface UserIdentityCLick {
        void onItemSelected(LawUserIdentity identity, int position);

        void onAccountManagerClick();

        void dismiss();

        void onCompanySetClick();

        void onAddClick();
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        recyclerView = findViewById(R.id.rlv_company);
        applyCountView = findViewById(R.id.rtv_nuread);
        emptyView = findViewById(R.id.tv_empty_company);
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        adapter = new RecyclerCommonAdapter<LawUserIdentity>(contentView.getContext(),
                R.layout.item_verify_user_identity, new ArrayList<>()) {
            @Override
            public void convert(RecyclerViewHolder holder, LawUserIdentity item, int position) {
                // Company identities show the company name and personal ones show the person's
                // name. A null role name becomes an empty string.
                holder.setText(R.id.tv_company_name, item.getIsCompany() ? item.getCompanyName() : item.getName());
                holder.setText(R.id.tvRole, item.getRoleName() == null ? "" : item.getRoleName());
                ((ImageView) holder.getView(R.id.iv_verify_status)).setImageResource(item.getIsReal() == 1
                        ? R.mipmap.ic_has_verify : R.mipmap.ic_no_verify);
                // Only the row at selectedPosition shows the mark, so changing the field takes
                // effect only after a redraw.
                holder.setVisible(R.id.ivSel, position == selectedPosition);
            }
        };
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, holder, position) -> {
            // The size check drops any position past the current data, so get and the cast never
            // go out of range.
            if (identityClick != null && position < adapter.getData().size()) {
                identityClick.onItemSelected((LawUserIdentity) adapter.getData().get(position), position);
            }
        });
        findViewById(R.id.accountManager).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                // Closing comes before the callback, so the popup is already closing when the
                // listener acts.
                dismiss();
                if (identityClick != null) {
                    identityClick.onAccountManagerClick();
                }
            }
        });
        findViewById(R.id.layoutCompanySet).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (identityClick != null) {
                    identityClick.onCompanySetClick();
                }
            }
        });
        findViewById(R.id.layout_add).setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                dismiss();
                if (identityClick != null) {
                    identityClick.onAddClick();
                }
            }
        });
        // The space view only closes the popup and reports no action.
        findViewById(R.id.view_spaceView).setOnClickListener(v -> dismiss());
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        if (identityClick != null) {
            identityClick.dismiss();
        }
    }
}
