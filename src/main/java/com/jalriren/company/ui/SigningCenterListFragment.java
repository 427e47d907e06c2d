/*
 * Shows a paged, pull-to-refresh list of signing tasks for one user and turns each row's status
 * and flags into a set of action buttons. Arguments read in beforeSetView (userId, operation,
 * source) feed every getContractPageList request. The first page is requested once the fragment is
 * prepared and visible, and the presenter answers through showPageList, which fills or extends the
 * adapter depending on the refresh layout's state. Row clicks either open other routes through
 * JumpUtil or call the presenter; the certificate flow stores contractId on click so the popup
 * callbacks can reuse it later. EventBus events update the password flag and the search text, and
 * mark the list for reload on the next resume.
 */
package com.jalriren.company.ui;

import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.radius.RadiusTextView;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.utils.Foreground;
import com.jalriren.company.R;
import com.jalriren.company.event.SigningCenterListEvent;
import com.jalriren.company.event.UpdateSigningCenterNumEvent;
import com.jalriren.company.mvp.SigningCenterCovenant;
import com.jalriren.company.mvp.SigningCenterPresenter;
import com.jalriren.company.view.CertificatePopup;
import com.garrerix.entity.CompanyEmployeeEntity;
import com.garrerix.entity.company.ContractManageEntity;
import com.garrerix.entity.company.IsInitContractEntity;
import com.garrerix.entity.company.SignNumberEntity;
import com.garrerix.entity.company.SigningCenterListEntity;
import com.garrerix.entity.company.SigningCenterUserListBean;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseConstants;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.event.SignCompleteEvent;
import com.belratro.common.event.SigningCenterEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.NonScrollRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

//签署中心列表
public class SigningCenterListFragment extends BaseMvpLazyLoadFragment implements SigningCenterCovenant.MvpView {

    /**
     * Forwarded to CertificatePopup so the popup knows whether it is shown for a company.
     */
    public boolean isCompany;

    /**
     * Starts from the arguments and is replaced by each SigningCenterEvent; every sign, cancel and
     * revoke button checks it and opens the business-setting route instead when it is false.
     */
    public boolean isSetPassword;
    /**
     * Sent unchanged with every page request together with userId and searchKey, so two instances
     * with different operation values can list different sets of tasks.
     */
    public String operation;
    public String userId;
    /**
     * Contract of the row last clicked; showCertificatePopup's callbacks read it, so it must be
     * set before the certificate request is made.
     */
    public String contractId;
    /**
     * Passed through to the identity-checking route by the four signing buttons.
     */
    public String source;
    /**
     * Null until the first SigningCenterListEvent arrives; after that it holds the search text or
     * an empty string, never null.
     */
    public String searchKey;
    public int isCompanySign;
    public RecyclerView recyclerView;
    /**
     * Holds only the last page returned by a successful request, not all rows; onLoadMore uses its
     * size to decide whether another page is worth asking for.
     */
    public List dataList;
    public RecyclerCommonAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public LoadingLayout loadingLayout;
    /**
     * One-based page index; set to 1 on first load, refresh, resume reload and search, and
     * incremented before each load-more request.
     */
    public int pageNum;
    /**
     * Set by SignCompleteEvent and cleared in onResume, so a completed signing elsewhere triggers
     * one reload when the user comes back.
     */
    public boolean needRefresh;

    @Override
    public BasePresenter createPresenter() {
        return new SigningCenterPresenter(this);
    }

    @Override
    public int getLayout() {
        return R.layout.fragment_signing_center_list;
    }

