/*
 * Runs the company home screen: it asks the presenter for the signed-in user's identities, picks
 * one, and puts a company or employee child fragment into the container for it. The presenter
 * answers through the MvpView callbacks, and those callbacks update shared state: currentIdentity,
 * selectedIndex, savedIdentity, popupShowing and joinMode. The identity popup switches between
 * identities, and picking an unverified one opens an auth prompt instead. The join and create
 * actions first send a membership check, and joinMode records which button started it. When there
 * are no identities, an empty-state page is built from remote images that Luban compresses and
 * Glide loads. A CpyRefreshEvent only sets a flag, and onResume acts on it.
 */
package com.jalriren.company.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.aries.ui.view.radius.RadiusTextView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tordevia.skeletionlib.ViewSkeletonScreen;
import com.dalrivia.module.ibase.BaseApplication;
import com.dalrivia.module.ibase.event.util.LoggerUtil;
import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.jalriren.company.R;
import com.jalriren.company.convenant.LawCpyHomeCovenant;
import com.jalriren.company.presenter.LawCpyHomePresenter;
import com.jalriren.company.view.CreateCpyPopup;
import com.jalriren.company.view.UserIdentityPopup;
import com.garrerix.entity.CompanyEmployeeEntity;
import com.belratro.common.base.BaseMvpLazyLoadFragment;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.entity.CpyEmptyEntity;
import com.belratro.common.entity.LawUserIdentity;
import com.belratro.common.event.CpyRefreshEvent;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.widget.guide.util.LogUtil;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;

