/*
 * Copies route parameters into the injectable fields of a NewSignActivity. For each parser
 * registered with TheRouter it tries newWorkOrder, verifyBean, state, chatId and realName in turn,
 * describing each with an AutowiredItem and writing only non-null results. Because every parser
 * gets a turn, a later parser's non-null value overwrites an earlier one. Any other target type is
 * ignored.
 */
package com.garrerix.signature.ui.activity;

import androidx.annotation.Keep;

import com.garrerix.entity.work_order.SelectWorkOrderBean;
import com.belratro.common.entity.SignatureVerifyBean;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;


@Keep
public class NewSignActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0";
    public static final String TAG = "Created by jdoe, and APT Version is 1.3.0.";
    /**
     * Writes straight into the package-private fields of the activity, so those fields cannot be
     * made private without breaking this injection.
     */
    public static void autowiredInject(Object target) {
        if (target instanceof NewSignActivity) {
            NewSignActivity host = (NewSignActivity)target;
            // Each field is parsed once per parser, so with two parsers returning values the
            // second one's value remains.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                // Each field has its own try block, so a failed cast or parse on one field does
                // not stop the rest from being filled.
                try {
                    AutowiredItem item = new AutowiredItem("com.garrerix.entity.work_order.SelectWorkOrderBean", "newWorkOrder", 0, "", "com.garrerix.signature.ui.activity.NewSignActivity", "newWorkOrder", false, "No desc.");
                    SelectWorkOrderBean newWorkOrder = (SelectWorkOrderBean) parser.parse("com.garrerix.entity.work_order.SelectWorkOrderBean", host, item);
                    // A null result keeps whatever the field already holds, so a missing key
                    // leaves its default.
                    if (newWorkOrder != null) host.newWorkOrder = newWorkOrder;
                } catch (Exception e) {
                    // Errors are printed only when TheRouter is in debug mode; otherwise they are
                    // dropped and the field keeps its value.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    AutowiredItem item = new AutowiredItem("com.belratro.common.entity.SignatureVerifyBean", "verifyBean", 0, "", "com.garrerix.signature.ui.activity.NewSignActivity", "verifyBean", false, "No desc.");
                    SignatureVerifyBean verifyBean = (SignatureVerifyBean) parser.parse("com.belratro.common.entity.SignatureVerifyBean", host, item);
                    if (verifyBean != null) host.verifyBean = verifyBean;
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    AutowiredItem item = new AutowiredItem("int", "state", 0, "", "com.garrerix.signature.ui.activity.NewSignActivity", "state", false, "No desc.");
                    // The parsed value is boxed and checked for null before unboxing, so a missing
                    // state leaves 0 instead of throwing a NullPointerException.
                    Integer state = (Integer) parser.parse("int", host, item);
                    if (state != null) host.state = state;
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    AutowiredItem item = new AutowiredItem("java.lang.String", "chatId", 0, "", "com.garrerix.signature.ui.activity.NewSignActivity", "chatId", false, "No desc.");
                    String chatId = (String) parser.parse("java.lang.String", host, item);
                    if (chatId != null) host.chatId = chatId;
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
                try {
                    // realName filled here is what the first step hands to NewSignFragment.
                    AutowiredItem item = new AutowiredItem("java.lang.String", "realName", 0, "", "com.garrerix.signature.ui.activity.NewSignActivity", "realName", false, "No desc.");
                    String realName = (String) parser.parse("java.lang.String", host, item);
                    if (realName != null) host.realName = realName;
                } catch (Exception e) {
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }
}
