// Stand-in for com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat (Tencent Cloud one-sentence ASR): audio formats of the data to recognise.
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudAudioFormat {
    QCloudAudioFormatWav,
    QCloudAudioFormatMp3
}
