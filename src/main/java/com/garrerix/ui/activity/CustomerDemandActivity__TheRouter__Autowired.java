/*
 * Sets the groupId field of a CustomerDemandActivity by passing a String item keyed groupId to
 * each AutowiredParser registered with TheRouter. Any other object is ignored, and a parser's
 * exception is swallowed and printed only in debug mode.
 */
package com.garrerix.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

@Keep
public class CustomerDemandActivity__TheRouter__Autowired {

    public static final String TAG = "Created by devuser, and APT Version is 1.3.0.";
    public static final String THEROUTER_APT_VERSION = "1.3.0";

    // Injects the "groupId" String extra into CustomerDemandActivity
    public static void autowiredInject(Object obj) {
        String result;
        if (obj instanceof CustomerDemandActivity) {
            CustomerDemandActivity targetPage = (CustomerDemandActivity) obj;
            // Every parser is tried in turn with no early exit, so a later non-null result
            // replaces an earlier one.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                        AutowiredItem item = new AutowiredItem("java.lang.String", "groupId", 0, "", "com.garrerix.ui.activity.CustomerDemandActivity", "groupId", false, "No desc.");
                        result = (String) parser.parse("java.lang.String", targetPage, item);
                        // A null result leaves the field's current value in place.
                        if (result != null) {
                            targetPage.groupId = result;
                        }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
