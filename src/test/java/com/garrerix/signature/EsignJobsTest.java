/*
 * Robolectric tests built on EsignTestBase's helpers that cover the e-sign home, personal and
 * company certification, company switching and starting a signing. Each test first sets canned
 * answers per API path with answer or answerPage. It then opens the home, either from the
 * more-services tab or through home(), and drives the screens by click and type, following each
 * screen it opens with next(). Refused input is checked through the toast it shows. Accepted input
 * is checked through the texts that appear and through the request body sent() returns for a path.
 */
package com.garrerix.signature;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;

import com.garrerix.signature.ui.activity.SignatureVerifyActivity;

import org.junit.Test;

import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/**
 * The e-signature jobs (home, certification, starting a signing), each begun where a user begins it:
 * MainActivity's 更多服务 tab, whose 电子签章 entry opens the e-sign home. Signing and management are in EsignSignAndManageTest.
 */
public class EsignJobsTest extends EsignTestBase {

    @Test
    public void eSignHomeFromTheMoreServicesTab() throws Exception {
        // The flag is set to false so the service notice appears and has to be accepted before the
        // home shows.
        com.blankj.utilcode.util.SPUtils.getInstance("").put("signature_notice_read", false);
        // The agreement whose title the refusal toast quotes.
        answer("/AppApi/RealNameAuth/GetAgreement", "{\"title\":\"电子认证服务须知\",\"contents\":\"<p>认证须知</p>\"}");
        // Opened through the 电子签章 entry; the second argument is the route the entry leads to.
        Activity home = fromMoreServices("电子签章", "/module_signature/verify");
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
        // Checked by simple name, since that activity class is not imported here.
        assertEquals("UserAttestationSignActivity", next(home).getClass().getSimpleName());
    }

    @Test
    public void aCompanyWithoutItsLegalPersonsPhoneIsCheckedBeforeSwitching() throws Exception {
        // The company has IsBingPhone "0" and a legal name, so choosing it opens a check screen
        // that asks for the legal person's phone instead of switching.
        answer("/AppApi/Version/GetRealList", "{\"number\":3,\"infos\":[{\"id\":\"7\",\"type\":\"person\",\"name\":\"张三\",\"is_certifica\":1},"
                + "{\"id\":\"c1\",\"type\":\"business\",\"name\":\"某某科技有限公司\",\"is_certifica\":1,\"IsBingPhone\":\"0\",\"legalName\":\"王五\"}]}");
        answer("/AppApi/Note/SendSms", "null");
        answer("/AppApi/RealNameAuth/PerfectInfo", "null");
        Activity home = home();
        // Tapping the current identity opens the switcher, from which the company is chosen.
        click(home, "张三");
        click(home, "某某科技有限公司");
        Activity check = next(home);
        shows(check, "某某科技有限公司", "王五");
        // An empty form is refused before any code is sent.
        click(check, "提交");
        toastReads("请输入法定代表人手机号");
        type(check, "请输入法定代表人手机号", "13900000009");
        click(check, "获取验证码");
        type(check, "请输入验证码", "123456");
        click(check, "提交");
        toastReads("完善资料成功");
        String sent = sent("/AppApi/RealNameAuth/PerfectInfo");
        // The body must carry the company id and the typed phone, and the check screen must be
        // closing.
        assertTrue(sent, sent.contains("c1") && sent.contains("13900000009") && check.isFinishing());
    }

    @Test
    public void aLongListOfCompaniesScrollsInItsPopup() throws Exception {
        StringBuilder companies = new StringBuilder();
        // Thirty entries, c1 to c30, each starting with a comma so they follow the person entry,
        // giving 31 infos.
        for (int i = 1; i <= 30; i++) companies.append(",{\"id\":\"c").append(i).append("\",\"type\":\"business\",\"name\":\"公司").append(i).append("\",\"is_certifica\":1}");
        answer("/AppApi/Version/GetRealList", "{\"number\":3,\"infos\":[{\"id\":\"7\",\"type\":\"person\",\"name\":\"张三\",\"is_certifica\":1}" + companies + "]}");
        Activity home = home();
        click(home, "张三");
        View list = find(home, "公司1");
        while (!(list instanceof RecyclerView)) list = (View) list.getParent();
        // canScrollVertically(1) is true only when more rows lie below the visible ones.
        assertTrue("the last companies can be scrolled to", list.canScrollVertically(1));
    }

    @Test
    public void personalCertificationByPhone() throws Exception {
        answer("/AppApi/Note/SendSms", "null");
        answer("/AppApi/Version/Auth", "null");
        Activity home = home();
        click(home, "去实名");
        Activity form = next(home);
        type(form, "请输入真实姓名", "张三");
        // A ten-digit ID number is refused; the eighteen-character one below is accepted.
        type(form, "请输入身份证号", "1101051949");
        click(form, "确认");
        toastReads("请输入正确的身份证号");
        type(form, "请输入身份证号", "11010519491231002X");
        type(form, "请输入手机号", "13800000000");
        click(form, "获取验证码");
        toastReads("验证码已发送");
        type(form, "请输入验证码", "123456");
        // Clicking layoutAgreement accepts the agreement; without it the confirm step does not go
        // through.
        click(form, form.findViewById(R.id.layoutAgreement));
        click(form, "确认");
        Activity result = next(form);
        shows(result, "已完成认证");
        assertTrue(sent("/AppApi/Version/Auth").contains("11010519491231002X"));
    }

