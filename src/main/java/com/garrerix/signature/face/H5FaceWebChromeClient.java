/*
 * Connects a WebView page to the device for face verification: JavaScript confirm dialogs are
 * accepted without showing anything, permission requests from the page are granted in full, and
 * file-chooser requests are routed, together with the stored Activity, to WBH5FaceVerifySDK.
 * Lollipop and later arrive through onShowFileChooser, older platforms through the openFileChooser
 * overloads.
 */
package com.garrerix.signature.face;

import android.annotation.TargetApi;
import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class H5FaceWebChromeClient extends WebChromeClient {

    private static final String TAG = "H5FaceWebChromeClient";

    /**
     * Passed to every chooser call below; it is set once in the constructor and never replaced.
     */
    private Activity activity;

    public H5FaceWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    @TargetApi(Build.VERSION_CODES.FROYO)
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String s, String s1, JsResult jsResult) {
        // Confirms without showing a dialog, so the page's confirm() always sees true; returning
        // true tells the WebView the result has already been handled.
        jsResult.confirm();
        return true;
    }


    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue,
            JsPromptResult result) {
        return super.onJsPrompt(view, url, message, defaultValue, result);
    }

    @Override
    public void onPermissionRequest(PermissionRequest request) {
        // Grants exactly the resources the page asked for, with no check of the requesting origin.
        request.grant(request.getResources());
        request.getOrigin();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    //重写此方法来打开设备的文件系统
    public boolean onShowFileChooser(WebView webView,
            ValueCallback<Uri[]> filePathCallback,
            FileChooserParams fileChooserParams) {

        Log.d(TAG, "onShowFileChooser-------");

        WBH5FaceVerifySDK.getInstance().recordVideoForApi21(webView, filePathCallback, activity, fileChooserParams);
        // Returning true leaves filePathCallback for the SDK call to answer instead of having the
        // WebView cancel it.
        return true;
    }

    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType) {
        WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(filePathCallback, acceptType, activity);
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
        // The capture hint is ignored, so both overloads take the same path.
        WBH5FaceVerifySDK.getInstance().recordVideoForApiBelow21(filePathCallback, acceptType, activity);
    }

}
