/*
 * Validates a payment request entered in an IM group and posts it. The amount is checked in order
 * for format, positivity and the upper bound, and then at least one selected content item is
 * required. Each failed check shows a toast and stops. The selected titles are joined into the
 * subject and the amount is converted to cents. Together with the group, the remark and the stored
 * auth values they form the multipart request, whose result is reported to the view.
 */
package com.garrerix.mvp;

import android.text.TextUtils;
import android.widget.Toast;

import com.dalrivia.module.ibase.BaseApplication;
import com.garrerix.entity.StartPayContentEntity;
import com.garrerix.iresource.R;
import com.belratro.common.base.AppClient;
import com.belratro.common.base.BaseModel;
import com.belratro.common.base.BasePresenter;
import com.belratro.common.network.ApiCallback;
import com.belratro.common.utils.PartMapHttpUtils;
import com.belratro.common.utils.SerializableSpTools;

import es.dmoral.toasty.Toasty;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.RequestBody;

public class StartPayPresenter extends BasePresenter<StartPayCovenant.MvpView, StartPayCovenant.MvpStores>
        implements StartPayCovenant.Presenter {
    public StartPayPresenter(StartPayCovenant.MvpView mvpView) {
        this.attachView(mvpView);
    }

    /**
     * Accepts a non-negative decimal with no leading zeros and at most two fraction digits: "0",
     * "12" and "12.50" pass, while "012", "-1" and "1.234" do not.
     */
    private static boolean isNumber(String str) {
        String reg = "^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$"; // 只能输入数字
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(str);
        if (!matcher.matches()) { // 判断是否满足正则
            return false;
        }
        return true;
    }

    /**
     * 发起支付
     *
     */
    @Override
    public void imLaunchPayment(String payAmount,String groupId,List<StartPayContentEntity> contentList,String remark) {
        if (TextUtils.isEmpty(payAmount) || !isNumber(payAmount)) {
            if (mvpView!=null) {
                mvpView.showToast(BaseApplication.getInstances().getString(R.string.please_yes_money));
            }
            return;
        }
        // The format check alone allows "0" and "0.00", so zero is rejected here by value.
        if (new BigDecimal(payAmount).compareTo(BigDecimal.ZERO) <= 0){
            if (mvpView!=null) {
                mvpView.showToast(BaseApplication.getInstances().getString(R.string.please_money_pass_zero));
            }
            return;
        }
        // The bound is inclusive at 99999, so "99999.00" passes while "99999.01" is rejected.
        if (new BigDecimal(payAmount).compareTo(new BigDecimal(99999)) > 0){
            if (mvpView!=null) {
                mvpView.showToast(BaseApplication.getInstances().getString(R.string.please_money_pass_max));
            }
            return;
        }
        List<String> contents=new ArrayList<>();
        for (StartPayContentEntity entity: contentList) {
            if (entity.isSelect()) {
                contents.add(entity.getTitle());
            }
        }
        // An empty list, or one with no selected item, ends here with a toast.
        if (contents.size()==0) {
            if (mvpView!=null) {
                mvpView.showToast(BaseApplication.getInstances().getString(R.string.please_select_pay_content));
            }
            return;
        }
        // Titles are joined with "、" and no trailing separator, e.g. titles A and B give "A、B".
        StringBuilder builder = new StringBuilder();
        for (Iterator<String> it = contents.iterator(); it
                .hasNext();) {
            builder.append(it.next());
            if (it.hasNext()) {
                builder.append("、");
            }
        }
        String subject = builder.toString();
        // The scale of the product follows the input, e.g. "12" gives "1200" but "12.5" gives
        // "1250.0".
        String price = new BigDecimal(100).multiply(new BigDecimal(payAmount)).toString();//以分为单位

        HashMap<String, String> map = new HashMap<>();
        map.put("price", String.valueOf(price));

        //去掉“KF”
        map.put("legal_affairs_id", SerializableSpTools.getAuthInfo().getFw_id().replaceAll("KF", ""));
        map.put("group_id", groupId);
        map.put("subject", subject);
        map.put("other_info", remark);

        map.put("appid", SerializableSpTools.getAuthInfo().getAppid());
        Map<String, RequestBody> Dto = PartMapHttpUtils.generateRequestBody(map);

        resetAppStores(AppClient.getAppRetrofit());
        addSubscription(appStores.imLaunchPayment(Dto), new ApiCallback<BaseModel<Object>>(mvpView) {
            @Override
            public void onFailure(int status, String msg) {
                // Falls back to a retry prompt when the server sends no message.
                Toasty.normal(mvpView.getMContext(), TextUtils.isEmpty(msg) ? "请重试" : msg, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(BaseModel<Object> model) {
                if (model.getStatus() == 1) {
                    mvpView.showToast("生成订单成功");
                    mvpView.imLaunchPaymentSuc();
                } else {
                    onFailure(model.getStatus(), String.valueOf(model.getMsg()));
                }
            }
        });
    }

}
