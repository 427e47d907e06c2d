// Stand-in for com.tencent.cloud.qcloudasrsdk.models.QCloudOneSentenceRecognitionParams (Tencent Cloud one-sentence ASR): what to recognise and how.
package com.tencent.cloud.qcloudasrsdk.models;

import com.tencent.cloud.qcloudasrsdk.common.QCloudAudioFormat;
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;

/**
 * Values set here are only stored: the stub has no getters, and its recognizer ignores the params,
 * whereas the SDK sends them with the request.
 */
public class QCloudOneSentenceRecognitionParams {
    private int filterDirty;
    private int filterModal;
    private int filterPunc;
    private int convertNumMode;
    private byte[] data;
    private QCloudAudioFormat voiceFormat = QCloudAudioFormat.QCloudAudioFormatWav;
    private QCloudSourceType sourceType = QCloudSourceType.QCloudSourceTypeData;
    private String engSerViceType;

    public static QCloudOneSentenceRecognitionParams defaultRequestParams() {
        return new QCloudOneSentenceRecognitionParams();
    }

    public void setFilterDirty(int filterDirty) {
        this.filterDirty = filterDirty;
    }

    public void setFilterModal(int filterModal) {
        this.filterModal = filterModal;
    }

    public void setFilterPunc(int filterPunc) {
        this.filterPunc = filterPunc;
    }

    public void setConvertNumMode(int convertNumMode) {
        this.convertNumMode = convertNumMode;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setVoiceFormat(QCloudAudioFormat voiceFormat) {
        this.voiceFormat = voiceFormat;
    }

    public void setSourceType(QCloudSourceType sourceType) {
        this.sourceType = sourceType;
    }

    public void setEngSerViceType(String engSerViceType) {
        this.engSerViceType = engSerViceType;
    }
}
