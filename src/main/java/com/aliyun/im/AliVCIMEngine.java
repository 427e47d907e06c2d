/*
 * Provides a single process-wide entry point that wraps a native IM engine and hands out group and
 * message managers. The constructor, reached through instance(), loads the AliVCIM library and
 * builds the lifecycle listener, the network receiver and the listener cache. init creates and
 * initialises the ImEngine, then registers Application lifecycle callbacks and a connectivity
 * broadcast receiver. unInit clears the listener cache, unregisters both, tears down the engine
 * and drops the managers. The listener, session and manager calls check for a live engine first;
 * before init or after unInit they return null, false or true, do nothing, or report failure
 * through the callback.
 */
package com.aliyun.im;

import android.app.Application;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.Log;

import androidx.annotation.Keep;

import com.aliyun.im.interaction.ImEngine;
import com.aliyun.im.interaction.ImInterface;
import com.aliyun.im.interaction.ImLinkStateEvent;
import com.aliyun.im.interaction.ImLoginReq;
import com.aliyun.im.interaction.ImSdkCallback;
import com.aliyun.im.interaction.ImSdkConfig;
import com.aliyun.im.interaction.ImSdkListener;
import com.aliyun.im.interaction.ImTokenCallback;
import com.aliyun.im.dispatch.CallbackDispatcher;
import com.aliyun.im.dispatch.EventDispatcher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

@Keep
public class AliVCIMEngine implements AliVCIMInterface, AppEventNotifier {
    /**
     * Null before init, after a failed init and after unInit; the methods below treat null as not
     * initialised.
     */
    private ImEngine engine;
    /**
     * Holds the Application that init registered callbacks on, so unInit can unregister them from
     * the same object.
     */
    private WeakReference<Context> mContextRef;
    private GroupInterfaceImpl groupManager;
    private MessageInterfaceImpl messageManager;
    /**
     * Maps each caller's ImSdkListener to the proxy given to the engine, so removeSdkListener can
     * find the exact proxy that addSdkListener registered.
     */
    private ListenerCache<ImSdkListener, SdkListenerProxy> mListenerWrapper;

    private AliVCIMEngine() {
        Log.d("ImSDK", "Load internal library:AliVCIM");
        try {
            // A failed load is only logged, so the singleton is still constructed.
            System.loadLibrary("AliVCIM");
        } catch (Throwable error) {
            Log.e("ImSDK", "Load .so failed!", error);
        }
        this.appListener = new AppLifecycleListener();
        this.appListener.owner = this;
        this.networkCenter = new NetworkChangeReceiver();
        this.mListenerWrapper = new ListenerCache<>(new ListenerWrapper(this, 0));

    }

    /**
     * Stands between the engine and a caller's listener: each callback posts a task to
     * EventDispatcher instead of calling the delegate directly, and does nothing when no delegate
     * is set.
     */
    public class SdkListenerProxy implements ImSdkListener {
        public ImSdkListener delegate;

        SdkListenerProxy() {

        }

        @Override
        public final void onConnecting() {
            if (this.delegate != null) {
                EventDispatcher.post(new ConnectionStateTask(this, 0));
            }
        }

        @Override
        public final void onConnectSuccess() {
            if (this.delegate != null) {
                EventDispatcher.post(new ConnectionStateTask(this, 1));
            }
        }

        @Override
        public final void onConnectFailed(final com.aliyun.im.common.Error error) {
            if (this.delegate != null) {
                // The four ListenerEventTask uses pass the numbers 0 to 3 (onConnectFailed,
                // onReconnectSuccess, onTokenExpired, onLinkStateEvent) together with that
                // callback's argument.
                EventDispatcher.post(new ListenerEventTask(0, this, error));
            }
        }

        @Override
        public final void onReconnectSuccess(
                final ArrayList groups) {
            if (this.delegate != null) {
                EventDispatcher.post(new ListenerEventTask(1, this, groups));
            }
        }

        @Override
        public final void onTokenExpired(final ImTokenCallback callback) {
            if (this.delegate != null) {
                EventDispatcher.post(new ListenerEventTask(2, this, callback));
            }
        }

