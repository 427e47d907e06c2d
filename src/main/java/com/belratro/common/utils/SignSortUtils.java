/*
 * Keeps one lazily created instance whose sign field holds the last computed signature. setForSign
 * builds and stores it, getSign reads it back with "" in place of null or empty, and clearSign and
 * setSign reset or replace it, so callers compute before reading.
 */
package com.belratro.common.utils;

import com.dalrivia.module.ibase.utils.Md5Utils;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Builds a request signature. Non-empty map entries are joined as key=value in key order, a key
 * suffix is appended, and the result is hashed with Md5Utils.upMd532.
 */
public class SignSortUtils {

    private static SignSortUtils mInstance;
    private String sign;

    public static SignSortUtils getInstance() {
        if (mInstance == null) {
            mInstance = new SignSortUtils();
        }
        return mInstance;
    }

    /**
     * For distinct strings such as map keys, this orders char by char on UTF-16 values with a
     * shorter prefix first, the same order String.compareTo gives, so applying it after
     * Collections.sort leaves the list as it was; it sorts in place and returns the same list.
     */
    private List<String> sort(List<String> a) {
        Collections.sort(a, new Comparator<String>() {
            public int compare(String o1, String o2) {
                char[] ch1 = o1.toCharArray();
                char[] ch2 = o2.toCharArray();
                int i = 0;
                for (; i < ch1.length && i < ch2.length; i++) {
                    if (ch1[i] > ch2[i]) {
                        return 1;
                    } else if (ch1[i] < ch2[i]) {
                        return -1;
                    }
                }
                if (i == ch1.length) {
                    return -1;
                } else if (i == ch2.length) {
                    return 1;
                }
                return 0;
            }
        });
        return a;
    }

    public void clearSign() {
        sign = null;
    }

    public String getSign() {
        if (TextUtils.isEmpty(sign)) {
            return "";
        }
        return sign;
    }

    public void setForSign(Map<String, String> map) {
        StringBuilder stringBuilder = new StringBuilder();
        if (map.size() > 0) {
            Set<String> keyset = map.keySet();
            ArrayList<String> arrayList = new ArrayList<>(keyset);
            Collections.sort(arrayList);
            List<String> sort = sort(arrayList);
            for (int i = 0; i < sort.size(); i++) {
                // Keys whose value is null or empty are skipped entirely, so they never appear in
                // the signed string.
                if (!TextUtils.isEmpty(map.get(sort.get(i)))) {
                    if (i == sort.size() - 1) {
                        stringBuilder.append(sort.get(i)).append("=").append(map.get(sort.get(i)));
                    } else {
                        stringBuilder.append(sort.get(i)).append("=").append(map.get(sort.get(i))).append("&");
                    }
                }
            }
            // Example: {a=1, b=2, c=""} builds "a=1&b=2&" because c is skipped; as the last key's
            // value is empty, the trailing "&" is deleted, giving "a=1&b=2".
            if (stringBuilder.length() > 0 && TextUtils.isEmpty(map.get(sort.get(sort.size() - 1)))) {
                stringBuilder.deleteCharAt(stringBuilder.length() - 1);
            }
        }
        // The key suffix is appended even for an empty map, in which case only the suffix is
        // hashed by Md5Utils.upMd532.
        StringBuilder append = stringBuilder.append("&key=YOUR_SIGN_KEY");
        sign = Md5Utils.upMd532(append.toString());
    }

    public void setSign(String sign) {
        this.sign = sign;
    }
}