    /**
     * Reads the arguments here, before initView runs, so userId and operation are set before the
     * first page request.
     */
    @Override
    public void beforeSetView(Bundle savedInstanceState) {
        super.beforeSetView(savedInstanceState);
        if (getArguments() != null) {
            operation = getArguments().getString("operation");
            userId = getArguments().getString("userId");
            source = getArguments().getString("source");
            isSetPassword = getArguments().getBoolean("isSetPassword");
            isCompany = getArguments().getBoolean("isCompany");
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView = mView.findViewById(R.id.recycler);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        loadingLayout = mView.findViewById(R.id.loadingLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(getMContext()));

        // Puts 16dp on the left, top and right of each row and nothing below, so rows are
        // separated by the top gap only and the last row has no bottom margin.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int dp16 = SizeUtil.dp2px(16);
                outRect.set(dp16, dp16, dp16, 0);
            }
        });

        // Row binder for SigningCenterListEntity items; it starts from an empty list that
        // showPageList fills through getDatas().
        adapter = new RecyclerCommonAdapter(getMContext(),R.layout.item_signing_center_list,new ArrayList()) {

            @Override
            public void convert(@NonNull RecyclerViewHolder holder, Object o, int position) {
                SigningCenterListEntity item = (SigningCenterListEntity) o;
                // Recycled holders keep the previous row's visibility, so both button rows and the
                // rescind button are hidden first and shown again below only when this row's
                // status calls for it.
                holder.setVisible(R.id.ll_complete,false);
                holder.setVisible(R.id.ll_sign,false);
                holder.setText(R.id.tvCompanyName, item.getTask_name());
                holder.setText(R.id.tv_sender, item.getStart_user_name());
                holder.setText(R.id.tv_endTime, item.getClosingDate());

                TextView SignatureStatus = holder.getView(R.id.tvSignatureStatus);
                LinearLayout ll_more = holder.getView(R.id.ll_more);
                holder.setVisible(R.id.rtvRescind,false);
                // Opens the document preview with is_companySign fixed to false, and also stores
                // the row's contract and company-sign flag in the shared fields.
                holder.setOnClickListener(R.id.layout_root,new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View view) {
                        contractId = item.getContract_id();
                        isCompanySign = item.getIs_companySign();
                        JumpUtil.Companion.jumpTo("/module_company/signatureDoc"
                        , new BundleBuilder().putBoolean("isSign",true)
                                .putString("userId",userId)
                                .putBoolean("is_companySign",false)
                                .putString("contractId",contractId)
                                .putBoolean("isPreView",true)
                                .putBoolean("isSignAre",true)
                                .create());
                    }
                }); //跳转详情
                // Rows with more than two signers get the expand toggle; isAll lives on the item,
                // so the choice survives rebinding. For example, 5 signers collapsed binds with
                // size 2 and shows the first two; expanded binds with size 5.
                if (item.getList().size() > 2) {//判断树立是否超过两人
                    if (item.isAll()) {//存在,判断是否展开
                        holder.setImageDrawable(R.id.iv_open, ContextCompat.getDrawable(BaseApplication.getInstances(), com.garrerix.iresource.R.drawable.open_all_icon));
                        bindUserList(holder.getView(R.id.nsrv_layout), item.getList(), item.getList().size());
                    } else {
                        //默认按两个展示
                        holder.setImageDrawable(R.id.iv_open, ContextCompat.getDrawable(BaseApplication.getInstances(), com.garrerix.iresource.R.drawable.no_open_all_icon));
                        bindUserList(holder.getView(R.id.nsrv_layout), item.getList(), 2);
                    }
                    ll_more.setVisibility(View.VISIBLE);
                    // Flips isAll and rebinds just this row through notifyItemChanged with the
                    // position captured at bind time.
                    ll_more.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (!item.isAll()) {
                                item.setAll(true);
                            } else {
                                item.setAll(false);
                            }
                            notifyItemChanged(position);
                        }
                    });
                } else {
                    // With two or fewer signers all of them are shown and the toggle stays hidden.
                    bindUserList(holder.getView(R.id.nsrv_layout),item.getList(),item.getList().size());
                    ll_more.setVisibility(View.GONE);
                }

                // Status 1 gets the theme colour; every other status uses grey.
                if (item.getStatus() == 1) {
                    SignatureStatus.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), com.garrerix.iresource.R.color.theme_3392FF));
                } else {
                    SignatureStatus.setTextColor(ContextCompat.getColor(BaseApplication.getInstances(), com.dalrivia.module.ibase.R.color.c_666666));
                }
                // The urge button appears only when is_remind is 1; its click asks for
                // confirmation before any request is sent.
                holder.setVisible(R.id.rtv_urgent,item.getIs_remind() == 1);
                holder.setOnClickListener(R.id.rtv_urgent, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        showUrgePopup(item.getId());
                    }
                });

                // Maps type codes 1 to 8 to their labels; any other value leaves the text already
                // in tv_contract untouched.
                TextView tvType = holder.getView(R.id.tv_contract);
                switch (item.getType()){
                    case 1:
                        tvType.setText("入职合同");
                        break;
                    case 2:
                        tvType.setText("规章制度");
                        break;
                    case 3:
                        tvType.setText("自定义签署");
                        break;
                    case 4:
                        tvType.setText("离职签署");
                        break;
                    case 5:
                        tvType.setText("调岗签署");
                        break;
                    case 6:
                        tvType.setText("背调授权");
                        break;
                    case 7:
                        tvType.setText("offer签署");
                        break;
                    case 8:
                        tvType.setText("到期续签");
                        break;
                    default:
                        break;
                }
                // The listener is attached on every bind, but the button is visible only when the
                // terminated branch below shows it.
                holder.setOnClickListener(R.id.rtvRescind, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        JumpUtil.Companion.jumpTo("/module_company/rescindContract",new BundleBuilder()
                                .putString("contractId", item.getContract_id())
                                .putString("userId", userId)
                                .putString("id", item.getId())
                                .create());
                    }
                });
                // Status 3 and above uses the completed button row; status 7 and 8 hide both rows,
                // so those rows show no actions at all.
                if (item.getStatus() >=3){
                    //已签署
                    if (item.getStatus() == 7 || item.getStatus() == 8){
                        holder.setVisible(R.id.ll_complete,false);
                        holder.setVisible(R.id.ll_sign,false);
                    }else {
                        // When is_terminate is 1 the view button is shown whatever the status, the
                        // signing buttons are hidden and the rescind button appears.
                        if (item.getIs_terminate() == 1){
                            holder.setVisible(R.id.ll_complete,true);
                            holder.setVisible(R.id.ll_sign,false);
                            holder.setVisible(R.id.rtv_cancel,false);
                            holder.setVisible(R.id.rtv_revoke,false);
                            holder.setVisible(R.id.rtv_urgent,false);
                            holder.setVisible(R.id.rtv_sign,false);
                            holder.setVisible(R.id.rtv_see,true);
                            holder.setOnClickListener(R.id.rtv_see, new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View view) {
                                    // Stored before the request so the certificate popup opened
                                    // from the response applies its view and apply actions to this
                                    // contract.
                                    contractId = item.getContract_id();
                                    ((SigningCenterPresenter) mvpPresenter).getCertificateManageDataRequest(userId,item.getContract_id());
                                }
                            });
                            // The status check below runs for terminated rows as well and sets
                            // rtv_down again, so in the end the download button is visible only at
                            // status 3.
                            holder.setVisible(R.id.rtv_down,true);
                            holder.setVisible(R.id.rtv_sign_business,false);
                            holder.setVisible(R.id.rtvRescind,true);
                        }else {
                            // Without termination only status 3 shows the view button; for example
                            // status 5 shows the completed row with both view and download hidden.
                            holder.setVisible(R.id.ll_complete,true);
                            holder.setVisible(R.id.ll_sign,false);
                            if (item.getStatus() == 3){
                                holder.setVisible(R.id.rtv_see,true);
                                holder.setOnClickListener(R.id.rtv_see, new NoDoubleClickListener() {
                                    @Override
                                    public void onNoDoubleClick(View view) {
                                        contractId = item.getContract_id();
                                        ((SigningCenterPresenter) mvpPresenter).getCertificateManageDataRequest(userId,item.getContract_id());
                                    }
                                });
                            }else {
                                holder.setVisible(R.id.rtv_see,false);
                            }
                        }

                        // Download is offered, and given a listener, only for status 3; the
                        // presenter's answer arrives through showFileUrl.
                        if (item.getStatus() == 3){
                            holder.setVisible(R.id.rtv_down,true);
                            holder.setOnClickListener(R.id.rtv_down, new NoDoubleClickListener() {
                                @Override
                                public void onNoDoubleClick(View view) {
                                    ((SigningCenterPresenter) mvpPresenter).getCertificateFile(userId,item.getContract_id());
                                }
                            });
                        }else {
                            holder.setVisible(R.id.rtv_down, false);
                        }
                    }

                }else {
                    //未签署
                    holder.setVisible(R.id.ll_complete,false);
                    // Reached for statuses below 3, so the signing row is shown and each button's
                    // visibility depends on the row's own flags.
                    holder.setVisible(R.id.ll_sign,true);
                    RadiusTextView tv_cancel = holder.getView(R.id.rtv_cancel );
                    RadiusTextView tv_revoke = holder.getView(R.id.rtv_revoke );
                    RadiusTextView tv_sign = holder.getView(R.id.rtv_sign );
                    RadiusTextView tv_sign_business = holder.getView(R.id.rtv_sign_business );

                    // Personal signing needs status 1 or 2 and is_sign equal to 1.
                    if ((item.getStatus() == 1 || item.getStatus() == 2) && item.getIs_sign() == 1){//待签署或签署中
                        tv_sign.setVisibility(View.VISIBLE);
                    }else {
                        tv_sign.setVisibility(View.GONE);
                    }
                    // Company signing needs status 1 or 2 and is_companySign equal to 1.
                    if ((item.getStatus() == 1 || item.getStatus() == 2) && item.getIs_companySign() == 1){//待签署或签署中
                        tv_sign_business.setVisibility(View.VISIBLE);
                    }else {
                        tv_sign_business.setVisibility(View.GONE);
                    }

                    // Revoke depends on is_undo only and does not check the status.
                    if (item.getIs_undo() ==1){
                        tv_revoke.setVisibility(View.VISIBLE);
                    }else {
                        tv_revoke.setVisibility(View.GONE);
                    }

                    // Cancel shows whenever either kind of signing is pending; for example status
                    // 2 with is_sign 0 and is_companySign 1 shows cancel and the company button
                    // but not the personal one.
                    if ((item.getStatus() == 1 || item.getStatus() == 2) && (item.getIs_sign() == 1 || item.getIs_companySign() == 1)){//待签署或签署中
                        tv_cancel.setVisibility(View.VISIBLE);
                    }else {
                        tv_cancel.setVisibility(View.GONE);
                    }

                    // Cancel and revoke open the same identity-checking route and differ only in
                    // state, 1 for cancel and 2 for revoke, while passing the row's real
                    // company-sign flag.
                    tv_cancel.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (isSetPassword){
                                //已经设置过密码
                                contractId =  item.getContract_id();
                                isCompanySign = item.getIs_companySign();
                                JumpUtil.Companion.jumpTo("/module_company/identityChecking", new BundleBuilder().putString("userId", userId)
                                        .putSerializable("contractId", contractId)
                                        .putInt("isCompanySign", isCompanySign)
                                        .putString("source", source)
                                        .putInt("state", 1)
                                        .create());
                            }else {
                                JumpUtil.Companion.jumpTo("/module_company/businessSetting");
                            }
                        }
                    });
                    tv_revoke.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (isSetPassword){
                                //已经设置过密码
                                contractId =  item.getContract_id();
                                isCompanySign = item.getIs_companySign();
                                JumpUtil.Companion.jumpTo("/module_company/identityChecking", new BundleBuilder().putString("userId", userId)
                                        .putSerializable("contractId", contractId)
                                        .putInt("isCompanySign", isCompanySign)
                                        .putString("source", source)
                                        .putInt("state", 2)
                                        .create());
                            }else {
                                JumpUtil.Companion.jumpTo("/module_company/businessSetting");
                            }
                        }
                    });
                    // Personal signing passes isCompanySign 0 and no state; the company button
                    // below passes 1.
                    tv_sign.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (isSetPassword){
                                contractId =  item.getContract_id();
                                isCompanySign = item.getIs_companySign();
                                JumpUtil.Companion.jumpTo("/module_company/identityChecking", new BundleBuilder().putString("userId", userId)
                                        .putSerializable("contractId", contractId)
                                        .putInt("isCompanySign", 0)
                                        .putString("source", source)
                                        .create());
                            }else {
                                JumpUtil.Companion.jumpTo("/module_company/businessSetting");
                            }
                        }
                    });

                    tv_sign_business.setOnClickListener(new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View view) {
                            if (isSetPassword){
                                contractId =  item.getContract_id();
                                isCompanySign = item.getIs_companySign();
                                JumpUtil.Companion.jumpTo("/module_company/identityChecking", new BundleBuilder().putString("userId", userId)
                                        .putSerializable("contractId", contractId)
                                        .putInt("isCompanySign", 1)
                                        .putString("source", source)
                                        .create());
                            }else {
                                JumpUtil.Companion.jumpTo("/module_company/businessSetting");
                            }
                        }
                    });

                }
                // Sets the status label for codes 1 to 8; other codes leave the previous text.
                switch (item.getStatus()){
                    case 1:
                        SignatureStatus.setText("待签署");
                        break;
                    case 2:
                        SignatureStatus.setText("签署中");
                        break;
                    case 3:
                        SignatureStatus.setText("已完成");
                        break;
                    case 4:
                        SignatureStatus.setText("已过期");
                        break;
                    case 5:
                        SignatureStatus.setText("已撤销");
                        break;
                    case 6:
                        SignatureStatus.setText("已拒签");
                        break;
                    case 7:
                        SignatureStatus.setText("解约中");
                        break;
                    case 8:
                        SignatureStatus.setText("已解约");
                        break;
                }
            }
        };
        recyclerView.setAdapter(adapter);

        initBaRefresh(refreshLayout);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Another page is requested only if the last page had rows; pageNum is incremented
                // first and rolled back in showPageList if that request fails.
                if (dataList != null && dataList.size() > 0){
                    ((SigningCenterPresenter) mvpPresenter).getContractPageList(++pageNum,userId,searchKey,operation);
                }else {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A pull-to-refresh also posts UpdateSigningCenterNumEvent, then reloads from page
                // 1.
                EventBus.getDefault().post(new UpdateSigningCenterNumEvent());
                pageNum = 1;
                ((SigningCenterPresenter) mvpPresenter).getContractPageList(pageNum, userId, searchKey, operation);
            }
        });
        // initView may run while the fragment is already visible, so it marks itself prepared and
        // tries the lazy load straight away.
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void lazyLoad() {
        // Loads page 1 only once, and only after the views exist and the fragment is visible.
        if (!mHasLoadedOnce && isPrepared && isVisible){
            pageNum = 1;
            ((SigningCenterPresenter) mvpPresenter).getContractPageList(pageNum,userId,searchKey,operation);
            mHasLoadedOnce = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one SignCompleteEvent causes exactly one
        // reload.
        if (needRefresh){
            needRefresh = false;
            EventBus.getDefault().post(new UpdateSigningCenterNumEvent());
            pageNum = 1;
            ((SigningCenterPresenter) mvpPresenter).getContractPageList(pageNum, userId, searchKey, operation);
        }
    }

    @Subscribe
    public void refreshData(SignCompleteEvent event){
        // Only marks the list; the reload waits for onResume so it happens when the user returns.
        needRefresh = true;
    }

    @Override
    public boolean isRegisterEventBus() {
        // The three @Subscribe handlers in this fragment rely on it being registered for events,
        // which this return value asks of the base fragment.
        return true;
    }

    //刷新设置密码
    @Subscribe
    public void setIsSetPassword(SigningCenterEvent event){
        isSetPassword = event.isSetPassword();
    }

    //搜索
    @Subscribe
    public void setSearchKey(SigningCenterListEvent event){
        // The search text is read from the event's userId field, and a null or empty value becomes
        // "" so the request never gets null.
        searchKey = event.userId;
        if (TextUtils.isEmpty(searchKey)){
            searchKey = "";
        }
        // Each search starts again from the first page.
        pageNum = 1;
        ((SigningCenterPresenter) mvpPresenter).getContractPageList(pageNum, userId, searchKey, operation);
    }


    @Override
    public void showCompanyEmployee(CompanyEmployeeEntity entity) {

    }

    @Override
    public void showCertificatePopup(List list) {

        // The popup shows the list from the presenter; its two callbacks act on the contractId
        // stored by the last view click.
        CertificatePopup popup = new CertificatePopup(getMyActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹窗内容
        popup.listState = list;
        popup.isCompany = isCompany;
        popup.setContentView(R.layout.popup_certificate);
        //监听点击查看证书
        popup.listener = new CertificatePopup.OnClickCertificateListener() {

            @Override
            public void onViewCertificate(ContractManageEntity certificateEntity) {
                ((SigningCenterPresenter) mvpPresenter).getCertificateList(userId, contractId, String.valueOf(certificateEntity.getType()));
            }

            @Override
            public void onApplyCertificate(ContractManageEntity certificateEntity) {
                ((SigningCenterPresenter) mvpPresenter).applySignRequest(userId, contractId, String.valueOf(certificateEntity.getType()));
            }
        };
        popup.showPopupWindow();

    }

    @Override
    public void showSignNumber(SignNumberEntity entity) {

    }

    @Override
    public void showPageList(List list, boolean isSuccessful, BaseModel baseModel) {
        // On success the result is applied according to how it was requested: refresh replaces
        // rows, load-more appends, and anything else (first load, search, resume) also replaces
        // rows.
        if (isSuccessful){
            dataList = list;
            // The first successful answer leaves the loading screen for the list.
            if (loadingLayout.getStatus() == LoadingLayout.LOADING){
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
            }
            if (refreshLayout.getState() == RefreshState.Refreshing) {
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                adapter.getDatas().clear();
                adapter.getDatas().addAll(dataList);
                adapter.notifyDataSetChanged();
            } else if (refreshLayout.getState() == RefreshState.Loading) {
                // An empty appended page ends paging; otherwise load-more finishes normally so it
                // can fire again.
                adapter.getDatas().addAll(dataList);
                adapter.notifyDataSetChanged();
                if (dataList.size() <= 0) {
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                } else {
                    refreshLayout.finishLoadMore(true);
                }
            } else {
                // Direct requests do not go through the refresh layout, so it is finished here and
                // its no-more-data flag is cleared, letting a new search page again after an
                // earlier list ran out.
                loadingLayout.setStatus(LoadingLayout.SUCCESS);
                refreshLayout.finishRefresh(true);
                refreshLayout.setNoMoreData(false);
                adapter.getDatas().clear();
                adapter.getDatas().addAll(dataList);
                adapter.notifyDataSetChanged();
            }
        }else {
            // An empty-page code is not treated as an error: a refresh clears the rows and shows
            // the empty view with the server message, load-more just stops paging, and a direct
            // request shows the empty view.
            if (BaseConstants.PAGE_DATA_EMPTY == baseModel.getCode()){
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(true);
                    if (adapter.getDatas().size() > 0){
                        adapter.getDatas().clear();
                        adapter.notifyDataSetChanged();
                    }
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(baseModel.getMsg());
                }else if (refreshLayout.getState() == RefreshState.Loading){
                    //加载结束
                    refreshLayout.finishLoadMoreWithNoMoreData();//将不会再次触发加载更多事件
                }else {
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText(baseModel.getMsg());
                }
            }else {
                // Other failures show the message and end the refresh or load-more as failed.
                showToast(baseModel.getMsg());
                if (refreshLayout.getState() == RefreshState.Refreshing) {
                    refreshLayout.finishRefresh(false);
                }if (refreshLayout.getState() == RefreshState.Loading) {
                    refreshLayout.finishLoadMore(false);
                    // Undoes the increment made in onLoadMore; for example page 2 becomes 3 for
                    // the request, fails, and returns to 2 so the retry asks for page 3 again.
                    pageNum--;
                }
                // The error view replaces the list only when no rows are shown; otherwise the rows
                // already shown stay in place.
                if (adapter.getDatas().size() <= 0) {
                    loadingLayout.setStatus(LoadingLayout.ERROR);
                    loadingLayout.setErrorText(baseModel.getMsg());
                }
            }
        }
    }
    @Override
    public void showIsInitContract(IsInitContractEntity isInitContractEntity) {

    }

    @Override
    public void showCertificateList(List certificateList) {

    }

    /** Tab titles are shown by the hosting SigningCenterActivity. */
    @Override
    public void showTitleList(List list) {
    }

    @Override
    public void showToastText(String msg) {
        showToast(msg);
    }

    @Override
    public void showFileUrl(String url) {
        // The extension is the text from the last dot, for example "a/b.pdf" gives ".pdf", so the
        // downloaded file is named "合同文件.pdf".
        String substring = url.substring(url.lastIndexOf("."));
        JumpUtil.Companion.jumpTo("/app/workOrderDown"
                , new BundleBuilder().putString("url","https://contract-files.example/"+url).putString("fileName","合同文件"+substring).create());
    }

    @Override
    public void showReminderResult(String result) {
        // Opens the returned value as the page to preview, titled "文件预览".
        JumpUtil.Companion.jumpTo("/app/office"
                ,new BundleBuilder().putString("url",result).putString("title","文件预览").create());
    }

    @Override
    public void showLoading2(boolean b) {
        // Shows the urge-success toast when called with true; false shows nothing.
        if (b){
            showToast("催办成功");
        }
    }

    //名字列表数据绑定
    public void bindUserList(NonScrollRecyclerView recyclerView, List<SigningCenterUserListBean> userBeanList,int size) {
        // Builds the list of signers to show; with a null or empty list the nested adapter gets an
        // empty list.
        List<SigningCenterUserListBean> showList = new ArrayList<>();
        if (userBeanList != null && userBeanList.size() > 0){
            // A limit of 2 or less keeps only the first two signers; for example 4 signers with
            // size 2 keeps indexes 0 and 1.
            if (size <= 2){
                for (int i = 0; i < userBeanList.size(); i++) {
                    if (i < 2){
                        showList.add(userBeanList.get(i));
                    }
                }
            }else {
                // Any larger limit shows the whole list; the original list object is passed on as
                // is.
                showList = userBeanList;
            }
        }
        // Each bind installs a new layout manager and adapter, using the current foreground
        // activity as context.
        recyclerView.setLayoutManager(new LinearLayoutManager(Foreground.Companion.get().getCurActivity()));
        RecyclerCommonAdapter adapter = new RecyclerCommonAdapter(Foreground.Companion.get().getCurActivity(), R.layout.item_signing_center_user_list, (List)showList) {

            @Override
            public void convert(@NonNull RecyclerViewHolder holder, Object o, int position) {
                SigningCenterUserListBean item = (SigningCenterUserListBean) o;
                ImageView iv_signature_status = holder.getView(R.id.iv_signature_status);
                TextView tv_signaturer = holder.getView(R.id.tv_signaturer);
                TextView tv_phone = holder.getView(R.id.tv_phone);

                LinearLayout ll_root = holder.getView(R.id.layout_root);
                ll_root.setPadding(0,0,0,0);
                // The first signer row has no top padding and every later row gets 8dp, so spacing
                // appears only between rows.
                ll_root.setPadding(0, position == 0?0: SizeUtil.dp2px(8),0,0);
                // State 0 shows the waiting icon, 1 the finished icon, and every other value the
                // refused icon.
                switch (item.getState()) {
                    case 0:
                        iv_signature_status.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getInstances(), com.garrerix.iresource.R.mipmap.signature_wait));
                        break;
                    case 1:
                        iv_signature_status.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getInstances(), com.garrerix.iresource.R.mipmap.signature_over));
                        break;
                    default://已拒签
                        iv_signature_status.setImageDrawable(ContextCompat.getDrawable(BaseApplication.getInstances(), com.garrerix.iresource.R.mipmap.signagure_refuse));
                        break;
                }
                // An en space is appended so the name stays apart from the phone number shown
                // after it.
                tv_signaturer.setText(item.getJoin_name()+"\u2002");
                tv_phone.setText(item.getJoin_phone());

            }
        };
        recyclerView.setAdapter(adapter);
    }

    /**
     * 催办确认弹窗
     */
    public void showUrgePopup(String id) {
        // Builds a centred confirm popup; only the confirm button leads to the reminder request.
        CustomMessagePopup urgePopup = new CustomMessagePopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "是否确定催办");
        urgePopup.setPopupGravity(Gravity.CENTER);
        urgePopup.setContentFontSize(14);
        urgePopup.setContentTextStyle(Typeface.NORMAL);
        urgePopup.setCancelContent("取消");
        urgePopup.setConfirmContent("确定");
        // The id is captured here so confirming reminds the row that opened the popup.
        urgePopup.setCustomMessageClick(v -> remindSigner(id));
        urgePopup.showPopupWindow();
    }

    //催办
    public void remindSigner(String id){
        // The request is skipped when no presenter exists.
        if (mvpPresenter != null){
            ((SigningCenterPresenter)mvpPresenter).getSignReminderRequest(id);
        }
    }
}
