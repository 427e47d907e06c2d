// Stand-in for com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizer (Tencent Cloud one-sentence ASR): the recognition service can't be had here, so every request reports that error.
package com.tencent.cloud.qcloudasrsdk.recognizer;

import android.content.Context;

import com.tencent.cloud.qcloudasrsdk.models.QCloudOneSentenceRecognitionParams;

public class QCloudOneSentenceRecognizer {
    private QCloudOneSentenceRecognizerListener callback;

    public QCloudOneSentenceRecognizer(Context context, String appId, String secretId, String secretKey) {
    }

    public void setCallback(QCloudOneSentenceRecognizerListener callback) {
        this.callback = callback;
    }

    public void recognize(QCloudOneSentenceRecognitionParams params) throws Exception {
        if (callback != null) {
            callback.recognizeResult(this, null, new Exception("speech recognition is not available here"));
        }
    }
}
