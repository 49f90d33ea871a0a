/*
 * Bridges the web game and the channel SDK: requests arrive as comma-separated strings, are split
 * and checked here, then passed to SFOnlineHelper, and SDK results go back to the page through
 * callExternalInterface. All methods are static and use MainActivity.instance, so that field must
 * be set before any of them runs. The three static fields are shared state: login() talks to the
 * SDK only after initSDK has succeeded. A login requested before that is remembered and replayed
 * when the init succeeds. LastUserId lets a login under a different account first send a logout to
 * the game.
 */
package com.calnebex.launcher;

import android.annotation.SuppressLint;
import android.util.Log;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.belsanex.cn.ganga.helper.SFOnlineHelper;
import com.belsanex.cn.ganga.helper.SFOnlineInitListener;
import com.belsanex.cn.ganga.helper.SFOnlineLoginListener;
import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.belsanex.cn.ganga.helper.SFOnlineUser;

import org.json.JSONObject;

/**
 * 渠道接口调用
 * 
 */
@SuppressLint("DefaultLocale")
public class ChannelHelper {
    /**
     * Set only by a successful initSDK response; until then login() records the request but never
     * calls the SDK.
     */
    static boolean hasInit = false;                                                                         //是否初始化
    /**
     * Set by login() even before init, so that a later init success knows a login is waiting.
     */
    static boolean hasEnter = false;                                                                        //是否进入游戏了
    /**
     * Channel user id of the last successful login; empty before the first login and after
     * logout(), which turns off the account-switch check.
     */
    static String LastUserId = "";                                                                          //上次登录用户

    /**
     * 回调游戏接口
     * 
     * @param method 方法名
     * @param param 参数
     */
    public static void callExternalInterface(String method, String param) {
        //根据名字调用游戏内方法
        MainActivity.instance.callExternalInterface(method, param);
    }

    /**
     * 退出游戏
     */
    public static void exitSDK() {
        // The SDK may show its own exit dialog; the listener below decides what happens next.
        SFOnlineHelper.exit(MainActivity.instance, new SFOnlineExitListener() {
            @Override
            public void onSDKExit(boolean exitConfirmed) {
                // Only a confirmed exit ends the process; a declined exit leaves the game running.
                if (exitConfirmed) {
                    System.exit(0);     //渠道SDK调用成功，表示渠道退出成功，可以调用退出游戏的方法
                }
            }
            @Override
            public void onNoExiterProvide() {   //渠道没有退出框架
                // The channel has no exit dialog, so the game is asked to show its own.
                callExternalInterface("NativeExitCalback", "");  //调用游戏内部退出框架
            }
        });
    }

    /**
     * 调用渠道初始化方法
     */
    public static void initSDK() {
        // The init result arrives asynchronously as a string; values other than "success" and
        // "fail" are ignored.
        SFOnlineHelper.onCreate(MainActivity.instance, new SFOnlineInitListener() {
            @Override
            public void onResponse(String result, String message) {
                // Compared ignoring case, so "SUCCESS" also counts.
                if (result.equalsIgnoreCase("success")) {
                    hasInit = true;
                    // hasInit was just set, so this hinges on hasEnter: a login asked for before
                    // init finished is carried out now.
                    if(hasInit && hasEnter) {
                        //初始化成功并且已经进入游戏，在这里调用登录
                        login();
                    }
                } else if (result.equalsIgnoreCase("fail")) {
                    // On failure hasInit stays false, so later login() calls only set hasEnter.
                    System.out.println("\u521d\u59cb\u5316\u5931\u8d25\uff1a" + message);
                }
            }
        });
    }

    /**
     * 调用渠道登录
     */
    public static void login() {
        // Set before the hasInit check so a request made too early is not lost.
        hasEnter = true;    //标志位：已进入游戏
        if(hasInit) {
            //注册登录监听
            SFOnlineHelper.setLoginListener(MainActivity.instance, new SFOnlineLoginListener() {
                @Override
                public void onLoginSuccess(SFOnlineUser sfUser, Object extra) {
                    String productCode = sfUser.getProductCode();
                    String channelId = sfUser.getChannelId();
                    String channelUserId = sfUser.getChannelUserId();
                    String token = sfUser.getToken();
                    // Example: product "p1", channel "c2", user "u3", token "t4" gives
                    // "p1&&c2&&u3&&t4".
                    String Userstate = productCode + "&&" + channelId + "&&" + channelUserId + "&&" + token;   //productCode,sdk渠道类型，渠道唯一用户ID，token
                    System.out.println(Userstate);
                    System.out.println("shanqu test: lastid:" + LastUserId + "   userid: " + channelUserId);
                    // Re-login by the same user sends only the login callback; a different user
                    // gets a logout callback first, then the login.
                    if(!LastUserId.isEmpty()) {  //如果上次用户不是空
                        if(!LastUserId.equals(channelUserId)) { //当时上次用户和这次用户不相同的时候，就登出
                            callExternalInterface("NativeLogoutCalback", "");
                            System.out.println("shanqu logout");
                        }
                    }
                    // LastUserId is updated only after the callbacks, so the check above compares
                    // against the previous user.
                    callExternalInterface("NativeLoginCalback", Userstate);
                    LastUserId = channelUserId;
                }
                @Override
                public void onLoginFailed(String errorMsg, Object extra) {
                    //进行游戏提示玩家登录失败
                    System.out.println(errorMsg);
                }
                // A logout from the SDK reuses logout(), which also clears LastUserId.
                @Override
                public void onLogout(Object extra) {
                    //账号注销
                    logout();
                }
            });
            // The listener is registered first so the login result has somewhere to go.
            SFOnlineHelper.login(MainActivity.instance, "Login");
        }
    }

