package com.ixlevel.aiglass;

/** Application-specific resources. */
public final class R {
  public static final class anim {
    public static int bottom_slide_in = 2130771984;

    public static int bottom_slide_out = 2130771985;

    public static int fade_in = 2130772002;

    public static int fade_out = 2130772003;

    public static int shake = 2130772024;

    public static int slide_in_left = 2130772025;

    public static int slide_out_right = 2130772026;
  }

  public static final class array {
    public static int countries = 2130903040;

    public static int exit_cmd = 2130903041;

    public static int genders = 2130903042;

    public static int primary_question_types = 2130903043;

    public static int problem_frequency_types = 2130903044;

    public static int secondary_type_glasses_function = 2130903045;

    public static int secondary_type_glasses_system = 2130903046;

    public static int translate_cmd = 2130903047;
  }

  public static final class attr {
    public static int cornerBottomLeftRadius = 2130968925;

    public static int cornerBottomRightRadius = 2130968926;

    public static int cornerSolidColor = 2130968938;

    public static int cornerTopLeftRadius = 2130968939;

    public static int cornerTopRightRadius = 2130968940;

    public static int hint = 2130969151;

    public static int hintColor = 2130969153;

    public static int icon = 2130969162;

    public static int src = 2130969675;

    public static int switchChecked = 2130969716;

    public static int switchText = 2130969720;

    public static int tabSelectedTextColor = 2130969746;

    public static int tabTextSize = 2130969750;

    public static int tabTitles = 2130969751;

    public static int tabUnselectedTextColor = 2130969753;

    public static int text = 2130969759;

    public static int textColor = 2130969803;

    public static int titleText = 2130969864;
  }

  public static final class color {
    public static int ai_icon_text = 2131099682;

    public static int ai_media_background = 2131099683;

    public static int ai_media_background_line = 2131099684;

    public static int background = 2131099687;

    public static int background2 = 2131099688;

    public static int background2_mask = 2131099689;

    public static int background_layout = 2131099692;

    public static int background_layout_red = 2131099693;

    public static int background_page = 2131099696;

    public static int black = 2131099697;

    public static int blue = 2131099698;

    public static int blue_40 = 2131099699;

    public static int button_background = 2131099706;

    public static int button_background_selected = 2131099707;

    public static int button_text = 2131099710;

    public static int clolor_tint = 2131099720;

    public static int color_about_me_new_tag = 2131099721;

    public static int color_black = 2131099724;

    public static int color_blue_connected = 2131099725;

    public static int color_blue_unconnect = 2131099726;

    public static int color_common_cancel = 2131099732;

    public static int color_common_comfirm = 2131099733;

    public static int color_dialog_common = 2131099742;

    public static int color_green = 2131099743;

    public static int color_main_yellow = 2131099749;

    public static int color_progress = 2131099750;

    public static int color_progress_second = 2131099751;

    public static int color_seek_history_progress = 2131099752;

    public static int color_seek_history_thumb = 2131099753;

    public static int color_seek_progress_thumb = 2131099754;

    public static int color_stroke_common_cancel = 2131099755;

    public static int color_tab_is_select = 2131099761;

    public static int color_tab_item = 2131099762;

    public static int color_tab_un_select = 2131099763;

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

    public static int color_top_up_dialog_bt_bg = 2131099778;

    public static int color_top_up_status_failed = 2131099779;

    public static int color_transparent = 2131099780;

    public static int gray = 2131099840;

    public static int gray_100 = 2131099841;

    public static int gray_2a = 2131099842;

    public static int gray_4d = 2131099843;

    public static int gray_52 = 2131099844;

    public static int gray_6e = 2131099845;

    public static int gray_8e = 2131099846;

    public static int gray_97 = 2131099847;

    public static int gray_light = 2131099848;

    public static int green = 2131099849;

    public static int item_bg_default = 2131099852;

    public static int item_bg_update_new = 2131099853;

    public static int item_bg_update_new_trans_30 = 2131099854;

    public static int light_seekbar = 2131099855;

    public static int nav_text_color = 2131100480;

    public static int select_color_text_title = 2131100502;

    public static int select_color_text_title_80 = 2131100503;

    public static int select_color_text_title_90 = 2131100504;

    public static int selector_blue_title90 = 2131100506;

    public static int selector_white_black = 2131100507;

    public static int switch_bg_0ff = 2131100508;

    public static int switch_bg_0n = 2131100509;

    public static int switch_thum_off = 2131100510;

    public static int switch_thum_on = 2131100511;

    public static int teal_200 = 2131100520;

    public static int teal_700 = 2131100521;

    public static int teleprompter_text = 2131100522;

    public static int text_black = 2131100523;

    public static int text_color = 2131100524;

    public static int text_gray = 2131100525;

    public static int text_red = 2131100526;

    public static int text_title_bar = 2131100527;

    public static int tint = 2131100528;

    public static int tint_60 = 2131100529;

    public static int white = 2131100542;

    public static int white10 = 2131100543;

    public static int white20 = 2131100544;

    public static int white30 = 2131100545;

    public static int white40 = 2131100546;

    public static int white50 = 2131100547;

    public static int white60 = 2131100548;

    public static int white70 = 2131100549;

    public static int white80 = 2131100550;

    public static int white90 = 2131100551;

    public static int yellow = 2131100552;
  }

  public static final class dimen {
    public static int content_padding = 2131165278;

    public static int dialog_height = 2131165328;

    public static int extra_vertical_padding = 2131165331;

    public static int home_app_logo_size = 2131165342;

    public static int home_item_bottom_padding = 2131165343;

    public static int home_item_function_margin = 2131165344;

    public static int home_item_function_padding = 2131165345;

    public static int home_item_function_text_size = 2131165346;

    public static int interpreter_item_text_size = 2131165347;

    public static int item_common_button_height = 2131165348;

    public static int item_common_height = 2131165349;

    public static int item_common_line = 2131165350;

    public static int language_picker_container_height = 2131165354;

    public static int language_picker_item_height = 2131165355;

    public static int layout_margin_horizontal = 2131165356;

    public static int layout_margin_vertical = 2131165357;

    public static int page_horizontal_padding = 2131165988;

    public static int page_vertical_padding = 2131165989;

    public static int size_common_margin = 2131165990;

    public static int size_text_common = 2131165991;

    public static int size_text_size_0 = 2131165992;

    public static int size_text_size_1 = 2131165993;

    public static int size_text_size_2 = 2131165994;

    public static int size_text_size_3 = 2131165995;

    public static int size_text_size_4 = 2131165996;

    public static int size_tip = 2131165997;

    public static int size_title = 2131165998;

    public static int teleprompter_balance_bt_padding = 2131166000;

    public static int teleprompter_balance_h_padding = 2131166001;

    public static int teleprompter_content_font_size = 2131166002;

    public static int teleprompter_content_line_height = 2131166003;

    public static int teleprompter_content_padding = 2131166004;

    public static int title_bar_ic_store_padding = 2131166005;

    public static int toolbar_height = 2131166006;

    public static int top_up_dialog_h_padding = 2131166015;
  }

  public static final class drawable {
    public static int ai_card = 2131230843;

    public static int battery_progress = 2131230846;

    public static int bg_bottom_nav = 2131230847;

    public static int bg_bottom_sheet = 2131230848;

    public static int bg_progress_bar_blue = 2131230849;

    public static int bg_received_message = 2131230850;

    public static int bg_sent_message = 2131230851;

    public static int bg_voice_cancel = 2131230852;

    public static int bg_voice_recording = 2131230853;

    public static int brightness_background = 2131230854;

    public static int cancel_button = 2131230866;

    public static int checkbox_checked = 2131230867;

    public static int checkbox_selector = 2131230868;

    public static int checkbox_unchecked = 2131230869;

    public static int circle_bg = 2131230870;

    public static int confirm_checked = 2131230890;

    public static int confirm_selector = 2131230891;

    public static int confirm_unchecked = 2131230892;

    public static int cursor_shape = 2131230893;

    public static int custom_radio = 2131230894;

    public static int custom_seekbar = 2131230895;

    public static int divider_recyclerview = 2131230901;

    public static int dynamic_picker_style = 2131230902;

    public static int edittext_background = 2131230903;

    public static int edittext_feedback_background = 2131230904;

    public static int ic_add = 2131230908;

    public static int ic_add_collapse = 2131230909;

    public static int ic_add_expand = 2131230910;

    public static int ic_add_file = 2131230911;

    public static int ic_ai_file = 2131230912;

    public static int ic_ai_hover = 2131230913;

    public static int ic_ai_icon = 2131230914;

    public static int ic_ai_normal = 2131230915;

    public static int ic_ai_select = 2131230916;

    public static int ic_bluetooth = 2131230918;

    public static int ic_brightness = 2131230919;

    public static int ic_bt1 = 2131230920;

    public static int ic_bt2 = 2131230921;

    public static int ic_bt3 = 2131230922;

    public static int ic_bt4 = 2131230923;

    public static int ic_call = 2131230924;

    public static int ic_camera = 2131230931;

    public static int ic_card_add = 2131230932;

    public static int ic_card_delete = 2131230933;

    public static int ic_circle_selected = 2131230934;

    public static int ic_circle_unselected = 2131230935;

    public static int ic_close = 2131230938;

    public static int ic_close_dialog = 2131230939;

    public static int ic_continue = 2131230940;

    public static int ic_conversation_translate = 2131230941;

    public static int ic_convert = 2131230942;

    public static int ic_copy = 2131230943;

    public static int ic_dash_board = 2131230944;

    public static int ic_delete = 2131230945;

    public static int ic_document_translate = 2131230946;

    public static int ic_down_arrow = 2131230947;

    public static int ic_export = 2131230948;

    public static int ic_feedback = 2131230949;

    public static int ic_file = 2131230950;

    public static int ic_gallery = 2131230951;

    public static int ic_generate = 2131230952;

    public static int ic_glass_connect_manager_glass = 2131230953;

    public static int ic_glass_off = 2131230954;

    public static int ic_glass_on = 2131230955;

    public static int ic_history = 2131230956;

    public static int ic_home_hover = 2131230957;

    public static int ic_home_normal = 2131230958;

    public static int ic_home_select = 2131230959;

    public static int ic_import = 2131230960;

    public static int ic_info = 2131230961;

    public static int ic_input_keyboard = 2131230962;

    public static int ic_input_voice = 2131230963;

    public static int ic_language = 2131230965;

    public static int ic_launcher_background = 2131230966;

    public static int ic_launcher_foreground = 2131230967;

    public static int ic_left = 2131230968;

    public static int ic_location = 2131230969;

    public static int ic_lock = 2131230970;

    public static int ic_logo = 2131230971;

    public static int ic_logout_tip = 2131230972;

    public static int ic_me_hover = 2131230976;

