/*
 * Shows a contract's pages and lets the user either place named, date and gap areas for each
 * joiner (when isSign is false) or place their own seals and submit them (when isSign is true).
 * beforeSetView reads the intent extras into the mode flags, the contract ids and commitEntity,
 * and initView then uses those values to set view visibility and send the first presenter request,
 * so beforeSetView has to run first. The presenter answers through the MvpView callbacks:
 * onDocumentLoaded passes pages to sealPage, showJoiners fills the joiner list, and
 * onSignPopupRequested builds the sign popup. sealPage calls back through SealCanvasListener:
 * loadMoreData asks for pages, and checkCommit turns placed seals into SignatureAre lists that
 * submitSignatures sends after the user confirms. When the switch card flips, useContractId,
 * docPageCount and the sealPage collections are reset together.
 */
package com.jalriren.company.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.internal.DebouncingOnClickListener;

import com.aries.ui.util.ResourceUtil;
import com.aries.ui.view.radius.RadiusFrameLayout;
import com.aries.ui.view.radius.RadiusLinearLayout;
import com.aries.ui.view.tab.SlidingTabLayout;
import com.blankj.utilcode.util.ToastUtils;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.google.gson.Gson;
import com.jalriren.company.R;
import com.jalriren.company.convenant.SignatureNewAreDocContract;
import com.jalriren.company.presenter.SignatureNewAreDocPresenter;
import com.jalriren.company.view.dragView.SealBasePage;
import com.jalriren.company.view.dragView.SealInfo;
import com.jalriren.company.view.dragView.SealType;
import com.jalriren.company.view.dragView.scrollview.SealCanvasListener;
import com.jalriren.company.view.signature.JoinerListPopup;
import com.jalriren.company.view.signature.SignatureAreSignPopup;
import com.garrerix.entity.company.NewSignCompanyCommitEntity;
import com.garrerix.entity.signature.SignNewParams;
import com.garrerix.entity.signature.SignatureAre;
import com.garrerix.entity.signature.SignatureJoiner;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.base.ygdoc.ContractTask;
import com.belratro.common.entity.SignAreLocal;
import com.belratro.common.entity.SignatureType;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.widget.LoadingLayout;
import com.belratro.common.widget.signature.SwitchCardView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public class SignatureDocActivity extends BaseMvpActivity implements SignatureNewAreDocContract.MvpView, SealCanvasListener {
    /**
     * Shows the display name of selectedJoiner and is updated wherever selectedJoiner changes.
     */
    public TextView curNameView;
    /**
     * Created in showJoiners only when the joiner list is non-empty; while it is null, taps on
     * joinerLayout do nothing.
     */
    public JoinerListPopup joinerPopup;
    /**
     * Created by showSignPopup and null until the presenter asks for it, so the add-signature
     * button and onActivityResult both check it first.
     */
    public SignatureAreSignPopup signPopup;

    /**
     * Popup height in pixels, worked out on the first tap on the joiner layout and cached; 0 means
     * it has not been worked out yet.
     */
    public int joinerPopupHeight = 0;

    /**
     * Holds the loaded pages and placed seals, and calls this activity back as its
     * SealCanvasListener.
     */
    public SealBasePage sealPage;

    /**
     * Read from the intent only in sign mode. cancelContractId is filled later from the loaded
     * ContractTask, and useContractId chooses which of the two ids each request sends.
     */
    public String contractId;
    public String cancelContractId;
    /**
     * Selects sign mode (true) or area-setup mode (false); most visibility choices in initView and
     * the branches in checkCommit and loadMoreData depend on it.
     */
    public boolean isCompanySign;
    public boolean isSign = false;
    public boolean isPreView = false;
    public String userId;
    /**
     * Defaults to the first joiner given to showJoiners. The seal-creating listeners read its join
     * type and phone.
     */
    public SignatureJoiner selectedJoiner;
    /**
     * Final so that every listener sees the same list; showJoiners clears it and refills it in
     * place.
     */
    public final ArrayList<SignatureJoiner> joiners = new ArrayList<>();
    public boolean isSignAre;
    /**
     * Read from the intent extras and sent only with createContractSendRequest.
     */
    public String reason;

    /**
     * Set only by the first load of the current contract that reports a non-zero size. While it
     * is 0, gap seals are refused and the "all pages viewed" checks pass.
     */
    public int docPageCount = 0;
    /**
     * Set by loadMoreData and cleared only in onDocumentLoaded, so at most one page request is in
     * flight at a time.
     */
    public boolean isLoadingMore = false;

    /**
     * Supplies the sealName values in createTimeSign, each one a decimal string between 0 and
     * 9999998.
     */
    public final Random random = new Random();
    public LoadingLayout loadingLayout;
    public RadiusFrameLayout joinerLayout;
    public RadiusLinearLayout areLayout;
    public FrameLayout commitLayout;
    /**
     * Create-mode parameters from the "createTaskParams" extra; beforeSetView does not read it in
     * sign mode.
     */
    public NewSignCompanyCommitEntity commitEntity;
    // true: load contractId, false: load cancelContractId
    public boolean useContractId = true;
    /**
     * Lets onDocumentLoaded reveal the switch card once, on the first load whose task has a cancel
     * contract id.
     */
    public boolean switchShown = true;

    public SwitchCardView switchCard;

    /**
     * Last non-null task passed to onDocumentLoaded; the title-bar info action reads its status
     * and contract id.
     */
    public ContractTask contractTask;

    /**
     * Attaches this activity as the presenter's view before returning it; the rest of the class
     * casts mvpPresenter to SignatureNewAreDocPresenter.
     */
    @Override
    public BasePresenter createPresenter() {
        BasePresenter<SignatureNewAreDocContract.MvpView, SignatureNewAreDocContract.MvpStores> sumbitPresenter = new SignatureNewAreDocPresenter();
        List<String> urls = new ArrayList<>();
        sumbitPresenter.attachView(this);
        return sumbitPresenter;
    }

    @Override
    public int getLayout() {
        return R.layout.activity_signature_doc_page;
    }


    /**
     * Reads the mode flags, with false or an empty string as the default. In sign mode it also
     * reads the contract id, userId and company flag, and isSignAre defaults to true. Without
     * extras every flag keeps its default and commitEntity stays null, so initView shows the
     * parameter-error toast.
     */
    @Override
    public void beforeSetView() {
        super.beforeSetView();
        if (getIntent() != null && getIntent().getExtras() != null) {
            isSign = getIntent().getExtras().getBoolean("isSign",false);
            isPreView = getIntent().getExtras().getBoolean("isPreView",false);
            reason =  getIntent().getExtras().getString("reason","");
            // Only one branch runs: sign mode leaves commitEntity unset, and create mode leaves
            // contractId and userId unset.
            if (isSign)
            {
                contractId = getIntent().getExtras().getString("contractId", "");
                isCompanySign = getIntent().getExtras().getBoolean("is_companySign", false);
                userId = getIntent().getExtras().getString("userId", "");
                isSignAre = getIntent().getExtras().getBoolean("isSignAre", true);
            }
            else
                commitEntity = (NewSignCompanyCommitEntity) getIntent().getExtras().getSerializable("createTaskParams");
        }
    }

    /**
     * Visibility follows the mode. For example, with isSign true and isPreView false, the joiner
     * and area layouts and the date hint are gone, and the sign and commit layouts are shown. With
     * isSign false, the joiner and area buttons are shown and the commit layout is gone.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        SlidingTabLayout slidingTab = findViewById(R.id.stl_tab);
        sealPage = findViewById(R.id.sbpCpySeal);
        switchCard = findViewById(R.id.image_switch);
        TextView dateSignText = findViewById(R.id.signAlertRang);
        dateSignText.setVisibility(isSign ? View.GONE : View.VISIBLE);
        curNameView = findViewById(R.id.tvCurName);
        findViewById(R.id.layoutJoiner).setVisibility(isPreView || isSign ? View.GONE : View.VISIBLE);
        findViewById(R.id.signLayout).setVisibility(isPreView ? View.GONE : View.VISIBLE);
        sealPage.setIsPreView(isPreView);
        joinerLayout = findViewById(R.id.rflJoiner);
        loadingLayout = findViewById(R.id.loadingLayout);
        // Stays in LOADING until onDocumentLoaded switches it to SUCCESS, so a failed first
        // request leaves the spinner on screen.
        loadingLayout.setStatus(LoadingLayout.LOADING);
        areLayout = findViewById(R.id.layoutAre);
        commitLayout = findViewById(R.id.fl_commit);
        areLayout.setVisibility(isSign ? View.GONE : View.VISIBLE);

        commitLayout.setVisibility(!isSign ? View.GONE : View.VISIBLE);

        // All three area buttons share one listener, which branches on the view id.
        findViewById(R.id.rtvAre).setOnClickListener(sealClickListener);
        findViewById(R.id.rtvGap).setOnClickListener(sealClickListener);
        findViewById(R.id.rtvDate).setOnClickListener(sealClickListener);

        // Before showing the popup, hides its date entry whenever sealPage.placeLayout is visible
        // and refreshes the adapter so that change takes effect. Does nothing until showSignPopup
        // has run.
        findViewById(R.id.tv_add_signature).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (signPopup != null) {
                    signPopup.showSignDate = !(sealPage.placeLayout.getVisibility() == View.VISIBLE);
                    signPopup.adapter.notifyDataSetChanged();
                    if (signPopup.allSignText != null)
                        signPopup.allSignText.setVisibility(View.VISIBLE);
                    signPopup.showPopupWindow();
                }
            }
        });
        joinerLayout.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View view) {
                if (joinerPopup != null) {
                    // The height is the root height minus the window y of layoutJoiner minus 45dp.
                    // For example, a 2000px root, y = 300 and 45dp = 135px at density 3 give
                    // 1565px. It is cached, so later layout changes do not alter it.
                    if (joinerPopupHeight == 0) {
                        int rootHeight = findViewById(R.id.parent_view).getHeight();
                        int[] pos = new int[2];
                        findViewById(R.id.layoutJoiner).getLocationInWindow(pos);
                        int y = pos[1];
                        joinerPopupHeight = rootHeight - y - ScreenUtils.instance(SignatureDocActivity.this).dip2px(45);
                    }
                    joinerPopup.setHeight(joinerPopupHeight);
                    joinerPopup.showPopupWindow(findViewById(R.id.layoutJoiner));
                }
            }
        });

        // The commit button and the create-mode title-bar action both call commitSeals, and
        // sealPage answers through checkCommit.
        findViewById(R.id.rtv_commit).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                sealPage.commitSeals();
            }
        });
        sealPage.setSealCanvasListener(this);

        // Create mode serializes task, file and joins to JSON, using an empty string for each null
        // part, before sending them. With no commitEntity, no request is sent and only a toast
        // appears.
        if (!isSign) {
            if (commitEntity != null) {
                ((SignatureNewAreDocPresenter) mvpPresenter).createContractSignSendRequest(
                        commitEntity.getReason(),
                        commitEntity.getUserId(),
                        commitEntity.getType(),
                        commitEntity.getTotal(),
                        commitEntity.getFileType(),
                        commitEntity.getTask() != null ? new Gson().toJson(commitEntity.getTask()) : "",
                        commitEntity.getFile() != null ? new Gson().toJson(commitEntity.getFile()) : "",
                        commitEntity.getJoins() != null ? new Gson().toJson(commitEntity.getJoins()) : ""
                );
            } else
                showToast("参数传递出错");
        } else {
            // useContractId starts out true, so the first load in sign mode uses contractId.
            if (mvpPresenter != null)
                ((SignatureNewAreDocPresenter) mvpPresenter).signContractBefore3Request(commitEntity != null ? commitEntity.getReason() : "", userId,
                        useContractId ? contractId : cancelContractId, isCompanySign);
        }
        // When checked, the next requests use cancelContractId, otherwise contractId. The loaded
        // pages, seals and page heights are cleared before the new request, so loadMoreData starts
        // again at page 1 and the next onDocumentLoaded records the new contract's page count.
        switchCard.setOnChangeListener(new SwitchCardView.OnChangeListener() {
            @Override
            public void onResult(boolean checked) {
                LoggerUtil.i("fbw", "checked == " + checked);
                if (checked) {
                    useContractId = false;
                } else {
                    useContractId = true;
                }
                // Reset the loaded pages before loading the other contract
                sealPage.loadedPages.clear();
                sealPage.currentPage = 0;
                // Only a zero docPageCount is overwritten by onDocumentLoaded, so without this
                // reset the other contract would keep the old count.
                docPageCount = 0;
                sealPage.docPages.clear();
                sealPage.needSignList.clear();
                sealPage.pageHeights.clear();
                sealPage.sealViews.clear();
                sealPage.sealDataLayout.removeAllViews();
                if (mvpPresenter != null) {
                    ((SignatureNewAreDocPresenter) mvpPresenter).signContractBefore3Request(commitEntity != null ? commitEntity.getReason() : "", userId,
                            useContractId ? contractId : cancelContractId, isCompanySign);
                }
            }
        });
    }

    /**
     * Chooses the title in this order: the preview text if isPreView, whatever isSign is;
     * otherwise the sign-title or area-title resource.
     */
    @Override
    public void setTitleBar() {

        titleBar.y(isPreView ? "合同预览" : (isSign ? getString(com.garrerix.iresource.R.string.signature_sign_title) : getString(com.garrerix.iresource.R.string.signature_are_title)));
        if (!isSign) {
            ResourceUtil resourceUtil = titleBar.l0;
            CharSequence rightText = null;
            // If reading the text throws, rightText stays null and null is passed on.
            try {
                rightText = resourceUtil.a.getText(com.garrerix.iresource.R.string.signature_option_commit);
            } catch (Exception e) {
                // Leave the right text empty when the resource can't be read
            }
            titleBar.r(rightText);
            titleBar.s(ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_006EDC));
            // In create mode this title-bar action commits seals in the same way as the commit
            // button.
            titleBar.p(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    sealPage.commitSeals();
                }
            });
        } else {
            // In sign mode the info icon opens the detail page only after the presenter holds
            // signDocPage. isShowRescind and contractId are added only when a contractTask has
            // been loaded.
            titleBar.t(com.garrerix.iresource.R.mipmap.signature_info);
            titleBar.p(new NoDoubleClickListener() {
                @Override
                public void onNoDoubleClick(View v) {
                    if (mvpPresenter != null && ((SignatureNewAreDocPresenter) mvpPresenter).signDocPage != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("docPageBefore", ((SignatureNewAreDocPresenter) mvpPresenter).signDocPage);
                        if (null != contractTask) {
                            bundle.putBoolean("isShowRescind", 8 == contractTask.getStatus());
                            bundle.putString("contractId", contractTask.getContractId());
                        }
                        JumpUtil.Companion.jumpTo("/module_company/signatureDocDetail", bundle);
                    }
                }
            });
        }
    }


    /**
     * Asks for the next five pages after those already in sealPage, as a 1-based inclusive
     * "start-end" range. For example, 10 loaded pages give "11-15", and an empty page list gives
     * "1-5".
     */
    @Override
    public void loadMoreData() {
        if (isLoadingMore) return;
        isLoadingMore = true;
        int start = sealPage.getDocPageData().size() + 1;
        String range = "";
        // Sign mode passes the contract id chosen by useContractId. Create mode passes the file
        // path (empty when there is no file) and the total from commitEntity.
        if (isSign) {
            int size = sealPage.getDocPageData().size() + 5;
            range = start + "-" + size;
            ((SignatureNewAreDocPresenter) mvpPresenter).signContractFetchPageRequest(commitEntity != null ? commitEntity.getReason() : "", userId, useContractId ? contractId : cancelContractId, range, isCompanySign);
        } else {
            if (commitEntity != null) {
                int size = sealPage.getDocPageData().size() + 5;
                range = start + "-" + size;
                ((SignatureNewAreDocPresenter) mvpPresenter).createContractFetchPageRequest(commitEntity.getFile() != null ? commitEntity.getFile().getFile_path() : "", range, commitEntity.getTotal());
            }
        }
    }

    /**
     * Adds an unsigned-by-default area seal for selectedJoiner at the relative centre ("0.50",
     * "0.50"), then marks it signed and not preset. Does nothing when no joiner is selected.
     */
    public final NoDoubleClickListener sealClickListener = new NoDoubleClickListener() {
        @Override
        public void onNoDoubleClick(View v) {
            if (selectedJoiner != null) {
                SealInfo newSeal = new SealInfo("0.50", "0.50", 0, SealType.areName,
                        getJoinerDisplayName(selectedJoiner),
                        selectedJoiner.getJoinType(), selectedJoiner.getJoinPhone());
                int id = v.getId();
                if (id == R.id.rtvAre) {
                    newSeal.type = SealType.areName;
                    newSeal.signed = true;
                    newSeal.preset = false;
                    sealPage.addSeal(newSeal);
                } else if (id == R.id.rtvGap) {
                    // A count of 0 (no size reported yet) and a count of 1 are both refused.
                    if (docPageCount < 2) {
                        ToastUtils.showShort("文件页数为1页，不支持签署骑缝章");
                        return;
                    }
                    newSeal.type = SealType.areGap;
                    newSeal.signed = true;
                    newSeal.preset = false;
                    sealPage.addSeal(newSeal);
                } else if (id == R.id.rtvDate) {
                    newSeal.type = SealType.areDate;
                    newSeal.signed = true;
                    newSeal.preset = false;
                    sealPage.addSeal(newSeal);
                }
            }
        }
    };

    /**
     * Join type 1 uses the join name and any other type uses the main name; a null joiner gives
     * "". The same rule is written out inline in checkCommit.
     */
    public static String getJoinerDisplayName(SignatureJoiner joiner) {
        if (joiner == null) {
            return "";
        }
        return joiner.getJoinType() == 1 ? joiner.getJoinName() : joiner.getMainName();
    }


    /**
     * When isOnePress is true, builds SignatureAre entries and asks for confirmation. When it is
     * false, shows a toast saying what is still missing, using the first item or joiner.
     */
    @Override
    public void checkCommit(List<? extends SealInfo> list, boolean isOnePress) {
        if (isOnePress) {
            ArrayList<SignatureAre> filterList = new ArrayList<>();
            if (isSign) {
                // Sign-mode type codes: sealHand "1", sealTemp "2", sealDate "3", sealGapTemp "4",
                // sealGapHand "5". Because type is declared outside the loop, any other seal type
                // reuses the previous item's code, or "1" for the first item.
                String type = "1";
                for (SealInfo info : list) {
                    if (info.type == SealType.sealDate) {
                        type = "3";
                    } else if (info.type == SealType.sealTemp) {
                        type = "2";
                    } else if (info.type == SealType.sealGapTemp) {
                        type = "4";
                    } else if (info.type == SealType.sealHand) {
                        type = "1";
                    } else if (info.type == SealType.sealGapHand) {
                        type = "5";
                    }
                    SignatureAre are = new SignatureAre(info.getUnitPrice(), info.getTotalPrice(), info.index, type, info.getText(), info.pageNumber, info.key);
                    are.setPath(info.imageUrl);
                    LoggerUtil.i("SignatureDocActivity", "签署信息 ：：ox" + are.getAbscissa_x() + ",oy = " + are.getOrdinate_y() + ",page = " + are.getPage() + ",path = " + are.getPath() + ",type = " + are.getType() + ",name = " + are.getJoin_name());
                    filterList.add(are);
                }
                showCommitConfirm(filterList, true);
                return;
            }
            // Create mode first refuses to continue if any joiner has no area whose text contains
            // its name, and names the first such joiner in the toast.
            String type = "1";
            ArrayList<SignatureJoiner> orgList = filterUnsignedJoiners(list);
            if (orgList.size() > 0) {
                String title = orgList.get(0).getJoinType() == 1 ? orgList.get(0).getJoinName() : orgList.get(0).getMainName();
                ToastUtils.showShort(title + "还未设置签署区域");
                return;
            }
            // Maps areName to "name", areDate to "date" and areGap to "place"; any other type
            // keeps the previous item's value, starting from "1".
            for (SealInfo info : list) {
                if (info.type == SealType.areName) {
                    type = "name";
                } else if (info.type == SealType.areDate) {
                    type = "date";
                } else if (info.type == SealType.areGap) {
                    type = "place";
                }
                SignatureAre are = new SignatureAre(info.getUnitPrice(), info.getTotalPrice(), info.index, type, info.getText(), info.pageNumber, info.key);
                are.setPath(info.imageUrl);
                filterList.add(are);
                LoggerUtil.i("SignatureDocActivity", "签署信息 ：：ox" + are.getAbscissa_x() + ",oy = " + are.getOrdinate_y() + ",page = " + are.getPage() + ",path = " + are.getPath() + ",type = " + are.getType() + ",name = " + are.getJoin_name());
            }
            showCommitConfirm(filterList, false);
        } else {
            // An empty list names the first joiner if there is one, otherwise it shows the generic
            // no-sign message.
            if (list.size() == 0) {
                if (joiners != null && joiners.size() > 0) {
                    String title = joiners.get(0).getJoinType() == 1 ? joiners.get(0).getJoinName() : joiners.get(0).getMainName();
                    ToastUtils.showShort(getString(com.garrerix.iresource.R.string.seal_no_point_page, title));
                } else
                    ToastUtils.showShort(getString(com.garrerix.iresource.R.string.seal_no_sign));
            } else {
                if (isSign) {
                    // Sign mode reports only the first item: a gap message for areSignGap,
                    // otherwise the no-sign-page message with that item's index.
                    String message = ((SealInfo) list.get(0)).type == SealType.areSignGap ? getString(com.garrerix.iresource.R.string.seal_no_gap) : getString(com.garrerix.iresource.R.string.seal_no_sign_page, ((SealInfo) list.get(0)).index);
                    ToastUtils.showShort(message);
                } else {
                    ArrayList<SignatureJoiner> orgList = filterUnsignedJoiners(list);
                    if (orgList.size() > 0) {
                        String title = orgList.get(0).getJoinType() == 1 ? orgList.get(0).getJoinName() : orgList.get(0).getMainName();
                        ToastUtils.showShort(title + "还未设置签署区域");
                    }
                }
            }
        }

    }


    /**
     * Returns the joiners that have no seal area whose text contains their name.
     */
    public ArrayList<SignatureJoiner> filterUnsignedJoiners(List<? extends SealInfo> list) {
        ArrayList<SignatureJoiner> clone = new ArrayList<>(joiners);
        if (joiners != null) {
            Iterator<SignatureJoiner> iterator = clone.iterator();
            while (iterator.hasNext()) {
                SignatureJoiner joiner = iterator.next();
                String name = joiner.getJoinType() == 1 ? joiner.getJoinName() : joiner.getMainName();
                boolean isMatched = false;
                for (int i = list.size() - 1; i >= 0; i--) {
                    SealInfo info = list.get(i);
                    if (info.getText().contains(name)) {
                        isMatched = true;
                        break;
                    }
                }
                if (isMatched)
                    iterator.remove();
            }
        }
        return clone;
    }

    /**
     * Confirm runs submitSignatures with the same list and flag; cancel only dismisses the popup.
     */
    public void showCommitConfirm(ArrayList<SignatureAre> filterList, boolean isOnePress) {
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                , "操作提示", "确认提交?");
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setCustomMessageClick(v -> submitSignatures(isOnePress, filterList));
        customMessagePopup.setCustomMessageCancelClick(() -> customMessagePopup.dismiss());
        customMessagePopup.showPopupWindow();
    }

    /**
     * Only a one-press commit leaves the page. It opens send_sign with state 0 and finishes with
     * RESULT_OK.
     */
    @Override
    public void onSignCommitted(boolean isOnePress) {
        if (isOnePress) {
            JumpUtil.Companion.jumpTo(this, "/module_signature/send_sign", new BundleBuilder().putInt("state", 0).create(), 1001);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }


    /**
     * Opens send_sign with state 2 and finishes with RESULT_OK.
     */
    @Override
    public void onSignFinished() {
        JumpUtil.Companion.jumpTo(this, "/module_signature/send_sign", new BundleBuilder().putInt("state", 2).create(), 1001);
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Sign mode refuses to submit while fewer pages are loaded than docPageCount. For example, 12
     * pages with 10 loaded shows the toast, and a count of 0 lets it through. Each area becomes an
     * SignNewParams with x, y, page, type and an empty last field, sent as one JSON array.
     */
    public void submitSignatures(boolean isOnePress, ArrayList<SignatureAre> filterList) {
        if (mvpPresenter != null) {
            if (isOnePress) {
                if (docPageCount > sealPage.getDocPageData().size()) {
                    showToast("必须查看所有合同页才能提交");
                    return;
                }
                List<SignNewParams> signParams = new ArrayList<>();
                for (int i = 0; i < filterList.size(); i++) {
                    SignatureAre are = filterList.get(i);
                    signParams.add(new SignNewParams(are.getAbscissa_x(), are.getOrdinate_y(), are.getPage(), are.getType(), ""));
                }
                ((SignatureNewAreDocPresenter) mvpPresenter).submitJioinsSignRequest(userId, useContractId ? contractId : cancelContractId, new Gson().toJson(signParams), isCompanySign);


            } else {
                ((SignatureNewAreDocPresenter) mvpPresenter).createContractSendRequest(commitEntity.getId(),
                        commitEntity.getUserId(),
                        commitEntity.getType(),
                        commitEntity.getTotal(),
                        commitEntity.getFileType(),
                        commitEntity.getTask() != null ? new Gson().toJson(commitEntity.getTask()) : "",
                        commitEntity.getFile() != null ? new Gson().toJson(commitEntity.getFile()) : "",
                        commitEntity.getJoins() != null ? new Gson().toJson(commitEntity.getJoins()) : "",
                        new Gson().toJson(filterList),
                        reason);
            }
        }
    }

    @Override
    public void onDocumentLoaded(List docData, ArrayList jsonData, int size, ContractTask contractTask) {
        // Cleared first so that the next scroll can request more pages.
        isLoadingMore = false;
        if (null != contractTask) {
            this.contractTask = contractTask;
        }
        // Only the first load that reports a non-zero size sets the count, so later page batches
        // do not overwrite it.
        if (docPageCount == 0 && size != 0)
            docPageCount = size;
        loadingLayout.setStatus(LoadingLayout.SUCCESS);
        sealPage.setPageData(isSign, docData, jsonData, size);
        // The gap button is shown only for join type 2 once more than one page is loaded. For
        // example, with 1 page it stays hidden, and after a batch of 5 it becomes visible.
        if (selectedJoiner != null) {
            if (selectedJoiner.getJoinType() == 2 && sealPage.getDocPageData().size() > 1) {
                findViewById(R.id.vSpace2).setVisibility(View.VISIBLE);
                findViewById(R.id.rtvGap).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.vSpace2).setVisibility(View.INVISIBLE);
                findViewById(R.id.rtvGap).setVisibility(View.INVISIBLE);
            }
        }
        // A task with a cancel contract id stores that id for the switch card, and switchShown
        // ensures the card is revealed only once.
        if (contractTask != null && !TextUtils.isEmpty(contractTask.getCancelContractId())) {
            this.cancelContractId = contractTask.getCancelContractId();
            if (contractTask.getStatus() == 7 || contractTask.getStatus() == 8 || (contractTask.getStatus() != 7 && contractTask.getStatus() != 8)) {
                if (switchShown) {
                    switchShown = false;
                    switchCard.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onSignPopupRequested(String signTime, ArrayList<SignAreLocal> localList) {
        showSignPopup(signTime, localList);
    }

    /**
     * Builds a new popup on each call, replacing any earlier one, and loads localList into its
     * adapter when the list is non-empty and the adapter exists.
     */
    public void showSignPopup(String timeSign, ArrayList<SignAreLocal> localList) {
        signPopup = new SignatureAreSignPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        signPopup.showSignDate = true;
        signPopup.setContentView(R.layout.view_cpy_sign_are_popup);
        signPopup.setOutSideTouchable(true);
        signPopup.setOutSideDismiss(true);
        signPopup.setPopupGravity(Gravity.BOTTOM);
        if (localList.size() > 0) {
            localList.get(0).getJoin_type();
            if (signPopup.adapter != null) {
                signPopup.adapter.getData().clear();
                signPopup.adapter.getDatas().addAll(localList);
                signPopup.adapter.notifyDataSetChanged();
            }
        }
        signPopup.listener = new SignatureAreSignPopup.SignItemCLick() {
            @Override
            public void onSignSelected(SignAreLocal entity) {
                SignAreLocal area = null;
                try {
                    // The clone lets setSign(true) leave the popup's own entry unchanged. If
                    // cloning fails, area stays null and nothing is added.
                    area = (SignAreLocal) entity.clone();
                } catch (CloneNotSupportedException e) {
                    e.printStackTrace();
                }
                if (area != null) {
                    area.setSign(true);
                    SealType sealType = null;
                    // Template, hand and date entries map to sealTemp, sealHand and sealDate; any
                    // other type leaves sealType null and adds nothing.
                    if (area.getType().equals(SignatureType.template.name()))
                        sealType = SealType.sealTemp;
                    else if (area.getType().equals(SignatureType.hand.name()))
                        sealType = SealType.sealHand;
                    else if (area.getType().equals(SignatureType.date.name())) {
                        sealType = SealType.sealDate;
                    }
                    if (sealType != null) {
                        SealInfo newSeal = new SealInfo("0.5", "0.5", 0, sealType, getJoinerDisplayName(selectedJoiner),
                                selectedJoiner.getJoinType(),
                                selectedJoiner.getJoinPhone());
                        newSeal.preset = true;
                        newSeal.setWidth(area.getWidth());
                        newSeal.setHeight(area.getHeight());
                        newSeal.bitmap = area.getBitmap();
                        newSeal.imageUrl = area.getSignUrl();
                        newSeal.signed = false;
                        // When isSignAre is false, the placed seal cannot be moved.
                        newSeal.fixedPosition = !isSignAre;
                        sealPage.addSeal(newSeal);
                    }
                }
            }

            @Override
            public void addSign() {
                JumpUtil.Companion.jumpTo(SignatureDocActivity.this, "/module_signature/pad/activity", 1001);
            }

            // Uses the same all-pages check as submitSignatures. Each template entry yields two
            // seals, a sealTemp and a sealGapTemp with the same image but different random names.
            // Each date entry yields one sealDate, and hand entries yield none. After the user
            // confirms, autoSignAll receives the list together with SignCompleteLoadingListener.
            @Override
            public void createTimeSign() {
                if (docPageCount > sealPage.getDocPageData().size()) {
                    showToast("必须查看所有合同页才能一键落章");
                    return;
                }

                if (signPopup.adapter != null) {
                    ArrayList<SealInfo> dragList = new ArrayList<>();
                    SealInfo join;
                    for (SignAreLocal sign : (List<SignAreLocal>) signPopup.adapter.getData()) {
                        if (sign.getType().equals(SignatureType.template.name())) {
                            join = new SealInfo("0.5", "0.5", 0, SealType.sealTemp, getJoinerDisplayName(selectedJoiner),
                                    selectedJoiner.getJoinType(),
                                    selectedJoiner.getJoinPhone());
                            join.preset = true;
                            join.sealName = String.valueOf(random.nextInt(9999999));
                            join.bitmap = sign.getBitmap();
                            join.imageUrl = sign.getSignUrl();
                            join.signed = false;
                            join.fixedPosition = false;
                            dragList.add(join);

                            join = new SealInfo("0.5", "0.5", 0, SealType.sealGapTemp, getJoinerDisplayName(selectedJoiner),
                                    selectedJoiner.getJoinType(),
                                    selectedJoiner.getJoinPhone());
                            join.preset = true;
                            join.sealName = String.valueOf(random.nextInt(9999999));
                            join.bitmap = sign.getBitmap();
                            join.imageUrl = sign.getSignUrl();
                            join.signed = false;
                            join.fixedPosition = false;
                            dragList.add(join);
                        } else if (sign.getType().equals(SignatureType.date.name())) {
                            join = new SealInfo("0.5", "0.5", 0, SealType.sealDate, getJoinerDisplayName(selectedJoiner),
                                    selectedJoiner.getJoinType(),
                                    selectedJoiner.getJoinPhone());
                            join.preset = true;
                            join.bitmap = sign.getBitmap();
                            join.imageUrl = sign.getSignUrl();
                            join.sealName = String.valueOf(random.nextInt(9999999));
                            join.signed = false;
                            join.fixedPosition = false;
                            dragList.add(join);
                        }
                    }
                    CustomMessagePopup int1Messagecms = new CustomMessagePopup(SignatureDocActivity.this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
                            , "操作提示", "一键落章后会将需要您盖章的地方全部自动盖章\n确定一键落章吗?");
                    int1Messagecms.setPopupGravity(Gravity.CENTER);
                    int1Messagecms.setContentFontSize(12);
                    int1Messagecms.setConfirmContent("确定");
                    int1Messagecms.setCancelContent("取消");
                    int1Messagecms.setContentStyle(Typeface.DEFAULT);
                    int1Messagecms.setCustomMessageClick(v -> sealPage.autoSignAll(dragList, new SignCompleteLoadingListener(SignatureDocActivity.this)));
                    int1Messagecms.setCustomMessageCancelClick(() -> int1Messagecms.dismiss());
                    int1Messagecms.showPopupWindow();
                }
            }
        };
        // Outside preview, writes timeSign (or "" when it is empty) into dateSign and asks the
        // presenter for the date entry, which comes back through createDatePath. signPopup is
        // assigned above, so the popup already exists when that callback arrives.
        if (!isPreView) {
            SignatureNewAreDocPresenter presenter = (SignatureNewAreDocPresenter) mvpPresenter;
            TextView dateView = findViewById(R.id.dateSign);
            dateView.setText(TextUtils.isEmpty(timeSign) ? "" : timeSign);
            presenter.createDateSignLocal(this, dateView, SignatureType.date.name(), timeSign);
        }
    }

    /**
     * Relies on showSignPopup having created signPopup before the presenter calls this.
     */
    @Override
    public void createDatePath(SignAreLocal local) {
        signPopup.addData(local);
    }


    /**
     * Accepts only request 1001 with RESULT_OK and a non-empty signaturePath, which it adds to the
     * popup as a hand-type entry. It is ignored while signPopup is null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK && data != null) {
            String url = data.getStringExtra("signaturePath");
            if (signPopup != null && !TextUtils.isEmpty(url)) {
                LoggerUtil.i("SignatureDocActivity", "onActivityResult  url = " + url);
                SignAreLocal local = new SignAreLocal(TextUtils.isEmpty(url) ? "" : url, SignatureType.hand.name());
                signPopup.addData(local);
            }
        }
    }

    /**
     * Replaces the list in place and selects the first joiner. With empty data, selectedJoiner
     * keeps its earlier value and no popup is built. The joiner popup is rebuilt on each non-empty
     * call.
     */
    @Override
    public void showJoiners(List<SignatureJoiner> data) {
        joiners.clear();
        joiners.addAll(data);
        if (joiners != null && joiners.size() > 0) {
            selectedJoiner = joiners.get(0);
            curNameView.setText(getJoinerDisplayName(selectedJoiner));
            if (selectedJoiner.getJoinType() == 1) {
                findViewById(R.id.vSpace2).setVisibility(View.INVISIBLE);
                findViewById(R.id.rtvGap).setVisibility(View.INVISIBLE);
            }
            joinerPopup = new JoinerListPopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            joinerPopup.setContentView(R.layout.view_cpy_joiner_popup);
            joinerPopup.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.c_00000000));
            joinerPopup.setOutSideTouchable(true);
            joinerPopup.setOutSideDismiss(true);
            joinerPopup.itemClickListener = new JoinerListPopup.JoinerItemCLick() {
                @Override
                public void onJoinerClick(SignatureJoiner joiner) {
                    // The gap button becomes visible only for join type 2 with more than one page
                    // loaded; type 1 and all other cases hide it.
                    if (joiner.getJoinType() == 1) {
                        findViewById(R.id.vSpace2).setVisibility(View.INVISIBLE);
                        findViewById(R.id.rtvGap).setVisibility(View.INVISIBLE);
                    } else if (joiner.getJoinType() == 2 && sealPage.getDocPageData().size() > 1) {
                        findViewById(R.id.vSpace2).setVisibility(View.VISIBLE);
                        findViewById(R.id.rtvGap).setVisibility(View.VISIBLE);
                    } else {
                        findViewById(R.id.vSpace2).setVisibility(View.INVISIBLE);
                        findViewById(R.id.rtvGap).setVisibility(View.INVISIBLE);
                    }
                    selectedJoiner = joiner;
                    curNameView.setText(getJoinerDisplayName(selectedJoiner));
                    if (joinerPopup != null)
                        joinerPopup.dismiss();
                }
            };
            if (joinerPopup.adapter != null) {
                joinerPopup.adapter.getData().clear();
                joinerPopup.adapter.getDatas().addAll(joiners);
                joinerPopup.adapter.notifyDataSetChanged();
            }
        }
    }
}
