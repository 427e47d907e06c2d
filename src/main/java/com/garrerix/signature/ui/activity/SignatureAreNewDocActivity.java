/*
 * Drives a document-signing screen in one of two modes chosen by the isSign extra: laying out
 * signing areas for participants before a task is sent, or signing an existing contract.
 * beforeSetView reads the extras, and initView wires the buttons and asks the presenter for the
 * first page batch or for the contract details. The presenter answers through the MvpView
 * callbacks, which feed pages and seals into SealBasePage. SealBasePage calls back through
 * SealCanvasListener to validate a commit (checkCommit) and to request further pages
 * (loadMoreData). A commit flows from onCommit through checkCommit, confirmPop and
 * confirmAndSubmit to the presenter, whose result callbacks close the screen.
 */
package com.garrerix.signature.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;

import com.aries.ui.view.radius.RadiusFrameLayout;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.google.gson.Gson;
import com.garrerix.entity.TaskDetailsEntity;
import com.garrerix.entity.signature.SignatureAre;
import com.garrerix.entity.signature.SignatureJoiner;
import com.garrerix.signature.R;
import com.garrerix.signature.SignatureHttpUtils;
import com.garrerix.signature.contract.SignatureNewAreDocContract;
import com.garrerix.signature.presenter.SignatureNewAreDocPresenter;
import com.garrerix.signature.view.JoinerListPopup;
import com.garrerix.signature.view.SignatureAreSignPopup;
import com.garrerix.signature.view.dragView.SealBasePage;
import com.garrerix.signature.view.dragView.SealInfo;
import com.garrerix.signature.view.dragView.SealType;
import com.garrerix.signature.view.dragView.scrollview.SealCanvasListener;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.entity.ContractPageBean;
import com.belratro.common.entity.SignAreLocal;
import com.belratro.common.entity.SignatureType;
import com.belratro.common.event.FinishSelectEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;

import es.dmoral.toasty.Toasty;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

public class SignatureAreNewDocActivity extends BaseMvpActivity<SignatureNewAreDocPresenter> implements SignatureNewAreDocContract.MvpView, SealCanvasListener {
    private static final String TAG = "SignatureAreNewDocActivity";
    private String mTaskName;
    private String mFileName;
    private String mFileUrl;
    private  String mSelectDate;
    private String mFileSize;
    private String mRealName;
    /**
     * Page total from the extras, forwarded unchanged with every getSignAreFile request.
     */
    private int mTotal;
    /**
     * Passed to getContractDetail and setPageData; when true, seals dragged in from the signing
     * popup are created with freedom switched off.
     */
    private boolean mIsSignAre;

    private SignatureAreSignPopup mSignPopup;
    private JoinerListPopup mJoinerListPopup;
    private RadiusLinearLayout mLayoutAre;
    private TextView mTvCurName;
    private FrameLayout mLayoutCommit;
    private RadiusFrameLayout rflJoiner;
    private LoadingLayout mLoadingLayout;
    private SealBasePage sealBasePage;//填充pdf的view
    /**
     * Cached popup height; 0 means it has not been measured yet, so showPopup measures it on first
     * use.
     */
    private int popupHeight = 0;
    /**
     * Replaced by the serialized list from the extras when one is present; getJoinerResult only
     * fills it while it is still empty.
     */
    private List<SignatureJoiner> mJoiner = new ArrayList<>();//参与者
    /**
     * Participant whose name, type and phone are stamped onto each newly added seal; while null,
     * the area buttons add nothing.
     */
    private SignatureJoiner mCurJoiner;

    private boolean isSign = false;
    private String contractId;
    private String joinerType;
    //第一次传的（分割文件）下一次传的（分割后新的文件）
    private String mFilePage = "1-5";
    //文件总页数
    private int mFileTotalPage = 0;
    /**
     * Set when loadMoreData starts a request and cleared when page data arrives, so repeated
     * scroll callbacks fetch one batch at a time.
     */
    private boolean isLoadingData = false;

