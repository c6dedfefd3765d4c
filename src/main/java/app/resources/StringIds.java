/*
 * Holds a fixed table of named int constants, one per name, with no behaviour beyond the values
 * themselves. Each field is public static final and set from a literal, so it is a compile-time
 * constant: javac copies the number into every class that reads it, and a changed value reaches
 * those classes only once they are recompiled too. Names appear in ASCII order and values rise
 * strictly from one line to the next, so the numbers follow the same order as the names. Nothing
 * here reads or changes state at run time.
 */
package app.resources;

/**
 * Declared final so it cannot be subclassed; every member is static, so callers read the constants
 * as StringIds.name without an instance.
 */
public final class StringIds
{

    public static final int abc_action_bar_home_description = 0x7f110006;
    public static final int abc_action_bar_up_description = 0x7f110007;
    public static final int abc_action_menu_overflow_description = 0x7f110008;
    public static final int abc_action_mode_done = 0x7f110009;
    public static final int abc_activity_chooser_view_see_all = 0x7f11000a;
    public static final int abc_activitychooserview_choose_application = 0x7f11000b;
    public static final int abc_capital_off = 0x7f11000c;
    public static final int abc_capital_on = 0x7f11000d;
    /**
     * The twelve abc_font_family_ fields run consecutively, 0x7f11000e through 0x7f110019, one
     * step apart.
     */
    public static final int abc_font_family_body_1_material = 0x7f11000e;
    public static final int abc_font_family_body_2_material = 0x7f11000f;
    public static final int abc_font_family_button_material = 0x7f110010;
    public static final int abc_font_family_caption_material = 0x7f110011;
    public static final int abc_font_family_display_1_material = 0x7f110012;
    public static final int abc_font_family_display_2_material = 0x7f110013;
    public static final int abc_font_family_display_3_material = 0x7f110014;
    public static final int abc_font_family_display_4_material = 0x7f110015;
    public static final int abc_font_family_headline_material = 0x7f110016;
    public static final int abc_font_family_menu_material = 0x7f110017;
    public static final int abc_font_family_subhead_material = 0x7f110018;
    public static final int abc_font_family_title_material = 0x7f110019;
    /**
     * The value jumps from 0x7f110019 on the line above to 0x7f110024 here, a difference of 11
     * rather than 1, so code must use the named field and cannot reach a neighbour by adding one
     * to a value.
     */
    public static final int abc_search_hint = 0x7f110024;
    public static final int abc_searchview_description_clear = 0x7f110025;
    public static final int abc_searchview_description_query = 0x7f110026;
    public static final int abc_searchview_description_search = 0x7f110027;
    public static final int abc_searchview_description_submit = 0x7f110028;
    public static final int abc_searchview_description_voice = 0x7f110029;
    public static final int abc_shareactionprovider_share_with = 0x7f11002a;
    public static final int abc_shareactionprovider_share_with_application = 0x7f11002b;
    public static final int abc_toolbar_collapse_description = 0x7f11002c;
    /**
     * app_name stands alone between the abc_ and cb_ groups; at 0x7f110041 it is larger than every
     * abc_ value and smaller than every cb_ value, matching where its name sorts.
     */
    public static final int app_name = 0x7f110041;
    /**
     * Start of the cb_ group, the largest here, running from 0x7f11006e to 0x7f1100d7. Because
     * these are compile-time constants they can serve as case labels in a switch, and since no
     * value appears twice in the file, two such labels never collide.
     */
    public static final int cb_ac_debited_twice = 0x7f11006e;
    public static final int cb_approve_otp = 0x7f11006f;
    public static final int cb_authenticate_with = 0x7f110070;
    public static final int cb_b_cancel = 0x7f110071;
    public static final int cb_bank_logo = 0x7f110072;
    public static final int cb_bank_page_loading = 0x7f110073;
    public static final int cb_btn_action = 0x7f110074;
    public static final int cb_btn_text = 0x7f110075;
    public static final int cb_button = 0x7f110076;
    public static final int cb_cancel = 0x7f110077;
    public static final int cb_cancel_transaction = 0x7f110078;
    public static final int cb_card_not_registered_with_pin = 0x7f110079;
    public static final int cb_catchAll_success_msg = 0x7f11007a;
    public static final int cb_check_visibility_cajs = 0x7f11007b;
    public static final int cb_checkbox = 0x7f11007c;
    public static final int cb_choose = 0x7f11007d;
    public static final int cb_confirm_transaction = 0x7f11007e;
    public static final int cb_debug_enabled = 0x7f11007f;
    public static final int cb_detect_bank = 0x7f110080;
    public static final int cb_detect_otp = 0x7f110081;
    public static final int cb_enter_caps_otp = 0x7f110082;
    public static final int cb_enter_manually = 0x7f110083;
    public static final int cb_enter_otp = 0x7f110084;
    public static final int cb_enter_otp_c = 0x7f110085;
    public static final int cb_enter_pin = 0x7f110086;
    public static final int cb_error = 0x7f110087;
    public static final int cb_error_title = 0x7f110088;
    public static final int cb_fill_otp = 0x7f110089;
    public static final int cb_find_new_otp = 0x7f11008a;
    public static final int cb_find_otp = 0x7f11008b;
    public static final int cb_hide = 0x7f11008c;
    /**
     * cb_incorrect_OTP_2 comes before cb_incorrect_otp_e because names are ordered by character
     * code: 'O' is 0x4F and 'o' is 0x6F, so the upper-case name sorts first and gets the smaller
     * value, 0x7f11008d against 0x7f11008e. Keeping values rising with names means placing any new
     * name by the same rule.
     */
    public static final int cb_incorrect_OTP_2 = 0x7f11008d;
    public static final int cb_incorrect_otp_e = 0x7f11008e;
    public static final int cb_incorrect_password = 0x7f11008f;
    public static final int cb_incorrect_pin = 0x7f110090;
    public static final int cb_init = 0x7f110091;
    /**
     * cb_init is 0x7f110091 and cb_nb_image is 0x7f110093, a step of two, so neighbouring values
     * are not always consecutive even inside one group.
     */
    public static final int cb_nb_image = 0x7f110093;
    public static final int cb_no_internet = 0x7f110094;
    public static final int cb_no_internet_error = 0x7f110095;
    public static final int cb_otp = 0x7f110096;
    public static final int cb_otp_received = 0x7f110097;
    public static final int cb_password = 0x7f110098;
    public static final int cb_password_value = 0x7f110099;
    public static final int cb_payu_icon = 0x7f11009a;
    public static final int cb_payu_response = 0x7f11009b;
    public static final int cb_payu_review_order = 0x7f11009c;
    public static final int cb_pin = 0x7f11009d;
    public static final int cb_please_wait = 0x7f11009e;
    public static final int cb_populate_user_id = 0x7f11009f;
    public static final int cb_powered_by = 0x7f1100a0;
    public static final int cb_process_otp = 0x7f1100a1;
    public static final int cb_process_request = 0x7f1100a2;
    public static final int cb_pwd_btn = 0x7f1100a3;
    public static final int cb_receive_sms = 0x7f1100a4;
    public static final int cb_regen_otp = 0x7f1100a5;
    public static final int cb_regenerate = 0x7f1100a6;
    public static final int cb_regenerate_otp = 0x7f1100a7;
    public static final int cb_regenerate_otp_text = 0x7f1100a8;
    public static final int cb_register = 0x7f1100a9;
    public static final int cb_register_for_pin = 0x7f1100aa;
    public static final int cb_register_option = 0x7f1100ab;
    public static final int cb_registeration_detail = 0x7f1100ac;
    public static final int cb_remember_user = 0x7f1100ad;
    public static final int cb_result = 0x7f1100ae;
    public static final int cb_resuming_transaction = 0x7f1100af;
    public static final int cb_retry = 0x7f1100b0;
    public static final int cb_retry_otp = 0x7f1100b1;
    public static final int cb_retry_restart = 0x7f1100b2;
    public static final int cb_retry_transaction = 0x7f1100b3;
    public static final int cb_review_order = 0x7f1100b4;
    public static final int cb_show_password = 0x7f1100b5;
    public static final int cb_skip_screen = 0x7f1100b6;
    public static final int cb_slow_internet_confirmation = 0x7f1100b7;
    public static final int cb_slownetwork_status = 0x7f1100b8;
    public static final int cb_sms_otp = 0x7f1100b9;
    public static final int cb_snooze = 0x7f1100ba;
    public static final int cb_snooze_cookie = 0x7f1100bb;
    public static final int cb_snooze_network_down_message = 0x7f1100bc;
    public static final int cb_snooze_network_error = 0x7f1100bd;
    public static final int cb_snooze_payuid = 0x7f1100be;
    public static final int cb_snooze_phpsessid = 0x7f1100bf;
    public static final int cb_snooze_retry_anyway = 0x7f1100c0;
    public static final int cb_snooze_slow_user_warning = 0x7f1100c1;
    public static final int cb_snooze_slow_user_warning_header = 0x7f1100c2;
    public static final int cb_snooze_try_later = 0x7f1100c3;
    public static final int cb_snooze_verify_api_status = 0x7f1100c4;
    public static final int cb_toggle_field = 0x7f1100c5;
    public static final int cb_top_arrow = 0x7f1100c6;
    public static final int cb_transaction_failed = 0x7f1100c7;
    public static final int cb_transaction_failed_debited = 0x7f1100c8;
    public static final int cb_transaction_failed_retry = 0x7f1100c9;
    public static final int cb_transaction_failed_title = 0x7f1100ca;
    public static final int cb_transaction_paused = 0x7f1100cb;
    public static final int cb_transaction_state_unknown = 0x7f1100cc;
    public static final int cb_transaction_status = 0x7f1100cd;
    public static final int cb_transaction_success_msg = 0x7f1100ce;
    /**
     * cb_transaction_sucess is a separate field from cb_transaction_success_msg above, 0x7f1100cf
     * against 0x7f1100ce; references resolve by exact name, so the two spellings give different
     * numbers.
     */
    public static final int cb_transaction_sucess = 0x7f1100cf;
    public static final int cb_transaction_verified = 0x7f1100d0;
    public static final int cb_try_later = 0x7f1100d1;
    public static final int cb_use_sms_otp = 0x7f1100d2;
    public static final int cb_user_input_confirm_transaction = 0x7f1100d3;
    /**
     * The value steps from 0x7f1100d3 to 0x7f1100d6 between these two lines, a step of three.
     */
    public static final int cb_verify_message_received = 0x7f1100d6;
    public static final int cb_waiting_for_otp = 0x7f1100d7;
    /**
     * The common_google_play_services_ fields and the three common_ fields after them form one
     * consecutive run, 0x7f1100f8 to 0x7f110109, eighteen values one step apart.
     */
    public static final int common_google_play_services_enable_button = 0x7f1100f8;
    public static final int common_google_play_services_enable_text = 0x7f1100f9;
    public static final int common_google_play_services_enable_title = 0x7f1100fa;
    public static final int common_google_play_services_install_button = 0x7f1100fb;
    public static final int common_google_play_services_install_text = 0x7f1100fc;
    public static final int common_google_play_services_install_title = 0x7f1100fd;
    public static final int common_google_play_services_notification_channel_name = 0x7f1100fe;
    public static final int common_google_play_services_notification_ticker = 0x7f1100ff;
    public static final int common_google_play_services_unknown_issue = 0x7f110100;
    public static final int common_google_play_services_unsupported_text = 0x7f110101;
    public static final int common_google_play_services_update_button = 0x7f110102;
    public static final int common_google_play_services_update_text = 0x7f110103;
    public static final int common_google_play_services_update_title = 0x7f110104;
    public static final int common_google_play_services_updating_text = 0x7f110105;
    public static final int common_google_play_services_wear_update_text = 0x7f110106;
    public static final int common_open_on_phone = 0x7f110107;
    public static final int common_signin_button_text = 0x7f110108;
    public static final int common_signin_button_text_long = 0x7f110109;
    /**
     * From here on, each remaining field stands on its own, and the steps between neighbours vary
     * widely: 219 from common_signin_button_text_long (0x7f110109) to hint_vpa (0x7f1101e4), but
     * only 3 from status_bar_notification_info_overflow to status_unknown_redirect_to_merchant.
     */
    public static final int hint_vpa = 0x7f1101e4;
    public static final int internet_restored = 0x7f1101f0;
    public static final int order_information = 0x7f110284;
    public static final int payu_debug_mode_enabled = 0x7f11029e;
    public static final int redirect_back_to_merchant = 0x7f1102f5;
    public static final int resuming_your_transaction = 0x7f110301;
    public static final int search_menu_title = 0x7f110311;
    public static final int sp_internet_restored_ttl = 0x7f110336;
    public static final int status_bar_notification_info_overflow = 0x7f11033a;
    public static final int status_unknown_redirect_to_merchant = 0x7f11033d;
    public static final int surepay_js = 0x7f110347;
    /**
     * text_or holds the largest value, 0x7f110356, and its name also sorts last, so both orders
     * end on the same field.
     */
    public static final int text_or = 0x7f110356;

    /**
     * Public no-argument constructor with an empty body: creating an instance is allowed but gives
     * nothing extra, because every field is static and is read through the class name.
     */
    public StringIds()
    {
    }
}
