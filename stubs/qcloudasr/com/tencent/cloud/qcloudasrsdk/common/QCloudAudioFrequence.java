// Stand-in for com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFrequence (Tencent Cloud one-sentence ASR): recognition engines by sample rate.
package com.tencent.cloud.qcloudasrsdk.common;

public enum QCloudAudioFrequence {
    QCloudAudioFrequence16k("16k_zh");

    private final String frequence;

    QCloudAudioFrequence(String frequence) {
        this.frequence = frequence;
    }

    public String getFrequence() {
        return frequence;
    }
}
