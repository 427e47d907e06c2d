/*
 * Maps a status entry's operation code to an icon resource, alongside its explain text and its
 * number.
 */
package com.belratro.common.entity;

import com.google.gson.annotations.SerializedName;
import com.garrerix.iresource.R;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class ContractStatus implements Serializable {

    @SerializedName("explain")
    private String explain;
    @SerializedName("number")
    private int number;
    @SerializedName("operation")
    private int operation;

    /**
     * Built per instance as an anonymous HashMap subclass, with operation codes 4 to 8 each mapped
     * to one mipmap icon.
     */
    Map<Integer, Integer> signatureResMap = new HashMap<Integer, Integer>() {{
        put(4, R.mipmap.signature_status_no);
        put(5, R.mipmap.signature_status_ing);
        put(6, R.mipmap.signature_status_over);
        put(7, R.mipmap.signature_status_limit);
        put(8, R.mipmap.signature_status_cancel);
    }};

    public String getExplain() {
        return explain;
    }

    public int getNumber() {
        return number;
    }

    public int getOperation() {
        return operation;
    }

    public int getTypeRes() {
        // The containsKey check avoids unboxing a null Integer. Operation 6 returns the
        // signature_status_over icon, while 3 or the default 0 returns 0, which Android treats as
        // no resource.
        if (signatureResMap.containsKey(operation)) {
            return signatureResMap.get(operation);
        }
        return 0;
    }

    public void setExplain(String explain) {
        this.explain = explain;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setOperation(int operation) {
        this.operation = operation;
    }

}
