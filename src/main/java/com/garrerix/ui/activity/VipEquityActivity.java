/*
 * Fetches the signed-in user's membership benefits and draws them as runtime-built tables: basic
 * benefits, consultation benefits, and currently held online-consultation benefits, followed by an
 * expiry notice. initView binds the views and then asks the presenter for data, and the result
 * arrives through setVipEquity, which hands it to setViewHttpData. In each table row the name cell
 * is added first, and a Runnable posted on that cell adds the number cells after layout, so that
 * all cells in the row share the height of the wrapped name. The table fields must be bound before
 * any data is delivered.
 */
package com.garrerix.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dalrivia.module.ibase.utils.ScreenUtils;
import com.garrerix.R;
import com.garrerix.mvp.VipEquityCovenant;
import com.garrerix.mvp.VipEquityPresenter;
import com.garrerix.utils.http.HttpUtils;
import com.belratro.common.base.BaseMvpActivity;
import com.belratro.common.base.VipEquityBean;
import com.belratro.common.utils.DateUtil;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * vip 权益
 */
public class VipEquityActivity extends BaseMvpActivity<VipEquityPresenter> implements VipEquityCovenant.MvpView, View.OnClickListener {
    /**
     * The three tables are only appended to in this class, never cleared, so each call to
     * setViewHttpData adds rows below any rows already there.
     */
    private TableLayout tableBaseLayout;
    private TableLayout tableTextLayout;
    private FrameLayout layoutOnline;
    /**
     * tableOnlineView sits inside layoutOnline; the whole frame is hidden when there are no
     * current online benefits.
     */
    private TableLayout tableOnlineView;
    /**
     * Shown only when some basic or consultation entry has a positive total or the unlimited
     * marker -1; hidden otherwise.
     */
    private TextView tvExpireRemind;

    @Override
    public int getLayout() {
        return R.layout.activity_vip_equity;
    }

    @Override
    public void setTitleBar() {
        titleBar.y("会员权益");
    }

