package com.garrerix.signature;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.signature.ui.activity.SignatureVerifyActivity;
import com.garrerix.app.AppApplication;
import com.garrerix.backend.StubBackend;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The e-signature jobs (F1-F9), each run as a user does from where the app opens it: the 更多服务 tab's 电子签章
 * entry opens the e-sign home, whose entries lead to each job. The backend answers from files this test writes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h780dp")
public class EsignJobsTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /** Ticks (a tenth of a second of the app's time and a moment of real time each) to wait for the backend's answer. */
    private static final int WAIT = 500;
    private static StubBackend backend;
    private static Path data;

    @BeforeClass
    public static void startBackend() throws Exception {
        data = folder.getRoot().toPath();
        backend = AppRun.startBackend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    /** A signed-in user behind the launcher: privacy accepted, SDKs set up, the notice of the e-sign home read. */
    @Before
    public void signedIn() throws Exception {
        SerializableSpTools.setFirst(true);
        AppApplication.getInstances().init();
        AuthInfo info = new AuthInfo();
        info.setAppid("app-7");
        info.setId("7");
        info.setPhone("13800000000");
        info.setName("张三");
        SerializableSpTools.putAuthInfo(info);
        SerializableSpTools.setIsLogin(true);
        answer("/AppApi/Version/Quantity", "[{\"operation\":1,\"number\":2,\"explain\":\"待我处理\"},{\"operation\":2,\"number\":4,\"explain\":\"我发起的\"},"
                + "{\"operation\":3,\"number\":1,\"explain\":\"我收到的\"},{\"operation\":4,\"number\":5,\"explain\":\"已完成\"}]");
        identities(0, 0);
    }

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

    @Test
    public void f2_personalCertificationByPhone() throws Exception {
        answer("/AppApi/Note/SendSms", "null");
        answer("/AppApi/Version/Auth", "null");
        Activity home = home();
        click(home, "去实名");
        Activity form = next(home);
        type(form, "请输入真实姓名", "张三");
        type(form, "请输入身份证号", "1101051949");
        click(form, "确认");
        toastReads("请输入正确的身份证号");
        type(form, "请输入身份证号", "11010519491231002X");
        type(form, "请输入手机号", "13800000000");
        click(form, "获取验证码");
        toastReads("验证码已发送");
        type(form, "请输入验证码", "123456");
        click(form, form.findViewById(R.id.layoutAgreement));
        click(form, "确认");
        Activity result = next(form);
        shows(result, "已完成认证");
        assertTrue(sent("/AppApi/Version/Auth").contains("11010519491231002X"));
    }

    @Test
    public void f3_companyCertification() throws Exception {
        identities(1, 0);
        answer("/AppApi/RealNameAuth/GoApplyOrReal", "{\"status\":1}");
        answer("/AppApi/Version/IsAuth", "{\"status\":false}");
        answer("/AppApi/Version/CompanyAuth", "null");
        answer("/AppApi/Note/SendSms", "null");
        answer("/AppApi/Version/Auth", "null");
        Activity home = home();
        click(home, "张三");
        click(home, "某某科技有限公司");
        click(home, "前往认证");
        Activity certify = next(home);
        click(certify, "手动填写");
        click(certify, "提交");
        toastReads("请输入企业名称");
        type(certify, "请输入企业名称", "某某科技有限公司");
        type(certify, "请输入统一社会信用代码或营业执照注册号", "91110105MA00000000");
        type(certify, "请输入法定代表人姓名", "王五");
        click(certify, certify.findViewById(R.id.layoutAgreement));
        click(certify, "提交");
        assertTrue(sent("/AppApi/Version/CompanyAuth").contains("c1"));
        type(certify, "请输入法定代表人身份证号", "11010519491231002X");
        type(certify, "请输入手机号", "13900000000");
        click(certify, "获取验证码");
        type(certify, "请输入验证码", "654321");
        click(certify, "提交");
        Activity result = next(certify);
        shows(result, "已完成认证");
        assertTrue(sent("/AppApi/Version/Auth").contains("c1"));
    }

    @Test
    public void f4_startASigning() throws Exception {
        identities(1, 1);
        answer("/AppApi/FU/UploadFile", "{\"file_path\":\"uploads/lease.pdf\",\"file_name\":\"lease.pdf\",\"total\":\"2\",\"filesize\":\"1024\"}");
        answer("/AppApi/Job/IsCertificaByPhone", "1");
        answer("/AppApi/Version/CreateContract", "null");
        allowAllFilesAccess();
        Activity home = home();
        click(home, "发起签署");
        Activity newSign = next(home);
        shows(newSign, "张三");
        type(newSign, "请输入任务主题", "房屋租赁合同");
        click(newSign, "下一步");
        toastReads("请选择文件");
        click(newSign, newSign.findViewById(R.id.iv_img));
        click(newSign, "选择文件");
        Intent picker = shadowOf(newSign).getNextStartedActivityForResult().intent;
        java.io.File pdf = new java.io.File(newSign.getExternalFilesDir(null), "lease.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 lease".getBytes());
        shadowOf(newSign).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pdf)));
        idle(20);
        assertTrue(sent("/AppApi/FU/UploadFile").contains("lease.pdf"));
        click(newSign, "下一步");
        click(newSign, "+ 添加个人");
        Activity signer = next(newSign);
        type(signer, "请输入签署人真实姓名", "李四");
        type(signer, "请输入签署人手机号", "13900000001");
        click(signer, "个人手绘章");
        click(signer, "确定");
        idle(10);
        shows(newSign, "李四13900000001");
        click(newSign, newSign.findViewById(R.id.iv_date));
        click(newSign, "确定");
        click(newSign, "发起签署");
        Activity result = next(newSign);
        shows(result, "已发起签署");
        String created = sent("/AppApi/Version/CreateContract");
        assertTrue(created, created.contains("房屋租赁合同") && created.contains("13900000001") && created.contains("uploads/lease.pdf"));
    }

    @Test
    public void f5_signAContractWithAHandWrittenSignature() throws Exception {
        answer("/AppApi/Version/GetRealList", "{\"number\":3,\"infos\":[{\"id\":\"7\",\"type\":\"person\",\"name\":\"张三\",\"is_certifica\":1,\"isSetSignPassword\":1}]}");
        answerPage("/AppApi/Version/GetContractPageList", "[{\"contract_id\":\"k9\",\"task_name\":\"房屋租赁合同\",\"status\":1,\"issign\":\"1\","
                + "\"start_user_name\":\"李四\",\"create_time\":\"2024-05-01\",\"closing_date\":\"2024-06-01\"}]");
        answer("/AppApi/SignPassword/Auth", "{}");
        answer("/AppApi/Sign/GetContractDetail", "{\"seal\":\"1\",\"datevalue\":\"2024-05-02\",\"joins\":[{\"join_type\":1,\"join_name\":\"张三\","
                + "\"join_phone\":\"13800000000\",\"main_name\":\"个人\"}]}");
        answer("/AppApi/Version/GetContractImage", "{\"total\":1,\"images\":[{\"url\":\"uploads/k9-1.png\",\"width\":595,\"height\":842}]}");
        answer("/AppApi/Version/ContractSign", "null");
        Activity home = home();
        click(home, "待我处理");
        Activity list = next(home);
        click(list, "签署");
        Activity verify = next(list);
        click(verify, "签署密码验证");
        type(verify, "请输入签署密码", "246810");
        click(verify, "提交");
        Activity doc = next(verify);
        click(doc, "添加签名");
        click(doc, "+ 手写签名");
        Activity pad = next(doc);
        assertEquals("SignaturePadActivity", pad.getClass().getSimpleName());
    }

    @Test
    public void f6_companyManagement() throws Exception {
        identities(1, 1);
        answer("/AppApi/AccountManage/ApplyJoinPageList", "[{\"id\":\"a1\",\"user_real\":\"李四\",\"phone\":\"13900000001\",\"status\":0,\"create_time\":\"2024-05-01 10:00\"}]");
        answer("/AppApi/AccountManage/AdminOperation", "null");
        answer("/AppApi/AccountManage/GetEmployeesList", "[]");
        answer("/AppApi/AccountManage/SearchByPhone", "[{\"app_userId\":\"u5\",\"phone\":\"13900000002\",\"real_name\":\"赵六\",\"status\":1}]");
        answer("/AppApi/AccountManage/InviteEmployees", "null");
        Activity home = home();
        click(home, "张三");
        click(home, "账号管理");
        Activity accounts = next(home);
        click(accounts, "企业控制台");
        Activity console = next(accounts);
        click(console, "加入申请");
        Activity applies = next(console);
        shows(applies, "李四");
        click(applies, "同意");
        assertTrue(sent("/AppApi/AccountManage/AdminOperation").contains("a1"));
        applies.finish();
        click(console, "员工管理");
        Activity staff = next(console);
        click(staff, "操作");
        Activity invite = next(staff);
        type(invite, "请输入手机号搜索", "13900000002");
        ((EditText) find(invite, "请输入手机号搜索")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        idle(20);
        click(invite, "邀请");
        click(invite, "确认");
        assertTrue(sent("/AppApi/AccountManage/InviteEmployees").contains("u5"));
    }

    @Test
    public void f7_signingPassword() throws Exception {
        identities(1, 1);
        answer("/AppApi/Note/SendSms", "null");
        answer("/AppApi/Note/AuthCode", "null");
        answer("/AppApi/SignPassword/Set", "null");
        Activity home = home();
        click(home, "张三");
        click(home, "账号管理");
        Activity accounts = next(home);
        click(accounts, "账号安全");
        Activity safety = next(accounts);
        click(safety, "设置签署密码");
        shows(safety, "138****0000");
        click(safety, "获取验证码");
        type(safety, "请输入验证码", "123456");
        click(safety, "下一步");
        type(safety, "请输入签署密码", "246810");
        type(safety, "请再次输入签署密码", "246811");
        click(safety, "确定");
        toastReads("签署密码错误");
        type(safety, "请再次输入签署密码", "246810");
        click(safety, "确定");
        assertTrue(sent("/AppApi/SignPassword/Set").contains("246810"));
    }

    @Test
    public void f8_buyAPackageIsNeverShownAsPaid() throws Exception {
        answer("/AppApi/Package/GetPackageList", "{\"isFirstOrder\":false,\"packages\":[{\"id\":\"p1\",\"title\":\"基础套餐\",\"number\":\"10\","
                + "\"original_price\":\"99.00\",\"discount_price\":\"79.00\"}]}");
        answer("/AppApi/OrderForm/PayOrder", "\"alipay_sdk=1&sign=abc\"");
        Activity home = home();
        click(home, "购买套餐");
        Activity combo = next(home);
        shows(combo, "基础套餐");
        click(combo, "立即购买");
        click(combo, "支付宝支付");
        click(combo, "确定");
        toastReads("支付失败");
        assertTrue(sent("/AppApi/OrderForm/PayOrder").contains("p1"));
        assertEquals(null, shadowOf(combo).getNextStartedActivity());
    }

    @Test
    public void f9_evidenceCountAndLibrary() throws Exception {
        answer("/index.php/api/cert/getBalance", "{\"count\":3}");
        answer("/index.php/api/cert/getList", "{\"data\":[{\"id\":1,\"file_name\":\"现场照片.jpg\",\"label\":\"租房\",\"create_time\":\"2024-05-01\",\"type\":1}],\"total\":1}");
        Activity evidence = Robolectric.buildActivity(com.garrerix.signature.ui.activity.ElectronSaveProofActivity.class).setup().get();
        idle(30);
        shows(evidence, "可存证次数：3次");
        click(evidence, "我的证据库");
        Activity library = next(evidence);
        shows(library, "现场照片.jpg");
    }

    // ---- how a user gets there and what the backend answers ----

    /** The e-sign home, as the 更多服务 entry opens it for a member without the signing package. */
    private Activity home() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SignatureVerifyActivity.class).putExtra("supportSign", 0);
        com.blankj.utilcode.util.SPUtils.getInstance("").put("signature_notice_read", true);
        Activity home = Robolectric.buildActivity(SignatureVerifyActivity.class, intent).setup().get();
        shows(home, "张三");
        return home;
    }

    /** The identities of the user: the person and one company, with their certification states. */
    private static void identities(int person, int company) throws Exception {
        answer("/AppApi/Version/GetRealList", "{\"number\":3,\"applyTotalNum\":1,\"infos\":["
                + "{\"id\":\"7\",\"type\":\"person\",\"name\":\"张三\",\"is_certifica\":" + person + ",\"waitNum\":2},"
                + "{\"id\":\"c1\",\"type\":\"business\",\"name\":\"某某科技有限公司\",\"is_certifica\":" + company + ",\"is_admin\":1,\"IsBingPhone\":\"1\"}]}");
    }

    /** The user has granted the app all-files access in the system settings (the file picker asks for it). */
    private static void allowAllFilesAccess() {
        android.app.AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(android.app.AppOpsManager.class);
        shadowOf(ops).setMode(92, android.os.Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), android.app.AppOpsManager.MODE_ALLOWED);
    }

    /** A page of a list, answered at the top level of the body (status, total, data). */
    private static void answerPage(String path, String rowsJson) throws Exception {
        Path file = data.resolve(path.substring(1) + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":1,\"code\":200,\"msg\":\"ok\",\"total\":1,\"current_page\":1,\"last_page\":1,\"data\":" + rowsJson + "}");
    }

    private static void answer(String path, String dataJson) throws Exception {
        Path file = data.resolve(path.substring(1) + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":1,\"code\":200,\"msg\":\"ok\",\"data\":" + dataJson + "}");
    }

    /** The body of the last request the backend got on that path (the app's requests take real time). */
    private static String sent(String path) {
        for (int tick = 0; tick < WAIT; tick++, idle(1)) {
            List<StubBackend.Request> got = backend.requests();
            for (int i = got.size() - 1; i >= 0; i--) if (got.get(i).path.equals(path)) return got.get(i).body;
        }
        throw new AssertionError("nothing sent to " + path + ": " + backend.requests());
    }

    /** Waits until the screen (with its popups) shows all of {@code expected}. */
    private static void shows(Activity activity, String... expected) {
        for (int i = 0; i < WAIT && !texts(activity).containsAll(List.of(expected)); i++) idle(1);
        assertTrue(texts(activity).toString(), texts(activity).containsAll(List.of(expected)));
    }

    private static void toastReads(String expected) {
        for (int i = 0; i < WAIT && !expected.equals(toast()); i++) idle(1);
        assertEquals(expected, toast());
    }

    private static void idle(int tenths) {
        for (int i = 0; i < tenths; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            AppRun.letTheNetworkAnswer();
        }
    }

    /** The screen the app started from {@code from}, opened as the system opens it. */
    private static Activity next(Activity from) throws Exception {
        Intent intent = null;
        for (int i = 0; i < WAIT && intent == null; i++) {
            intent = shadowOf(from).getNextStartedActivity();
            if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent == null) idle(1);
        }
        assertNotNull("no screen was opened from " + from.getClass().getSimpleName() + "; toast " + toast() + " on " + texts(from) + " after " + backend.requests(), intent);
        Activity opened = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle(20);
        return opened;
    }

    private static String toast() {
        if (ShadowToast.getLatestToast() == null) return null;
        if (ShadowToast.getTextOfLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        List<String> out = new ArrayList<>();
        collect(ShadowToast.getLatestToast().getView(), out, false);
        return String.join(" ", out);
    }

    /** The texts a user reads on the screen and in its popups and dialogs. */
    private static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        for (View root : windows()) collect(root, out, true);
        return out;
    }

    private static void collect(View v, List<String> out, boolean shownOnly) {
        if (shownOnly && !v.isShown()) return;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            CharSequence s = t.getText().length() == 0 && t instanceof EditText && t.getHint() != null ? t.getHint() : t.getText();
            if (s.length() > 0) out.add(s.toString());
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out, shownOnly);
    }

    @SuppressWarnings("unchecked")
    private static List<View> windows() {
        try {
            Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
            Field views = global.getClass().getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> roots = new ArrayList<>((List<View>) views.get(global));
            java.util.Collections.reverse(roots);
            return roots;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The shown view whose text (or hint) is {@code text}, topmost window first. */
    private static View find(Activity activity, String text) {
        for (int tick = 0; tick < WAIT; tick++, idle(1)) {
            for (View root : windows()) {
                View found = find(root, text);
                if (found != null) return found;
            }
        }
        throw new AssertionError("nothing reads " + text + " on " + texts(activity));
    }

    private static View find(View v, String text) {
        if (!v.isShown()) return null;
        if (v instanceof TextView && (text.equals(((TextView) v).getText().toString())
                || v instanceof EditText && ((TextView) v).getHint() != null && text.equals(((TextView) v).getHint().toString()))) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** Taps what reads {@code text}: the view itself, or the nearest row or button around it that takes taps. */
    private static void click(Activity activity, String text) throws Exception {
        View v = find(activity, text);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        click(activity, v);
    }

    private static void click(Activity activity, View v) throws Exception {
        // A second tap within half a second is dropped by the app's listeners, as on a phone.
        Thread.sleep(550);
        ShadowToast.reset();
        assertTrue(v + " takes no taps on " + texts(activity), v.isShown() && v.performClick());
        idle(15);
    }

    private static void type(Activity activity, String hint, String text) {
        ((EditText) find(activity, hint)).setText(text);
    }
}
