/*
 * Shows one order's details, parsed from the JSON string in the "order" extra with the shared Gson
 * decoder and written into the screen's text views. A missing extra, a null parse result or any
 * exception during parsing or binding leaves the views unfilled, and the exception is only
 * printed.
 */
package com.garrerix.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.garrerix.R;
import com.belratro.common.base.BaseActivity;
import com.belratro.common.entity.MyOrderEntity;
import com.belratro.common.utils.nav.JsonUtils;

public class OrderDetailActivity extends BaseActivity {

    private MyOrderEntity orderEntity;

    @Override
    public void setTitleBar() {

        titleBar.y("订单详情");
    }

    @Override
    public int getLayout() {

        return R.layout.activity_order_detail;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        if (getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();

            // Without the "order" key the layout keeps its default text.
            if (bundle.containsKey("order")) {

                try {
                    orderEntity = JsonUtils.getGsonDecoder().fromJson(bundle.getString("order"), MyOrderEntity.class);
                    if (orderEntity != null) {
                        TextView tvAccountName = findViewById(R.id.tvAccountName);
                        TextView orderProName = findViewById(R.id.orderProName);
                        TextView tv_price = findViewById(R.id.tv_price);
                        TextView orderTime = findViewById(R.id.orderTime);
                        TextView orderPayTime = findViewById(R.id.orderPayTime);
                        TextView orderPayNum = findViewById(R.id.orderPayNum);
                        TextView orderPayType = findViewById(R.id.orderPayType);
                        orderProName.setText(orderEntity.getSubject());
                        orderPayType.setText(orderEntity.getPay_type_name());
                        tvAccountName.setText(orderEntity.getBind_account());
                        // The amount is shown as received, with "¥" put in front.
                        tv_price.setText("¥" + orderEntity.getPay_amount());
                        orderTime.setText(orderEntity.getCreate_time());
                        orderPayTime.setText(orderEntity.getPay_time());
                        orderPayNum.setText(orderEntity.getOrder_id());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }
}
