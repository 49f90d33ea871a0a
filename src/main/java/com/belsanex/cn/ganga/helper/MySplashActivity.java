/*
 * Shows a white splash screen, then opens MainActivity when the splash stops.
 */
package com.belsanex.cn.ganga.helper;

import android.content.Intent;
import android.graphics.Color;

import com.calnebex.launcher.MainActivity;

public class MySplashActivity extends SFOnlineSplashActivity {
    @Override
    public int getBackgroundColor() {
        return Color.WHITE;
    }

    @Override
    public void onSplashStop() {
        Intent intent=new Intent(MySplashActivity.this,MainActivity.class);
        startActivity(intent);
        // Finishing drops the splash from the back stack, so pressing back won't return here.
        finish();
    }
}
