/*
 * Builds a document preview URL by matching the url against the keys of BaseConstants.domNameMap
 * and putting the mapped value into the query.
 */
package com.belratro.common.utils.dox;

import android.net.Uri;
import android.text.TextUtils;

import com.belratro.common.base.BaseConstants;

public class DocHelper {

    private static String getDomain(String url) {
        String domain = "";
        for (String s : BaseConstants.domNameMap.keySet()) {
            if (url.contains(s)) {
                domain = BaseConstants.domNameMap.get(s);
            }
        }
        return domain;
    }

    /**
     * Returns "" when url has no mapped domain; url is appended encoded.
     */
    public static String getPreviewUrl(String url) {
        // An empty domain means no key matched. When several keys match, getDomain keeps the last
        // one in iteration order.
        if (TextUtils.isEmpty(getDomain(url))) {
            return "";
        }
        return "http://dcsapi.com/?k="+getDomain(url)+"&url="+Uri.encode(url)+"&watermark=示例文档&isCopy=1";
    }
}
