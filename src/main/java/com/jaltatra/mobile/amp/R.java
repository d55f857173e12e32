package com.jaltatra.mobile.amp;

public final class R {
    public static final class drawable {
        public static final int cio_card_io_logo = 0x7f020000;
        public static final int cio_ic_amex = 0x7f020001;
        public static final int cio_ic_discover = 0x7f020002;
        public static final int cio_ic_jcb = 0x7f020003;
        public static final int cio_ic_mastercard = 0x7f020004;
        public static final int cio_ic_paypal_monogram = 0x7f020005;
        public static final int cio_ic_visa = 0x7f020006;
        public static final int cio_paypal_logo = 0x7f020007;
        public static final int ic_launcher = 0x7f02000b;
        public static final int launcher_small_icon = 0x7f02000f;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int activity_test_case = 0x7f030001;
        public static final int activity_test_case_list = 0x7f030002;
        public static final int file_paths = 0x7f030004;
    }
    public static final class id {
        public static final int cordovaWebView = 0x7f09000c;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }
    public static final class string {
        public static final int app_name = 0x7f0b0000;
        public static final int title_activity_test_case = 0x7f0b000b;
        public static final int title_activity_test_case_list = 0x7f0b000c;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        /**  Application theme. 
         */
        public static final int AppTheme = 0x7f070001;
        public static final int Theme_NoBackground = 0x7f070002;
    }
}
