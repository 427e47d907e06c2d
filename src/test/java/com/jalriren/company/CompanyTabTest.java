/*
 * Drives the company tab and the screens it opens under Robolectric, with each backend path
 * answered by a canned body written before any screen opens. Each test stubs the paths it needs,
 * opens the tab or a screen, then acts as a user: tapping texts, typing into fields found by their
 * hints, and waiting with until for texts, toasts or started screens. Assertions read back the
 * bodies the app sent to the stubbed paths, so the order is fixed: stub, act, wait, then read. The
 * tests cover the admin and employee homes, the first-start signing guide, company verification by
 * licence and by typed details with a face check, joining a company, and approving an application.
 */
package com.jalriren.company;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.garrerix.MainActivity;
import com.garrerix.signature.ui.activity.WebBodyActivity;
import com.jalriren.company.ui.ApplyCpyListActivity;
import com.jalriren.company.ui.JoinCompanyActivity;
import com.jalriren.company.ui.MineCpyMaActivity;
import com.jalriren.company.ui.SignGuideActivity;
import com.jalriren.company.ui.VerifyCpyActivity;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/** The company tab: the company and employee homes, company verification, joining, and the user's identities. */
public class CompanyTabTest extends CompanyTestBase {

    @Test
    public void theAdminHomeShowsTheCompanyAndSwitchesToTheEmployeeHome() throws Exception {
        // Both identities are returned so the home can later switch from the admin entry to the
        // employee one.
        answer("/OpenApi/Company/GetUserIdentity", ok("[" + ADMIN + "," + EMPLOYEE + "]"));
        answer("/OpenApi/Company/GetCompanyEmployee", ok("{\"total\":10,\"employeeCount\":3}"));
        answer("/OpenApi/Statistics/GetMark", ok("{\"waitSignNum\":2,\"list\":[{\"type\":2,\"name\":\"合规率\",\"value\":\"85\"}]}"));
        // This answer supplies the employee name Alice and the 入职合同 row that the compliance-board
        // wait looks for, while GetMark's value 85 is expected on screen as 85%.
        answer("/OpenApi/Statistics/GetAppCompanyStatistics", ok("{\"list\":[{\"userId\":\"e1\",\"name\":\"Alice\",\"deptName\":\"Sales\",\"compliance\":90}],"
                + "\"employeeStatus\":[{\"type\":1,\"name\":\"在职\",\"number\":5,\"color\":\"#00AA00\"}],\"contractSign\":[{\"name\":\"入职合同\",\"number\":30}]}"));
        answer("/OpenApi/RiskReviewStatistics/GetEnterpriseComplianceDashboard", ok("{\"ComplianceValue\":78,\"IdentifyRiskPoints\":4,\"EmployeesCount\":3}"));
        // The contract list is what the employee home reads after the switch; the wait for the
        // employee home looks for the first task's name.
        answer("/OpenApi/ContractTask/GetContractPageList", ok("[{\"contract_id\":\"k1\",\"task_name\":\"Onboarding contract\",\"closingDate\":\"2025-01-31\",\"type\":1,\"list\":[]},"
                + "{\"contract_id\":\"k2\",\"task_name\":\"Exit agreement\",\"closingDate\":\"2025-02-28\",\"type\":4,\"list\":[]}]"));
        answer("/OpenApi/ContractTask/GetRulesPageList", ok("[]"));
        answer("/OpenApi/Company/IdentitySwitch", ok("null"));

        companyTab();
        // The seat line joins employeeCount 3 and total 10 from the GetCompanyEmployee answer into
        // 3/10; waiting for it first lets the background loads land before other checks.
        until("the seats", () -> shows("当前使用员工数量：3/10"));
        until("the compliance board", () -> shows("Alice") && shows("78") && shows("85%") && shows("入职合同"));
        assertTrue(texts().toString(), shows("Acme Co") && shows("员工管理") && shows("签署中心"));
        assertFalse("the join / create buttons belong to the empty state", shows("加入企业"));

        // Tapping the current company's name and then the employee identity's name switches
        // identity, which must send a switch request carrying userId=u2.
        tap("Acme Co");
        tap("Emp Self");
        until("the employee home", () -> shows("Onboarding contract"));
        assertTrue(texts().toString(), shows("待我签署") && shows("入职合同签署") && shows("离职"));
        assertTrue(sent("/OpenApi/Company/IdentitySwitch").contains("userId=u2"));
    }

    @Test
    public void theSigningGuideOfTheFirstStartLeavesNoLoadingOverTheMainScreen() {
        // The main screen is built, given five ticks, then paused and stopped, as when another
        // screen covers it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        tick(5);
        main.pause().stop();
        Activity guide = follow(SignGuideActivity.class);
        // Each of the six passes sends a down and an up 50 ms apart at the same point on the guide
        // image, read as a tap; after the sixth the guide must be finishing.
        for (int page = 0; page < 6; page++) {
            View image = find(v -> v.getId() == R.id.iv_img);
            image.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
            image.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
            tick(3);
        }
        assertTrue(guide.isFinishing());
        // The main screen returns through restart, start and resume, the path it takes when the
        // screen above it closes; no 加载中 text may remain.
        main.restart().start().resume();
        tick(10);
        assertFalse(texts().toString(), shows("加载中"));
    }

