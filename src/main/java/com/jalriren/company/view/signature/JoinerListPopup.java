/*
 * Shows a list of signature joiners in a popup and reports the tapped one. onViewCreated binds the
 * recycler view, an empty adapter and the click handlers. Callers fill the list through the public
 * adapter and set itemClickListener. Tapping a row passes that joiner to the listener and closes
 * the popup; tapping the space view closes it without a choice.
 */
package com.jalriren.company.view.signature;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalriren.company.R;
import com.garrerix.entity.signature.SignatureJoiner;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.widget.MaxLimitRecyclerView;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class JoinerListPopup extends BasePopupWindow {
    public RecyclerCommonAdapter adapter;
    public MaxLimitRecyclerView recyclerView;
    public static final int defaultValue = 0;
    public JoinerListPopup.JoinerItemCLick itemClickListener;

    public JoinerListPopup(Context context, int width, int height) {
        super(context, width, height);
    }

    public interface JoinerItemCLick {
        void onJoinerClick(SignatureJoiner user);
    }

    @Override
    public void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        // The content view must contain rlv_company and view_spaceView, since the calls that
        // follow use both views without a null check.
        recyclerView = ((MaxLimitRecyclerView) findViewById(R.id.rlv_company));
        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        View vSpace = findViewById(R.id.view_spaceView);
        vSpace.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {

                dismiss();
            }
        });
        // The list starts empty, so rows appear only once callers add joiners to this adapter's
        // data and notify it.
        adapter = new RecyclerCommonAdapter<SignatureJoiner>(contentView.getContext(), R.layout.item_joiner, new ArrayList<>()) {


            @Override
            public void convert(RecyclerViewHolder holder, SignatureJoiner item, int position) {
                // A join type of 1 shows the joiner's own name, any other type shows the main
                // name, and a null item shows an empty label.
                holder.setText(R.id.tv_company_name, item == null ? "" : item.getJoinType() == 1 ? item.getJoinName() : item.getMainName());

            }
        };
        setBackgroundColor(contentView.getContext().getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((view, holder, position) -> {
            // Guards against a position past the current data. Within range, the popup closes even
            // when no listener is set.
            if (adapter.getData().size() > position) {
                if (itemClickListener != null) {
                    itemClickListener.onJoinerClick((SignatureJoiner) adapter.getData().get(position));
                }
                JoinerListPopup.this.dismiss();
            }

        });
    }

}
