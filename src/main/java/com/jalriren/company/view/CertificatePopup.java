/*
 * Shows a centered popup with one card per certificate entry and forwards the card buttons to an
 * OnClickCertificateListener. The entries are copied from listState when the view is created, so
 * listState must be set and non-null before then. The listener, and isCompany, are read only when
 * a button is clicked, so they must be set before the user can click.
 */
package com.jalriren.company.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.BaseApplication;
import com.jalriren.company.R;
import com.garrerix.entity.company.ContractManageEntity;
import com.blankj.utilcode.util.ToastUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.SizeUtil;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class CertificatePopup extends BasePopupWindow {

    public RecyclerView recyclerView;
    /**
     * Holds the entries copied into the adapter in onViewCreated; each entry is cast to
     * ContractManageEntity when it is bound.
     */
    public List listState;
    public RecyclerCommonAdapter adapter;
    /**
     * Read at apply-click time: only when it is true can entries whose type is not 1 be applied
     * for.
     */
    public boolean isCompany=false;

    /**
     * Receives the view and apply clicks and must be assigned before any button is clicked.
     */
    public OnClickCertificateListener listener;

    public CertificatePopup(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public final void onViewCreated(View contentView) {
        super.onViewCreated(contentView);
        setPopupGravity(Gravity.CENTER);
        recyclerView=findViewById(R.id.rv_list);

        setBackgroundColor(ContextCompat.getColor(BaseApplication.getInstances(),com.dalrivia.module.ibase.R.color.c_20000000));

        recyclerView.setLayoutManager(new LinearLayoutManager(contentView.getContext()));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            /**
             * 设置item偏移量
             *
             * @param outRect 边界
             * @param view    itemView
             * @param parent  recyclerView
             * @param state   recyclerView的测量，布局，滚动等操作状态
             */
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Each row gets 15 dp on the left and right and 17 dp above, with no bottom inset.
                outRect.set(SizeUtil.dp2px(15), SizeUtil.dp2px(17), SizeUtil.dp2px(15), 0);
            }
        });

        adapter=new RecyclerCommonAdapter(contentView.getContext(), R.layout.item_certificate,new ArrayList ()) {
            @Override
            public void convert(RecyclerViewHolder holder, Object item, int position) {

                ContractManageEntity entity = (ContractManageEntity) item;

                TextView tvCommit = (TextView) holder.getView(R.id.tv_commit);
                ImageView ivImg = (ImageView) holder.getView(R.id.iv_img);

                // Type 1 is shown as an electronic certificate with a 35 dp wide, 40 dp tall icon.
                // Every other type is shown as a blockchain certificate with a 40 by 40 dp icon.
                if(entity.getType()==1){
                    holder.setText(R.id.tv_title,"电子证书");
                    // The layout params are set in both branches because a recycled row keeps
                    // whatever icon size the entry bound before it had set.
                    RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)ivImg.getLayoutParams();
                    layoutParams.height=SizeUtil.dp2px(40);
                    layoutParams.width=SizeUtil.dp2px(35);
                    ivImg.setLayoutParams(layoutParams);
                    ivImg.setImageDrawable(ContextCompat.getDrawable(contentView.getContext(), com.garrerix.iresource.R.mipmap.electron_prove));
                }else {
                    holder.setText(R.id.tv_title,"区块链证书");
                    RelativeLayout.LayoutParams layoutParams=(RelativeLayout.LayoutParams)ivImg.getLayoutParams();
                    layoutParams.height=SizeUtil.dp2px(40);
                    layoutParams.width=SizeUtil.dp2px(40);
                    ivImg.setLayoutParams(layoutParams);
                    ivImg.setImageDrawable(ContextCompat.getDrawable(contentView.getContext(), com.garrerix.iresource.R.mipmap.url_prove));
                }

                // Status 0 makes the count and rtv_no_commit views visible and turns the button
                // into an apply button. Any other status hides both views with INVISIBLE, which
                // keeps their space, and turns the button into a view button.
                if (entity.getStatus()==0){
                    holder.getView(R.id.tv_count).setVisibility(View.VISIBLE);
                    holder.getView(R.id.rtv_no_commit).setVisibility(View.VISIBLE);
                    tvCommit.setText("申请");
                    tvCommit.setTextColor(ContextCompat.getColor(contentView.getContext(), com.dalrivia.module.ibase.R.color.colorWhite));
                    tvCommit.setBackground(ContextCompat.getDrawable(contentView.getContext(), com.garrerix.iresource.R.drawable.radius_3_ff_bg));
                    // A new listener is attached on every bind and replaces the one from the entry
                    // last bound to this recycled row, so a click always acts on the current
                    // entry.
                    tvCommit.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            // An apply click on a type other than 1 by a non-company user only
                            // shows a no-permission toast. Type 1 entries, or any entry when
                            // isCompany is true, go to onApplyCertificate.
                            if(entity.getType()!=1&&!isCompany){
                                ToastUtils.showShort("暂无申请权限");
                            }else {
                                listener.onApplyCertificate(entity);
                            }
                        }
                    });
                    // Status 0 always shows an unlimited remaining count, whatever the type.
                    holder.setText(R.id.tv_count,"当前剩余次数：无限次");
                }else {
                    holder.getView(R.id.tv_count).setVisibility(View.INVISIBLE);
                    holder.getView(R.id.rtv_no_commit).setVisibility(View.INVISIBLE);
                    tvCommit.setText("查看");
                    tvCommit.setTextColor(ContextCompat.getColor(contentView.getContext(), com.garrerix.iresource.R.color.theme_3392FF));
                    tvCommit.setBackground(ContextCompat.getDrawable(contentView.getContext(), com.garrerix.iresource.R.drawable.radius_3_ff_stroke));
                    tvCommit.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            listener.onViewCertificate(entity);
                        }
                    });
                    // For entries with another status, type 1 still shows unlimited, while other
                    // types show getNumber(); for example, 3 gives 当前剩余次数：3.
                    if(entity.getType()==1) {
                        holder.setText(R.id.tv_count, "当前剩余次数：无限次");
                    }else {
                        holder.setText(R.id.tv_count, String.format("当前剩余次数：%d",entity.getNumber()));
                    }

                }


            }
        };

        recyclerView.setAdapter(adapter);
        // The adapter's data is replaced with a copy of listState's contents once, so later
        // changes to listState are not shown unless they are copied in again.
        adapter.getDatas().clear();
        adapter.getDatas().addAll(
                listState);
        adapter.notifyDataSetChanged();

    }

    /**
     * The callback pair matches the two button modes: view for entries whose status is not 0, and
     * apply for status 0 entries that pass the permission check.
     */
    public interface OnClickCertificateListener{
        void onViewCertificate(ContractManageEntity entity);
        void onApplyCertificate(ContractManageEntity entity);
    }

}