    public static int ic_me_normal = 2131230977;

    public static int ic_me_select = 2131230978;

    public static int ic_meeting_assistant = 2131230979;

    public static int ic_mic = 2131230980;

    public static int ic_mic_off = 2131230981;

    public static int ic_mic_on = 2131230982;

    public static int ic_mode = 2131230983;

    public static int ic_mode_do_not_disturb = 2131230984;

    public static int ic_move = 2131230985;

    public static int ic_new_guide = 2131230990;

    public static int ic_notification = 2131230991;

    public static int ic_plan = 2131230992;

    public static int ic_quicknote = 2131230993;

    public static int ic_realtime_translate = 2131230994;

    public static int ic_redo = 2131230995;

    public static int ic_remote_off = 2131230996;

    public static int ic_remote_on = 2131230997;

    public static int ic_reset_factory = 2131230998;

    public static int ic_right = 2131230999;

    public static int ic_scan_code = 2131231000;

    public static int ic_screen_off = 2131231001;

    public static int ic_search = 2131231002;

    public static int ic_security = 2131231004;

    public static int ic_send = 2131231005;

    public static int ic_settings = 2131231006;

    public static int ic_slient_mode = 2131231007;

    public static int ic_stop = 2131231009;

    public static int ic_stub = 2131231010;

    public static int ic_suspend = 2131231011;

    public static int ic_teleprompter_delete = 2131231012;

    public static int ic_teleprompter_display_settings = 2131231013;

    public static int ic_teleprompter_settings = 2131231014;

    public static int ic_text_size_thumb = 2131231015;

    public static int ic_theme = 2131231016;

    public static int ic_thumb_horizontal = 2131231017;

    public static int ic_thumb_vertical = 2131231018;

    public static int ic_tick = 2131231019;

    public static int ic_transcribe = 2131231020;

    public static int ic_translate = 2131231021;

    public static int ic_undo = 2131231022;

    public static int ic_voice = 2131231023;

    public static int ic_warning = 2131231024;

    public static int ic_weather_broken_clouds = 2131231025;

    public static int ic_weather_clear_sky = 2131231026;

    public static int ic_weather_few_clouds = 2131231027;

    public static int ic_weather_mist = 2131231028;

    public static int ic_weather_rain = 2131231029;

    public static int ic_weather_scattered_clouds = 2131231030;

    public static int ic_weather_shower_rain = 2131231031;

    public static int ic_weather_snow = 2131231032;

    public static int ic_weather_sunny = 2131231033;

    public static int ic_weather_thunderstorm = 2131231034;

    public static int icon_ai_stop = 2131231035;

    public static int icon_arrow_down = 2131231036;

    public static int icon_bg_permission_setting = 2131231038;

    public static int icon_ble_connect_pen = 2131231039;

    public static int icon_charging = 2131231041;

    public static int icon_create = 2131231042;

    public static int icon_frag_ai_keyborad = 2131231045;

    public static int icon_header = 2131231046;

    public static int icon_keyword = 2131231050;

    public static int icon_login_phone = 2131231052;

    public static int icon_meeting_living_record = 2131231053;

    public static int icon_meeting_upload_record = 2131231054;

    public static int icon_pause = 2131231065;

    public static int icon_play = 2131231066;

    public static int icon_protal_select = 2131231069;

    public static int icon_protal_unselect = 2131231070;

    public static int icon_report = 2131231071;

    public static int icon_scan_code = 2131231073;

    public static int icon_smart_reminder_setting_warn = 2131231075;

    public static int icon_stop = 2131231076;

    public static int icon_translate_document = 2131231077;

    public static int icon_white_down = 2131231078;

    public static int launch_screen_background = 2131231079;

    public static int login_button = 2131231080;

    public static int long_text_scroll_thumb = 2131231081;

    public static int long_text_scroll_track = 2131231082;

    public static int password_close = 2131231156;

    public static int password_open = 2131231157;

    public static int reset_button = 2131231162;

    public static int rounded_button = 2131231163;

    public static int rounded_button_selected = 2131231164;

    public static int rounded_layout = 2131231165;

    public static int seekbar_history_progress = 2131231168;

    public static int select_item_check = 2131231170;

    public static int select_protal = 2131231173;

    public static int select_smart_remind_setting_corner_10 = 2131231174;

    public static int selection_background = 2131231175;

    public static int selector_update_btn_bg = 2131231176;

    public static int setting_checked_selector = 2131231177;

    public static int shape_about_me_new_tag = 2131231178;

    public static int shape_black_corner_10 = 2131231179;

    public static int shape_button_primary = 2131231180;

    public static int shape_button_secondary = 2131231181;

    public static int shape_common_button_corner = 2131231182;

    public static int shape_common_item_bottom_corner_10 = 2131231183;

    public static int shape_common_item_bottom_left_corner_10 = 2131231184;

    public static int shape_common_item_bottom_right_corner_10 = 2131231185;

    public static int shape_common_item_top_corner_10 = 2131231186;

    public static int shape_common_item_top_left_corner_10 = 2131231187;

    public static int shape_common_item_top_right_corner_10 = 2131231188;

    public static int shape_dialog_common_bg = 2131231189;

    public static int shape_dot_ble_connect_corner = 2131231190;

    public static int shape_dot_ble_unconnect_corner = 2131231191;

    public static int shape_edit_bottom = 2131231192;

    public static int shape_item_blue_corner_10 = 2131231193;

    public static int shape_item_common_cancel_corner = 2131231196;

    public static int shape_item_common_confrim_corner = 2131231197;

    public static int shape_item_common_corner = 2131231198;

    public static int shape_item_common_corner_10 = 2131231199;

    public static int shape_item_common_corner_5 = 2131231200;

    public static int shape_item_common_gray_corner_10 = 2131231201;

    public static int shape_item_gray2a_corner_10 = 2131231203;

    public static int shape_item_tint_corner = 2131231207;

    public static int shape_item_tint_corner_10 = 2131231208;

    public static int shape_item_tint_corner_50dp = 2131231209;

    public static int shape_onekey_prival = 2131231211;

    public static int shape_onekey_prival_night = 2131231212;

    public static int shape_seekbar_history_thumb = 2131231215;

    public static int shape_tab_item = 2131231218;

    public static int splash_screen_drawable = 2131231223;

    public static int submit_button = 2131231224;

    public static int switch_thumb = 2131231225;

    public static int switch_track_off = 2131231226;

    public static int switch_track_on = 2131231227;

    public static int switch_track_selector = 2131231228;

    public static int tab_bg_normal = 2131231229;

    public static int tab_bg_selected = 2131231230;

    public static int tab_bg_selector = 2131231231;

    public static int teleprompter_delete_selected = 2131231232;

    public static int text_underline = 2131231234;

    public static int text_underline_yellow = 2131231235;

    public static int toast_style = 2131231236;

    public static int voice_input_bg = 2131231249;
  }

  public static final class font {
    public static int my_custom_font = 2131296256;

    public static int shs_cn_regular = 2131296257;
  }

  public static final class id {
    public static int aiFragment = 2131361872;

    public static int balance_detail = 2131361893;

    public static int bav_contian = 2131361896;

    public static int bottomButtonLayout = 2131361902;

    public static int bottom_place_holder = 2131361904;

    public static int bt_start = 2131361909;

    public static int btnBack = 2131361910;

    public static int btnCancel = 2131361911;

    public static int btnConfirm = 2131361912;

    public static int btnImport = 2131361913;

    public static int btnNew = 2131361914;

    public static int btnSearch = 2131361915;

    public static int btnUpdate = 2131361916;

    public static int btn_confirm = 2131361917;

    public static int btn_filter = 2131361918;

    public static int btn_later = 2131361919;

    public static int btn_update = 2131361921;

    public static int cancel = 2131361926;

    public static int card_left = 2131361928;

    public static int card_right = 2131361929;

    public static int clHistoryItemContainer = 2131361946;

    public static int cl_bottom = 2131361947;

    public static int cl_bottom_contain = 2131361948;

    public static int cl_connect = 2131361949;

    public static int cl_connect_fail = 2131361950;

    public static int cl_connecting = 2131361951;

    public static int cl_contian = 2131361952;

    public static int cl_distance_contain = 2131361953;

    public static int cl_fileItem_container = 2131361954;

    public static int cl_scaning = 2131361955;

    public static int cl_title_contain = 2131361956;

    public static int cl_tool_bar = 2131361957;

    public static int container = 2131361971;

    public static int coorl_contain = 2131361977;

    public static int cv_type_line = 2131361985;

    public static int cv_type_page = 2131361986;

    public static int cv_type_speed1 = 2131361987;

    public static int cv_type_speed2 = 2131361988;

    public static int cv_type_speed3 = 2131361989;

    public static int cv_type_speed4 = 2131361990;

    public static int devicesTip = 2131362005;

    public static int ed_current_password = 2131362030;

    public static int ed_intput_content = 2131362031;

    public static int ed_password = 2131362032;

    public static int ed_password_comfirm = 2131362033;

    public static int ed_password_confirm = 2131362034;

    public static int ed_phone_or_email = 2131362035;

    public static int ed_vertify = 2131362036;

    public static int etMessage = 2131362047;

    public static int etName = 2131362048;

    public static int et_content = 2131362049;

    public static int et_desc = 2131362050;

    public static int et_input = 2131362051;

    public static int et_search = 2131362052;

    public static int et_title = 2131362053;

    public static int fiv = 2131362070;

    public static int fl_contain = 2131362072;

    public static int fl_container = 2131362073;

    public static int fl_content = 2131362074;

    public static int fl_control_contain = 2131362075;

    public static int fl_find_device = 2131362076;

    public static int fl_image = 2131362077;

    public static int fl_search = 2131362078;

    public static int gl_line = 2131362089;

    public static int group_picker = 2131362096;

    public static int guideline_bottom = 2131362099;

    public static int guideline_center = 2131362100;

    public static int guideline_left = 2131362101;

    public static int guideline_right = 2131362102;

    public static int guideline_top = 2131362103;

    public static int guideline_vertical_50 = 2131362104;

    public static int homeFragment = 2131362113;

    public static int hww_contian = 2131362116;

    public static int icGallery = 2131362117;

    public static int ic_lock = 2131362118;

    public static int inputSwitcher = 2131362130;

    public static int item_about = 2131362136;

    public static int item_backgroud_permission = 2131362137;

    public static int item_beginner_guidance = 2131362138;

    public static int item_contian = 2131362139;

    public static int item_device_info = 2131362140;

    public static int item_device_pen_info = 2131362141;

    public static int item_feed_back = 2131362142;

    public static int item_glass_mic = 2131362143;

    public static int item_glass_mode = 2131362144;

    public static int item_language = 2131362145;

    public static int item_loop = 2131362146;

