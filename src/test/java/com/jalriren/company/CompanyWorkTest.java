/*
 * Drives the company features through their screens as a signed-in admin would, with the stub
 * backend's answers written just before each flow and its received requests checked afterwards.
 * Each test writes answers for the paths it needs, opens the company tab and waits with until()
 * for data that arrives in real time. It then taps, follows each started screen and asserts on
 * what the screen shows and on the query or body the backend got. The signing tests also reach
 * into screen fields (the seal page and its areas, the popups) and touch the document with
 * synthetic finger events.
 */
package com.jalriren.company;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Process;
import android.view.MotionEvent;
import android.view.View;

import com.jalriren.company.ui.BusinessSettingActivity;
import com.jalriren.company.ui.BuyHistoryActivity;
import com.jalriren.company.ui.ComplianceKnowDetailsActivity;
import com.jalriren.company.ui.ComplianceKnowLibraryActivity;
import com.jalriren.company.ui.GainServiceActivity;
import com.jalriren.company.ui.IdentityCheckingActivity;
import com.jalriren.company.ui.MsgNotifyActivity;
import com.jalriren.company.ui.NewSignCompanyActivity;
import com.jalriren.company.ui.NewSignJoinActivity;
import com.jalriren.company.ui.PersonnelCountDetailsActivity;
import com.jalriren.company.ui.PersonnelDetailsActivity;
import com.jalriren.company.ui.PersonnelManageActivity;
import com.jalriren.company.ui.RulesSystemActivity;
import com.jalriren.company.ui.SecureAuthActivity;
import com.jalriren.company.ui.SelectPersonnelActivity;
import com.jalriren.company.ui.SettingPasswordActivity;
import com.jalriren.company.ui.SignatureDocActivity;
import com.jalriren.company.ui.SigningCenterActivity;
import com.jalriren.company.view.dragView.SealBaseView;
import com.jalriren.company.view.dragView.SealType;
import com.garrerix.signature.ui.activity.SendSignActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/** The company's work from its home: staff, signing centre, rules, plans and notifications. */
public class CompanyWorkTest extends CompanyTestBase {

    /**
     * Runs after the base class has signed the user in, so every test's company tab loads this
     * admin identity and a zero waiting-sign count. A test that answers one of these paths again
     * replaces the file, since answer() overwrites it.
     */
    @Before
    public void anAdminsCompany() throws Exception {
        answer("/OpenApi/Company/GetUserIdentity", ok("[" + ADMIN + "]"));
        answer("/OpenApi/Statistics/GetMark", ok("{\"waitSignNum\":0,\"list\":[]}"));
    }

    @Test
    public void theAdminOpensAStaffRecordFromTheStaffList() throws Exception {
        // The status list gives the staff list its filter; its status "1" is expected in the list
        // request below.
        answer("/OpenApi/Employee/GetUserStatuzInfo", ok("[{\"status\":\"1\",\"explain\":\"在职\",\"number\":\"1\"}]"));
        answer("/OpenApi/Employee/GetUserInfoList", ok("[{\"Id\":\"e1\",\"Name\":\"Alice\",\"Mobile\":\"13900000001\",\"DeptName\":\"Sales\",\"ComplianceValue\":90}]"));
        answer("/OpenApi/Employee/GetUserDetail", ok("{\"name\":\"Alice\",\"phone\":\"13900000001\",\"deptName\":\"Sales\"}"));

        companyTab();
        until("the function grid", () -> shows("员工管理"));
        tap("员工管理");
        follow(PersonnelManageActivity.class);
        until("the staff list", () -> shows("Alice") && shows("90%"));
        // The list request carries a JSON body, so the status from the first status entry shows up
        // as a quoted field.
        assertTrue(sent("/OpenApi/Employee/GetUserInfoList").get(0).contains("\"status\":\"1\""));
        tap("档案");
        follow(PersonnelDetailsActivity.class);
        until("the record", () -> shows("13900000001") && shows("基本信息"));
        // The record is fetched by the row's Id, so the id travels from the list answer to the
        // detail screen's query.
        assertEquals("employeeId=e1", sent("/OpenApi/Employee/GetUserDetail").get(0));
    }

