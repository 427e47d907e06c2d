/*
 * Robolectric tests built on EsignTestBase's helpers that cover signing a contract, paging the
 * contract list, company administration, the signing password, cancelling the account, buying a
 * package and evidence capture. Each test sets canned answers per API path, opens its starting
 * screen, drives it by clicks and typed text, and checks toasts, shown texts and the request
 * bodies sent for a path. Steps guarded by the signing password go through passwordChecked(),
 * which passes the verification screen and feeds its result back to the screen that opened it.
 * contracts() and dragUp() serve the paging test.
 */
package com.garrerix.signature;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.garrerix.signature.ui.activity.TakeProofActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/**
 * The e-signature jobs (signing, company management, signing password, packages, evidence), each begun
 * where a user begins it: MainActivity's 更多服务 tab, whose 电子签章 entry opens the e-sign home and whose 电子存证
 * entry opens the evidence screen.
 */
public class EsignSignAndManageTest extends EsignTestBase {

    @Test
    public void signAContractWithAHandWrittenSignature() throws Exception {
        // isSetSignPassword is 1, so signing goes through the signing-password check.
        answer("/AppApi/Version/GetRealList", "{\"number\":3,\"infos\":[{\"id\":\"7\",\"type\":\"person\",\"name\":\"张三\",\"is_certifica\":1,\"isSetSignPassword\":1}]}");
        // One contract, k9, waiting for this user; its row shows the 签署 button tapped below.
        answerPage("/AppApi/Version/GetContractPageList", "[{\"contract_id\":\"k9\",\"task_name\":\"房屋租赁合同\",\"status\":1,\"issign\":\"1\","
                + "\"start_user_name\":\"李四\",\"create_time\":\"2024-05-01\",\"closing_date\":\"2024-06-01\"}]");
        answer("/AppApi/SignPassword/Auth", "{}");
        answer("/AppApi/Sign/GetContractDetail", "{\"seal\":\"1\",\"datevalue\":\"2024-05-02\",\"joins\":[{\"join_type\":1,\"join_name\":\"张三\","
                + "\"join_phone\":\"13800000000\",\"main_name\":\"个人\"}]}");
        // One page image with its size, for the document screen to show.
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
        // Confirming before any signature is placed is refused.
        click(doc, "确认签署");
        toastReads("还有未签署的签署区");
        click(doc, "添加签名");
        click(doc, "+ 手写签名");
        Activity pad = next(doc);
        // File access is allowed before the pad saves the drawing.
        allowAllFilesAccess();
        draw(pad.findViewById(R.id.csp_view));
        click(pad, "保存");
        // The pad's result is handed back to the document screen by hand, using the intent the
        // document screen started for a result.
        shadowOf(doc).receiveResult(shadowOf(doc).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(pad).getResultIntent());
        tick(5);
        click(doc, "添加签名");
        click(doc, "使用说明");
        click(doc, "确认签署");
        // Confirms the signing dialog; the screen must then be finishing and ContractSign must
        // name k9.
        click(doc, "确定");
        toastReads("签署成功");
        assertTrue(doc.isFinishing());
        assertTrue(sent("/AppApi/Version/ContractSign").contains("k9"));
    }

    @Test
    public void theContractListScrollsOnToTheSecondPage() throws Exception {
        answer("/AppApi/Version/GetRealList", "{\"number\":3,\"infos\":[{\"id\":\"7\",\"type\":\"person\",\"name\":\"张三\",\"is_certifica\":1}]}");
        // The first page holds 20 rows, k1 to k20.
        answerPage("/AppApi/Version/GetContractPageList", contracts(1, 20));
        Activity home = home();
        click(home, "待我处理");
        Activity list = next(home);
        shows(list, "合同 1");
        // The answer for the same path is swapped before scrolling, so loading more returns k21
        // and k22.
        answerPage("/AppApi/Version/GetContractPageList", contracts(21, 2));
        View rows = list.findViewById(R.id.recycler);
        // Eight drags, each of most of the list's height, to reach the end of the first page and
        // trigger loading.
        for (int i = 0; i < 8; i++) dragUp(rows);
        shows(list, "合同 22");
        // the value of the request's pageNum part
        String asked = sent("/AppApi/Version/GetContractPageList");
        // In the multipart body, the part named pageNum is followed by any header lines, an empty
        // line and then the value 2.
        assertTrue(asked, asked.matches("(?s).*name=\"pageNum\"\r\n(?:[^\r\n]+\r\n)*\r\n2\r\n.*"));
    }