    public static int item_off_time = 2131362147;

    public static int item_plan = 2131362148;

    public static int item_reset_data = 2131362149;

    public static int item_safe_account = 2131362150;

    public static int item_safe_privacy = 2131362151;

    public static int item_smart_notify = 2131362152;

    public static int item_store = 2131362153;

    public static int item_theme = 2131362154;

    public static int item_use_mic = 2131362156;

    public static int ivAdd = 2131362157;

    public static int ivAiHistory = 2131362158;

    public static int ivCall = 2131362159;

    public static int ivCamera = 2131362160;

    public static int ivChecked = 2131362161;

    public static int ivDelete = 2131362162;

    public static int ivFile = 2131362163;

    public static int ivFlashlight = 2131362164;

    public static int ivIcon = 2131362165;

    public static int ivImage = 2131362166;

    public static int ivInput = 2131362167;

    public static int ivMessage = 2131362168;

    public static int ivRight = 2131362169;

    public static int ivSelectionDot = 2131362170;

    public static int ivSend = 2131362171;

    public static int ivStatus = 2131362172;

    public static int iv_add = 2131362173;

    public static int iv_add_or_send = 2131362174;

    public static int iv_ai_setting = 2131362175;

    public static int iv_app_icon = 2131362176;

    public static int iv_arrow = 2131362177;

    public static int iv_back = 2131362179;

    public static int iv_blue_mark = 2131362180;

    public static int iv_card_image = 2131362181;

    public static int iv_charge = 2131362182;

    public static int iv_charge_status = 2131362183;

    public static int iv_check = 2131362184;

    public static int iv_close = 2131362185;

    public static int iv_connect_state = 2131362186;

    public static int iv_content = 2131362187;

    public static int iv_convert = 2131362188;

    public static int iv_count_icon = 2131362189;

    public static int iv_del = 2131362190;

    public static int iv_delete = 2131362191;

    public static int iv_duration_icon = 2131362192;

    public static int iv_glass = 2131362193;

    public static int iv_glass_state = 2131362194;

    public static int iv_head_image = 2131362195;

    public static int iv_icon = 2131362196;

    public static int iv_image = 2131362197;

    public static int iv_input_type = 2131362198;

    public static int iv_location = 2131362200;

    public static int iv_logo = 2131362201;

    public static int iv_mic = 2131362202;

    public static int iv_mode = 2131362203;

    public static int iv_password_visiable = 2131362204;

    public static int iv_patrol = 2131362205;

    public static int iv_pause_or_resume = 2131362206;

    public static int iv_play = 2131362207;

    public static int iv_redo = 2131362208;

    public static int iv_right = 2131362209;

    public static int iv_right_icon = 2131362210;

    public static int iv_scan_code = 2131362211;

    public static int iv_search_and_back = 2131362212;

    public static int iv_select_phone = 2131362213;

    public static int iv_selection_dot = 2131362214;

    public static int iv_set = 2131362215;

    public static int iv_settings = 2131362216;

    public static int iv_stop = 2131362217;

    public static int iv_swap = 2131362218;

    public static int iv_take_phone = 2131362219;

    public static int iv_toast_icon = 2131362221;

    public static int iv_top_bar_back = 2131362222;

    public static int iv_top_bar_settings = 2131362223;

    public static int iv_translate_state = 2131362224;

    public static int iv_undo = 2131362225;

    public static int iv_uniform = 2131362226;

    public static int iv_user_image = 2131362227;

    public static int iv_vertify_login = 2131362228;

    public static int iv_weather = 2131362229;

    public static int languagePickView = 2131362233;

    public static int language_picker = 2131362234;

    public static int language_picker_view = 2131362235;

    public static int layout_root = 2131362237;

    public static int line_blue = 2131362245;

    public static int llCamera = 2131362249;

    public static int llFile = 2131362250;

    public static int llGallery = 2131362251;

    public static int llImageAdd = 2131362252;

    public static int llInput = 2131362253;

    public static int llMessageLayout = 2131362254;

    public static int llTextInput = 2131362255;

    public static int llVoiceInput = 2131362256;

    public static int ll_ai = 2131362257;

    public static int ll_battery = 2131362258;

    public static int ll_ble_pen_battery = 2131362259;

    public static int ll_bluetooth_battery = 2131362260;

    public static int ll_bluetooth_connect = 2131362261;

    public static int ll_bottom_bar = 2131362262;

    public static int ll_bottom_contain = 2131362263;

    public static int ll_bottom_dialog = 2131362264;

    public static int ll_bottom_sheet = 2131362265;

    public static int ll_bright_and_display_mode = 2131362266;

    public static int ll_buttons = 2131362267;

    public static int ll_change_language = 2131362268;

    public static int ll_connect_state = 2131362269;

    public static int ll_content = 2131362270;

    public static int ll_contian = 2131362271;

    public static int ll_delete_bar = 2131362272;

    public static int ll_device_info = 2131362273;

    public static int ll_document_translate = 2131362274;

    public static int ll_experience = 2131362275;

    public static int ll_export = 2131362276;

    public static int ll_file_bar = 2131362277;

    public static int ll_history_contain = 2131362278;

    public static int ll_home = 2131362279;

    public static int ll_import = 2131362280;

    public static int ll_language_setting = 2131362281;

    public static int ll_living_record = 2131362282;

    public static int ll_message_info = 2131362284;

    public static int ll_mine = 2131362285;

    public static int ll_mode_caring = 2131362286;

    public static int ll_mode_cycling = 2131362287;

    public static int ll_mode_walking = 2131362288;

    public static int ll_not_disturb = 2131362289;

    public static int ll_overlay_style = 2131362290;

    public static int ll_pause_or_resume = 2131362291;

    public static int ll_protal = 2131362292;

    public static int ll_realtime_translate = 2131362293;

    public static int ll_reset_info = 2131362294;

    public static int ll_root = 2131362295;

    public static int ll_select_contian = 2131362296;

    public static int ll_select_picture = 2131362297;

    public static int ll_server = 2131362298;

    public static int ll_server_contain = 2131362299;

    public static int ll_single_style = 2131362300;

    public static int ll_sort = 2131362301;

    public static int ll_src_target = 2131362302;

    public static int ll_stop = 2131362303;

    public static int ll_tab_contain = 2131362305;

    public static int ll_tabs = 2131362306;

    public static int ll_taday_contian = 2131362307;

    public static int ll_text_setting = 2131362308;

    public static int ll_text_size_container = 2131362309;

    public static int ll_title_bar = 2131362310;

    public static int ll_top_bar = 2131362311;

    public static int ll_translate_setting = 2131362312;

    public static int ll_translate_state = 2131362313;

    public static int ll_turn_mode = 2131362314;

    public static int ll_uniform_scroll = 2131362315;

    public static int ll_upload_record = 2131362316;

    public static int ll_user = 2131362317;

    public static int ll_user_contain = 2131362318;

    public static int ll_user_info = 2131362319;

    public static int ll_voice_control = 2131362320;

    public static int ll_voice_scroll = 2131362321;

    public static int ll_way_1 = 2131362322;

    public static int ll_way_2 = 2131362323;

    public static int ll_way_3 = 2131362324;

    public static int ll_week_contain = 2131362325;

    public static int lottie_bluetooth_connectting = 2131362335;

    public static int lottie_bluetooth_scan_animation = 2131362336;

    public static int lottie_loading = 2131362338;

    public static int lottie_mic = 2131362339;

    public static int lottie_servier_loading = 2131362340;

    public static int lvDevices = 2131362342;

    public static int maskLayer = 2131362348;

    public static int mask_view = 2131362349;

    public static int meFragment = 2131362374;

    public static int mediaButtons = 2131362375;

    public static int meeting_root = 2131362376;

    public static int menuPlugin = 2131362377;

    public static int messageContainer = 2131362379;

    public static int mp_apps = 2131362389;

    public static int navi_map = 2131362416;

    public static int navi_view = 2131362417;

    public static int nested_scroll_view = 2131362425;

    public static int pb_ble_pen_battery = 2131362470;

    public static int pb_blue_battery = 2131362471;

    public static int pb_bluetooth_battery = 2131362472;

    public static int pdf_view = 2131362473;

    public static int picker_container = 2131362478;

    public static int pickers_row = 2131362479;

    public static int playButton = 2131362482;

    public static int previewView = 2131362489;

    public static int progress_bar = 2131362490;

    public static int rightContainer = 2131362503;

    public static int rl_ai_bar = 2131362507;

    public static int rl_ble_status_contain = 2131362508;

    public static int rl_contian = 2131362509;

    public static int rl_delete_file_bar = 2131362510;

    public static int rl_delete_history_bar = 2131362511;

    public static int rl_icon = 2131362512;

    public static int rl_jump_bar = 2131362513;

    public static int rl_select_bar = 2131362514;

    public static int rl_sort_bar = 2131362515;

    public static int rl_title_bar = 2131362516;

    public static int rl_top_bar = 2131362517;

    public static int rl_total_file_bar = 2131362518;

    public static int rl_total_history_bar = 2131362519;

    public static int root = 2131362520;

    public static int root_layout = 2131362521;

    public static int rvCardView = 2131362525;

    public static int rvFiles = 2131362526;

    public static int rvMessages = 2131362527;

    public static int rv_contain = 2131362528;

    public static int rv_content = 2131362529;

    public static int rv_contian = 2131362530;

    public static int rv_devices = 2131362531;

    public static int rv_feedback_images = 2131362532;

    public static int rv_find_device = 2131362533;

    public static int rv_frequencies = 2131362534;

    public static int rv_func_item_contain = 2131362535;

    public static int rv_function_contian = 2131362536;

    public static int rv_image_item = 2131362537;

    public static int rv_in_week = 2131362538;

    public static int rv_notifications = 2131362539;

    public static int rv_primary_types = 2131362540;

    public static int rv_right = 2131362541;

    public static int rv_secondary_types = 2131362542;

    public static int rv_speed_time = 2131362543;

    public static int rv_sroll_mode = 2131362544;

    public static int rv_today = 2131362545;

    public static int rv_translate_history = 2131362546;

    public static int rv_translate_results = 2131362547;

    public static int rv_upgrade_logs = 2131362548;

    public static int sb_speed = 2131362552;

    public static int sb_text = 2131362553;

    public static int sb_text_size = 2131362554;

    public static int scrollView = 2131362560;

    public static int scroll_content = 2131362561;

    public static int search_root = 2131362571;

    public static int seek_bar = 2131362574;

    public static int seek_distance = 2131362575;

    public static int selection_overlay = 2131362578;

    public static int setting_item = 2131362580;

    public static int sev_item = 2131362581;

    public static int start_meeting_group = 2131362616;

    public static int sv_contain = 2131362624;

    public static int sv_content = 2131362625;

