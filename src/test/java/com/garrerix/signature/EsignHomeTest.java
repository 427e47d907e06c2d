package com.garrerix.signature;

import android.app.Activity;
import android.view.View;
import android.widget.CheckBox;

import com.garrerix.MainActivity;
import com.garrerix.signature.ui.activity.SignatureVerifyActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** F1: the 更多服务 tab's 电子签章 entry opens the e-sign home: its notice, identities and counts. */
public class EsignHomeTest extends EsignTestBase {

    @Test
    public void f1_eSignHomeFromTheMoreServicesTab() throws Exception {
        answer("/index.php/api/Find/list", "[{\"name\":\"企业服务\",\"child\":[{\"id\":9,\"name\":\"电子签章\",\"type\":1,"
                + "\"android_url\":\"/module_signature/verify\"}]}]");
        answer("/index.php/api/member/getUserInfo", "{\"electronic_signature_status\":0}");
        answer("/AppApi/RealNameAuth/GetAgreement", "{\"title\":\"电子认证服务须知\",\"contents\":\"<p>认证须知</p>\"}");
        com.blankj.utilcode.util.SPUtils.getInstance("").put("signature_notice_read", false);
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(10);
        click(main, "更多服务");
        // The entry in the 更多服务 tab (other tabs may list e-signature too).
        View moreServices = null;
        for (androidx.fragment.app.Fragment f : ((MainActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof com.garrerix.ui.fragment.FindFragment) moreServices = f.getView();
        }
        View entry = null;
        for (int i = 0; i < WAIT && entry == null; i++, idle(1)) entry = find(moreServices, "电子签章");
        while (!entry.hasOnClickListeners()) entry = (View) entry.getParent();
        click(main, entry);
        Activity home = next(main);
        assertEquals(SignatureVerifyActivity.class, home.getClass());
        // The notice must be accepted: confirming without the tick is refused.
        click(home, "确定");
        toastReads("请先阅读《电子认证服务须知》");
        ((CheckBox) find(home, "我已阅读并同意")).setChecked(true);
        click(home, "确定");
        shows(home, "张三", "去实名", "剩余签署次数：3", "2", "4", "1", "已完成", "5");
        // An uncertified person can't open the contract lists; 去实名 opens the personal certification.
        click(home, "待我处理");
        toastReads("请先进行实名认证");
        click(home, "去实名");
        assertEquals("UserAttestationSignActivity", next(home).getClass().getSimpleName());
    }
}