    @Test
    public void anUnverifiedCompanyIsVerifiedFromItsLicence() throws Exception {
        // A single company identity with IsReal 0 leaves the tab unverified, so 员工管理 leads to the
        // 前往认证 prompt.
        answer("/OpenApi/Company/GetUserIdentity", ok("[{\"Id\":\"u9\",\"CompanyName\":\"New Co\",\"IsCompany\":true,\"IsReal\":0,\"IsChoose\":true,\"Source\":\"1\"}]"));
        answer("/OpenApi/Statistics/GetMark", ok("{\"waitSignNum\":0,\"list\":[]}"));
        answer("/index.php/api/apiUploads", ok("[{\"url\":\"http://127.0.0.1/uploads/licence.jpg\",\"relative_url\":\"uploads/licence.jpg\"}]"));
        // The stubbed licence reading supplies Zhang San, which the check step waits for and which
        // the Auth request must later carry as legalName.
        answer("/index.php/api/businessLicense", ok("{\"Name\":\"New Co\",\"RegisterNumber\":\"91310000MA1K000000\",\"LegalPerson\":\"Zhang San\"}"));
        // Auth answers an empty string here, and the flow goes on to the SMS step; the face test
        // answers a URL instead.
        answer("/OpenApi/Company/Auth", ok("\"\""));
        answer("/OpenApi/Sms/GetSmsCode", ok("null"));
        answer("/OpenApi/Company/CompanyRealName", ok("null"));

        companyTab();
        until("the function grid", () -> shows("员工管理"));
        tap("员工管理");
        tap("前往认证");
        Activity verify = follow(VerifyCpyActivity.class);

        // The licence photo, picked in the gallery, is read by OCR into the check step.
        tapId(R.id.iv_img);
        // started() takes the intent the image tap launched, so the gallery result can be
        // delivered back against it.
        Intent gallery = started();
        File photo = folder.newFile("licence.jpg");
        // The test never checks the photo's content; the reading it waits for comes from the
        // stubbed businessLicense answer.
        Files.write(photo.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        LocalMedia media = new LocalMedia();
        media.setPath(photo.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // The pick is returned as RESULT_OK with a one-item LocalMedia list under
        // extra_result_media.
        shadowOf(verify).receiveResult(gallery, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        until("the licence read", () -> shows("Zhang San"));
        tap("提交");

        // The legal person confirms by SMS.
        until("the legal-person step", () -> shows("法定代表人手机验证"));
        typeInto("请输入法定代表人身份证号", "110101199003071234");
        typeInto("请输入手机号", "13800000000");
        tap("获取验证码");
        typeInto("请输入验证码", "123456");
        tap("提交");
        // sent gives the bodies received on a path; the first real-name request must name the
        // identity u9, the licence name and the typed code.
        until("the real-name request", () -> !sent("/OpenApi/Company/CompanyRealName").isEmpty());
        String request = sent("/OpenApi/Company/CompanyRealName").get(0);
        assertTrue(request, request.contains("\"userId\":\"u9\"") && request.contains("\"name\":\"New Co\"") && request.contains("\"code\":\"123456\""));
        assertTrue(sent("/OpenApi/Company/Auth").get(0).contains("\"legalName\":\"Zhang San\""));
        // Completion is detected from the class name of the next started intent, polled until it
        // appears.
        until("the completion page", () -> {
            Intent next = started();
            return next != null && next.getComponent().getClassName().endsWith("VerifyCompleteActivity");
        });
    }

    @Test
    public void theFacePageResultIsReportedAndClosesVerification() throws Exception {
        // A URL from Auth sends verification to a face page opened for a result instead of the SMS
        // step.
        answer("/OpenApi/Company/Auth", ok("\"http://127.0.0.1/face/start\""));
        answer("/OpenApi/Company/VivisectionCallback", ok("null"));
        Intent intent = new Intent().putExtra("userId", "u9");
        // The verification screen is opened directly with userId u9, without going through the
        // tab.
        Activity verify = org.robolectric.Robolectric.buildActivity(VerifyCpyActivity.class, intent.setClass(
                org.robolectric.RuntimeEnvironment.getApplication(), VerifyCpyActivity.class)).setup().get();
        tap("手动填写企业信息");
        tap("提交");
        // Submitting the manual form with no name must toast and send nothing to Auth.
        assertTrue("a missing name is caught before any request", toasted("请输入企业名称") && sent("/OpenApi/Company/Auth").isEmpty());
        typeInto("请输入企业名称", "New Co");
        typeInto("输入统一社会信用代码或营业执照注册号", "91310000MA1K000000");
        typeInto("请输入法定代表人姓名", "Zhang San");
        tap("提交");
        until("the face page", () -> shadowOf(verify).peekNextStartedActivityForResult() != null);
        // The face page must be WebBodyActivity, given the URL from the Auth answer as webUrl.
        Intent face = shadowOf(verify).getNextStartedActivityForResult().intent;
        assertEquals(WebBodyActivity.class.getName(), face.getComponent().getClassName());
        assertEquals("http://127.0.0.1/face/start", face.getStringExtra("webUrl"));

        // The face result comes back with result code 1005 and extras result, msg and bizId; bizId
        // b-1 must reach VivisectionCallback before the screen closes.
        shadowOf(verify).receiveResult(face, 1005, new Intent().putExtra("result", "1").putExtra("msg", "ok").putExtra("bizId", "b-1"));
        until("the face result sent", () -> !sent("/OpenApi/Company/VivisectionCallback").isEmpty());
        assertTrue(sent("/OpenApi/Company/VivisectionCallback").get(0).contains("\"bizId\":\"b-1\""));
        until("verification closed", verify::isFinishing);
    }

    @Test
    public void aUserWithoutACompanyAppliesToJoinOne() throws Exception {
        // No identities plus finished personal auth shows the empty state with 加入企业.
        answer("/OpenApi/Company/GetUserIdentity", ok("[]"));
        answer("/OpenApi/Company/AccountIsFinishPersonAuth", ok("true"));
        answer("/OpenApi/Company/GetCompanyList", ok("[{\"id\":\"c7\",\"name\":\"Gamma Works\"},{\"id\":\"c8\",\"name\":\"Gamma Foods\"}]"));
        answer("/OpenApi/ApplyCompanyRecord/AddApplyCompany", ok("null"));

        companyTab();
        until("the empty state", () -> shows("加入企业"));
        tap("加入企业");
        until("the join screen", () -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(JoinCompanyActivity.class);
        tap("申请加入");
        // Applying before any search only toasts.
        assertTrue(toasted("请搜索您想加入的企业"));
        typeInto("请输入企业名称搜索", "Gamma");
        until("the search results", () -> shows("Gamma Foods"));
        tap("Gamma Foods");
        typeInto("请输入企业名称搜索", "Gamma W");
        // The second search must reach the backend as a second list request, and that search must
        // clear the earlier pick.
        until("the second search", () -> sent("/OpenApi/Company/GetCompanyList").size() == 2);
        tap("申请加入");
        assertTrue("a new search drops the earlier pick", toasted("请选择您想加入的企业"));
        tap("Gamma Foods");
        tap("申请加入");
        tap("确定");
        until("the application sent", () -> shows("申请已提交，请等待企业管理员审核"));
        // The application names the user 7 as applyUser and the picked company Gamma Foods by its
        // id c8.
        assertEquals("{\"applyUser\":\"7\",\"companyId\":\"c8\"}", sent("/OpenApi/ApplyCompanyRecord/AddApplyCompany").get(0));
    }

    @Test
    public void theAdminSwitchesIdentityAndApprovesAnApplication() throws Exception {
        answer("/OpenApi/Company/GetUserIdentity", ok("[" + ADMIN + "," + EMPLOYEE + "]"));
        answer("/OpenApi/Company/IdentitySwitch", ok("null"));
        answer("/OpenApi/ApplyCompanyRecord/GetApplyCompany", ok("[{\"id\":\"a1\",\"userName\":\"Wang Wu\",\"mobile\":\"13900000000\",\"applyStatus\":0,\"applyStatusName\":\"待审核\"}]"));
        answer("/OpenApi/ApplyCompanyRecord/ApplyCompany", ok("null"));

        companyTab();
        until("the company", () -> shows("Acme Co"));
        tap("Acme Co");
        tap("账号管理");
        Activity mine = follow(MineCpyMaActivity.class);
        until("the identities", () -> shows("Beta Ltd"));
        // Tapping the other identity's company must send a switch request carrying userId=u2.
        tap("Beta Ltd");
        assertTrue(sent("/OpenApi/Company/IdentitySwitch").contains("userId=u2"));
        tap("Acme Co");
        tap("申请列表");
        follow(ApplyCpyListActivity.class);
        until("the application", () -> shows("Wang Wu"));
        tap("同意");
        tap("确定");
        until("the approval", () -> shows("已通过"));
        // Approving sends the application id a1 with type "1" and the admin's user id u1;
        // afterwards the row reads 已通过 and no longer shows 同意.
        assertEquals("{\"id\":\"a1\",\"type\":\"1\",\"userId\":\"u1\"}", sent("/OpenApi/ApplyCompanyRecord/ApplyCompany").get(0));
        assertFalse("a reviewed application offers no buttons", shows("同意"));
        assertTrue(mine != null);
    }
}