    public static int switch_button = 2131362627;

    public static int switch_enabled = 2131362628;

    public static int switch_group = 2131362629;

    public static int switch_mute = 2131362630;

    public static int switch_translate = 2131362631;

    public static int tabLayout = 2131362632;

    public static int tabTextView = 2131362634;

    public static int tab_layout = 2131362635;

    public static int teleprompter_settings = 2131362651;

    public static int textView = 2131362659;

    public static int title_bar = 2131362673;

    public static int topBarWidget = 2131362677;

    public static int translate_content_group = 2131362687;

    public static int tvCancel = 2131362689;

    public static int tvConfirm = 2131362690;

    public static int tvContent = 2131362691;

    public static int tvConversationTitle = 2131362692;

    public static int tvDeviceId = 2131362693;

    public static int tvDeviceName = 2131362694;

    public static int tvFileName = 2131362695;

    public static int tvHistoryItem = 2131362696;

    public static int tvLater = 2131362697;

    public static int tvMessage = 2131362698;

    public static int tvProgress = 2131362699;

    public static int tvStatus = 2131362700;

    public static int tvTime = 2131362701;

    public static int tvTimeSent = 2131362702;

    public static int tvTitle = 2131362703;

    public static int tvToastMessage = 2131362704;

    public static int tvVoiceChoose = 2131362705;

    public static int tvVoiceInput = 2131362706;

    public static int tvVoiceInputTip = 2131362707;

    public static int tv_address = 2131362709;

    public static int tv_album = 2131362710;

    public static int tv_all_select = 2131362711;

    public static int tv_app_name = 2131362712;

    public static int tv_app_version_new_tag = 2131362713;

    public static int tv_balance = 2131362714;

    public static int tv_batery_level = 2131362715;

    public static int tv_ble_pen_battery = 2131362716;

    public static int tv_bluetooth_battery = 2131362717;

    public static int tv_bluetooth_name = 2131362718;

    public static int tv_bluetooth_status = 2131362719;

    public static int tv_cancel = 2131362720;

    public static int tv_check = 2131362721;

    public static int tv_clear = 2131362722;

    public static int tv_comfirm = 2131362723;

    public static int tv_commit = 2131362724;

    public static int tv_confirm = 2131362725;

    public static int tv_connect = 2131362726;

    public static int tv_connect_state_tip = 2131362727;

    public static int tv_content = 2131362728;

    public static int tv_content_sort = 2131362729;

    public static int tv_content_target = 2131362730;

    public static int tv_count_value = 2131362731;

    public static int tv_current = 2131362732;

    public static int tv_current_location = 2131362733;

    public static int tv_current_right = 2131362734;

    public static int tv_current_time = 2131362735;

    public static int tv_date = 2131362736;

    public static int tv_delete = 2131362737;

    public static int tv_delete_files = 2131362738;

    public static int tv_delete_histories = 2131362739;

    public static int tv_description = 2131362740;

    public static int tv_detail_pkg = 2131362741;

    public static int tv_detail_text = 2131362742;

    public static int tv_detail_title = 2131362743;

    public static int tv_device = 2131362744;

    public static int tv_device_name = 2131362745;

    public static int tv_distance = 2131362746;

    public static int tv_distance_content = 2131362747;

    public static int tv_down_time = 2131362748;

    public static int tv_duration = 2131362749;

    public static int tv_duration_value = 2131362750;

    public static int tv_end_location = 2131362751;

    public static int tv_end_navigation = 2131362752;

    public static int tv_end_time = 2131362753;

    public static int tv_export = 2131362754;

    public static int tv_file_name = 2131362755;

    public static int tv_force_update_tip = 2131362756;

    public static int tv_forget_password = 2131362757;

    public static int tv_frequency = 2131362758;

    public static int tv_funcation = 2131362759;

    public static int tv_function = 2131362760;

    public static int tv_glass_state = 2131362761;

    public static int tv_glass_version_new_tag = 2131362762;

    public static int tv_history = 2131362763;

    public static int tv_history_count = 2131362764;

    public static int tv_import = 2131362765;

    public static int tv_input_record = 2131362766;

    public static int tv_jump_app = 2131362767;

    public static int tv_label_balance = 2131362768;

    public static int tv_label_month = 2131362769;

    public static int tv_label_total = 2131362770;

    public static int tv_lang_name = 2131362771;

    public static int tv_login = 2131362772;

    public static int tv_meeting_content = 2131362773;

    public static int tv_message = 2131362774;

    public static int tv_message_count = 2131362775;

    public static int tv_mic = 2131362776;

    public static int tv_name = 2131362777;

    public static int tv_navigation = 2131362778;

    public static int tv_outline = 2131362780;

    public static int tv_pause_or_resume = 2131362782;

    public static int tv_play_time = 2131362783;

    public static int tv_problem_frequency = 2131362784;

    public static int tv_protal = 2131362785;

    public static int tv_question_type = 2131362786;

    public static int tv_realtime_history = 2131362787;

    public static int tv_reconnect = 2131362788;

    public static int tv_reconnect_des = 2131362789;

    public static int tv_reconnect_icon = 2131362790;

    public static int tv_record = 2131362791;

    public static int tv_save_file = 2131362793;

    public static int tv_select = 2131362795;

    public static int tv_select_all = 2131362796;

    public static int tv_select_done = 2131362797;

    public static int tv_select_from_album = 2131362798;

    public static int tv_sender = 2131362799;

    public static int tv_server_message = 2131362800;

    public static int tv_server_tip = 2131362801;

    public static int tv_skip = 2131362802;

    public static int tv_sort = 2131362803;

    public static int tv_source = 2131362804;

    public static int tv_source_language = 2131362805;

    public static int tv_source_language_setting = 2131362806;

    public static int tv_speed_level = 2131362807;

    public static int tv_src = 2131362808;

    public static int tv_start = 2131362809;

    public static int tv_stop = 2131362810;

    public static int tv_summary = 2131362811;

    public static int tv_take_photo = 2131362812;

    public static int tv_target = 2131362813;

    public static int tv_target_language = 2131362814;

    public static int tv_target_language_setting = 2131362815;

    public static int tv_text = 2131362816;

    public static int tv_text_size = 2131362817;

    public static int tv_text_size_value = 2131362818;

    public static int tv_time = 2131362819;

    public static int tv_tip = 2131362820;

    public static int tv_title = 2131362821;

    public static int tv_to_password_login = 2131362822;

    public static int tv_to_register = 2131362823;

    public static int tv_to_vertify_login = 2131362824;

    public static int tv_top_bar_title = 2131362825;

    public static int tv_total_duration = 2131362826;

    public static int tv_total_files = 2131362827;

    public static int tv_translate_state = 2131362828;

    public static int tv_unbind_ble = 2131362829;

    public static int tv_uniform = 2131362830;

    public static int tv_update_content = 2131362831;

    public static int tv_upload_record = 2131362832;

    public static int tv_usage_month = 2131362833;

    public static int tv_usage_total = 2131362834;

    public static int tv_user_message = 2131362835;

    public static int tv_user_name = 2131362836;

    public static int tv_verfiy_down_time = 2131362837;

    public static int tv_version = 2131362838;

    public static int tv_way1_distance = 2131362839;

    public static int tv_way1_time = 2131362840;

    public static int tv_way1_traffic = 2131362841;

    public static int tv_way2_distance = 2131362842;

    public static int tv_way2_time = 2131362843;

    public static int tv_way2_traffic = 2131362844;

    public static int tv_way3_distance = 2131362845;

    public static int tv_way3_time = 2131362846;

    public static int tv_way3_traffic = 2131362847;

    public static int tv_weather_vaule = 2131362848;

    public static int viewPager = 2131362861;

    public static int view_dim_overlay = 2131362863;

    public static int view_selection_bg = 2131362865;

    public static int viewfinderView = 2131362877;

    public static int vp_contain = 2131362880;

    public static int vp_height_progress = 2131362881;

    public static int vs_type_contian = 2131362882;

    public static int web_common = 2131362884;
  }

  public static final class layout {
    public static int activity_about_me = 2131558445;

    public static int activity_account_security = 2131558446;

    public static int activity_background_permission_setting = 2131558447;

    public static int activity_ble_pen_info = 2131558448;

    public static int activity_bluetooth_connect = 2131558449;

    public static int activity_experience_plan = 2131558450;

    public static int activity_feed_back = 2131558451;

    public static int activity_glass_device_info = 2131558452;

    public static int activity_glass_ota_update = 2131558453;

    public static int activity_jvsai = 2131558454;

    public static int activity_layout_ai_history = 2131558455;

    public static int activity_layout_ai_setting = 2131558456;

    public static int activity_layout_ble_pen_ota = 2131558457;

    public static int activity_layout_change_password = 2131558458;

    public static int activity_layout_forget_password = 2131558459;

    public static int activity_layout_glass_connect = 2131558460;

    public static int activity_layout_home = 2131558461;

    public static int activity_layout_id_vertify = 2131558462;

    public static int activity_layout_login = 2131558463;

    public static int activity_layout_meeting_assistant = 2131558464;

    public static int activity_layout_meeting_assistant_back = 2131558465;

    public static int activity_layout_meeting_assistant_history = 2131558466;

    public static int activity_layout_meeting_assistant_history_item = 2131558467;

    public static int activity_layout_meeting_assistant_menu = 2131558468;

    public static int activity_layout_meeting_assistant_upload_record = 2131558469;

    public static int activity_layout_navigation_detail = 2131558470;

    public static int activity_layout_navigation_main = 2131558471;

    public static int activity_layout_newcomer_guide = 2131558472;

    public static int activity_layout_password_login = 2131558473;

    public static int activity_layout_prompter_main = 2131558474;

    public static int activity_layout_prompter_setting = 2131558475;

    public static int activity_layout_register = 2131558476;

    public static int activity_layout_reset_password = 2131558477;

    public static int activity_layout_setting = 2131558478;

    public static int activity_layout_splash = 2131558479;

    public static int activity_layout_tanslate_content = 2131558480;

    public static int activity_layout_translate_history = 2131558481;

    public static int activity_layout_translate_history_detail = 2131558482;

    public static int activity_logout_new_tip = 2131558483;

    public static int activity_notification = 2131558484;

    public static int activity_notification_detail = 2131558485;

    public static int activity_notification_message = 2131558486;

    public static int activity_one_key_login = 2131558487;

    public static int activity_person_info = 2131558488;

    public static int activity_personal = 2131558489;

    public static int activity_qr_code_scan = 2131558490;

    public static int activity_setting_auto_screen_off = 2131558491;

    public static int activity_setting_command = 2131558492;

    public static int activity_setting_language = 2131558493;

    public static int activity_setting_mode = 2131558494;

    public static int activity_setting_reset = 2131558495;

