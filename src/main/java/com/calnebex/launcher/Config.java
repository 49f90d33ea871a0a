/*
 * Build-wide constants: splash duration in milliseconds and the channel name.
 */
package com.calnebex.launcher;

public class Config {
    final static int    SPLASH_TIME = 2000;          //闪屏时间，毫秒为单位
    public final static String CHANNEL_NAME = "";   //渠道名字
}
