package com.dorvovik.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.dorvovik.android.base.app.AppPaths;
import com.dorvovik.android.base.app.UserSession;
import com.dorvovik.android.module.MainActivity;
import com.dorvovik.android.module.StartActivity;

import java.lang.reflect.Field;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.xutils.common.task.PriorityExecutor;

import server.ReplacementServer;

/** Does the host's part for the start and the tests: the server, the settings, and Android's starting of activities and services. */
public final class AppHarness {

    public static ReplacementServer server;
    public static final List<Activity> activities = new ArrayList<Activity>();
    public static final Map<Class<?>, Service> services = new HashMap<Class<?>, Service>();
    /** Intents for other apps (no component here), kept for the tests to answer. */
    public static final List<Intent> outside = new ArrayList<Intent>();
    private static final List<ActivityController<? extends Activity>> stack = new ArrayList<ActivityController<? extends Activity>>();
    private static final Map<Activity, Activity> callers = new HashMap<Activity, Activity>();
    private static final Map<Activity, Integer> requestCodes = new HashMap<Activity, Integer>();

    /** Starts a fresh replacement server, seeded anew, and points the app at it. */
    public static ReplacementServer startServer() throws Exception {
        if (server != null) {
            server.stop();
        }
        server = ReplacementServer.start(Integer.getInteger("server.port", 0));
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
        UserSession.clearSession();
        activities.clear();
        services.clear();
        outside.clear();
        stack.clear();
        callers.clear();
        requestCodes.clear();
        return server;
    }

