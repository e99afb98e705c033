package com.solvomex.jymx.guopan;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int app_icon=0x7f020000;
        public static final int ic_launcher=0x7f020001;
        public static final int ic_richpush_actionbar_back=0x7f020002;
        public static final int ic_richpush_actionbar_divider=0x7f020003;
        public static final int richpush_btn_selector=0x7f020004;
        public static final int sfonlie_splash_image_0=0x7f020005;
    }
    public static final class string {
        public static final int app_name=0x7f030001;
        public static final int hello=0x7f030000;
    }
}
