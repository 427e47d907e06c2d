package com.garrerix.entity.signature;

import java.io.Serializable;

/**
 * One signature area as sent with a signing request (JSON): position on its page, type and task.
 */
public class SignatureAreParam implements Serializable {
    private String abscissa_x;
    private String ordinate_y;
    private int page;
    private String type;
    private String task_id;

    public SignatureAreParam(String abscissa_x, String ordinate_y, int page, String type, String task_id) {
        this.abscissa_x = abscissa_x;
        this.ordinate_y = ordinate_y;
        this.page = page;
        this.type = type;
        this.task_id = task_id;
    }
}
