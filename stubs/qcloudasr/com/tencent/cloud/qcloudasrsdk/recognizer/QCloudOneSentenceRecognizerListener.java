// Stand-in for com.tencent.cloud.qcloudasrsdk.recognizer.QCloudOneSentenceRecognizerListener (Tencent Cloud one-sentence ASR): the recognition result or error.
package com.tencent.cloud.qcloudasrsdk.recognizer;

public interface QCloudOneSentenceRecognizerListener {
    void recognizeResult(QCloudOneSentenceRecognizer recognizer, String result, Exception exception);

    void didStartRecord();

    void didStopRecord();
}
