/*
 * Maps each string resource name to a fixed int id, one public static final field per entry, so
 * code can refer to a string by constant instead of by its text. The ids run without gaps from
 * 0x7f100000 to 0x7f10013d, rising by one per field in declared order. That order is plain
 * character-code order of the names, so every capitalized name sorts ahead of every lowercase one.
 * The class holds no state and has no methods; it is used only through its constants. Every value
 * shares the upper half 0x7f10, which keeps it apart from the 0x7f13 ids in the xml table.
 */
package com.ps.npc.www;

/**
 * Each field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies the number into every class that reads it. Changing a value here without
 * recompiling those readers leaves them holding the old number.
 */
public final class R$string {
    /**
     * A field holds only the resource id, not the text; the string itself has to be looked up
     * through the resources at run time. This first entry is the base, 0x7f100000, and each later
     * field adds one, so Graphical is 0x7f100001 and In_picture 0x7f100002.
     */
    public static final int Chatimg = 0x7f100000;
    public static final int Graphical = 0x7f100001;
    public static final int In_picture = 0x7f100002;
    public static final int Jigsaw = 0x7f100003;
    public static final int Map = 0x7f100004;
    public static final int Picture_sdacrd = 0x7f100005;
    /**
     * The PrivateCelueLib_ group spans 29 entries, from 0x7f100006 here to 0x7f100022 for
     * PrivateCelueLib_key_start_rule. Within it, key_ok sorts before key_rule_ and key_rule_
     * before key_start because 'o' < 'r' < 's'.
     */
    public static final int PrivateCelueLib_key_cacle = 0x7f100006;
    public static final int PrivateCelueLib_key_dialog_msg = 0x7f100007;
    public static final int PrivateCelueLib_key_nok = 0x7f100008;
    public static final int PrivateCelueLib_key_ok = 0x7f100009;
    public static final int PrivateCelueLib_key_ok_rule = 0x7f10000a;
    public static final int PrivateCelueLib_key_ok_start = 0x7f10000b;
    /**
     * Numbers in these names sort as text, not as values. _0, _1 and _11 through _15 all come
     * before _3, so _11 is 0x7f10000e while _3 is only 0x7f100013. Keeping the run gap-free with a
     * new _2 entry would place it after _15 at 0x7f100013 and move every later value up by one.
     */
    public static final int PrivateCelueLib_key_rule_key_0 = 0x7f10000c;
    public static final int PrivateCelueLib_key_rule_key_1 = 0x7f10000d;
    public static final int PrivateCelueLib_key_rule_key_11 = 0x7f10000e;
    public static final int PrivateCelueLib_key_rule_key_12 = 0x7f10000f;
    public static final int PrivateCelueLib_key_rule_key_13 = 0x7f100010;
    public static final int PrivateCelueLib_key_rule_key_14 = 0x7f100011;
    public static final int PrivateCelueLib_key_rule_key_15 = 0x7f100012;
    public static final int PrivateCelueLib_key_rule_key_3 = 0x7f100013;
    public static final int PrivateCelueLib_key_rule_key_4 = 0x7f100014;
    /**
     * After _5 the suffixes turn to letters. Digits have lower character codes than lowercase
     * letters, which is why _cancle at 0x7f100016 follows _5 at 0x7f100015.
     */
    public static final int PrivateCelueLib_key_rule_key_5 = 0x7f100015;
    public static final int PrivateCelueLib_key_rule_key_cancle = 0x7f100016;
    public static final int PrivateCelueLib_key_rule_key_input_feeback = 0x7f100017;
    public static final int PrivateCelueLib_key_rule_key_ok_price = 0x7f100018;
    public static final int PrivateCelueLib_key_rule_key_permiss_price = 0x7f100019;
    public static final int PrivateCelueLib_key_rule_key_permiss_tip = 0x7f10001a;
    public static final int PrivateCelueLib_key_rule_key_please_check = 0x7f10001b;
    public static final int PrivateCelueLib_key_rule_key_post_fail = 0x7f10001c;
    public static final int PrivateCelueLib_key_rule_key_post_ok = 0x7f10001d;
    public static final int PrivateCelueLib_key_rule_key_post_submit = 0x7f10001e;
    public static final int PrivateCelueLib_key_rule_key_updata = 0x7f10001f;
    public static final int PrivateCelueLib_key_rule_key_version_updata = 0x7f100020;
    public static final int PrivateCelueLib_key_rule_key_welcome = 0x7f100021;
    public static final int PrivateCelueLib_key_start_rule = 0x7f100022;
    /**
     * Select keeps its capital S, so it sorts after every PrivateCelueLib_ name yet before any
     * lowercase one. That makes it the last capitalized entry, at 0x7f100023.
     */
    public static final int Select = 0x7f100023;
    /**
     * The abc_ group opens the lowercase names at 0x7f100024 and runs through
     * abc_toolbar_collapse_description at 0x7f10003e, 27 entries in all.
     */
    public static final int abc_action_bar_home_description = 0x7f100024;
    public static final int abc_action_bar_up_description = 0x7f100025;
    public static final int abc_action_menu_overflow_description = 0x7f100026;
    public static final int abc_action_mode_done = 0x7f100027;
    /**
     * Here the underscore decides the order: abc_activity_ precedes abc_activitychooserview
     * because '_' has a lower character code than 'c'. The two get 0x7f100028 and 0x7f100029.
     */
    public static final int abc_activity_chooser_view_see_all = 0x7f100028;
    public static final int abc_activitychooserview_choose_application = 0x7f100029;
    public static final int abc_capital_off = 0x7f10002a;
    public static final int abc_capital_on = 0x7f10002b;
    public static final int abc_menu_alt_shortcut_label = 0x7f10002c;
    public static final int abc_menu_ctrl_shortcut_label = 0x7f10002d;
    public static final int abc_menu_delete_shortcut_label = 0x7f10002e;
    public static final int abc_menu_enter_shortcut_label = 0x7f10002f;
    public static final int abc_menu_function_shortcut_label = 0x7f100030;
    public static final int abc_menu_meta_shortcut_label = 0x7f100031;
    public static final int abc_menu_shift_shortcut_label = 0x7f100032;
    public static final int abc_menu_space_shortcut_label = 0x7f100033;
    public static final int abc_menu_sym_shortcut_label = 0x7f100034;
    public static final int abc_prepend_shortcut_label = 0x7f100035;
    public static final int abc_search_hint = 0x7f100036;
    public static final int abc_searchview_description_clear = 0x7f100037;
    public static final int abc_searchview_description_query = 0x7f100038;
    public static final int abc_searchview_description_search = 0x7f100039;
    public static final int abc_searchview_description_submit = 0x7f10003a;
    public static final int abc_searchview_description_voice = 0x7f10003b;
    public static final int abc_shareactionprovider_share_with = 0x7f10003c;
    public static final int abc_shareactionprovider_share_with_application = 0x7f10003d;
    public static final int abc_toolbar_collapse_description = 0x7f10003e;
    public static final int action_done = 0x7f10003f;
    public static final int alarm_created = 0x7f100040;
    public static final int all = 0x7f100041;
    public static final int app_content = 0x7f100042;
    /**
     * A name that is a prefix of a longer one sorts first, so app_name at 0x7f100043 precedes
     * app_name_content at 0x7f100044. app_start follows at 0x7f100045 because 's' comes after 'n'.
     */
    public static final int app_name = 0x7f100043;
    public static final int app_name_content = 0x7f100044;
    public static final int app_start = 0x7f100045;
    public static final int appbar_scrolling_view_behavior = 0x7f100046;
    public static final int are_you_delete_prcture = 0x7f100047;
    /**
     * The twelve arr_imgfileter_ entries sort as text, so _10, _11 and _12 sit between _1 and _2.
     * _1 is 0x7f100048, _12 is 0x7f10004b and _2 is 0x7f10004c. A loop that adds an index to the
     * _1 value would therefore reach _10 before _2.
     */
    public static final int arr_imgfileter_1 = 0x7f100048;
    public static final int arr_imgfileter_10 = 0x7f100049;
    public static final int arr_imgfileter_11 = 0x7f10004a;
    public static final int arr_imgfileter_12 = 0x7f10004b;
    public static final int arr_imgfileter_2 = 0x7f10004c;
    public static final int arr_imgfileter_3 = 0x7f10004d;
    public static final int arr_imgfileter_4 = 0x7f10004e;
    public static final int arr_imgfileter_5 = 0x7f10004f;
    public static final int arr_imgfileter_6 = 0x7f100050;
    public static final int arr_imgfileter_7 = 0x7f100051;
    public static final int arr_imgfileter_8 = 0x7f100052;
    public static final int arr_imgfileter_9 = 0x7f100053;
    public static final int back = 0x7f100054;
    public static final int background = 0x7f100055;
    public static final int beautify = 0x7f100056;
    public static final int beautify_worning = 0x7f100057;
    public static final int bottom_sheet_behavior = 0x7f100058;
    public static final int bottomsheet_action_expand_halfway = 0x7f100059;
    public static final int brvah_app_name = 0x7f10005a;
    public static final int brvah_load_end = 0x7f10005b;
    public static final int brvah_load_failed = 0x7f10005c;
    public static final int brvah_loading = 0x7f10005d;
    public static final int camere = 0x7f10005e;
    public static final int camrea_permission = 0x7f10005f;
    /**
     * cancel and cancle are separate fields with separate ids, 0x7f100060 and 0x7f100061. Neither
     * aliases the other, so a reader gets whichever exact name it uses.
     */
    public static final int cancel = 0x7f100060;
    public static final int cancle = 0x7f100061;
    public static final int change_face = 0x7f100062;
    public static final int change_face_tip = 0x7f100063;
    public static final int character_counter_content_description = 0x7f100064;
    public static final int character_counter_overflowed_content_description = 0x7f100065;
    public static final int character_counter_pattern = 0x7f100066;
    public static final int chat_str = 0x7f100067;
    public static final int chenge_img = 0x7f100068;
    public static final int chip_text = 0x7f100069;
    public static final int clear = 0x7f10006a;
    public static final int clear_progess = 0x7f10006b;
    public static final int clear_text = 0x7f10006c;
    public static final int clear_text_end_icon_content_description = 0x7f10006d;
    public static final int compose_img = 0x7f10006e;
    public static final int config_des = 0x7f10006f;
    public static final int confirm = 0x7f100070;
    public static final int create_alarm = 0x7f100071;
    public static final int crtSize = 0x7f100072;
    public static final int dashi_str = 0x7f100073;
    public static final int data_loading = 0x7f100074;
    /**
     * The two default_filedownloader_ entries are ordered by their last word: notification_content
     * at 0x7f100075 comes before notification_title at 0x7f100076, since 'c' < 't'.
     */
    public static final int default_filedownloader_notification_content = 0x7f100075;
    public static final int default_filedownloader_notification_title = 0x7f100076;
    public static final int delete_file_tip = 0x7f100077;
    public static final int delete_flase = 0x7f100078;
    public static final int delete_ok = 0x7f100079;
    public static final int delete_ok_complete = 0x7f10007a;
    public static final int delete_str = 0x7f10007b;
    public static final int down_soft = 0x7f10007c;
    public static final int down_soft_tip = 0x7f10007d;
    public static final int down_str = 0x7f10007e;
    /**
     * Seven drop_down_list_ entries run from 0x7f10007f to 0x7f100085. The footer names come first
     * because 'f' sorts before 'h', and within each half the suffix text decides the order.
     */
    public static final int drop_down_list_footer_default_text = 0x7f10007f;
    public static final int drop_down_list_footer_loading_text = 0x7f100080;
    public static final int drop_down_list_footer_no_more_text = 0x7f100081;
    public static final int drop_down_list_header_default_text = 0x7f100082;
    public static final int drop_down_list_header_loading_text = 0x7f100083;
    public static final int drop_down_list_header_pull_text = 0x7f100084;
    public static final int drop_down_list_header_release_text = 0x7f100085;
    /**
     * Five err_ entries take 0x7f100086 to 0x7f10008a. error_icon_content_description follows at
     * 0x7f10008b because '_' sorts before 'o'.
     */
    public static final int err_bitmap_decode_failed = 0x7f100086;
    public static final int err_error_reading_image_file = 0x7f100087;
    public static final int err_negative_date = 0x7f100088;
    public static final int err_ocr_failed_fmt = 0x7f100089;
    public static final int err_tessaract_init_failed = 0x7f10008a;
    public static final int error_icon_content_description = 0x7f10008b;
    public static final int exit_drawself = 0x7f10008c;
    public static final int exit_eidt_img = 0x7f10008d;
    public static final int exposed_dropdown_menu_content_description = 0x7f10008e;
    public static final int fab_transformation_scrim_behavior = 0x7f10008f;
    public static final int fab_transformation_sheet_behavior = 0x7f100090;
    public static final int face_into_the_dotted_line = 0x7f100091;
    public static final int face_tip = 0x7f100092;
    public static final int folder_all = 0x7f100093;
    public static final int for_str = 0x7f100094;
    public static final int gif_made_fail = 0x7f100095;
    public static final int hide_bottom_view_on_scroll_behavior = 0x7f100096;
    public static final int icon_content_description = 0x7f100097;
    public static final int image_selecte = 0x7f100098;
    public static final int image_temp = 0x7f100099;
    public static final int input_txt = 0x7f10009a;
    public static final int input_txt_title = 0x7f10009b;
    public static final int is_fullscreen = 0x7f10009c;
    public static final int item_view_role_description = 0x7f10009d;
    public static final int its_time = 0x7f10009e;
    public static final int know = 0x7f10009f;
    public static final int label_alarms = 0x7f1000a0;
    public static final int label_ocr = 0x7f1000a1;
    public static final int learning_app_str = 0x7f1000a2;
    public static final int loading = 0x7f1000a3;
    public static final int loading_complete = 0x7f1000a4;
    public static final int loading_fail = 0x7f1000a5;
    public static final int long_img_made = 0x7f1000a6;
    public static final int longimge = 0x7f1000a7;
    public static final int made_gif = 0x7f1000a8;
    public static final int mask = 0x7f1000a9;
    /**
     * Fifteen material_ entries cover 0x7f1000aa to 0x7f1000b8. Within them, slider_range_end
     * precedes slider_range_start and timepicker_am precedes timepicker_clock.
     */
    public static final int material_clock_display_divider = 0x7f1000aa;
    public static final int material_clock_toggle_content_description = 0x7f1000ab;
    public static final int material_hour_selection = 0x7f1000ac;
    public static final int material_hour_suffix = 0x7f1000ad;
    public static final int material_minute_selection = 0x7f1000ae;
    public static final int material_minute_suffix = 0x7f1000af;
    public static final int material_slider_range_end = 0x7f1000b0;
    public static final int material_slider_range_start = 0x7f1000b1;
    public static final int material_timepicker_am = 0x7f1000b2;
    public static final int material_timepicker_clock_mode_description = 0x7f1000b3;
    public static final int material_timepicker_hour = 0x7f1000b4;
    public static final int material_timepicker_minute = 0x7f1000b5;
    public static final int material_timepicker_pm = 0x7f1000b6;
    public static final int material_timepicker_select_time = 0x7f1000b7;
    public static final int material_timepicker_text_input_mode_description = 0x7f1000b8;
    /**
     * The prefix rule orders the menu_ names: menu_down at 0x7f1000b9 precedes menu_downing at
     * 0x7f1000ba, and menu_set precedes menu_settings.
     */
    public static final int menu_down = 0x7f1000b9;
    public static final int menu_downing = 0x7f1000ba;
    public static final int menu_emoje_list = 0x7f1000bb;
    public static final int menu_no_down = 0x7f1000bc;
    public static final int menu_set = 0x7f1000bd;
    public static final int menu_settings = 0x7f1000be;
    public static final int mis_action_button_string = 0x7f1000bf;
    public static final int mis_action_done = 0x7f1000c0;
    /**
     * msg on its own sorts before msg_amount_limit, msg_no_camera and msg_tile, giving 0x7f1000c1
     * through 0x7f1000c4.
     */
    public static final int msg = 0x7f1000c1;
    public static final int msg_amount_limit = 0x7f1000c2;
    public static final int msg_no_camera = 0x7f1000c3;
    public static final int msg_tile = 0x7f1000c4;
    /**
     * The mtrl_ group holds 35 entries, from 0x7f1000c5 to 0x7f1000e7. It is the largest run in
     * this table that shares one prefix.
     */
    public static final int mtrl_badge_numberless_content_description = 0x7f1000c5;
    public static final int mtrl_chip_close_icon_content_description = 0x7f1000c6;
    public static final int mtrl_exceed_max_badge_number_content_description = 0x7f1000c7;
    public static final int mtrl_exceed_max_badge_number_suffix = 0x7f1000c8;
    public static final int mtrl_picker_a11y_next_month = 0x7f1000c9;
    public static final int mtrl_picker_a11y_prev_month = 0x7f1000ca;
    public static final int mtrl_picker_announce_current_selection = 0x7f1000cb;
    public static final int mtrl_picker_cancel = 0x7f1000cc;
    public static final int mtrl_picker_confirm = 0x7f1000cd;
    public static final int mtrl_picker_date_header_selected = 0x7f1000ce;
    public static final int mtrl_picker_date_header_title = 0x7f1000cf;
    public static final int mtrl_picker_date_header_unselected = 0x7f1000d0;
    public static final int mtrl_picker_day_of_week_column_header = 0x7f1000d1;
    public static final int mtrl_picker_invalid_format = 0x7f1000d2;
    public static final int mtrl_picker_invalid_format_example = 0x7f1000d3;
    public static final int mtrl_picker_invalid_format_use = 0x7f1000d4;
    public static final int mtrl_picker_invalid_range = 0x7f1000d5;
    public static final int mtrl_picker_navigate_to_year_description = 0x7f1000d6;
    public static final int mtrl_picker_out_of_range = 0x7f1000d7;
    public static final int mtrl_picker_range_header_only_end_selected = 0x7f1000d8;
    public static final int mtrl_picker_range_header_only_start_selected = 0x7f1000d9;
    public static final int mtrl_picker_range_header_selected = 0x7f1000da;
    public static final int mtrl_picker_range_header_title = 0x7f1000db;
    public static final int mtrl_picker_range_header_unselected = 0x7f1000dc;
    public static final int mtrl_picker_save = 0x7f1000dd;
    public static final int mtrl_picker_text_input_date_hint = 0x7f1000de;
    public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f1000df;
    public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f1000e0;
    public static final int mtrl_picker_text_input_day_abbr = 0x7f1000e1;
    public static final int mtrl_picker_text_input_month_abbr = 0x7f1000e2;
    public static final int mtrl_picker_text_input_year_abbr = 0x7f1000e3;
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f1000e4;
    public static final int mtrl_picker_toggle_to_day_selection = 0x7f1000e5;
    public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f1000e6;
    public static final int mtrl_picker_toggle_to_year_selection = 0x7f1000e7;
    /**
     * my_score_number at 0x7f1000e8 follows the whole mtrl_ block because 'y' sorts after 't'.
     */
    public static final int my_score_number = 0x7f1000e8;
    public static final int need_new_verson_app = 0x7f1000e9;
    public static final int need_permission = 0x7f1000ea;
    public static final int need_two_picture = 0x7f1000eb;
    public static final int net_nowork_exit = 0x7f1000ec;
    public static final int net_nowork_open_net = 0x7f1000ed;
    public static final int network_fail = 0x7f1000ee;
    public static final int no_chat_str = 0x7f1000ef;
    public static final int no_down_str = 0x7f1000f0;
    public static final int no_picture_str = 0x7f1000f1;
    public static final int no_sdcard_str = 0x7f1000f2;
    public static final int not_find_fac = 0x7f1000f3;
    public static final int onclick_slow = 0x7f1000f4;
    public static final int onclick_sound = 0x7f1000f5;
    public static final int parse_getdata_err = 0x7f1000f6;
    public static final int parse_json_err = 0x7f1000f7;
    public static final int password_toggle_content_description = 0x7f1000f8;
    /**
     * path_password_eye and its two mask variants take 0x7f1000f9 to 0x7f1000fb.
     * path_password_strike_through comes after them at 0x7f1000fc because 'e' < 's'.
     */
    public static final int path_password_eye = 0x7f1000f9;
    public static final int path_password_eye_mask_strike_through = 0x7f1000fa;
    public static final int path_password_eye_mask_visible = 0x7f1000fb;
    public static final int path_password_strike_through = 0x7f1000fc;
    /**
     * The four permission_ entries span 0x7f1000fd to 0x7f100100. The step from 0x7f1000ff to
     * 0x7f100100 is still just one, because numbering is plain integer counting, not per byte.
     */
    public static final int permission_cancle = 0x7f1000fd;
    public static final int permission_msg = 0x7f1000fe;
    public static final int permission_ok = 0x7f1000ff;
    public static final int permission_title = 0x7f100100;
    public static final int photo = 0x7f100101;
    public static final int photo_unit = 0x7f100102;
    public static final int pick_color = 0x7f100103;
    public static final int picse_str = 0x7f100104;
    public static final int please_photo_shot = 0x7f100105;
    public static final int preview = 0x7f100106;
    public static final int preview_name = 0x7f100107;
    public static final int product_type = 0x7f100108;
    public static final int prospect = 0x7f100109;
    public static final int res_str = 0x7f10010a;
    /**
     * sava_two_emoje at 0x7f10010b precedes every save name because 'a' < 'e' at its fourth
     * letter. save at 0x7f10010c then leads save_a, save_ing and the rest as their shared prefix.
     */
    public static final int sava_two_emoje = 0x7f10010b;
    public static final int save = 0x7f10010c;
    public static final int save_a = 0x7f10010d;
    public static final int save_ing = 0x7f10010e;
    public static final int save_name = 0x7f10010f;
    public static final int save_ok = 0x7f100110;
    public static final int save_text = 0x7f100111;
    public static final int score_number = 0x7f100112;
    public static final int search_menu_title = 0x7f100113;
    public static final int select_images = 0x7f100114;
    public static final int set = 0x7f100115;
    public static final int set_wallpper_fail = 0x7f100116;
    public static final int set_wallpper_success = 0x7f100117;
    public static final int setting = 0x7f100118;
    public static final int shade_img_made = 0x7f100119;
    public static final int share_img_to = 0x7f10011a;
    public static final int share_str = 0x7f10011b;
    public static final int socre_str = 0x7f10011c;
    public static final int srl_component_falsify = 0x7f10011d;
    public static final int srl_content_empty = 0x7f10011e;
    public static final int start_app = 0x7f10011f;
    public static final int status_bar_notification_info_overflow = 0x7f100120;
    public static final int sure = 0x7f100121;
    /**
     * Single digits make text order and numeric order agree, so table_n_txt equals 0x7f100121 + n
     * for n from 1 to 6. For example, table_1_txt is 0x7f100122 and table_6_txt is 0x7f100127.
     */
    public static final int table_1_txt = 0x7f100122;
    public static final int table_2_txt = 0x7f100123;
    public static final int table_3_txt = 0x7f100124;
    public static final int table_4_txt = 0x7f100125;
    public static final int table_5_txt = 0x7f100126;
    public static final int table_6_txt = 0x7f100127;
    public static final int take_picture = 0x7f100128;
    public static final int template = 0x7f100129;
    public static final int tip_move_view = 0x7f10012a;
    public static final int tip_string = 0x7f10012b;
    public static final int tip_take_photo = 0x7f10012c;
    public static final int tip_title = 0x7f10012d;
    public static final int title = 0x7f10012e;
    public static final int title_activity_main = 0x7f10012f;
    public static final int to_share = 0x7f100130;
    public static final int tts_app_id = 0x7f100131;
    public static final int txt = 0x7f100132;
    public static final int un_socre_mach = 0x7f100133;
    public static final int unknown_error = 0x7f100134;
    /**
     * The updata_ trio takes 0x7f100135 to 0x7f100137, ordered s, u, v by the letter after the
     * underscore.
     */
    public static final int updata_success = 0x7f100135;
    public static final int updata_user_name = 0x7f100136;
    public static final int updata_varsion = 0x7f100137;
    public static final int use_old_img = 0x7f100138;
    /**
     * This int is a string resource id, 0x7f100139, not a version number. Reading the number it
     * names needs a resource lookup.
     */
    public static final int version_code = 0x7f100139;
    public static final int webview_name = 0x7f10013a;
    public static final int yes_text = 0x7f10013b;
    public static final int you_can_zoom_and_drag = 0x7f10013c;
    /**
     * zhang_str at 0x7f10013d is the last entry. 0x13d plus one gives 318 fields, filling the
     * range from 0x7f100000 with no gaps.
     */
    public static final int zhang_str = 0x7f10013d;

    /**
     * The constructor is private with an empty body, so no R$string object can be created; the
     * fields are reached only statically.
     */
    private R$string() {
    }
}
