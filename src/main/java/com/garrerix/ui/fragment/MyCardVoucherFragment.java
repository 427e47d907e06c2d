/*
 * Shows the user's coupons in one sectioned list, filtered by a usage status tab (mStatus) and a
 * type filter (mState), and lets the user use, give away and share them. Every fetch goes through
 * mvpPresenter.getCouponList(mStatus, mState), and the presenter answers through
 * onGetCouponListSuc. That method tags each item with its index inside its own type run, and the
 * adapter uses the tag to draw section headers. Two flows leave the screen and return through
 * onActivityResult: request 1002 retries the share after verification, and request 1003 reloads
 * the list after a single coupon is used.
 */
package com.garrerix.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalrivia.module.ibase.R;
import com.garrerix.callback.SharePopupOnClick;
import com.garrerix.entity.CouponCommon;
import com.garrerix.entity.CouponListEntity;
import com.garrerix.entity.CouponShareEntity;
import com.garrerix.entity.CouponTypeBean;
import com.garrerix.event.UpdateMyCardVoucherEvent;
import com.garrerix.mvp.MyCardVoucherCovenant;
import com.garrerix.mvp.MyCardVoucherPresenter;
import com.garrerix.popup.SharePopup;
import com.garrerix.ui.dialog.CouponFilterPopup;
import com.belratro.common.adapter.RecyclerCommonAdapter;
import com.belratro.common.adapter.RecyclerViewHolder;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.ShareUtils;
import com.belratro.common.utils.SizeUtil;
import com.belratro.common.widget.ImageSelectorView;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * The fragment is both the MVP view called back by MyCardVoucherPresenter and the click listener
 * for the three status tabs and the filter button; isRegisterEventBus returning true lets reLoad
 * receive events.
 */
public class MyCardVoucherFragment extends BaseMvpLazyLoadFragment<MyCardVoucherPresenter> implements MyCardVoucherCovenant.MvpView, View.OnClickListener {
    private TextView rtv_no_use;
    private TextView rtv_use;
    private TextView rtv_expire;
    private LoadingLayout loadingLayout;
    private MySmartRefreshLayout refreshLayout;
    private RecyclerView recycler;
    private SharePopup mSharePopup;
    private CouponFilterPopup couponFilterPopup;
    private View layoutTop;
    private RecyclerCommonAdapter<CouponCommon> mAdapter;
    /**
     * The list the adapter is built on; onGetCouponListSuc refills the adapter's data in place
     * rather than replacing the adapter.
     */
    private List<CouponCommon> cardCoupon = new ArrayList<>();
    /**
     * The single coupon whose give button was tapped last, kept so the share info can be requested
     * again for it after verification returns with request 1002.
     */
    private CouponListEntity.SingleCoupon mSingleCoupon;
    /**
     * 优惠券的类型筛选
     */
    private int mState = 0;
    /**
     * 优惠券的使用状态
     */
    private int mStatus = 1;
    /**
     * Bottom edge, in window coordinates, that getPopHeight measures down to; only setParentHeight
     * writes this field.
     */
    private int parentHeight = 0;
    /**
     * The share payload from the last setCouponShareInfo call; toShare reads it and does nothing
     * while it is null.
     */
    CouponShareEntity couponShareEntity;
    /**
     * Set by the share popup callbacks just before toShare, which picks WEIXIN_CIRCLE when it is
     * true and WEIXIN otherwise.
     */
    private boolean isWxFriend;

    /**
     * Stores parentHeight in the arguments bundle under the key "parentHeight".
     */
    public static MyCardVoucherFragment getInstance(int parentHeight) {
        MyCardVoucherFragment fragment = new MyCardVoucherFragment();
        fragment.setArguments(new BundleBuilder().putInt("parentHeight", parentHeight).create());
        return fragment;
    }

    @Override
    public void beforeSetView(Bundle initBundle) {
        super.beforeSetView(initBundle);

    }

    @Override
    public int getLayout() {
        return com.garrerix.R.layout.fragment_my_card_voucher;
    }