    /**
     * Views are bound before the request so the fields are non-null by the time the presenter
     * returns data.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        initFindView();
        loadVipInfo();
    }

    private void initFindView() {
        tableBaseLayout = findViewById(R.id.tableBaseView);
        tableTextLayout = findViewById(R.id.tableTextView);
        //线上律师咨询
        layoutOnline = findViewById(R.id.layoutOnline);
        tableOnlineView = findViewById(R.id.tableOnlineView);
        tvExpireRemind = findViewById(R.id.tvExpireRemind);

    }

    /**
     * Sends the common user request body built by HttpUtils; the response comes back through
     * setVipEquity, which this class exposes to the presenter through VipEquityCovenant.MvpView.
     */
    private void loadVipInfo() {
        Map<String, RequestBody> paramsMap = HttpUtils.getCurrencyUserRequestBody();
        mvpPresenter.getVipInfo(paramsMap);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Does nothing for a null bean. Each of the three lists is skipped when it is null or empty,
     * and a missing online list also hides layoutOnline.
     */
    private void setViewHttpData(VipEquityBean bean){
        // Fixed height, 42dp converted to pixels, used for every cell of a row whose name fits on
        // one line.
        int cellHeight = ScreenUtils.instance(this).dip2px(42);
        //公共参数
        TableLayout.LayoutParams paramTable = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
        // A 1dp full-width strip placed between rows acts as the horizontal grid line.
        TableRow.LayoutParams paramsSplit = new TableRow.LayoutParams(   TableRow.LayoutParams.MATCH_PARENT,  ScreenUtils.instance(this).dip2px(1));
        // The column weights add up to the same total in both layouts. A limited row uses name 10
        // + total 8 + residue 8 + used 10 = 36. An unlimited row uses 10 + 16 + 10 = 36, with the
        // single 16-weight cell covering the total and residue columns, so the columns line up.
        TableRow.LayoutParams lp = new TableRow.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 10F);
        TableRow.LayoutParams onlineParams = new TableRow.LayoutParams(0, FrameLayout.LayoutParams.WRAP_CONTENT, 1F);
        // The 2px left margin exposes the row's #D6E9FF background between the white cells, which
        // draws the vertical grid lines. The margins are in raw pixels, not dp.
        lp.setMargins(2, 0, 0, 0);
        onlineParams.setMargins(2, 0, 0, 0);

        if(bean != null){
            //基础权益
            List<VipEquityBean.Basis> baseList = null;
            // Shared by the basic and consultation loops and read only at the end to decide
            // whether the expiry notice is shown.
            boolean haveBaseTimes = false;
            if(bean.getBasis() != null && bean.getBasis().size() > 0){
                baseList = bean.getBasis();

                int len = baseList.size();
                for (int i = 0 ; i < len ; i++){
                    VipEquityBean.Basis vb = baseList.get(i);
                    // A total of -1 is treated as unlimited, as the 不限次数 text below shows. A total
                    // of 0 does not set the flag.
                    if(vb.getTotal() > 0 || vb.getTotal() == -1) haveBaseTimes = true;
                    TableRow row = new TableRow(this);
                    row.setLayoutParams(paramTable);
                    // The last row takes the bottom-edge drawable, and its first and last cells
                    // take their own left and right drawables; all other rows use flat colours.
                    if(i == len - 1){
                        row.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_bottom_bg));
                    }else{
                        row.setBackgroundColor(Color.parseColor("#D6E9FF"));
                    }
                    tableBaseLayout.addView(row);

                    // A split line follows every row except the last, so n rows get n-1 lines.
                    if(i != len - 1){
                        View lineSplit = new View(this);
                        lineSplit.setLayoutParams(paramsSplit);
                        lineSplit.setBackgroundColor(Color.parseColor("#D6E9FF"));
                        tableBaseLayout.addView(lineSplit);
                    }

                    //内容
                    TextView txtContent = new TextView(this);
                    txtContent.setGravity(Gravity.CENTER);
                    txtContent.setText(TextUtils.isEmpty(vb.getName()) ? "" : vb.getName());
                    txtContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    txtContent.setTextColor(Color.parseColor("#333333"));
                    if(i == len - 1){
                        txtContent.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_bottom_left_bg));
                    }else{
                        txtContent.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    row.addView(txtContent);
                    txtContent.setLayoutParams(lp);
                    // Copied into an effectively final local so the anonymous Runnable can read
                    // the loop index.
                    int finalI = i;
                    // Posted so it runs after the row has been laid out. Before layout,
                    // getLineCount reports 0 and getHeight reports 0, which would always select
                    // the single-line height.
                    txtContent.post(new Runnable() {
                        @Override
                        public void run() {
                            int lineCount = txtContent.getLineCount();
                            // One line gives cellHeight. Otherwise the measured height plus 20px
                            // is used: for example, a name that wraps to 80px gives 100px. The
                            // same height is reused for every cell added below, so the row stays
                            // even.
                            TableRow.LayoutParams nameParams = new TableRow.LayoutParams(0, lineCount == 1 ? cellHeight : txtContent.getHeight() + 20, 10F);
                            txtContent.setGravity(Gravity.CENTER);
                            nameParams.gravity = Gravity.CENTER;
                            txtContent.setLayoutParams(nameParams);

                            TableRow.LayoutParams moduleTimesParams = new TableRow.LayoutParams(0, lineCount == 1 ? cellHeight : txtContent.getHeight() + 20,8f);
                            moduleTimesParams.setMargins(2, 0, 2, 0);
                            TableRow.LayoutParams allNumberParams = new TableRow.LayoutParams(0, lineCount == 1 ? cellHeight : txtContent.getHeight() + 20,16f);
                            allNumberParams.setMargins(2, 0, 2, 0);

                            //总额
                            TextView txtNumber = new TextView(VipEquityActivity.this);
                            // An unlimited entry gets one wide cell and no residue cell, as the
                            // weight sum above explains.
                            if(vb.getTotal() == -1){
                                txtNumber.setLayoutParams(allNumberParams);
                                txtNumber.setText("不限次数");
                            }else{
                                txtNumber.setLayoutParams(moduleTimesParams);
                                txtNumber.setText(String.valueOf(vb.getTotal()));
                            }
                            txtNumber.setBackgroundColor(Color.parseColor("#ffffff"));
                            txtNumber.setGravity(Gravity.CENTER);
                            txtNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            txtNumber.setTextColor(Color.parseColor("#333333"));
                            row.addView(txtNumber);

                            //剩余
                            if(vb.getTotal() != -1){
                                TextView txtMoney = new TextView(VipEquityActivity.this);
                                txtMoney.setLayoutParams(moduleTimesParams);
                                txtMoney.setGravity(Gravity.CENTER);
                                txtMoney.setText(String.valueOf(vb.getResidue()));
                                txtMoney.setBackgroundColor(Color.parseColor("#ffffff"));
                                txtMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                txtMoney.setTextColor(Color.parseColor("#333333"));
                                row.addView(txtMoney);
                            }

                            //已用
                            TextView txtRemainder = new TextView(VipEquityActivity.this);
                            txtRemainder.setLayoutParams(nameParams);
                            txtRemainder.setGravity(Gravity.CENTER);
                            txtRemainder.setText(String.valueOf(vb.getUse()));
                            txtRemainder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            txtRemainder.setTextColor(Color.parseColor("#333333"));
                            if(finalI == len - 1){
                                txtRemainder.setBackground(ContextCompat.getDrawable(VipEquityActivity.this, R.drawable.vip_bottom_right_bg));
                            }else{
                                txtRemainder.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                            row.addView(txtRemainder);
                        }
                    });
                }
            }

