/*
 * Router helper that copies the int "state" parameter into SendSignActivity. Every registered
 * parser is tried in turn with an item naming the int type, key "state" and default 0. Each
 * non-null result overwrites the field, so a later parser wins. Objects of other types are
 * ignored, and parse failures are swallowed and printed only in debug mode.
 */
package com.garrerix.signature.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

@Keep
public class SendSignActivity__TheRouter__Autowired {
	public static final String TAG = "Created by jsmith, and APT Version is 1.3.0.";

	public static final String THEROUTER_APT_VERSION = "1.3.0";

	public static void autowiredInject(final Object rawTarget) {
		if (rawTarget instanceof com.garrerix.signature.ui.activity.SendSignActivity) {
			final SendSignActivity target = (SendSignActivity)rawTarget;
			//noinspection WrongConstant
			for (AutowiredParser parser : TheRouter.getParserList()) {
				try {
					AutowiredItem item;
					Integer value;
					item = new AutowiredItem("int", "state", 0, "", "com.garrerix.signature.ui.activity.SendSignActivity", "state", false, "No desc.");
					value = (Integer) parser.parse("int", target, item);
					if (value != null) {
						target.state = value;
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
