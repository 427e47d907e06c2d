/*
 * Connects a view to a Retrofit service and tracks the requests it sends. attachView stores the
 * view, creates the service for type S and starts two lists that hold each call and its callback
 * at the same index. addSubscription appends a pair and either enqueues it or reports a network
 * failure. onRetryNetWork resends the last pair, and unSubscription or detachView cancel started
 * calls and empty the lists.
 */
package com.belratro.common.base;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.blankj.utilcode.util.NetworkUtils;
import com.belratro.common.network.ApiCallback;
import com.trello.rxlifecycle3.LifecycleTransformer;

import java.lang.reflect.ParameterizedType;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;
import retrofit2.Retrofit;

public class BasePresenter<V extends BaseView, S> {

    protected V mvpView;
    protected S appStores;
    private CopyOnWriteArrayList<ApiCallback> mCallBacks;
    private CopyOnWriteArrayList<Call> mCalls;

    /**
     * Needs attachView first, because the lists are created there. The call and its callback are
     * stored as a pair before any branch runs; onRetryNetWork and unSubscription depend on this.
     * With no view attached, the call is enqueued even when NetworkUtils.isConnected() is false.
     */
    public void addSubscription(Call requestCall, ApiCallback callback) {
        bindUntilEvent();
        mCalls.add(requestCall);
        mCallBacks.add(callback);
        if (!NetworkUtils.isConnected() && mvpView != null) {
            // Offline with a view attached: the callback gets code 801 and the view shows its
            // network tip. The call stays in the list without being enqueued, so a retry can still
            // send it.
            callback.onFailure(801, "");
            mvpView.networkException(801, "无法连接到网络 ,网络连接失败");
        } else {
            try {
                requestCall.enqueue(callback);
            } catch (Exception e) {
                callback.onFailure(801, "请求异常");
            }
        }
    }

    public void attachView(V mv) {
        this.mvpView = mv;
        appStores = AppClient.getAppRetrofit().create(getClz());
        mCallBacks = new CopyOnWriteArrayList<>();
        mCalls = new CopyOnWriteArrayList<>();
    }

    public LifecycleTransformer bindUntilEvent() {
        if (mvpView instanceof BaseActivity) {
            return ((BaseActivity) mvpView).bindToLifecycle();
        } else if (mvpView instanceof BaseFragment) {
            return ((BaseFragment) mvpView).bindToLifecycle();
        }
        // Returns null when the view is neither a BaseActivity nor a BaseFragment.
        return null;
    }

    public void detachView() {
        // Cancels first while the lists still exist; afterwards addSubscription needs a new
        // attachView.
        unSubscription();
        mvpView = null;
        appStores = null;
        mCallBacks = null;
        mCalls = null;
    }

    public S getAppStores() {
        return appStores;
    }

    /**
     * Reads the second type argument of the direct generic superclass by reflection, so a subclass
     * must name S concretely. For example, FooPresenter extends BasePresenter<FooView, FooApi>
     * yields FooApi.class.
     */
    public Class<S> getClz() {
        Class<S> persistentClass = (Class<S>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[1];
        return persistentClass;
    }

    public Context getContext() {
        if (mvpView != null) {
            if (mvpView instanceof Activity) {
                return (Activity) mvpView;
            } else if (mvpView instanceof Fragment) {
                Fragment fragment = (Fragment) mvpView;
                return fragment.getActivity();
            } else if (mvpView instanceof android.app.Fragment) {
                android.app.Fragment fragment = (android.app.Fragment) mvpView;
                return fragment.getActivity();
            }
        }
        return null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public void onRetryNetWork() {
        try {
            if (mCallBacks != null && mCallBacks.size() > 0) {
                // Uses the last index of both lists. For example, calls [A, B] and callbacks [a,
                // b] give b.onRetryRequest(B, b, view). Any exception just hides the loading
                // indicator.
                mCallBacks.get(mCallBacks.size() - 1)
                        .onRetryRequest(mCalls.get(mCalls.size() - 1),
                                mCallBacks.get(mCallBacks.size() - 1), mvpView);
                mvpView.showLoading();
            }
        } catch (Exception e) {
           mvpView.hide();
        }
    }

    public void resetAppStores(Retrofit retrofit) {
        // A null Retrofit keeps the current service.
        if (retrofit != null)
            appStores = retrofit.create(getClz());
    }

    public void unSubscription() {
        if (mCalls != null) {
            // The copy-on-write list iterates over a snapshot, so removing inside the loop is
            // allowed. Calls not yet executed are removed without being cancelled.
            for (Call call : mCalls) {
                if (call.isExecuted()) {
                    call.cancel();
                }
                mCalls.remove(call);
            }
        }
        if (mCallBacks != null)
            mCallBacks.clear();
    }
}
