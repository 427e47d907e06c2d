/*
 * Runs the account screens end to end. Each test registers answers for the request paths it needs
 * with answer, opens a screen, fills its fields and taps views, and follows each activity the
 * previous step started. It then checks the toasts, the started screens, the saved AuthInfo and
 * the request bodies the backend recorded. AsAUser owns the backend for the whole class and
 * supplies these helpers, and its behindTheLauncher runs before every test.
 */
package com.garrerix.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.aries.ui.view.title.TitleBarView;
import com.belratro.common.utils.SerializableSpTools;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.ui.activity.AttestationListActivity;
import com.garrerix.ui.activity.BasicPreviewActivity;
import com.garrerix.ui.activity.EditUserMessageActivity;
import com.garrerix.ui.activity.LoginActivity;
import com.garrerix.ui.activity.PerfectUserActivity;
import com.garrerix.ui.activity.WelcomeActivity;
import com.garrerix.widget.user.VerificationCodeInputView;
import com.belratro.common.widget.VerifyCodeInputView;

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

import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import static com.garrerix.account.AsAUser.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/** The preview and account jobs run from the screens the app opens them from, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * A three-level area tree with one entry per level. Clicking the first row three times in the
     * picker ends at code 110101, which the register and identity requests are then checked for.
     */
    private static final String AREAS = "[{\"name\":\"北京市\",\"code\":\"11\",\"children\":[{\"name\":\"北京市\",\"code\":\"1101\","
            + "\"children\":[{\"name\":\"东城区\",\"code\":\"110101\"}]}]}]";

    @BeforeClass
    public static void startBackend() throws Exception {
        // Starts the backend on the class's temporary folder. AsAUser.backend and the data folder
        // used in previewLeadsBackToTheStart are AsAUser's.
        AsAUser.start(folder.getRoot().toPath());
    }

    @AfterClass
    public static void stopBackend() {
        AsAUser.backend.close();
    }

    @Before
    public void behindTheLauncher() {
        AsAUser.behindTheLauncher();
    }

    @Test
    public void registerFromTheLoginScreen() throws Exception {
        // Answers the whole registration chain in order: SMS code, code check, area list,
        // register, then login and IM login as user 9.
        answer("index.php/common/sendSms", "null");
        answer("index.php/api/register", "\"\"");
        answer("index.php/api/getAreas", AREAS);
        answer("index.php/api/newRegister", "{\"appid\":\"app-9\"}");
        answer("index.php/api/login", "{\"id\":\"9\",\"appid\":\"app-9\",\"phone\":\"13900000000\",\"name\":\"New User\",\"user_class\":0,\"role\":1}");
        answer("im/index/login", "\"sig-of-9\"");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TitleBarView) login.findViewById(R.id.titleBar)).k.performClick();
        // follow opens the activity the title bar's action started, which is the registration
        // screen.
        Activity register = follow(login);
        ((EditText) register.findViewById(R.id.et_phone)).setText("13900000000");
        // The first tap on the code button comes with the agreement unticked, and the assertion
        // after it checks that no SMS request carried the phone.
        tap(register.findViewById(R.id.rtv_code));
        // without the agreement ticked, no code is sent
        assertFalse(sent("/index.php/common/sendSms", "13900000000"));
        // Ticks the agreement box. The next tap then sends the code and starts the code-entry
        // screen.
        register.findViewById(R.id.iv_contract).performClick();
        tap(register.findViewById(R.id.rtv_code));
        Activity code = follow(register);
        ((VerificationCodeInputView) code.findViewById(R.id.vciv_code)).getmEditText().setText("123456");
        Activity info = follow(code);
        ((EditText) info.findViewById(R.id.et_name)).setText("New User");
        ((EditText) info.findViewById(R.id.et_password)).setText("Secret123");
        tap(info.findViewById(R.id.cl_city));
        // The area picker has three levels. Each round clicks the first row in the popup's list
        // and ticks twice so the next level can load, ending at 110101 from AREAS.
        for (int level = 0; level < 3; level++) {
            RecyclerView list = inPopup(R.id.nsrv_one_list);
            list.getChildAt(0).performClick();
            tick(2);
        }
        inPopup(R.id.tv_define).performClick();
        tap(info.findViewById(R.id.tv_commit));
        // Commit ends on the identity-choice screen. The assertions then check that each request
        // in the chain carried the value typed for it.
        assertEquals(AttestationListActivity.class.getName(), next(info).getComponent().getClassName());
        assertTrue(sent("/index.php/common/sendSms", "13900000000"));
        assertTrue(sent("/index.php/api/register", "123456"));
        assertTrue(sent("/index.php/api/newRegister", "Secret123") && sent("/index.php/api/newRegister", "110101"));
        // The IM login body must contain id 9, taken from the login answer.
        assertTrue(sent("/im/index/login", "9"));
    }

    @Test
    public void loginOnANewDeviceIsVerifiedByCode() throws Exception {
        // need_verification 1 makes login start a verification screen instead of the main one.
        // That intent is kept as asked so its result can be fed back below.
        answer("index.php/api/login", "{\"id\":\"8\",\"appid\":\"app-8\",\"phone\":\"13800000008\",\"name\":\"Qian\",\"user_class\":1,\"need_verification\":1}");
        answer("index.php/common/sendSms", "null");
        answer("index.php/api/index/securityValidate", "null");
        answer("im/index/login", "\"sig-of-8\"");
        Activity login = logIn("13800000008");
        Intent asked = next(login);
        Activity verify = open(asked);
        VerifyCodeInputView code = verify.findViewById(R.id.viView);
        // Child 0 of VerifyCodeInputView is the code field and child 1 the send button, as cast
        // here.
        TextView send = (TextView) code.getChildAt(1);
        assertEquals("获取验证码", send.getText().toString());
        // Checking before any code is typed yields a toast.
        tap(verify.findViewById(R.id.rtv_check));
        assertEquals("请输入正确的验证码", toast());
        tap(send);
        assertTrue(sent("/index.php/common/sendSms", "13800000008"));
        assertTrue(send.getText().toString().endsWith("秒后重新获取"));
        ((EditText) code.getChildAt(0)).setText("123456");
        // Typing six digits submits with no tap, and tick(10) lets securityValidate go out and its
        // answer finish the screen.
        tick(10);
        assertTrue(sent("/index.php/api/index/securityValidate", "123456"));
        assertTrue(verify.isFinishing());
        // Robolectric does not deliver results between activities by itself, so the verify
        // screen's result code is handed to login, which then starts MainActivity.
        shadowOf(login).receiveResult(asked, shadowOf(verify).getResultCode(), null);
        assertEquals(MainActivity.class.getName(), next(login).getComponent().getClassName());
    }

    @Test
    public void resetAForgottenPassword() throws Exception {
        answer("index.php/common/sendSms", "null");
        answer("index.php/api/forgetCheckCode", "null");
        answer("index.php/api/forgetEditPassword", "null");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // tapped clicks the forgot-password link on login, and follow opens the screen it started.
        Activity forget = follow(tapped(login, R.id.tv_forget_password));
        ((EditText) forget.findViewById(R.id.et_phone)).setText("13800000009");
        VerifyCodeInputView code = forget.findViewById(R.id.vciv_code);
        TextView send = (TextView) code.getChildAt(1);
        tap(send);
        assertTrue(sent("/index.php/common/sendSms", "13800000009"));
        assertTrue(send.getText().toString().endsWith("秒后重新获取"));
        ((EditText) code.getChildAt(0)).setText("123456");
        // As with the other code fields, six digits trigger forgetCheckCode without a tap.
        tick(10);
        assertTrue(sent("/index.php/api/forgetCheckCode", "123456"));
        ((EditText) forget.findViewById(R.id.et_new_password)).setText("Secret12");
        ((EditText) forget.findViewById(R.id.et_define_password)).setText("Secret13");
        // Secret12 and Secret13 differ, so commit only shows the mismatch toast. The second commit
        // with matching values sends forgetEditPassword.
        tap(forget.findViewById(R.id.tv_commit));
        assertEquals("密码不一致", toast());
        ((EditText) forget.findViewById(R.id.et_define_password)).setText("Secret12");
        tap(forget.findViewById(R.id.tv_commit));
        tick(10);
        assertTrue(sent("/index.php/api/forgetEditPassword", "Secret12"));
        assertTrue(forget.isFinishing());
    }

    @Test
    public void mainScreenSendsAUserWithoutANameToCompleteTheProfile() throws Exception {
        // The upload answer points its url at the backend itself. relative_url is the value
        // editNameAvatar must then send.
        answer("index.php/api/apiUploads", "[{\"url\":\"" + AsAUser.backend.url() + "/a.png\",\"relative_url\":\"/uploads/a.png\"}]");
        answer("index.php/api/editNameAvatar", "null");
        // mainAfterLogin logs in with an empty name, and follow opens the screen MainActivity
        // started, expected to be PerfectUserActivity.
        Activity perfect = follow(mainAfterLogin("{\"id\":\"5\",\"appid\":\"app-5\",\"phone\":\"13500000000\",\"name\":\"\",\"password_status\":1}"));
        assertEquals(PerfectUserActivity.class, perfect.getClass());
        ((EditText) perfect.findViewById(R.id.et_name)).setText("Wang");
        tap(perfect.findViewById(R.id.tv_commit));
        // Committing a name with no photo yields the pick-image toast.
        assertEquals("请选择图片", toast());
        pickPhoto(perfect, R.id.fl_img);
        tap(perfect.findViewById(R.id.tv_commit));
        assertEquals(MainActivity.class.getName(), next(perfect).getComponent().getClassName());
        assertTrue(sent("/index.php/api/editNameAvatar", "Wang") && sent("/index.php/api/editNameAvatar", "/uploads/a.png"));
        // After the commit, the saved AuthInfo holds the new name.
        assertEquals("Wang", SerializableSpTools.getAuthInfo().getName());
    }

    @Test
    public void mainScreenSendsAUserWithoutAnIdentityToChooseOne() throws Exception {
        answer("index.php/api/getAreas", AREAS);
        answer("index.php/api/apiUploads", "[{\"url\":\"" + AsAUser.backend.url() + "/a.png\",\"relative_url\":\"/uploads/a.png\"}]");
        answer("index.php/api/authenticationPersonal", "null");
        // This login answer has user_class 0, and MainActivity's first started screen is expected
        // to be the identity choice.
        Activity choice = follow(mainAfterLogin("{\"id\":\"6\",\"appid\":\"app-6\",\"phone\":\"13600000000\",\"name\":\"Li\",\"user_class\":0,\"role\":1}"));
        assertEquals(AttestationListActivity.class, choice.getClass());
        // Picks the option at iv_user, then commit opens the identity form.
        tap(choice.findViewById(R.id.iv_user));
        tap(choice.findViewById(R.id.tv_commit));
        Activity form = follow(choice);
        assertEquals(EditUserMessageActivity.class, form.getClass());
        ((EditText) form.findViewById(R.id.et_name)).setText("Li Si");
        tap(form.findViewById(R.id.tv_commit));
        // A name alone is not enough, so commit stops at the missing-sex toast.
        assertEquals("请选择性别", toast());
        tap(form.findViewById(R.id.rl_sex));
        // tapWord taps the view showing that text in the open picker, accepting the picker's
        // preset sex and, below, birthday.
        tapWord("确定");
        tap(form.findViewById(R.id.rl_birthday));
        tapWord("确定");
        tap(form.findViewById(R.id.rl_address));
        for (int level = 0; level < 3; level++) {
            ((RecyclerView) inPopup(R.id.nsrv_one_list)).getChildAt(0).performClick();
            tick(2);
        }
        inPopup(R.id.tv_define).performClick();
        pickPhoto(form, R.id.rl_img);
        tap(form.findViewById(R.id.tv_commit));
        assertEquals(MainActivity.class.getName(), next(form).getComponent().getClassName());
        assertTrue(sent("/index.php/api/authenticationPersonal", "Li Si") && sent("/index.php/api/authenticationPersonal", "110101"));
        // A successful submission moves the saved user_class from 0 to 1.
        assertEquals(1, SerializableSpTools.getAuthInfo().getUser_class());
    }

    @Test
    public void anAvatarUploadThatReturnsNoAddressLeavesTheIdentityFormOpen() throws Exception {
        answer("index.php/api/getAreas", AREAS);
        // An empty upload list means no image address comes back.
        answer("index.php/api/apiUploads", "[]");
        Activity choice = follow(mainAfterLogin("{\"id\":\"6\",\"appid\":\"app-6\",\"phone\":\"13600000000\",\"name\":\"Li\",\"user_class\":0,\"role\":1}"));
        tap(choice.findViewById(R.id.iv_user));
        tap(choice.findViewById(R.id.tv_commit));
        Activity form = follow(choice);
        assertEquals(EditUserMessageActivity.class, form.getClass());
        pickPhoto(form, R.id.rl_img);
        // The form stays open after the empty upload, and commit still stops at the sex check.
        assertFalse(form.isFinishing());
        ((EditText) form.findViewById(R.id.et_name)).setText("Li Si");
        tap(form.findViewById(R.id.tv_commit));
        assertEquals("请选择性别", toast());
    }

    @Test
    public void previewLeadsBackToTheStart() throws Exception {
        // Copies the home answer from start-data into this class's data folder, replacing any
        // earlier copy.
        Files.createDirectories(data.resolve("index.php/api"));
        Files.copy(Paths.get("src/test/resources/start-data/index.php/api/getIndexData.json"), data.resolve("index.php/api/getIndexData.json"),
                StandardCopyOption.REPLACE_EXISTING);
        // opened as WelcomeActivity's 取消 on the privacy terms opens it
        Activity preview = open(new Intent(RuntimeEnvironment.getApplication(), BasicPreviewActivity.class));
        // The grid's first child shows the first service entry from that answer, Ask a lawyer.
        View service = ((RecyclerView) preview.findViewById(R.id.nsrv_service)).getChildAt(0);
        assertEquals("Ask a lawyer", ((TextView) service.findViewById(R.id.tv_content)).getText().toString());
        tap(service);
        // Tapping the service from the preview starts WelcomeActivity.
        assertEquals(WelcomeActivity.class.getName(), next(preview).getComponent().getClassName());
    }

    @Test
    public void loginAsksForTheAgreementAndShowsItsPages() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13500000005");
        ((EditText) login.findViewById(R.id.et_password)).setText("secret");
        // With the agreement unticked, login shows a popup and no login request carries the phone.
        tap(login.findViewById(R.id.tv_login));
        assertEquals("请先勾选同意协议", ((TextView) inPopup(R.id.tvContent)).getText().toString());
        assertFalse(sent("/index.php/api/login", "13500000005"));
        Intent terms = next(tapped(login, R.id.tv_user));
        assertEquals("用户服务协议", terms.getStringExtra("title"));
        // The terms page's url extra must end in 1.
        assertTrue(terms.getStringExtra("url").endsWith("1"));
        assertEquals("隐私政策", next(tapped(login, R.id.tv_privacy)).getStringExtra("title"));
    }

    @Test
    public void smsLoginOpensTheMainScreen() throws Exception {
        answer("index.php/common/sendSms", "null");
        answer("index.php/api/login", "{\"id\":\"6\",\"appid\":\"app-6\",\"phone\":\"13600000006\",\"name\":\"Sun\",\"user_class\":1,\"role\":1}");
        answer("im/index/login", "\"sig-of-6\"");
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Activity byCode = follow(tapped(login, R.id.tv_code_login));
        EditText phone = byCode.findViewById(R.id.et_phone);
        // A ten-digit number is rejected with a toast. The eleven-digit one below sends an SMS
        // once the agreement is ticked.
        phone.setText("1360000000");
        tap(byCode.findViewById(R.id.rtv_code));
        assertEquals("请输入正确的手机号", toast());
        phone.setText("13600000006");
        tap(byCode.findViewById(R.id.iv_contract));
        tap(byCode.findViewById(R.id.rtv_code));
        assertTrue(sent("/index.php/common/sendSms", "13600000006"));
        Activity code = follow(byCode);
        ((VerificationCodeInputView) code.findViewById(R.id.vciv_code)).getmEditText().setText("654321");
        // Six digits submit the code login, and tick(10) lets the login answer arrive.
        tick(10);
        assertTrue(sent("/index.php/api/login", "654321"));
        assertEquals(MainActivity.class.getName(), next(code).getComponent().getClassName());
        // The saved AuthInfo id comes from the login answer.
        assertEquals("6", SerializableSpTools.getAuthInfo().getId());
    }
}