    public static int activity_setting_theme = 2131558496;

    public static int activity_smart_reminder_setting = 2131558497;

    public static int activity_teleprompter = 2131558498;

    public static int activity_teleprompter_main = 2131558499;

    public static int activity_teleprompter_new_file = 2131558500;

    public static int activity_teleprompter_setting = 2131558501;

    public static int activity_translate = 2131558502;

    public static int activity_translate_file_new = 2131558503;

    public static int activity_translate_history = 2131558504;

    public static int activity_translate_history_item = 2131558505;

    public static int activity_translate_realtime = 2131558506;

    public static int activity_upgrade_log = 2131558507;

    public static int activity_upgrade_log_detail = 2131558508;

    public static int activity_web_common = 2131558509;

    public static int activy_notify_message = 2131558510;

    public static int adapter_ai_history = 2131558511;

    public static int adapter_ai_setting = 2131558512;

    public static int adapter_frag_ai_funcation_item = 2131558513;

    public static int adapter_frag_ai_image_item = 2131558514;

    public static int adapter_frag_ai_message_item = 2131558515;

    public static int adapter_frag_home_funcation = 2131558516;

    public static int adapter_meeting_living_record = 2131558517;

    public static int adapter_meeting_living_record_history = 2131558518;

    public static int adapter_navigation_map_item = 2131558519;

    public static int adapter_prmpter_speed_setting = 2131558520;

    public static int adapter_prompter_main_frag = 2131558521;

    public static int adapter_prompter_setting = 2131558522;

    public static int adapter_si_select_language = 2131558523;

    public static int adapter_translate_content = 2131558524;

    public static int adapter_translate_item_history = 2131558525;

    public static int base_common_layout = 2131558526;

    public static int custom_toast_common = 2131558531;

    public static int dialog_adapter_item_command_log = 2131558554;

    public static int dialog_adapter_item_glass_device_find_list = 2131558555;

    public static int dialog_app_update = 2131558556;

    public static int dialog_blue_pen_linker = 2131558557;

    public static int dialog_bottom_update = 2131558558;

    public static int dialog_common = 2131558559;

    public static int dialog_device_select = 2131558560;

    public static int dialog_dynamic_picker = 2131558561;

    public static int dialog_edit = 2131558562;

    public static int dialog_frequency_select = 2131558563;

    public static int dialog_glass_device_find = 2131558564;

    public static int dialog_input_common = 2131558565;

    public static int dialog_inquire = 2131558566;

    public static int dialog_language_picker = 2131558567;

    public static int dialog_layout_navigation_first_tip = 2131558568;

    public static int dialog_layout_navigation_mian = 2131558569;

    public static int dialog_link_state = 2131558570;

    public static int dialog_loading = 2131558571;

    public static int dialog_long_text = 2131558572;

    public static int dialog_navigation_bottom_search_pv = 2131558573;

    public static int dialog_photo_select = 2131558574;

    public static int dialog_privacy_protect = 2131558575;

    public static int dialog_prompter_down_time = 2131558576;

    public static int dialog_question_type = 2131558577;

    public static int dialog_select_image = 2131558578;

    public static int dialog_select_image_source = 2131558579;

    public static int dialog_select_picture_pop = 2131558580;

    public static int dialog_si_select_language = 2131558581;

    public static int dialog_user_experience = 2131558582;

    public static int fragment_layout_ai = 2131558583;

    public static int fragment_layout_home = 2131558584;

    public static int fragment_layout_mine = 2131558585;

    public static int fragment_layout_prompter_content = 2131558586;

    public static int fragment_layout_prompter_summary = 2131558587;

    public static int fragment_live_recording = 2131558588;

    public static int fragment_meeting_assistant_history_item_content = 2131558589;

    public static int fragment_meeting_assistant_history_item_outline = 2131558590;

    public static int fragment_meeting_assistant_history_item_summary = 2131558591;

    public static int fragment_teleprompter = 2131558592;

    public static int fragment_upload_recording = 2131558593;

    public static int guidelines_padding = 2131558594;

    public static int item_ai_card = 2131558597;

    public static int item_ai_card_add = 2131558598;

    public static int item_ai_message = 2131558599;

    public static int item_app = 2131558600;

    public static int item_conversation_preview = 2131558601;

    public static int item_device = 2131558602;

    public static int item_device_feedback = 2131558603;

    public static int item_feedback_image = 2131558604;

    public static int item_file = 2131558605;

    public static int item_filter_image = 2131558606;

    public static int item_frequency_feedback = 2131558607;

    public static int item_function = 2131558608;

    public static int item_glass_device = 2131558609;

    public static int item_language_picker = 2131558610;

    public static int item_meeting_assistant = 2131558611;

    public static int item_menu = 2131558612;

    public static int item_message = 2131558613;

    public static int item_notification = 2131558614;

    public static int item_prompter_main_tab = 2131558615;

    public static int item_prompter_setting_downtime_tab = 2131558616;

    public static int item_question_type = 2131558617;

    public static int item_setting = 2131558618;

    public static int item_translation_history = 2131558619;

    public static int item_translation_result = 2131558620;

    public static int item_upgrade_log = 2131558621;

    public static int layout_balance_detail = 2131558622;

    public static int layout_balance_detail_binding = 2131558623;

    public static int layout_language_bidi_picker = 2131558624;

    public static int layout_language_single_picker = 2131558625;

    public static int pager_tab_view = 2131558683;

    public static int search_plugin = 2131558684;

    public static int test_item_floating = 2131558689;

    public static int view_brightness_adjust = 2131558694;

    public static int view_check_item = 2131558695;

    public static int view_custom_search_layout = 2131558696;

    public static int view_home_weather_weight = 2131558697;

    public static int view_onekey_login_logo = 2131558701;

    public static int view_onekey_login_to_vertify = 2131558702;

    public static int view_pasre_line = 2131558703;

    public static int widget_text_switch = 2131558704;

    public static int widget_top_bar = 2131558705;
  }

  public static final class menu {
    public static int bottom_nav_menu = 2131689472;
  }

  public static final class mipmap {
    public static int app_launcher_logo = 2131755008;

    public static int app_logo = 2131755009;

    public static int ic_export = 2131755011;

    public static int ic_func_pause = 2131755012;

    public static int ic_func_play = 2131755013;

    public static int ic_func_stop = 2131755014;

    public static int ic_glass_connect_manager_glass = 2131755015;

    public static int ic_glass_connect_manager_guide = 2131755016;

    public static int ic_item_store = 2131755017;

    public static int ic_launcher = 2131755018;

    public static int ic_launcher_round = 2131755019;

    public static int ic_load_error = 2131755020;

    public static int ic_meeting_export = 2131755021;

    public static int ic_meeting_mic = 2131755022;

    public static int ic_mic = 2131755023;

    public static int ic_right_arrow = 2131755025;

    public static int ic_settings = 2131755026;

    public static int ic_store = 2131755027;

    public static int ic_teleprompt = 2131755028;

    public static int ic_title_back = 2131755029;

    public static int ic_usage_count = 2131755030;

    public static int ic_usage_time = 2131755031;

    public static int icon_about_me_logo = 2131755032;

    public static int icon_app_logo = 2131755033;

    public static int icon_blue_pen_linker = 2131755034;

    public static int icon_huawei_backgroud1 = 2131755035;

    public static int icon_huawei_backgroud2 = 2131755036;

    public static int icon_huawei_backgroud3 = 2131755037;

    public static int icon_huawei_backgroud4 = 2131755038;

    public static int icon_huawei_backgroud5 = 2131755039;

    public static int icon_huawei_backgroud6 = 2131755040;

    public static int icon_oppo_backgroud1 = 2131755044;

    public static int icon_oppo_backgroud2 = 2131755045;

    public static int icon_oppo_backgroud3 = 2131755046;

    public static int icon_oppo_backgroud4 = 2131755047;

    public static int icon_oppo_backgroud5 = 2131755048;

    public static int icon_smart_reminder_setting_style1 = 2131755049;

    public static int icon_smart_reminder_setting_style2 = 2131755050;

    public static int icon_smart_reminder_warn = 2131755051;

    public static int icon_splash_app_logo = 2131755052;

    public static int icon_toast_success = 2131755053;

    public static int icon_toast_warn = 2131755054;

    public static int icon_vivo_backgroud1 = 2131755055;

    public static int icon_vivo_backgroud2 = 2131755056;

    public static int icon_vivo_backgroud3 = 2131755057;

    public static int icon_vivo_backgroud4 = 2131755058;

    public static int icon_vivo_backgroud5 = 2131755059;

    public static int icon_vivo_backgroud7 = 2131755060;

    public static int icon_vivo_backgroud8 = 2131755061;

    public static int icon_xiaomi_backgroud1 = 2131755062;

    public static int icon_xiaomi_backgroud2 = 2131755063;

    public static int icon_xiaomi_backgroud3 = 2131755064;

    public static int icon_xiaomi_backgroud4 = 2131755065;

    public static int icon_xiaomi_backgroud5 = 2131755066;

    public static int img_samsung_background1 = 2131755067;

    public static int img_samsung_background2 = 2131755068;

    public static int img_samsung_background3 = 2131755069;

    public static int img_samsung_background4 = 2131755070;

    public static int img_samsung_background5 = 2131755071;
  }

  public static final class navigation {
    public static int nav_graph = 2131820544;
  }

  public static final class plurals {
    public static int n_hours = 2131886081;
  }

  public static final class raw {
    public static int bluetooth = 2131951616;

    public static int keep = 2131951620;

    public static int link_bluetooth = 2131951621;

    public static int newcome_guide = 2131951624;

    public static int no_notice = 2131951625;
  }

  public static final class string {
    public static int Login_expired_login_again = 2132017152;

    public static int about = 2132017180;

    public static int about_me_app_version = 2132017181;

    public static int about_me_glass_ota_version = 2132017182;

    public static int about_us = 2132017183;

    public static int abstract_generating = 2132017184;

    public static int abstract_generating_failed = 2132017185;

    public static int access_gallery_for_upload_avatar_need_permission = 2132017186;

    public static int account_and_security = 2132017187;

    public static int agree_and_continue = 2132017189;

    public static int agreement = 2132017190;

    public static int ai = 2132017191;

    public static int ai_assistant_setting = 2132017192;

    public static int ai_beta = 2132017193;

    public static int ai_history = 2132017194;

    public static int ai_manager_text_mine = 2132017195;

    public static int ai_summary = 2132017196;

    public static int album = 2132017197;

    public static int all = 2132017198;

    public static int all_rights_reserved = 2132017199;

    public static int allow_background = 2132017200;

    public static int app_name = 2132017202;

    public static int app_update_download_desc = 2132017203;

    public static int app_update_download_title = 2132017204;

    public static int app_update_force_tip = 2132017205;

