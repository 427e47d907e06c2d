/*
 * Base class that gives fragments a fixed setup sequence and shared helpers. onCreateView inflates
 * getLayout() once and keeps the view for reuse, binds ButterKnife and optionally registers with
 * EventBus; onViewCreated then calls setTitleBar, initView and afterSetView in that order.
 * Navigation, toast and login helpers forward to the host BaseActivity held in mContext, which is
 * set on attach and cleared in onDestroy, so those helpers either null-check it or need the
 * fragment attached. One LoadingDialogFragment per fragment backs showLoading, hide and back-key
 * cancelling.
 */
package com.belratro.common.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.AppUtils;
import com.belratro.common.dialog.LoadingDialogFragment;
import com.belratro.common.entity.PermissionType;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.update.view.CustomMessagePopup;

import es.dmoral.toasty.Toasty;


import org.greenrobot.eventbus.EventBus;

/**
 * Fragment基类
 */
public abstract class BaseFragment extends RxFragment {
    /**
     * Cast from the host in both onAttach and onCreateView, so a host that is not a BaseActivity
     * throws ClassCastException. It is null after onDestroy, and getUserId_2, getUserToken and
     * isLogin then throw NullPointerException.
     */
    protected BaseActivity mContext;
    /**
     * 缓存Fragment view
     */
    protected View mView;
    /**
     * This class only releases it, in onDestroyView; a subclass that stores a binding here gets it
     * unbound along with the view.
     */
    protected ViewDataBinding mBinding;
    /**
     * Created lazily by showLoading and then reused. onKeyDown and onDestroy set it to null, so
     * the next showLoading builds a new dialog.
     */
    protected LoadingDialogFragment mSVProgressHUD;
    private Unbinder unbinder;

    /**
     * 获取所在的Activity作为上下文
     */
    public Context getMContext() {
        return mContext;
    }

    /**
     * Reads the live host rather than mContext, so it returns null whenever the fragment is
     * detached; gotoLogin checks for that.
     */
    public BaseActivity getMyActivity() {
        return (BaseActivity) getActivity();
    }

    public View getRootView(){
        return mView;
    }

    /*获取字符串资源*/
    public String getStringSource(int id) {
        return getString(id);
    }

    public String getUserId_2() {
        return mContext.getUserId_2();
    }

    public String getUserToken() {
        return mContext.getUserToken();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = (BaseActivity) context;
    }

    /**
     * 设置标题栏
     */
    public void setTitleBar(Bundle savedInstanceState) {

    }

    /**
     * 在 onCreateView 中、布局加载前调用
     */
    public void beforeSetView(Bundle savedInstanceState) {

    }

    /**
     * 布局layout id
     */
    public abstract int getLayout();

    /**
     * 控件初始化操作
     */
    public void initView(Bundle savedInstanceState) {
    }

    public void afterSetView(Bundle savedInstanceState) {
    }

    /**
     * onCreateView has already inflated and bound the view, so initView and afterSetView can use
     * bound fields.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setTitleBar(savedInstanceState);
        initView(savedInstanceState);
        afterSetView(savedInstanceState);
    }

    public void removeCallBack(ApiCallback callBack) {
    }

    /**
     * fragment中跳轉Activity
     *
     * @param cls
     */
    public void startActivity(Class<? extends Activity> cls) {
        if (mContext != null) {
            mContext.startActivity(cls, null);
        }
    }

    public void startActivityForResult(Class<? extends Activity> cls, int requestCode, Bundle bundle) {
        if (mContext != null) {
            mContext.startActivityForResult(cls, requestCode, bundle);
        }
    }

    public void startActivity(Class<? extends Activity> cls, Bundle bundle) {
        if (mContext != null) {
            mContext.startActivity(cls, bundle);
        }
    }

    public void startActivityAnimBottom(Class<? extends Activity> cls) {
        if (mContext != null) {
            mContext.startActivityAnimBottom(cls);
        }
    }


    public void startActivityAnimBottom(Class<? extends Activity> cls, Bundle bundle) {
        if (mContext != null) {
            mContext.startActivityAnimBottom(cls, bundle);
        }
    }


