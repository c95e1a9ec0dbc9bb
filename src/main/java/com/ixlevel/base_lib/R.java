package com.ixlevel.base_lib;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int item_icon = 2130969225;
        public static int item_icon_padding = 2130969226;
        public static int item_is_check = 2130969227;
        public static int item_is_switch = 2130969228;
        public static int item_setting_type = 2130969229;
        public static int item_tip = 2130969230;
        public static int item_title = 2130969231;
        public static int item_type = 2130969232;
        public static int src = 2130969675;
        public static int title = 2130969853;
        public static int titleText = 2130969864;

        private attr() {
        }
    }

    public static final class color {
        public static int background_page = 2131099696;
        public static int clolor_tint = 2131099720;
        public static int color_bg_toast = 2131099723;
        public static int color_common_cancel = 2131099732;
        public static int color_common_comfirm = 2131099733;
        public static int color_text_title = 2131099767;
        public static int color_text_title_10 = 2131099768;
        public static int color_text_title_20 = 2131099769;
        public static int color_text_title_30 = 2131099770;
        public static int color_text_title_40 = 2131099771;
        public static int color_text_title_50 = 2131099772;
        public static int color_text_title_60 = 2131099773;
        public static int color_text_title_70 = 2131099774;
        public static int color_text_title_80 = 2131099775;
        public static int color_text_title_90 = 2131099776;
        public static int select_color_title = 2131100505;
        public static int tint = 2131100528;

        private color() {
        }
    }

    public static final class dimen {
        public static int item_common_button_height = 2131165348;
        public static int item_common_height = 2131165349;
        public static int item_common_line = 2131165350;
        public static int size_common_margin = 2131165990;
        public static int size_text_common = 2131165991;
        public static int size_text_size_0 = 2131165992;
        public static int size_text_size_1 = 2131165993;
        public static int size_text_size_2 = 2131165994;
        public static int size_text_size_3 = 2131165995;
        public static int size_text_size_4 = 2131165996;
        public static int size_tip = 2131165997;
        public static int size_title = 2131165998;
        public static int toolbar_height = 2131166006;

        private dimen() {
        }
    }

    public static final class id {
        public static int btn_retry = 2131361920;
        public static int end = 2131362043;
        public static int guideline_top = 2131362103;
        public static int iv_arrow_right = 2131362178;
        public static int iv_back = 2131362179;
        public static int iv_check = 2131362184;
        public static int iv_icon = 2131362196;
        public static int iv_load_error = 2131362199;
        public static int iv_settings = 2131362216;
        public static int iv_text_right = 2131362220;
        public static int ll_loading = 2131362283;
        public static int ll_swith = 2131362304;
        public static int lottie_loading = 2131362338;
        public static int rl_top_bar = 2131362517;
        public static int start = 2131362612;
        public static int sv_item = 2131362626;
        public static int tv_message = 2131362774;
        public static int tv_network_problem = 2131362779;
        public static int tv_second_title = 2131362794;
        public static int tv_tip = 2131362820;
        public static int tv_title = 2131362821;
        public static int type_normal = 2131362849;
        public static int type_switch = 2131362850;
        public static int view_bottom_spacer = 2131362862;
        public static int view_stub_content_contian = 2131362866;
        public static int view_stub_error_contian = 2131362867;
        public static int view_stub_loading_contian = 2131362868;
        public static int view_stub_title_contain = 2131362869;
        public static int view_switch = 2131362870;

        private id() {
        }
    }

    public static final class layout {
        public static int default_base_activity_root = 2131558533;
        public static int default_base_common_title_bar = 2131558534;
        public static int default_base_fragment_root = 2131558535;
        public static int default_view_loading = 2131558537;
        public static int default_view_net_error = 2131558538;
        public static int view_base_dialog_common = 2131558691;
        public static int view_base_net_error_common = 2131558692;
        public static int view_base_title_bar_common = 2131558693;
        public static int view_item_check = 2131558698;
        public static int view_item_setting = 2131558699;
        public static int view_item_switch = 2131558700;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_load_error = 2131755020;
        public static int ic_right = 2131755024;

        private mipmap() {
        }
    }

    public static final class raw {
        public static int loading = 2131951622;
        public static int mic_record = 2131951623;

        private raw() {
        }
    }

    public static final class string {
        public static int balance_display_h_m = 2132017226;
        public static int balance_display_m = 2132017227;
        public static int chinese_simple = 2132017282;
        public static int english = 2132017399;
        public static int error_404 = 2132017408;
        public static int french = 2132017461;
        public static int german = 2132017471;
        public static int italian = 2132017522;
        public static int japanese = 2132017525;
        public static int json_parse_error = 2132017526;
        public static int korean = 2132017529;
        public static int login_expired = 2132017540;
        public static int login_expired_and_relogin = 2132017541;
        public static int network_error = 2132017752;
        public static int network_problem = 2132017754;
        public static int open_billing_failed_tip = 2132017787;
        public static int request_success = 2132017869;
        public static int retry_load = 2132017881;
        public static int russian = 2132017882;
        public static int spanish = 2132017946;

        private string() {
        }
    }

    public static final class styleable {
        public static int[] CommonTitleBar = new int[]{2130969675, 2130969864};
        public static int CommonTitleBar_src = 0;
        public static int CommonTitleBar_titleText = 1;
        public static int[] ItemCheckView = new int[]{2130969227, 2130969232, 2130969853};
        public static int ItemCheckView_item_is_check = 0;
        public static int ItemCheckView_item_type = 1;
        public static int ItemCheckView_title = 2;
        public static int[] ItemSettingView = new int[]{2130969225, 2130969226, 2130969228, 2130969229, 2130969230, 2130969231};
        public static int ItemSettingView_item_icon = 0;
        public static int ItemSettingView_item_icon_padding = 1;
        public static int ItemSettingView_item_is_switch = 2;
        public static int ItemSettingView_item_setting_type = 3;
        public static int ItemSettingView_item_tip = 4;
        public static int ItemSettingView_item_title = 5;

        private styleable() {
        }
    }
}