    /** What the replacement server answers at the path: the tests read its store this way. */
    public static String get(String path) throws Exception {
        try (Scanner s = new Scanner(new URL(server.url() + path).openStream(), "UTF-8")) {
            return s.useDelimiter("\\A").next();
        }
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

    /** Creates, starts and resumes the activity an intent names, as Android would, pausing the one below it. */
    public static Activity launch(Intent intent) throws Exception {
        return launch(intent, null, -1);
    }

    private static Activity launch(Intent intent, Activity caller, int requestCode) throws Exception {
        Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = 0; i < stack.size(); i++) {
                if (stack.get(i).get().getClass() == cls) {
                    for (int j = stack.size() - 1; j >= i; j--) {
                        stack.get(j).get().finish();
                    }
                    closeFinished();
                    break;
                }
            }
        }
        if (!stack.isEmpty()) {
            stack.get(stack.size() - 1).pause().stop();
        }
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent);
        stack.add(controller);
        callers.put(controller.get(), caller);
        requestCodes.put(controller.get(), requestCode);
        synchronized (server) { // as on a device, no answer of the network comes in between the steps of the start
            controller.setup();
        }
        activities.add(controller.get());
        return controller.get();
    }

    /** Destroys finished activities, hands their results to their callers and resumes the new top. */
    private static void closeFinished() {
        boolean closed = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> controller = stack.get(i);
            Activity activity = controller.get();
            if (!activity.isFinishing()) {
                continue;
            }
            stack.remove(i);
            boolean top = i == stack.size();
            if (top) {
                controller.pause();
            }
            controller.stop().destroy();
            Activity caller = callers.remove(activity);
            int requestCode = requestCodes.remove(activity);
            if (caller != null && requestCode >= 0) {
                shadowOf(caller).receiveResult(activity.getIntent(), shadowOf(activity).getResultCode(),
                        shadowOf(activity).getResultIntent());
            }
            closed |= top;
        }
        if (closed && !stack.isEmpty()) {
            stack.get(stack.size() - 1).restart().resume();
        }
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

    /** One step of the host: replies of the network, due main-thread work, 100 ms of virtual time, started components. */
    public static void step() throws Exception {
        awaitReplies();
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
        closeFinished();
        while ((intent = app.getNextStartedActivity()) != null) {
            if (intent.getComponent() == null) {
                outside.add(intent);
                continue;
            }
            ShadowActivity.IntentForResult forResult = shadowOf(top()).peekNextStartedActivityForResult();
            int requestCode = -1;
            if (forResult != null && forResult.intent == intent) {
                requestCode = shadowOf(top()).getNextStartedActivityForResult().requestCode;
            }
            launch(intent, top(), requestCode);
        }
        Thread.sleep(5);
    }

    /** Waits, up to 5 s, until xUtils has run every request it was given, so that their answers are due on the main looper. */
    private static void awaitReplies() throws Exception {
        Field executor = org.xutils.http.HttpTask.class.getDeclaredField("HTTP_EXECUTOR");
        executor.setAccessible(true);
        ThreadPoolExecutor pool = ((PriorityExecutor) executor.get(null)).getThreadPoolExecutor();
        long end = System.currentTimeMillis() + 5000;
        while ((pool.getActiveCount() > 0 || !pool.getQueue().isEmpty()) && System.currentTimeMillis() < end) {
            Thread.sleep(2);
        }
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

    /** Runs the host for a second of virtual time. */
    public static void settle() throws Exception {
        for (int i = 0; i < 10; i++) {
            step();
        }
    }

    /** Clicks the view with the given id in the top activity, then lets the host run. */
    public static void click(int id) throws Exception {
        top().findViewById(id).performClick();
        settle();
    }

    /** Types text into the field with the given id in the top activity. */
    public static void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
    }

    /** Starts the app, logs in on the login screen and waits for the main screen it opens. */
    public static MainActivity loginAs(String phone, String password) throws Exception {
        startApp(MainActivity.class);
        ((MainActivity) top()).getSlidingMenu().toggle();
        click(R.id.main_leftmenu_gologinbtn);
        type(R.id.login_userName, phone);
        type(R.id.login_userPw, password);
        click(R.id.login_btn);
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return UserSession.loggedIn && top() instanceof MainActivity;
            }
        });
        return (MainActivity) top();
    }

    /** The first shown view below root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), text);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    /** Taps the list or grid item showing the text (below root, else in the top activity), once it shows. */
    public static void tapItem(final View root, final String text) throws Exception {
        runUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return withText(root != null ? root : top().getWindow().getDecorView(), text) != null;
            }
        });
        View c = withText(root != null ? root : top().getWindow().getDecorView(), text);
        while (!(c.getParent() instanceof AdapterView)) {
            c = (View) c.getParent();
        }
        AdapterView<?> list = (AdapterView<?>) c.getParent();
        int pos = list.getPositionForView(c);
        list.performItemClick(c, pos, list.getItemIdAtPosition(pos));
        settle();
    }

    /** Makes the top activity anew from its saved state, as Android does after a rotation. */
    public static Activity recreate() throws Exception {
        ActivityController<? extends Activity> controller = stack.get(stack.size() - 1);
        Activity old = controller.get();
        controller.recreate();
        callers.put(controller.get(), callers.remove(old));
        requestCodes.put(controller.get(), requestCodes.remove(old));
        activities.add(controller.get());
        settle();
        return controller.get();
    }

    /** A private field of an app object: its handlers show whether their loops still run. */
    public static Object field(Object owner, String name) throws Exception {
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** The activity on top of the stack. */
    public static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).get();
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

    /** The colours of the replacement server's banner.png and cover.png. */
    public static final int BANNER = 0x3caa6e, COVER = 0xdc783c;

    /**
     * Whether the image that an image loader set on the view, past its placeholder and fade, has
     * this colour at its centre. Loaders crop to the view, so this needs native graphics.
     */
    public static boolean shows(ImageView view, int rgb) {
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        d = d == null ? null : d.getCurrent();
        Bitmap b = d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap()
                : d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (b == null) {
            return false;
        }
        int c = b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        return Color.alpha(c) == 255 && Math.abs(Color.red(c) - Color.red(rgb)) <= 8
                && Math.abs(Color.green(c) - Color.green(rgb)) <= 8 && Math.abs(Color.blue(c) - Color.blue(rgb)) <= 8;
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }
}