            //咨询类 权益
            List<VipEquityBean.Text> textList = null;
            // Built the same way as the basic table, except that the name comes from a list of
            // strings.
            if(bean.getText() != null && bean.getText().size() > 0){
                textList = bean.getText();
                int len = textList.size();
                for (int i = 0 ; i < len ; i++){
                    VipEquityBean.Text vb = textList.get(i);

                    // Feeds the same flag as the basic loop, so consultation entries alone can
                    // make the expiry notice visible.
                    if(vb.getTotal() > 0 || vb.getTotal() == -1) haveBaseTimes = true;

                    TableRow row = new TableRow(this);
                    row.setLayoutParams(paramTable);
                    if(i == len - 1){
                        row.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_bottom_bg));
                    }else{
                        row.setBackgroundColor(Color.parseColor("#D6E9FF"));
                    }
                    tableTextLayout.addView(row);

                    if(i != len - 1){
                        View lineSplit = new View(this);
                        lineSplit.setLayoutParams(paramsSplit);
                        lineSplit.setBackgroundColor(Color.parseColor("#D6E9FF"));
                        tableTextLayout.addView(lineSplit);
                    }

                    //内容
                    TextView txtContent = new TextView(this);
                    txtContent.setGravity(Gravity.CENTER);
                    StringBuilder strTemp = new StringBuilder();
                    int size = vb.getName().size();
                    // Joins the parts with newlines and no trailing newline: ["a","b","c"] becomes
                    // "a\nb\nc". An empty list gives an empty string, which is shown as blank.
                    for (int j = 0 ; j < size ; j++){
                        strTemp.append(vb.getName().get(j));
                        if(j == size - 1)continue;
                        strTemp.append("\n");
                    }
                    txtContent.setText(TextUtils.isEmpty(strTemp) ? "" : strTemp.toString());
                    txtContent.setGravity(Gravity.CENTER);
                    // Adds 20% extra line spacing, which increases the measured height that the
                    // posted Runnable copies to the whole row.
                    txtContent.setLineSpacing(0,1.2f);
                    txtContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    txtContent.setTextColor(Color.parseColor("#333333"));
                    if(i == len - 1){
                        txtContent.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_bottom_left_bg));
                    }else{
                        txtContent.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    row.addView(txtContent);
                    txtContent.setLayoutParams(lp);
                    int finalI = i;
                    txtContent.post(new Runnable() {
                        @Override
                        public void run() {
                            int lineCount = txtContent.getLineCount();
                            TableRow.LayoutParams nameParams = new TableRow.LayoutParams(0, lineCount == 1 ? cellHeight : txtContent.getHeight() + 20, 10F);
                            txtContent.setGravity(Gravity.CENTER);
                            nameParams.gravity = Gravity.CENTER;
                            txtContent.setLayoutParams(nameParams);

                            TableRow.LayoutParams moduleTimesParams = new TableRow.LayoutParams(0, lineCount == 1 ? cellHeight : txtContent.getHeight() + 20,8f);
                            moduleTimesParams.setMargins(2, 0, 2, 0);
                            TableRow.LayoutParams allNumberParams = new TableRow.LayoutParams(0, lineCount == 1 ? cellHeight : txtContent.getHeight() + 20,16f);
                            allNumberParams.setMargins(2, 0, 2, 0);

                            //总额
                            TextView txtNumber = new TextView(VipEquityActivity.this);
                            if(vb.getTotal() == -1){
                                txtNumber.setLayoutParams(allNumberParams);
                                txtNumber.setText("不限次数");
                            }else{
                                txtNumber.setLayoutParams(moduleTimesParams);
                                txtNumber.setText(String.valueOf(vb.getTotal()));
                            }
                            txtNumber.setBackgroundColor(Color.parseColor("#ffffff"));
                            txtNumber.setGravity(Gravity.CENTER);
                            txtNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            txtNumber.setTextColor(Color.parseColor("#333333"));
                            row.addView(txtNumber);

                            //剩余
                            if(vb.getTotal() != -1){
                                TextView txtMoney = new TextView(VipEquityActivity.this);
                                txtMoney.setLayoutParams(moduleTimesParams);
                                txtMoney.setGravity(Gravity.CENTER);
                                txtMoney.setText(String.valueOf(vb.getResidue()));
                                txtMoney.setBackgroundColor(Color.parseColor("#ffffff"));
                                txtMoney.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                                txtMoney.setTextColor(Color.parseColor("#333333"));
                                row.addView(txtMoney);
                            }

                            //已用
                            TextView txtRemainder = new TextView(VipEquityActivity.this);
                            txtRemainder.setLayoutParams(nameParams);
                            txtRemainder.setGravity(Gravity.CENTER);
                            txtRemainder.setText(String.valueOf(vb.getUse()));
                            txtRemainder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            txtRemainder.setTextColor(Color.parseColor("#333333"));
                            if(finalI == len - 1){
                                txtRemainder.setBackground(ContextCompat.getDrawable(VipEquityActivity.this, R.drawable.vip_bottom_right_bg));
                            }else{
                                txtRemainder.setBackgroundColor(Color.parseColor("#ffffff"));
                            }
                            row.addView(txtRemainder);
                        }
                    });
                }
            }

            //当前持有的权益 线上律师咨询
            if(bean.getnow_rights() != null && bean.getnow_rights().size() > 0){
                layoutOnline.setVisibility(View.VISIBLE);
                List<VipEquityBean.Online> onlineList = bean.getnow_rights();
                int len = onlineList.size();
                for (int i = 0 ; i < len ; i++){
                    VipEquityBean.Online vb = onlineList.get(i);

                    TableRow row = new TableRow(this);
                    row.setLayoutParams(paramTable);
                    if(i == len - 1){
                        row.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_bottom_bg));
                    }else{
                        row.setBackgroundColor(Color.parseColor("#D6E9FF"));
                    }
                    tableOnlineView.addView(row);

                    if(i != len - 1){
                        View lineSplit = new View(this);
                        lineSplit.setLayoutParams(paramsSplit);
                        lineSplit.setBackgroundColor(Color.parseColor("#D6E9FF"));
                        tableOnlineView.addView(lineSplit);
                    }

                    //内容
                    TextView txtContent = new TextView(this);
                    txtContent.setGravity(Gravity.CENTER);
                    txtContent.setText(TextUtils.isEmpty(vb.getContent()) ? "" : vb.getContent());
                    txtContent.setGravity(Gravity.CENTER);
                    txtContent.setLineSpacing(0,1.2f);
                    txtContent.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    txtContent.setTextColor(Color.parseColor("#333333"));
                    if(i == len - 1){
                        txtContent.setBackground(ContextCompat.getDrawable(this, R.drawable.vip_bottom_left_bg));
                    }else{
                        txtContent.setBackgroundColor(Color.parseColor("#ffffff"));
                    }
                    row.addView(txtContent);

                    //设置参数
                    txtContent.setLayoutParams(onlineParams);
                    txtContent.post(new Runnable() {
                        @Override
                        public void run() {
                            int lineCount = txtContent.getLineCount();
                            TableRow.LayoutParams nameParams = new TableRow.LayoutParams(0, lineCount == 1 ? cellHeight : txtContent.getHeight() + 20, 1F);
                            txtContent.setGravity(Gravity.CENTER);
                            nameParams.gravity = Gravity.CENTER;
                            txtContent.setLayoutParams(nameParams);

                            // Uses the same height rule as the name cell, giving the number column
                            // the height of the content it sits next to.
                            TableRow.LayoutParams rightParams = new TableRow.LayoutParams(0, lineCount == 1 ? cellHeight : txtContent.getHeight() + 20, 1F);
                            rightParams.setMargins(2, 0, 2, 0);

                            TextView txtNumber = new TextView(VipEquityActivity.this);
                            txtNumber.setLayoutParams(rightParams);
                            txtNumber.setText(vb.getNumber());
                            txtNumber.setBackground(ContextCompat.getDrawable(VipEquityActivity.this, R.drawable.vip_bottom_right_bg));
                            txtNumber.setGravity(Gravity.CENTER);
                            txtNumber.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                            txtNumber.setTextColor(Color.parseColor("#333333"));
                            row.addView(txtNumber);
                        }
                    });
                }

            }else{
                layoutOnline.setVisibility(View.GONE);
            }
            // Parses the end time with the full date-time pattern, divides the result by 1000, and
            // passes it as a decimal string, because timeStamp2Date receives it as text and
            // formats it as a date only.
            long time = DateTimeUtil.getStringToDate(bean.getVipEndTime(),"yyyy-MM-dd HH:mm:ss") / 1000L;
            String timeString = time + "";
            // %1s and %2s are minimum-width specifiers, not argument indexes, so the membership
            // name and the date fill the two slots in order. The \n splits the notice into two
            // lines.
            tvExpireRemind.setText(String.format("尊敬的用户您好，您当前为%1s\n将于%2s 到期",bean.getVipName(),DateUtil.timeStamp2Date(timeString, "yyyy-MM-dd")));
            // Set after both benefit loops have finished, because the flag can be raised by either
            // list.
            tvExpireRemind.setVisibility(haveBaseTimes ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public VipEquityPresenter createPresenter() {
        // The presenter receives this activity as its view, and that is how the result finds its
        // way back to setVipEquity.
        return new VipEquityPresenter(this);
    }

    @Override
    public void setVipEquity(VipEquityBean bean) {
        setViewHttpData(bean);
    }

    @Override
    public boolean isRegisterEventBus() {
        return false;
    }
}
