// Stand-in for xUtils 3 (org.xutils): the entry point (application, HTTP manager).
package org.xutils;

import android.app.Application;

import org.xutils.f.HttpManager;

public final class x {

    private static Application app;
    private static final HttpManager HTTP = new HttpManager();

    private x() {
    }

    /** The application given to Ext.init. */
    public static Application b() {
        return app;
    }

    /** The HTTP manager. */
    public static HttpManager d() {
        return HTTP;
    }

    public static class Ext {
        public static void init(Application application) {
            app = application;
        }

        public static void setDebug(boolean debug) {
        }
    }
}
