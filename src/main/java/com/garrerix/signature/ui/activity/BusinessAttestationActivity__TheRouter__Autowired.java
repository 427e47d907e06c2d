/*
 * For each registered parser, autowiredInject builds an AutowiredItem describing one target field
 * and asks the parser for a value of that field's declared type. It repeats this for findOrCreate,
 * isCertifica, state, id and name. A returned value is written with a direct field assignment and
 * cast, so each target field must stay non-private and in this package. A null result leaves the
 * field unchanged for that parser.
 */
package com.garrerix.signature.ui.activity;

import androidx.annotation.Keep;

import com.belratro.common.entity.FindOrCreateEntity;
import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;


/**
 * Injects routed extras into the fields of BusinessAttestationActivity.
 */
@Keep
public class BusinessAttestationActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0";
    public static final String TAG = "Created by devuser, and APT Version is 1.3.0.";
    /**
     * Anything other than a BusinessAttestationActivity is ignored. Each parser in TheRouter.getParserList() is
     * tried for every field in list order, so a later non-null value overwrites an earlier one.
     */
    public static void autowiredInject(Object target) {
        if (target instanceof BusinessAttestationActivity) {
            BusinessAttestationActivity tempTarget = (BusinessAttestationActivity) target;
            for (AutowiredParser item : TheRouter.getParserList()) {
                // Each field has its own try block, so a failure on one field or parser does not
                // stop the rest. The stack trace is printed only when TheRouter.isDebug() is true.
                try {
                    // A parser that returns anything other than a FindOrCreateEntity makes the
                    // cast throw ClassCastException; the catch absorbs it and the field keeps its
                    // earlier value.
                    AutowiredItem autowired = new AutowiredItem("com.belratro.common.entity.FindOrCreateEntity", "findOrCreate", 0, "", "com.garrerix.signature.ui.activity.BusinessAttestationActivity", "findOrCreate", false, "No desc.");
                    Object fieldValue = item.parse("com.belratro.common.entity.FindOrCreateEntity", tempTarget, autowired);
                    if (fieldValue != null) {
                        tempTarget.findOrCreate = (com.belratro.common.entity.FindOrCreateEntity)fieldValue;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    AutowiredItem autowired = new AutowiredItem("int", "isCertifica", 0, "", "com.garrerix.signature.ui.activity.BusinessAttestationActivity", "isCertifica", false, "No desc.");
                    Object fieldValue = item.parse("int", tempTarget, autowired);
                    if (fieldValue != null) {
                        // (int) on an Object unboxes only an Integer, so a Long or String from a
                        // parser throws here and isCertifica keeps 0 or an earlier parser's value.
                        tempTarget.isCertifica = (int)fieldValue;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    AutowiredItem autowired = new AutowiredItem("int", "state", 0, "", "com.garrerix.signature.ui.activity.BusinessAttestationActivity", "state", false, "No desc.");
                    Object fieldValue = item.parse("int", tempTarget, autowired);
                    if (fieldValue != null) {
                        // The same unboxing rule applies: state stays 0 unless some parser returns
                        // an Integer.
                        tempTarget.state = (int)fieldValue;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    // The activity sends id to the auth request and to every step fragment, so if
                    // no parser supplies it, those receive null.
                    AutowiredItem autowired = new AutowiredItem("java.lang.String", "id", 0, "", "com.garrerix.signature.ui.activity.BusinessAttestationActivity", "id", false, "No desc.");
                    Object fieldValue = item.parse("java.lang.String", tempTarget, autowired);
                    if (fieldValue != null) {
                        tempTarget.id = (java.lang.String)fieldValue;
                    }
                } catch (Exception e) {
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
                try {
                    AutowiredItem autowired = new AutowiredItem("java.lang.String", "name", 0, "", "com.garrerix.signature.ui.activity.BusinessAttestationActivity", "name", false, "No desc.");
                    Object fieldValue = item.parse("java.lang.String", tempTarget, autowired);
                    if (fieldValue != null) {
                        tempTarget.name = (java.lang.String)fieldValue;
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
