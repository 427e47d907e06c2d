/*
 * Shows the signing operation categories and their counts for one signature identity as a list.
 * initData builds a request from the stored auth info and the given bean, then asks the presenter
 * for operation counts. The presenter answers through setOperateInfo, which passes the full list
 * to a hosting SignatureVerifyActivity and then fills the adapter with the rows meant for display.
 * Tapping a row opens the contract list route for that operation. curSignatureVerifyBean links the
 * last request made in initData to the later click handling, and initView has to bind the adapter
 * before results arrive or they are not shown.
 */
package com.garrerix.signature.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.SVerifyContract;
import com.garrerix.signature.presenter.SVerifyPresenter;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.ApplyOrRealResult;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.ContractStatus;
import com.belratro.common.entity.SignCreateCompanyResult;
import com.belratro.common.entity.SignatureNoticeBean;
import com.belratro.common.entity.SignatureVerifyBean;
import com.belratro.common.entity.SignatureVerifyResult;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.LoadingLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class MineContractFragment extends BaseMvpLazyLoadFragment<SVerifyPresenter> implements SVerifyContract.MvpView {

   RecyclerView recycler;
   SmartRefreshLayout refreshLayout;
   LoadingLayout loadingLayout;
   private RecyclerCommonAdapter<ContractStatus> mListAdapter;
   /**
    * Stays null until initData sends a request; while it is null, clicks pass the identity check
    * and send empty strings for company and name.
    */
   private SignatureVerifyBean curSignatureVerifyBean;

   /**
    * Arguments are set to an empty Bundle, so nothing in this fragment reads them.
    */
   public static MineContractFragment getInstance() {
      MineContractFragment fragment = new MineContractFragment();
      Bundle bundle = new Bundle();
      fragment.setArguments(bundle);
      return fragment;
   }

   @Override
   public void beforeSetView(Bundle savedInstanceState) {
      super.beforeSetView(savedInstanceState);
   }

   @Override
   public int getLayout() {
      return R.layout.fragment_mine_contract;
   }

   /**
    * Does nothing when the bean is null, the presenter is not ready or no auth info is stored; in
    * those cases the previously remembered bean stays current.
    */
   public void initData(SignatureVerifyBean signatureVerifyBean) {
      if (null != signatureVerifyBean) {
         AuthInfo authInfo = SerializableSpTools.getAuthInfo();
         if (mvpPresenter != null &&null != authInfo) {
            // The request carries the app id from the stored auth info plus the bean's type and
            // id.
            Map<String, RequestBody> operationMap = SignatureHttpUtils.getOperateNum(authInfo.getAppid(),signatureVerifyBean.getType(),signatureVerifyBean.getId());
            mvpPresenter.getOperateNum(operationMap);
            // The bean is remembered only after the request is sent, so the click handler works on
            // the identity whose counts were last requested.
            curSignatureVerifyBean = signatureVerifyBean;
         }
      }
   }

   @Override
   public void initView(Bundle bundle) {
      super.initView(bundle);
      // Without a root view nothing is bound and mListAdapter stays null, so setOperateInfo then
      // skips the list update.
      if(null != mView) {
         refreshLayout = mView.findViewById(R.id.refreshLayout);
         recycler = mView.findViewById(R.id.recycler);
         loadingLayout = mView.findViewById(R.id.loadingLayout);
         refreshLayout = mView.findViewById(R.id.refreshLayout);
         loadingLayout =mView.findViewById(R.id.loadingLayout);
         // The loading overlay is made transparent so the list behind it stays visible.
         loadingLayout.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.colorTransparent));
         com.aliyun.auikits.aiagent.CommonCalls.setVerticalLayout(recycler);
         mListAdapter =
                 new RecyclerCommonAdapter<ContractStatus>(mContext, R.layout.item_company_operate, new ArrayList<>()) {
                    @Override
                    public void convert(RecyclerViewHolder holder, ContractStatus item, int position) {
                       // An empty or null explanation is shown as blank text rather than "null".
                       holder.setText(R.id.tv_signature_status,
                              TextUtils.isEmpty(item.getExplain()) ? "" : item.getExplain());
                       // Counts above 99 are capped for display, e.g. 150 shows "99+" while 42
                       // shows "42".
                       holder.setText(R.id.tv_operate_num,
                               item.getNumber() > 99?"99+":item.getNumber()+"");
                       holder.setImageResource(R.id.iv_status, item.getTypeRes());
                    }
                 };
         recycler.setAdapter(mListAdapter);
         mListAdapter.setOnItemClickListener((v, holder, position) -> jumpToContractList(v,holder,position));
         initRefresh();
      }
   }

   /**
    * Runs as the presenter callback after getOperateNum.
    */
   @SuppressLint("NotifyDataSetChanged")
   @Override
   public void setOperateInfo(List<ContractStatus> operationsList) {
      // The host activity receives the unfiltered list, including operations 1 to 3, before this
      // fragment filters its own copy.
      if(getMyActivity() instanceof SignatureVerifyActivity) {
         ((SignatureVerifyActivity)getMyActivity()).updateOperationNum(operationsList);
      }
      // A null list skips the rebuild and leaves the old rows on screen; a non-null list replaces
      // them.
      if(null != mListAdapter && null != operationsList) {
         mListAdapter.getDatas().clear();
         List<ContractStatus> newOperationsList = new ArrayList<>();
         // 操作类型 1、2、3 不在列表中展示
         for(ContractStatus contractStatus:operationsList) {
            // For example, operations 1, 4 and 5 give two rows, 4 and 5.
            if(contractStatus.getOperation() == 1||contractStatus.getOperation() == 2||contractStatus.getOperation() == 3) {

            } else {
               newOperationsList.add(contractStatus);
            }
         }
         if(newOperationsList.size() != 0) {
            mListAdapter.getDatas().addAll(newOperationsList);
         }
         // Runs even when every entry was filtered out, so an emptied list still refreshes on
         // screen.
         mListAdapter.notifyDataSetChanged();
      }
   }

   @Override
   public void applyJoinerResult(boolean success) {

   }

   @Override
   public SVerifyPresenter createPresenter() {
      return new SVerifyPresenter(this);
   }

   /**
    * Pull to refresh and load more are both turned off, so the layout only supplies the
    * over-scroll drag effect around the list.
    */
   private void initRefresh() {
      refreshLayout.setEnableRefresh(false);
      refreshLayout.setEnableLoadMore(false);
      refreshLayout.setEnableOverScrollDrag(true);
      refreshLayout.setDisableContentWhenLoading(true);
      refreshLayout.setDisableContentWhenRefresh(true);
      refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
   }

   /**
    * Blocks navigation with a toast asking for real-name verification when a bean is known and its
    * certification flag is not 1.
    */
   private void jumpToContractList(View v, RecyclerView.ViewHolder holder, int position) {
      if(null != curSignatureVerifyBean && curSignatureVerifyBean.getIsCertifica()!=1) {
         Toasty.normal(mContext, "请先进行实名认证", Toast.LENGTH_SHORT).show();
         return;
      }
      Bundle bundle = new Bundle();
      // A company id is passed only for the "business" type; any other type or no bean sends an
      // empty string.
      bundle.putString("companyId", curSignatureVerifyBean!=null&&"business".equals(curSignatureVerifyBean.getType())?curSignatureVerifyBean.getId():"");
      // The row's operation number goes as text, e.g. operation 4 becomes "4", and the explanation
      // is sent alongside as the status description.
      bundle.putString("status", mListAdapter.getData().get(position).getOperation()+"");
      bundle.putString("companyType", null != curSignatureVerifyBean ? curSignatureVerifyBean.getType():"");
      bundle.putString("realName", null != curSignatureVerifyBean ? curSignatureVerifyBean.getName():"");
      bundle.putString("statusDesc", mListAdapter.getData().get(position).getExplain());
      // The result comes back to the hosting activity under request code 1001.
      JumpUtil.Companion.jumpTo(getActivity(), "/module_signature/contract/list", bundle, 1001);
   }

   /**
    * Nothing runs on lazy load; data arrives only when the host calls initData.
    */
   @Override
   public void lazyLoad() {

   }

   /**
    * This fragment uses only the operation counts from the shared view contract, so this and the
    * callbacks below are left empty.
    */
   @Override
   public void setSignatureInfo(SignatureVerifyResult signatureVerifyResult) {

   }

   @Override
   public void setNotice(SignatureNoticeBean signatureNoticeBean) {

   }

   @Override
   public void createCompanyResult(SignCreateCompanyResult signatureVerifyBean) {

   }

   @Override
   public void deleteCompany(boolean success) {

   }

   @Override
   public void toApplyOrRealResult(SignatureVerifyBean signatureVerifyBean,
                                   ApplyOrRealResult applyOrRealResult) {

   }
}
