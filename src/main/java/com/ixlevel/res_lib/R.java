package com.ixlevel.res_lib;

public final class R {
	public static final class anim {
		public static int activity_in_left_enter = 2130771980;
		public static int activity_in_left_exit = 2130771981;
		public static int activity_in_right_enter = 2130771982;
		public static int activity_in_right_exit = 2130771983;
	}
	public static final class mipmap {
		public static int custtexture_green = 2131755010;
		public static int icon_location_end_mark = 2131755041;
		public static int icon_location_end_point = 2131755042;
		public static int icon_location_start_mark = 2131755043;
	}
	public static final class color {
		public static int clolor_navigation_tab_selectt = 2131099719;
		public static int clolor_tint = 2131099720;
		public static int color_background_page = 2131099722;

		public static int color_bg_toast = 2131099723;
		public static int color_brightness_bg = 2131099727;
		public static int color_checkbox_fill_check = 2131099728;
		public static int color_checkbox_fill_uncheck = 2131099729;
		public static int color_checkbox_stroke = 2131099730;
		public static int color_common_blue = 2131099731;
		public static int color_common_cancel = 2131099732;
		public static int color_common_comfirm = 2131099733;
		public static int color_common_green = 2131099734;
		public static int color_common_green_trans_20 = 2131099735;
		public static int color_common_progress_bg = 2131099736;
		public static int color_common_progress_fg = 2131099737;
		public static int color_common_red = 2131099738;
		public static int color_common_thumb = 2131099739;
		public static int color_common_yellow = 2131099740;
		public static int color_delete_selected = 2131099741;

		public static int color_item = 2131099744;
		public static int color_item_bg = 2131099745;
		public static int color_item_disable = 2131099746;
		public static int color_item_text = 2131099747;
		public static int color_item_text_disable = 2131099748;

		public static int color_switch_thumb_check = 2131099756;
		public static int color_switch_thumb_uncheck = 2131099757;
		public static int color_switch_track_check = 2131099758;
		public static int color_switch_track_uncheck = 2131099759;
		public static int color_tab_common_select = 2131099760;
		public static int color_tablayout_bg = 2131099764;
		public static int color_text_tab_common_select = 2131099765;
		public static int color_text_tab_common_unselect = 2131099766;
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
		public static int color_tip = 2131099777;

		public static int color_transparent = 2131099780;
		public static int color_vertical_progress_scale = 2131099781;

		public static int color_white = 2131099782;
		public static int select_color_title = 2131100505;
		public static int tab_text_common_prompter_main = 2131100518;
		public static int tab_text_common_prompter_setting = 2131100519;

		public static int tint = 2131100528;
		public static int tint_disable = 2131100530;

	}
	public static final class drawable {
		public static int icon_arrow_right = 2131231037;
		public static int icon_change_language = 2131231040;
		public static int icon_home_blue_connect = 2131231047;
		public static int icon_home_navigation = 2131231048;
		public static int icon_home_new_guide = 2131231049;
		public static int icon_location_position = 2131231051;
		public static int icon_navigation_location = 2131231055;
		public static int icon_navigation_main_location = 2131231056;
		public static int icon_navigation_masker = 2131231057;
		public static int icon_navigation_mode_car = 2131231058;
		public static int icon_navigation_mode_cycling = 2131231059;
		public static int icon_navigation_mode_walk = 2131231060;
		public static int icon_navigation_traffic_light = 2131231061;
		public static int icon_notify_message = 2131231062;
		public static int icon_password_invisiable = 2131231063;
		public static int icon_password_visiable = 2131231064;
		public static int icon_prompter_audio_scroll = 2131231067;
		public static int icon_prompter_auto_scroll = 2131231068;
		public static int icon_reset_glass = 2131231072;
		public static int icon_setting = 2131231074;

		public static int seekbar_common = 2131231166;
		public static int seekbar_common_thumb = 2131231167;
		public static int select_delete_item_bg_10 = 2131231169;
		public static int select_item_checked = 2131231171;
		public static int select_password_visiable = 2131231172;

		public static int shape_item_common_bg_default_10 = 2131231194;
		public static int shape_item_common_blue_corner_10 = 2131231195;
		public static int shape_item_common_corner_10 = 2131231199;
		public static int shape_item_common_white_corner_10 = 2131231202;

		public static int shape_item_switch = 2131231204;
		public static int shape_item_switch_check = 2131231205;
		public static int shape_item_switch_uncheck = 2131231206;
		public static int shape_item_tip_common_corner_10 = 2131231210;

		public static int shape_press_speak = 2131231213;
		public static int shape_press_speak_cancel = 2131231214;
		public static int shape_tab_common = 2131231216;
		public static int shape_tab_common_green = 2131231217;

		public static int shape_tab_navigation_mode = 2131231219;

		public static int shape_tab_navigation_way = 2131231220;
		public static int shape_tablayout_common = 2131231221;

		public static int shape_unpress_speak = 2131231222;
	}
	public static final class dimen {
		public static int item_common_button_height = 2131165348;
		public static int item_common_height = 2131165349;
		public static int item_common_line = 2131165350;

		public static int size_common_margin = 2131165990;
		public static int size_text_size_0 = 2131165992;
		public static int size_text_size_1 = 2131165993;
		public static int size_text_size_2 = 2131165994;
		public static int size_text_size_3 = 2131165995;
		public static int size_text_size_4 = 2131165996;

		public static int size_title = 2131165998;
		public static int toolbar_height = 2131166006;
	}
}