    public static int app_update_later = 2132017206;

    public static int app_update_now = 2132017207;

    public static int app_update_title = 2132017208;

    public static int application_search = 2132017210;

    public static int apply_for_cancel = 2132017211;

    public static int audio_copy_failed = 2132017212;

    public static int authentication = 2132017213;

    public static int authentication_failed = 2132017214;

    public static int auto = 2132017215;

    public static int auto_brightness_adjust_off = 2132017216;

    public static int auto_brightness_adjust_on = 2132017217;

    public static int auto_brightness_adjust_refuse_tip = 2132017218;

    public static int auto_screen_off = 2132017219;

    public static int available_devices = 2132017220;

    public static int avatar_default_load_failed_retry_later = 2132017221;

    public static int backend_permission_settings = 2132017222;

    public static int background_download = 2132017223;

    public static int background_running_tips = 2132017224;

    public static int balance = 2132017225;

    public static int battery_level = 2132017228;

    public static int battery_opt = 2132017229;

    public static int battery_opt_turn_off = 2132017230;

    public static int beginner_guidance = 2132017231;

    public static int bind_status = 2132017232;

    public static int birthday = 2132017233;

    public static int bluetooth = 2132017234;

    public static int bluetooth_connect = 2132017235;

    public static int bluetooth_connect_fail = 2132017236;

    public static int bluetooth_connect_success = 2132017237;

    public static int bluetooth_connected = 2132017238;

    public static int bluetooth_connecting = 2132017239;

    public static int bluetooth_name = 2132017240;

    public static int bluetooth_not_connect = 2132017241;

    public static int bluetooth_scanning = 2132017242;

    public static int bluetooth_search = 2132017243;

    public static int bluetooth_trans_service = 2132017244;

    public static int call = 2132017255;

    public static int camera = 2132017263;

    public static int camera_not_found = 2132017264;

    public static int can_not_login_for_account_cancelling = 2132017265;

    public static int cancel = 2132017266;

    public static int cancel_account = 2132017267;

    public static int cancel_account_tip_desc = 2132017268;

    public static int cancel_account_tip_title = 2132017269;

    public static int cancel_deregistration = 2132017270;

    public static int cancellation_failed_retry_later = 2132017271;

    public static int cancellation_success = 2132017272;

    public static int cancelled_generate = 2132017273;

    public static int cantonese = 2132017274;

    public static int change_failed_retry_later = 2132017275;

    public static int change_pwd = 2132017276;

    public static int change_success = 2132017277;

    public static int china = 2132017281;

    public static int chinese_simple = 2132017282;

    public static int clear_all_data = 2132017283;

    public static int click_to_view_details = 2132017285;

    public static int command_log = 2132017288;

    public static int complete_operation_then_return = 2132017307;

    public static int conference_assistant_balance = 2132017308;

    public static int confirm = 2132017309;

    public static int confirm_cancel_deregistration = 2132017310;

    public static int confirm_change = 2132017311;

    public static int confirm_click = 2132017312;

    public static int confirm_deregistration = 2132017313;

    public static int confirm_pwd = 2132017314;

    public static int confirm_to_next = 2132017315;

    public static int connected = 2132017316;

    public static int connecting = 2132017317;

    public static int content = 2132017318;

    public static int content_abstract = 2132017319;

    public static int content_cannot_be_empty = 2132017320;

    public static int create_account = 2132017321;

    public static int create_new = 2132017322;

    public static int create_order_failed = 2132017323;

    public static int cur_pwd_error = 2132017324;

    public static int cur_version = 2132017325;

    public static int current_pwd = 2132017326;

    public static int dark = 2132017327;

    public static int dashboard = 2132017328;

    public static int definitely_appear = 2132017332;

    public static int delete = 2132017333;

    public static int delete_entry_record = 2132017334;

    public static int delete_selected_record = 2132017336;

    public static int deleted_n_records = 2132017337;

    public static int development_tips = 2132017339;

    public static int device = 2132017340;

    public static int device_address = 2132017341;

    public static int device_connected = 2132017342;

    public static int device_info = 2132017343;

    public static int device_info_app_version = 2132017344;

    public static int device_info_bluetooth_mac = 2132017345;

    public static int device_info_glass_hardware_version = 2132017346;

    public static int device_info_glass_name = 2132017347;

    public static int device_info_glass_type = 2132017348;

    public static int device_info_serializable_code = 2132017349;

    public static int device_not_support_bluetooth = 2132017350;

    public static int device_type = 2132017351;

    public static int dialog_meeting_assistant_tab_titles = 2132017379;

    public static int disagree = 2132017380;

    public static int disconnect = 2132017381;

    public static int disconnect_or_not = 2132017382;

    public static int distance = 2132017383;

    public static int doc_trans = 2132017384;

    public static int doc_trans_history = 2132017385;

    public static int document_content_not_obtained = 2132017386;

    public static int does_this_meeting_need_record = 2132017387;

    public static int does_this_text_need_to_be_saved = 2132017388;

    public static int does_this_translation_need_to_be_recorded = 2132017389;

    public static int done = 2132017390;

    public static int downloading_files = 2132017391;

    public static int dynamic_scroll = 2132017393;

    public static int dynamic_scroll_tip_content = 2132017394;

    public static int dynamic_scroll_tip_title = 2132017395;

    public static int edit_user_name_tip = 2132017396;

    public static int edit_username = 2132017397;

    public static int email_already_register = 2132017398;

    public static int english = 2132017399;

    public static int english_language = 2132017400;

    public static int enter_app = 2132017401;

    public static int enter_correct_format_pwd = 2132017402;

    public static int enter_correct_phone_or_email = 2132017403;

    public static int enter_cur_password = 2132017404;

    public static int enter_phone_email = 2132017405;

    public static int enter_pwd = 2132017406;

    public static int enter_verify_code = 2132017407;

    public static int error_404 = 2132017408;

    public static int error_log = 2132017411;

    public static int exit = 2132017412;

    public static int exit_app = 2132017413;

    public static int exp_improve_plan = 2132017414;

    public static int export = 2132017415;

    public static int export_failed_result = 2132017416;

    public static int export_success_file_save_to = 2132017417;

    public static int eyewe = 2132017419;

    public static int eyewe_stop_show = 2132017420;

    public static int eyewear_firmware = 2132017421;

    public static int eyewear_system_firmware_upgrade = 2132017422;

    public static int failed_take_photo_or_cancelled = 2132017425;

    public static int failed_to_copy_image = 2132017426;

    public static int failed_to_obtain_location = 2132017427;

    public static int failed_to_undo_cancel_try_later = 2132017428;

    public static int feed_back_cemera_image_permission = 2132017429;

    public static int feed_back_device = 2132017430;

    public static int feed_back_fail = 2132017431;

    public static int feed_back_image_count = 2132017432;

    public static int feed_back_images = 2132017433;

    public static int feed_back_images_optional = 2132017434;

    public static int feed_back_problem_desc = 2132017435;

    public static int feed_back_problem_desc_hint = 2132017436;

    public static int feed_back_problem_frequency = 2132017437;

    public static int feed_back_question_type = 2132017438;

    public static int feed_back_select_image_permission = 2132017439;

    public static int feed_back_submit = 2132017440;

    public static int feed_back_success = 2132017441;

    public static int feed_back_tip_select = 2132017442;

    public static int feed_back_title = 2132017443;

    public static int feed_back_upload_log = 2132017444;

    public static int feed_back_upload_log_desc = 2132017445;

    public static int fetch_verify_code = 2132017446;

    public static int file = 2132017447;

    public static int file_copy_failed = 2132017448;

    public static int file_download = 2132017449;

    public static int file_handle_max_lenght = 2132017450;

    public static int file_information_not_available = 2132017451;

    public static int file_metadata_is_empty = 2132017452;

    public static int file_read_failed = 2132017453;

    public static int file_save_failed = 2132017454;

    public static int file_save_has_been_cancelled = 2132017455;

    public static int file_save_success = 2132017456;

    public static int file_selection_has_been_cancelled = 2132017457;

    public static int foreground_service_for_bluetooth_trans = 2132017458;

    public static int forget_pwd = 2132017459;

    public static int forgot_password_verify = 2132017460;

    public static int french = 2132017461;

    public static int friday = 2132017462;

    public static int functional_balance = 2132017463;

    public static int gender = 2132017464;

    public static int generate = 2132017465;

    public static int generate_error = 2132017466;

    public static int generate_failed = 2132017467;

    public static int generate_finish = 2132017468;

    public static int generate_stopped = 2132017469;

    public static int generated_by_ai = 2132017470;

    public static int german = 2132017471;

    public static int get_started = 2132017472;

    public static int glass_connect_find_not = 2132017473;

    public static int glass_connect_link = 2132017474;

    public static int glass_connect_search = 2132017475;

    public static int glass_update_title = 2132017476;

    public static int glasses_device_not_connected = 2132017477;

    public static int glasses_info = 2132017478;

    public static int go_on = 2132017479;

    public static int grad_loc_perm_or_not = 2132017480;

    public static int grad_perm_reminder = 2132017481;

    public static int handling = 2132017482;

    public static int height = 2132017483;

    public static int help = 2132017484;

    public static int history = 2132017486;

    public static int history_search = 2132017487;

    public static int hold_to_talk = 2132017488;

    public static int home = 2132017489;

    public static int icp_filing_inquiry = 2132017491;

    public static int icp_number = 2132017492;

    public static int identifying_image = 2132017493;

    public static int identifying_image_no_dot = 2132017494;

    public static int image = 2132017495;

    public static int image_to_be_sent = 2132017496;

    public static int import_failed = 2132017497;

    public static int import_in = 2132017498;

    public static int import_success_recognising = 2132017499;

    public static int in_development = 2132017500;

    public static int info_update_failed_retry_later = 2132017503;

    public static int info_update_success = 2132017504;

    public static int infrared_pen = 2132017505;

    public static int infrared_pen_connected = 2132017506;

    public static int infrared_pen_connected_fail = 2132017507;

    public static int infrared_pen_info = 2132017508;

    public static int input_content_or_add_file = 2132017509;

    public static int input_text = 2132017510;

    public static int intelligent_reminder = 2132017511;

    public static int invalid_file_path = 2132017512;

    public static int invalid_image = 2132017513;

    public static int invalid_meeting_id = 2132017514;

    public static int invalid_message = 2132017515;

    public static int invalid_qrcode = 2132017516;

    public static int is_confirm_deregistration = 2132017517;

    public static int is_exit_account = 2132017518;

    public static int is_restore_factory_settings = 2132017519;

    public static int is_thinking = 2132017520;

    public static int is_unbind_and_disconnect = 2132017521;

    public static int italian = 2132017522;

    public static int item_selected = 2132017523;

    public static int japanese = 2132017525;

