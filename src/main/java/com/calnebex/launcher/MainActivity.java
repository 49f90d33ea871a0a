package com.calnebex.launcher;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.raltelin.zszfyzqfsb.btg.R;

import org.json.JSONObject;

/**
 * 游戏主界面：WebView 中运行 H5 游戏
 * 
 */
public class MainActivity extends Activity {
    public static MainActivity instance;
    WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity overwrites instance, so it always holds the latest one created.
        instance = this;
        setContentView(R.layout.berry_main);
        webView = findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        // Registered before loadUrl, because an added interface shows up in the page only from its
        // next load on.
        webView.addJavascriptInterface(new NativeInterface(), "NativeInterface");  //Js调用入口
        webView.loadUrl("file:///android_asset/index.html");                       //游戏页面
        ChannelHelper.initSDK();                                                    //渠道初始化
    }

    /**
     * 调用游戏内方法
     * 
     * @param method 方法名
     * @param param 参数，作为字符串传给该方法
     */
    public void callExternalInterface(String method, String param) {
        // SDK callbacks and the JavaScript bridge come on other threads; the WebView runs on the UI thread.
        webView.post(() -> webView.evaluateJavascript(method + "(" + JSONObject.quote(param) + ")", null));
    }

    /**
     * 返回键：调用渠道退出
     */
    @Override
    public void onBackPressed() {
        // There is no super call, so Back does not finish the activity here; only
        // ChannelHelper.exitSDK is asked.
        ChannelHelper.exitSDK();
    }
}