    @Test
    public void companyCertification() throws Exception {
        identities(1, 0);
        // GoApplyOrReal with status 1 leaves the company open for certification, so 前往认证 appears;
        // the join test answers status 2 instead.
        answer("/AppApi/RealNameAuth/GoApplyOrReal", "{\"status\":1}");
        // IsAuth false means the company is not yet certified, so the certification form opens.
        answer("/AppApi/Version/IsAuth", "{\"status\":false}");
        answer("/AppApi/Version/CompanyAuth", "null");
        answer("/AppApi/Note/SendSms", "null");
        answer("/AppApi/Version/Auth", "null");
        Activity home = home();
        click(home, "张三");
        click(home, "某某科技有限公司");
        click(home, "前往认证");
        Activity certify = next(home);
        // Chooses to type the company details by hand.
        click(certify, "手动填写");
        click(certify, "提交");
        toastReads("请输入企业名称");
        type(certify, "请输入企业名称", "某某科技有限公司");
        type(certify, "请输入统一社会信用代码或营业执照注册号", "91110105MA00000000");
        type(certify, "请输入法定代表人姓名", "王五");
        click(certify, certify.findViewById(R.id.layoutAgreement));
        click(certify, "提交");
        // The first submit sends CompanyAuth for c1 and the form then asks for the legal person's
        // ID and phone.
        assertTrue(sent("/AppApi/Version/CompanyAuth").contains("c1"));
        type(certify, "请输入法定代表人身份证号", "11010519491231002X");
        type(certify, "请输入手机号", "13900000000");
        click(certify, "获取验证码");
        type(certify, "请输入验证码", "654321");
        click(certify, "提交");
        Activity result = next(certify);
        shows(result, "已完成认证");
        // The final Auth request is tied to the same company id.
        assertTrue(sent("/AppApi/Version/Auth").contains("c1"));
    }

    @Test
    public void aCompanyCertifiedByAnotherAdminCanOnlyBeJoined() throws Exception {
        identities(1, 0);
        // Status 2 with an admin name makes the home offer only a join request, naming that admin
        // in its message.
        answer("/AppApi/RealNameAuth/GoApplyOrReal", "{\"status\":2,\"adminName\":\"王五\"}");
        answer("/AppApi/AccountManage/ApplyJoin", "null");
        Activity home = home();
        click(home, "张三");
        click(home, "某某科技有限公司");
        shows(home, "当前的企业已被王五实名，可联系对方邀请加入企业或点击申请加入企业");
        click(home, "申请加入企业");
        toastReads("已申请，等待企业管理员审核");
        // The join request names the company.
        assertTrue(sent("/AppApi/AccountManage/ApplyJoin").contains("某某科技有限公司"));
    }

