/*
 * Compound view with minus and plus buttons around an editable price field that starts at 100.00.
 * Each button reads the field as a BigDecimal, moves it by 100 within bounds, and writes it back
 * with two decimals. The next click or getPrice call therefore parses the text the previous click
 * wrote. Clicks on an empty field do nothing.
 */
package com.garrerix.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garrerix.R;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Locale;

public class AddSubPriceView extends LinearLayout {
    private TextView tv_sub;
    private TextView tv_add;
    private EditText et_price;
    public AddSubPriceView(Context context) {
        this(context,null);
    }

    /**
     * Parses the current text directly, so an empty or non-numeric field makes the BigDecimal
     * constructor throw NumberFormatException.
     */
    public BigDecimal getPrice(){
        return new BigDecimal(et_price.getText().toString());
    }

    public AddSubPriceView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public AddSubPriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.view_add_sub_price,this);
        tv_sub = findViewById(R.id.tv_sub);
        tv_add = findViewById(R.id.tv_add);
        et_price = findViewById(R.id.et_price);
        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(et_price.getText().toString())){
                    BigDecimal b = new BigDecimal(et_price.getText().toString());
                    if (b.signum() == 0) {
                        new BigDecimal(BigInteger.ZERO,0);
                    } else {
                        b.stripTrailingZeros();
                    }
                    // Only values above 300 are rejected, so 300 still steps to 400.00, while
                    // 300.01 shows a short toast and stays unchanged.
                    if(b.compareTo(new BigDecimal(300)) > 0){
                        ToastUtil.toastShortMessage("最大金额啦");
                        return;
                    }
                    BigDecimal c = b.add(new BigDecimal(100));
                    // Locale.ROOT keeps the decimal separator a dot, so the written text parses
                    // back into a BigDecimal on the next click; formatting a BigDecimal with %.2f
                    // rounds half-up.
                    et_price.setText(String.format(Locale.ROOT, "%.2f", c));
                }
            }
        });

        tv_sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(et_price.getText().toString())){
                    BigDecimal b = new BigDecimal(et_price.getText().toString());
                    if (b.signum() == 0) {
                        b = new BigDecimal(BigInteger.ZERO, 0);
                    } else {
                        b = b.stripTrailingZeros();
                    }
                    // Values below 200 are rejected, so 200 steps down to 100.00 while 199.99
                    // shows a toast; the lowest value a click can produce is therefore 100.00.
                    if(new BigDecimal(200).compareTo(b) > 0){
                        ToastUtil.toastShortMessage("最小金额啦");
                        return;
                    }
                    BigDecimal c = b.subtract(new BigDecimal(100));
                    et_price.setText(String.format(Locale.ROOT, "%.2f", c));

                }

            }
        });
        // The initial value is set after both listeners are attached, giving the buttons and
        // getPrice a parseable starting value.
        et_price.setText("100.00");
    }
}
