/*
 * Shows one service work order, picked by the "id" extra, as header text fields above a list of
 * its service periods. The presenter is asked for the record on every resume, and its answer comes
 * back through onWorkerDetailResult, which fills the header and the list. That method also keeps
 * the entity, because the row click handler reads the chat group from it. A tapped period opens
 * the law work order screen when its typeId is 1 and otherwise routes to
 * "/app/serviceChildDetail".
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.R;
import com.garrerix.entity.work_order.ServiceWorkChildDetailsEntity;
import com.garrerix.entity.work_order.ServiceWorkDetailsEntity;
import com.garrerix.entity.work_order.ServiceWorkFlowEntity;
import com.garrerix.mvp.ServiceWorkerDetailsCovenant;
import com.garrerix.mvp.ServiceWorkerDetailsPresenter;
import com.garrerix.utils.http.WorkOrderHttpUtils;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import java.util.ArrayList;
import java.util.List;

public class ServiceWorkerDetailsActivity extends BaseMvpActivity<ServiceWorkerDetailsPresenter>
    implements ServiceWorkerDetailsCovenant.MvpView, View.OnClickListener {

  /**
   * Read from the "id" extra before the layout is set; if the intent has no extras it stays null
   * and is passed to the request builder as is.
   */
  String serviceId;
  private LinearLayout mLayoutEmpty;
  RecyclerCommonAdapter mListAdapter;
  /**
   * Last non-null detail result; row clicks for typeId 1 read the chat group id and name from it,
   * and rows only exist after it has been set.
   */
  ServiceWorkDetailsEntity workDetailsEntity;
  TextView tvWorkerCTime;
  TextView tvWorkerDesc;
  TextView tvWorkerName;
  TextView tvWorkerType;
  TextView tvWorkerUTime;
  RecyclerView rv_list;

  @Override public void beforeSetView() {
    if (getIntent().getExtras() != null) {
      // Falls back to "" when the extras exist but carry no "id" key.
      serviceId = getIntent().getExtras().getString("id", "");
    }
  }

  @Override public int getLayout() {
    return R.layout.activity_service_worker_detail;
  }

  @Override public void initView(Bundle bundle) {
    mLayoutEmpty = findViewById(R.id.layoutEmpty);
    tvWorkerName = findViewById(R.id.tvWorkerName);
    tvWorkerCTime = findViewById(R.id.tvWorkerCTime);
    tvWorkerType = findViewById(R.id.tvWorkerType);
    tvWorkerUTime = findViewById(R.id.tvWorkerUTime);
    tvWorkerDesc = findViewById(R.id.tvWorkerDesc);
    rv_list = findViewById(R.id.rv_list);
    com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(rv_list);
    // The adapter starts with an empty list; rows appear only once onWorkerDetailResult copies in
    // the service periods.
    rv_list.setAdapter(
        mListAdapter = new RecyclerCommonAdapter<ServiceWorkDetailsEntity.ServicePeriod>(
            ServiceWorkerDetailsActivity.this, R.layout.item_service_worker, new ArrayList<>()) {

          @Override
          public void convert(RecyclerViewHolder holder, ServiceWorkDetailsEntity.ServicePeriod item, int position) {
            holder.setText(R.id.tvTime, item.getCreateTime());
            holder.setText(R.id.tvProgressDes, item.getCode());
            holder.setText(R.id.tvWorkerName, item.getByname());
            holder.setText(R.id.tvWorkerType, item.getTypeName());
            // The unread badge shows only when is_read is exactly 0; the pre-finish block shows
            // only for typeId 1 and the finish block only for orderStatus 2, so a row with typeId
            // 1 and orderStatus 2 shows both.
            holder.setVisible(R.id.tvUnRead, item.getIs_read() == 0);
            holder.setVisible(R.id.layoutPreFinish, item.getTypeId() == 1);
            holder.setText(R.id.tvWorkerPreFinishTime, item.getEstimated_time());
            holder.setVisible(R.id.layoutFinish, item.getOrderStatus() == 2);
            holder.setText(R.id.tvWorkerFinishTime, item.getEndTime());

            holder.setOnClickListener(R.id.layoutDetail, new NoDoubleClickListener() {
              @Override public void onNoDoubleClick(View v) {
                // typeId 1 opens the law work order screen with the row's work order id and a
                // ChatInfo built from the parent record; every other typeId goes through the
                // router with the row id as "sourceId" and its typeId.
                if (item.getTypeId() == 1) {
                  ChatInfo chatInfo = new ChatInfo();
                  chatInfo.setId(workDetailsEntity.getChatGroupId());
                  chatInfo.setChatName(workDetailsEntity.getChatGroupName());
                  startActivity(LawWorkOrderDetailsActivity.class, new BundleBuilder().putString("id",item.getWorkOrderId()).putSerializable("chatInfo",chatInfo).create());
                } else {
                  JumpUtil.Companion.jumpTo("/app/serviceChildDetail",
                      new BundleBuilder().putString("sourceId", item.getId())
                          .putInt("typeId", item.getTypeId())
                          .create());
                }
              }
            });
          }
        });
  }

  /**
   * Refetches each time the screen comes back to the foreground, so returning from a child screen
   * shows the latest data.
   */
  @Override public void onResume() {
    super.onResume();
    if (mvpPresenter != null) {
      mvpPresenter.getOneWorkOrderById(WorkOrderHttpUtils.getServiceWorkerDetail(serviceId));
    }
  }

  /**
   * A null result is ignored and the views keep their earlier text; a null period list leaves the
   * rows and the empty view as they were.
   */
  @Override public void onWorkerDetailResult(ServiceWorkDetailsEntity detailsEntity) {
    if (detailsEntity != null) {
      workDetailsEntity = detailsEntity;
      tvWorkerName.setText(detailsEntity.getByname());
      tvWorkerCTime.setText(detailsEntity.getCreateTime());
      tvWorkerType.setText(detailsEntity.getServerTypeName());
      tvWorkerUTime.setText(detailsEntity.getOperationTime());
      tvWorkerDesc.setText(detailsEntity.getDesc());
      if (detailsEntity.getServicePeriod() != null) {
        // The adapter's list is cleared before the new periods are added, so a refetch replaces
        // the rows rather than appending to them.
        mListAdapter.getDatas().clear();
        mListAdapter.getDatas().addAll(detailsEntity.getServicePeriod());
        mListAdapter.notifyDataSetChanged();

        // The empty layout shows only when the server sent a non-null but empty period list.
        mLayoutEmpty.setVisibility(mListAdapter.getDatas().size() == 0 ? View.VISIBLE : View.GONE);
      }
    }
  }

  @Override public void setTitleBar() {
    titleBar.y("综合工单详情");
    titleBar.z(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_000000));
    titleBar.C(18);
  }

  /**
   * These callbacks of the view interface do nothing on this screen.
   */
  @Override public void onSetCaseDetailDataFail(String msg) {

  }

  @Override public void setWorkFlowData(List<ServiceWorkFlowEntity> list) {

  }

  @Override public void onWorkerDetailResultChild(ServiceWorkChildDetailsEntity entity) {

  }

  @Override public void onClick(View v) {

  }

  @Override public ServiceWorkerDetailsPresenter createPresenter() {
    return new ServiceWorkerDetailsPresenter(this);
  }
}
