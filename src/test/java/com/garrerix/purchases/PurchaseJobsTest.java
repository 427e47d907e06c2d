/*
 * Drives the app's purchase and service jobs the way a signed-in user would, starting from the
 * main screen's mine tab or its home service grid, and checks both what the screens show and what
 * request bodies the backend received. Before any test, startBackend writes one JSON answer file
 * per API path into a class-wide temporary folder and starts the backend over it. Some tests
 * rewrite one of those files and restore it in a finally block, because the folder and the backend
 * are shared by every test. Each test builds a fresh MainActivity and then moves between screens
 * with started(), which takes the next started intent, and open(), which builds that screen and
 * records its controller. The private helpers poll with tick(1) up to a fixed count while waiting
 * for texts, rows, toasts, windows or requests, and fail with an AssertionError when the wait runs
 * out.
 */
package com.garrerix.purchases;

import android.app.Activity;
import android.app.AppOpsManager;
import android.widget.GridView;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.garrerix.ui.activity.BackToGroupActivity;
import com.garrerix.ui.activity.ContractMeActivity;
import com.garrerix.ui.activity.CouponUseingActivity;
import com.garrerix.ui.activity.EntrustCaseActivity;
import com.garrerix.ui.activity.EntrustCaseListActivity;
import com.garrerix.ui.activity.FaceBackActivity;
import com.garrerix.ui.activity.SettleInActivity;
import com.garrerix.ui.activity.SingleServiceActivity;
import com.garrerix.ui.activity.SuccessTipsActivity;
import org.robolectric.shadows.ShadowDialog;
import java.io.File;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;

import com.belratro.common.entity.AuthInfo;
import com.belratro.common.utils.SerializableSpTools;
import com.belratro.common.helper.IMLoginHelper;
import com.garrerix.AppRun;
import com.garrerix.MainActivity;
import com.garrerix.R;
import com.garrerix.backend.StubBackend;
import com.garrerix.ui.activity.ContractDetailsActivity;
import com.garrerix.ui.activity.DownloadContractListActivity;
import com.garrerix.ui.activity.ExchangeCodeActivity;
import com.garrerix.ui.activity.ExchangeRecordActivity;
import com.garrerix.ui.activity.InvoiceListActivity;
import com.garrerix.ui.activity.MyCardVoucherActivity;
import com.garrerix.ui.activity.MyOrderActivity;
import com.garrerix.ui.activity.OpenBillActivity;
import com.garrerix.ui.activity.OrderDetailActivity;
import com.garrerix.ui.activity.TickerDetailActivity;
import com.garrerix.ui.activity.TickerResultActivity;
import com.garrerix.ui.activity.VipMealActivity;
import com.garrerix.ui.fragment.MineFragment;

import org.junit.After;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.garrerix.AppRun.tick;

/**
 * The purchase jobs, each from the main screen's mine tab or home grid as a signed-in user taps them, against the
 * backend stand-in. Payments go as far as the pay SDK, which answers that the payment failed; nothing shows as paid.
 */