    public void showFailToast(String content) {
        // Nothing is shown for null or empty content, and nothing is shown unless AppUtils.isAppForeground()
        // returns true.
        if (AppUtils.isAppForeground() && !TextUtils.isEmpty(content) && !content.isEmpty()) {
            Toasty.normal(getMContext(), TextUtils.isEmpty(content) ? "请重试！" : content, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * fragment中操作弹出框
     */
    public void showToastText(String text) {
        showToast(text);
    }

    public void showToast(int strId) {
        showToast(getResources().getString(strId));
    }

    public void showToast(String content) {
        if (mContext == null) {
            return;
        }
        mContext.showToast(content);
    }

    /**
     * dismiss can throw IllegalStateException, for example after the host has saved its state. The
     * exception is caught and logged, and the reference is kept for reuse.
     */
    public void hide() {
        if (mSVProgressHUD != null) {
            try {
                mSVProgressHUD.dismiss();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    public void showLoading() {
        showLoading("加载中");
    }

    /**
     * An existing dialog is dismissed and then reused, so the message reaches getInstance only
     * when the instance is first made. For example, showLoading("A") followed by showLoading("B")
     * reuses the "A" instance. The dialog is shown under tag "loading" only when not already
     * showing, and mContext must be non-null.
     */
    public void showLoading(String message) {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.dismiss();
        }
        if (mSVProgressHUD == null) {
            mSVProgressHUD = LoadingDialogFragment.getInstance(message);
        }
        if (!mSVProgressHUD.isDialogFragmentShowing(mSVProgressHUD)) {
            try {
                mSVProgressHUD.show(mContext.getSupportFragmentManager(), "loading");
            } catch (IllegalStateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The null check comes first in each || chain, so mContext is dereferenced only when it is
     * non-null.
     */
    public boolean isFinish() {
        boolean isFinish = mContext == null || mContext.isFinishing() ? true : false;
        return isFinish || mContext.isDestroyed() || mContext.getFragmentManager().isDestroyed() ? true : false;
    }

    public boolean isLogin() {
        return mContext.isLogin();
    }

    /**
     * 跳转登录
     */
    public void gotoLogin() {
        if (getMyActivity() != null) {
            getMyActivity().gotoLogin();
        }
    }

    /**
     * androidx 在 performDetach 中自行销毁并重建子FragmentManager，这里不再把它置空（置空后 androidx 抛出空指针）
     */
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * 按返回键时是否关闭加载框
     */
    public boolean isCancelRequestOnClickBack() {
        return false;
    }

    /**
     * Fragment has no key callback, so this runs only when something calls it. It consumes the
     * event only for a back-key press while isCancelRequestOnClickBack() is true and a dialog
     * exists, and it drops that dialog so a fresh one is created next time.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && isCancelRequestOnClickBack()) {
            if (mSVProgressHUD != null) {
                mSVProgressHUD.dismiss();
                mSVProgressHUD = null;
                return true;
            }
        }
        return false;
    }

    /**
     * On a later view creation the cached view is reused. A view can have only one parent, so it
     * is first removed from its old one; adding it again would throw IllegalStateException.
     * ButterKnife rebinds on every call. The isRegistered check keeps EventBus from throwing on a
     * second registration.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mContext = (BaseActivity) getActivity();
        beforeSetView(savedInstanceState);
        if (mView == null) {
            mView = inflater.inflate(getLayout(), container, false);
        } else {
            ViewGroup parent = (ViewGroup) mView.getParent();
            if (parent != null) {
                parent.removeView(mView);
            }
        }
        unbinder = ButterKnife.bind(this, mView);
        //注册eventbus
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return mView;
    }

    /**
     * Subclasses return true to register in onCreateView and unregister in onDestroy. The value
     * must stay the same between those two calls, or the registration is not undone.
     */
    public boolean isRegisterEventBus() {
        return false;
    }

    @Override
    public void onDestroyView() {
        if (this.mBinding != null) {
            this.mBinding.unbind();
            this.mBinding = null;
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Clearing mView here means a reused instance inflates a fresh view.
     */
    @Override
    public void onDestroy() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.dismiss();
        }
        if (isRegisterEventBus() && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
        mSVProgressHUD = null;
        unbinder = null;
        mContext = null;
        mView = null;
    }

    //警告弹框
    public void showPermissionDialog(PermissionType permissionType) {
        // The message shows the permission's title and description on two lines. Tapping the
        // action opens the app settings page and then dismisses the popup.
        CustomMessagePopup messagePopup = new CustomMessagePopup(mContext, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, "操作提示", permissionType.getTitle() + "\n" + permissionType.getDesc());
        messagePopup.setPopupGravity(Gravity.CENTER);
        messagePopup.setContentFontSize(12);
        messagePopup.setCustomMessageClick(view -> openPermissionSettingAndDismiss(messagePopup, view));
        messagePopup.showPopupWindow();
    }

    private void openPermissionSettingAndDismiss(CustomMessagePopup popup, View view) {
        toPermissionSetting();
        popup.dismiss();
    }

    /**
     * 跳转到应用设置页
     */
    public void toPermissionSetting() {
        // Builds a package URI such as package:<application id> and opens it through the
        // fragment's own startActivity(Intent), which requires the fragment to be attached.
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + mContext.getPackageName()));
        startActivity(intent);
    }
}
