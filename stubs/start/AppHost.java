package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import androidx.compose.ui.platform.AndroidUiDispatcher;
import androidx.work.Configuration;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.WorkManagerImplExtKt;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.welrorel.protection.android.ipc.ProtectionService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.internal.bytecode.Sandbox;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

/**
 * Stand-in for the Android host that starts the app (the README's start command, not a test).
 *
 * Before the app's process starts, the stand-ins in stubs/ are started (the REST server,
 * server.ApiServer). Then, as Android does it under Robolectric: the Application named in the
 * manifest is created, the launcher activity is looked up in the manifest through the package
 * manager and started (create, start, resume, visible), and each activity the app starts in turn
 * (for example the login for a result) is started the same way. Everything the screen shows comes
 * from the app's own classes. What is on screen at the end is written to target/start/screen.txt
 * (each visible view with its id and text) and, where Robolectric's native graphics can draw here,
 * to target/start/screen.png.
 *
 * Run: mvn -B test -Dtest=AppHost (surefire does not pick the class up by itself).
 */
@RunWith(AppHost.HostRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {

    /**
     * Starts the stand-ins before Robolectric creates the app's Application, and once it exists
     * runs the app's bound services the way Android does and reports the device online (hostServices, inside the sandbox).
     */
    public static class HostRunner extends RobolectricTestRunner {
        public HostRunner(Class<?> testClass) throws InitializationError {
            super(testClass);
        }

        @Override
        protected void beforeTest(Sandbox sandbox, FrameworkMethod method, Method bootstrappedMethod) throws Throwable {
            // the stand-in is started through the sandbox's own classes, so the test code that asks
            // ApiServer.start() for it gets the same server (one per JVM, as the JVM's proxy is one);
            // each test reads the requests of its own run
            Object api = sandbox.bootstrappedClass(server.ApiServer.class).getMethod("start").invoke(null);
            api.getClass().getMethod("forgetRequests").invoke(api);
            super.beforeTest(sandbox, method, bootstrappedMethod);
            sandbox.bootstrappedClass(AppHost.class).getMethod("hostServices").invoke(null);
        }

        /** Play's review service: the Play Store is not on this host (stubs/play). */
        @Override
        protected Class<?>[] getExtraShadows(FrameworkMethod method) {
            Class<?>[] shadows = super.getExtraShadows(method);
            Class<?>[] all = java.util.Arrays.copyOf(shadows, shadows.length + 1);
            all[shadows.length] = play.ReviewManagerFactoryShadow.class;
            return all;
        }

        /**
         * The app's thread pools outlive a test: work a test started (the account sync after a
         * login) would go on into the next test and write into that test's new database. So each
         * test ends once no other thread runs the app's code.
         */
        @Override
        protected void afterTest(FrameworkMethod method, Method bootstrappedMethod) {
            long end = System.currentTimeMillis() + 30_000;
            while (appCodeRunsElsewhere() && System.currentTimeMillis() < end) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            try {
                bootstrappedMethod.getDeclaringClass().getClassLoader().loadClass(AppHost.class.getName()).getMethod("endProcess").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.afterTest(method, bootstrappedMethod);
        }
    }

    /**
     * The app's process ends with the test: its windows go, as they go with a process on a device.
     * Robolectric only forgets them, without detaching their views, so a Compose screen of this
     * test would stay composed and go on laying out in the next test, against that test's data
     * (a mail compose screen measured in a settings test threw there).
     */
    public static void endProcess() {
        for (View window : WindowManagerGlobal.getInstance().getWindowViews()) {
            // a window that went with another one (a dialog's with its activity's) is left out
            if (WindowManagerGlobal.getInstance().getWindowViews().contains(window)) {
                WindowManagerGlobal.getInstance().removeView(window, true);
            }
        }
    }

    /** Whether a thread other than the caller's runs the app's code. */
    public static boolean appCodeRunsElsewhere() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                if (frame.getClassName().startsWith("unnamed.") || frame.getClassName().startsWith("de.")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The host's part of a bound service: Android starts the service the manifest declares (the
     * attestation service, in its own process on a device) and hands its binder to the app's
     * bindService. Robolectric delivers no binder unless it is given one, so the service is created
     * here and its binder registered for the intent the app binds with. Android also creates the
     * manifest's content providers at process start; androidx.startup's provider is created here.
     * The process gets its WorkManager and an online network (hostWorkManager), and its HTTP
     * connections know PATCH.
     */
    public static void hostServices() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(app, ProtectionService.class);
        ProtectionService service = Robolectric.buildService(ProtectionService.class, intent).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, ProtectionService.class), service.onBind(intent));
        // Android's package parser names the default process after the package (Robolectric leaves it
        // empty); the manifest's startup provider, created at process start on a device, initializes WorkManager
        app.getApplicationInfo().processName = app.getPackageName();
        // each test is a new process: no startup components (WorkManager) or file provider roots of an earlier one are left
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.startup.AppInitializer.class, "sInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDefaultInstance", null);
        org.robolectric.util.ReflectionHelpers.setStaticField(androidx.work.impl.WorkManagerImpl.class, "sDelegatedInstance", null);
        ((Map<?, ?>) org.robolectric.util.ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        // nor the user an earlier one held in memory (the app's classes and their statics outlive a test:
        // a stale user would answer a test's wait for the login's user at once)
        unnamed.BaseApplication.currentUser = null;
        restartComposeDispatcher();
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class, app.getPackageName() + ".androidx-startup");
        // the device's credential provider (its password manager), with no password saved
        credentials.SavedPasswords.install();
        hostWorkManager(app);
        allowPatch();
    }

    /**
     * Compose's main-thread dispatcher is made once per process (here: once per sandbox, so it
     * outlives a test). At a test's end Robolectric drops the main looper's messages and the
     * Choreographer's callbacks, among them a dispatch the dispatcher had posted, while its marks
     * that a dispatch is posted stay set: it would post none again, and Compose would neither run
     * its coroutines nor recompose for the rest of the run (robolectric/robolectric#9043). The marks
     * are cleared, and a dispatch posts its callbacks anew (running what it still holds).
     */
    static void restartComposeDispatcher() {
        kotlin.Lazy<?> main = org.robolectric.util.ReflectionHelpers.getStaticField(AndroidUiDispatcher.class, "Main$delegate");
        if (!main.isInitialized()) {
            return;
        }
        AndroidUiDispatcher dispatcher = (AndroidUiDispatcher) ((CoroutineContext) main.getValue()).get(ContinuationInterceptor.Key);
        org.robolectric.util.ReflectionHelpers.setField(dispatcher, "scheduledTrampolineDispatch", false);
        org.robolectric.util.ReflectionHelpers.setField(dispatcher, "scheduledFrameDispatch", false);
        dispatcher.dispatch(EmptyCoroutineContext.INSTANCE, () -> { });
    }

    /**
     * Android's HttpURLConnection (OkHttp) sends PATCH requests; the JVM's refuses every method
     * outside its own list, so PATCH joins that list (once per JVM).
     */
    static void allowPatch() {
        try {
            Field field = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
            field.setAccessible(true);
            sun.misc.Unsafe unsafe = (sun.misc.Unsafe) field.get(null);
            Field methods = Class.forName(HttpURLConnection.class.getName(), true, null).getDeclaredField("methods");
            Object base = unsafe.staticFieldBase(methods);
            long offset = unsafe.staticFieldOffset(methods);
            String[] known = (String[]) unsafe.getObject(base, offset);
            if (!Arrays.asList(known).contains("PATCH")) {
                String[] more = Arrays.copyOf(known, known.length + 1);
                more[known.length] = "PATCH";
                unsafe.putObjectVolatile(base, offset, more);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The process's WorkManager, which androidx.startup's provider starts with each new process of
     * the app on a device: Robolectric runs no provider and keeps WorkManager's instance of an
     * earlier test, so each test's app gets its own here (its default process is the package's, as
     * on a device). The device is online, with a validated connection, which queued work that
     * needs the network waits for.
     */
    public static void hostWorkManager(Application app) {
        if (WorkManagerImpl.getInstance() != null) {
            WorkManagerImplExtKt.close(WorkManagerImpl.getInstance());
        }
        Configuration configuration = new Configuration.Builder().setDefaultProcessName(app.getPackageName()).build();
        WorkManagerImpl.setDelegate(WorkManagerImplExtKt.createTestWorkManager(app, configuration,
                new WorkManagerTaskExecutor(configuration.getTaskExecutor())));
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        for (int capability : new int[]{NetworkCapabilities.NET_CAPABILITY_INTERNET, NetworkCapabilities.NET_CAPABILITY_VALIDATED,
                NetworkCapabilities.NET_CAPABILITY_NOT_RESTRICTED, NetworkCapabilities.NET_CAPABILITY_TRUSTED, NetworkCapabilities.NET_CAPABILITY_NOT_VPN}) {
            shadowOf(capabilities).addCapability(capability);
        }
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
    }

    /** Activities the app may start one after the other before the start settles. */
    private static final int MAX_ACTIVITIES = 5;

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (launch == null) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        Activity shown = startActivity(launch);
        for (int i = 1; i < MAX_ACTIVITIES; i++) {
            Intent next = shadowOf(shown).getNextStartedActivity();
            if (next == null || next.getComponent() == null
                    || !app.getPackageName().equals(next.getComponent().getPackageName())) {
                break;
            }
            shown = startActivity(next);
        }

        File dir = outputDir();
        dir.mkdirs();
        View root = shown.getWindow().getDecorView();
        StringBuilder screen = new StringBuilder();
        screen.append("activity ").append(shown.getClass().getName()).append('\n');
        if (shown.getTitle() != null) {
            screen.append("title \"").append(shown.getTitle()).append("\"\n");
        }
        describe(root, 0, screen);
        File png = new File(dir, "screen.png");
        try {
            writePng(root, png);
            screen.append("picture ").append(png.getPath()).append('\n');
        } catch (Throwable e) {
            png.delete();
            screen.append("picture none: ").append(e).append('\n');
        }
        File text = new File(dir, "screen.txt");
        Files.write(text.toPath(), screen.toString().getBytes(StandardCharsets.UTF_8));
        System.out.println("Screen written to " + text.getPath());
        System.out.print(screen);
    }

    /** Starts an activity as the host does and lets its main thread run until it is idle. */
    private static Activity startActivity(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** One line per visible view: its class, id and text, indented by depth. */
    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        for (int i = 0; i < depth; i++) {
            out.append("  ");
        }
        out.append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (Resources.NotFoundException e) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            if (textView.getText() != null && textView.getText().length() > 0) {
                out.append(" \"").append(textView.getText()).append('"');
            } else if (textView.getHint() != null) {
                out.append(" hint \"").append(textView.getHint()).append('"');
            }
        }
        if (view.getContentDescription() != null) {
            out.append(" desc \"").append(view.getContentDescription()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    private static void writePng(View root, File file) throws Exception {
        int width = root.getWidth();
        int height = root.getHeight();
        if (width <= 0 || height <= 0) {
            throw new IllegalStateException("the window has no size");
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IllegalStateException("PNG encoding failed");
            }
        }
    }

    /** target/start, beside the stand-ins' directory of the build. */
    private static File outputDir() {
        String standin = System.getProperty("standin.dir");
        File build = standin != null ? new File(standin).getParentFile() : new File("target");
        return new File(build, "start");
    }
}