    @Override
    public void initView(Bundle initBundle) {
        super.initView(initBundle);
        rtv_no_use = mView.findViewById(com.garrerix.R.id.rtv_no_use);
        layoutTop = mView.findViewById(com.garrerix.R.id.layoutTop);
        rtv_use = mView.findViewById(com.garrerix.R.id.rtv_use);
        rtv_expire = mView.findViewById(com.garrerix.R.id.rtv_expire);
        loadingLayout = mView.findViewById(com.garrerix.R.id.loadingLayout);
        refreshLayout = mView.findViewById(com.garrerix.R.id.refreshLayout);

        rtv_no_use.setOnClickListener(this);
        mView.findViewById(com.garrerix.R.id.layoutFilter).setOnClickListener(this);
        rtv_use.setOnClickListener(this);
        rtv_expire.setOnClickListener(this);
        recycler = mView.findViewById(com.garrerix.R.id.recycler);

        loadingLayout.setOnReloadListener(new FragmentEventListener(this, 4));
        recycler.setLayoutManager(new LinearLayoutManager(getMContext()));
        // Spacing per row: 16dp left, 12dp right and bottom, and 12dp on top for the first child
        // but 6dp for every other row, so only the first card gets the larger top gap.
        recycler.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                outRect.set(SizeUtil.dp2px(16), parent.getChildLayoutPosition(view)==0?SizeUtil.dp2px(12):SizeUtil.dp2px(6), SizeUtil.dp2px(12), SizeUtil.dp2px(12));
            }
        });
        // One row layout serves all three coupon kinds; the branch taken depends on the item's
        // runtime class.
        recycler.setAdapter(mAdapter = new RecyclerCommonAdapter<CouponCommon>(getMContext(), com.garrerix.R.layout.item_doc_down, cardCoupon) {
            @Override
            public void convert(RecyclerViewHolder holder, CouponCommon item, int position) {
                // getIndex is 0 only for the first item of each type run, as set in
                // onGetCouponListSuc, so the title bar appears once at the top of each section.
                // For example, two coupons followed by one single coupon get indices 0, 1, 0, so
                // rows 0 and 2 show titles.
                if(item.getIndex()==0){
                    holder.setVisible(com.garrerix.R.id.layoutTitle,true);
                }else{
                    holder.setVisible(com.garrerix.R.id.layoutTitle,false);
                }

                // Only the last row shows the extra spacer.
                holder.setVisible(com.garrerix.R.id.viewSpace,position==mAdapter.getDatas().size()-1);
                ImageSelectorView selectorView = (ImageSelectorView)holder.getView(com.garrerix.R.id.ivShow);
                selectorView.setEnableShow(false);
                // Rows are recycled between coupon kinds, so every optional view is hidden first
                // and each branch turns back on only what it needs; the usage text also starts
                // collapsed on each bind.
                holder.setVisible(com.garrerix.R.id.tvUseInfo,false);
                holder.setVisible(com.garrerix.R.id.iv_use,false);
                holder.setVisible(com.garrerix.R.id.layout_amount, false);
                holder.setVisible(com.garrerix.R.id.tvUserPrice, false);
                holder.setVisible(com.garrerix.R.id.ivDesc, false);
                holder.setVisible(com.garrerix.R.id.tvGive, false);
                // The use button appears only on the tab where mStatus is 1, the rtv_no_use tab.
                holder.setVisible(com.garrerix.R.id.rtvUse, mStatus == 1);
                if (item instanceof CouponListEntity.Coupon) {
                    holder.setVisible(com.garrerix.R.id.layout_amount, true);
                    holder.setVisible(com.garrerix.R.id.tvUserPrice, true);
                    // The counts in the section titles come from the sizes computed in
                    // onGetCouponListSuc.
                    holder.setText(com.garrerix.R.id.tvTypeName, "优惠券" + " (" + couponCount + ")");
                    holder.setText(com.garrerix.R.id.tvCouponPrice, ((CouponListEntity.Coupon) item).getPrice().toString());
                    // A coupon of type 2 gets a fixed label with no threshold; any other type
                    // shows its threshold price in the label.
                    holder.setText(com.garrerix.R.id.tvUserPrice, ((CouponListEntity.Coupon) item).getType() == 2 ? "无门槛" :
                            "满" + ((CouponListEntity.Coupon) item).getThresholdPrice().toString() + "可用");
                    holder.setText(com.garrerix.R.id.tvCouponName, ((CouponListEntity.Coupon) item).getName());
                    holder.setText(com.garrerix.R.id.tvEndTime, ((CouponListEntity.Coupon) item).getEndTime());
                    holder.setText(com.garrerix.R.id.tvUseInfo, Html.fromHtml(((CouponListEntity.Coupon) item).getIllustrate()).toString());
                    // On the tabs with mStatus 2 or 3 a stamp is shown and the card gets the grey
                    // background; the stamp is the expire icon only when mStatus is 3.
                    holder.setVisible(com.garrerix.R.id.iv_use, mStatus == 2 || mStatus == 3);
                    holder.setImageResource(com.garrerix.R.id.iv_use, mStatus == 3 ?
                            com.garrerix.iresource.R.mipmap.vip_expire_icon :
                            com.garrerix.iresource.R.mipmap.vip_certificate);
                    holder.setBackgroundRes(com.garrerix.R.id.layoutImg, mStatus == 3 || mStatus == 2 ? com.garrerix.iresource.R.drawable.bg_shape_b3b3b3_bg : com.garrerix.iresource.R.drawable.bg_shade_61abff_bg);
                    holder.setOnClickListener(com.garrerix.R.id.rtvUse, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            JumpUtil.Companion.jumpTo(getMyActivity(), "/app/vipMeal", 220);
                        }
                    });
                } else if (item instanceof CouponListEntity.SingleCoupon) {
                    holder.setVisible(com.garrerix.R.id.ivDesc, true);
                    holder.setImageResource(com.garrerix.R.id.ivDesc, com.garrerix.iresource.R.mipmap.ic_coupon_unit);
                    // Single coupons show the unit icon and their own count; the use button opens
                    // a confirmation popup through signCouponUse rather than jumping straight
                    // away.
                    holder.setText(com.garrerix.R.id.tvTypeName, "单次抵扣券" + " (" + singleCount + ") ");
                    holder.setText(com.garrerix.R.id.tvCouponName, ((CouponListEntity.SingleCoupon) item).getName());
                    holder.setText(com.garrerix.R.id.tvEndTime, ((CouponListEntity.SingleCoupon) item).getEffectiveTime());
                    holder.setText(com.garrerix.R.id.tvUseInfo, Html.fromHtml(((CouponListEntity.SingleCoupon) item).getServiceReminder()).toString());
                    holder.setVisible(com.garrerix.R.id.iv_use,mStatus == 2 || mStatus == 3);
                    holder.setBackgroundRes(com.garrerix.R.id.layoutImg, mStatus == 3 || mStatus == 2 ? com.garrerix.iresource.R.drawable.bg_shape_b3b3b3_bg : com.garrerix.iresource.R.drawable.bg_shade_61abff_bg);

                    // 赠送状态为 1 时支持赠送
                    holder.setVisible(com.garrerix.R.id.tvGive, mStatus == 1 && (((CouponListEntity.SingleCoupon) item).getGiveStatus() == 1));
                    holder.setImageResource(com.garrerix.R.id.iv_use,  mStatus == 3 ?
                            com.garrerix.iresource.R.mipmap.vip_expire_icon :
                            com.garrerix.iresource.R.mipmap.vip_certificate);
                    holder.setOnClickListener(com.garrerix.R.id.rtvUse, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            signCouponUse(((CouponListEntity.SingleCoupon) item).getId());
                        }
                    });
                    holder.setOnClickListener(com.garrerix.R.id.tvGive, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            // Remembers which coupon is being given, then asks the presenter for
                            // share info; the answer arrives in setCouponShareInfo.
                            mSingleCoupon = ((CouponListEntity.SingleCoupon) item);
                            mvpPresenter.getCouponShareInfo(((CouponListEntity.SingleCoupon) item).getId());
                        }
                    });

                } else if (item instanceof CouponListEntity.ContractCoupon)  {
                    // Contract coupons show the download icon; their use button opens the contract
                    // download screen with request code 220.
                    holder.setVisible(com.garrerix.R.id.ivDesc, true);
                    holder.setImageResource(com.garrerix.R.id.ivDesc, com.garrerix.iresource.R.mipmap.ic_doc_down);
                    holder.setText(com.garrerix.R.id.tvTypeName, "合同下载券" + " (" + deductionCount + ") ");
                    holder.setText(com.garrerix.R.id.tvCouponName, ((CouponListEntity.ContractCoupon) item).getName());

                    holder.setText(com.garrerix.R.id.tvUseInfo, Html.fromHtml(((CouponListEntity.ContractCoupon) item).getIllustrate()).toString());

                    holder.setVisible(com.garrerix.R.id.iv_use,mStatus == 2 || mStatus == 3);
                    holder.setBackgroundRes(com.garrerix.R.id.layoutImg, mStatus == 3 || mStatus == 2 ? com.garrerix.iresource.R.drawable.bg_shape_b3b3b3_bg : com.garrerix.iresource.R.drawable.bg_shade_61abff_bg);

                    holder.setImageResource(com.garrerix.R.id.iv_use, mStatus == 3 ?
                            com.garrerix.iresource.R.mipmap.vip_expire_icon :
                            com.garrerix.iresource.R.mipmap.vip_certificate);
                    holder.setText(com.garrerix.R.id.tvEndTime, ((CouponListEntity.ContractCoupon) item).getEffectiveTime());
                    holder.setOnClickListener(com.garrerix.R.id.rtvUse, new NoDoubleClickListener() {
                        @Override
                        public void onNoDoubleClick(View v) {
                            JumpUtil.Companion.jumpTo(getMyActivity(), "/app/downloadContractList", 220);

                        }
                    });
                }
                // Tapping the row header toggles the usage text, and the selector image is enabled
                // exactly when the text becomes visible, so the two stay in step.
                holder.setOnClickListener(com.garrerix.R.id.layoutUserShow, new NoDoubleClickListener() {
                    @Override
                    public void onNoDoubleClick(View v) {
                        boolean isShow = holder.getView(com.garrerix.R.id.tvUseInfo).getVisibility() == View.VISIBLE;
                        selectorView.setEnableShow(!isShow);
                        holder.setVisible(com.garrerix.R.id.tvUseInfo, isShow ? false : true);
                    }
                });
            }
        });
        
        // The screen starts on the rtv_no_use tab; the first list request goes out here right
        // after the view is ready.
        mStatus = 1;
        initRefresh();
        // Marks the views as bound so that lazyLoad may fetch.
        isPrepared = true;
        mvpPresenter.getCouponList(mStatus, mState);
        initPopup();
    }

    /**
     * Returns the room left for the filter popup below layoutTop, which is parentHeight minus
     * layoutTop's y position in the window. For example, with parentHeight 1800 and layoutTop at y
     * 300, the popup gets 1500 pixels.
     */
    private int getPopHeight() {
        int y = parentHeight;
        int[] location = new int[2];
        layoutTop.getLocationInWindow(location);
        y =  y-location[1];
        return y;
    }

    /**
     * Item counts per coupon kind from the last successful load; the adapter shows them in the
     * section titles.
     */
    private int couponCount;
    private int singleCount;
    private int deductionCount;

    private void initCompanyListPop() {
        int popHeight = getPopHeight();
        // A new filter popup is built on every filter tap, with width -1 (match parent) and a
        // height measured at that moment, and the current mState is passed to mark the selected
        // row.
        couponFilterPopup = new CouponFilterPopup(getActivity(), -1, popHeight);
        couponFilterPopup.setBackgroundColor(getResources().getColor(R.color.c_00000000));
        couponFilterPopup.setOutSideTouchable(false);
        couponFilterPopup.setOutSideDismiss(false);
        couponFilterPopup.setVerifyItemCLick(new CouponFilterPopup.VerifyItemCLick() {
            @Override
            public void itemClick(CouponTypeBean bean, int position) {
                // The filter changes only when the popup's list has data. The tapped position
                // becomes mState directly, which works because the rows below are added in the
                // order of their codes 0 to 3.
                if (couponFilterPopup.getListAdapter().getData() != null && couponFilterPopup.getListAdapter().getData().size() != 0) {
                    mState = position;
                    mvpPresenter.getCouponList(mStatus, mState);

                }
            }

            @Override
            public void dismiss() {
            }
        });
        // Position 0 means all types; positions 1 to 3 are coupon, single service deduction coupon
        // and contract download coupon.
        ArrayList<CouponTypeBean> list = new ArrayList<>();
        list.add(new CouponTypeBean("全部类型", 0));
        list.add(new CouponTypeBean("优惠券", 1));
        list.add(new CouponTypeBean("单次服务抵扣券", 2));
        list.add(new CouponTypeBean("合同下载券", 3));
        couponFilterPopup.setData(list, true, mState);
    }

    /**
     * 优惠券的分享
     */
    private void initPopup() {
        // Builds the share popup once, full screen and anchored to the bottom, with its save
        // option hidden; its buttons route to sharePopupOnClick.
        mSharePopup = new SharePopup(getMyActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mSharePopup.setPopupGravity(Gravity.BOTTOM);
        mSharePopup.setSaveVisibility(false);
        mSharePopup.setSharePopupOnClick(sharePopupOnClick);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        // Pull to refresh is the only paging gesture; load more stays off because each request
        // returns the whole list.
        refreshLayout.setEnableLoadMore(false);
        //设置是否启用越界拖动
        refreshLayout.setEnableOverScrollDrag(true);
        //设置是否在加载或刷新时禁止列表的操作
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        //初始化刷新控件
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // A refresh keeps the current tab and filter; onGetCouponListSuc ends the refresh
                // animation.
                mvpPresenter.getCouponList(mStatus, mState);
            }
        });
    }

    @Override
    public void lazyLoad() {
        // Fetches only the first time the fragment is both visible and prepared; after the first
        // call mHasLoadedOnce blocks any further lazy fetches.
        if (!mHasLoadedOnce && isVisible && isPrepared) {
            mvpPresenter.getCouponList(mStatus, mState);
        }
        mHasLoadedOnce = true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1002 comes back from the verification screen opened in setCouponShareInfo and
        // asks for share info again for the remembered coupon. Request 1003 comes back from the
        // coupon use screen and reloads the list.
        if (requestCode == 1002 && resultCode == Activity.RESULT_OK) {
            if (mSingleCoupon != null) {
                mvpPresenter.getCouponShareInfo(mSingleCoupon.getId());
            }
        }else  if (requestCode == 1003 && resultCode == Activity.RESULT_OK) {
            mvpPresenter.getCouponList(mStatus, mState);
        }
    }

    private SharePopupOnClick sharePopupOnClick = new SharePopupOnClick() {
        @Override
        public void onClick(View v) {
            // The plain share button sends to WEIXIN; the friend button sets the flag and sends to
            // WEIXIN_CIRCLE.
            isWxFriend = false;
               toShare();
        }

        @Override
        public void onFriendClick(View v) {
            isWxFriend = true;
            toShare();
        }
    };

    private void toShare() {
        // Shares the last fetched link with its title, text and picture, using the app logo as the
        // fallback image; success shows a toast and failure shows the returned message.
        if (couponShareEntity != null) {
            ShareUtils.shareWeb(getMyActivity(),
                    couponShareEntity.getUrl(),
                    couponShareEntity.getTitle(),
                    couponShareEntity.getContent(),
                    couponShareEntity.getPicture(),
                    com.garrerix.iresource.R.drawable.logo,
                    isWxFriend ? SHARE_MEDIA.WEIXIN_CIRCLE : SHARE_MEDIA.WEIXIN,
                    new ShareUtils.ShareListener() {
                        @Override
                        public void onSuccess() {
                            ToastUtil.toastShortMessage("分享成功");
                        }

                        @Override
                        public void onError(String message) {
                            showToast(message);
                        }
                    });
        }
    }


    /**
     * Reloads on UpdateMyCardVoucherEvent only while the type filter is on position 0 (all types);
     * with a type filter set, the event is ignored.
     */
    @Subscribe
    public void reLoad(UpdateMyCardVoucherEvent event) {
        if (mState == 0) {
            loadingLayout.setStatus(LoadingLayout.SUCCESS);
            refreshLayout.setNoMoreData(false);
            mvpPresenter.getCouponList(mStatus, mState);
        }

    }




    @Override
    public MyCardVoucherPresenter createPresenter() {
        return new MyCardVoucherPresenter(this);
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Receives the share info requested from the give button. When needVerify is true, it opens
     * the verification screen with the stored account email and phone, and the share waits for
     * request 1002 to return; otherwise it opens the share popup at once.
     */
    @Override
    public void setCouponShareInfo(CouponShareEntity bean,boolean needVerify) {
        couponShareEntity = bean;
        if(needVerify){
            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
            JumpUtil.Companion.navigateForResult("/app/VerificationBodyActivity", new BundleBuilder()
                    .putString("email", authInfo.getEmail())
                    .putString("phone", authInfo.getPhone())
                    .putInt("fromType", 4)
                    .putInt("type", 0)
                    .create()).navigation(getActivity(), 1002);
        }else{
            mSharePopup.showPopupWindow();
        }
    }

    @Override
    public void onClick(View v) {
        // Each status tab sets mStatus to 1, 2 or 3 before selectItem, because selectItem fetches
        // with the current mStatus.
        if (v.getId() == com.garrerix.R.id.rtv_no_use) {
            mStatus = 1;
            selectItem(true, false, false);
            
        } else if (v.getId() == com.garrerix.R.id.rtv_use) {
            mStatus = 2;
            selectItem(false, true, false);
            
        } else if (v.getId() == com.garrerix.R.id.rtv_expire) {
            mStatus = 3;
            selectItem(false, false, true);
        } else if (v.getId() == com.garrerix.R.id.layoutFilter) {
            // The filter popup is rebuilt before it is shown so its height and selected row match
            // the current layout and mState.
            initCompanyListPop();
            couponFilterPopup.showPopupWindow();
        }
    }

    /**
     * Exactly one of the three flags should be true. The chosen tab gets the theme color and
     * highlighted background and the others are greyed; then the loading view is shown and the
     * list is fetched for the new status.
     */
    private void selectItem(boolean isCarItemSelect, boolean isSealItemSelect, boolean isPostItemSelect) {
        rtv_no_use.setTextColor(ContextCompat.getColor(getMContext(), isCarItemSelect ? com.garrerix.iresource.R.color.theme_0077FF : R.color.c_666666));
        rtv_no_use.setBackground(ContextCompat.getDrawable(getMContext(), isCarItemSelect ? com.garrerix.iresource.R.drawable.bg_d6e9ff_select : com.garrerix.iresource.R.drawable.bg_e8e8e8_select));

        rtv_use.setTextColor(ContextCompat.getColor(getMContext(), isSealItemSelect ? com.garrerix.iresource.R.color.theme_0077FF : R.color.c_666666));
        rtv_use.setBackground(ContextCompat.getDrawable(getMContext(), isSealItemSelect ? com.garrerix.iresource.R.drawable.bg_d6e9ff_select : com.garrerix.iresource.R.drawable.bg_e8e8e8_select));
        
        rtv_expire.setTextColor(ContextCompat.getColor(getMContext(), isPostItemSelect ? com.garrerix.iresource.R.color.theme_0077FF : R.color.c_666666));
        rtv_expire.setBackground(ContextCompat.getDrawable(getMContext(), isPostItemSelect ? com.garrerix.iresource.R.drawable.bg_d6e9ff_select : com.garrerix.iresource.R.drawable.bg_e8e8e8_select));
        refreshLayout.setNoMoreData(false);
        loadingLayout.setStatus(LoadingLayout.LOADING);
        mvpPresenter.getCouponList(mStatus, mState);
    }

    /**
     * isZero selects between the success path and the error view. A null result or three empty
     * lists shows the empty view; otherwise the list is rebuilt.
     */
    @Override
    public void onGetCouponListSuc(CouponListEntity result, boolean isZero) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if(isZero){
            if(result!=null){
                singleCount = result.getSingleCoupon() == null?0:result.getSingleCoupon().size();
                couponCount = result.getCoupon() == null?0:result.getCoupon().size();
                deductionCount = result.getContractCoupon() == null?0:result.getContractCoupon().size();
                // The counts are stored even when all are zero, so the titles always reflect the
                // last successful response.
                if(singleCount+couponCount+deductionCount==0){
                    loadingLayout.setStatus(LoadingLayout.EMPTY);
                    loadingLayout.setEmptyText("暂无数据！");
                }else {
                    loadingLayout.setStatus(LoadingLayout.SUCCESS);
                    mAdapter.getDatas().clear();
                    ArrayList<CouponCommon> list = new ArrayList<>();
                    // Coupons, then single coupons, then contract coupons are appended in that
                    // fixed order, which keeps each kind in one contiguous run for the index pass
                    // below.
                    if(result.getCoupon()!=null && result.getCoupon().size()>0){
                        list.addAll(result.getCoupon());
                    }

                    if(result.getSingleCoupon()!=null && result.getSingleCoupon().size()>0){
                        list.addAll(result.getSingleCoupon());
                    }
                    if(result.getContractCoupon()!=null && result.getContractCoupon().size()>0){
                        list.addAll(result.getContractCoupon());
                    }

                    // Each item's index counts up while its class matches the previous item's
                    // class and resets to 0 when the class changes. For example, the classes A, A,
                    // B, C, C get the indices 0, 1, 0, 0, 1.
                    CouponCommon lastItem = null;
                    int position = 0; //记录当前类型数据的索引

                    ArrayList<CouponCommon> resultList = new ArrayList<>();
                    for(CouponCommon item :list){
                        if(lastItem!=null && lastItem.getClass().equals(item.getClass())){
                            position++;
                        }else{
                            position = 0;
                        }
                        item.setIndex(position);
                        resultList.add(item);
                        lastItem = item;
                    }
                    mAdapter.getDatas().addAll(resultList);
                    mAdapter.notifyDataSetChanged();
                }
            }else {
                loadingLayout.setStatus(LoadingLayout.EMPTY);
                loadingLayout.setEmptyText("暂无数据！");
            }
        }else {
            // Any failure reported by the presenter replaces the list with the error view and its
            // retry text.
            loadingLayout.setStatus(LoadingLayout.ERROR);
            loadingLayout.setErrorText("数据加载失败，请刷新重试！");
        }
    }

    /**
     * The only writer of parentHeight; getPopHeight depends on it being set before the filter
     * popup is opened.
     */
    public void setParentHeight(int parentHeight) {
        this.parentHeight = parentHeight;
    }

    @Override
    public void onUseSingleCoupon(boolean zero) {
        // After the presenter reports a successful use, it opens the coupon use screen with
        // request 1003, so the list reloads when that screen returns OK.
        if (zero) {
            JumpUtil.Companion.navigateForResult("/app/change/CouponUseingActivity", new BundleBuilder().create()).navigation(getActivity(), 1003);
        }
    }

    /**
     * Asks for confirmation before using a single coupon; the popup's click callback passes the
     * coupon id on to the presenter through handleSignCouponUseClick.
     */
    public void signCouponUse(String couponId) {
        CustomMessagePopup popup = new CustomMessagePopup(getActivity(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "是否要使用抵扣券？");
        popup.setPopupGravity(Gravity.CENTER);
        popup.setContentFontSize(14);
        popup.setContentTextStyle(Typeface.NORMAL);
        popup.setCancelContent("暂不使用");
        popup.setConfirmContent("立即使用");
        popup.setCustomMessageClick(v -> handleSignCouponUseClick(this, couponId, v));
        popup.showPopupWindow();
    }

    /**
     * Hands the coupon id to the presenter; the result comes back through onUseSingleCoupon.
     */
    private void onSignCouponUseClicked(String couponId,View v) {
        mvpPresenter.onUseSingleCoupon(couponId);
    }
    /**
     * Resets the loading and no-more-data states before fetching again with the current tab and
     * filter.
     */
    private void onReloadClicked(View v) {
        loadingLayout.setStatus(LoadingLayout.LOADING);
        refreshLayout.setNoMoreData(false);
        mvpPresenter.getCouponList(mStatus, mState);
    }

    /**
     * Static entry points that forward to the matching private instance methods of the given
     * fragment.
     */
    public static void handleSignCouponUseClick(MyCardVoucherFragment target, String couponId, View v) {
        target.onSignCouponUseClicked(couponId, v);
    }

    public static void handleReloadClick(MyCardVoucherFragment target, View v) {
        target.onReloadClicked(v);
    }
}
