/*
 * Copies a String into a LawWorkOrderListActivity's chatId field by asking each parser from
 * TheRouter.getParserList in turn. Objects of any other type are ignored. Every parser that
 * returns a non-null value overwrites the field, so the last such parser in the list decides the
 * final value.
 */
package com.garrerix.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

@Keep
public class LawWorkOrderListActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0";
    public static final String TAG = "Created by sample-user, and APT Version is 1.3.0.";

    public static void autowiredInject(Object __source) {
        if (__source instanceof LawWorkOrderListActivity) {
            LawWorkOrderListActivity __autowiredTarget = (LawWorkOrderListActivity) __source;
            LinkedList<AutowiredParser> __autowiredParsers = TheRouter.getParserList();
            for (AutowiredParser parser : __autowiredParsers) {
                try {
                    AutowiredItem __item;
                    String value;
                    // Describes the target: a java.lang.String field called chatId on
                    // LawWorkOrderListActivity, looked up under the key "chatId", with an empty
                    // default.
                    __item = new AutowiredItem("java.lang.String", "chatId", 0, "", "com.garrerix.ui.activity.LawWorkOrderListActivity", "chatId", false, "No desc.");
                    value = parser.parse("java.lang.String", __autowiredTarget, __item);
                    if (value != null) {
                        __autowiredTarget.chatId = value;
                    }
                } catch (Exception e) {
                    // A parser that throws is skipped. Its stack trace is printed only when
                    // TheRouter.isDebug() is true.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }
}
