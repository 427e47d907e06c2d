package com.jalriren.company.ui;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.jalriren.company.R;
import com.garrerix.entity.company.OnlineOfflineEntity;
import com.garrerix.entity.company.PersonnelDetailsLabourFilesBean;
import com.garrerix.entity.company.PersonnelDetailsListEntity;
import com.garrerix.entity.company.PersonnelMsgBean;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.utils.picture.GlideUtil;
import com.belratro.common.widget.NonScrollRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Top-level adapter whose layout depends on each entity's type (1 to 5). getItemViewType and
 * onCreateViewHolder must stay in step with the codes chosen in showUserDetail.
 */
class PersonnelDetailsActivity$2 extends RecyclerCommonAdapter<PersonnelDetailsListEntity> {
    public final PersonnelDetailsActivity activity;

    public PersonnelDetailsActivity$2(PersonnelDetailsActivity activity, PersonnelDetailsActivity context, int layoutId, ArrayList datas) {
        super(context, layoutId, datas);
        this.activity = activity;
    }

    @Override
    public void convert(RecyclerViewHolder holder, PersonnelDetailsListEntity data, int position) {
        // Holders are never reused. Each bind adds a decoration and new nested adapters, so a
        // recycled holder would gain another decoration every time it is rebound.
        holder.setIsRecyclable(false);
        if (data.getType() == 1) {
            holder.setText(R.id.tv_rv_title, data.getTitle());
            holder.setText(R.id.tv_phone, data.getPhone());
            // Only the string "0" picks the male icon. Any other value, including null, gets the
            // other icon.
            holder.setImageDrawable(R.id.iv_img, ContextCompat.getDrawable(this.activity, "0".equals(data.getSex()) ? com.garrerix.iresource.R.mipmap.man_personnel_icon : com.garrerix.iresource.R.mipmap.wman_personnel_icon));
            holder.setOnClickListener(R.id.iv_phone, new PersonnelDetailsActivity$2$1(this, data));
        } else if (data.getType() == 2) {
            holder.setText(R.id.tv_rv_title, data.getTitle());
            // Both images follow the front image. showUserDetail adds this row only when that
            // image is non-empty.
            holder.setVisible(R.id.iv_img, !TextUtils.isEmpty(data.getCardImg()));
            holder.setVisible(R.id.iv_img_card, !TextUtils.isEmpty(data.getCardImg()));
            GlideUtil.loadImageView(this.activity, data.getCardImg(), (ImageView) holder.getView(R.id.iv_img));
            GlideUtil.loadImageView(this.activity, data.getCardBackImg(), (ImageView) holder.getView(R.id.iv_img_card));
            holder.setOnClickListener(R.id.iv_img, new PersonnelDetailsActivity$2$2(this, data));
            holder.setOnClickListener(R.id.iv_img_card, new PersonnelDetailsActivity$2$3(this, data));
        } else if (data.getType() == 3) {
            holder.setText(R.id.tv_rv_title, data.getTitle());
            List<PersonnelMsgBean> personnelMsgBeans = data.getPersonnelMsgBeanList();
            int i = PersonnelDetailsActivity.defaultPosition;
            NonScrollRecyclerView nsrvListPersonnel = (NonScrollRecyclerView) holder.getView(R.id.nsrv_list);
            nsrvListPersonnel.setLayoutManager(new LinearLayoutManager(this.activity));
            // One decoration per holder holds only because recycling is disabled above.
            nsrvListPersonnel.addItemDecoration(new PersonnelDetailsActivity$3());
            nsrvListPersonnel.setAdapter(new PersonnelDetailsActivity$4(this.activity, R.layout.item_personnel_details_content, personnelMsgBeans));
        } else if (data.getType() == 4) {
            holder.setText(R.id.tv_rv_title, data.getTitle());
            NonScrollRecyclerView nsrvListContract = (NonScrollRecyclerView) holder.getView(R.id.nsrv_list);
            List<PersonnelDetailsLabourFilesBean> personnelDetailsLabourFilesBeans = data.getPersonnelDetailsLabourFilesBeanList();
            int i = PersonnelDetailsActivity.defaultPosition;
            nsrvListContract.setLayoutManager(new LinearLayoutManager(this.activity));
            // The list's first bean is the empty placeholder that showUserDetail inserts at index
            // 0.
            nsrvListContract.setAdapter(new PersonnelDetailsActivity$5(this.activity, this.activity, R.layout.item_personnel_contract, personnelDetailsLabourFilesBeans));
        } else if (data.getType() == 5) {
            holder.setText(R.id.tv_rv_title, data.getTitle());
            OnlineOfflineEntity onlineOfflineEntity = data.getOnlineOfflineEntity();
            int onlineDefaultPosition = PersonnelDetailsActivity.defaultPosition;
            NonScrollRecyclerView nsrvMsg = (NonScrollRecyclerView) holder.getView(R.id.nsrv_msg);
            TextView rv_online = (TextView) holder.getView(R.id.rtv_online);
            TextView rv_offline = (TextView) holder.getView(R.id.rtv_offline);
            nsrvMsg.setLayoutManager(new LinearLayoutManager(this.activity));
            // The contract list starts empty. Both tab listeners share this adapter along with the
            // two lists.
            PersonnelDetailsActivity$6 contractAdapter = new PersonnelDetailsActivity$6(this.activity, this.activity, R.layout.item_personnel_contract, new ArrayList<>());
            nsrvMsg.setAdapter(contractAdapter);
            rv_online.setOnClickListener(new PersonnelDetailsActivity$7(this.activity, rv_online, rv_offline, contractAdapter, onlineOfflineEntity));
            rv_offline.setOnClickListener(new PersonnelDetailsActivity$8(this.activity, rv_online, rv_offline, contractAdapter, onlineOfflineEntity));
            contractAdapter.getDatas().clear();
            // The online list is shown by default when the row is bound.
            contractAdapter.getDatas().addAll(onlineOfflineEntity.getOnlineList());
            contractAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Type codes 1 to 5 are returned as the view type. Any other type falls back to 1, the
        // header layout.
        if (this.activity.adapter.getDatas().get(position).getType() == 1) {
            return 1;
        }
        if (this.activity.adapter.getDatas().get(position).getType() == 2) {
            return 2;
        }
        if (this.activity.adapter.getDatas().get(position).getType() == 3) {
            return 3;
        }
        if (this.activity.adapter.getDatas().get(position).getType() == 4) {
            return 4;
        }
        if (this.activity.adapter.getDatas().get(position).getType() == 5) {
            return 5;
        }
        return 1;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (1 == viewType) {
            // Type 1 uses the layout passed to the constructor, which is item_personnel_name.
            return super.onCreateViewHolder(parent, viewType);
        }
        if (2 == viewType) {
            return setLayoutId(parent, viewType, R.layout.item_personnel_details_card);
        }
        if (3 == viewType) {
            return setLayoutId(parent, viewType, R.layout.item_personnel_details_content_list);
        }
        if (4 == viewType) {
            return setLayoutId(parent, viewType, R.layout.item_personnel_annex);
        }
        // Given the mapping above, only type 5 reaches this layout.
        return setLayoutId(parent, viewType, R.layout.item_personnel_contract_msg);
    }
}