    /**
     * 游戏内登出
     */
    public static void logout() {
        // Clearing LastUserId means the next login is not treated as an account switch.
        callExternalInterface("NativeLogoutCalback", "");
        LastUserId = "";
    }

    /**
     * 调用渠道支付
     * 
     * @param data 字符串，格式：渠道id，道具名， 道具价格,gameOrderId,extraInfo
     */
    public static void pay(String data) {
        // Example: "3,Gems,600,order42,x" gives payChannel 3, price 600, gameOrderId "order42",
        // extraInfo "x".
        System.out.println("\u652f\u4ed8:" + data);
        if (data == null) {
            return;
        }
        // Split at every comma: fields after the fifth are ignored, and a comma inside a value
        // shifts the fields after it.
        String[] param = data.split(",");
        if (param.length < 5) {
            Log.e("ganga", "pay: invalid data");
            return;
        }
        String iPayChannel = param[0];
        String productName = param[1];
        String productPrice = param[2];
        String gameOrderId = param[3];
        String extraInfo = param[4];
        int payChannel;
        int price;
        try {
            // trim() allows spaces around the numbers; any non-integer text ends the call without
            // paying.
            payChannel = Integer.parseInt(iPayChannel.trim());
            price = Integer.parseInt(productPrice.trim());
        } catch (NumberFormatException e) {
            Log.e("ganga", "pay: invalid number " + e.toString());
            return;
        }
        // A zero or negative price is rejected before the SDK is called.
        if (price <= 0) {
            Log.e("ganga", "pay: invalid price");
            return;
        }
        // Only success is reported to the game; failure and the order number callback do nothing.
        SFOnlineHelper.pay(MainActivity.instance, payChannel, productName, price, gameOrderId, extraInfo, new SFOnlinePayResultListener() {
            public void onFailed(String result) {
            }
            public void onSuccess(String result) {
                callExternalInterface("NativePayCalback", result);
            }
            @Override
            public void onOderNo(String orderNo) {
            }
        });
    }

    /**
     * 通知渠道用户进入哪一服
     * 
     * @param data 字符串，格式：触发来源，用户ID,角色名,级别,区服,区服名,游戏币余额,vip,公会,注册时间,等级提升时间
     */
    public static void setData(String data) {
        System.out.println("setData:" + data);
        if (data == null) {
            return;
        }
        // Eleven fields are needed; the first, the trigger source, goes to the SDK as its own
        // argument and the other ten go into the JSON.
        String[] param = data.split(",");
        if (param.length < 11) {
            Log.e("ganga", "setData: invalid data");
            return;
        }
        try
        {
            // Every value is stored as a string, with no conversion to numbers.
            JSONObject json=new JSONObject();
            json.put("roleId",param[1]);
            json.put("roleName",param[2]);
            json.put("roleLevel",param[3]);
            json.put("zoneId",param[4]);
            json.put("zoneName",param[5]);
            json.put("balance",param[6]);
            json.put("vip",param[7]);
            json.put("partyName",param[8]);
            json.put("roleCTime",param[9]);
            json.put("roleLevelMTime",param[10]);
            SFOnlineHelper.setData(MainActivity.instance,param[0],json.toString());
        }catch (Exception e) {
            // Errors from building the JSON or from the SDK call are only logged; the game gets no
            // callback.
            Log.e("ganga", "LoginCheck ERROR:" + e.toString());
        }
    }

    /**
     * 扩展数据提交
     * 
     * @param data 字符串，格式：用户ID,角色名,级别,区服,区服名
     */
    public static void submitExtendData(String data) {
        System.out.println("\u63d0\u4ea4:" + data);
        if (data == null) {
            return;
        }
        // Unlike setData there is no trigger source, so the role id is the first field.
        String[] param = data.split(",");
        if (param.length < 5) {
            Log.e("ganga", "submitExtendData: invalid data");
            return;
        }
        String roleId = param[0];
        String roleName = param[1];
        String roleLevel = param[2];
        String serverId = param[3];
        String servername = param[4];
        SFOnlineHelper.setRoleData(MainActivity.instance,roleId, roleName, roleLevel,serverId, servername);
    }

    /**
     * 显示工具栏，当前渠道无需实现
     */
    public static void showToolBar() {
    }
    
}
