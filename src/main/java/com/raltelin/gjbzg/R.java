package com.raltelin.gjbzg;

public final class R {
    public static final class attr {
    }
    public static final class dimen {
         
        public static final int activity_horizontal_margin=0x7f040000;
         
    }
    public static final class drawable {
         
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int webview=0x7f070000;
    }
    public static final class layout {
         
        public static final int berry_main=0x7f030000;
        }
    public static final class string {
         
        public static final int app_name=0x7f050000;
    }
    public static final class style {
        public static final int AppTheme=0x7f060000;
    }
}