        @Override
        public final void onDisconnect(int code) {
            if (this.delegate != null) {
                EventDispatcher.post(new DisconnectTask(this, code));
            }
        }

        @Override
        public final void onLinkStateEvent(ImLinkStateEvent event) {
            if (this.delegate != null) {
                EventDispatcher.post(new ListenerEventTask(3, this, event));
            }
        }
    }

    SdkListenerProxy createListenerProxy(ImSdkListener listener) {
        SdkListenerProxy proxy = new SdkListenerProxy();
        proxy.delegate = listener;
        return proxy;
    }

    //AliVCIMInterface
    @Override
    public void addSdkListener(ImSdkListener listener) {
        // Before init the listener is neither cached nor registered. Adding the same listener
        // twice reuses its cached proxy, so the engine receives the same proxy object again.
        if (listener != null && this.engine != null) {
            // Reuse the proxy already created for this listener, or create and cache a new one
            ConcurrentHashMap<ImSdkListener, SdkListenerProxy> listenerMap = this.mListenerWrapper.map;
            SdkListenerProxy proxy = listenerMap.get(listener);
            if (proxy == null) {
                proxy = (SdkListenerProxy) this.mListenerWrapper.wrapperFactory.apply(listener);
                listenerMap.put(listener, proxy);
            }
            this.engine.getInterface().addSdkListener(proxy);
        }
    }

    @Override
    public AliVCIMGroupInterface getGroupManager() {
        if (this.engine == null) {
            return null;
        } else {
            // Created on first request and reused until unInit sets it back to null; its listener
            // cache gets a ListenerWrapper bound to this group manager.
            if (this.groupManager == null) {
                ImInterface impl = this.engine.getInterface();
                this.groupManager = new GroupInterfaceImpl();
                this.groupManager.imInterface = impl;
                this.groupManager.registry = new ListenerCache<>(new ListenerWrapper(this.groupManager, 1));
            }

            return this.groupManager;
        }
    }

    @Override
    public AliVCIMMessageInterface getMessageManager() {
        if (this.engine == null) {
            return null;
        } else {
            // Created on first request from the current engine's interface and reused until unInit
            // clears it.
            if (this.messageManager == null) {
                ImInterface impl = this.engine.getInterface();
                this.messageManager = new MessageInterfaceImpl();
                this.messageManager.imInterface = impl;
                this.messageManager.listenerRegistry = new ListenerCache<>(new ListenerWrapper(this.messageManager, 2));
            }

            return this.messageManager;
        }
    }

    @Override
    public int init(Context context, ImSdkConfig config) {
        // Calling init twice without unInit leaves the first engine, its listeners and its
        // registrations untouched.
        if (engine != null) {
            return 1001; // already initialized
        }

        engine = ImEngine.createEngine();
        if (engine == null) {
            return 1002; // create failed
        }

        // A nonzero engine result destroys the half-built engine before returning, so a later init
        // can start again; no lifecycle or network registration has happened at this point.
        int ret = engine.init(context, config);
        if (ret != 0) {
            destroyEngine();
            return ret; // init failed
        }

        // Obtain lifecycle control rights from the Application
        Application application;
        // Both branches end with the Application, so lifecycle callbacks are registered app-wide
        // whether an Activity or the Application itself was passed.
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            application = (Application) context.getApplicationContext();
        }
        mContextRef = new WeakReference<>(application);
        application.registerActivityLifecycleCallbacks(this.appListener);
        application.registerComponentCallbacks(this.appListener);

        // Register network changes
        if (context != null) {
            // The lock and flag stop a second registration of the receiver, which keeps only weak
            // references to the application context and this engine.
            synchronized (networkCenter.registrationLock) {
                if (!networkCenter.hasRegisteredListener) {
                    networkCenter.contextRef = new WeakReference<>(context.getApplicationContext());
                    networkCenter.listenerRef = new WeakReference<>(this);
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
                    context.getApplicationContext().registerReceiver(networkCenter, filter);
                    networkCenter.connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    networkCenter.hasRegisteredListener = true;
                }
            }
        }

