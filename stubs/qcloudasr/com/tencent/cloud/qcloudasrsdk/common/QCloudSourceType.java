// Stand-in for com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType (Tencent Cloud one-sentence ASR): whether the audio is sent as data or as a URL.
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudSourceType {
    QCloudSourceTypeData
}
