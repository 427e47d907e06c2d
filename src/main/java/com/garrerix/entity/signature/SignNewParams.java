package com.garrerix.entity.signature;

/**
 * One placed signing area as sent to the server (as JSON): position on the page, page number,
 * area type and the path of its image ("" when the image is sent separately). The same fields as
 * SignatureAreParam, which the other signing screen sends.
 */
public class SignNewParams extends SignatureAreParam {

    public SignNewParams(String abscissa_x, String ordinate_y, int page, String type, String path) {
        super(abscissa_x, ordinate_y, page, type, path);
    }
}