    @Override
    public void beforeSetView() {
        super.beforeSetView();
        // Both checks are needed because an intent can carry no extras bundle at all.
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            isSign = bundle.getBoolean("isSign", false);
            // Signing mode needs only the contract identity, while layout mode needs the task and
            // file details used later to build the upload body.
            if (isSign) {
                contractId = getIntent().getExtras().getString("contractId", "");
                joinerType = getIntent().getExtras().getString("companyType", "person");
                mRealName = getIntent().getExtras().getString("realName", "");
                mIsSignAre = getIntent().getExtras().getBoolean("isSignAre",false);
            } else {
                mTaskName = bundle.getString("style", "");
                mRealName = bundle.getString("realName", "");
                mSelectDate = bundle.getString("closeDate", ""); // 选填的 不选是""
                mFileName = bundle.getString("fileName", "");
                mFileUrl = bundle.getString("fileUrl", "");
                mTotal = bundle.getInt("total", 0);
                mFileSize = bundle.getString("fileSize", "");
                // Without a joiner extra the empty default list stays in place, so the participant
                // picker is never built.
                if (bundle.containsKey("joiner") && bundle.getSerializable("joiner") != null) {
                    mJoiner = (List<SignatureJoiner>) getIntent().getExtras().getSerializable("joiner");
                }
            }
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_signature_are_doc_new;
    }

    @Override
    @RequiresApi
    public void initView(Bundle saveInstanceState) {
        sealBasePage = (SealBasePage) findViewById(R.id.sbpSeal);
        // Layout mode shows the area tools and participant bar; signing mode hides them and shows
        // the commit bar instead.
        findViewById(R.id.signAlertRang).setVisibility(isSign ? View.GONE : View.VISIBLE);
        mTvCurName = (TextView) findViewById(R.id.tvCurName);
        findViewById(R.id.layoutJoiner).setVisibility(isSign ?View.GONE:View.VISIBLE);
        rflJoiner = (RadiusFrameLayout) findViewById(R.id.rflJoiner);
        mLoadingLayout = (LoadingLayout) findViewById(R.id.loadingLayout);
        mLoadingLayout.setStatus(LoadingLayout.LOADING);
        mLayoutAre = (RadiusLinearLayout) findViewById(R.id.layoutAre);
        mLayoutCommit = (FrameLayout) findViewById(R.id.fl_commit);
        mLayoutAre.setVisibility(isSign ? View.GONE : View.VISIBLE);
        mLayoutCommit.setVisibility(isSign ? View.VISIBLE : View.GONE);

        findViewById(R.id.rtvAre).setOnClickListener(clickListener);//落款区
        findViewById(R.id.rtvGap).setOnClickListener(clickListener);//骑缝章
        findViewById(R.id.rtvDate).setOnClickListener(clickListener);//日期控件
        findViewById(R.id.tv_add_signature).setOnClickListener(new View.OnClickListener() {//签名
            @Override
            public void onClick(View v) {
               // mSignPopup exists only after signDetail has run initSealPop, so a tap before the
               // contract details arrive does nothing; the date option is hidden while the gap
               // layout is showing.
               if (mSignPopup!=null){
                   mSignPopup.setDateVisibily(!sealBasePage.isShowGpaLayout());
                   mSignPopup.showPopupWindow();
               }
            }
        });
        rflJoiner.setOnClickListener(new NoDoubleClickListener() {//参与者
            @Override
            public void onNoDoubleClick(View v) {
                showPopup();
            }
        });
        findViewById(R.id.rtv_commit).setOnClickListener(new DebouncingOnClickListener() {//提交
            @Override
            public void doClick(View v) {
                sealBasePage.onCommit();
            }
        });
        //画布监听
        sealBasePage.setSealCanvasListener(this);

        // Layout mode requests the first batch "1-5" straight away; signing mode first fetches the
        // contract details, and signDetail then requests the pages.
        if (!isSign){
            initSpinnerUser();
            mvpPresenter.getSignAreFile(mFileUrl, mFilePage, mTotal);
        }else {
            if (mvpPresenter != null)
                mvpPresenter.getContractDetail(contractId, joinerType, mRealName,mIsSignAre);
        }
    }

