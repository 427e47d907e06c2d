package com.garrerix.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.R;
import com.garrerix.ui.activity.MyDeviceActivity;
import com.garrerix.ui.activity.UserSecureActivity;
import com.garrerix.ui.activity.user.LogoutActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.garrerix.account.AsAUser.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Jobs a logged-in user runs from the main screen: its tabs and prompts (A3) and the settings behind the "个人中心" tab (B7-B9). */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    private static final String USER = "{\"id\":\"7\",\"appid\":\"app-7\",\"phone\":\"13700000000\",\"name\":\"Zhao\",\"password_status\":1,\"user_class\":1,\"role\":1}";

    @BeforeClass
    public static void startBackend() throws Exception {
        AsAUser.start(folder.getRoot().toPath());
    }

    @AfterClass
    public static void stopBackend() {
        AsAUser.backend.close();
    }

    @Before
    public void behindTheLauncher() throws Exception {
        AsAUser.behindTheLauncher();
        answer("index.php/api/user/getUserInfo", "{\"id\":\"7\",\"name\":\"Zhao\",\"phone\":\"13700000000\",\"email\":\"zhao@example.com\",\"openid\":\"wx-7\",\"wx_name\":\"ZhaoWx\"}");
    }

    @Test
    public void cancelTheAccount() throws Exception {
        answer("index.php/common/sendSms", "null");
        answer("index.php/api/system_settings/userCancellation", "null");
        Activity secure = follow(tapped(settings(USER), R.id.ll_secure));
        assertEquals(UserSecureActivity.class, secure.getClass());
        Activity logout = follow(tapped(secure, R.id.ll_logout));
        assertEquals(LogoutActivity.class, logout.getClass());
        ((EditText) logout.findViewById(R.id.et_phone)).setText("13700000000");
        tap(logout.findViewById(R.id.rtv_send));
        assertTrue(sent("/index.php/common/sendSms", "13700000000"));
        ((EditText) logout.findViewById(R.id.et_code)).setText("654321");
        tap(logout.findViewById(R.id.rtv_commit));
        assertEquals("请选择同意条件", toast());
        tap(logout.findViewById(R.id.iv_contract));
        tap(logout.findViewById(R.id.rtv_commit));
        tap(inPopup(R.id.tv_send));
        Intent login = next(logout);
        assertEquals("com.garrerix.action.LOGIN", login.getAction());
        assertTrue(sent("/index.php/api/system_settings/userCancellation", "654321"));
        assertFalse(SerializableSpTools.isLogin());
    }

    @Test
    public void unbindAndBindWeChat() throws Exception {
        answer("index.php/api/user/singleInfoEdit", "null");
        Activity secure = follow(tapped(settings(USER), R.id.ll_secure));
        TextView wx = secure.findViewById(R.id.tv_wx);
        assertEquals("ZhaoWx", wx.getText().toString());
        tap(secure.findViewById(R.id.ll_wx));
        tapWord("解除绑定");
        tick(5);
        assertTrue(sent("/index.php/api/user/singleInfoEdit", "openid"));
        assertEquals("", wx.getText().toString());
        assertEquals("未绑定", wx.getHint().toString());
        // binding again asks WeChat, which this device doesn't have
        tap(secure.findViewById(R.id.ll_wx));
        tick(5);
        assertEquals("授权失败", toast());
    }

    @Test
    public void devicesLoggedIn() throws Exception {
        answer("index.php/api/user/getDevice", "[{\"type\":1,\"devicebrand\":\"Pixel 8\",\"login_time\":\"2026-01-02 10:00\",\"login_address\":\"北京\"}]");
        Activity devices = follow(tapped(settings(USER), R.id.ll_device));
        assertEquals(MyDeviceActivity.class, devices.getClass());
        RecyclerView list = devices.findViewById(R.id.recycler);
        assertEquals(1, list.getChildCount());
        assertEquals("Pixel 8", ((TextView) list.getChildAt(0).findViewById(R.id.tvDeviceName)).getText().toString());
        assertEquals("北京", ((TextView) list.getChildAt(0).findViewById(R.id.tvDeviceAddress)).getText().toString());
    }
}
