/*
 * Follows the app's launch path under Robolectric. It resolves the launch intent from the package
 * manager and builds that activity. It runs the main looper until the splash finishes and starts
 * the next screen, then builds that screen from the started intent. Each step is printed and
 * asserted, ending with the page URL and the object registered as NativeInterface.
 */
package com.calnebex.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.belsanex.cn.ganga.helper.MySplashActivity;
import com.raltelin.zszfyzqfsb.btg.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the app as Android's launcher does and prints each step
 * (mvn -B test -Dtest=LaunchTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    @Test
    @SuppressWarnings("unchecked")
    public void launcherStartsSplashThenGameScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest as a home screen would resolve it; a null intent would fail
        // on the next line.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class is looked up by name from the intent, so the cast to an Activity class is
        // unchecked.
        Activity splash = Robolectric.buildActivity(
                (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName()), launch).setup().get();
        System.out.println("launcher started: " + splash.getClass().getName());
        assertEquals(MySplashActivity.class, splash.getClass());

        // Runs queued and delayed main-thread tasks at once, so the splash's timed end happens
        // without a real wait.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("splash ended, finishing: " + splash.isFinishing() + ", started: " + next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        WebView webView = main.findViewById(R.id.webview);
        String page = shadowOf(webView).getLastLoadedUrl();
        System.out.println("game screen: " + main.getClass().getName() + ", page loaded: " + page);
        assertEquals("file:///android_asset/index.html", page);
        System.out.println("interface registered: NativeInterface -> "
                + shadowOf(webView).getJavascriptInterface("NativeInterface").getClass().getName());
        // The cast throws ClassCastException if the registered object is of another type.
        assertNotNull((NativeInterface) shadowOf(webView).getJavascriptInterface("NativeInterface"));
    }
}