    NoDoubleClickListener clickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            int vId = v.getId();
            // Every seal is attributed to a participant, so with no current participant the area
            // buttons are ignored.
            if (null == mCurJoiner) {
                return;
            }
            // Each area starts with the coordinate strings "0.50"/"0.50" and page 0; the branches
            // below only change its type and flags.
            SealInfo sealInfo = new SealInfo("0.50", "0.50", 0, SealType.areName, getSignatureName(mCurJoiner), mCurJoiner.getJoinType(), mCurJoiner.getJoinPhone());
            if (vId == R.id.rtvAre) {//落款区
                sealInfo.setType(SealType.areName);
                sealInfo.setAreSeal(true);
                sealInfo.setSign(false);
                sealBasePage.onAddSeal(sealInfo);
            } else if (vId == R.id.rtvGap) {//骑缝章
                // A gap seal needs at least two pages; mFileTotalPage stays 0 until the first
                // batch arrives, so the seal is also refused before loading finishes.
                if (mFileTotalPage < 2) {
                    Toasty.normal(SignatureAreNewDocActivity.this, "文件页数为1页，不支持签署骑缝章", Toast.LENGTH_SHORT).show();
                    return;
                }
                sealInfo.setType(SealType.areGap);
                sealInfo.setAreSeal(true);
                sealInfo.setSign(false);
                sealBasePage.onAddSeal(sealInfo);
            } else if (vId == R.id.rtvDate) {//日期控件
                sealInfo.setType(SealType.areDate);
                sealInfo.setAreSeal(true);
                sealInfo.setSign(false);
                sealBasePage.onAddSeal(sealInfo);
            }
        }
    };

    //拼接日期
    private View createData(String date) {
        // Reuses the dateSign view from the layout as a render source; the presenter draws it into
        // a date signature image.
        TextView tvTime =findViewById(R.id.dateSign);
        tvTime.setText(TextUtils.isEmpty(date) ? "" : date);
        return tvTime;
    }

    //滑动窗口高度
    private int getPopHeight() {
        // Height from the top of the participant bar to the bottom of the parent, minus 45dp; for
        // example, a parent of 1800px with the bar at y=600 and a density of 3 gives
        // 1800-600-135=1065px.
        int popHeight = findViewById(R.id.parent_view).getHeight();
        int[] localTion = new int[2];
        findViewById(R.id.layoutJoiner).getLocationInWindow(localTion);
        popHeight -= localTion[1];
        return popHeight - ScreenUtils.instance(this).dip2px(45);
    }

    private String getSignatureName(SignatureJoiner joiner) {
        if (null == joiner) {
            return "";
        }
        // Join type 1 shows the joiner's own name; any other type shows the main name.
        if (joiner.getJoinType() == 1) {
            return joiner.getJoinName();
        }
        return joiner.getMainName();
    }

    //判断可选参与者有没有设置重置
    private List<SignatureJoiner> isPointAllJoiner(List<SealInfo> signAres) {
        // Works on a copy so mJoiner is left intact; a joiner is dropped once any seal's join_name
        // contains its display name, so with joiners A and B and seals only for A, the result is
        // [B].
        List<SignatureJoiner> newList = new ArrayList<>(mJoiner);
        if (null != mJoiner) {
            for (Iterator<SignatureJoiner> it = newList.iterator(); it.hasNext(); ) {
                SignatureJoiner joiner = it.next();
                String joinerName = joiner.getJoinType() == 1 ? joiner.getJoinName() : joiner.getMainName();
                for (int i = signAres.size() - 1; i >= 0; i--) {
                    if (signAres.get(i).getJoin_name().contains(joinerName)) {
                        it.remove();
                        break;
                    }
                }
            }
        }
        return newList;
    }

    //人选择器
    private void initSpinnerUser() {
        // With no participants, both mCurJoiner and mJoinerListPopup stay null, which disables the
        // area buttons and showPopup.
        if (null != mJoiner && mJoiner.size() > 0) {
            // The first participant is preselected so areas can be placed without opening the
            // picker.
            mCurJoiner = mJoiner.get(0);
            mTvCurName.setText(getSignatureName(mCurJoiner));
            mJoinerListPopup = new JoinerListPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            //透明背景
            mJoinerListPopup.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.c_00000000));
            mJoinerListPopup.setOutSideTouchable(true);
            mJoinerListPopup.setOutSideDismiss(true);
            mJoinerListPopup.setJoinerItemCLick(new JoinerListPopup.JoinerItemCLick() {
                @Override
                public void itemClick(SignatureJoiner data, int p) {
                    mCurJoiner = data;
                    mTvCurName.setText(getSignatureName(mCurJoiner));
                    if (null != mJoinerListPopup) {
                        mJoinerListPopup.dismiss();
                    }
                }

                @Override
                public void dismiss() {
                }
            });
            mJoinerListPopup.setData(mJoiner, true);
        }
    }

    @Override
    public void getJoinerResult(List<SignatureJoiner> joiners) {
        if (null == mJoiner) {
            mJoiner = new ArrayList<>();
        }
        // Only an empty list is filled, and only with the first returned joiner, which also
        // becomes the current participant.
        if (joiners.size() > 0 && mJoiner.size() == 0) {
            mJoiner.add(joiners.get(0));
            mCurJoiner = mJoiner.get(0);
        }
    }

    @Override
    public void setSignAreFile(List<ContractPageBean> biBeans, int pageCount) {
        isLoadingData = false;
        // The total page count is kept from the first non-zero report; later batches never
        // overwrite it.
        if (mFileTotalPage == 0 && pageCount != 0) {
            mFileTotalPage = pageCount;
        }
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        // Layout-mode pages come with no existing seals, so an empty seal list is passed.
        sealBasePage.setPageData(isSign, mIsSignAre, biBeans, new ArrayList<SealInfo>(),pageCount);
    }

    @Override
    public void setSignAreFileNew(List<ContractPageBean> files, List<SealInfo> signAreList, int pageCount) {
        isLoadingData = false;
        if (mFileTotalPage == 0 && pageCount != 0) {
            mFileTotalPage = pageCount;
        }
        mLoadingLayout.setStatus(LoadingLayout.SUCCESS);
        // Signing mode supplies the areas already defined on the contract, which SealBasePage
        // draws alongside the pages.
        sealBasePage.setPageData(isSign, mIsSignAre, files, signAreList, pageCount);
    }

    @Override
    public void createSignAreParamsResult(String param) {
        // The participants are sent as JSON next to the area payload in param; a null list becomes
        // an empty string.
        String joinStr = mJoiner != null ? new Gson().toJson(mJoiner) : "";
        Map<String, RequestBody> body = SignatureHttpUtils.createAreTask(mTaskName, mSelectDate, joinStr, mFileName, mFileUrl,
                mFileSize, mRealName, "1", param, mFileTotalPage);
        mvpPresenter.onSendSign(body);
    }

    //选择参与者窗口
    public void showPopup() {
        if (null != mJoinerListPopup) {
            // Measured lazily because the view positions are only valid after layout.
            if (popupHeight == 0)
                popupHeight = getPopHeight();
            mJoinerListPopup.setHeight(popupHeight);
            mJoinerListPopup.showPopupWindow(findViewById(R.id.layoutJoiner));
        }
    }

    @Override
    public void checkCommit(List<SealInfo> signAres, boolean check) {
        // A false check means SealBasePage rejected the commit; an empty list gets a "nothing
        // signed" message, otherwise the first seal chooses between the gap message and a
        // page-specific one.
        if (!check) {
            if (signAres.size() == 0) {
                ToastUtils.showShort(getString(com.garrerix.iresource.R.string.seal_no_sign));
            } else {
                SealInfo sealInfo = signAres.get(0);
                String alert = (sealInfo.getType() == SealType.areSignGap) ?
                        getString(com.garrerix.iresource.R.string.seal_no_gap) : getString(com.garrerix.iresource.R.string.seal_no_sign_page, sealInfo.getPage());
                ToastUtils.showShort(alert);
            }
        } else { //通过检测
            if (isSign) {
                List<SignatureAre> signAreSet = new ArrayList<>();
                // The code starts at "1", and a seal type outside the five below keeps the code of
                // the previous seal; for example, sealTemp maps to "2" and sealGapHand to "5".
                String type = "1";
                for (SealInfo sign : signAres) {
                    SealType sealType = sign.getType();
                    // 签署类型：1手写，2电子印章，3日期，4骑缝电子印章，5骑缝手写签名
                    if (sealType == SealType.sealDate) {
                        type = "3";
                    } else if (sealType == SealType.sealTemp) {
                        type = "2";
                    } else if (sealType == SealType.sealGapTemp) {
                        type = "4";
                    } else if (sealType == SealType.sealHand) {
                        type = "1";
                    } else if (sealType == SealType.sealGapHand) {
                        type = "5";
                    }
                    SignatureAre signAre = new SignatureAre(sign.getAbscissa_x(), sign.getOrdinate_y(), sign.getPage(),
                            type, sign.getJoin_name(), sign.getJoin_type(), sign.getJoin_phone());
                    signAre.setPath(sign.getPath());
                    //打印签名后的坐标信息
                    LoggerUtil.i(TAG, "签署信息 ：：ox" + signAre.getAbscissa_x() + ",oy = " + signAre.getOrdinate_y() +
                            ",page = " + signAre.getPage() + ",path = " + signAre.getPath() + ",type = " + signAre.getType() +
                            ",name = " + signAre.getJoin_name());

                    signAreSet.add(signAre);
                }
                confirmPop(signAreSet, true);
            } else {
                // Layout mode requires every participant to own at least one area, and names the
                // first one that has none.
                List<SignatureJoiner> notPointAll = isPointAllJoiner(signAres);
                if (notPointAll.size() > 0) {
                    String joinerName = notPointAll.get(0).getJoinType() == 1 ? notPointAll.get(0).getJoinName() : notPointAll.get(0).getMainName();
                    Toasty.normal(SignatureAreNewDocActivity.this, joinerName + "还未设置签署区域", Toast.LENGTH_SHORT).show();
                    return;
                }

                List<SignatureAre> signAreSet = new ArrayList<>();
                // Area types map to the names "name", "date" and "place"; any other type keeps the
                // value from the previous seal, or "1" for the first.
                String type = "1";
                for (SealInfo sign : signAres) {
                    SealType sealType = sign.getType();
                    if (sealType == SealType.areName) {
                        type = "name";
                    } else if (sealType == SealType.areDate) {
                        type = "date";
                    } else if (sealType == SealType.areGap) {
                        type = "place";
                    }
                    SignatureAre signAre = new SignatureAre(sign.getAbscissa_x(), sign.getOrdinate_y(),
                            sign.getPage(), type, sign.getJoin_name(), sign.getJoin_type(), sign.getJoin_phone());
                    signAre.setPath(sign.getPath());

                    signAreSet.add(signAre);

                    //打印签名后的坐标信息
                    LoggerUtil.i(TAG, "签署信息 ：：ox" + signAre.getAbscissa_x() + ",oy = " + signAre.getOrdinate_y() +
                            ",page = " + signAre.getPage() + ",path = " + signAre.getPath() + ",type = " + signAre.getType() +
                            ",name = " + signAre.getJoin_name());
                }

                confirmPop(signAreSet, false);
            }
        }
    }

    /**
     * The isSign parameter carries the mode into the confirm callback, so confirmAndSubmit picks
     * the matching presenter call.
     */
    private void confirmPop(List<SignatureAre> signAreSet, boolean isSign) {
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "确认提交?");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setCustomMessageClick(v -> {
            confirmAndSubmit(isSign, signAreSet,v);
        });
        customMessagePopup.setCustomMessageCancelClick(() -> {
            customMessagePopup.dismiss();
        });
        customMessagePopup.showPopupWindow();
    }

    /**
     * Signing mode posts the signatures with the contract identity; layout mode builds a multipart
     * body holding the areas JSON and the participants JSON.
     */
    public void confirmAndSubmit(boolean isSign, List<SignatureAre> signAreSet ,View v){
        if (mvpPresenter != null) {
            if (isSign) {
                mvpPresenter.contractSign(signAreSet, contractId,joinerType,mRealName);
            } else {
                String joinStr = signAreSet != null ? new Gson().toJson(signAreSet) : "";
                String joinStr2 = mJoiner != null ? new Gson().toJson(mJoiner) : "";
                Map<String, RequestBody> body = SignatureHttpUtils.createAreTask(mTaskName, mSelectDate, joinStr2, mFileName, mFileUrl,
                        mFileSize, mRealName, "1", joinStr, mFileTotalPage);
                mvpPresenter.onSendSign(body);
            }
        }
    }


    private void initSealPop(TaskDetailsEntity taskDetailsEntity) {
        mSignPopup = new SignatureAreSignPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, this);
        mSignPopup.setOutSideTouchable(true);
        mSignPopup.setOutSideDismiss(true);
        mSignPopup.setPopupGravity(Gravity.BOTTOM);
        mSignPopup.setSignType(taskDetailsEntity.getSeal());
        // A seal value that is neither empty nor "1" preloads one template seal entry, built from
        // sealUrl or from an empty path when no URL is given.
        if (!TextUtils.isEmpty(taskDetailsEntity.getSeal())&&!"1".equals(taskDetailsEntity.getSeal())){
            List<SignAreLocal> signAreLocals=new ArrayList<>();
            SignAreLocal signAreLocal;
            signAreLocal = new SignAreLocal(TextUtils.isEmpty(taskDetailsEntity.getSealUrl()) ? "" : "https://signature-files.example/"+taskDetailsEntity.getSealUrl(), SignatureType.template.name());
            signAreLocal.setSign(true);
            signAreLocals.add(signAreLocal);
            mSignPopup.setData(signAreLocals,true);
        }
        mSignPopup.setPressItemCLick(new SignatureAreSignPopup.SignItemCLick() {
            @Override
            public void itemPressClick(SignAreLocal signAreLocal, float ox, float oy, int w, int h, int angle) {
                // Seals need both the total page count and at least one loaded page before they
                // can be placed.
                if (mFileTotalPage == 0 || sealBasePage.pageCount() == 0) {
                    ToastUtils.showShort("合同加载失败，不能请退出重试");
                    return;
                }

                SignAreLocal areLocal = null;
                try {
                    // Cloning keeps the popup's own entry unchanged when the copy is marked as
                    // signed and placed; if cloning fails, nothing is added.
                    areLocal = (SignAreLocal) signAreLocal.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }

                if (areLocal != null){
                    areLocal.setSign(true);

                    SealType type=null;
                    // The local type name picks the seal type; any other name leaves type null and
                    // no seal is added.
                    if (areLocal.getType().equals(SignatureType.template.name())){
                        type= SealType.sealTemp;
                    } else if (areLocal.getType().equals(SignatureType.hand.name())){
                        type= SealType.sealHand;
                    } else if (areLocal.getType().equals(SignatureType.date.name())){
                        type= SealType.sealDate;
                    }

                    if (type!=null){
                        //拖拽签名拖拽的签名或者日期
                        SealInfo sealInfo = new SealInfo("0.5","0.5",0, type, getSignatureName(mCurJoiner), mCurJoiner.getJoinType(), mCurJoiner.getJoinPhone());
                        sealInfo.setSign(true);
                        sealInfo.setBitmap(areLocal.getBitmap());
                        sealInfo.setPath(areLocal.getSignUrl());
                        sealInfo.setAreSeal(false);
                        // Contracts with predefined areas get non-free seals; other contracts
                        // allow free placement.
                        sealInfo.setFreedom(mIsSignAre ?false:true);
                        sealBasePage.onAddSeal(sealInfo);
                    }
                }
            }

            @Override
            public void addSign() {
                // Request code 1001 routes the handwriting pad result to onActivityResult.
                JumpUtil.Companion.jumpTo(SignatureAreNewDocActivity.this, "/module_signature/pad/activity", 1001);
            }

            @Override
            public void createTimeSign() {
                mvpPresenter.createDateSignLocal(SignatureAreNewDocActivity.this,createData(taskDetailsEntity.getDatevalue()), SignatureType.date.name(),taskDetailsEntity.getDatevalue());
            }

        });

        // A date signature is generated up front as well, and its result reaches the popup through
        // createDatePath.
        mvpPresenter.createDateSignLocal(this, createData(taskDetailsEntity.getDatevalue()), SignatureType.date.name(),taskDetailsEntity.getDatevalue());
    }

    @Override
    public void setTitleBar() {
        // In layout mode the right title action commits, like the commit button; in signing mode
        // it opens the task details with the contract id, type and name.
        titleBar.y(getString(isSign ? com.garrerix.iresource.R.string.signature_sign_title : com.garrerix.iresource.R.string.signature_are_title));
        if (!isSign) {
            titleBar.r(getString(com.garrerix.iresource.R.string.signature_option_commit));
            titleBar.s(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC));
            titleBar.p(new NoDoubleClickListener() {//提交
                @Override
                public void onNoDoubleClick(View v) {
                    sealBasePage.onCommit();
                }
            });
        } else {
            titleBar.t(com.garrerix.iresource.R.mipmap.signature_info);
            titleBar.p(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("contractId", contractId);
                    bundle.putString("type", joinerType);
                    bundle.putString("name", mRealName);
                    JumpUtil.Companion.jumpTo("/module_signature/taskDetails", bundle);
                }
            });
        }
    }

    @Override
    public void signDetail(TaskDetailsEntity entity, boolean isSetting) {
        // A missing entity or an isSetting of false closes the screen without loading pages.
        if (entity == null || !isSetting) {
            finish();
            return;
        }
        // Pages are requested only after the details arrive, starting from mFilePage, which is
        // "1-5" unless loadMoreData has already advanced it.
        if (isSign) {
            mvpPresenter.getSignFile(contractId, mFilePage, joinerType, mRealName);
        } else {
            mvpPresenter.getSignAreFile(mFileUrl, mFilePage, mTotal);
        }
        initSealPop(entity);
    }

    @Override
    public void signContractResult(boolean result, String message) {
        // On success the result is marked OK and the screen closes; on failure the message is
        // shown and the screen stays open for a retry.
        if (result) {
            Toasty.normal(this,message,Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK, new Intent());
            finish();
        } else {
            Toasty.normal(this,message,Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void sendSignResult(boolean result){
        if (result){
            // Posts FinishSelectEvent for subscribed screens, then opens the send result screen
            // with state 0; a failed send leaves the screen unchanged.
            EventBus.getDefault().post(new FinishSelectEvent());
            JumpUtil.Companion.jumpTo(this, "/module_signature/send_sign",
                    new BundleBuilder().putInt("state", 0).create(), 1001);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The pad returns its image path in signaturePath, which becomes a new handwriting entry
        // in the signing popup.
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            if (null!=data){
                String url = data.getStringExtra("signaturePath");
                if (mSignPopup != null && !TextUtils.isEmpty(url)) {
                    LoggerUtil.i(TAG,"onActivityResult  url = "+url);
                    final SignAreLocal signAreLocal = new SignAreLocal(TextUtils.isEmpty(url) ? "" : url, SignatureType.hand.name());
                    mSignPopup.addData(signAreLocal);
                }
            }
        }
    }

    @Override
    public SignatureNewAreDocPresenter createPresenter() {
        return new SignatureNewAreDocPresenter(this);
    }

    @Override
    public void onDrawStar() {
        showLoading();
    }

    @Override
    public void onDrawStop() {
        // Hides the loading view 1500 ms after drawing stops.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                hide();
            }
        };
        handler.postDelayed(runnable, 1500);
    }

    @Override
    public void loadMoreData() {
        if (!isLoadingData){
            isLoadingData =true;
            // The next batch starts after the pages already held and spans five pages; with 5
            // pages loaded, index is 6 and mFilePage becomes "6-10".
            int index = sealBasePage.getDocPageData().size() + 1;
            mFilePage = index + "-" + (index + 4);
            if (isSign) {
                mvpPresenter.getSignFile(contractId, mFilePage, joinerType, mRealName);
            } else {
                mvpPresenter.getSignAreFile(mFileUrl, mFilePage, mTotal);
            }
        }
    }

    @Override
    public void createAreSignLocal(SignAreLocal bitmap) {
    }

    @Override
    public void createDatePath(SignAreLocal signAreLocal) {
        // Receives the date signature rendered by createDateSignLocal and lists it in the signing
        // popup.
        mSignPopup.addData(signAreLocal);
    }

    @Override
    public void createAreSignLocal(SignAreLocal bitmap, float[] joinWH, SignatureAre signAre) {
        // Copies the area's signTag and type onto the generated local signature.
        bitmap.setSignTag(signAre.getSignTag());
        bitmap.setType(signAre.getType());
    }
}