    @Test
    public void theSigningCentreListsATaskAndUrgesItsSigner() throws Exception {
        answer("/OpenApi/ContractTask/GetOperationNum", ok("[{\"explain\":\"全部\",\"number\":\"1\",\"operation\":\"0\"}]"));
        // The row is answered with is_remind set and type 7, and the test then expects an offer签署
        // label and a 催办 button on it.
        answer("/OpenApi/ContractTask/GetContractPageList", ok("[{\"Id\":\"t1\",\"contract_id\":\"k1\",\"task_name\":\"Offer letter\","
                + "\"start_user_name\":\"Boss\",\"closingDate\":\"2025-01-31\",\"type\":7,\"status\":1,\"is_remind\":1,\"list\":[]}]"));
        answer("/OpenApi/ContractTask/SignReminder", ok("null"));

        companyTab();
        until("the function grid", () -> shows("签署中心"));
        tap("签署中心");
        follow(SigningCenterActivity.class);
        until("the task", () -> shows("Offer letter") && shows("offer签署") && shows("Boss"));
        tap("催办");
        tap("确定");
        until("the reminder", () -> !sent("/OpenApi/ContractTask/SignReminder").isEmpty());
        // The reminder names the task by its Id (t1), not by its contract_id (k1).
        assertEquals("id=t1", sent("/OpenApi/ContractTask/SignReminder").get(0));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void aRuleSigningWithItsEffectiveDateIsStartedWithAnAreaPlacedForEachSigner() throws Exception {
        answer("/OpenApi/Company/GetCompanyEmployee", ok("{\"total\":10,\"employeeCount\":3}"));
        answer("/OpenApi/ContractTask/IsInitContract", ok("{\"userId\":\"u1\",\"main_name\":\"Acme Co\"}"));
        // The upload answer reports a page total of "2", matching the two page images the area
        // page answers with.
        answer("/OpenApi/UploadFile/LocalFileUpload", ok("{\"file_path\":\"uploads/rules.pdf\",\"file_name\":\"rules.pdf\",\"total\":\"2\"}"));
        answer("/OpenApi/Employee/GetUserInfoList", ok("[{\"Id\":\"e1\",\"Name\":\"Alice\",\"Mobile\":\"13900000001\",\"IsReal\":1},"
                + "{\"Id\":\"e2\",\"Name\":\"Bob\",\"Mobile\":\"13900000002\",\"IsReal\":1}]"));
        // Both signers listed as joins match the two staff picked later, so the document screen
        // offers an area for each.
        answer("/OpenApi/ContractTask/SignAreaPage", ok("{\"image\":{\"total\":2,\"images\":[{\"url\":\"uploads/p1.png\"},{\"url\":\"uploads/p2.png\"}]},"
                + "\"newJoins\":[{\"join_name\":\"Alice\",\"join_phone\":\"13900000001\",\"join_type\":1},{\"join_name\":\"Bob\",\"join_phone\":\"13900000002\",\"join_type\":1}]}"));
        answer("/OpenApi/ContractTask/Create", ok("null"));
        Files.createDirectories(data.resolve("uploads"));
        // Blank page images are written under the folder the stub backend reads, so the page URLs
        // answered above lead to real PNG files.
        for (String page : new String[]{"p1", "p2"}) ImageIO.write(new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB), "png", data.resolve("uploads/" + page + ".png").toFile());
        AppOpsManager ops = RuntimeEnvironment.getApplication().getSystemService(AppOpsManager.class);
        // Marks app-op 92 as allowed for this process's uid and package, so the app finds that op
        // granted when it checks it.
        shadowOf(ops).setMode(92, Process.myUid(), RuntimeEnvironment.getApplication().getPackageName(), AppOpsManager.MODE_ALLOWED);

        companyTab();
        until("the function grid", () -> shows("签署中心"));
        tap("签署中心");
        follow(SigningCenterActivity.class);
        tap("发起签署");
        // The new-task screen is waited for because follow() fails at once when nothing has been
        // started yet.
        until("the new task", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The cast gives access to the date picker and the field the chosen effective date lands
        // in.
        NewSignCompanyActivity task = (NewSignCompanyActivity) follow(NewSignCompanyActivity.class);
        typeInto("请输入主题", "Leave policy");
        tap("签署类型");
        tap("规章制度签署");
        tap("生效时间");
        tap("取消");
        assertFalse("取消 closes the picker", task.timePicker.isShowing());
        // Cancelling must leave the field empty, so a date appears only after 确定.
        assertEquals("", task.contractTypeField.getText());
        tap("生效时间");
        tap("确定");
        String effective = task.contractTypeField.getText();
        // The date has the yyyy-MM-dd shape: four digits, two and two, joined by hyphens.
        assertTrue("确定 sets the date: " + effective, !task.timePicker.isShowing() && effective.matches("\\d{4}-\\d{2}-\\d{2}"));
        // The upload image has no text, so it is tapped by id.
        tapId(R.id.iv_img);
        tap("选择文件");
        File pdf = new File(task.getExternalFilesDir(null), "rules.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 rules".getBytes());
        // The PDF is written into the app's own external files directory and handed back to the
        // picker request as a RESULT_OK result carrying the file's Uri, the way a file chooser
        // answers.
        shadowOf(task).receiveResult(shadowOf(task).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
        until("the file uploaded", () -> shows("rules.pdf"));
        started(); // the picker, answered above
        tap("下一步");
        Activity signers = follow(NewSignJoinActivity.class);
        tap("添加员工");
        Activity staff = follow(SelectPersonnelActivity.class);
        until("the staff", () -> shows("Alice") && shows("Bob"));
        tap("批量选择");
        tap("Alice");
        tap("Bob");
        tap("添加");
        // Hands the staff screen's result intent back to the signer screen under code 501, as if
        // the staff screen had finished and returned to it.
        shadowOf(signers).receiveResult(shadowOf(signers).getNextStartedActivityForResult().intent, 501, shadowOf(staff).getResultIntent());
        tap("签订截止日期(过期后无法签订)");
        // The deadline picker is confirmed with its preset value.
        tap("确定");
        tap("提交");
        SignatureDocActivity doc = (SignatureDocActivity) follow(SignatureDocActivity.class);
        // One height per page is recorded once a page is laid out, so a size of 2 means both
        // answered images are on the page.
        until("both pages", () -> doc.sealPage.pageHeights.size() == 2);
        assertFalse("原合同 is for a task with a cancelled contract", doc.switchCard.isShown());
        tap("提交");
        assertTrue("with no area the first signer is named", toasted("Alice还未设置签署区域"));
        // The first area goes to the first signer, which is why it sits at index 0 of the seal
        // views.
        tap("签署区");
        SealBaseView alice = doc.sealPage.sealViews.get(0);
        View box = alice.getChildAt(0);
        // The area box must match the size the seal view reports from getWH(), and its delete
        // button stays hidden until the area is tapped.
        assertTrue("the area is the box the code measures, 删除 hidden", box.getWidth() == alice.getWH()[0] && box.getHeight() == alice.getWH()[1] && !alice.delButton.isShown());
        float x = alice.getTranslationX();
        // A leftward drag of one and a half box widths; with a box 100 px wide, translationX must
        // fall by exactly 150.
        drag(doc, alice.signText, -box.getWidth() * 1.5f);
        assertTrue("the area moved", alice.getTranslationX() == x - box.getWidth() * 1.5f);
        tap("提交");
        assertTrue("the signer without an area is named", toasted("Bob还未设置签署区域"));
        tap("Alice");
        tap("Bob");
        // After Bob is selected, this first 签署区 gives him the area at index 1, and the second adds
        // a spare third area.
        tap("签署区");
        tap("签署区");
        SealBaseView extra = doc.sealPage.sealViews.get(2);
        // A zero-length drag is a plain tap; it must show 删除 without changing the box height.
        drag(doc, extra.signText, 0);
        assertTrue("a tap shows 删除", extra.delButton.isShown() && extra.getChildAt(0).getHeight() == extra.getWH()[1]);
        drag(doc, extra.delButton, 0);
        tap("删除");
        // Deleting the spare area leaves only Alice's and Bob's, in that order.
        assertEquals(2, doc.sealPage.sealViews.size());
        assertFalse(doc.sealPage.sealViews.contains(extra));
        tap("提交");
        tap("确定");
        until("the task created", () -> !sent("/OpenApi/ContractTask/Create").isEmpty());
        String created = sent("/OpenApi/ContractTask/Create").get(0);
        JSONObject body = new JSONObject(created);
        // The areas and the task are JSON strings nested inside the body, so each is parsed again.
        JSONArray areas = new JSONArray(body.getString("areas"));
        assertEquals(created, 2, areas.length());
        JSONObject first = areas.getJSONObject(0), second = areas.getJSONObject(1);
        // Alice's area was dragged left, so its abscissa_x must be smaller than Bob's untouched
        // one.
        assertTrue(created, "Alice".equals(first.getString("join_name")) && "Bob".equals(second.getString("join_name")) && "name".equals(second.getString("type"))
                && first.getDouble("abscissa_x") < second.getDouble("abscissa_x"));
        assertEquals(effective, new JSONObject(body.getString("task")).getString("effect_time"));
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void theCompanySignsATaskWithItsSealThroughAdd() throws Exception {
        answer("/OpenApi/ContractTask/GetOperationNum", ok("[{\"explain\":\"全部\",\"number\":\"1\",\"operation\":\"0\"}]"));
        answer("/OpenApi/ContractTask/GetContractPageList", ok("[{\"Id\":\"t1\",\"contract_id\":\"k1\",\"task_name\":\"Offer letter\","
                + "\"start_user_name\":\"Boss\",\"closingDate\":\"2025-01-31\",\"type\":7,\"status\":1,\"is_companySign\":1,\"list\":[]}]"));
        answer("/OpenApi/SignPwd/Auth", ok("null"));
        // Shared fields that tie each place and area to the company's join (join_type 2) on page
        // 1.
        String ours = "\"join_name\":\"Acme Co\",\"join_type\":2,\"page\":1";
        // Page one carries one place with only a height, a name area and a date area; the seal is
        // 150 by 150.
        answer("/OpenApi/ContractTask/SignPageBefore", ok("{\"dateValue\":\"2025-01-15\",\"task\":{\"contract_id\":\"k1\",\"status\":1},"
                + "\"joins\":[{\"join_name\":\"Test User\",\"join_phone\":\"13800000000\",\"join_type\":2,\"main_name\":\"Acme Co\"}],"
                + "\"sealInfo\":{\"sealUrl\":\"uploads/seal.png\",\"width\":150,\"height\":150,\"join_type\":2,\"name\":\"Acme Co\"},"
                + "\"pdfByImage\":{\"total\":2,\"images\":[{\"url\":\"uploads/p1.png\",\"places\":[{\"ordinate_y\":\"0.4\",\"type\":\"place\"," + ours + "}],"
                + "\"areas\":[{\"abscissa_x\":\"0.2\",\"ordinate_y\":\"0.3\",\"type\":\"name\"," + ours + "},{\"abscissa_x\":\"0.6\",\"ordinate_y\":\"0.5\",\"type\":\"date\"," + ours + "}]},"
                + "{\"url\":\"uploads/p2.png\"}]}}"));
        answer("/OpenApi/ContractTask/JoinSign", ok("null"));
        Files.createDirectories(data.resolve("uploads"));
        for (String image : new String[]{"p1", "p2", "seal"}) ImageIO.write(new BufferedImage(595, 842, BufferedImage.TYPE_INT_RGB), "png", data.resolve("uploads/" + image + ".png").toFile());

        companyTab();
        until("the function grid", () -> shows("签署中心"));
        tap("签署中心");
        follow(SigningCenterActivity.class);
        until("the task", () -> shows("Offer letter") && shows("企业签署"));
        tap("企业签署");
        follow(IdentityCheckingActivity.class);
        typeInto("请输入签署密码", "246810");
        tap("提交");
        until("the password checked", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The password check sends appUserId 7, the id stored in the signed-in AuthInfo, not the
        // identity's u1.
        assertEquals("appUserId=7&password=246810", sent("/OpenApi/SignPwd/Auth").get(0));
        SignatureDocActivity doc = (SignatureDocActivity) follow(SignatureDocActivity.class);
        until("both pages", () -> doc.sealPage.pageHeights.size() == 2);
        tap("提交");
        // Submitting before any seal is placed is refused locally; no signing request goes out.
        assertTrue("nothing sealed yet", toasted("请先加盖骑缝章") && sent("/OpenApi/ContractTask/JoinSign").isEmpty());
        tap("添加");
        tapSeal(doc); // the company's seal, first in the popup
        tap("添加");
        tap("签署日期");
        // The company seal is picked out by its sealTemp type, since the date view is among the
        // seal views too.
        SealBaseView seal = doc.sealPage.sealViews.stream().filter(v -> v.getSealInfo().type == SealType.sealTemp).findFirst().get();
        // A tap on the seal's image brings up its 删除 button.
        drag(doc, seal.signImage, 0);
        tap("删除");
        assertFalse("删除 takes the seal off", doc.sealPage.sealViews.contains(seal));
        tap("添加");
        tapSeal(doc);
        tap("骑缝章");
        tap("添加");
        // Once the panel is switched to 骑缝章, the add popup has no date entry.
        assertFalse("the date is not offered for the 骑缝章 panel", shows("签署日期"));
        tapSeal(doc);
        tap("提交");
        tap("确定");
        until("the signing sent", () -> !sent("/OpenApi/ContractTask/JoinSign").isEmpty());
        JSONObject body = new JSONObject(sent("/OpenApi/ContractTask/JoinSign").get(0));
        // The signing names the contract by k1 and the user by u1 from the identity, with the
        // company flag sent as the string "true".
        assertEquals(body.toString(), "k1/u1/true", body.getString("contractId") + "/" + body.getString("userId") + "/" + body.getString("is_companySign"));
        // The 骑缝签 at the place's height; the seal (150 wide) centred on the name area, by its lower-left corner; the date's centre.
        assertEquals("[\"4 0.00 0.4 1\",\"2 0.0958 0.5161 1\",\"3 0.725 0.5344 1\"]", summary(new JSONArray(body.getString("joinSigns"))));
        assertTrue(toasted("签署成功"));
        follow(SendSignActivity.class);
        assertTrue(shows("签署成功") && shows("返回签章中心"));
    }

    /** The seal's picture, first in the popup, has no text to tap by. */
    private static void tapSeal(SignatureDocActivity doc) {
        // The popup's first row is clicked directly, then time passes and the pause keeps taps
        // spaced the way tap() does.
        doc.signPopup.recyclerView.getChildAt(0).performClick();
        tick(3);
        pause();
    }

    /**
     * Reduces each sign to "type x y page", keeping x and y as the sent strings, so order and
     * values are compared in one string.
     */
    private static String summary(JSONArray signs) throws Exception {
        JSONArray out = new JSONArray();
        for (int i = 0; i < signs.length(); i++) {
            JSONObject s = signs.getJSONObject(i);
            out.put(s.getString("type") + " " + s.getString("abscissa_x") + " " + s.getString("ordinate_y") + " " + s.getInt("page"));
        }
        return out.toString();
    }

    /** A finger put on the middle of what the view shows, moved dx (0: a tap), then lifted. */
    private static void drag(Activity screen, View shown, float dx) {
        int[] at = new int[2];
        shown.getLocationOnScreen(at);
        // The centre of the view on screen; a view at (40, 200) sized 100 by 60 gives (90, 230).
        float x = at[0] + shown.getWidth() / 2f, y = at[1] + shown.getHeight() / 2f;
        View decor = screen.getWindow().getDecorView();
        // Events go through the decor view so they take the window's normal touch dispatch; a dx
        // of 0 skips the move and leaves down and up at the same point.
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        if (dx != 0) decor.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x + dx, y, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x + dx, y, 0));
        tick(3);
    }

    @Test
    public void aRuleInEffectIsWithdrawn() throws Exception {
        // rule_status 1 is expected to show as 生效中 with a 失效 action.
        answer("/OpenApi/ContractTask/GetRulesPageList", ok("[{\"task_name\":\"Leave policy\",\"effect_time\":\"2025-01-01\",\"rule_status\":1,\"file_path\":\"rules/leave.pdf\"}]"));
        answer("/OpenApi/ContractTask/FailureAndTakeEffect", ok("null"));

        companyTab();
        until("the function grid", () -> shows("规章制度"));
        tap("规章制度");
        follow(RulesSystemActivity.class);
        until("the rule", () -> shows("Leave policy") && shows("生效中"));
        tap("失效");
        tap("确认");
        until("the change", () -> !sent("/OpenApi/ContractTask/FailureAndTakeEffect").isEmpty());
        String change = sent("/OpenApi/ContractTask/FailureAndTakeEffect").get(0);
        // Withdrawal sends status "2" together with the rule's file path.
        assertTrue(change, change.contains("\"status\":\"2\"") && change.contains("rules/leave.pdf"));
    }

    @Test
    public void theKnowledgeBaseOpensAnArticleOfTheFirstCategory() throws Exception {
        answer("/OpenApi/Company/GetCompanyEmployee", ok("{\"total\":10,\"employeeCount\":3}"));
        answer("/OpenApi/Knowledge/GetKnowledgeType", ok("[{\"id\":4,\"title\":\"劳动用工\",\"children\":[{\"id\":5,\"title\":\"入职\"}]}]"));
        answer("/OpenApi/Knowledge/GetKnowledgeByCategory", ok("[{\"Id\":\"q1\",\"KnowledgeTitle\":\"Probation rules\"}]"));
        answer("/OpenApi/Knowledge/GetKnowledgeDetail", ok("{\"Id\":\"q1\",\"KnowledgeTitle\":\"Probation rules\",\"KnowledgeContent\":\"Six months at most\"}"));

        companyTab();
        until("the function grid", () -> shows("合规知识库"));
        tap("合规知识库");
        // Opening the library first checks the company's seats, so the screen starts only after
        // that answer arrives.
        until("the seats checked", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(ComplianceKnowLibraryActivity.class);
        until("the articles", () -> shows("Probation rules"));
        // Articles are asked for by the first category's first child id (5), not the parent's (4),
        // starting at index 1 with 20 per page.
        assertTrue(sent("/OpenApi/Knowledge/GetKnowledgeByCategory").contains("{\"startIndex\":\"1\",\"pageSize\":\"20\",\"categoryId\":\"5\"}"));
        tap("Probation rules");
        follow(ComplianceKnowDetailsActivity.class);
        until("the article", () -> shows("Six months at most"));
        assertEquals("id=q1", sent("/OpenApi/Knowledge/GetKnowledgeDetail").get(0));
    }

    @Test
    public void aPlanIsOrderedAndThePurchaseHistoryShows() throws Exception {
        answer("/OpenApi/Company/GetCompanyEmployee", ok("{\"total\":10,\"employeeCount\":3}"));
        answer("/OpenApi/AddedPackage/GetSetMealList", ok("{\"content\":\"席位说明\",\"list\":[{\"name\":\"员工席位\",\"type\":1,"
                + "\"data\":[{\"Id\":\"m1\",\"Title\":\"10 seats\",\"DisPrice\":1990,\"OriPrice\":2990,\"Validity\":30}]}]}"));
        answer("/OpenApi/Order/AppPayOrder", ok("\"alipay-order\""));
        answer("/OpenApi/Order/GetOrderList", ok("[{\"Id\":\"o1\",\"Title\":\"5 seats\",\"TotalPrice\":990,\"PayTime\":\"2025-01-02\"}]"));

        companyTab();
        until("the seat count", () -> shows("查看员工人数详情>"));
        tap("查看员工人数详情>");
        follow(PersonnelCountDetailsActivity.class);
        tap("购买席位");
        follow(GainServiceActivity.class);
        until("the plan", () -> shows("10 seats") && shows("员工席位"));
        tap("立即购买");
        tap("支付宝支付");
        tap("确定");
        until("the order", () -> !sent("/OpenApi/Order/AppPayOrder").isEmpty());
        String order = sent("/OpenApi/Order/AppPayOrder").get(0);
        // The order sends the plan's DisPrice (1990) as totalPrice, with its Id and the group's
        // type.
        assertTrue(order, order.contains("\"packageId\":\"m1\"") && order.contains("\"totalPrice\":\"1990\"")
                && order.contains("\"type\":\"1\""));
        tap("购买记录");
        follow(BuyHistoryActivity.class);
        // Prices arrive in fen: a TotalPrice of 990 is shown as 9.90元.
        until("the history", () -> shows("5 seats") && shows("支付金额：9.90元"));
    }

    @Test
    public void theSigningPasswordIsSetFromTheCompanySettings() throws Exception {
        answer("/OpenApi/Sms/GetSmsCode", ok("null"));
        answer("/OpenApi/Sms/AuthCode", ok("null"));
        answer("/OpenApi/SignPwd/Set", ok("null"));

        companyTab();
        until("the company", () -> shows("Acme Co"));
        tap("Acme Co");
        tap("企业设置");
        follow(BusinessSettingActivity.class);
        tap("签署密码");
        follow(SecureAuthActivity.class);
        // The signed-in phone 13800000000 is shown with its middle four digits masked.
        assertTrue(shows("138****0000"));
        tap("获取验证码");
        typeInto("请输入验证码", "123456");
        tap("提交");
        until("the code checked", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // The code check sends the signed-in phone with the typed code as a query.
        assertEquals("phone=13800000000&code=123456", sent("/OpenApi/Sms/AuthCode").get(0));
        follow(SettingPasswordActivity.class);
        typeInto("请输入签署密码", "246810");
        typeInto("请再次输入签署密码", "135790");
        tap("提交");
        // Differing entries are caught on the screen; the set request is sent only after they
        // match.
        assertTrue("mismatched passwords are caught before any request", toasted("两次输入密码不一致") && sent("/OpenApi/SignPwd/Set").isEmpty());
        typeInto("请再次输入签署密码", "246810");
        tap("提交");
        until("the password set", () -> !sent("/OpenApi/SignPwd/Set").isEmpty());
        assertTrue(sent("/OpenApi/SignPwd/Set").get(0).contains("\"pwd\":\"246810\""));
    }

    @Test
    public void notificationsListOnOpenAndAreMarkedRead() throws Exception {
        answer("/OpenApi/MsgNotice/GetMsgNoticeType", ok("{\"unreadNums\":1,\"list\":[{\"id\":3,\"name\":\"系统通知\"}]}"));
        answer("/OpenApi/MsgNotice/GetMsgNoticeList", ok("[{\"Id\":\"n1\",\"MsgContent\":\"Alice joined\",\"CreateTime\":\"2025-01-02\",\"Reads\":0}]"));
        answer("/OpenApi/MsgNotice/SetMsgRead", ok("null"));

        companyTab();
        until("the company", () -> shows("Acme Co"));
        tap("通知");
        follow(MsgNotifyActivity.class);
        until("the messages", () -> shows("Alice joined") && shows("系统通知"));
        // Messages are listed for the first type's id, sent as type=3.
        assertTrue(sent("/OpenApi/MsgNotice/GetMsgNoticeList").get(0).contains("type=3"));
        tap("Alice joined");
        until("the read mark", () -> !sent("/OpenApi/MsgNotice/SetMsgRead").isEmpty());
        // Tapping a message marks it read by its Id.
        assertEquals("id=n1", sent("/OpenApi/MsgNotice/SetMsgRead").get(0));
    }
}
