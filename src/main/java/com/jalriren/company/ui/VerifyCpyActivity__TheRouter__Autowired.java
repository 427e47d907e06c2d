/*
 * Fills a VerifyCpyActivity's router parameters by asking each registered parser for the
 * isCertifica, state and userId values in turn; any other object is ignored.
 */
package com.jalriren.company.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;


@Keep
public class VerifyCpyActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0";
    public static final String TAG = "Created by example-dev, and APT Version is " + THEROUTER_APT_VERSION + ".";

    public static void autowiredInject(Object obj) {
        if (obj instanceof VerifyCpyActivity) {
            VerifyCpyActivity originObj = (VerifyCpyActivity) obj;
            // Every parser is tried for all three items, so for userId a later parser's non-null
            // value overwrites an earlier one.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                // Each item has its own try block, so a parser that throws on one parameter is
                // still asked for the rest; failures print only in debug mode.
                try {
                    AutowiredItem item = new AutowiredItem("int", "isCertifica", 0, "", "com.jalriren.company.ui.VerifyCpyActivity", "isCertifica", false, "No desc.");
                    // the activity keeps no field for this value
                    parser.parse("int", originObj, item);
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    AutowiredItem item = new AutowiredItem("int", "state", 0, "", "com.jalriren.company.ui.VerifyCpyActivity", "state", false, "No desc.");
                    // the activity keeps no field for this value
                    parser.parse("int", originObj, item);
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    AutowiredItem item = new AutowiredItem("java.lang.String", "userId", 0, "", "com.jalriren.company.ui.VerifyCpyActivity", "userId", false, "No desc.");
                    String userIdInjectValue = (String) parser.parse("java.lang.String", originObj, item);
                    // A null result leaves userId as it was, so a parser that lacks the value
                    // cannot clear one set earlier.
                    if (userIdInjectValue != null) {
                        //noinspection WrongConstant
                        originObj.userId = userIdInjectValue;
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