    public static int json_parse_error = 2132017526;

    public static int jump_to_home = 2132017527;

    public static int keep_secret = 2132017528;

    public static int korean = 2132017529;

    public static int language_configuration_error = 2132017530;

    public static int large = 2132017531;

    public static int latest_version_already = 2132017532;

    public static int light = 2132017533;

    public static int list_style = 2132017534;

    public static int llm_prompt = 2132017535;

    public static int load_failed_click_retry = 2132017536;

    public static int locate = 2132017537;

    public static int locate_failed = 2132017538;

    public static int login = 2132017539;

    public static int login_expired = 2132017540;

    public static int login_expired_and_relogin = 2132017541;

    public static int login_failed = 2132017542;

    public static int login_failed_retry_later = 2132017543;

    public static int login_privacy_policy = 2132017544;

    public static int login_pwd = 2132017545;

    public static int login_success = 2132017546;

    public static int login_user_agreement = 2132017547;

    public static int login_verify_code = 2132017548;

    public static int logout = 2132017549;

    public static int maintaining_bluetooth_connection = 2132017623;

    public static int max_support_n_pictures = 2132017646;

    public static int medium = 2132017647;

    public static int meeting = 2132017648;

    public static int meeting_assistant = 2132017649;

    public static int meeting_assistant_change_language = 2132017650;

    public static int meeting_assistant_content = 2132017651;

    public static int meeting_assistant_export_file = 2132017652;

    public static int meeting_assistant_export_file_location = 2132017653;

    public static int meeting_assistant_export_file_name = 2132017654;

    public static int meeting_assistant_history = 2132017655;

    public static int meeting_assistant_history_detail = 2132017656;

    public static int meeting_assistant_history_details = 2132017657;

    public static int meeting_assistant_history_list = 2132017658;

    public static int meeting_assistant_live_record = 2132017659;

    public static int meeting_assistant_loading = 2132017660;

    public static int meeting_assistant_outline = 2132017661;

    public static int meeting_assistant_record_content = 2132017662;

    public static int meeting_assistant_summary = 2132017663;

    public static int meeting_assistant_tab_title = 2132017664;

    public static int meeting_history_tab_titles = 2132017665;

    public static int meeting_outline = 2132017666;

    public static int meeting_outline_prompt = 2132017667;

    public static int meeting_summary = 2132017668;

    public static int meeting_summary_prompt = 2132017669;

    public static int message_notification_list = 2132017670;

    public static int mic = 2132017671;

    public static int middle = 2132017672;

    public static int mine = 2132017673;

    public static int mode = 2132017674;

    public static int monday = 2132017675;

    public static int monthly_usage = 2132017676;

    public static int multi_task_locking = 2132017739;

    public static int n_day = 2132017740;

    public static int n_items_selected = 2132017741;

    public static int n_messages = 2132017742;

    public static int n_month = 2132017743;

    public static int n_seconds = 2132017744;

    public static int n_total_items = 2132017745;

    public static int n_unread = 2132017746;

    public static int n_year = 2132017747;

    public static int need_connect_glass = 2132017751;

    public static int network_error = 2132017752;

    public static int network_error_unable_connect_server = 2132017753;

    public static int network_problem = 2132017754;

    public static int network_request_failed = 2132017755;

    public static int new_pwd = 2132017756;

    public static int new_version_found = 2132017757;

    public static int next_step = 2132017758;

    public static int no_application_found_to_open_this_file = 2132017759;

    public static int no_audio_file_selected = 2132017760;

    public static int no_content = 2132017761;

    public static int no_file_image_selected = 2132017762;

    public static int no_glasses_found = 2132017763;

    public static int no_image_selected = 2132017764;

    public static int no_meeting_agenda = 2132017765;

    public static int no_meeting_content_export = 2132017766;

    public static int no_meeting_records_found = 2132017767;

    public static int no_meeting_summary = 2132017768;

    public static int no_record_content_generate = 2132017769;

    public static int no_recordings_play = 2132017770;

    public static int no_text_to_export = 2132017771;

    public static int no_upload_meeting_agenda = 2132017772;

    public static int no_upload_meeting_summary = 2132017773;

    public static int no_valid_answer_received = 2132017774;

    public static int no_valid_response_received = 2132017775;

    public static int not_connected = 2132017776;

    public static int not_disturb_mode = 2132017777;

    public static int not_for_now = 2132017778;

    public static int notification_style_settings = 2132017780;

    public static int notify_perm_grad_tip_content = 2132017781;

    public static int one_tap_login_with_carrier_number = 2132017782;

    public static int onekey_login_failed_switch_verification = 2132017783;

    public static int only_support_mp3_wav = 2132017784;

    public static int only_support_under_5000_document = 2132017785;

    public static int open_app_notify_tips = 2132017786;

    public static int open_user_exp_plan_tip = 2132017788;

    public static int oppo_multi_task_lock = 2132017789;

    public static int oppo_open_auto_startup_setting = 2132017790;

    public static int oppo_realme_onelus = 2132017791;

    public static int ota_upgrade_failed = 2132017792;

    public static int ota_upgrade_success = 2132017793;

    public static int outline = 2132017794;

    public static int outline_content = 2132017795;

    public static int outline_empty_can_not_export = 2132017796;

    public static int outline_generating = 2132017797;

    public static int overlay_style = 2132017798;

    public static int page_scrolling = 2132017799;

    public static int password = 2132017800;

    public static int password_verification_login = 2132017802;

    public static int pause = 2132017807;

    public static int pending_connection = 2132017808;

    public static int permission_grant_accessory_device_tip = 2132017809;

    public static int permission_grant_album_tip = 2132017810;

    public static int permission_grant_camera_tip = 2132017811;

    public static int permission_grant_location_bt_tip = 2132017812;

    public static int permission_grant_location_tip = 2132017813;

    public static int permission_grant_navigation_background_location = 2132017814;

    public static int permission_grant_navigation_tip = 2132017815;

    public static int permission_grant_notification_tip = 2132017816;

    public static int permission_grant_record_tip = 2132017817;

    public static int permission_setting_tips = 2132017818;

    public static int permission_setting_tips_short = 2132017819;

    public static int personal_information = 2132017820;

    public static int phone_already_register = 2132017821;

    public static int phone_email_unavailable = 2132017822;

    public static int phone_email_verify_failed_retry_later = 2132017823;

    public static int phone_huawei = 2132017824;

    public static int phone_number_or_email = 2132017825;

    public static int play = 2132017826;

    public static int please_connect_device = 2132017827;

    public static int please_select = 2132017828;

    public static int power_requirements_for_update = 2132017829;

    public static int privacy_dialog_click_tip = 2132017830;

    public static int privacy_dialog_privacy_policy = 2132017831;

    public static int privacy_dialog_safety_privacy_protect_guide = 2132017832;

    public static int privacy_dialog_user_agreement = 2132017833;

    public static int privacy_permission_tip = 2132017834;

    public static int privacy_policy = 2132017835;

    public static int privacy_protection_agreement = 2132017836;

    public static int problem_describe = 2132017837;

    public static int processing_text = 2132017838;

    public static int profile_picture = 2132017839;

    public static int provide_answer_tip_title = 2132017840;

    public static int pwd_register_tips = 2132017841;

    public static int pwd_tips = 2132017842;

    public static int qrcode_scan_need_camera_permission = 2132017843;

    public static int quick_note = 2132017844;

    public static int read_and_agree = 2132017847;

    public static int read_and_agree_protocol_first = 2132017848;

    public static int read_file_failed = 2132017849;

    public static int real_time_trans = 2132017850;

    public static int recognition_finish = 2132017851;

    public static int record = 2132017852;

    public static int record_abstract = 2132017853;

    public static int record_content = 2132017854;

    public static int record_outline = 2132017855;

    public static int recording = 2132017856;

    public static int recording_cannot_continue = 2132017857;

    public static int reenter_pwd = 2132017858;

    public static int refunded = 2132017859;

    public static int region = 2132017860;

    public static int register = 2132017861;

    public static int register_failed_retry_later = 2132017862;

    public static int register_success = 2132017863;

    public static int release_cancel = 2132017864;

    public static int release_send_swipe_up_cancel = 2132017865;

    public static int remember_account = 2132017866;

    public static int reminder = 2132017867;

    public static int remote_collaboration = 2132017868;

    public static int request_success = 2132017869;

    public static int resend = 2132017870;

    public static int reset_password = 2132017871;

    public static int reset_password_success = 2132017872;

    public static int reset_tips_desc = 2132017873;

    public static int reset_tips_title = 2132017874;

    public static int restore_factory_settings = 2132017875;

    public static int restore_success = 2132017876;

    public static int resume = 2132017877;

    public static int retry = 2132017878;

    public static int retry_for_file_handle_failed = 2132017879;

    public static int retry_for_image_upload_failed = 2132017880;

    public static int retry_load = 2132017881;

    public static int russian = 2132017882;

    public static int safety_privacy_protection_guide = 2132017883;

    public static int samsung = 2132017884;

    public static int samsung_open_auto_startup_setting = 2132017885;

    public static int saturday = 2132017886;

    public static int save = 2132017887;

    public static int save_data_tips = 2132017888;

    public static int save_failed = 2132017889;

    public static int save_success = 2132017890;

    public static int scan_tips = 2132017891;

    public static int scan_via_album_grad_perm = 2132017892;

    public static int scroll_by_line = 2132017893;

    public static int scroll_constant_speed = 2132017894;

    public static int scroll_mode = 2132017895;

    public static int scroll_to_end = 2132017896;

    public static int search_ar_glass = 2132017897;

    public static int search_cmg_glass = 2132017898;

    public static int search_hint = 2132017899;

    public static int searching = 2132017902;

    public static int seconds_per_line = 2132017905;

    public static int seconds_per_page = 2132017906;

    public static int security_privacy = 2132017907;

    public static int select_all = 2132017908;

    public static int select_birthday = 2132017909;

    public static int select_from_gallery = 2132017910;

    public static int select_gender = 2132017911;

    public static int select_phone_enable_background_whitelist = 2132017912;

    public static int select_region = 2132017913;

    public static int select_take_photo = 2132017914;

    public static int select_upload_file = 2132017915;

    public static int send_verify_code = 2132017917;

    public static int server_error_unknown_error = 2132017918;

    public static int set_filter = 2132017919;

    public static int setting_desc_teleprompter_glass_mic = 2132017920;

    public static int setting_desc_teleprompter_message = 2132017921;

    public static int setting_prompter_auto_scroll_speed = 2132017922;

    public static int setting_prompter_auto_speed_level = 2132017923;

    public static int setting_prompter_auto_speed_quick = 2132017924;

    public static int setting_prompter_auto_speed_slow = 2132017925;

    public static int setting_prompter_downtime_lable = 2132017926;