import java.io.File;
import java.util.List;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.Subscribe;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class LawCpyFragment
    extends BaseMvpLazyLoadFragment<LawCpyHomePresenter>
    implements LawCpyHomeCovenant.MvpView, View.OnClickListener {
  /**
   * Available height for the identity popup in pixels. A value of 0 means it has not been measured
   * yet, so showPopup measures it on first use and reuses it afterwards.
   */
  public int popupHeight = 0;

  public UserIdentityPopup identityPopup;
  /**
   * Position of currentIdentity in the list last passed to showUserIdentities. It is copied into
   * identityPopup.selectedPosition so the popup highlights the same row.
   */
  public int selectedIndex = 0;
  /**
   * Set true when the top bar opens the popup and false on selection or dismiss. While true,
   * further taps on the bar are ignored, and the value picks the bar's arrow icon.
   */
  public boolean popupShowing = false;

  public TextView personnelCountView;
  public LinearLayout personnelCountLayout;
  public TextView personnelDetailsView;
  public ConstraintLayout emptyLayout;
  public TextView joinButton;
  public LinearLayout companyLayout;
  public LinearLayout buttonLayout;
  public ImageView popStatusIcon;
  public RadiusTextView waitView;
  public TextView companyNameView;
  public FrameLayout notifyUnreadLayout;
  public RadiusTextView notifyUnreadView;
  public RadiusTextView createButton;
  public MySmartRefreshLayout refreshLayout;
  /**
   * Identity whose child fragment is shown. It stays null until the first non-empty list arrives,
   * so the click handlers substitute an empty LawUserIdentity or an empty id.
   */
  public LawUserIdentity currentIdentity;
  /**
   * Identity last handed to jumpToVerify. Once it is set, showUserIdentities reselects by its id
   * instead of by the isSelect flag, and nothing here clears it again.
   */
  public LawUserIdentity savedIdentity;
  public CreateCpyPopup createPopup;
  public ImageView backgroundView;
  public ImageView textImageView;
  public ImageView gifView;
  public ImageView overlayView;
  public FrameLayout skeletonRoot;
  public ViewSkeletonScreen skeletonScreen;
  public LawCompanyFragment companyFragment;
  public LawEmpFragment employeeFragment;
  /**
   * 0 means create and 1 means join. It is written before the membership check and read when
   * showAuthResult arrives, so the answer goes to the action that asked.
   */
  public int joinMode;
  /**
   * Dispatches taps by view id. The personnel-details test is a separate if after the else-if
   * chain, so it is checked on every tap whatever matched above.
   */
  public final NoDoubleClickListener clickListener = new NoDoubleClickListener() {
    @Override public void onNoDoubleClick(View v) {
      if (v.getId() == R.id.layout_company) {
        // A second tap while the popup is open does nothing. The popup's dismiss callback resets
        // the flag.
        if (!popupShowing) {
          showPopup();
          popupShowing = true;
          updateTopBar(true);
        }
      } else if (v.getId() == R.id.notifyUnread) {
        if (currentIdentity != null) {
          JumpUtil.Companion.jumpTo("/module_company/msgNotify",
              new BundleBuilder().putString("userId", currentIdentity.getId()).create());
        }
      } else if (v.getId() == R.id.btnJoinCpy) {
        joinMode = 1;
        // Join and create send the same check; only joinMode differs. A missing identity is
        // replaced by a new empty LawUserIdentity so the presenter never receives null.
        mvpPresenter.checkMembership(SerializableSpTools.getAuthInfo().getOriginId(),
            currentIdentity == null ? new LawUserIdentity() : currentIdentity);
      } else if (v.getId() == R.id.btnCreateCpy) {
        joinMode = 0;
        mvpPresenter.checkMembership(SerializableSpTools.getAuthInfo().getOriginId(),
                currentIdentity == null ? new LawUserIdentity() : currentIdentity);
      }if (v.getId() == R.id.tv_personnel_details){
        JumpUtil.Companion.jumpTo("/module_company/personnelCountDetails");
      }
    }
  };

  @Override public int getLayout() {
    return R.layout.fragment_law_home;
  }

  @Override public boolean isRegisterEventBus() {
    return true;
  }

  @Override public LawCpyHomePresenter createPresenter() {
    LawCpyHomePresenter presenter = new LawCpyHomePresenter();
    presenter.attachView(this);
    return presenter;
  }

  /**
   * Set by CpyRefreshEvent and consumed in onResume. A refresh posted while this screen was in the
   * background therefore runs once when it returns.
   */
  public boolean needsRefresh = false;



  /**
   * Binds the views, wires clicks and pull-to-refresh, and configures the identity popup's
   * callbacks. It then requests identities and shows a skeleton, which stays until
   * showUserIdentities hides it.
   */
  @Override public void initView(Bundle savedInstanceState) {
    personnelCountView = mView.findViewById(R.id.tv_personnel_count);
    personnelCountLayout= mView.findViewById(R.id.ll_personnel_count);
    personnelDetailsView = mView.findViewById(R.id.tv_personnel_details);
    RelativeLayout homeParent = mView.findViewById(R.id.lawHomtParent);
    emptyLayout = mView.findViewById(R.id.emptyCpy);
    joinButton = mView.findViewById(R.id.btnJoinCpy);
    createButton = mView.findViewById(R.id.btnCreateCpy);
    companyLayout = mView.findViewById(R.id.layout_company);
    refreshLayout = mView.findViewById(R.id.refreshLayout);
    popStatusIcon = mView.findViewById(R.id.iv_pop_status);
    waitView = mView.findViewById(R.id.rtv_wait);
    companyNameView = mView.findViewById(R.id.tv_company_name);
    notifyUnreadLayout = mView.findViewById(R.id.notifyUnread);
    notifyUnreadView = mView.findViewById(R.id.rtvNotifyUnread);
    buttonLayout = mView.findViewById(R.id.btnLayout);
    backgroundView = mView.findViewById(R.id.ivBg);
    textImageView = mView.findViewById(R.id.ivText);
    gifView = mView.findViewById(R.id.ivGif);
    overlayView = mView.findViewById(R.id.ivOver);
    skeletonRoot = mView.findViewById(R.id.fl_layout);

    companyLayout.setOnClickListener(clickListener);
    createButton.setOnClickListener(clickListener);
    joinButton.setOnClickListener(clickListener);
    notifyUnreadLayout.setOnClickListener(clickListener);
    personnelDetailsView.setOnClickListener(clickListener);

    initRefreshBase(refreshLayout);
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
      }

      @Override public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Pull-to-refresh reloads the identity list; showUserIdentities stops the refresh
        // animation when the data arrives.
        refreshIdentities();
      }
    });

    identityPopup = new UserIdentityPopup(getMContext(), ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    // Starts on the first row; showUserIdentities later moves the highlight to selectedIndex.
    identityPopup.selectedPosition = 0;
    identityPopup.setContentView(R.layout.view_user_identity_popup);
    identityPopup.setBackgroundColor(getResources().getColor(com.dalrivia.module.ibase.R.color.c_00000000));
    identityPopup.setOutSideTouchable(true);
    identityPopup.setOutSideDismiss(true);
    identityPopup.identityClick = new UserIdentityPopup.UserIdentityCLick() {
      // The popup closes first in every case. Only a verified identity (getIsReal() == 1) becomes
      // current; any other one opens the auth dialog and leaves the current selection as it was.
      @Override public void onItemSelected(LawUserIdentity index, int position) {
        identityPopup.dismiss();
        if (index.getIsReal() == 1) {
          currentIdentity = index;
          selectedIndex = position;
          popupShowing = false;
          int pendingCount = index.getApplyCount();
          identityPopup.selectedPosition = selectedIndex;
          if (identityPopup.adapter != null) {
            identityPopup.adapter.notifyDataSetChanged();
            // The bounds check keeps a position past the adapter's data from throwing. The badge
            // shows the selected identity's pending apply count and is hidden, keeping its space,
            // when the count is 0.
            if (selectedIndex < identityPopup.adapter.getData().size()) {
              LawUserIdentity selected = (LawUserIdentity) identityPopup.adapter.getData().get(selectedIndex);
              identityPopup.applyCountView.setVisibility(selected.getApplyCount() > 0 ? View.VISIBLE : View.INVISIBLE);
              identityPopup.applyCountView.setText(String.valueOf(selected.getApplyCount()));
            }
          }
          // Refreshes the bar, swaps the child fragment, then asks for company details of the new
          // identity, in that order.
          updateTopBar(false);
          showIdentityFragment(currentIdentity);
          if (mvpPresenter != null) {
            mvpPresenter.requestCompany(currentIdentity.getId());
          }
        } else {
          showAuthDialog(index);
        }
      }

      // If nothing has been chosen yet, an empty string is sent as curId.
      @Override public void onAccountManagerClick() {
        JumpUtil.Companion.jumpTo("/module_company/mineCopyMa",
            new BundleBuilder().putString("curId", currentIdentity != null ? currentIdentity.getId() : "")
                .create());
      }

      @Override public void dismiss() {
        popupShowing = false;
        updateTopBar(false);
      }

      @Override public void onCompanySetClick() {
        JumpUtil.Companion.jumpTo("/module_company/businessSetting");
      }

      // Sends the same membership check as the buttons but leaves joinMode unchanged, so the
      // result follows the last button used. Before any button is pressed, joinMode is 0 and a
      // verified result opens the create popup.
      @Override public void onAddClick() {
        mvpPresenter.checkMembership(SerializableSpTools.getAuthInfo().getOriginId(),
            currentIdentity == null ? new LawUserIdentity() : currentIdentity);
      }
    };

    // The first request; refreshIdentities skips it unless the fragment is visible, and lazyLoad
    // sends it again.
    refreshIdentities();

    // A click listener makes the empty layout clickable, so taps on it are consumed there instead
    // of passing to the views under it.
    mView.findViewById(R.id.emptyCpy).setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
      }
    });

    // Overlays fl_layout with the skeleton layout and a shimmer angle of 0; showUserIdentities
    // hides it.
    ViewSkeletonScreen.Builder skeletonBuilder = new ViewSkeletonScreen.Builder(skeletonRoot);
    skeletonBuilder.layoutResId = R.layout.fragment_law_home_skeleton;
    skeletonBuilder.shimmerColor =
        ContextCompat.getColor(skeletonRoot.getContext(), com.garrerix.iresource.R.color.theme_F7F9FA);
    skeletonBuilder.shimmerAngle = 0;
    skeletonScreen = new ViewSkeletonScreen(skeletonBuilder);
    skeletonScreen.show();
  }

  @Override public void onClick(View v) {
    int id = v.getId();
  }

  /**
   * Builds a new centered popup on each call that outside taps cannot close. It is stored in
   * createPopup so showIdentitySwitch can check whether it is still open.
   */
  public void showCreatePopup() {
    createPopup = new CreateCpyPopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT);
    createPopup.setContentView(R.layout.popup_create_cpy);
    createPopup.setOutSideTouchable(false);
    createPopup.setOutSideDismiss(false);
    createPopup.setPopupGravity(Gravity.CENTER);
    createPopup.createListener = new CreateCpyPopup.CreateListener() {
      @Override public void eventData(String companyName) {
        // A blank name sends no request, but the keyboard hiding below is still posted.
        if (mvpPresenter != null && !TextUtils.isEmpty(companyName)) {
          String userId = SerializableSpTools.getAuthInfo().getOriginId();
          mvpPresenter.createCompany(userId, companyName);
        }
        // Posts a HideKeyboardRunnable for this fragment 200 ms later on the current thread's
        // looper.
        new Handler().postDelayed(new HideKeyboardRunnable(LawCpyFragment.this), 200);
      }
    };
    createPopup.showPopupWindow();
  }

  @Override public void lazyLoad() {
    refreshIdentities();
  }

  /**
   * The directory path is returned even when mkdirs fails; the failure is only logged.
   */
  public String getLubanDir() {

    // 应用专属外部存储图片目录下的 Luban/image/ 子目录
    String lubanDir = mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/Luban/image/";

    File dirFile = new File(lubanDir);
    //判断文件夹是否存在,如果不存在就创建
    if (!dirFile.exists()) {
      // 创建文件夹
      boolean mkdirs = dirFile.mkdirs();
      if (mkdirs) {
        Log.e("LawCpyFragment", "文件创建成功");
      } else {
        Log.e("LawCpyFragment", "文件创建失败");
      }
    }

    return lubanDir;
  }

  /**
   * Decodes the image as a bitmap only to read its aspect ratio. The view is sized to screen width
   * minus dpOffset (a pixel value) at that ratio, and then the path goes to compressAndLoad.
   * Example: a 600x300 image on a 1080-pixel-wide screen with offset 0 gives ratio 2.0, so the
   * view becomes 1080x540.
   */
  public void loadScaledImage(ImageView imgView, String gifPath, int dpOffset) {
    // mContext is the host activity; no request starts once it is finishing.
    if (mContext.isFinishing()) return;
    // The request uses the application context, so Glide ties it to the application lifecycle
    // rather than this fragment's.
    Glide.with(BaseApplication.getInstances())
        .asBitmap()
        .load(gifPath)
        .into(new CustomTarget<Bitmap>() {
          @Override public void onResourceReady(@NonNull Bitmap resource,
              @Nullable Transition<? super Bitmap> transition) {
            try {
              int width = resource.getWidth();
              int height = resource.getHeight();
              float ratio = (float) width / height;
              int imageViewWidth =
                  ScreenUtils.instance(mContext).getScreenWidth() - dpOffset;
              int imageViewHeight = (int) (imageViewWidth / ratio);

              try {
                ViewGroup.LayoutParams layoutParams = imgView.getLayoutParams();
                layoutParams.width = imageViewWidth;
                layoutParams.height = imageViewHeight;
                imgView.setLayoutParams(layoutParams);
                compressAndLoad(gifPath, imgView);
                // Only the motion-graph call from showEmptyState passes offset 0, so the button
                // row appears only after that image has been sized.
                if (dpOffset == 0) {
                  buttonLayout.setVisibility(View.VISIBLE);
                }
              } catch (Exception ex) {
                ex.printStackTrace();
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }

          @Override public void onLoadCleared(@Nullable Drawable placeholder) {

          }
        });
  }

  /**
   * Compresses the image into getLubanDir with Luban. In both the error and success callbacks, the
   * original path is loaded into imgView with Glide. On error, and when building the request
   * throws, the load skips the memory and disk caches.
   */
  public void compressAndLoad(final String path, final ImageView imgView) {
    try {

      Luban.Builder builder = Luban.with(mContext);
      builder.load(path);
      builder.mTargetDir = getLubanDir();

      builder.mCompressListener = new OnCompressListener() {
        @Override public void onError(Throwable e) {
          //压缩 失败的回调
          try {
            // The activity is checked again because compression finishes asynchronously, possibly
            // after the screen has closed.
            if (!mContext.isFinishing()) {
              Glide.with(mContext)
                  .load(path)
                  .skipMemoryCache(true)
                  .diskCacheStrategy(DiskCacheStrategy.NONE)
                  .into(imgView);
            }
          } catch (Exception ex) {
            ex.printStackTrace();
          }
        }

        @Override public void onStart() {
          //压缩开始
          LoggerUtil.i("dev", "开始压缩");
        }

        @Override public void onSuccess(File file) {
          //压缩 成功 的回调
          hide();
          file.getPath();
          if (!mContext.isFinishing()) {
            Glide.with(mContext).load(path).into(imgView);
          }
        }
      };//启动图片压缩
      builder.launch();
    } catch (Exception ex) {
      try {
        if (!mContext.isFinishing()) {
          Glide.with(mContext)
              .load(path)
              .skipMemoryCache(true)
              .diskCacheStrategy(DiskCacheStrategy.NONE)
              .into(imgView);
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }


  /**
   * The request is sent only when the fragment is visible and a presenter exists; the result
   * arrives in showUserIdentities.
   */
  public void refreshIdentities() {
    if (isVisible && mvpPresenter != null) {
      String userId = SerializableSpTools.getAuthInfo().getOriginId();
      mvpPresenter.loadCompanyList(userId);
    }
  }

  /**
   * When the user is verified, the action follows joinMode: 0 opens the create popup, anything
   * else opens the join page. When not verified, person verification opens for the current auth
   * user with isCpy set and request code 1001.
   */
  @Override public void showAuthResult(boolean isAuth) {
    if (isAuth) {
      if (joinMode == 0) {
        showCreatePopup();
      } else {
        JumpUtil.Companion.jumpTo("/module_company/joinCompany");
      }
    } else {
      JumpUtil.Companion.jumpTo(mContext, "/module_company/verifyPerson",
          new BundleBuilder().putString("userId", SerializableSpTools.getAuthInfo().getOriginId())
              .putBoolean("isCpy", true)
              .create(), 1001);
    }
  }

  /**
   * Remembers the identity so the next list load reselects it. Source "1" opens company
   * verification and any other source opens person verification, both with request code 1001. A
   * null argument clears savedIdentity and opens nothing.
   */
  public void jumpToVerify(LawUserIdentity index) {
    savedIdentity = index;

    if (index != null) {
      if ("1".equals(index.getSource())) {
        JumpUtil.Companion.jumpTo(mContext, "/module_company/verifyCpy",
            new BundleBuilder().putString("userId", index.getId()).create(), 1001);
      } else {
        JumpUtil.Companion.jumpTo(mContext, "/module_company/verifyPerson",
            new BundleBuilder().putString("userId", index.getId()).create(), 1001);
      }
    }
  }

  /**
   * Acts only when the identity is verified and the create popup is still open. It then opens
   * verification, reloads identities and closes the popup.
   */
  @Override public void showIdentitySwitch(boolean isReal, LawUserIdentity identity) {
    if (isReal) {
      if (createPopup != null && createPopup.isShowing()) {
        jumpToVerify(identity);
        refreshIdentities();
        createPopup.dismiss();
      }
    }
  }

  public void showAuthDialog(LawUserIdentity caseId) {
    CustomMessagePopup popup = new CustomMessagePopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", "当前还未认证，请前往认证");
    popup.setPopupGravity(Gravity.CENTER);
    popup.setContentFontSize(14);
    popup.setContentTextStyle(Typeface.NORMAL);
    popup.setCancelContent("稍后认证");
    popup.setConfirmContent("前往认证");
    // Both buttons' handling goes to a click forwarder built with this fragment and the tapped
    // identity.
    popup.setCustomMessageClick(new com.aliyun.auikits.aicall.PopupAndGridClickForwarder(3, this, caseId));
    popup.showPopupWindow();
  }

  /**
   * Each call creates a fresh child fragment and replaces whatever is in fLayout. Only the company
   * branch passes companyId. Afterwards the personnel-count row is shown or hidden.
   */
  public void showIdentityFragment(LawUserIdentity currentIdentity) {
    if (currentIdentity.getIsCompany()) {
      LawCompanyFragment fragment = new LawCompanyFragment();
      Bundle bundle = new Bundle();
      bundle.putString("userId", currentIdentity.getId());
      bundle.putString("companyId", currentIdentity.getCompanyId());
      bundle.putString("source", currentIdentity.getSource());
      bundle.putBoolean("isReal", currentIdentity.getIsReal() == 1);
      bundle.putBoolean("isSetPassword", currentIdentity.isSetPassword());
      bundle.putBoolean("isCompany", currentIdentity.getIsCompany());
      bundle.putBoolean("isOpenManpower", currentIdentity.isOpenManpower());
      fragment.setArguments(bundle);
      companyFragment = fragment;
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      transaction.replace(R.id.fLayout, companyFragment);
      transaction.commit();
    } else {
      LawEmpFragment fragment = new LawEmpFragment();
      Bundle bundle = new Bundle();
      bundle.putString("userId", currentIdentity.getId());
      bundle.putBoolean("isReal", currentIdentity.getIsReal() == 1);
      bundle.putString("source", currentIdentity.getSource());
      bundle.putBoolean("isSetPassword", currentIdentity.isSetPassword());
      bundle.putBoolean("isCompany", currentIdentity.getIsCompany());
      bundle.putBoolean("isOpenManpower", currentIdentity.isOpenManpower());
      fragment.setArguments(bundle);
      employeeFragment = fragment;
      FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
      transaction.replace(R.id.fLayout, employeeFragment);
      transaction.commit();
    }

    // The condition holds only when isCompany() is true and the source is "1". In that case
    // isOpenManpower decides whether the row shows and whether loadEmployee is sent; its answer
    // comes back in showCompanyEmployee.
    if (currentIdentity.isCompany() && (!currentIdentity.isCompany() || "1".equals(
            currentIdentity.getSource()))){
      if (currentIdentity.isOpenManpower()){
        personnelCountLayout.setVisibility(View.VISIBLE);
        mvpPresenter.loadEmployee(currentIdentity.getId());
      }else {
        personnelCountLayout.setVisibility(View.GONE);
      }
    }else {
      personnelCountLayout.setVisibility(View.GONE);
    }

  }

  /**
   * The fragment is registered with EventBus because isRegisterEventBus returns true. The event
   * only sets the flag, and onResume does the reload.
   */
  @Subscribe public void refreshIdentity(CpyRefreshEvent event) {
    needsRefresh = true;
  }

  @Override public void showCompanyEmployee(CompanyEmployeeEntity companyEmployee) {
    personnelDetailsView.setText("查看员工人数详情>");
    // The text shows used over total; for example, counts of 3 and 10 display as 3/10 after the
    // label.
    personnelCountView.setText(String.format(
            "当前使用员工数量：%d/%d",
            companyEmployee.getEmployeeCount(),
            companyEmployee.getTotal()));
  }

  /**
   * Ends both refresh animations and the skeleton first, so they stop even when the list is empty.
   */
  @Override public void showUserIdentities(List<LawUserIdentity> data) {
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
    skeletonScreen.hide();
    // With a null or empty list, the empty-state page is shown and its content is requested.
    // currentIdentity, the popup and the child fragment are left as they were.
    if (data == null || data.size() <= 0) {
      emptyLayout.setVisibility(View.VISIBLE);
      mvpPresenter.loadEmptyInfo();
      return;
    }
    emptyLayout.setVisibility(View.GONE);

    // With no saved identity, the first entry flagged isSelect wins, otherwise entry 0. Example:
    // flags [false, true, true] select index 1.
    if (savedIdentity == null) {
      int realIndex = -1;
      for (int i = 0; i < data.size(); i++) {
        if (data.get(i).isSelect()) {
          realIndex = i;
          break;
        }
      }
      if (realIndex != -1) {
        selectedIndex = realIndex;
        currentIdentity = data.get(selectedIndex);
      } else {
        selectedIndex = 0;
        currentIdentity = data.get(selectedIndex);
      }
    } else {
      // With a saved identity, it is matched by id and kept only if verified. A missing or
      // unverified match falls back to entry 0, and only a kept match triggers requestCompany.
      selectedIndex = 0;
      currentIdentity = null;
      for (int i = 0; i < data.size(); i++) {
        if (data.get(i).getId().equals(savedIdentity.getId())) {
          // 只有已认证的身份才会被重新选中
          if (data.get(i).getIsReal() == 1) {
            selectedIndex = i;
            currentIdentity = data.get(i);
          }
          break;
        }
      }

      if (currentIdentity == null) {
        selectedIndex = 0;
        currentIdentity = data.get(0);
      } else {
        if (mvpPresenter != null) {
          mvpPresenter.requestCompany(currentIdentity.getId());
        }
      }
    }

    int pendingCount = currentIdentity.getApplyCount();
    identityPopup.selectedPosition = selectedIndex;
    // The list is non-empty by this point, so the popup's empty view is always hidden here.
    identityPopup.emptyView.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
    if (identityPopup.adapter != null) {
      // Replaces the adapter's contents with the new list before notifying it, so the rows stay in
      // step with selectedIndex.
      identityPopup.adapter.getData().clear();
      identityPopup.adapter.getDatas().addAll(data);
      identityPopup.adapter.notifyDataSetChanged();
      identityPopup.applyCountView.setVisibility(pendingCount <= 0 ? View.INVISIBLE : View.VISIBLE);
      identityPopup.applyCountView.setText(String.valueOf(pendingCount));
    }
    // Keeps the arrow icon matching whether the popup is currently open.
    updateTopBar(popupShowing);
    showIdentityFragment(currentIdentity);
  }

  /**
   * Sizes the popup to fill the space from the bottom of the company bar to the bottom of the real
   * display, then anchors it to the bar. Example: a 2400-pixel display with the bar at y=200 and
   * 120 pixels tall gives 2080.
   */
  public void showPopup() {
    if (identityPopup == null) return;

    if (popupHeight == 0) {
      DisplayMetrics displayMetrics = new DisplayMetrics();
      mContext.getWindowManager()
          .getDefaultDisplay()
          .getRealMetrics(displayMetrics);
      int screenHeight = displayMetrics.heightPixels;

      int[] location = new int[2];
      companyLayout.getLocationInWindow(location);

      int yOnScreen = location[1];

      int height = companyLayout.getHeight();
      popupHeight = screenHeight - yOnScreen - height;
    }

    identityPopup.setHeight(popupHeight);

    identityPopup.showPopupWindow(companyLayout);
  }

  /**
   * The pending badge shows only when the count is above 0 and the popup is closed. The
   * notification bell is INVISIBLE, still taking its space, for non-company identities. Text
   * fields are updated only when an identity exists.
   */
  public void updateTopBar(boolean showing) {
    popStatusIcon.setImageResource(showing ? com.garrerix.iresource.R.mipmap.pop_close
        : com.garrerix.iresource.R.mipmap.pop_open);

    if (currentIdentity != null) {
      waitView.setVisibility(currentIdentity.getApplyCount() > 0 && identityPopup != null
          && !identityPopup.isShowing() ? View.VISIBLE : View.GONE);
      waitView.setText(currentIdentity.getApplyCount() + "");

      companyNameView.setText(
          TextUtils.isEmpty(currentIdentity.getCompanyName()) ? "" : currentIdentity.getCompanyName());
      notifyUnreadView.setVisibility(currentIdentity.getNoticeCount() > 0 ? View.VISIBLE : View.GONE);
      notifyUnreadView.setText(currentIdentity.getNoticeCount() + "");
      notifyUnreadLayout.setVisibility(currentIdentity.getIsCompany() ? View.VISIBLE : View.INVISIBLE);
    }
  }

  /**
   * Makes the button row full screen width and 48dp tall. Its top margin is 32dp when height/width
   * is below 16/9, otherwise 72dp. Example: 1080x1600 (ratio 1.48) gets 32dp, and 1080x2400 (ratio
   * 2.22) gets 72dp.
   */
  @Override public void showEmptyState(CpyEmptyEntity emptyEntity) {
    if (emptyEntity != null) {
      int width = ScreenUtils.instance(mContext).getScreenWidth();
      int height = ScreenUtils.instance(mContext).getScreenHeight();
      FrameLayout.LayoutParams layoutParams =
          (FrameLayout.LayoutParams) buttonLayout.getLayoutParams();
      layoutParams.width = width;
      layoutParams.height = ScreenUtils.instance(mContext).dip2px(48);
      layoutParams.topMargin = (height * 1.0 / width) < (16.0 / 9) ? ScreenUtils.instance(
          mContext).dip2px(32) : ScreenUtils.instance(mContext).dip2px(72);
      buttonLayout.setLayoutParams(layoutParams);
      // Each image loads only if its URL is non-empty. The motion graph and text images go through
      // loadScaledImage for sizing, with the text image 160dp narrower than the screen. The
      // background and overlay images go straight to compressAndLoad.
      if (!TextUtils.isEmpty(emptyEntity.getBackground())) {
        compressAndLoad(emptyEntity.getBackground(), backgroundView);
      }
      if (!TextUtils.isEmpty(emptyEntity.getMotionGraph())) {
        loadScaledImage(gifView, emptyEntity.getMotionGraph(), 0);
      }
      if (!TextUtils.isEmpty(emptyEntity.getOverlay())) {
        compressAndLoad(emptyEntity.getOverlay(), overlayView);
      }
      if (!TextUtils.isEmpty(emptyEntity.getText())) {
        loadScaledImage(textImageView, emptyEntity.getText(),
            ScreenUtils.instance(mContext).dip2px(160));
      }
    }
  }

  @Override public void setTitleBar(Bundle savedInstanceState) {

  }

  @Override public void onVisible() {
    super.onVisible();
    LogUtil.i("显示 onVisible");
  }

  @Override public void onInvisible() {
    super.onInvisible();
    LogUtil.i("显示 onInvisible");
  }

  @Override public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (hidden) {
      LogUtil.i("显示 不可见");
      return;
    }
    LogUtil.i("显示 可见");
  }

  @Override public void onStart() {
    super.onStart();
    LogUtil.i("显示 onStart");
  }

  @Override public void onResume() {
    super.onResume();

    // The flag is cleared before reloading so a single event causes a single reload.
    if (needsRefresh) {
      needsRefresh = false;
      refreshIdentities();
    }

    LogUtil.i("显示 onResume");
  }

  @Override public void onPause() {
    super.onPause();
    LogUtil.i("显示 onPause");
  }

  /**
   * Does nothing when there is no window token. Otherwise it asks the input method service to hide
   * the keyboard with HIDE_NOT_ALWAYS.
   */
  public static void hideKeyboard(LawCpyFragment lawCpyFragment, IBinder windowToken) {
    if (windowToken != null) {
      InputMethodManager imm =
          (InputMethodManager) lawCpyFragment.mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
      imm.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS);
    }
  }
}
