package com.garrerix.entity.lawyer;

import java.io.Serializable;

/**
 * A lawyer's rating summary sent beside a page of evaluations: the overall percent and the
 * percents for service attitude, response speed and expertise.
 */
public class EvalutionBean implements Serializable {
    private int synthesis;
    private int servernum;
    private int majornum;
    private int responsenum;

    public int getSynthesis() {
        return synthesis;
    }

    public int getServernum() {
        return servernum;
    }

    public int getMajornum() {
        return majornum;
    }

    public int getResponsenum() {
        return responsenum;
    }
}
