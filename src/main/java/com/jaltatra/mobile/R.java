package com.jaltatra.mobile;

public final class R {
    public static final class attr {
    }
    public static final class color {
        public static final int bg_color = 0x7f080000;
        public static final int contents_text = 0x7f080001;
        public static final int encode_view = 0x7f080002;
        public static final int grgray = 0x7f080003;
        public static final int header = 0x7f080004;
        public static final int help_button_view = 0x7f080005;
        public static final int help_view = 0x7f080006;
        public static final int hint_color = 0x7f080007;
        public static final int possible_result_points = 0x7f080008;
        public static final int result_image_border = 0x7f080009;
        public static final int result_minor_text = 0x7f08000a;
        public static final int result_points = 0x7f08000b;
        public static final int result_text = 0x7f08000c;
        public static final int result_view = 0x7f08000d;
        public static final int sbc_header_text = 0x7f08000e;
        public static final int sbc_header_view = 0x7f08000f;
        public static final int sbc_layout_view = 0x7f080010;
        public static final int sbc_list_item = 0x7f080011;
        public static final int sbc_page_number_text = 0x7f080012;
        public static final int sbc_snippet_text = 0x7f080013;
        public static final int share_text = 0x7f080014;
        public static final int share_view = 0x7f080015;
        public static final int status_text = 0x7f080016;
        public static final int status_view = 0x7f080017;
        public static final int success_color = 0x7f080018;
        public static final int transparent = 0x7f080019;
        public static final int viewfinder_frame = 0x7f08001a;
        public static final int viewfinder_laser = 0x7f08001b;
        public static final int viewfinder_mask = 0x7f08001c;
        public static final int warning_color = 0x7f08001d;
    }
    public static final class dimen {
        /**  Default screen margins, per the Android Design guidelines. 
         */
        public static final int activity_horizontal_margin = 0x7f060000;
        public static final int activity_vertical_margin = 0x7f060001;
    }
    public static final class drawable {
        public static final int cio_card_io_logo = 0x7f020000;
        public static final int cio_ic_amex = 0x7f020001;
        public static final int cio_ic_discover = 0x7f020002;
        public static final int cio_ic_jcb = 0x7f020003;
        public static final int cio_ic_mastercard = 0x7f020004;
        public static final int cio_ic_paypal_monogram = 0x7f020005;
        public static final int cio_ic_visa = 0x7f020006;
        public static final int cio_paypal_logo = 0x7f020007;
        public static final int ic_fingerprint_error = 0x7f020008;
        public static final int ic_fingerprint_success = 0x7f020009;
        public static final int ic_fp_40px = 0x7f02000a;
        public static final int ic_launcher = 0x7f02000b;
        public static final int launcher_icon = 0x7f02000c;
        public static final int launcher_image_landscape = 0x7f02000d;
        public static final int launcher_image_portrait = 0x7f02000e;
        public static final int launcher_small_icon = 0x7f02000f;
    }
    public static final class id {
        public static final int auto_focus = 0x7f090000;
        public static final int buttonPanel = 0x7f09000f;
        public static final int cancel_button = 0x7f090011;
        public static final int cordovaWebView = 0x7f09000c;
        public static final int decode = 0x7f090001;
        public static final int decode_failed = 0x7f090002;
        public static final int decode_succeeded = 0x7f090003;
        public static final int encode_failed = 0x7f090004;
        public static final int encode_succeeded = 0x7f090005;
        public static final int fingerprint_container = 0x7f090013;
        public static final int fingerprint_description = 0x7f090014;
        public static final int fingerprint_icon = 0x7f090015;
        public static final int fingerprint_status = 0x7f090016;
        public static final int launch_product_query = 0x7f090006;
        public static final int preview_view = 0x7f09000d;
        public static final int quit = 0x7f090007;
        public static final int restart_preview = 0x7f090008;
        public static final int return_scan_result = 0x7f090009;
        public static final int search_book_contents_failed = 0x7f09000a;
        public static final int search_book_contents_succeeded = 0x7f09000b;
        public static final int second_dialog_button = 0x7f090012;
        public static final int spacer = 0x7f090010;
        public static final int viewfinder_view = 0x7f09000e;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f0a0000;
    }
    public static final class layout {
        public static final int activity_main = 0x7f030000;
        public static final int activity_test_case = 0x7f030001;
        public static final int activity_test_case_list = 0x7f030002;
        public static final int capture = 0x7f030003;
        public static final int file_paths = 0x7f030004;
        public static final int fingerprint_dialog_container = 0x7f030005;
        public static final int fingerprint_dialog_content = 0x7f030006;
    }
    public static final class raw {
        public static final int beep = 0x7f050000;
    }
    public static final class string {
        public static final int app_name = 0x7f0b0000;
        public static final int cancel = 0x7f0b0001;
        public static final int fingerprint_auth_dialog_title = 0x7f0b0002;
        public static final int fingerprint_description = 0x7f0b0003;
        public static final int fingerprint_hint = 0x7f0b0004;
        public static final int fingerprint_not_recognized = 0x7f0b0005;
        public static final int fingerprint_success = 0x7f0b0006;
        public static final int hello = 0x7f0b0007;
        public static final int new_fingerprint_enrolled_description = 0x7f0b0008;
        public static final int ok = 0x7f0b0009;
        public static final int secure_lock_screen_required = 0x7f0b000a;
        public static final int title_activity_test_case = 0x7f0b000b;
        public static final int title_activity_test_case_list = 0x7f0b000c;
        public static final int use_backup = 0x7f0b000d;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f070000;
        /**  Application theme. 
         */

        public static final int AppTheme = 0x7f070001;
        public static final int Theme_NoBackground = 0x7f070002;
    }
    public static final class xml {
        public static final int config = 0x7f040000;
        public static final int nfc_tech_filter = 0x7f040001;
    }
}
