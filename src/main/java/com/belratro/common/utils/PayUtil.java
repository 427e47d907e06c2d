/*
 * Runs an Alipay payment on a worker thread and hands its result back through a Handler to a
 * PayClassResult listener. It also sends a WeChat pay request and launches activities with slide
 * animations. mHandler is created during construction, so it binds to the Looper of the
 * constructing thread. setPayClassResult must run before a pay result is handled, because the
 * handler calls the listener directly. onHandlerDestroy drops results still queued when the host
 * goes away.
 */
package com.belratro.common.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belratro.common.R;
import com.belratro.common.entity.pay.AuthResult;
import com.belratro.common.entity.pay.PayResult;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.Map;

public class PayUtil {

    /**
     * Message what-codes that route payment and authorization results to separate handler cases.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_AUTH_FLAG = 2;
    private Activity mContext;
    private PayClassResult mPayClassResult;

    public PayUtil(Activity activity){
        mContext = activity;
    }

    /**
     * A null token matches everything, so all queued messages are removed. A result posted after
     * this call would still be handled.
     */
    public void onHandlerDestroy(){
        if (null != mHandler){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // msg.obj holds the raw map returned by PayTask.payV2; PayResult wraps it to
                    // expose the status and result string.
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();	// 同步返回需要验证的信息
                    // Both branches pass the same resultInfo string; only the status decides
                    // between onSuccess and onFail.
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mPayClassResult.onSuccess(resultInfo);
                        // 该笔订单是否真实支付成功，需要依赖服务端的异步通知。
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        mPayClassResult.onFail(resultInfo);
                    }
                    break;
                }
                // Authorization results only show a toast; the PayClassResult listener is not
                // called on this path.
                case SDK_AUTH_FLAG: {
                    @SuppressWarnings("unchecked")
                    AuthResult authResult = new AuthResult((Map<String, String>) msg.obj, true);
                    String resultStatus = authResult.getResultStatus();

                    // 判断resultStatus 为“9000”且result_code
                    // 为“200”则代表授权成功
                    if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                        ToastUtils.showShort("授权成功");
                    } else {
                        // 其他状态值则为授权失败
                        ToastUtils.showShort("授权失败");

                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    public void payV2(String orderInfo2) {
        final String orderInfo = orderInfo2;   // 订单信息


        // PayTask.payV2 blocks until the payment flow returns, so it runs here on a new thread.
        // The result map is then posted to mHandler so the listener runs on the handler's thread.
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(mContext);
                Map<String, String> result = alipay.payV2(orderInfo, true);
                Log.i("msp", result.toString());

                // The map rides as obj under SDK_PAY_FLAG, which selects the first handler case.
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void payWX(String orderInfo,String orderInfo1,String orderInfo2,String orderInfo3,String orderInfo4,String orderInfo5,String orderInfo6){
        // sendReq hands the request off and returns; nothing in this method reports an outcome to
        // mPayClassResult.
        IWXAPI api = WXAPIFactory.createWXAPI(mContext,"YOUR_WECHAT_APP_ID");//注意这里需要传递appId
        api.registerApp("YOUR_WECHAT_APP_ID");//注册appId 打开微信的时候使用
        final PayReq req = new PayReq();
        // The seven string parameters fill PayReq fields in declaration order, orderInfo through
        // orderInfo6.
        req.appId = orderInfo;//appId
        req.partnerId = orderInfo1;//商户号
        req.prepayId = orderInfo2;//预支付订单
        req.packageValue = orderInfo3;//固定值
        req.nonceStr = orderInfo4;//随机字符串
        req.timeStamp = orderInfo5;//时间戳
        req.sign = orderInfo6;//签名
        api.sendReq(req);//调用微信支付SDK 需要把你的请求信息对象实体作为参数传递
    }

    public void payWXActivity(Class<? extends Activity> cls, Bundle bundle) {
        // Delegates to startActivity with fixed slide-in-from-right and slide-out-to-left
        // animations.
        startActivity(mContext, cls, bundle,R.anim.slide_in_from_right,R.anim.slide_out_to_left);
    }

    public void setPayClassResult(PayClassResult payClassResult){
        mPayClassResult = payClassResult;
    }

    public void startActivity(Context context,Class<? extends Activity> cls, Bundle bundle,int ainmIn,int animOut) {
        Intent intent = new Intent(context, cls);
        // With a null bundle the intent is started with no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        ActivityUtils.startActivity(intent,ainmIn,animOut);
    }

    /**
     * Receives payV2 outcomes; both methods get the result string taken from the pay result.
     */
    public interface PayClassResult{
        void onFail(String msg);
        void onSuccess(String msg);
    }
}
