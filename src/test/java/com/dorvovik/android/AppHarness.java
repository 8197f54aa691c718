package com.dorvovik.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.module.StartActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import server.ReplacementServer;

/** Does the host's part for the start and the tests: the server, the settings, and Android's starting of activities and services. */
public final class AppHarness {

    public static ReplacementServer server;
    public static final List<Activity> activities = new ArrayList<Activity>();
    public static final Map<Class<?>, Service> services = new HashMap<Class<?>, Service>();

    /** Starts the replacement server once per JVM and points the app at it. */
    public static ReplacementServer startServer() throws Exception {
        if (server == null) {
            server = ReplacementServer.start(Integer.getInteger("server.port", 0));
        }
        AppPaths.SERVER_URL = server.url();
        AppPaths.FILE_SERVER_URL = server.url();
        setDefault("stub.location.province", "广东省");
        setDefault("stub.location.city", "广州市");
        setDefault("stub.location.citycode", "020");
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource dataSource) {
                return new ShadowMediaPlayer.MediaInfo(60000, 50);
            }
        });
        activities.clear();
        services.clear();
        return server;
    }

    private static void setDefault(String key, String value) {
        if (System.getProperty(key) == null) {
            System.setProperty(key, value);
        }
    }

    /** Starts the launcher activity and follows the app until an activity of the given class shows. */
    public static <T extends Activity> T startApp(Class<T> until) throws Exception {
        startServer();
        launch(new Intent(RuntimeEnvironment.getApplication(), StartActivity.class));
        return waitFor(until);
    }

    /** Creates, starts and resumes the activity an intent names, as Android would. */
    public static Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        activities.add(controller.get());
        return controller.get();
    }

    /** Runs the main looper, starting the activities and services the app asks for, until cond holds. */
    public static void runUntil(Callable<Boolean> cond) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!cond.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached; screen: " + texts(top()));
            }
            step();
        }
    }

    /** One step of the host: due main-thread work, 100 ms of virtual time, started components. */
    public static void step() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            Service service = services.get(cls);
            if (service == null) {
                service = Robolectric.buildService(cls, intent).create().get();
                services.put(cls, service);
            }
            service.onStartCommand(intent, 0, 1);
        }
        while ((intent = app.getNextStoppedService()) != null) {
            Service service = services.remove(Class.forName(intent.getComponent().getClassName()));
            if (service != null) {
                service.onDestroy();
            }
        }
        while ((intent = app.getNextStartedActivity()) != null) {
            launch(intent);
        }
        Thread.sleep(5);
    }

    public static <T extends Activity> T waitFor(final Class<T> cls) throws Exception {
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return cls.isInstance(top());
            }
        });
        return cls.cast(top());
    }

    /** The newest activity that has not finished. */
    public static Activity top() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (!activities.get(i).isFinishing()) {
                return activities.get(i);
            }
        }
        return null;
    }

    /** The visible texts of an activity's window, in layout order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<String>();
        if (activity != null) {
            collect(activity.getWindow().getDecorView(), out);
        }
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