@RunWith(RobolectricTestRunner.class)
public class PurchaseJobsTest {
    /**
     * Class-scoped, so one folder holds the answer files for every test and is removed after the
     * last one has run.
     */
    @ClassRule
    public static TemporaryFolder folder = new TemporaryFolder();
    /**
     * Started once over data and closed after the class, so every test talks to the same backend
     * and sees its recorded requests.
     */
    private static StubBackend backend;
    /**
     * Root of the answer files; answer() and the tests that rewrite a file build their paths under
     * index.php/api/ in it.
     */
    private static Path data;
    /**
     * Rebuilt before each test by signedInOnTheMainScreen; started(main) reads the screens its
     * taps open.
     */
    private MainActivity main;
    /**
     * Controllers of the screens opened through open(); endFinishedScreens() takes the finishing
     * ones through pause, stop and destroy and then drops them from this list.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Must be set before the first answer() call, since answer() resolves every file under it.
        data = folder.getRoot().toPath();
        // For example, this writes index.php/api/user/getUserInfo.json holding
        // {"status":1,"msg":"ok","data":{...}}; the mine tab test expects its name, credit 12 and
        // coupons_number 3 on screen.
        answer("user/getUserInfo", "{\"id\":\"7\",\"name\":\"Ann Lee\",\"phone\":\"13800000000\",\"user_class\":2,\"credit\":12,\"coupons_number\":3}");
        answer("member/getUserInfo", "{\"vip_info\":[{\"id\":3,\"title\":\"Gold\",\"button_type\":1,\"new_price\":19900,\"renew_price\":35000,\"three_price\":50000}]}");
        // The order answers here and for contractCreateOrder are a single string; the payment
        // tests check only that the pay step ends in a failure toast and what the order request
        // carried.
        answer("member/memberCreateOrder", "\"app_id=1&biz_content=%7B%7D&sign=abc\"");
        // Endpoints answered with null carry only the status and message envelope; the single
        // coupon test relies on this for applySingleCoupon.
        answer("experienceCard/codeExchange", "null");
        answer("experienceCard/codeExchangeRecord", "[{\"id\":1,\"code\":\"GOLD-1\",\"type_name\":\"Gold trial card\",\"use_time\":\"2026-12-01\"}]");
        // Supplies order O-77, the one an invoice is requested for; its pay_amount 19900 is what
        // the locale test expects as 199.00元.
        answer("InvoicingRequisition/unList", "{\"total\":1,\"data\":[{\"order_id\":\"O-77\",\"pay_amount\":19900,\"pay_time\":\"2026-12-01 10:00\",\"subject\":\"Gold membership\"}]}");
        answer("user/orderData", "[{\"order_id\":\"O-78\",\"subject\":\"Gold membership\",\"pay_amount\":\"199\",\"pay_time\":\"2026-12-01 10:00\",\"pay_type\":1}]");
        answer("user/billingInfo", "{\"billing_name\":\"Ann Lee\",\"billing_type\":\"1\",\"billing_invoice_type\":\"1\",\"billing_email\":\"\"}");
        answer("InvoicingRequisition/add", "null");
        // The issued invoice list; its company tax number is what the invoice detail screen must
        // show.
        answer("InvoicingRequisition/List", "{\"total\":1,\"data\":[{\"order_id\":\"O-76\",\"subject\":\"Gold membership\",\"billing_price\":19900,"
                + "\"billing_type\":\"1\",\"billing_name\":\"Lee Trading Co.\",\"billing_company_tax\":\"91110000MA01ABCD2X\",\"billing_email\":\"ann@example.com\"}]}");
        answer("coupon/getNewCouponList", "{\"contract_coupon\":[{\"id\":\"c1\",\"name\":\"Contract download coupon\",\"illustrate\":\"\",\"effective_time\":\"2027-01-01\"}]}");
        answer("coupon/applySingleCoupon", "null");
        answer("learning_method/getContractLists", "{\"total\":1,\"data\":[{\"id\":42,\"keywords\":\"Lease agreement\",\"type_name\":\"Lease\",\"industry_name\":\"Housing\",\"downloads\":3,\"price\":990}]}");
        answer("learning_method/getContractDetail", "{\"id\":42,\"keywords\":\"Lease agreement\",\"type_name\":\"Lease\",\"price\":990,\"is_owned\":false}");
        answer("learning_method/contractCreateOrder", "\"app_id=1&biz_content=%7B%7D&sign=abc\"");
        // The find list becomes the home service grid; gridEntry() taps an entry by its name, and
        // each entry carries the route whose screen the test then opens.
        answer("getIndexData", "{\"banners\":[],\"server_banners\":[],\"services\":[],\"everyday\":[],\"anlis\":[],\"toutiaos\":[],\"find\":["
                + "{\"id\":41,\"name\":\"单项服务\",\"android_url\":\"/app/singleService\"},{\"id\":42,\"name\":\"案件委托\",\"android_url\":\"/app/entrustCase\"},"
                + "{\"id\":43,\"name\":\"申请入驻\",\"android_url\":\"/app/settleIn\"},{\"id\":44,\"name\":\"联系我们\",\"android_url\":\"/app/contractUs\"},"
                + "{\"id\":45,\"name\":\"意见反馈\",\"android_url\":\"/app/faceBack\"}]}");
        // One province, one city and one district: the three popup levels in the entrust test each
        // take the first row, ending at district code 110101, which the entrust request must
        // carry.
        answer("getAreas", "[{\"name\":\"北京市\",\"code\":\"11\",\"children\":[{\"name\":\"北京市\",\"code\":\"1101\","
                + "\"children\":[{\"name\":\"东城区\",\"code\":\"110101\"}]}]}]");
        answer("learning_method/caseGetTypeList", "[{\"id\":\"5\",\"title\":\"Labour dispute\"}]");
        answer("apiUploads", "[{\"url\":\"/uploads/a.png\",\"relative_url\":\"/uploads/a.png\"}]");
        answer("learning_method/saveEntrust", "null");
        answer("learning_method/getUserCase", "{\"total\":1,\"data\":[{\"id\":1,\"type_name\":\"Labour dispute\",\"content\":\"Unpaid wages for three months\","
                + "\"province_name\":\"北京市\",\"city_name\":\"北京市\",\"district_name\":\"东城区\",\"create_time\":\"2026-12-01\"}]}");
        // The comma-separated value gives the need types on the settle-in and contact screens; the
        // first row must read the text before the comma.
        answer("Configure", "{\"cooperation_needs_type\":{\"value\":\"城市合伙人,Supplier\"}}");
        answer("index/SettleIn", "null");
        answer("contactUs/increase", "null");
        answer("user/Feedback", "null");
        // Started only after every answer file is written.
        backend = AppRun.startBackend(data);
    }

    @AfterClass
    public static void stopBackend() {
        backend.close();
    }

    @Before
    public void signedInOnTheMainScreen() {
        // The stored login MainActivity starts from; its name Test User is later expected to be
        // replaced by Ann Lee from user/getUserInfo.
        AuthInfo user = new AuthInfo();
        user.setId("7");
        user.setPhone("13800000000");
        user.setName("Test User");
        SerializableSpTools.setIsLogin(true);
        SerializableSpTools.putAuthInfo(user);
        IMLoginHelper.getInstance().saveIMLoginInfo("7", "sig-of-7");
        SerializableSpTools.setShowCompanyGuide("7");
        AppRun.behindTheLauncher();
        // setup() takes the activity through create, start and resume and makes it visible before
        // the tick(10) that follows.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tick(10);
    }

    @After
    public void letTheLastAnswersArrive() {
        tick(10);
    }

    @Test
    public void mineTabShowsTheUserAndOpensItsEntries() {
        // mineTab() waits until tv_name fills, so the checks below see user/getUserInfo's values:
        // user_class 2 as the type label, credit 12 and coupons_number 3.
        View mine = mineTab();
        assertEquals("Ann Lee", text(mine, R.id.tv_name));
        assertEquals("企业", text(mine, R.id.rtv_type));
        assertEquals("12", text(mine, R.id.tv_num));
        assertEquals("3", text(mine, R.id.tv_card));
        // The fetched user info is also written back to the stored AuthInfo, replacing the name
        // set before the test.
        assertEquals("Ann Lee", SerializableSpTools.getAuthInfo().getName());
        mine.findViewById(R.id.ll_card).performClick();
        // started() consumes the intent it returns, so each later call sees only the screens
        // opened after it.
        assertEquals(MyCardVoucherActivity.class.getName(), started(main).getComponent().getClassName());
        row(mine, R.id.rv_trends, "兑换码兑换").performClick();
        assertEquals(ExchangeCodeActivity.class.getName(), started(main).getComponent().getClassName());
        row(mine, R.id.rv_vip, "我的订单").performClick();
        Activity orders = open(started(main), MyOrderActivity.class);
        // The order row from user/orderData is tapped by its subject, and the detail screen must
        // show its order id O-78.
        click(orders.getWindow().getDecorView(), "Gold membership");
        Activity order = open(started(orders), OrderDetailActivity.class);
        assertEquals("O-78", text(order.getWindow().getDecorView(), R.id.orderPayNum));
    }

    @Test
    public void vipPlanIsOrderedUpToThePaySdkAndNeverShownAsPaid() throws Exception {
        mineTab().findViewById(R.id.iv_vip).performClick();
        Activity vip = open(started(main), VipMealActivity.class);
        // renew_price 35000 in member/getUserInfo is expected to read ¥350 on this screen.
        assertEquals("¥350", text(vip.getWindow().getDecorView(), R.id.tvRMBTwo));
        // The first pay tap comes before the agreement is ticked, so it must end in the agreement
        // toast.
        vip.findViewById(R.id.btnPay).performClick();
        assertEquals("请先阅读并同意《安律会员服务协议》及《隐私协议》", toast());
        vip.findViewById(R.id.layoutTwoYear).performClick();
        vip.findViewById(R.id.ivSelectedAgree).performClick();
        Thread.sleep(550);
        vip.findViewById(R.id.btnPay).performClick();
        tick(5);
        // popup() finds the payment sheet among the shown windows by its commit button.
        View pay = popup(R.id.rtv_commit);
        click(pay, "支付宝支付");
        find(pay, R.id.rtv_commit).performClick();
        // awaitToast polls until the failure toast is the latest one.
        awaitToast("支付失败");
        StubBackend.Request order = request("/index.php/api/member/memberCreateOrder");
        assertTrue(order.body, order.body.contains("alipay"));
        // Only the vip screen's own started intents are checked: nothing may have been started
        // after the failed payment.
        assertNull(shadowOf(vip).getNextStartedActivity());
    }

    @Test
    public void exchangeCodeIsRedeemedOnceTheAgreementIsTickedAndShowsInTheRecord() throws Exception {
        row(mineTab(), R.id.rv_trends, "兑换码兑换").performClick();
        Activity exchange = open(started(main), ExchangeCodeActivity.class);
        // The screen must hold no fragments once open; the assertion message names the dialog that
        // must have closed.
        assertTrue("加载中 closes", ((ExchangeCodeActivity) exchange).getSupportFragmentManager().getFragments().isEmpty());
        assertNotNull(((ImageView) exchange.findViewById(R.id.ivBg)).getDrawable());
        ((EditText) exchange.findViewById(R.id.et_code)).setText("GOLD-1");
        exchange.findViewById(R.id.rt_btn).performClick();
        tick(5);
        // The agreement popup shows after the redeem button; its send button is tapped once
        // unticked for the toast and once ticked for the exchange.
        View agreement = popup(R.id.cb_check);
        find(agreement, R.id.tv_send).performClick();
        assertEquals("请先阅读《法保通体验卡使用协议》", toast());
        ((CheckBox) find(agreement, R.id.cb_check)).setChecked(true);
        Thread.sleep(550);
        find(agreement, R.id.tv_send).performClick();
        awaitToast("使用成功");
        // The exchange request body must carry the entered code.
        assertTrue(request("/index.php/api/experienceCard/codeExchange").body.contains("GOLD-1"));
        Thread.sleep(550);
        click(exchange.getWindow().getDecorView(), "兑换记录");
        Activity record = open(started(exchange), ExchangeRecordActivity.class);
        // The record screen gets extra ticks before its first row, from codeExchangeRecord, is
        // read.
        tick(20);
        assertEquals("Gold trial card", text(record.getWindow().getDecorView(), R.id.tv_title));
    }

    @Test
    public void personalInvoiceIsRequestedForAnOrder() throws Exception {
        row(mineTab(), R.id.rv_vip, "发票管理").performClick();
        Activity invoices = open(started(main), InvoiceListActivity.class);
        tick(10);
        RecyclerView orders = invoices.findViewById(R.id.recycler);
        // First row of the not-yet-invoiced list, O-77 from InvoicingRequisition/unList.
        orders.getChildAt(0).findViewById(R.id.rtv_commit).performClick();
        Activity bill = open(started(invoices), OpenBillActivity.class);
        tick(10);
        bill.findViewById(R.id.tv_user).performClick();
        tick(5);
        ((EditText) bill.findViewById(R.id.et_mail)).setText("ann.example.com");
        bill.findViewById(R.id.rtv_commit).performClick();
        // A mail without an at sign is refused with a toast.
        assertEquals("请输入正确的邮箱", toast());
        ((EditText) bill.findViewById(R.id.et_mail)).setText("ann@example.com");
        bill.findViewById(R.id.rtv_commit).performClick();
        // A valid mail leads to the result screen; the add request must carry both the order id
        // and the mail.
        assertEquals(TickerResultActivity.class.getName(), started(bill).getComponent().getClassName());
        String sent = request("/index.php/api/InvoicingRequisition/add").body;
        assertTrue(sent, sent.contains("O-77") && sent.contains("ann@example.com"));
        click(invoices.getWindow().getDecorView(), "已开票");
        tick(10);
        ViewPager tabs = invoices.findViewById(R.id.vp_pager);
        // The current page's fragment view is read through the adapter's getItem for the tab just
        // selected.
        View issued = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView();
        ((RecyclerView) issued.findViewById(R.id.recycler)).getChildAt(0).performClick();
        List<String> shown = new ArrayList<>();
        // AppRun.texts collects the detail screen's texts into shown; the tax number from
        // InvoicingRequisition/List must be among them.
        AppRun.texts(open(started(invoices), TickerDetailActivity.class).getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.contains("91110000MA01ABCD2X"));
    }

    @Test
    public void invoiceAmountsShowOnAPhoneWhoseLocaleWritesADecimalComma() throws Exception {
        Locale before = Locale.getDefault();
        // Locale.GERMANY formats numbers with a decimal comma; the amount must still read 199.00元
        // for pay_amount 19900.
        Locale.setDefault(Locale.GERMANY);
        try {
            row(mineTab(), R.id.rv_vip, "发票管理").performClick();
            Activity invoices = open(started(main), InvoiceListActivity.class);
            tick(10);
            RecyclerView orders = invoices.findViewById(R.id.recycler);
            assertEquals("199.00元", text(orders.getChildAt(0), R.id.tv_complete_pay));
        } finally {
            // The default locale is JVM-wide, so it is restored even when the assertion fails.
            Locale.setDefault(before);
        }
    }

    @Test
    public void issuedInvoicesTabOfAUserWithNoInvoicesShowsNoData() throws Exception {
        // a user with no issued invoice gets the list with no page
        Path issuedList = data.resolve("index.php/api/InvoicingRequisition/List.json");
        // The original file is kept and written back in finally, since data and the backend are
        // shared with the other tests.
        String given = Files.readString(issuedList);
        // Written whole, not through answer(), so data is null inside the usual status and message
        // envelope.
        Files.writeString(issuedList, "{\"status\":1,\"msg\":\"ok\",\"data\":null}");
        try {
            row(mineTab(), R.id.rv_vip, "发票管理").performClick();
            Activity invoices = open(started(main), InvoiceListActivity.class);
            click(invoices.getWindow().getDecorView(), "已开票");
            tick(10);
            ViewPager tabs = invoices.findViewById(R.id.vp_pager);
            View issued = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem()).getView();
            // reading() needs the label shown, not only present in the tree.
            assertNotNull(reading(issued, "暂无数据"));
        } finally {
            Files.writeString(issuedList, given);
        }
    }

    @Test
    public void contractTemplateFromTheDownloadCouponIsOrderedUpToThePaySdk() throws Exception {
        mineTab().findViewById(R.id.ll_card).performClick();
        Activity vouchers = open(started(main), MyCardVoucherActivity.class);
        tick(10);
        click(vouchers.getWindow().getDecorView(), "去使用");
        // The coupon from coupon/getNewCouponList leads to the template list from
        // learning_method/getContractLists.
        Activity templates = open(started(vouchers), DownloadContractListActivity.class);
        tick(10);
        RecyclerView list = templates.findViewById(R.id.recycler);
        assertEquals("Lease agreement", text(list, R.id.tv_name));
        list.getChildAt(0).performClick();
        Activity details = open(started(templates), ContractDetailsActivity.class);
        tick(10);
        // price 990 from getContractDetail is expected to read ￥9.9.
        assertEquals("￥9.9", text(details.getWindow().getDecorView(), R.id.tv_pay_price));
        details.findViewById(R.id.rtv_pay).performClick();
        tick(5);
        View pay = popup(R.id.rtv_commit);
        click(pay, "支付宝支付");
        find(pay, R.id.rtv_commit).performClick();
        awaitToast("支付失败");
        String sent = request("/index.php/api/learning_method/contractCreateOrder").body;
        // The order request must name the pay channel and the template id 42.
        assertTrue(sent, sent.contains("alipay") && sent.contains("42"));
    }

    @Test
    public void aSingleCouponIsUsedWhenTheBackendAnswersWithStatusAndMessageOnly() throws Exception {
        Path coupons = data.resolve("index.php/api/coupon/getNewCouponList.json");
        String given = Files.readString(coupons);
        // Replaces the voucher list with one single coupon s1 with give_status 0;
        // applySingleCoupon is already answered with null.
        Files.writeString(coupons, "{\"status\":1,\"msg\":\"ok\",\"data\":{\"single_coupon\":[{\"id\":\"s1\",\"name\":\"Consultation coupon\","
                + "\"service_reminder\":\"Once\",\"effective_time\":\"2027-01-01\",\"give_status\":0}]}}");
        try {
            mineTab().findViewById(R.id.ll_card).performClick();
            Activity vouchers = open(started(main), MyCardVoucherActivity.class);
            click(vouchers.getWindow().getDecorView(), "去使用");
            // window() searches every shown window, so the label is found whether it sits on the
            // screen or in a popup.
            click(window("立即使用"), "立即使用");
            assertTrue(request("/index.php/api/coupon/applySingleCoupon").body.contains("s1"));
            // After the coupon request the voucher screen must start the coupon-in-use screen.
            assertEquals(CouponUseingActivity.class.getName(), started(vouchers).getComponent().getClassName());
        } finally {
            Files.writeString(coupons, given);
        }
    }

    @Test
    public void singleServicesOpenFromTheHomeGridWithTheirTwoTabs() throws Exception {
        Activity services = open(gridEntry("单项服务"), SingleServiceActivity.class);
        View screen = services.getWindow().getDecorView();
        assertNotNull(reading(screen, "钉钉订单"));
        // opened from the grid, no group is handed over: each tab asks to try again instead of loading
        assertNotNull(reading(screen, "请重试"));
        // requests() counts without waiting, so this holds only for what was sent by now.
        assertEquals(0, requests("/index.php/api/im/singleServiceList"));
    }

    @Test
    public void caseIsEntrustedWithTypeAreaPriceAndPicture() throws Exception {
        Activity entrust = open(gridEntry("案件委托"), EntrustCaseActivity.class);
        entrust.findViewById(R.id.rtv_commit).performClick();
        assertEquals("请选择类型", toast());
        entrust.findViewById(R.id.fl_type).performClick();
        // The type dialog's confirm must pick Labour dispute, the only type from caseGetTypeList.
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
        assertEquals("Labour dispute", text(entrust.getWindow().getDecorView(), R.id.tv_type));
        entrust.findViewById(R.id.fl_city).performClick();
        tick(5);
        // One pass per level: province, city, district; popup() is called afresh each time rather
        // than reusing the previous list.
        for (int level = 0; level < 3; level++) {
            RecyclerView list = find(popup(R.id.nsrv_one_list), R.id.nsrv_one_list);
            list.getChildAt(0).performClick();
            tick(2);
        }
        find(popup(R.id.tv_define), R.id.tv_define).performClick();
        ((EditText) entrust.findViewById(R.id.ret_content)).setText("Unpaid wages for three months");
        ((EditText) entrust.findViewById(R.id.et_min)).setText("2000");
        ((EditText) entrust.findViewById(R.id.et_max)).setText("1000");
        // A minimum of 2000 above a maximum of 1000 must be refused with a toast; the maximum is
        // then set to 5000.
        entrust.findViewById(R.id.rtv_commit).performClick();
        assertEquals("最高价格不能低于最低价格", toast());
        ((EditText) entrust.findViewById(R.id.et_max)).setText("5000");
        // Sets the all-files-access app-op to allowed for the app's uid before the picture grid is
        // tapped.
        shadowOf(entrust.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                entrust.getApplicationInfo().uid, entrust.getPackageName(), AppOpsManager.MODE_ALLOWED);
        GridView pictures = entrust.findViewById(R.id.nsrv_imgs);
        // The first grid cell opens the picture popup; tv_choose in it starts the gallery, whose
        // intent is taken next.
        pictures.performItemClick(pictures.getChildAt(0), 0, 0);
        tick(5);
        find(popup(R.id.tv_choose), R.id.tv_choose).performClick();
        Intent gallery = started(entrust);
        File image = new File(entrust.getCacheDir(), "photo.png");
        // The file begins with the first four bytes of the PNG signature.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(entrust, image.getAbsolutePath()));
        // Hands the gallery result back to the screen in the form PictureSelector builds, with one
        // picked file.
        shadowOf(entrust).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(picked));
        // Called only to wait until the upload request has arrived.
        request("/index.php/api/apiUploads");
        tick(10);
        entrust.findViewById(R.id.rtv_commit).performClick();
        String sent = request("/index.php/api/learning_method/saveEntrust").body;
        // The entrust request must carry district 110101, the uploaded URL from apiUploads and the
        // typed content.
        assertTrue(sent, sent.contains("110101") && sent.contains("/uploads/a.png") && sent.contains("Unpaid wages"));
        assertEquals(SuccessTipsActivity.class.getName(), started(entrust).getComponent().getClassName());
        Thread.sleep(550);
        row(mineTab(), R.id.rv_list, "案件委托").performClick();
        Activity cases = open(started(main), EntrustCaseListActivity.class);
        // The case list, reached from the mine tab, shows the content from
        // learning_method/getUserCase.
        assertNotNull(reading(cases.getWindow().getDecorView(), "委托内容：Unpaid wages for three months"));
    }

    @Test
    public void settleInContactAndFeedbackReachTheBackend() throws Exception {
        Activity settle = open(gridEntry("申请入驻"), SettleInActivity.class);
        // loaded() waits for the need rows before the first is read and tapped.
        RecyclerView needs = loaded(settle.findViewById(R.id.rlvNeed));
        assertEquals("城市合伙人", text(needs.getChildAt(0), R.id.btnNeed));
        needs.getChildAt(0).performClick();
        tick(2);
        settle.findViewById(R.id.layoutCity).performClick();
        // The city confirm is searched from the root view of the screen's window.
        click(settle.getWindow().getDecorView().getRootView(), "确定");
        ((EditText) settle.findViewById(R.id.ret_content)).setText("Open an office");
        settle.findViewById(R.id.tv_commit).performClick();
        String sent = request("/index.php/api/index/SettleIn").body;
        // 13800000000 is the phone of the signed-in user, so it travels with the request.
        assertTrue(sent, sent.contains("城市合伙人") && sent.contains("北京市") && sent.contains("13800000000"));
        // Acknowledging the confirmation window must finish the settle-in screen.
        click(window("我们已收到您的信息，将尽快与您联系，感谢您的支持。"), "好的");
        assertTrue(settle.isFinishing());
        // Destroys the finished settle-in screen before the next grid entry is opened.
        endFinishedScreens();

        Thread.sleep(550);
        Activity contact = open(gridEntry("联系我们"), ContractMeActivity.class);
        RecyclerView types = loaded(contact.findViewById(R.id.rlvNeed));
        types.getChildAt(0).performClick();
        ((EditText) contact.findViewById(R.id.et_name)).setText("Ann Lee");
        ((EditText) contact.findViewById(R.id.ret_content)).setText("Become an agent");
        contact.findViewById(R.id.tv_commit).performClick();
        // Without a city the contact form is refused with a toast.
        assertEquals("请选择您所在的城市", toast());
        Thread.sleep(550);
        contact.findViewById(R.id.layoutCity).performClick();
        click(contact.getWindow().getDecorView().getRootView(), "确定");
        contact.findViewById(R.id.tv_commit).performClick();
        assertEquals(BackToGroupActivity.class.getName(), started(contact).getComponent().getClassName());
        sent = request("/index.php/api/contactUs/increase").body;
        assertTrue(sent, sent.contains("Become an agent") && sent.contains("北京市"));

        Thread.sleep(550);
        Activity feedback = open(gridEntry("意见反馈"), FaceBackActivity.class);
        feedback.findViewById(R.id.tv_jia_men).performClick();
        ((EditText) feedback.findViewById(R.id.ret_content)).setText("The search is slow");
        feedback.findViewById(R.id.tv_commit).performClick();
        assertTrue(request("/index.php/api/user/Feedback").body.contains("The search is slow"));
        // The feedback confirmation must show in some window after the request.
        assertNotNull(window("您的反馈和建议已经收到，我们会认真评估并跟进处理，感谢您的支持。"));
    }

    @Test
    public void settleInNeedTypeTappedAgainClearsTheCityItShowed() throws Exception {
        Activity settle = open(gridEntry("申请入驻"), SettleInActivity.class);
        RecyclerView needs = loaded(settle.findViewById(R.id.rlvNeed));
        needs.getChildAt(0).performClick();
        tick(2);
        settle.findViewById(R.id.layoutCity).performClick();
        click(settle.getWindow().getDecorView().getRootView(), "确定");
        TextView city = settle.findViewById(R.id.tvCityInfo);
        assertTrue(city.getText().toString(), city.getText().toString().contains("北京市"));
        // the same type tapped again drops the city it is sent with, so the row shows none
        Thread.sleep(550);
        needs.getChildAt(0).performClick();
        tick(2);
        // After the second tap the city row must be empty.
        assertEquals("", city.getText().toString());
        // Finished and destroyed here so the screen does not outlive the test.
        settle.finish();
        endFinishedScreens();
    }

    // ---- the user's hands and eyes ----

    private static void answer(String path, String dataJson) throws Exception {
        // Every answer sits under index.php/api/ and is wrapped in status 1, msg ok and the given
        // data; answer("getAreas", X) writes index.php/api/getAreas.json.
        Path file = data.resolve("index.php/api/" + path + ".json");
        Files.createDirectories(file.getParent());
        Files.writeString(file, "{\"status\":1,\"msg\":\"ok\",\"data\":" + dataJson + "}");
    }

    /** Taps the bottom tab 个人中心 and returns the mine page once the user info has loaded. */
    private View mineTab() {
        // The tab bar's first child holds the tab views; the fifth, index 4, is tapped.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pnbtl_main_tab)).getChildAt(0);
        tabs.getChildAt(4).performClick();
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (!(page instanceof MineFragment)) continue;
            // Up to 50 tick(1) calls until tv_name is no longer empty, then tick(10); the page is
            // returned even if the name never arrives.
            for (int i = 0; i < 50 && text(page.getView(), R.id.tv_name).isEmpty(); i++) tick(1);
            tick(10);
            return page.getView();
        }
        // Reached only when no fragment of the main screen is a MineFragment.
        throw new AssertionError("no mine page");
    }

    /** Taps the home tab's service grid entry that reads the name and returns the screen its route starts. */
    private Intent gridEntry(String name) {
        RecyclerView grid = main.findViewById(R.id.nsrv_service);
        AppRun.awaitItems(grid);
        // The grid is measured and laid out before its children are read.
        grid.measure(1080, 1920);
        grid.layout(0, 0, 1080, 1920);
        for (int i = 0; i < grid.getChildCount(); i++) {
            // Every child whose tv_content equals the name is clicked; there is no early return.
            if (name.equals(text(grid.getChildAt(i), R.id.tv_content))) grid.getChildAt(i).performClick();
        }
        // The route's intent may come from main or from the application; started() checks both.
        return started(main);
    }

    /** The list once the backend's rows have arrived in it. */
    private static RecyclerView loaded(RecyclerView list) {
        // Returns after at most 50 tick(1) calls even if the list is still empty; callers then
        // read child 0.
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) tick(1);
        return list;
    }

    private static View row(View page, int list, String title) {
        RecyclerView rows = page.findViewById(list);
        // Only rows currently attached to the RecyclerView are searched, and each must contain
        // tv_name, since text() casts and reads it.
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (title.equals(text(rows.getChildAt(i), R.id.tv_name))) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + title);
    }

    private static String text(View in, int id) {
        // Throws if the id is missing under in or is not a TextView.
        return ((TextView) in.findViewById(id)).getText().toString();
    }

    private static void click(View in, String label) {
        View v = null;
        // Polls up to 50 times with tick(1) until a shown TextView reads the label.
        for (int i = 0; i < 50 && (v = reading(in, label)) == null; i++) tick(1);
        assertNotNull("nothing reads " + label, v);
        while (!v.hasOnClickListeners() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
    }

    /** The screen the app started next (directly or through the router). */
    private static Intent started(Activity from) {
        // Checks the activity's own queue, then the application's, covering starts made through
        // the application context; up to 200 tick(1) calls before failing.
        for (int i = 0; i < 200; i++) {
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next == null) next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) return next;
            tick(1);
        }
        throw new AssertionError("no screen was started");
    }

    private <T extends Activity> T open(Intent intent, Class<T> screen) {
        // Fails at once if the started intent is for another screen.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        // Recorded so endFinishedScreens() can end the screen once it finishes.
        screens.add(controller);
        tick(10);
        return controller.get();
    }

    /** The system ends the screens that have finished, as a phone does once the next one shows. */
    private void endFinishedScreens() {
        for (ActivityController<?> screen : screens) {
            // Only finishing screens are taken down; the others stay in the list.
            if (screen.get().isFinishing()) screen.pause().stop().destroy();
        }
        // Removes destroyed controllers, including any destroyed some other way.
        screens.removeIf(screen -> screen.get().isDestroyed());
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T find(View in, int id) {
        // Pre-order depth-first: the view itself, then each child in order; visibility is not
        // checked, unlike reading(), and the unchecked cast makes a wrong T fail at the caller.
        if (in.getId() == id) return (T) in;
        for (int i = 0; in instanceof ViewGroup && i < ((ViewGroup) in).getChildCount(); i++) {
            T found = find(((ViewGroup) in).getChildAt(i), id);
            if (found != null) return found;
        }
        return null;
    }

    /** The popup shown last that holds the view. */
    @SuppressWarnings("unchecked")
    private static View popup(int holding) throws Exception {
        // WindowManagerGlobal keeps the root view of every added window in mViews; both are read
        // by reflection because they are hidden from apps.
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global);
        // Searched from newest to oldest, so the most recently added shown window holding the id
        // wins.
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i).isShown() && find(roots.get(i), holding) != null) return roots.get(i);
        }
        throw new AssertionError("no popup shows");
    }

    /** The window (screen or popup) that shows the words, once it shows. */
    @SuppressWarnings("unchecked")
    private static View window(String words) throws Exception {
        Object global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null);
        Field views = global.getClass().getDeclaredField("mViews");
        views.setAccessible(true);
        // Up to 50 passes with a tick(1) after each failed one; each pass scans a copy of the
        // window list, oldest first.
        for (int i = 0; i < 50; i++, tick(1)) {
            for (View root : new ArrayList<>((List<View>) views.get(global))) {
                if (root.isShown() && reading(root, words) != null) return root;
            }
        }
        throw new AssertionError("nothing shows " + words);
    }

    private static String toast() {
        Toast shown = ShadowToast.getLatestToast();
        assertNotNull("no toast", shown);
        String text = ShadowToast.getTextOfLatestToast();
        // A toast built with its own view has no text of its own, so the texts of that view are
        // joined instead.
        return text != null ? text : texts(shown.getView());
    }

    private static View reading(View v, String label) {
        // isShown() requires the view and all its ancestors to be visible; the match is on the
        // exact text.
        if (v instanceof TextView && v.isShown() && label.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = reading(((ViewGroup) v).getChildAt(i), label);
            if (found != null) return found;
        }
        return null;
    }

    private static String texts(View v) {
        // A TextView gives its text and a ViewGroup joins its children's texts with no separator,
        // so TextViews A and B give AB; other views give nothing.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) all.append(texts(((ViewGroup) v).getChildAt(i)));
        return all.toString();
    }

    private static void awaitToast(String expected) {
        // The null check keeps toast()'s assertion from failing before any toast has shown; after
        // 100 ticks the final assertEquals reports the last toast seen.
        for (int i = 0; i < 100 && !expected.equals(ShadowToast.getLatestToast() == null ? null : toast()); i++) tick(1);
        assertEquals(expected, toast());
    }

    private static StubBackend.Request request(String path) {
        // Waits up to 50 tick(1) calls for a first matching request.
        for (int i = 0; i < 50 && requests(path) == 0; i++) tick(1);
        // reduce((a, b) -> b) keeps the last matching request, so a later submit is the one
        // checked.
        return backend.requests().stream().filter(r -> r.path.equals(path)).reduce((a, b) -> b)
                .orElseThrow(() -> new AssertionError("the backend got no " + path));
    }

    private static long requests(String path) {
        // Counts at once, without ticking.
        return backend.requests().stream().filter(r -> r.path.equals(path)).count();
    }
}
