package com.garrerix.entity.signature;

/**
 * One signature area as sent with a company signing request; the same JSON as SignatureAreParam.
 */
public class SignNewParams extends SignatureAreParam {

    public SignNewParams(String abscissa_x, String ordinate_y, int page, String type, String task_id) {
        super(abscissa_x, ordinate_y, page, type, task_id);
    }
}
