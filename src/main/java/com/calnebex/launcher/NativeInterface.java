/*
 * Receives calls from JavaScript in the WebView and dispatches on the method name to
 * ChannelHelper, or answers the page directly. Each name has its own if, so an unknown name does
 * nothing.
 */
package com.calnebex.launcher;

import android.webkit.JavascriptInterface;

/**
 * Js调用入口类
 * 
 */
public class NativeInterface {

    /**
     * Js调用入口函数
     * 
     * @param method
     *            方法名
     * @param param
     *            参数
     */
    @JavascriptInterface
    public void callFromJs(String method, String param) {
        // method must not be null, since equals is called on it.
        if (method.equals("GetNativeInfo")) {
            // The reply is the bundle version followed by "&&0", e.g. "1.2&&0" for version "1.2".
            String version = CoderTools.getBundleVersion(MainActivity.instance) + "&&0";
            MainActivity.instance.callExternalInterface("SendNativeInfo", version);
        }
        if (method.equals("NativeLogin"))
            ChannelHelper.login();

        if (method.equals("NativePay"))
            ChannelHelper.pay(param);

        if (method.equals("NativeSubmit"))
            ChannelHelper.submitExtendData(param);
        
        if (method.equals("NativeSetData"))
            ChannelHelper.setData(param);

        // exitSDK() hands the exit to the SDK, then the process is ended here.
        if (method.equals("NativeEndGame")) {
            ChannelHelper.exitSDK();
            System.exit(0);
        }

        if (method.equals("NativeLogout"))
            ChannelHelper.logout();
    }
}
