/*
 * Serializable record of one result: a request id, a result string, two int counts and a word list
 * held as one string. Getters return fields as stored, and setters overwrite them with no check
 * between fields such as WordSize and WordList.
 */
package com.garrerix.entity.qcloud_sound;

import java.io.Serializable;

public class Response implements Serializable {

    private String RequestId;
    private String Result;
    /**
     * Int fields left unset read as 0, so a zero duration or word size looks the same as a missing
     * one.
     */
    private int AudioDuration;
    private int WordSize;
    private String WordList;

    public int getAudioDuration() {
        return AudioDuration;
    }

    public String getRequestId() {
        return RequestId;
    }

    public String getResult() {
        return Result;
    }

    public String getWordList() {
        return WordList;
    }

    public int getWordSize() {
        return WordSize;
    }

    public void setAudioDuration(int AudioDuration) {
        this.AudioDuration = AudioDuration;
    }

    public void setRequestId(String RequestId) {
        this.RequestId = RequestId;
    }

    public void setResult(String Result) {
        this.Result = Result;
    }

    public void setWordList(String WordList) {
        this.WordList = WordList;
    }

    public void setWordSize(int WordSize) {
        this.WordSize = WordSize;
    }
}
