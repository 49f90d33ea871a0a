/*
 * Stand-in for the game channel's SDK (a sign-in and billing service, not rebuilt here): a plain
 * replacement that lets the launcher's code run. See README.md.
 */
package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {
    void onSDKExit(boolean exitConfirmed);

    void onNoExiterProvide();
}
