/*
 * Drives the registered NativeInterface through callFromJs, as the page would, and checks two
 * outputs. One is the scripts MainActivity asks the WebView to run, which a shadow captures
 * instead of executing. The other is the lines SFOnlineHelper logs under its tag. Scripts are only
 * posted to the main looper, so pageCalls must run it before they appear.
 */
package com.calnebex.launcher;

import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineUser;
import com.raltelin.zszfyzqfsb.btg.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Each call of the game page, through the NativeInterface that MainActivity registered, to its answer
 * in the page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeInterfaceTest.RecordingWebView.class)
public class NativeInterfaceTest {
    /** Keeps every script that the WebView is asked to run, in order. */
    @Implements(WebView.class)
    public static class RecordingWebView extends ShadowWebView {
        /**
         * Static so the shadow and the tests share it; startGame clears it, or it would carry
         * scripts over from earlier tests.
         */
        static final List<String> scripts = new ArrayList<>();

        @Implementation
        @Override
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // Records instead of running, so tests compare exact script text, and the callback is
            // never invoked.
            scripts.add(script);
        }
    }

    private static final SFOnlineUser FIRST = new SFOnlineUser("p1", "c2", "u3", "t4");
    private static final SFOnlineUser OTHER = new SFOnlineUser("p1", "c2", "u9", "t5");
    private MainActivity activity;
    private NativeInterface page;

    @Before
    public void startGame() {
        // Static fields outlive a single test, so each test starts with these reset, no account
        // signed in and payment answering unpaid.
        ChannelHelper.hasInit = false;
        ChannelHelper.hasEnter = false;
        ChannelHelper.LastUserId = "";
        SFOnlineHelper.setAccount(null);
        SFOnlineHelper.setPaid(false);
        RecordingWebView.scripts.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        page = (NativeInterface) shadowOf((WebView) activity.findViewById(R.id.webview))
                .getJavascriptInterface("NativeInterface");
    }

    /** Lets the channel and the UI thread answer; returns what the page was asked to run. */
    private List<String> pageCalls() {
        // Runs posted and delayed tasks, including any 500 ms init answer posted by
        // SFOnlineHelper.onCreate and the scripts posted through webView.post.
        shadowOf(Looper.getMainLooper()).runToEndOfTasks();
        return RecordingWebView.scripts;
    }

    private static List<String> channelLog() {
        return ShadowLog.getLogsForTag("SFOnlineHelper").stream().map(log -> log.msg).collect(Collectors.toList());
    }

    private static String login(SFOnlineUser user) {
        // Builds the expected login callback: FIRST gives NativeLoginCalback("p1&&c2&&u3&&t4");
        // product and channel are written out because both users share them.
        return "NativeLoginCalback(\"p1&&c2&&" + user.getChannelUserId() + "&&" + user.getToken() + "\")";
    }

    @Test
    public void getNativeInfoSendsVersion() {
        page.callFromJs("GetNativeInfo", "");
        assertEquals(asList("SendNativeInfo(\"1.0&&0\")"), pageCalls());
    }

    @Test
    public void loginSendsAccountAndLogsOutBeforeAnotherAccount() {
        SFOnlineHelper.setAccount(FIRST);
        // Lets init answer first, so each login below reaches the channel at once.
        pageCalls();
        page.callFromJs("NativeLogin", "");
        page.callFromJs("NativeLogin", "");
        SFOnlineHelper.setAccount(OTHER);
        page.callFromJs("NativeLogin", "");
        // The same account twice gives two logins; a different account is preceded by a logout
        // callback.
        assertEquals(asList(login(FIRST), login(FIRST), "NativeLogoutCalback(\"\")", login(OTHER)), pageCalls());
    }

    @Test
    public void loginBeforeInitIsDoneWhenInitAnswers() {
        SFOnlineHelper.setAccount(FIRST);
        page.callFromJs("NativeLogin", "");
        // Read without running the looper: nothing may reach the page before init answers, and the
        // waiting login comes through once it does.
        assertEquals(emptyList(), RecordingWebView.scripts);
        assertEquals(asList(login(FIRST)), pageCalls());
    }

    @Test
    public void loginWithNoAccountReachesNothing() {
        pageCalls();
        page.callFromJs("NativeLogin", "");
        assertEquals(emptyList(), pageCalls());
    }

    @Test
    public void logoutFromPageOrChannelClearsTheUser() {
        SFOnlineHelper.setAccount(FIRST);
        pageCalls();
        page.callFromJs("NativeLogin", "");
        page.callFromJs("NativeLogout", "");
        SFOnlineHelper.setAccount(OTHER);
        page.callFromJs("NativeLogin", "");
        SFOnlineHelper.channelLogout();
        SFOnlineHelper.setAccount(FIRST);
        page.callFromJs("NativeLogin", "");
        // The page's NativeLogout and the channel's own logout each send a logout callback; the
        // last login of FIRST follows no extra logout, since the user was already cleared.
        assertEquals(asList(login(FIRST), "NativeLogoutCalback(\"\")", login(OTHER), "NativeLogoutCalback(\"\")",
                login(FIRST)), pageCalls());
    }

    @Test
    public void payReachesPageOnlyOncePaid() {
        page.callFromJs("NativePay", "1,Gold,600,o1,x");
        SFOnlineHelper.setPaid(true);
        page.callFromJs("NativePay", "2,Gem, 30 ,o2,y");
        // The unpaid first order reaches the channel but not the page; the paid one answers with
        // the channel order number, "SF" plus o2.
        assertEquals(asList("NativePayCalback(\"SFo2\")"), pageCalls());
        // The price " 30 " arrives at the channel as 30, so spaces are trimmed before parsing.
        assertEquals(asList("pay: 1,Gold,600,o1,x", "pay: 2,Gem,30,o2,y"), channelLog());
    }

    @Test
    public void payRejectsBadDataBeforeTheChannel() {
        SFOnlineHelper.setPaid(true);
        // In turn: no data, four fields, a non-numeric first field, a non-numeric price and a zero
        // price; none may reach the channel or the page.
        for (String data : asList(null, "1,Gold,600,o1", "a,Gold,600,o1,x", "1,Gold,six,o1,x", "1,Gold,0,o1,x")) {
            page.callFromJs("NativePay", data);
        }
        assertEquals(emptyList(), pageCalls());
        assertEquals(emptyList(), channelLog());
    }

    @Test
    public void submitHandsFiveRoleFieldsInOrder() {
        page.callFromJs("NativeSubmit", "u1,Hero,12,s3,East");
        page.callFromJs("NativeSubmit", "u1,Hero,12,s3");
        // Only the five-field call is handed on; the four-field one is dropped.
        assertEquals(asList("setRoleData: u1,Hero,12,s3,East"), channelLog());
    }

    @Test
    public void setDataHandsSourceAndRoleJson() {
        page.callFromJs("NativeSetData", "levelUp,u1,Hero,12,s3,East,500,2,Guild,1700000000,1700000100");
        page.callFromJs("NativeSetData", "levelUp,u1,Hero,12,s3,East,500,2,Guild,1700000000");
        // The first field becomes the key and the next ten become JSON fields in order; the
        // ten-field call is dropped.
        assertEquals(asList("setData: levelUp {\"roleId\":\"u1\",\"roleName\":\"Hero\",\"roleLevel\":\"12\","
                + "\"zoneId\":\"s3\",\"zoneName\":\"East\",\"balance\":\"500\",\"vip\":\"2\",\"partyName\":\"Guild\","
                + "\"roleCTime\":\"1700000000\",\"roleLevelMTime\":\"1700000100\"}"), channelLog());
    }

    @Test
    public void endGameAndBackKeyAskTheChannelToExit() {
        // Turns System.exit into a SecurityException carrying the status, so the test survives the
        // exit; checkPermission allows everything else, including removing this manager.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            page.callFromJs("NativeEndGame", "");
            fail("NativeEndGame did not end the process");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // One exit callback is expected from NativeEndGame and one from the back key press.
        assertEquals(asList("NativeExitCalback(\"\")", "NativeExitCalback(\"\")"), pageCalls());
    }
}