    @Test
    public void startASigning() throws Exception {
        identities(1, 1);
        answer("/AppApi/FU/UploadFile", "{\"file_path\":\"uploads/lease.pdf\",\"file_name\":\"lease.pdf\",\"total\":\"2\",\"filesize\":\"1024\"}");
        answer("/AppApi/Job/IsCertificaByPhone", "1");
        answer("/AppApi/Version/CreateContract", "null");
        // Template for a saved contact: id c plus n, a name, and a phone ending in n, so the three
        // below get phones ending in 1, 2 and 3.
        String contact = "{\"id\":\"c%d\",\"join_type\":1,\"seal\":1,\"join_name\":\"%s\",\"join_phone\":\"1390000000%d\"}";
        answerPage("/AppApi/FastAdd/ContactPerson", "[" + String.format(contact, 1, "赵一", 1) + "," + String.format(contact, 2, "钱三", 2) + "," + String.format(contact, 3, "王二", 3) + "]");
        answer("/AppApi/FastAdd/ClickAuth", "null");
        // OneSelf answers with the user's own entry, whose phone the self-pick screen lists.
        answer("/AppApi/FastAdd/OneSelf", "{\"id\":\"c0\",\"join_type\":1,\"join_name\":\"张三\",\"join_phone\":\"13800000000\"}");
        allowAllFilesAccess();
        Activity home = home();
        click(home, "发起签署");
        Activity newSign = next(home);
        shows(newSign, "张三");
        type(newSign, "请输入任务主题", "房屋租赁合同");
        // Next is refused while no file has been chosen.
        click(newSign, "下一步");
        toastReads("请选择文件");
        click(newSign, newSign.findViewById(R.id.iv_img));
        click(newSign, "选择文件");
        // The picker the screen started for a result; the result below is handed back to the
        // screen by hand.
        Intent picker = shadowOf(newSign).getNextStartedActivityForResult().intent;
        java.io.File pdf = new java.io.File(newSign.getExternalFilesDir(null), "lease.pdf");
        // A small file beginning with a PDF header, written where the app can read it.
        Files.write(pdf.toPath(), "%PDF-1.4 lease".getBytes());
        // The picker result carries a file URI to the PDF just written.
        shadowOf(newSign).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pdf)));
        // Lets the upload run so UploadFile has been sent before its body is checked.
        tick(20);
        assertTrue(sent("/AppApi/FU/UploadFile").contains("lease.pdf"));
        click(newSign, "下一步");
        // the user adds himself from the top of the signer screen, and can't be added twice
        click(newSign, "+ 添加个人");
        Activity self = next(newSign);
        click(self, "13800000000");
        click(self, "确定");
        shows(newSign, "张三13800000000");
        click(newSign, "+ 添加个人");
        Activity signer = next(newSign);
        // The user's own phone is already a signer, so picking it again is refused.
        click(signer, "13800000000");
        toastReads("签署人手机号重复");
        // the signer is picked from the saved contacts' full list
        click(signer, "查看更多");
        Activity contacts = next(signer);
        // The add icon sits two parents above the name-and-phone text of the chosen contact.
        click(contacts, ((View) find(contacts, "王二13900000003").getParent().getParent()).findViewById(R.id.iv_add));
        // Adding a contact sends ClickAuth with its phone and closes the contact list.
        assertTrue(sent("/AppApi/FastAdd/ClickAuth").contains("13900000003") && contacts.isFinishing());
        shows(signer, "王二", "13900000003");
        click(signer, "个人手绘章");
        click(signer, "确定");
        tick(10);
        shows(newSign, "王二13900000003");
        // The date picker is opened and confirmed.
        click(newSign, newSign.findViewById(R.id.iv_date));
        click(newSign, "确定");
        click(newSign, "发起签署");
        Activity result = next(newSign);
        shows(result, "已发起签署");
        String created = sent("/AppApi/Version/CreateContract");
        // The contract request carries the subject typed first, the added signer's phone and the
        // uploaded file path.
        assertTrue(created, created.contains("房屋租赁合同") && created.contains("13900000003") && created.contains("uploads/lease.pdf"));
    }

    @Test
    public void savedSignersDeletedFromQuickAddLeaveTheList() throws Exception {
        identities(1, 1);
        answer("/AppApi/FU/UploadFile", "{\"file_path\":\"uploads/lease.pdf\",\"file_name\":\"lease.pdf\",\"total\":\"2\",\"filesize\":\"1024\"}");
        String contact = "{\"id\":\"c%d\",\"join_type\":1,\"seal\":1,\"join_name\":\"%s\",\"join_phone\":\"1390000000%d\"}";
        // Two saved contacts, c1 and c2, so deleting the first moves the second up.
        answerPage("/AppApi/FastAdd/ContactPerson", "[" + String.format(contact, 1, "赵一", 1) + "," + String.format(contact, 2, "钱三", 2) + "]");
        answer("/Appapi/FastAdd/Del", "null");
        allowAllFilesAccess();
        Activity home = home();
        click(home, "发起签署");
        Activity newSign = next(home);
        type(newSign, "请输入任务主题", "房屋租赁合同");
        click(newSign, newSign.findViewById(R.id.iv_img));
        click(newSign, "选择文件");
        Intent picker = shadowOf(newSign).getNextStartedActivityForResult().intent;
        java.io.File pdf = new java.io.File(newSign.getExternalFilesDir(null), "lease.pdf");
        Files.write(pdf.toPath(), "%PDF-1.4 lease".getBytes());
        shadowOf(newSign).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(pdf)));
        tick(20);
        click(newSign, "下一步");
        click(newSign, "快捷添加签署方");
        Activity contacts = next(newSign);
        shows(contacts, "赵一13900000001", "钱三13900000002");
        // The delete icon is in the same row, two parents up from the contact's text; it only
        // takes effect after 确定.
        click(contacts, ((View) find(contacts, "赵一13900000001").getParent().getParent()).findViewById(R.id.iv_del));
        click(contacts, "确定");
        assertTrue(sent("/Appapi/FastAdd/Del").contains("c1"));
        // Ticks once at a time, at most WAIT times, until the deleted row is gone.
        for (int i = 0; i < WAIT && texts(contacts).contains("赵一13900000001"); i++) tick(1);
        assertTrue(texts(contacts).toString(), !texts(contacts).contains("赵一13900000001") && texts(contacts).contains("钱三13900000002"));
        // then the one that moved up
        click(contacts, ((View) find(contacts, "钱三13900000002").getParent().getParent()).findViewById(R.id.iv_del));
        click(contacts, "确定");
        assertTrue(sent("/Appapi/FastAdd/Del").contains("c2"));
        for (int i = 0; i < WAIT && texts(contacts).contains("钱三13900000002"); i++) tick(1);
        // After both deletes neither contact may remain.
        assertTrue(texts(contacts).toString(), !texts(contacts).contains("钱三13900000002") && !texts(contacts).contains("赵一13900000001"));
    }
}
