/*
 * Base screen that builds its content view from the layout a subclass returns and then runs the
 * subclass hooks in a fixed order. The order in onCreate is routing injection, the pre-layout
 * hook, registration with the foreground tracker, inflation, view binding, the title bar,
 * initView, optional EventBus registration and bottom inset padding. onDestroy undoes the tracker
 * and EventBus steps and drops held references. The class also keeps one reusable loading dialog,
 * and runs the back key through registered fragments, that dialog and an optional
 * press-twice-to-exit check. Toast, permission-settings, status-bar text colour, refresh-layout
 * and animated launch helpers are shared by all subclasses.
 */
package com.belratro.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.LayoutRes;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.exception.InitException;
import com.aries.ui.view.title.TitleBarView;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.dalrivia.module.ibase.utils.Foreground;
import com.belratro.common.R;
import com.belratro.common.dialog.LoadingDialogFragment;
import com.belratro.common.entity.PermissionType;
import com.belratro.common.listener.NoDoubleClickListener;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.update.view.CustomMessagePopup;
import com.belratro.common.utils.JumpUtil;
import com.belratro.common.utils.BundleBuilder;
import com.belratro.common.widget.refresh.MySmartRefreshLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.therouter.TheRouter;
import com.umeng.analytics.MobclickAgent;

import es.dmoral.toasty.Toasty;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Subclasses must supply getLayout, initView and setTitleBar; setTitleBar is only reached when the
 * inflated layout contains a view with id titleBar.
 */
public abstract class BaseActivity extends RxActivity {

    /**
     * One loading dialog per activity, created on the first showLoading call and reused
     * afterwards; back handling also checks it.
     */
    protected LoadingDialogFragment mSVProgressHUD;
    public TitleBarView titleBar;
    /**
     * Time of the last back press that showed the exit hint; starting at 0 makes the first press
     * always show the hint.
     */
    private long exitTime = 0;
    /**
     * Cached from isLand() in onCreate after initView has run, so showLoading calls made inside
     * initView still see false.
     */
    private boolean isLand;
    /**
     * Fragments asked first about back presses; created lazily by registFragment and cleared in
     * onDestroy.
     */
    private List<BaseFragment> registFragmentList;
    /**
     * If a subclass assigns a binding, onDestroy unbinds it before super.onDestroy.
     */
    protected ViewDataBinding mBinding;
    private Unbinder mUnBinder;
    /**
     * True until the first onResume; that method clears it before calling super, so an override
     * must read it before its own super.onResume call to detect the first show.
     */
    protected boolean mIsFirstShow = true;


    /**
     * Root of the inflated layout; it is the same view getRootView returns.
     */
    protected View mContentView;

    /**
     * Runs after routing injection and before the layout is inflated, so views do not exist yet.
     */
    public void beforeSetView() {
    }

    /**
     * Base returns an empty string; subclasses override it.
     */
    public String getUserToken() {
        return "";
    }

    public String getUserId_2() {
        return "";
    }

    public String getStringSource(int stringRes) {
        return getString(stringRes);
    }

    /**
     * First child of the platform content frame, which is mContentView once setContentView has
     * run.
     */
    public View getRootView() {
        return ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // InitException from injection is only printed, so creation continues without injected
            // fields.
            TheRouter.inject(this);
        } catch (InitException e) {
            e.printStackTrace();
        }
        beforeSetView();
        // Paired with the store removal in onDestroy, so the tracker holds this activity only
        // while it is alive.
        Foreground.Companion.get().addActivity(this);
        initOffline();
        int layoutId = getLayout();

        // Inflated without a parent; setContentView(View) then gives the root match-parent layout
        // params.
        mContentView = View.inflate(this, layoutId, null);
        setContentView(mContentView);
        //绑定butterKnife
        mUnBinder = ButterKnife.bind(this, getWindow().getDecorView());

