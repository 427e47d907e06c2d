/*
 * Copies the "id" value carried with a route into the videoId field of a VideoPlayActivity. For
 * each parser TheRouter holds, it describes the String field named id and lets that parser look
 * the value up for the target object.
 */
package com.garrerix.ui.activity;

import androidx.annotation.Keep;

import com.therouter.TheRouter;
import com.therouter.router.AutowiredItem;
import com.therouter.router.interceptor.AutowiredParser;

import java.util.LinkedList;

/**
 * <p><b>Classname:</b> VideoPlayActivity__TheRouter__Autowired </p>
 * 由 TheRouter 框架自动生成，请勿手动修改！
 * 此类用于辅助对象的注入工作
 */
@Keep

public class VideoPlayActivity__TheRouter__Autowired {
    public static final String THEROUTER_APT_VERSION = "1.3.0";
    public static final String TAG = "Created by routerdev, and APT Version is 1.3.0.";

    public static void autowiredInject(Object t) {
        if (t instanceof VideoPlayActivity) {
            VideoPlayActivity targetT = (VideoPlayActivity) t;
            LinkedList<AutowiredParser> parserList = TheRouter.getParserList();
            // Every parser gets a turn and each non-null result overwrites the field, so the last
            // parser that returns a value wins; objects of other types are ignored.
            for (AutowiredParser parser : parserList) {
                try {
                    AutowiredItem item = new AutowiredItem("java.lang.String", "id", 0, "", "com.garrerix.ui.activity.VideoPlayActivity", "id", false, "No desc.");
                    String result = (String) parser.parse("java.lang.String", t, item);
                    if (result != null) {
                        targetT.videoId = result;
                    }
                } catch (Exception e) {
                    // A parser that throws is skipped so the remaining ones still run; the stack
                    // trace is printed only when TheRouter reports debug mode.
                    if (TheRouter.isDebug()) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
