/*
 * Drives the legal-services home tab: it loads banners, consultation question types, text-service
 * types and the user's own service group, then fills the banner carousel, the service counts, the
 * two lawyer cards, the client-manager card and three child fragments from the results. Requests
 * go out through ConsultQuestionPresenter from loadData, which runs on view creation, on lazy
 * load, on pull-to-refresh and on RefLawHomeEvent, and the answers arrive on this fragment's
 * MvpView callbacks. The latest OwnerServer is kept in mOwnerServer, and the shared click listener
 * reads it to open lawyer pages, the usage report, online contact or a phone call. A skeleton
 * screen covers the content from initView until the first answers come back.
 */
package com.garrerix.ui.fragment;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.radius.RadiusTextView;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.tordevia.skeletionlib.SkeletonScreen;
import com.tordevia.skeletionlib.ViewSkeletonScreen;
import com.tordevia.ultraviewpager.UltraViewPager;
import com.tordevia.ultraviewpager.UltraViewPagerIndicator;
import com.dalrivia.module.ibase.utils.Foreground;
import com.dalrivia.module.ibase.utils.RegexUtil;
import com.hjq.permissions.permission.PermissionLists;
import com.hjq.permissions.permission.base.IPermission;
import com.garrerix.R;
import com.garrerix.adapter.LawBannerAdapter;
import com.garrerix.entity.ClickConsultEntity;
import com.garrerix.entity.SavemoneyBean;
import com.garrerix.entity.WorkOrderProgressDataEntity;
import com.garrerix.entity.group.GroupDetailEntity;
import com.garrerix.entity.select_question.OwnerServer;
import com.garrerix.entity.select_question.SelectQuestionTypeEntity;
import com.garrerix.entity.text_service.TextServiceTypeEntity;
import com.garrerix.event.HistoryClickEvent;
import com.garrerix.event.RefLawHomeEvent;
import com.garrerix.mvp.ConsultQuestionCovenant;
import com.garrerix.mvp.ConsultQuestionPresenter;
import com.garrerix.ui.activity.LawyerMessageActivity;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.utils.LawKnowCacheUtil;
import com.garrerix.utils.LawKnowDataUtils;
import com.garrerix.utils.SetMealPopupUtils;
import com.garrerix.utils.http.HttpUtils;
import com.garrerix.utils.http.IMHttpUtils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.entity.AuthInfo;
import com.belratro.common.entity.BannerBean;
import com.belratro.common.entity.HomeInfoEntity;
import com.belratro.common.entity.LawyerInfoBean;
import com.belratro.common.entity.SetMealEntity;
import com.belratro.common.event.ManagerHintEvent;
import com.belratro.common.event.SetGroupNumEvent;
import com.belratro.common.helper.MobclickAgentHelper;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.ARParamsUtil;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.NoDoubleClickUtils;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.utils.TwoMapUtil;
import com.belratro.common.utils.permission.PermissionUtils;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LawKnowFragment extends BaseMvpLazyLoadFragment<ConsultQuestionPresenter> implements ConsultQuestionCovenant.MvpView, View.OnClickListener {

    /**
     * Group ids sent with the last work-order progress request, rebuilt with the single group id
     * of each OwnerServer that has one; showLawConsultTypeFragment passes it to the child and
     * falls back to an empty list while it is still null.
     */
    private List<String> groupIdAll;

    UltraViewPager lawBanner;
    private HomeInfoEntity mHomeInfoEntity;
    private MyTextWorkFragment mMyTextWorkFragment;
    MySmartRefreshLayout refreshLayout;
    private LawConsultTypeFragment consultTypeFragment;
    private SelectTextServiceFragment selectTextServiceFragment;
    private LawBannerAdapter mHomeBannerAdapter;
    private TextView tvLawNum; // 服务数量
    private TextView tvNoOverNumber; // 待服务数字
    private SkeletonScreen mSkeletonScreen;
    private boolean mIsLoadData;
    private RadiusTextView rtvEnterGroup;
    private ConstraintLayout layoutMa;
    private ConstraintLayout ctlEmptyMa;
    private FrameLayout layoutCloseMa;
    private LinearLayout layoutOnline;
    private LinearLayout layoutTel;
    private LinearLayout layoutLaw;
    private LinearLayout lawEmpty;
    private LinearLayout groupLawEval;
    private LinearLayout groupLawCompin;
    private LinearLayout lawEval;
    private LinearLayout lawCompin;

    private TextView tvGroupLaw;   // 集团法务
    private TextView tvFavRate;      // 好评率
    private TextView tvSerStarRate;  // 服务星级
    private RadiusTextView tvSer;    // 法务服务
    private RoundedImageView ivGroupLaw; // 集团法务头像

    private TextView tvLaw;   // 合作法务
    private TextView tvLawSerStarRate;  // 服务星级
    private TextView tvFavLawRate;      // 好评率
    private RadiusTextView tvGroupLawSer;    // 法务服务
    private RoundedImageView ivLaw; // 合作法务头像

    private RadiusLinearLayout ctlAddMa;
    private RoundedImageView rivMaAutor;
    private TextView tvMaName;
    private RadiusTextView unReadMsg;
    private LinearLayout ll_layout;
    private String bind_group_id;
    private int mFromType=0;
    /**
     * Latest service-group data from setOwnerServiceData; it stays null until the first non-null
     * answer, so every click handler that reads it checks for null first and shows a toast asking
     * for a refresh when the data is missing.
     */
    private OwnerServer mOwnerServer;

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe
    public void historyClick(HistoryClickEvent historyClickEvent){
        // Turns a HistoryClickEvent into a user-log request; the click listener below posts these
        // itself with type "3" for the report button and "4" for the law-team button, so the log
        // goes through the bus rather than a direct call.
        if (mvpPresenter!=null){
            Map<String, RequestBody> paramsOne = HttpUtils.lawUserLogMap(historyClickEvent.getType());
            mvpPresenter.lawUserLog(paramsOne);
        }
    }

    /**
     * A single listener is shared by every clickable view from initView and picks its action by
     * view id; it is a NoDoubleClickListener, so the work sits in onNoDoubleClick and not in
     * onClick.
     */
    private NoDoubleClickListener noDoubleClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {

            if (v.getId() == R.id.btnServiceExcel) {
                EventBus.getDefault().post(new HistoryClickEvent("3"));//user_log的type

                // Users whose vip_id is 0 get the package popup and the click stops there, but
                // only when a current activity is found; with no current activity the click goes
                // on to the report.
                if (SerializableSpTools.getAuthInfo().getVip_id() == 0 && R.id.btnEnterLaw != v.getId()) {
                    if (Foreground.Companion.get().getCurActivity() != null) {
                        SetMealPopupUtils.showPopup(Foreground.Companion.get().getCurActivity(), false);
                        return;
                    }
                }
                // The usage report needs a service group, so nothing opens when the owner data or
                // its group id is missing.
                if (mOwnerServer != null && !TextUtils.isEmpty(mOwnerServer.getGroupId())) {

                    // Builds the report web address from the signed-in user's id and the service
                    // group id passed as chat_id.
                    String url = "https://im.example/reportDist/#/report?id=" + SerializableSpTools.getAuthInfo().getId() + "&chat_id=" + mOwnerServer.getGroupId();

                    mContext.startWebActivity(url, "法保通使用报告", "", "", "", "", true, 2, false);
                }
            } else if (R.id.btnEnterLaw == v.getId()) {
                EventBus.getDefault().post(new HistoryClickEvent("4"));//user_log的type

                if (SerializableSpTools.getAuthInfo().getVip_id() == 0 && R.id.btnEnterLaw != v.getId()) {
                    if (Foreground.Companion.get().getCurActivity() != null) {
                        SetMealPopupUtils.showPopup(Foreground.Companion.get().getCurActivity(), false);
                    }
                }

                // The law-team page opens for every user through the router path, whatever the
                // package state.
                JumpUtil.Companion.jumpTo("/app/im/my_law_team");

            } else {
                // Gate for all remaining views: a user with vip_id 0 sees the package popup and
                // none of the actions below run, provided a current activity exists to host the
                // popup.
                if (SerializableSpTools.getAuthInfo().getVip_id() == 0 && R.id.btnEnterLaw != v.getId()) {
                    if (Foreground.Companion.get().getCurActivity() != null) {
                        SetMealPopupUtils.showPopup(Foreground.Companion.get().getCurActivity(), false);
                        return;
                    }
                }
                // Both manager actions first show a confirmation popup through managerEvent; the
                // actual join or leave follows from that popup's buttons.
                if (v.getId() == R.id.layoutCloseMa) { //解除甩手
                    managerEvent(false);
                } else if (v.getId() == R.id.ctlAddMa) {   //加入甩手
                    managerEvent(true);
                } else if (v.getId() == R.id.groupLawEval) {
                    // The lawyer views build a LawyerInfoBean from the leader or the cooperating
                    // lawyer and ask the presenter for the group detail; the page opens only when
                    // onGetGroupDetailSuccess answers. The eval views pass targetType 1 and the
                    // compin views pass 2, all with type 1, while the two card layouts pass 0 and
                    // 0.
                    if (mOwnerServer != null && mOwnerServer.getGroupLeader() != null) {
                        LawyerInfoBean lawyerInfo = new LawyerInfoBean();
                        lawyerInfo.setId(mOwnerServer.getGroupLeader().getIm_id());
                        lawyerInfo.setImg(mOwnerServer.getGroupLeader().getUserAvatar());
                        lawyerInfo.setName(mOwnerServer.getGroupLeader().getUserName());
                        jumpLawCommentAndCopim(lawyerInfo, mOwnerServer.getGroupId(), 1, 1);
                    } else {
                        ToastUtil.toastLongMessage("法务信息获取失败了，请刷新重试");
                    }

                } else if (R.id.layoutGroupLaw == v.getId()) {
                    // Tapping the leader card opens that lawyer's detail page through
                    // jumpLawDetail with the same group id.
                    if (mOwnerServer != null && mOwnerServer.getGroupLeader() != null) {
                        LawyerInfoBean lawyerInfo = new LawyerInfoBean();
                        lawyerInfo.setId(mOwnerServer.getGroupLeader().getIm_id());
                        lawyerInfo.setImg(mOwnerServer.getGroupLeader().getUserAvatar());
                        lawyerInfo.setName(mOwnerServer.getGroupLeader().getUserName());
                        jumpLawDetail(lawyerInfo, mOwnerServer.getGroupId());
                    } else {
                        ToastUtil.toastLongMessage("法务信息获取失败了，请刷新重试");
                    }

                } else if (v.getId() == R.id.layoutGroupLawDd) {
                    // Tapping the cooperating lawyer's card uses getGroupCooperate instead of
                    // getGroupLeader, otherwise the same as the leader card.
                    if (mOwnerServer != null && mOwnerServer.getGroupCooperate() != null) {
                        LawyerInfoBean lawyerInfo = new LawyerInfoBean();
                        lawyerInfo.setId(mOwnerServer.getGroupCooperate().getIm_id());
                        lawyerInfo.setImg(mOwnerServer.getGroupCooperate().getUserAvatar());
                        lawyerInfo.setName(mOwnerServer.getGroupCooperate().getUserName());
                        jumpLawDetail(lawyerInfo, mOwnerServer.getGroupId());
                    } else {
                        ToastUtil.toastLongMessage("法务信息获取失败了，请刷新重试");
                    }

                } else if (v.getId() == R.id.groupLawCompin) {
                    if (mOwnerServer != null && mOwnerServer.getGroupLeader() != null) {
                        LawyerInfoBean lawyerInfo = new LawyerInfoBean();
                        lawyerInfo.setId(mOwnerServer.getGroupLeader().getIm_id());
                        lawyerInfo.setImg(mOwnerServer.getGroupLeader().getUserAvatar());
                        lawyerInfo.setName(mOwnerServer.getGroupLeader().getUserName());
                        jumpLawCommentAndCopim(lawyerInfo, mOwnerServer.getGroupId(), 1, 2);
                    } else {
                        ToastUtil.toastLongMessage("法务信息获取失败了，请刷新重试");
                    }

                } else if (v.getId() == R.id.lawEval) {
                    if (mOwnerServer != null && mOwnerServer.getGroupCooperate() != null) {
                        LawyerInfoBean lawyerInfo = new LawyerInfoBean();
                        lawyerInfo.setId(mOwnerServer.getGroupCooperate().getIm_id());
                        lawyerInfo.setImg(mOwnerServer.getGroupCooperate().getUserAvatar());
                        lawyerInfo.setName(mOwnerServer.getGroupCooperate().getUserName());
                        jumpLawCommentAndCopim(lawyerInfo, mOwnerServer.getGroupId(), 1, 1);
                    } else {
                        ToastUtil.toastLongMessage("法务信息获取失败了，请刷新重试");
                    }
                } else if (v.getId() == R.id.lawCompin) {
                    if (mOwnerServer != null && mOwnerServer.getGroupCooperate() != null) {
                        LawyerInfoBean lawyerInfo = new LawyerInfoBean();
                        lawyerInfo.setId(mOwnerServer.getGroupCooperate().getIm_id());
                        lawyerInfo.setImg(mOwnerServer.getGroupCooperate().getUserAvatar());
                        lawyerInfo.setName(mOwnerServer.getGroupCooperate().getUserName());
                        jumpLawCommentAndCopim(lawyerInfo, mOwnerServer.getGroupId(), 1, 2);
                    } else {
                        ToastUtil.toastLongMessage("法务信息获取失败了，请刷新重试");
                    }

                } else if (R.id.layoutOnline == v.getId()) {

                    // mOwnerServer goes to the presenter as it is, null included, together with
                    // this fragment as the host.
                    if (mvpPresenter != null) {
                        mvpPresenter.onLineContract(mOwnerServer, LawKnowFragment.this);
                    }
                } else if (v.getId() == R.id.layoutTel) {   //联系客户经理的手机号码
                    // The call needs a manager with a non-empty phone; the call-phone permission
                    // is requested with an explanation text, and the dialer opens with the
                    // manager's number only once permission is granted. The shown callback does
                    // nothing on denial.
                    if (mOwnerServer != null && mOwnerServer.getManager() != null && !TextUtils.isEmpty(mOwnerServer.getManager().getPhone())) {
                        PermissionUtils.request(getMyActivity(), new IPermission[]{PermissionLists.getCallPhonePermission()}, "为了正常使用电话呼叫功能，需要获取您的电话权限", new PermissionUtils.PermissionCallback() {
                            @Override
                            public void onPermissionsGranted(@NonNull List<? extends IPermission> ps) {
                                PhoneUtils.dial(mOwnerServer.getManager().getPhone());
                            }

                        });
                    }
                }
            }
        }
    };

    /**
     * Opens a lawyer's detail page with tab and child positions 0 and 0; the group detail is
     * fetched first and the page starts from the five-argument onGetGroupDetailSuccess.
     */
    private void jumpLawDetail(LawyerInfoBean lawyerInfo, String groupId) {
        mvpPresenter.getGroupDetail(lawyerInfo, groupId, 0, 0);
    }

    /**
     * This one-argument variant is left empty; only the variant that carries the lawyer and
     * positions opens a page.
     */
    @Override
    public void onGetGroupDetailSuccess(@NonNull GroupDetailEntity info) {

    }

    /**
     * Receives the group detail together with the values given to getGroupDetail and passes them
     * all to LawyerMessageActivity; tabPosition becomes fromType and childPosition becomes
     * targetType, so a compin click arrives as fromType 1 and targetType 2.
     */
    @Override
    public void onGetGroupDetailSuccess(@NonNull GroupDetailEntity groupDetailEntity, @NonNull LawyerInfoBean lawyerInfoBean, @NonNull String groupId, int tabPosition, int childPosition) {
        if (groupDetailEntity != null) {
            startActivity(LawyerMessageActivity.class,
                    new BundleBuilder()
                            .putSerializable("lawyerInfo", lawyerInfoBean)
                            .putString("groupId", groupId)
                            .putInt("fromType", tabPosition)
                            .putInt("targetType", childPosition)
                            .putSerializable("detail", groupDetailEntity)
                            .create()
            );

        }
    }

    /**
     * Same fetch as jumpLawDetail, but with caller-chosen type and target values that decide which
     * part of the lawyer page opens.
     */
    public void jumpLawCommentAndCopim(LawyerInfoBean lawyerInfo, String groupId, int type, int targetType) {
        mvpPresenter.getGroupDetail(lawyerInfo, groupId, type, targetType);
    }

    @Subscribe
    public void setGroupNum(SetGroupNumEvent setGroupNumEvent) {
        // Only state 2 updates the unread badge. A count of 150 shows "99+", 7 shows "7", and 0
        // hides the badge with GONE.
        if (setGroupNumEvent.getState() == 2) {
            unReadMsg.setText(setGroupNumEvent.getNum() > 99 ? "99+" : setGroupNumEvent.getNum() + "");
            unReadMsg.setVisibility(setGroupNumEvent.getNum() > 0 ? View.VISIBLE : View.GONE);
        }
    }

    @Subscribe
    public void setGroupNum(RefLawHomeEvent mRefLawHomeEvent) {
        // Any RefLawHomeEvent reloads the whole page, with the same visibility check as every
        // other loadData call.
        loadData();
    }

    /**
     * Builds the carousel from the banner list: a new adapter each time, a horizontal pager
     * without automatic height, a click handler, indicator icons and loop settings that depend on
     * the banner count.
     */
    private void initBanner(List<BannerBean> homeBanner) {
        mHomeBannerAdapter = new LawBannerAdapter(homeBanner);
        lawBanner.setScrollMode(UltraViewPager.ScrollMode.HORIZONTAL);
        lawBanner.setInfiniteRatio(100);
        lawBanner.setAutoMeasureHeight(false);
        lawBanner.setAdapter(mHomeBannerAdapter);

        /*
        轮播图点击事件
         */
        mHomeBannerAdapter.setOnItemClickListener(new LawBannerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Repeated taps within NoDoubleClickUtils' window are dropped so one banner does
                // not open twice.
                if (NoDoubleClickUtils.isDoubleClick()) {
                    return;
                }

                // A banner with need_login 1 sends a signed-out user to the login screen instead
                // of opening.
                if (SerializableSpTools.isLogin() == false && mHomeBannerAdapter.getDataList().get(position).getNeed_login() == 1) {
                    startActivity(LoginActivity.class);
                    return;
                }
                // Banners with an empty link do nothing; a link opens only when
                // RegexUtil.isCommonUrl accepts it, and in that case an analytics event named
                // home_banner carries the banner title.
                if (mHomeBannerAdapter.getDataList().get(position).getLink().length() != 0) {// 直接用它做banner跳转判断
                    if (RegexUtil.isCommonUrl(mHomeBannerAdapter.getDataList().get(position).getLink())) {
                        MobclickAgentHelper.getInstance().onMobclickAgentEvent("home_banner", mHomeBannerAdapter.getDataList().get(position).getTitle());
                        ARParamsUtil.Companion paramsUtil = ARParamsUtil.Companion;
                        HashMap<String, String> parsingParams = paramsUtil.parsingParams(mHomeBannerAdapter.getDataList().get(position).getLink());
                        paramsUtil.parsingUrl(mHomeBannerAdapter.getDataList().get(position).getLink());

                        HashMap<String, String> map = new HashMap<>();
                        Set<Map.Entry<String, String>> entrySet = parsingParams.entrySet();
                        for (Map.Entry<String, String> entry : entrySet) {
                            if (!entry.getValue().equals("{phone}")) {
                                map.put(entry.getKey(), SerializableSpTools.getAuthInfo().getPhone());
                            } else {
                                map.put(entry.getKey(), entry.getValue());
                            }
                        }
                        TwoMapUtil.getParams("get", map);
                        // A non-empty phone is appended as "?phone=<phone>", or "&phone=<phone>" when
                        // the link already has a query, e.g. ".../page" becomes
                        // ".../page?phone=<phone>". An empty phone opens the link unchanged.
                        mContext.startWebActivity(SerializableSpTools.getAuthInfo().getPhone().length() == 0 ?
                                mHomeBannerAdapter.getDataList().get(position).getLink() :
                                mHomeBannerAdapter.getDataList().get(position).getLink() + (mHomeBannerAdapter.getDataList().get(position).getLink().contains("?") ? "&phone=" : "?phone=") + SerializableSpTools.getAuthInfo().getPhone(), mHomeBannerAdapter.getDataList().get(position).getTitle(), mHomeBannerAdapter.getDataList().get(position).getShare_title(), mHomeBannerAdapter.getDataList().get(position).getProfile(), "", "", false, 1, true);

                        // After the page opens, the banner id is sent as a click record;
                        // onBannerClickSuccess ignores the answer.
                        Map<String, RequestBody> clickBody = HttpUtils.bannerClick(String.valueOf(mHomeBannerAdapter.getDataList().get(position).getId()));
                        mvpPresenter.bannerClick(clickBody);
                    }
                }
            }
        });

        // The indicator must exist before getIndicator is configured, and build() is called only
        // after the icons and padding are set.
        lawBanner.initIndicator();

        /*
        轮播图指示器
         */
        UltraViewPagerIndicator indicatorBuilder = lawBanner.getIndicator();
        // Both indicator drawables are cast to BitmapDrawable, so they must be bitmap resources; a
        // vector or shape drawable here would throw a ClassCastException.
        indicatorBuilder.setFocusIcon(((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.select_banner)).getBitmap());
        indicatorBuilder.setNormalIcon(((BitmapDrawable) ContextCompat.getDrawable(mContext, R.drawable.no_banner)).getBitmap());

        indicatorBuilder.setIndicatorPadding(SizeUtils.dp2px(10));
        lawBanner.getIndicator().build();//创建

        // Looping and auto-scroll are on only with more than one banner: three banners scroll
        // every 3000 ms in a loop, one banner gets no loop and an auto-scroll value of 0.
        lawBanner.setInfiniteLoop(homeBanner.size() > 1);//banner 一个时禁止滚动
        lawBanner.setAutoScroll(homeBanner.size() > 1 ? 3000 : 0);

        lawBanner.setAdapter(mHomeBannerAdapter);
    }

    @Override
    public void onBannerClickSuccess(@NonNull BaseModel<Object> dataModel) {

    }



    /**
     * Finds every view, attaches the shared click listener and shows the skeleton before any data
     * is asked for; the order matters because loadData at the end triggers callbacks that update
     * these views and hide the skeleton.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        lawBanner = mView.findViewById(R.id.lawBanner);
        refreshLayout = mView.findViewById(R.id.refreshLayout);
        tvLawNum = mView.findViewById(R.id.tvLawNum);
        tvNoOverNumber = mView.findViewById(R.id.tvNoOverNumber);
        unReadMsg = mView.findViewById(R.id.unReadMsg);
        layoutCloseMa = mView.findViewById(R.id.layoutCloseMa);
        rtvEnterGroup = mView.findViewById(R.id.rtvEnterGroup);
        // The enter-group button is fixed at 14sp here, whatever size the layout gives it.
        rtvEnterGroup.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        ivGroupLaw = mView.findViewById(R.id.ivGroupLaw);
        tvGroupLaw = mView.findViewById(R.id.tvGroupLaw);
        tvFavRate = mView.findViewById(R.id.tvFavRate);
        tvSerStarRate = mView.findViewById(R.id.tvSerStarRate);
        tvGroupLawSer = mView.findViewById(R.id.tvGroupLawSer);
        layoutMa = mView.findViewById(R.id.layoutMa);
        ctlEmptyMa = mView.findViewById(R.id.ctlEmptyMa);
        ctlAddMa = mView.findViewById(R.id.ctlAddMa);
        rivMaAutor = mView.findViewById(R.id.rivMaAutor);
        tvMaName = mView.findViewById(R.id.tvMaName);
        layoutOnline = mView.findViewById(R.id.layoutOnline);
        layoutTel = mView.findViewById(R.id.layoutTel);
        ll_layout = mView.findViewById(R.id.ll_layout);
        ivLaw = mView.findViewById(R.id.ivLaw);
        tvLaw = mView.findViewById(R.id.tvLaw);
        tvLawSerStarRate = mView.findViewById(R.id.tvLawSerStarRate);
        tvFavLawRate = mView.findViewById(R.id.tvFavLawRate);
        tvSer = mView.findViewById(R.id.tvSer);
        groupLawEval = mView.findViewById(R.id.groupLawEval);
        groupLawCompin = mView.findViewById(R.id.groupLawCompin);
        lawEval = mView.findViewById(R.id.lawEval);
        lawCompin = mView.findViewById(R.id.lawCompin);
        lawEmpty = mView.findViewById(R.id.lawEmpty);
        layoutLaw = mView.findViewById(R.id.layoutLaw);

        groupLawEval.setOnClickListener(noDoubleClickListener);
        groupLawCompin.setOnClickListener(noDoubleClickListener);
        lawEval.setOnClickListener(noDoubleClickListener);
        lawCompin.setOnClickListener(noDoubleClickListener);

        layoutOnline.setOnClickListener(noDoubleClickListener);
        layoutTel.setOnClickListener(noDoubleClickListener);
        mView.findViewById(R.id.btnServiceExcel).setOnClickListener(noDoubleClickListener);
        mView.findViewById(R.id.btnEnterLaw).setOnClickListener(noDoubleClickListener);
        mView.findViewById(R.id.layoutGroupLaw).setOnClickListener(noDoubleClickListener);
        mView.findViewById(R.id.layoutGroupLawDd).setOnClickListener(noDoubleClickListener);
        layoutCloseMa.setOnClickListener(noDoubleClickListener);
        ctlAddMa.setOnClickListener(noDoubleClickListener);
        // 骨架屏：颜色、角度、布局
        ViewSkeletonScreen.Builder builder = new ViewSkeletonScreen.Builder(ll_layout);
        // The skeleton uses the layout fragment_law_know_skeleton over ll_layout, with a flat
        // shimmer (angle 0) in the theme's light grey.
        builder.shimmerColor = ContextCompat.getColor(ll_layout.getContext(), com.garrerix.iresource.R.color.theme_F7F9FA);
        builder.shimmerAngle = 0;
        builder.layoutResId = R.layout.fragment_law_know_skeleton;
        ViewSkeletonScreen screen = new ViewSkeletonScreen(builder);
        screen.show();
        mSkeletonScreen = screen;
        // Clearing the no-longer flag lets loadData show the package popup once more for this
        // view; loadData sets the flag again after showing it.
        SerializableSpTools.setIsNoLonger(false);
        initRefresh();
        loadData();
    }

    /**
     * Pull-to-refresh reruns loadData, and loading more does nothing; the refresh indicator is
     * closed later in getConsultQuestionType.
     */
    private void initRefresh() {
        initRefreshBase(refreshLayout);

        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                loadData();
            }
        });

    }

    private void loadData() {
        // Nothing loads while the fragment is not visible; lazyLoad calls this again when it
        // becomes visible.
        if (!isVisible) return;
        // Package popup for users with vip_id 0. When a no-longer list is stored, the popup shows
        // unless the current user has an entry with state 1, so a list holding only other users
        // still shows it on every load. With an empty list the popup shows once, and the session
        // flag then blocks it until initView clears it.
        if (SerializableSpTools.getAuthInfo().getVip_id() == 0) {
            if (SerializableSpTools.getUserNoLongerList().size() > 0) {
                boolean isShowDailog = true;
                for (int i = 0; i < SerializableSpTools.getUserNoLongerList().size(); i++) {
                    if (SerializableSpTools.getUserNoLongerList().get(i).getUserId().equals(SerializableSpTools.getAuthInfo().getId())) {
                        if (SerializableSpTools.getUserNoLongerList().get(i).getState() == 1) {
                            isShowDailog = false;
                        }
                    }
                }
                if (isShowDailog == true) {
                    if (Foreground.Companion.get().getCurActivity() != null) {
                        SetMealPopupUtils.showPopup(Foreground.Companion.get().getCurActivity(), true);
                    }
                }
            } else {
                if (!SerializableSpTools.IsNoLonger()) {
                    if (Foreground.Companion.get().getCurActivity() != null) {
                        SetMealPopupUtils.showPopup(Foreground.Companion.get().getCurActivity(), true);
                        if (!SerializableSpTools.IsNoLonger()) {
                            SerializableSpTools.setIsNoLonger(true);
                        }
                    }
                }
            }
        }

        // Three requests go out on every load; their answers fill the banner, the question-type
        // child and the text-service child.
        if (mvpPresenter != null) {
            mvpPresenter.getIndexData();//首页轮播图
            mvpPresenter.getConsultQuestionType();// 请求类型问题
            mvpPresenter.getTextType();//文本类型选择

            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
            // The group button text comes from app_group_button, or the default enter-law string
            // when that is empty; the owner-server request that fills the lawyer and manager cards
            // runs only for a signed-in user.
            if (SerializableSpTools.isLogin() == true) {
                rtvEnterGroup.setText(TextUtils.isEmpty(authInfo.getApp_group_button()) ? getString(com.garrerix.iresource.R.string.law_enter_law) : authInfo.getApp_group_button());

                mvpPresenter.getConsultOwnerServer(authInfo.getId());
            }
        }
    }

    @Override
    public void lazyLoad() {
        loadData();
    }
    @Override
    public void onClick(View view) {
        view.getId();


    }
    @Override
    public int getLayout() {
        return R.layout.fragment_law_know;
    }

    @Override
    public void onDestroy() {
        // Clears the banner list and drops the reference to the home info before the base class
        // tears down the fragment.
        if (mHomeInfoEntity != null) {
            mHomeInfoEntity.getBanners().clear();
            mHomeInfoEntity = null;
        }
        super.onDestroy();
    }

    @Override
    public void getTextService(@NonNull ClickConsultEntity clickConsultEntity) {

    }

    @Override
    public void getConsultQuestionType(List<SelectQuestionTypeEntity> beanList) {
        // This callback ends both refresh states and hides the skeleton; a null list still ends
        // the refresh but leaves the child fragment untouched.
        refreshLayout.finishRefresh();
        mSkeletonScreen.hide();
        refreshLayout.finishLoadMore();
        if (beanList != null) {
            showConsultFragment(beanList);
        }
    }

    /**
     * 请求服务类型的数据
     *
     * @param beanList
     */
    @Override
    public void getTextType(@NonNull List<TextServiceTypeEntity> beanList) {
        // Hides the skeleton as soon as text-service types arrive, so whichever request answers
        // first uncovers the page.
        mSkeletonScreen.hide();
        showTxtServiceFragment(beanList);
    }

    /**
     * 进度
     *
     */
    @Override
    public void getWorkOrderProgress(@NonNull WorkOrderProgressDataEntity dataEntity) {
        // Progress data, whether from the server or built empty in setOwnerServiceData, goes to
        // the work-order child.
        showLawConsultTypeFragment(dataEntity);
    }

    @Override
    public ConsultQuestionPresenter createPresenter() {
        // The presenter is built with this fragment as its view, so all MvpView callbacks above
        // and below come back here.
        return new ConsultQuestionPresenter(LawKnowFragment.this);
    }

    @Override
    public void onGetIndexDataSuccess(@NonNull BaseModel<List<BannerBean>> baseModel) {
        // The carousel is built only when the answer carries a banner list; a missing list just
        // uncovers the page.
        mSkeletonScreen.hide();
        if (baseModel != null && baseModel.getData() != null) {
            initBanner(baseModel.getData());
        }
    }

    @Override
    public void onGetVipInfoSuccess(@NonNull BaseModel<SetMealEntity> homeInfoModel) {
    }

    @Override
    public void setJoinGroupData(@Nullable List<? extends V2TIMGroupInfo> groupInfoList) {

        CopyOnWriteArrayList<V2TIMGroupInfo> groupInfoList1 = new CopyOnWriteArrayList<>(groupInfoList);
        for (V2TIMGroupInfo groupInfo : groupInfoList1) {
            if (mFromType == 0 && groupInfo.getGroupID().startsWith("@TGS")) {
                groupInfoList1.remove(groupInfo);
            } else if (mFromType == 1 && !groupInfo.getGroupID().startsWith("@TGS")) {
                groupInfoList1.remove(groupInfo);
            }
        }
    }

    @Override
    public void setOwnerServiceData(@Nullable OwnerServer data) {
        // Stores the owner data for the click handlers and in LawKnowDataUtils, then fills the
        // count texts, the two lawyer cards, the manager card and the empty state, and finally
        // asks for work-order progress. A null answer sets the page to its empty state.
        mSkeletonScreen.hide();
        if (data != null) {
            LawKnowDataUtils.setOwnerServer(data);
            mOwnerServer = data;

            // 服务数量
            tvLawNum.setText(data.getServerNum() + "");
            // The pending-service text is formatted with the unfinished count and becomes
            // INVISIBLE at 0, so it keeps its space in the layout.
            tvNoOverNumber.setText(getString(com.garrerix.iresource.R.string.law_no_over_service, data.getNotFinished()));
            tvNoOverNumber.setVisibility(data.getNotFinished() == 0 ? View.INVISIBLE : View.VISIBLE);
            bind_group_id = data.getGroupId();
            // 服务专员
            final OwnerServer.GroupLeader groupLeader = data.getGroupLeader();
            if (groupLeader != null) {
                mView.findViewById(R.id.layoutGroupLaw).setVisibility(View.VISIBLE);
                String avatar = TextUtils.isEmpty(groupLeader.getBeautyAvatar()) ? groupLeader.getUserAvatar().replaceAll("\\\\", "") : groupLeader.getBeautyAvatar().replaceAll("\\\\", "");
                Glide.with(getMContext()).load(avatar).into(ivGroupLaw);
                tvGroupLaw.setText(TextUtils.isEmpty(groupLeader.getUserName()) ? "" : groupLeader.getUserName());
                // The synthesis value is shown with a percent sign, so 98 becomes "98%"; the star
                // text is formatted from the service star value.
                tvFavRate.setText(groupLeader.getSynthesis() + "%");
                tvSerStarRate.setText(getString(com.garrerix.iresource.R.string.law_ser_star_num, groupLeader.getServiceStar()));
                tvGroupLawSer.setText(TextUtils.isEmpty(groupLeader.getServiceQuantity()) ? "" : groupLeader.getServiceQuantity());

            } else {
                // A missing leader hides only its card with INVISIBLE; the whole lawyer section is
                // hidden below only when both lawyers are missing.
                mView.findViewById(R.id.layoutGroupLaw).setVisibility(View.INVISIBLE);
            }
            final OwnerServer.GroupCooperate groupCooperate = data.getGroupCooperate();
            if (groupCooperate != null) {
                mView.findViewById(R.id.layoutGroupLawDd).setVisibility(View.VISIBLE);
                String avatar = TextUtils.isEmpty(groupCooperate.getBeautyAvatar()) ? groupCooperate.getUserAvatar().replaceAll("\\\\", "") : groupCooperate.getBeautyAvatar().replaceAll("\\\\", "");
                Glide.with(getMContext()).load(avatar).into(ivLaw);
                tvLaw.setText(TextUtils.isEmpty(groupCooperate.getUserName()) ? "" : groupCooperate.getUserName());
                tvFavLawRate.setText(groupCooperate.getSynthesis() + "%");
                tvLawSerStarRate.setText(getString(com.garrerix.iresource.R.string.law_ser_star_num, groupCooperate.getServiceStar()));
                tvSer.setText(TextUtils.isEmpty(groupCooperate.getServiceQuantity()) ? "" : groupCooperate.getServiceQuantity());
            } else {
                mView.findViewById(R.id.layoutGroupLawDd).setVisibility(View.INVISIBLE);
            }
            // 法务信息
            layoutLaw.setVisibility((groupLeader == null && groupCooperate == null) ? View.GONE : View.VISIBLE);
            // 加入甩手信息
            OwnerServer.ClientManager manager = data.getManager();
            AuthInfo authInfo = SerializableSpTools.getAuthInfo();

            // The manager section appears only when the server marks it shown and the user has a
            // non-empty agency id. Inside it, the manager's avatar and name show when a manager
            // exists and accountManagerJoin is 1; otherwise the empty card with the join button
            // shows.
            if (mOwnerServer.isShow()  && !TextUtils.isEmpty(authInfo.getAgency_id())) {
                layoutMa.setVisibility(View.VISIBLE);
                if (manager != null && mOwnerServer.getAccountManagerJoin() == 1) {
                    rivMaAutor = mView.findViewById(R.id.rivMaAutor);
                    tvMaName = mView.findViewById(R.id.tvMaName);
                    ctlEmptyMa.setVisibility(View.GONE);
                    mView.findViewById(R.id.layoutMaServer).setVisibility(View.VISIBLE);
                    String avatar = manager.getAvatar().replaceAll("\\\\", "");
                    // The default user image serves as placeholder and as error image, so a bad
                    // avatar address still shows a face.
                    Glide.with(getMContext()).load(avatar).error(com.garrerix.iresource.R.mipmap.defalut_user).placeholder(com.garrerix.iresource.R.mipmap.defalut_user).into(rivMaAutor);
                    tvMaName.setText(!TextUtils.isEmpty(manager.getUserName()) ? manager.getUserName() : "");
                } else {
                    mView.findViewById(R.id.layoutMaServer).setVisibility(View.GONE);
                    ctlEmptyMa.setVisibility(View.VISIBLE);
                }
            } else {
                layoutMa.setVisibility(View.GONE);
            }
            // The empty-lawyer view is the reverse of the lawyer section: visible only when both
            // the leader and the cooperating lawyer are null.
            if (groupLeader == null && groupCooperate == null){
                lawEmpty.setVisibility(View.VISIBLE);
            }else {
                lawEmpty.setVisibility(View.GONE);
            }

            // 获取进度
            if (!TextUtils.isEmpty(data.getGroupId())) {
                groupIdAll = new ArrayList<>();
                groupIdAll.add(data.getGroupId());
                mvpPresenter.getWorkOrderProgress(groupIdAll);
            } else {
                SavemoneyBean savemoneyBean = new SavemoneyBean();
                WorkOrderProgressDataEntity entity = new WorkOrderProgressDataEntity();
                entity.setProgress(new ArrayList<>());
                entity.setSavemoney(savemoneyBean);
                getWorkOrderProgress(entity);
            }

        } else {
            // With no owner data, the work-order child gets the same empty progress, and the
            // manager and lawyer sections are hidden with the empty state shown.
            SavemoneyBean savemoneyBean = new SavemoneyBean();
            WorkOrderProgressDataEntity entity = new WorkOrderProgressDataEntity();
            entity.setProgress(new ArrayList<>());
            entity.setSavemoney(savemoneyBean);
            getWorkOrderProgress(entity);
            layoutMa.setVisibility(View.GONE);
            lawEmpty.setVisibility(View.VISIBLE);
            layoutLaw.setVisibility(View.GONE);
        }
    }

    /**
     * A ManagerHintEvent reloads only the owner-server data for a signed-in user, which redraws
     * the lawyer and manager cards without reloading banners or types.
     */
    @Subscribe
    public void refreshManager(ManagerHintEvent managerHintEvent) {
        if (mvpPresenter != null) {
            AuthInfo authInfo = SerializableSpTools.getAuthInfo();
            if (SerializableSpTools.isLogin() == true) {
                mvpPresenter.getConsultOwnerServer(authInfo.getId());
            }
        }

    }

    @Override
    public void onSendGroupMsgSuccess(@Nullable Object data, boolean success) {

    }

    /**
     * After a successful manager join or leave, the owner data is fetched again so the manager
     * card shows the new state; a failed result leaves the page as it is.
     */
    @Override
    public void managerJoinGroupResult(boolean result) {
        if (result) {
            if (mvpPresenter != null) {
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                if (SerializableSpTools.isLogin() == true) {
                    mvpPresenter.getConsultOwnerServer(authInfo.getId() + "");
                }
            }
        }

    }

    /**
     * The first list creates LawConsultTypeFragment in layoutConsult, after storing the list in
     * LawKnowCacheUtil; later lists go to the existing child through updateData, so refreshes do
     * not replace the fragment.
     */
    private void showConsultFragment(List<SelectQuestionTypeEntity> beanList) {
        if (consultTypeFragment != null) {
            consultTypeFragment.updateData(beanList);
        } else {
            LawKnowCacheUtil.getInstance().setBeanList(beanList);
            consultTypeFragment = LawConsultTypeFragment.getInstance();
            FragmentManager mFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.layoutConsult, consultTypeFragment);
            transaction.commit();
        }
    }

    /**
     * 进度
     *
     * @param cacheList
     */
    private void showLawConsultTypeFragment(WorkOrderProgressDataEntity cacheList) {
        // Same create-once pattern for the work-order child in layoutWorkOrder: the first call
        // stores the progress in LawKnowCacheUtil and creates the child with the current group
        // ids, and later calls update it with both.
        if (mMyTextWorkFragment != null) {
            List<String> groupIds = groupIdAll == null ? new ArrayList<>() : groupIdAll;
            mMyTextWorkFragment.updateData(cacheList, groupIds);
        } else {
            LawKnowCacheUtil.getInstance().setData(cacheList);
            List<String> groupIds = groupIdAll == null ? new ArrayList<>() : groupIdAll;
            mMyTextWorkFragment = MyTextWorkFragment.getInstance(groupIds);
            FragmentManager mFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            transaction.replace(R.id.layoutWorkOrder, mMyTextWorkFragment);
            transaction.commit();
        }
    }

    /**
     * Same pattern for the text-service child in layoutTxtService, with the list stored in
     * LawKnowCacheUtil before the child is created.
     */
    private void showTxtServiceFragment(List<TextServiceTypeEntity> list) {
        if (selectTextServiceFragment != null) {
            selectTextServiceFragment.updateData(list);
        } else {
            LawKnowCacheUtil.getInstance().setDataList(list);
            FragmentManager mFragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            selectTextServiceFragment = SelectTextServiceFragment.getInstance();
            transaction.replace(R.id.layoutTxtService, selectTextServiceFragment);
            transaction.commit();
        }

    }

    /**
     * Sends a manager join request for a signed-in user, with state true sent as 1 and false as 2;
     * the answer arrives in managerJoinGroupResult.
     */
    void joinManagerGroup(boolean state, View view) {
        AuthInfo authInfo = SerializableSpTools.getAuthInfo();
        if (SerializableSpTools.isLogin() == true) {
            if (mvpPresenter != null) {
                Map<String, RequestBody> paramsOne = IMHttpUtils.managerJoinGroup(authInfo.getId(), state ? 1 : 2);
                mvpPresenter.managerJoinGroup(paramsOne);
            }
        }
    }


    /**
     * Shows a centred confirmation popup with the join or leave message; the join variant adds a
     * red 12sp remark. Touching outside neither closes nor passes through, so the user must press
     * a button, and the buttons are handled by CustomMessageClickHandler, which gets this
     * fragment, 0 and isJoin.
     */
    private void managerEvent(boolean isJoin) {
        CustomMessagePopup messagePopup = new CustomMessagePopup(getMContext(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "提示", getString(isJoin ? com.garrerix.iresource.R.string.law_open_ma : com.garrerix.iresource.R.string.law_close_ma));
        if (isJoin) {
            messagePopup.setHintEnable(true);
            messagePopup.setHintColor(com.dalrivia.module.ibase.R.color.c_red_EB424C);
            messagePopup.setHintFontSize(12);
            messagePopup.setHintContent(getString(com.garrerix.iresource.R.string.law_open_ma_remark));
        }
        messagePopup.setPopupGravity(Gravity.CENTER);
        messagePopup.setContentFontSize(16);
        messagePopup.setOutSideTouchable(false);
        messagePopup.setOutSideDismiss(false);
        messagePopup.setCustomMessageClick(new CustomMessageClickHandler(this, 0, isJoin));
        messagePopup.showPopupWindow();
    }
}
