/*
 * Reads the installed package's version name from the package manager, for callers that only hold
 * a Context.
 */
package com.calnebex.launcher;

import android.content.Context;
import android.content.pm.PackageManager;

public class CoderTools {
    /**
     * 获取应用版本号
     * 
     * @param context 上下文
     * @return versionName，取不到时为空串
     */
    public static String getBundleVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // A missing package gives an empty string, not null.
            return "";
        }
    }
}