    /** {@code rows} contracts waiting for the user, numbered from {@code first}. */
    private static String contracts(int first, int rows) {
        // Rows run from first to first + rows - 1 with a comma before all but the first;
        // contracts(21, 2) gives k21 and k22 titled 合同 21 and 合同 22.
        StringBuilder data = new StringBuilder();
        for (int n = first; n < first + rows; n++) {
            data.append(n > first ? "," : "").append("{\"contract_id\":\"k").append(n).append("\",\"task_name\":\"合同 ").append(n)
                    .append("\",\"status\":1,\"issign\":\"1\",\"start_user_name\":\"李四\",\"create_time\":\"2024-05-01\"}");
        }
        return "[" + data + "]";
    }

    /** A finger drags the list up by most of its height. */
    private static void dragUp(View list) {
        // Events go to the root view, so the list's position in the window is needed to aim them
        // at it.
        View screen = list.getRootView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float top = at[1], h = list.getHeight();
        long down = android.os.SystemClock.uptimeMillis();
        // The drag starts at 90% of the list's height. Ten moves of 8% each bring it to 10%, where
        // it lifts, so the finger travels 80% of the height.
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, 100, top + h * 0.9f, 0));
        for (int i = 1; i <= 10; i++) {
            // 50 ms pass between moves, so the events carry spaced times instead of all sharing
            // one instant.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS);
            screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_MOVE, 100, top + h * (0.9f - 0.08f * i), 0));
        }
        screen.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), android.view.MotionEvent.ACTION_UP, 100, top + h * 0.1f, 0));
        tick(10);
    }

    @Test
    public void companyManagement() throws Exception {
        // The company is certified and the user is its admin with one pending join application,
        // which gives the console its entries.
        answer("/AppApi/Version/GetRealList", "{\"number\":3,\"infos\":[{\"id\":\"7\",\"type\":\"person\",\"name\":\"张三\",\"is_certifica\":1},"
                + "{\"id\":\"c1\",\"type\":\"business\",\"name\":\"某某科技有限公司\",\"is_certifica\":1,\"is_admin\":1,\"isSetSignPassword\":1,\"IsBingPhone\":\"1\",\"ApplyNum\":1}]}");
        answer("/AppApi/AccountManage/ApplyJoinPageList", "[{\"id\":\"a1\",\"user_real\":\"李四\",\"phone\":\"13900000001\",\"status\":0,\"create_time\":\"2024-05-01 10:00\"}]");
        answer("/AppApi/AccountManage/AdminOperation", "null");
        answer("/AppApi/AccountManage/GetEmployeesList", "[{\"app_userId\":\"7\",\"certifica_name\":\"张三\",\"phone\":\"13800000000\",\"is_admin\":1},"
                + "{\"app_userId\":\"u8\",\"certifica_name\":\"王八\",\"phone\":\"13900000008\",\"is_admin\":0}]");
        answer("/AppApi/AccountManage/SearchByPhone", "[{\"app_userId\":\"u5\",\"phone\":\"13900000002\",\"real_name\":\"赵六\",\"status\":1}]");
        answer("/AppApi/AccountManage/InviteEmployees", "null");
        answer("/AppApi/SignPassword/Auth", "{}");
        answer("/AppApi/AccountManage/TransferAdmin", "null");
        answerPage("/AppApi/Job/TransferList", "[{\"id\":\"t1\",\"task_name\":\"劳务合同\",\"status\":1,\"start_user_name\":\"张三\"}]");
        answer("/AppApi/AccountManage/TransferTask", "null");
        Activity home = home();
        click(home, "张三");
        click(home, "账号管理");
        Activity accounts = next(home);
        click(accounts, "企业控制台");
        Activity console = next(accounts);
        // join applications: accept one
        click(console, "加入申请");
        Activity applies = next(console);
        shows(applies, "李四");
        click(applies, "同意");
        assertTrue(sent("/AppApi/AccountManage/AdminOperation").contains("a1"));
        // staff: invite a certified user found by phone
        click(console, "员工管理");
        Activity staff = next(console);
        click(staff, "操作");
        Activity invite = next(staff);
        type(invite, "请输入手机号搜索", "13900000002");
        ((EditText) find(invite, "请输入手机号搜索")).onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        click(invite, "邀请");
        click(invite, "确认");
        assertTrue(sent("/AppApi/AccountManage/InviteEmployees").contains("u5"));
        // hand the admin's signing tasks to an employee, confirmed with the signing password
        click(staff, "转交任务");
        Activity tasks = next(staff);
        click(tasks, "劳务合同");
        click(tasks, "下一步");
        Activity receivers = next(tasks);
        click(receivers, "王八");
        click(receivers, "确定");
        click(receivers, "确认");
        passwordChecked(receivers);
        String transfer = sent("/AppApi/AccountManage/TransferTask");
        assertTrue(transfer, transfer.contains("t1") && transfer.contains("u8"));
        // hand the admin role to an employee, confirmed with the signing password
        click(staff, "转让管理员");
        Activity members = next(staff);
        click(members, "确定");
        // Confirming without a chosen member is refused.
        toastReads("请选择成员");
        click(members, "王八");
        click(members, "确定");
        click(members, "确认");
        passwordChecked(members);
        assertTrue(sent("/AppApi/AccountManage/TransferAdmin").contains("u8"));
    }

    @Test
    public void signingPassword() throws Exception {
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
        // The code goes to the bound phone, shown masked.
        shows(safety, "138****0000");
        click(safety, "获取验证码");
        type(safety, "请输入验证码", "123456");
        click(safety, "下一步");
        type(safety, "请输入签署密码", "246810");
        // A second entry that differs from the first is refused with this toast.
        type(safety, "请再次输入签署密码", "246811");
        click(safety, "确定");
        toastReads("签署密码错误");
        type(safety, "请再次输入签署密码", "246810");
        click(safety, "确定");
        // Only the matching password is sent.
        assertTrue(sent("/AppApi/SignPassword/Set").contains("246810"));
    }

    @Test
    public void cancelTheSigningAccount() throws Exception {
        answer("/AppApi/Version/GetRealList", "{\"number\":3,\"infos\":[{\"id\":\"7\",\"type\":\"person\",\"name\":\"张三\",\"is_certifica\":1,\"isSetSignPassword\":1}]}");
        answer("/AppApi/AccountManage/IsDelOrOut", "2");
        answer("/AppApi/SignPassword/Auth", "{}");
        answer("/AppApi/AccountManage/WriteOff", "null");
        Activity home = home();
        click(home, "张三");
        click(home, "账号管理");
        Activity accounts = next(home);
        click(accounts, "账号安全");
        Activity security = next(accounts);
        click(security, "注销签章账号");
        Activity logOut = next(security);
        click(logOut, "申请注销");
        // Applying without ticking the cancellation terms is refused.
        toastReads("请先阅读并同意注销条件");
        ((CheckBox) find(logOut, "我已阅读并同意注销条件")).setChecked(true);
        click(logOut, "申请注销");
        click(logOut, "确认注销");
        passwordChecked(logOut);
        shows(logOut, "账号已注销！");
        // The write-off body must contain app-7.
        assertTrue(sent("/AppApi/AccountManage/WriteOff").contains("app-7"));
    }

    @Test
    public void buyAPackageIsNeverShownAsPaid() throws Exception {
        answer("/AppApi/Package/GetPackageList", "{\"isFirstOrder\":false,\"packages\":[{\"id\":\"p1\",\"title\":\"基础套餐\",\"number\":\"10\","
                + "\"original_price\":\"99.00\",\"discount_price\":\"79.00\"}]}");
        // PayOrder answers with an order string, yet the flow ends in a 支付失败 toast and starts no
        // further screen.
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
        // the purchase records
        answerPage("/AppApi/OrderForm/GetPageList", "[{\"id\":\"o1\",\"title\":\"基础套餐\",\"paytype\":\"ZFB\",\"paydate\":\"2024-05-01\"}]");
        click(combo, "操作");
        // The record's paytype ZFB is shown as 支付宝.
        shows(next(combo), "购买记录", "套餐名称：基础套餐", "支付方式：支付宝");
    }

    @Test
    public void evidenceCaptureAndLibrary() throws Exception {
        // The balance count 3 becomes the shown text 可存证次数：3次.
        answer("/index.php/api/cert/getBalance", "{\"count\":3}");
        answer("/index.php/api/cert/notice", "{\"title\":\"录音取证\",\"content\":{\"desc\":\"录音取证须知\"}}");
        answer("/index.php/api/cert/getList", "{\"data\":[{\"id\":1,\"file_name\":\"现场照片.jpg\",\"label\":\"租房\",\"create_time\":\"2024-05-01\",\"type\":1}],\"total\":1}");
        // The credentials answer used for the file upload whose PUT request is checked below.
        answer("/index.php/common/getOsssign", "{\"accessKeyId\":\"k\",\"accessKeySecret\":\"s\",\"securityToken\":\"t\"}");
        answer("/index.php/api/cert/add", "null");
        // Camera permission is granted up front so the capture screen starts the camera instead of
        // asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA);
        Activity evidence = fromMoreServices("电子存证", "/module_signature/electronSaveProof");
        shows(evidence, "可存证次数：3次");
        // a photo taken with the camera, labelled and preserved
        click(evidence, "拍照取证");
        TakeProofActivity take = (TakeProofActivity) next(evidence);
        Intent camera = shadowOf(take).getNextStartedActivityForResult().intent;
        // A short file is written to captureFile, where the camera would have saved the photo,
        // before the camera result is delivered.
        Files.write(take.captureFile.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(take).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Activity details = next(take);
        // Time for the details screen to prepare the captured file before it is submitted.
        tick(35);
        click(details, "提交");
        toastReads("请输入文件标签");
        // The label field is found through the row that holds the 文件标签： text.
        EditText label = ((View) find(details, "文件标签：").getParent()).findViewById(R.id.et_content);
        label.setText("租房");
        click(details, "提交");
        toastReads("提交成功");
        String added = sent("/index.php/api/cert/add");
        // The added record carries the label and a URL on the proof-files.example host, and the
        // photo itself went up by PUT to a .jpg path.
        assertTrue(added, added.contains("租房") && added.contains("proof-files.example"));
        assertTrue(backend.requests().stream().anyMatch(r -> r.method.equals("PUT") && r.path.endsWith(".jpg")));
        // a recording begins after its notice is accepted
        click(evidence, "录音取证");
        Activity notice = next(evidence);
        shows(notice, "录音取证须知");
        click(notice, "开始录音");
        // The notice has to be confirmed before the recorder opens.
        click(notice, "确定");
        Activity recorder = next(notice);
        shows(recorder, "00:00");
        click(evidence, "我的证据库");
        Activity library = next(evidence);
        shows(library, "现场照片.jpg");
    }

    @Test
    public void aVoiceRecordingShowsHowLongItHasRun() throws Exception {
        answer("/index.php/api/cert/getBalance", "{\"count\":3}");
        answer("/index.php/api/cert/notice", "{\"title\":\"录音取证\",\"content\":{\"desc\":\"录音取证须知\"}}");
        // Microphone permission is granted so recording can start.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        allowAllFilesAccess();
        Activity evidence = fromMoreServices("电子存证", "/module_signature/electronSaveProof");
        click(evidence, "录音取证");
        Activity notice = next(evidence);
        click(notice, "开始录音");
        click(notice, "确定");
        Activity recorder = next(notice);
        shows(recorder, "00:00");
        android.widget.TextView duration = recorder.findViewById(R.id.tvDuration);
        // Starts the recording.
        click(recorder, recorder.findViewById(R.id.ivRecord));
        // Ticks at most WAIT times while the duration still reads 00:00 to 00:03.
        for (int i = 0; i < WAIT && duration.getText().toString().matches("00:0[0-3]"); i++) tick(1);
        String shown = duration.getText().toString();
        // stopped, so that the microphone is let go
        click(recorder, recorder.findViewById(R.id.ivRecord));
        assertTrue("the length reads " + shown, shown.matches("\\d\\d:\\d\\d") && !shown.equals("00:00"));
    }

    /** The verification screen that {@code from} opened, passed with the signing password, its answer handed back. */
    private static void passwordChecked(Activity from) throws Exception {
        // The verification screen that from opened. The password is entered there, and its result
        // code and intent are delivered back to from, which passes them on to the guarded action.
        Activity verify = next(from);
        click(verify, "签署密码验证");
        type(verify, "请输入签署密码", "246810");
        click(verify, "提交");
        shadowOf(from).receiveResult(shadowOf(from).getNextStartedActivityForResult().intent, shadowOf(verify).getResultCode(), shadowOf(verify).getResultIntent());
    }
}