        // ret is always 0 here, because any other value returned earlier.
        return ret;
    }

    @Override
    public void removeSdkListener(ImSdkListener listener) {
        if (listener != null && this.engine != null) {
            // The proxy is taken out of the cache first; a listener that was never added, or was
            // added before init, has no proxy, so nothing is sent to the engine.
            SdkListenerProxy proxy = this.mListenerWrapper.map.remove(listener);
            if (proxy != null) {
                this.engine.getInterface().removeSdkListener(proxy);
            }
        }
    }

    @Override
    public int unInit() {
        if (engine != null) {
            // The cache is cleared during teardown, so listeners added before unInit must be added
            // again after the next init.
            mListenerWrapper.map.clear();

            // Destroy lifecycle listen
            if (mContextRef.get() != null) {
                Application application = (Application) mContextRef.get();
                application.unregisterActivityLifecycleCallbacks(this.appListener);
                application.unregisterComponentCallbacks(this.appListener);
            }

            // Release network change listen
            synchronized (networkCenter.registrationLock) {
                if (networkCenter.hasRegisteredListener) {
                    Context context = networkCenter.contextRef.get();
                    if (context != null) {
                        context.unregisterReceiver(networkCenter);
                    }
                    // The flag is reset even when the context is gone, so the next init registers
                    // the receiver again.
                    networkCenter.hasRegisteredListener = false;
                    networkCenter.listenerRef = null;
                }
            }

            // The engine is uninitialised before it is destroyed; destroyEngine also nulls the
            // field, which is what later calls check.
            engine.unInit();
            destroyEngine();
            // Both managers hold the old engine's interface, so they are dropped here and rebuilt
            // from the new engine on the next request.
            messageManager = null;
            groupManager = null;
        }

        return 0;
    }

    /**
     * Used by the init failure path and by unInit; does nothing when there is no engine.
     */
    private void destroyEngine() {
        if (engine == null) {
            return;
        }
        ImEngine.destroyEngine(engine);
        engine = null;
    }

    /**
     * The singleton, and with it the library load, is created when InstanceHolder is first used,
     * which this call triggers.
     */
    public static AliVCIMInterface instance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public String getCurrentUserId() {
        if (this.engine == null) {
            return null;
        } else {
            ImInterface impl = this.engine.getInterface();
            return impl.getCurrentUserId();
        }
    }

    @Override
    public boolean isLogin() {
        if (this.engine == null) {
            return false;
        } else {
            ImInterface impl = this.engine.getInterface();
            return impl.isLogin();
        }
    }

    @Override
    public boolean isLogout() {
        // With no engine the SDK counts as logged out, so isLogin answers false and isLogout
        // answers true without reaching the engine.
        if (this.engine == null) {
            return true;
        } else {
            ImInterface impl = this.engine.getInterface();
            return impl.isLogout();
        }
    }

    @Override
    public void login(ImLoginReq req, ImSdkCallback callback) {
        // The callback is wrapped so the engine's result reaches the caller through
        // CallbackDispatcher; without an engine, the same dispatcher reports error 601 at once.
        if (this.engine != null) {
            final ImInterface imInterface = this.engine.getInterface();
            imInterface.login(req, new LoginCallbackWrapper(callback));
        } else {
            CallbackDispatcher.dispatchFailure(callback, new com.aliyun.im.common.Error(601, "SDK未初始化"));
        }
    }

    @Override
    public void logout(ImSdkCallback callback) {
        if (this.engine != null) {
            final ImInterface imInterface = this.engine.getInterface();
            imInterface.logout(new LogoutCallbackWrapper(callback));
        } else {
            CallbackDispatcher.dispatchFailure(callback, new com.aliyun.im.common.Error(601, "SDK未初始化"));
        }
    }

    //AppEventNotifier
    private AppLifecycleListener appListener;

    @Override
    public void notifyAppEvent(int event) {
        if (this.engine != null) {
            final ImInterface imInterface = this.engine.getInterface();
            imInterface.notifyAppEvent(event);
        }
    }

    /**
     * Built once in the constructor and reused across init and unInit cycles; its own lock and
     * flag record whether it is currently registered.
     */
    private NetworkChangeReceiver networkCenter;

    public static final class InstanceHolder {
        public static final AliVCIMEngine INSTANCE = new AliVCIMEngine();
    }
}