        // Must follow setContentView, because initTitle looks the title bar up by id and returns
        // early if it is not found.
        initTitle();
        initView(savedInstanceState);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        // Read only once here; overriding isLand later in the lifecycle has no effect on the
        // dialog variant.
        isLand = isLand();
        if (isNaviBar()) {
            setNavBar();
        }
    }

    public abstract void setTitleBar();

    @LayoutRes
    public abstract int getLayout();

    public abstract void initView(Bundle savedInstanceState);

    public boolean isRegisterEventBus() {
        return false;
    }

    public void initOffline() {
    }

    public boolean isCancelRequestOnClickBack() {
        return false;
    }

    public boolean isFinishToBottom() {
        return false;
    }

    public boolean isActivityExitAppTips() {
        return false;
    }

    public boolean isNaviBar() {
        return true;
    }

    public boolean isDispatchTouchHideSoftInput() {
        return true;
    }

    public boolean isShowNetWorkTips() {
        return true;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN with keyboard hiding enabled takes this branch; every other event uses
        // the window dispatch below.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isDispatchTouchHideSoftInput()) {
                View v = getCurrentFocus();
                // getCurrentFocus may be null; isShouldHideInput returns false for null, so v is
                // never dereferenced when null.
                if (isShouldHideInput(v, ev)) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                // The touch is still dispatched normally, so a tap outside the field both closes
                // the keyboard and reaches the view under it.
                return super.dispatchTouchEvent(ev);
            }
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 判断触摸点是否落在当前获取焦点的输入框之外
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Any view that is not an EditText returns false. Example: field at window position
        // (100,200) sized 300x50 gives right 400 and bottom 250. A touch at (150,225) is inside
        // and returns false, and one at (150,260) returns true. The comparisons are strict, so a
        // touch exactly on an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // overridePendingTransition must come right after finish so the animation applies to this
        // exit; bottom-sliding screens leave downward, others slide out to the right.
        finish();
        if (isFinishToBottom()) {
            overridePendingTransition(R.anim.bottom_silent, R.anim.bottom_out);
        } else {
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.slide_out_to_right);
        }
    }


    /**
     * Calls onBackPressed on the main thread about time ms later; with time 300 the screen closes
     * after 300 ms. The item o is ignored and the work happens in onComplete, which follows the
     * delayed item. Errors are swallowed, and the stream is composed with bindToLifecycle so it
     * follows this activity's lifecycle.
     */
    public void onBackPressedDelayed(long time, Object o) {
        io.reactivex.Observable.just(o).delay(time, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onStart() {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object o) {
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        onBackPressed();
                    }
                });
    }

    /**
     * Same delayed pattern as onBackPressedDelayed, but it ends with a plain finish and no custom
     * exit animation.
     */
    public void onBackFinish(long time, Object o) {
        io.reactivex.Observable.just(o).delay(time, TimeUnit.MILLISECONDS).compose(bindToLifecycle()).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onStart() {
                    }

                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull Object o) {
                    }

                    @Override
                    public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
                    }

                    @Override
                    public void onComplete() {
                        finish();
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Removes this activity from the foreground tracker that onCreate added it to.
        Foreground.Companion.get().getStore().remove(this);

        // Also checks isRegistered, so unregistering is skipped when registration never happened
        // and no error is raised for an unregistered subscriber.
        if (isRegisterEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (mBinding != null) {
            mBinding.unbind();
            mBinding = null;
        }
        super.onDestroy();
        if (registFragmentList != null) {
            registFragmentList.clear();
            registFragmentList = null;
        }

        // References are nulled after super so later callbacks on this destroyed instance find
        // nothing to act on.
        titleBar = null;
        mUnBinder = null;
        mContentView = null;
        mSVProgressHUD = null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Handles only the down event of the back key; all other keys fall through to the platform
        // handler.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            boolean isIntercept = false;
            if (registFragmentList != null && registFragmentList.size() > 0) {
                // Every registered fragment is asked, even after one returns true, so each gets
                // the event; a fragment registered twice is asked twice.
                for (int i = 0; i < registFragmentList.size(); i++) {
                    BaseFragment baseFragment = registFragmentList.get(i);
                    if (baseFragment.onKeyDown(keyCode, event)) {
                        isIntercept = true;
                    }
                }
            }

            if (isCancelRequestOnClickBack()) {
                // Any non-null dialog reference, whether shown or not, consumes the press when
                // cancel-on-back is enabled, and fragment interception is then not reported.
                if (mSVProgressHUD != null) {
                    mSVProgressHUD.dismissAllowingStateLoss();
                    return true;
                }
            }
            if (isIntercept) {
                return true;
            }
            if (isActivityExitAppTips()) {
                // Example: first press at 10000 ms with exitTime 0 gives 10000 > 2000, so the hint
                // shows and exitTime becomes 10000. A second press at 11500 gives 1500, so all
                // activities finish and the process exits. A press at 12500 or later would only
                // show the hint again.
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    showToast("再按一次将退出");
                    exitTime = System.currentTimeMillis();
                    return true;
                } else {
                    ActivityUtils.finishAllActivities();
                    System.exit(0);
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void initTitle() {
        titleBar = findViewById(R.id.titleBar);
        if (titleBar == null) {
            return;
        }
        titleBar.A(true);
        titleBar.w();
        // The back arrow goes through the no-double-click listener to onBackPressed, so it uses
        // the same exit animation as the hardware back key.
        titleBar.o(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
                onBackPressed();
            }
        });
        // Called last, so subclass title settings override the defaults applied above.
        setTitleBar();
    }

    public void titleBarMain(String title) {
        if (titleBar != null) {
            titleBar.y(title);
            titleBar.A(true);
            // 20 dp is converted to pixels for the current screen density before being passed on.
            titleBar.q(SizeUtils.dp2px(20.0F));
            // The colour comes from the shared base module's resources rather than this module's
            // R.
            int textColor = ContextCompat.getColor(getMContext(), com.dalrivia.module.ibase.R.color.c_000000);
            titleBar.i.setTextColor(textColor);
            titleBar.C(18.0F);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with onPageStart in onResume, both keyed by the simple class name, so each
        // subclass is reported as its own page.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }


    @Override
    public void onResume() {
        if (mIsFirstShow) mIsFirstShow = false;
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    public Context getMContext() {
        return this;
    }

    public void registFragment(BaseFragment fragment) {
        // Lazily created, and recreated if a fragment registers after onDestroy has nulled it.
        if (registFragmentList == null) {
            registFragmentList = new ArrayList<>();
        }
        registFragmentList.add(fragment);
    }

    public List<BaseFragment> getRegisterFragmentList() {
        return registFragmentList;
    }

    public void showLoading() {
        // The default title is a fixed Chinese string meaning loading.
        showLoading("加载中");
    }

    public void setShowLoadingTitle(String loadingTitleStr) {
        // Does nothing before the first showLoading, since the dialog does not exist yet.
        if (mSVProgressHUD != null) {
            mSVProgressHUD.setTitle(loadingTitleStr);
        }
    }

    public void showLoading(String loadingTitle) {
        // Dismissing first and then reusing the instance means the title argument only takes
        // effect on the call that creates the dialog; later calls keep the first title unless
        // setShowLoadingTitle is used.
        if (mSVProgressHUD != null) {
            mSVProgressHUD.dismissAllowingStateLoss();
        }
        if (mSVProgressHUD == null) {
            if (isLand) {
                mSVProgressHUD = LoadingDialogFragment.getInstance(loadingTitle);
            } else {
                mSVProgressHUD = LoadingDialogFragment.getInstance(loadingTitle, true);
            }
        }
        // Only shows when the fragment is not already showing, so repeated calls do not stack
        // dialogs.
        if (!mSVProgressHUD.isDialogFragmentShowing(mSVProgressHUD)) {
            try {
                // show can throw IllegalStateException after the activity state is saved; it is
                // printed and the dialog simply does not appear.
                mSVProgressHUD.show(getSupportFragmentManager(), "loading");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isLand() {
        return false;
    }

    public void hide() {
        try {
            // Dismisses but keeps the instance so the next showLoading reuses it.
            if (mSVProgressHUD != null) {
                mSVProgressHUD.dismissAllowingStateLoss();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    public void showLongToast(String message) {
        Toasty.normal(this, message, Toast.LENGTH_LONG).show();
    }

    public void showToast(String message) {
        // Null or empty messages are ignored, so showToast(int) with an empty string resource
        // shows nothing.
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Toasty.normal(this, message, Toast.LENGTH_SHORT).show();
    }

    public void showFailToast(String message) {
        // Only shows while the app is in the foreground; empty or null messages are dropped.
        if (AppUtils.isAppForeground()) {
            if (TextUtils.isEmpty(message) || message.isEmpty()) {
                return;
            } else {
                Toasty.normal(getMContext(), TextUtils.isEmpty(message) ? "请重试！" : message, Toast.LENGTH_SHORT).show();
            }
        }
    }

    public void gotoLogin() {

    }

    public void showToast(int message) {
        showToast(getResources().getString(message));
    }

    public boolean isLogin() {
        return false;
    }

    public void showPermissionDialog(PermissionType permissionType) {
        // The popup body is the permission title and description joined by a newline, shown
        // centred at full width with 12 size text.
        CustomMessagePopup customMessagePopup = new CustomMessagePopup(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                "操作提示", permissionType.getTitle() + "\n" + permissionType.getDesc());
        customMessagePopup.setPopupGravity(Gravity.CENTER);
        customMessagePopup.setContentFontSize(12);
        customMessagePopup.setCustomMessageClick(view -> openPermissionSettingAndDismiss(customMessagePopup, view));
        customMessagePopup.showPopupWindow();

    }

    private void openPermissionSettingAndDismiss(CustomMessagePopup customMessagePopup, View view) {
        toPermissionSetting();
        customMessagePopup.dismiss();
    }

    /**
     * Static bridge that lets code outside this class run the private open-settings-and-dismiss
     * step for a given activity.
     */
    public static void runPermissionSettingAction(BaseActivity baseActivity, CustomMessagePopup customMessagePopup, View view) {
        baseActivity.openPermissionSettingAndDismiss(customMessagePopup, view);
    }

    public void toPermissionSetting() {
        // Opens the system app-details settings page for this package, where the user can grant
        // permissions by hand.
        Intent intent = new Intent();
        intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.parse("package:" + getPackageName());
        intent.setData(uri);
        startActivity(intent);
    }

    public static void setTextDark(Context context, boolean textDark) {
        // Contexts that are not activities are ignored, since only an activity has a window to
        // change.
        if (context instanceof Activity) {
            setTextDark(((Activity) context).getWindow(), textDark);
        }
    }

    private static void setTextDark(Window window, boolean textDark) {
        View decorView = window.getDecorView();
        // Only the light status bar bit is set or cleared; all other visibility flags already on
        // the decor view are kept.
        int vis = decorView.getSystemUiVisibility();
        if (textDark) {
            decorView.setSystemUiVisibility(vis | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(vis & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /**
     * Reads a flag bit from a static field looked up by name and sets or clears it in an instance
     * field of the window's layout params, then reapplies them. If either field is missing, the
     * exception is printed and the window is left unchanged.
     */
    private static void setFlymeDark(Window window, boolean textDark) {
        if (window != null) {
            try {
                WindowManager.LayoutParams lp = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class
                        .getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class
                        .getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if (textDark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                meizuFlags.setInt(lp, value);
                window.setAttributes(lp);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Looks up a flag constant and a setExtraFlags(int, int) method by reflection and calls it
     * with the flag as mask, passing the flag to turn dark mode on or 0 to turn it off. Any
     * failure is printed and ignored.
     */
    private static void setMIUIDark(Window window, boolean textDark) {
        try {
            Class clazz = window.getClass();
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            int darkModeFlag = field.getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            extraFlagField.invoke(window, textDark ? darkModeFlag : 0, darkModeFlag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startWebActivity(String url, String title, String shareTitle, String shareContent, String htmlData, String shareLogo, boolean isPost, int rightTitleState, boolean isNoVisibility) {
        // Routes to /app/web with the arguments in a bundle. isPost is stored under the key
        // isNoVisibility and isNoVisibility under isVisibilityClose, and shareLogo goes under
        // shareImage.
        JumpUtil.Companion.navigateForResult("/app/web", new BundleBuilder().putString("url", url).putString("title", title)
                .putString("shareTitle", shareTitle)
                .putString("shareImage", shareLogo)
                .putString("shareContent", shareContent)
                .putString("htmlData", htmlData)
                .putBoolean("isNoVisibility", isPost)
                .putBoolean("isVisibilityClose", isNoVisibility)
                .putInt("rightTitleState", rightTitleState)
                .create()).navigation();

    }


    public void setNavBar() {
        // The listener is set on the platform content frame, so all of the activity's content sits
        // above the bottom system bar.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content),
                new androidx.core.view.OnApplyWindowInsetsListener() {
                    @Override
                    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
                        // Uses the bottom inset of all system bar types. The padding is replaced
                        // on each dispatch rather than added, so repeated inset passes do not grow
                        // it, and the insets are returned unconsumed so children still receive
                        // them.
                        Insets navigationBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), navigationBarInsets.bottom);
                        return insets;
                    }
                });
    }

    public boolean isShowLine() {
        return false;
    }


    public void initBaseRefresh(MySmartRefreshLayout refreshLayout) {
        // Both gestures are enabled, content is blocked while refreshing or loading, and load-more
        // stays off when the list does not fill the screen.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    public void initBaRefresh(SmartRefreshLayout refreshLayout) {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    /**
     * Same defaults as the one-argument form, except that refresh and load-more are chosen by the
     * caller.
     */
    public void initBaRefresh(SmartRefreshLayout refreshLayout, boolean enableRefresh, boolean enableLoadMore) {
        refreshLayout.setEnableRefresh(enableRefresh);
        refreshLayout.setEnableLoadMore(enableLoadMore);
        refreshLayout.setEnableOverScrollDrag(true);
        refreshLayout.setDisableContentWhenLoading(true);
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
    }

    public void removeCallBack(ApiCallback baseObserver) {
    }

    public boolean isFinish() {
        // Also true once the platform fragment manager is destroyed; callers can use it to skip UI
        // work on a dying screen.
        return isFinishing() || isDestroyed() || getFragmentManager().isDestroyed();
    }

    public void startActivity(Class<? extends Activity> targetActivity) {
        // Default launch animation: the new screen slides in from the right and this one slides
        // out to the left.
        startActivity(this, targetActivity, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }

    public void startActivity(Intent intent, int enterAnim, int exitAnim) {
        ActivityUtils.startActivity(intent, enterAnim, exitAnim);
    }

    public void startActivityAnimBottom(Class<? extends Activity> targetActivity) {
        startActivity(this, targetActivity, null, R.anim.bottom_in, R.anim.bottom_silent);
    }

    public void startActivityNoAnim(Class<? extends Activity> targetActivity, Bundle bundle) {
        // Passing 0 for both animations starts the target with no custom transition.
        startActivity(this, targetActivity, bundle, 0, 0);
    }

    public void startActivityAnimBottomForResult(Class<? extends Activity> targetActivity, int requestCode) {
        startActivityForResult(targetActivity, requestCode, null, R.anim.bottom_in, R.anim.bottom_silent);
    }

    public void startActivity(Class<? extends Activity> targetActivity, Bundle bundle) {
        startActivity(this, targetActivity, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void startActivityAnimBottom(Class<? extends Activity> targetActivity, Bundle bundle) {
        startActivity(this, targetActivity, bundle, R.anim.bottom_in, R.anim.bottom_silent);
    }

    public void startIntentActivityForResult(Intent intent, int requestCode, Bundle bundle) {
        // A null bundle leaves the intent's existing extras untouched; otherwise its entries are
        // merged into them.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // For result launches, the animation is passed as an options bundle instead of through
        // overridePendingTransition.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(this,
                R.anim.slide_in_from_right, R.anim.slide_out_to_left);
        startActivityForResult(intent, requestCode, options.toBundle());
    }

    public void startActivity(Context context, Class<? extends Activity> targetActivity, Bundle bundle, int inAnim, int outAnim) {
        // The given context, not necessarily this activity, is used to build the intent.
        Intent intent = new Intent(context, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivity(intent, inAnim, outAnim);
    }

    public void startActivityForResult(Class<? extends Activity> targetActivity, int requestCode) {
        startActivityForResult(targetActivity, requestCode, null, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void startActivityForResult(Class<? extends Activity> targetActivity, int requestCode, Bundle bundle, int inAnim, int outAnim) {

        // Shared body of all class-based result launches; the overloads only choose the bundle and
        // the animation pair.
        Intent intent = new Intent(this, targetActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityOptionsCompat options = ActivityOptionsCompat.makeCustomAnimation(this,
                inAnim, outAnim);
        startActivityForResult(intent, requestCode, options.toBundle());
    }

    public void startActivityForResult(Class<? extends Activity> targetActivity, int requestCode, Bundle bundle) {
        startActivityForResult(targetActivity, requestCode, bundle, R.anim.slide_in_from_right, R.anim.slide_out_to_left);
    }

    public void startActivityAnimBottomForResult(Class<? extends Activity> targetActivity, int requestCode, Bundle bundle) {
        startActivityForResult(targetActivity, requestCode, bundle, R.anim.bottom_in, R.anim.bottom_silent);
    }


}
