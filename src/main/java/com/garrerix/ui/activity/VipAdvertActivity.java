/*
 * Shows a fixed text with every occurrence of a few key phrases set in bold. initView builds one
 * SpannableString from the string resource, then each hightStr call marks matches on it, so the
 * spannable must exist first.
 */
package com.garrerix.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.garrerix.R;
import com.belratro.common.base.BaseActivity;

public class VipAdvertActivity extends BaseActivity {


    private TextView tv_content;
    private SpannableString spannableString;

    @Override
    public int getLayout() {
        return R.layout.activity_vip_advert;
    }

    /**
     * Slides a window of str2's length across str1 and compares case-insensitively, bolding every
     * match, overlapping ones included. str1 must be the text the spannable was built from. For
     * example, ab in xAbab bolds 1–3 and 3–5.
     */
    public void hightStr(String str2, String str1) {
        String lower = str2.toLowerCase();
        for (int i = 0; i <= str1.length() - str2.length(); i++) {
            String sub = str1.substring(i, i + str2.length()).toLowerCase();
            if (sub.equals(lower)) {
                StyleSpan boldSpan = new StyleSpan(Typeface.BOLD);//加粗
                spannableString.setSpan(boldSpan, i, i + str2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        tv_content = findViewById(R.id.tv_content);
        spannableString = new SpannableString(getString(com.garrerix.iresource.R.string.vip_advert_details));
        hightStr("示例平台",getString(com.garrerix.iresource.R.string.vip_advert_details));
        hightStr("服务对象",getString(com.garrerix.iresource.R.string.vip_advert_details));
        hightStr("单个",getString(com.garrerix.iresource.R.string.vip_advert_details));
        // The bold spans are attached before appending, so they show in tv_content.
        tv_content.append(spannableString);
    }

    @Override
    public void setTitleBar() {
        titleBar.y("注意事项");
        int c_333333 = ContextCompat.getColor(this, com.dalrivia.module.ibase.R.color.c_333333);
        titleBar.i.setTextColor(c_333333);
        titleBar.A(false);
    }
}
