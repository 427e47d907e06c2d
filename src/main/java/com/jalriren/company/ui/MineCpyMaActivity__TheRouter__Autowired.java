/*
 * Autowiring hook for TheRouter on MineCpyMaActivity: for a matching target it asks each
 * registered parser for a String under the key curId.
 */
package com.jalriren.company.ui;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;


@Keep
public class MineCpyMaActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0";
    public static final String TAG = "Created by kymjs, and APT Version is 1.3.0.";

    public static void autowiredInject(Object target) {
        // Any target that is not a MineCpyMaActivity is left untouched.
        if (target instanceof MineCpyMaActivity) {
            MineCpyMaActivity self = (MineCpyMaActivity) target;
            // Each parser in TheRouter.getParserList() is tried in turn. A non-null result leads
            // only to a getClass() call on the target, and no field is assigned.
            for (AutowiredParser parser : TheRouter.getParserList()) {
                try {
                    AutowiredItem item = new AutowiredItem("java.lang.String", "curId", 0, "", "com.jalriren.company.ui.MineCpyMaActivity", "curId", false, "No desc.");
                    if ((String) parser.parse("java.lang.String", self, item) != null) {
                        self.getClass();
                    }
                } catch (Exception e) {
                    // A failing parser is skipped so the remaining ones still run. The stack trace
                    // prints only when TheRouter.isDebug() is set.
                    if (TheRouter.isDebug()) e.printStackTrace();
                }
            }
        }
    }
}