    public static int setting_prompter_loop = 2132017927;

    public static int setting_prompter_play_time = 2132017928;

    public static int settings = 2132017929;

    public static int share_use_app_tips = 2132017930;

    public static int silent_mode = 2132017933;

    public static int simu_interpretation = 2132017934;

    public static int simu_interpretation_history = 2132017935;

    public static int simultaneous_interpretation_balance = 2132017936;

    public static int small = 2132017937;

    public static int smart_reminder = 2132017938;

    public static int smart_scroll_balance = 2132017939;

    public static int sort_by_app_name = 2132017940;

    public static int sort_by_initials = 2132017941;

    public static int sort_by_time = 2132017942;

    public static int sort_by_update_time = 2132017943;

    public static int source_language = 2132017944;

    public static int source_of_information = 2132017945;

    public static int spanish = 2132017946;

    public static int speech_recognition_disconnect = 2132017947;

    public static int speech_recognition_exception = 2132017948;

    public static int src = 2132017949;

    public static int standard_mode = 2132017950;

    public static int start_recording = 2132017951;

    public static int start_recording_first = 2132017952;

    public static int start_scroll_n_minute_per_line = 2132017953;

    public static int start_scroll_n_minute_per_page = 2132017954;

    public static int start_update_task = 2132017955;

    public static int startup_management = 2132017956;

    public static int step_one = 2132017961;

    public static int step_two = 2132017962;

    public static int steps_open_startup_setting = 2132017963;

    public static int stop = 2132017964;

    public static int stop_recording = 2132017965;

    public static int stop_recording_first = 2132017966;

    public static int stop_scroll = 2132017967;

    public static int stop_scrolling_first = 2132017968;

    public static int store = 2132017969;

    public static int string_clear_all_history = 2132017970;

    public static int string_common_clear = 2132017971;

    public static int string_glass_connect_restart = 2132017972;

    public static int string_home_funcation_navigation = 2132017973;

    public static int string_home_funcation_new_guide = 2132017974;

    public static int string_home_tip_navigation = 2132017975;

    public static int string_home_tip_new_guide = 2132017976;

    public static int string_navigation_dialog_content1 = 2132017977;

    public static int string_navigation_dialog_content2 = 2132017978;

    public static int string_navigation_dialog_content3 = 2132017979;

    public static int string_navigation_dialog_i_got = 2132017980;

    public static int string_navigation_dialog_no_more_prompts = 2132017981;

    public static int string_navigation_dialog_tip_title = 2132017982;

    public static int string_navigation_main_get_way = 2132017983;

    public static int string_navigation_main_un_get_way = 2132017984;

    public static int string_navitation_main_distance_km = 2132017985;

    public static int string_navitation_main_distance_m = 2132017986;

    public static int string_navitation_main_mode_caring = 2132017987;

    public static int string_navitation_main_mode_cycling = 2132017988;

    public static int string_navitation_main_mode_walking = 2132017989;

    public static int string_navitation_main_my_location = 2132017990;

    public static int string_navitation_main_route = 2132017991;

    public static int string_navitation_main_search_location = 2132017992;

    public static int string_navitation_main_start_navigation = 2132017993;

    public static int string_navitation_main_time_arrive = 2132017994;

    public static int string_navitation_main_time_end_navi = 2132017995;

    public static int string_navitation_main_time_hour = 2132017996;

    public static int string_navitation_main_time_munite = 2132017997;

    public static int string_navitation_main_time_second = 2132017998;

    public static int string_prompter_main_auto_scroll = 2132017999;

    public static int string_prompter_main_voice_scroll = 2132018000;

    public static int string_start = 2132018001;

    public static int successful = 2132018002;

    public static int summary = 2132018003;

    public static int summary_content = 2132018004;

    public static int summary_empty_can_not_export = 2132018005;

    public static int sunday = 2132018006;

    public static int sure = 2132018007;

    public static int sure_to_exit_ar_glass = 2132018008;

    public static int switch_to_document_translation = 2132018010;

    public static int switch_to_smooth_scroll = 2132018011;

    public static int system_language = 2132018012;

    public static int take_photo = 2132018014;

    public static int take_photo_for_upload_avatar_need_permission = 2132018015;

    public static int take_photo_grad_permission = 2132018016;

    public static int take_photos_need_camera_permission = 2132018017;

    public static int target = 2132018018;

    public static int teleprompter = 2132018019;

    public static int teleprompter_content = 2132018020;

    public static int teleprompter_settings = 2132018021;

    public static int theme = 2132018023;

    public static int thinking = 2132018024;

    public static int thinking_no_dot = 2132018025;

    public static int thursday = 2132018026;

    public static int tip_input_problem_desc = 2132018027;

    public static int tip_select_device = 2132018028;

    public static int tip_select_problem_frequency = 2132018029;

    public static int tip_select_question_type = 2132018030;

    public static int top_up = 2132018033;

    public static int top_up_center = 2132018034;

    public static int top_up_records = 2132018035;

    public static int top_up_tip_meet = 2132018036;

    public static int top_up_tip_teleprompter = 2132018037;

    public static int top_up_tip_translate = 2132018038;

    public static int total_usage = 2132018039;

    public static int transcribe = 2132018040;

    public static int translate = 2132018041;

    public static int translate_import_file_tip = 2132018042;

    public static int translate_tube = 2132018043;

    public static int translating_please_wait = 2132018044;

    public static int translation_export = 2132018045;

    public static int translation_fee_tip = 2132018046;

    public static int translation_in_progress = 2132018047;

    public static int translation_instruction = 2132018048;

    public static int translation_stop_tip = 2132018049;

    public static int tuesday = 2132018050;

    public static int turn_off_battery_opt_tips = 2132018051;

    public static int turn_off_battery_opt_tips_short = 2132018052;

    public static int turn_off_translation_feature = 2132018053;

    public static int two_pwd_entries_not_match = 2132018054;

    public static int unable_create_photo_file = 2132018055;

    public static int unable_extract_valid_content = 2132018056;

    public static int unable_generate_valid_outline = 2132018057;

    public static int unable_obtain_persistent_permissions = 2132018058;

    public static int unable_read_file_content = 2132018059;

    public static int unable_to_open_file_picker = 2132018060;

    public static int unable_to_retrieve_image_file = 2132018061;

    public static int unable_to_retrieve_the_file_name = 2132018062;

    public static int unbind = 2132018063;

    public static int uniform_rolling_speed = 2132018064;

    public static int unknown_app = 2132018065;

    public static int unknown_error = 2132018066;

    public static int unknown_location = 2132018067;

    public static int unknown_sender = 2132018068;

    public static int unname = 2132018069;

    public static int unsupport_file_format = 2132018070;

    public static int update = 2132018071;

    public static int update_file_verify_failed = 2132018072;

    public static int updating = 2132018073;

    public static int upgrade_log = 2132018074;

    public static int upload_avatar_failed = 2132018075;

    public static int upload_avatar_failed_retry_later = 2132018076;

    public static int upload_avatar_success = 2132018077;

    public static int upload_record = 2132018078;

    public static int uploading_image = 2132018079;

    public static int usage_count = 2132018080;

    public static int use_glass_mic = 2132018081;

    public static int user_agreement = 2132018082;

    public static int user_agreement_privacy_policy = 2132018083;

    public static int user_exp_improve_plan = 2132018084;

    public static int user_exp_plan = 2132018085;

    public static int user_login = 2132018086;

    public static int user_requirements = 2132018087;

    public static int username = 2132018088;

    public static int verification_code = 2132018089;

    public static int verify_code_send_failed = 2132018090;

    public static int verify_code_sended = 2132018091;

    public static int version_new = 2132018092;

    public static int view_and_edit_profile = 2132018093;

    public static int vivo_iqoo = 2132018094;

    public static int vivo_multi_task_lock = 2132018095;

    public static int vivo_open_auto_startup_setting = 2132018096;

    public static int wait_for_continue_input = 2132018097;

    public static int wait_for_generating = 2132018098;

    public static int wait_for_recognition_result = 2132018099;

    public static int wait_for_update_complete = 2132018100;

    public static int wait_interface_finish = 2132018101;

    public static int wednesday = 2132018102;

    public static int whether_to_pause = 2132018103;

    public static int xiaomi = 2132018104;

    public static int xiaomi_multi_task_lock = 2132018105;

    public static int xiaomi_open_auto_startup_setting = 2132018106;
  }

  public static final class style {
    public static int DialogTheme = 2132082980;

    public static int NoSpaceActionBarTheme = 2132083006;

    public static int OnlyTopCorner = 2132083007;

    public static int Theme_JVSGlass = 2132083250;

    public static int Theme_JVSGlass_Trans = 2132083252;

    public static int Theme_JVSGlass_Transparent = 2132083251;

    public static int Theme_Login = 2132083253;

    public static int base_setting_item = 2132083819;

    public static int bottom_animation = 2132083820;

    public static int bottom_dialog = 2132083821;

    public static int button_sheet_dialog = 2132083822;

    public static int center_animation = 2132083823;

    public static int center_dialog = 2132083824;

    public static int top_bar = 2132083825;
  }

  public static final class styleable {
    public static int[] CornerShape = {
      2130968925, 2130968926, 2130968938, 2130968939, 2130968940
    };

    public static int CornerShape_cornerBottomLeftRadius = 0;

    public static int CornerShape_cornerBottomRightRadius = 1;

    public static int CornerShape_cornerSolidColor = 2;

    public static int CornerShape_cornerTopLeftRadius = 3;

    public static int CornerShape_cornerTopRightRadius = 4;

    public static int[] PagerTabView = {
      2130969746, 2130969750, 2130969751, 2130969753
    };

    public static int PagerTabView_tabSelectedTextColor = 0;

    public static int PagerTabView_tabTextSize = 1;

    public static int PagerTabView_tabTitles = 2;

    public static int PagerTabView_tabUnselectedTextColor = 3;

    public static int[] SearchEditView = {
      2130969151, 2130969153, 2130969162, 2130969759, 2130969803
    };

    public static int SearchEditView_hint = 0;

    public static int SearchEditView_hintColor = 1;

    public static int SearchEditView_icon = 2;

    public static int SearchEditView_text = 3;

    public static int SearchEditView_textColor = 4;

    public static int[] TextSwitchWidget = {
      2130969716, 2130969720
    };

    public static int TextSwitchWidget_switchChecked = 0;

    public static int TextSwitchWidget_switchText = 1;

    public static int[] TopBarWidget = {
      2130969675, 2130969864
    };

    public static int TopBarWidget_src = 0;

    public static int TopBarWidget_titleText = 1;
  }

  public static final class xml {
    public static int backup_rules_none = 2132213760;

    public static int file_paths = 2132213762;

    public static int network_security_config = 2132213763;
  }
}
