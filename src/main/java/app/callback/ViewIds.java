/*
 * Holds a flat table of public int constants and nothing else: no methods, no instance fields and
 * no logic, so other code only reads these values by name. Each field is a static final int set
 * from a literal, which makes it a compile-time constant that the Java compiler copies into every
 * class using it. A changed value is therefore not seen by already compiled callers until they are
 * rebuilt. Taken in value order the constants form one unbroken run, with names whose value order
 * matches the character-code order of the names.
 */
package app.callback;

/**
 * Declared final so no subclass can add to or shadow the table. Because every field is a constant
 * expression, any of them can serve as a case label in a switch. Two labels in one switch only
 * clash when their values are equal, and the values here are laid out as consecutive integers.
 * Adding a field without re-checking the value run risks two names sharing one number, which would
 * then make a switch over both fail to compile.
 */
public final class ViewIds {

    /**
     * The first 32 fields, ARABIC through TextView03, are not declared in value order, yet
     * together they take each value from 2131361792 to 2131361823 exactly once. Read by value they
     * run ALT, ARABIC, BENGALI, CHINESE_SIMPLIFIED, CHINESE_TRADITIONAL, CTRL, and so on up to
     * _tv_chat_with_us. So to find a field's neighbours, compare values rather than looking at the
     * lines around it.
     */
    public static final int ARABIC = 2131361793;
    public static final int BENGALI = 2131361794;
    public static final int CHINESE_SIMPLIFIED = 2131361795;
    public static final int CHINESE_TRADITIONAL = 2131361796;
    /**
     * ENGLISH is 2131361798 and Enter_manually_gone, declared far below, is 2131361799. The two
     * are adjacent in value because the ordering follows character codes: after the shared 'E',
     * 'N' (78) sorts before 'n' (110).
     */
    public static final int ENGLISH = 2131361798;
    /**
     * FRENCH (2131361800) and FUNCTION (2131361801) are adjacent in value even though FUNCTION is
     * declared twelve lines later. 'R' (82) sorts before 'U' (85), so FRENCH takes the lower
     * number.
     */
    public static final int FRENCH = 2131361800;
    public static final int GERMAN = 2131361802;
    public static final int GUJARATI = 2131361803;
    public static final int HINDI = 2131361805;
    public static final int JAPANESE = 2131361806;
    public static final int JAVANESE = 2131361807;
    public static final int PORTUGUESE = 2131361809;
    public static final int RUSSIAN = 2131361810;
    public static final int SPANISH = 2131361813;
    /**
     * HEBREW is declared after SPANISH, but its value 2131361804 sits between GUJARATI
     * (2131361803) and HINDI (2131361805). Declaration position says nothing about where a value
     * falls, so a new constant cannot take "the next number" from the line above it.
     */
    public static final int HEBREW = 2131361804;
    /**
     * TextView01 is 2131361815, one above SYM at 2131361814, although it is declared first. 'S'
     * (83) sorts before 'T' (84), so SYM takes the lower value.
     */
    public static final int TextView01 = 2131361815;
    public static final int SYM = 2131361814;
    public static final int FUNCTION = 2131361801;
    /**
     * META (2131361808) sits between JAVANESE (2131361807) and PORTUGUESE (2131361809), as its
     * first letter 'M' falls between 'J' and 'P'.
     */
    public static final int META = 2131361808;
    /**
     * ALT holds the smallest value in the whole class, 2131361792. Every other constant here is
     * greater, and the largest, z, is 1044 higher.
     */
    public static final int ALT = 2131361792;
    /**
     * CTRL is 2131361797, one above CHINESE_TRADITIONAL (2131361796) and one below ENGLISH
     * (2131361798). The 'T' in CTRL sorts after the 'H' shared by both CHINESE fields.
     */
    public static final int CTRL = 2131361797;
    public static final int SHIFT = 2131361812;
    /**
     * The six underscore-led fields from _byte to _short hold 2131361817 through 2131361822. By
     * value they go _byte, _double, _float, _integer, _long, _short, which is letter order, not
     * the order they are declared in.
     */
    public static final int _byte = 2131361817;
    public static final int _short = 2131361822;
    public static final int _long = 2131361821;
    public static final int _float = 2131361819;
    public static final int _double = 2131361818;
    public static final int _integer = 2131361820;
    /**
     * Regenerate_layout_gone is 2131361811, between RUSSIAN (2131361810) and SHIFT (2131361812).
     * 'U' (85) in RUSSIAN sorts before 'e' (101), and both come before 'S'.
     */
    public static final int Regenerate_layout_gone = 2131361811;
    /**
     * Enter_manually_gone (2131361799) fills the gap between ENGLISH and FRENCH. Without it,
     * 2131361799 would be the one value missing from the first block's run.
     */
    public static final int Enter_manually_gone = 2131361799;
    /**
     * _tv_chat_with_us, at 2131361823, is the top of the first block. Underscore (95) sorts after
     * every uppercase letter and before every lowercase one, so underscore-led names land between
     * the capitalised names and the lowercase names that follow.
     */
    public static final int _tv_chat_with_us = 2131361823;
    /**
     * TextView03 is 2131361816, directly after TextView01 (2131361815) and directly before _byte
     * (2131361817), even though it is the last field declared in this block.
     */
    public static final int TextView03 = 2131361816;
    /**
     * From accelerate onward the values rise by exactly one per declaration, with no gaps and no
     * out-of-order lines. accelerate is 2131361824, one above _tv_chat_with_us. The final field z
     * is 2131362836, which is 2131361824 + 1012, matching the 1012 declarations after this one.
     */
    public static final int accelerate = 2131361824;
    public static final int accelerateDecelerate = 2131361825;
    /**
     * action0 (2131361826) comes before action_bar (2131361827) because '0' (48) sorts before '_'
     * (95). A name with a digit after a shared prefix lands ahead of one with an underscore there.
     */
    public static final int action0 = 2131361826;
    public static final int action_bar = 2131361827;
    public static final int action_bar_activity_content = 2131361828;
    public static final int action_bar_container = 2131361829;
    /**
     * action_bar (2131361827) is lower than action_bar_activity_content, action_bar_container and
     * action_bar_root. A name that is a prefix of another always gets the smaller value in this
     * run.
     */
    public static final int action_bar_root = 2131361830;
    public static final int action_bar_spinner = 2131361831;
    public static final int action_bar_subtitle = 2131361832;
    public static final int action_bar_title = 2131361833;
    public static final int action_block = 2131361834;
    public static final int action_container = 2131361835;
    public static final int action_context_bar = 2131361836;
    public static final int action_divider = 2131361837;
    public static final int action_image = 2131361838;
    public static final int action_like = 2131361839;
    public static final int action_menu_divider = 2131361840;
    public static final int action_menu_presenter = 2131361841;
    public static final int action_mode_bar = 2131361842;
    public static final int action_mode_bar_stub = 2131361843;
    public static final int action_mode_close_button = 2131361844;
    public static final int action_refresh = 2131361845;
    public static final int action_report = 2131361846;
    public static final int action_save = 2131361847;
    public static final int action_settings = 2131361848;
    public static final int action_text = 2131361849;
    public static final int action_unmatch = 2131361850;
    public static final int actions = 2131361851;
    public static final int activity_chooser_view_content = 2131361852;
    /**
     * adView (2131361853) precedes ad_advertiser (2131361854) because uppercase 'V' (86) sorts
     * before '_' (95). The same rule places camel-case names ahead of underscore names sharing
     * their prefix throughout this sequence.
     */
    public static final int adView = 2131361853;
    public static final int ad_advertiser = 2131361854;
    public static final int ad_app_icon = 2131361855;
    public static final int ad_banner_50 = 2131361856;
    public static final int ad_body = 2131361857;
    public static final int ad_call_to_action = 2131361858;
    public static final int ad_headline = 2131361859;
    public static final int ad_media = 2131361860;
    public static final int ad_price = 2131361861;
    public static final int ad_stars = 2131361862;
    public static final int ad_store = 2131361863;
    /**
     * add (2131361864) sits just after ad_store (2131361863) and before add_bank_logo
     * (2131361865). "ad_" sorts before "add" because '_' (95) is lower than 'd' (100).
     */
    public static final int add = 2131361864;
    public static final int add_bank_logo = 2131361865;
    public static final int add_card_bankname = 2131361866;
    public static final int add_card_cardCvv = 2131361867;
    public static final int add_card_cardExpiry = 2131361868;
    public static final int add_card_cardNumber = 2131361869;
    public static final int add_card_cardType_image = 2131361870;
    public static final int add_card_card_view = 2131361871;
    public static final int add_new_card = 2131361872;
    public static final int add_new_card_itemView = 2131361873;
    public static final int adjust_height = 2131361874;
    public static final int adjust_width = 2131361875;
    public static final int alertTitle = 2131361876;
    public static final int align = 2131361877;
    public static final int all = 2131361878;
    public static final int always = 2131361879;
    public static final int alwaysHide = 2131361880;
    public static final int alwaysShow = 2131361881;
    public static final int alwaysShowAfterTouch = 2131361882;
    public static final int amount_layout = 2131361883;
    public static final int anticipate = 2131361884;
    public static final int anticipateOvershoot = 2131361885;
    public static final int app_bar = 2131361886;
    public static final int approve = 2131361887;
    public static final int arrow = 2131361888;
    public static final int async = 2131361889;
    public static final int audio_play = 2131361890;
    public static final int audio_seek = 2131361891;
    public static final int auto = 2131361892;
    public static final int autoLoadSwitch_cardView = 2131361893;
    public static final int automatic = 2131361894;
    public static final int b_continue = 2131361895;
    public static final int bank_filter_search_view = 2131361896;
    public static final int bank_logo = 2131361897;
    public static final int barrier = 2131361898;
    public static final int beginning = 2131361899;
    public static final int blocking = 2131361900;
    public static final int bottom = 2131361901;
    public static final int bottom_overlay = 2131361902;
    public static final int bounce = 2131361903;
    public static final int box_count = 2131361904;
    public static final int browser_actions_header_text = 2131361905;
    public static final int browser_actions_menu_item_icon = 2131361906;
    public static final int browser_actions_menu_item_text = 2131361907;
    public static final int browser_actions_menu_items = 2131361908;
    public static final int browser_actions_menu_view = 2131361909;
    /**
     * btnConnect through btnViewInfo take 2131361910 to 2131361914, and btn_cancel follows at
     * 2131361915. In each case an uppercase letter after "btn" sorts before the underscore.
     */
    public static final int btnConnect = 2131361910;
    public static final int btnFollowing = 2131361911;
    public static final int btnFollows = 2131361912;
    public static final int btnGetAllImages = 2131361913;
    public static final int btnViewInfo = 2131361914;
    public static final int btn_cancel = 2131361915;
    public static final int btn_continue_shopping = 2131361916;
    public static final int btn_done = 2131361917;
    public static final int btn_emi_tenure_change = 2131361918;
    public static final int btn_emi_tenure_continue = 2131361919;
    public static final int btn_free = 2131361920;
    public static final int btn_get_pre = 2131361921;
    public static final int btn_get_started = 2131361922;
    public static final int btn_pay_now_otp_screen = 2131361923;
    public static final int btn_pay_quick_pay = 2131361924;
    public static final int btn_pay_quick_pay_emi = 2131361925;
    public static final int btn_power_up = 2131361926;
    public static final int btn_review_order_go_back = 2131361927;
    public static final int btn_save = 2131361928;
    public static final int btn_share_app = 2131361929;
    public static final int btn_signin = 2131361930;
    public static final int btn_signup = 2131361931;
    public static final int btn_submit = 2131361932;
    public static final int btn_two = 2131361933;
    public static final int btn_un_block = 2131361934;
    public static final int btn_view_statement = 2131361935;
    public static final int btn_webview_review_order = 2131361936;
    /**
     * button (2131361937) precedes buttonOk (2131361938) and button_cancel_transaction
     * (2131361940). The bare prefix comes first, then 'O' (79), then '_' (95).
     */
    public static final int button = 2131361937;
    public static final int buttonOk = 2131361938;
    public static final int buttonPanel = 2131361939;
    public static final int button_cancel_transaction = 2131361940;
    public static final int button_container = 2131361941;
    public static final int button_go_back_snooze = 2131361942;
    public static final int button_login = 2131361943;
    public static final int button_retry_anyway = 2131361944;
    public static final int button_retry_transaction = 2131361945;
    public static final int button_snooze_transaction = 2131361946;
    public static final int cancel_action = 2131361947;
    public static final int cancel_button = 2131361948;
    public static final int cardView_inner_saved_card = 2131361949;
    public static final int card_bank_name = 2131361950;
    public static final int card_cardNumber = 2131361951;
    public static final int card_cardType_image = 2131361952;
    public static final int card_stack_view = 2131361953;
    public static final int card_type = 2131361954;
    public static final int card_view = 2131361955;
    /**
     * card_view1, card_view2 and card_view3 follow card_view with consecutive values, 2131361956
     * to 2131361958. Digits sort just after the shorter prefix.
     */
    public static final int card_view1 = 2131361956;
    public static final int card_view2 = 2131361957;
    public static final int card_view3 = 2131361958;
    public static final int cb_blank_overlay = 2131361959;
    public static final int cb_emi_tenure = 2131361960;
    public static final int cb_progressbar = 2131361961;
    public static final int center = 2131361962;
    public static final int center_horizontal = 2131361963;
    public static final int center_vertical = 2131361964;
    public static final int chains = 2131361965;
    public static final int checkbox = 2131361966;
    public static final int checkbox_citrus_wallet = 2131361967;
    public static final int choose_text = 2131361968;
    public static final int chronometer = 2131361969;
    public static final int chronometerTimer = 2131361970;
    public static final int citrus_balance_label = 2131361971;
    public static final int clip_horizontal = 2131361972;
    public static final int clip_vertical = 2131361973;
    public static final int collapseActionView = 2131361974;
    public static final int collapsing_toolbar_layout = 2131361975;
    public static final int com_facebook_body_frame = 2131361976;
    public static final int com_facebook_button_xout = 2131361977;
    public static final int com_facebook_device_auth_instructions = 2131361978;
    public static final int com_facebook_fragment_container = 2131361979;
    public static final int com_facebook_login_fragment_progress_bar = 2131361980;
    public static final int com_facebook_smart_instructions_0 = 2131361981;
    public static final int com_facebook_smart_instructions_or = 2131361982;
    public static final int com_facebook_tooltip_bubble_view_bottom_pointer = 2131361983;
    public static final int com_facebook_tooltip_bubble_view_text_body = 2131361984;
    public static final int com_facebook_tooltip_bubble_view_top_pointer = 2131361985;
    public static final int confirmation_code = 2131361986;
    public static final int contact_name = 2131361987;
    /**
     * container (2131361988) precedes container_center (2131361989), and that precedes its five
     * longer variants from container_center_home to container_center_profile. Each value is one
     * above the last.
     */
    public static final int container = 2131361988;
    public static final int container_center = 2131361989;
    public static final int container_center_home = 2131361990;
    public static final int container_center_like = 2131361991;
    public static final int container_center_message = 2131361992;
    public static final int container_center_profile = 2131361993;
    public static final int container_pager_saved_card = 2131361994;
    public static final int content = 2131361995;
    public static final int contentPanel = 2131361996;
    public static final int convenience_fee_amount = 2131361997;
    public static final int convenience_fee_title = 2131361998;
    public static final int coordinator = 2131361999;
    public static final int countryCodeHolder = 2131362000;
    public static final int country_code = 2131362001;
    public static final int custom = 2131362002;
    public static final int customPanel = 2131362003;
    public static final int custom_toolbar = 2131362004;
    public static final int cvtFeedback = 2131362005;
    public static final int cvtLove = 2131362006;
    public static final int cvtPay = 2131362007;
    public static final int cvtShare = 2131362008;
    public static final int cvtViewer = 2131362009;
    public static final int cvvContainer = 2131362010;
    public static final int cvvDialogHeader = 2131362011;
    public static final int dark = 2131362012;
    public static final int decelerate = 2131362013;
    public static final int decor_content_parent = 2131362014;
    public static final int default_activity_button = 2131362015;
    public static final int design_bottom_sheet = 2131362016;
    public static final int design_menu_item_action_area = 2131362017;
    public static final int design_menu_item_action_area_stub = 2131362018;
    public static final int design_menu_item_text = 2131362019;
    public static final int design_navigation_view = 2131362020;
    public static final int dialog_desc = 2131362021;
    public static final int dialog_title = 2131362022;
    public static final int dimensions = 2131362023;
    public static final int direct = 2131362024;
    public static final int disableHome = 2131362025;
    public static final int dislike_button = 2131362026;
    public static final int display_always = 2131362027;
    public static final int document = 2131362028;
    public static final int dotsProgressBar = 2131362029;
    public static final int downarrow = 2131362030;
    public static final int drawer_layout = 2131362031;
    public static final int dummy_autoLoadSwitch_card_layout = 2131362032;
    public static final int dummy_card_bank_name = 2131362033;
    public static final int dummy_card_cardExpiry = 2131362034;
    public static final int dummy_card_cardNumber = 2131362035;
    public static final int editText_search = 2131362036;
    public static final int edit_query = 2131362037;
    public static final int edit_vpa = 2131362038;
    public static final int edittext_password = 2131362039;
    public static final int email = 2131362040;
    public static final int emi_add_card_details = 2131362041;
    public static final int emi_add_card_header = 2131362042;
    public static final int emi_amount_layout = 2131362043;
    public static final int emi_layout = 2131362044;
    public static final int emi_option_enable = 2131362045;
    public static final int emi_recycler_view = 2131362046;
    public static final int emi_selected_bank_name = 2131362047;
    public static final int emi_tenures_recycler_view = 2131362048;
    public static final int enabled_bank_recycler_view = 2131362049;
    public static final int end = 2131362050;
    public static final int end_padder = 2131362051;
    public static final int enterAlways = 2131362052;
    public static final int enterAlwaysCollapsed = 2131362053;
    public static final int enter_manually = 2131362054;
    public static final int enter_manually_button = 2131362055;
    public static final int error_message = 2131362056;
    public static final int etEnterVpa = 2131362057;
    public static final int etEnterVpaLayout = 2131362058;
    public static final int et_about_me = 2131362059;
    public static final int et_company_name = 2131362060;
    public static final int et_confirm_password = 2131362061;
    public static final int et_date_of_birth = 2131362062;
    public static final int et_emailaddress = 2131362063;
    public static final int et_job_position = 2131362064;
    public static final int et_message = 2131362065;
    public static final int et_mobilenumber = 2131362066;
    public static final int et_name = 2131362067;
    public static final int et_old_password = 2131362068;
    public static final int et_password = 2131362069;
    public static final int et_place = 2131362070;
    public static final int et_refferal_code = 2131362071;
    public static final int et_school_college = 2131362072;
    public static final int et_search_text = 2131362073;
    public static final int exitUntilCollapsed = 2131362074;
    public static final int expand_activities_button = 2131362075;
    /**
     * expandableLayout1 to expandableLayout6 run from 2131362076 to 2131362081. The number at the
     * end of each name lines up with the last digit of its value minus five.
     */
    public static final int expandableLayout1 = 2131362076;
    public static final int expandableLayout2 = 2131362077;
    public static final int expandableLayout3 = 2131362078;
    public static final int expandableLayout4 = 2131362079;
    public static final int expandableLayout5 = 2131362080;
    public static final int expandableLayout6 = 2131362081;
    public static final int expanded_menu = 2131362082;
    public static final int fa_about_me = 2131362083;
    public static final int fa_close_dialog = 2131362084;
    public static final int fa_communication = 2131362085;
    public static final int fa_delete_photos = 2131362086;
    public static final int fa_edit_photos = 2131362087;
    public static final int fa_eye_icon = 2131362088;
    public static final int fa_home = 2131362089;
    public static final int fa_like = 2131362090;
    public static final int fa_list_icon = 2131362091;
    public static final int fa_name_age_city = 2131362092;
    public static final int fa_photo_upload = 2131362093;
    public static final int fa_power_up = 2131362094;
    public static final int fa_profile = 2131362095;
    public static final int fa_visitor = 2131362096;
    public static final int fab = 2131362097;
    public static final int fabFeedback = 2131362098;
    public static final int fabLove = 2131362099;
    public static final int fabProfileViewer = 2131362100;
    public static final int fabSave = 2131362101;
    public static final int fabShare = 2131362102;
    public static final int fab_album = 2131362103;
    public static final int fastOutLinearIn = 2131362104;
    public static final int fastOutSlowIn = 2131362105;
    public static final int fifthOuterCircle = 2131362106;
    public static final int fill = 2131362107;
    public static final int fill_horizontal = 2131362108;
    public static final int fill_vertical = 2131362109;
    public static final int filled = 2131362110;
    public static final int firstOuterCircle = 2131362111;
    public static final int fixed = 2131362112;
    public static final int flow = 2131362113;
    public static final int flow_drink = 2131362114;
    public static final int flow_smoking = 2131362115;
    public static final int forever = 2131362116;
    public static final int forthOuterCircle = 2131362117;
    public static final int frameLayout_fab_expand_menu = 2131362118;
    public static final int frame_album_icon = 2131362119;
    public static final int framelayout_home = 2131362120;
    public static final int gender = 2131362121;
    public static final int ghost_view = 2131362122;
    public static final int gone = 2131362123;
    public static final int group_divider = 2131362124;
    public static final int groups = 2131362125;
    public static final int header = 2131362126;
    public static final int header_credit_debit_section = 2131362127;
    public static final int header_emi_section = 2131362128;
    public static final int header_net_banking_section = 2131362129;
    public static final int header_third_party_wallets_section = 2131362130;
    public static final int header_upi_section = 2131362131;
    public static final int help_view = 2131362132;
    public static final int hide_button = 2131362133;
    public static final int highlight_view_saved_card = 2131362134;
    public static final int home = 2131362135;
    public static final int homeAsUp = 2131362136;
    public static final int horizontal = 2131362137;
    public static final int hybrid = 2131362138;
    public static final int i_payu_close_review = 2131362139;
    public static final int icon = 2131362140;
    public static final int icon_group = 2131362141;
    public static final int icon_only = 2131362142;
    public static final int ifRoom = 2131362143;
    public static final int image = 2131362144;
    /**
     * imageView (2131362145), imageView2 and imageView3 precede imageViewRecord (2131362148).
     * Digits (50, 51) sort before 'R' (82).
     */
    public static final int imageView = 2131362145;
    public static final int imageView2 = 2131362146;
    public static final int imageView3 = 2131362147;
    public static final int imageViewRecord = 2131362148;
    public static final int imageViewStop = 2131362149;
    public static final int imageView_arrow = 2131362150;
    public static final int imageView_no_data = 2131362151;
    public static final int image_flag = 2131362152;
    public static final int image_message_profile = 2131362153;
    public static final int image_view_arrow = 2131362154;
    public static final int image_view_arrow1 = 2131362155;
    public static final int image_view_arrow2 = 2131362156;
    public static final int image_view_arrow3 = 2131362157;
    public static final int image_view_arrow4 = 2131362158;
    public static final int image_view_crop = 2131362159;
    public static final int image_view_logo = 2131362160;
    public static final int image_view_state_aspect_ratio = 2131362161;
    public static final int image_view_state_rotate = 2131362162;
    public static final int image_view_state_scale = 2131362163;
    public static final int imageview_recyclerview_item = 2131362164;
    public static final int img_dismiss_dialog = 2131362165;
    public static final int img_info_about_card = 2131362166;
    public static final int img_info_save_card = 2131362167;
    public static final int img_view = 2131362168;
    public static final int img_webview_review_order_back = 2131362169;
    public static final int img_zoomImage = 2131362170;
    public static final int index_list = 2131362171;
    public static final int indicator_pager_saved_card = 2131362172;
    public static final int info = 2131362173;
    public static final int inline = 2131362174;
    public static final int invisible = 2131362175;
    public static final int italic = 2131362176;
    public static final int item_image = 2131362177;
    public static final int item_touch_helper_previous_elevation = 2131362178;
    public static final int itmChtAtch_Date = 2131362179;
    public static final int itmChtAtch_Name = 2131362180;
    public static final int ivImage = 2131362181;
    public static final int ivProfileImage = 2131362182;
    public static final int ivVpaSuccess = 2131362183;
    public static final int iv_account_settings = 2131362184;
    public static final int iv_attachment = 2131362185;
    public static final int iv_back = 2131362186;
    public static final int iv_back_icon = 2131362187;
    public static final int iv_backbtn = 2131362188;
    public static final int iv_cancel = 2131362189;
    public static final int iv_confirm_password_hide = 2131362190;
    public static final int iv_contest_icon = 2131362191;
    public static final int iv_cross = 2131362192;
    public static final int iv_days_left = 2131362193;
    public static final int iv_email_otp = 2131362194;
    public static final int iv_facebook = 2131362195;
    public static final int iv_female = 2131362196;
    public static final int iv_forward = 2131362197;
    public static final int iv_google = 2131362198;
    public static final int iv_header_cover_image = 2131362199;
    public static final int iv_hi_five_over = 2131362200;
    public static final int iv_icon = 2131362201;
    public static final int iv_icon_back = 2131362202;
    public static final int iv_icon_user = 2131362203;
    public static final int iv_image = 2131362204;
    public static final int iv_image_body = 2131362205;
    public static final int iv_image_type_tag = 2131362206;
    public static final int iv_lock = 2131362207;
    public static final int iv_male = 2131362208;
    public static final int iv_message = 2131362209;
    public static final int iv_mobile_otp = 2131362210;
    public static final int iv_old_password_hide = 2131362211;
    public static final int iv_onboard = 2131362212;
    public static final int iv_password_hide = 2131362213;
    public static final int iv_passwordhide = 2131362214;
    public static final int iv_photo_verify = 2131362215;
    public static final int iv_premium_icon = 2131362216;
    public static final int iv_profile_pic = 2131362217;
    public static final int iv_search = 2131362218;
    public static final int iv_search_icon = 2131362219;
    public static final int iv_sendchat = 2131362220;
    public static final int iv_set_profile_pic = 2131362221;
    public static final int iv_status = 2131362222;
    public static final int iv_thank_you = 2131362223;
    public static final int iv_user1_pic = 2131362224;
    public static final int iv_user2_pic = 2131362225;
    public static final int iv_user_pic = 2131362226;
    public static final int iv_we2_logo = 2131362227;
    public static final int l_convenience_fee = 2131362228;
    public static final int l_nativebutton = 2131362229;
    public static final int l_newslayout = 2131362230;
    public static final int labeled = 2131362231;
    public static final int large = 2131362232;
    public static final int largeLabel = 2131362233;
    public static final int layout = 2131362234;
    public static final int layoutFabFeedback = 2131362235;
    public static final int layoutFabLove = 2131362236;
    public static final int layoutFabPay = 2131362237;
    public static final int layoutFabProfileViewer = 2131362238;
    public static final int layoutFabShare = 2131362239;
    public static final int layout_account_item = 2131362240;
    public static final int layout_aspect_ratio = 2131362241;
    public static final int layout_basic = 2131362242;
    public static final int layout_cardView_header = 2131362243;
    public static final int layout_card_bankName = 2131362244;
    public static final int layout_emi_header = 2131362245;
    public static final int layout_get_bank_list = 2131362246;
    public static final int layout_name_age = 2131362247;
    public static final int layout_netBankView_header = 2131362248;
    public static final int layout_no_data = 2131362249;
    public static final int layout_no_network = 2131362250;
    public static final int layout_platinum = 2131362251;
    public static final int layout_progress_bar = 2131362252;
    public static final int layout_range_description = 2131362253;
    public static final int layout_rotate_wheel = 2131362254;
    public static final int layout_saved_item_add_new_card = 2131362255;
    public static final int layout_scale_wheel = 2131362256;
    public static final int layout_star = 2131362257;
    public static final int layout_third_party_wallets_header = 2131362258;
    public static final int layout_toolbar = 2131362259;
    public static final int layout_upi_header = 2131362260;
    public static final int layout_wallet_view_saved_banks = 2131362261;
    public static final int layout_wallet_view_saved_card = 2131362262;
    public static final int layout_wallet_view_third_party_wallets = 2131362263;
    public static final int layout_wallet_view_user_balance = 2131362264;
    public static final int layout_wallet_view_user_balance_header = 2131362265;
    public static final int left = 2131362266;
    public static final int left_overlay = 2131362267;
    public static final int light = 2131362268;
    public static final int like_button = 2131362269;
    /**
     * line1 (2131362270) and line3 (2131362271) come before line_1 (2131362272). There is no
     * line2, so line1 and line3 sit on adjacent values.
     */
    public static final int line1 = 2131362270;
    public static final int line3 = 2131362271;
    public static final int line_1 = 2131362272;
    public static final int line_2 = 2131362273;
    public static final int line_3 = 2131362274;
    public static final int line_4 = 2131362275;
    public static final int line_5 = 2131362276;
    public static final int line_basic_plan = 2131362277;
    public static final int line_platinum_plan = 2131362278;
    public static final int line_star_plan = 2131362279;
    public static final int linear = 2131362280;
    public static final int linearLayoutRecorder = 2131362281;
    public static final int linearLayout_footer_home = 2131362282;
    public static final int linearLayout_toolbar = 2131362283;
    public static final int linearOutSlowIn = 2131362284;
    public static final int linear_flag_holder = 2131362285;
    public static final int linear_layout = 2131362286;
    public static final int linear_layout_waiting_for_otp = 2131362287;
    public static final int listMode = 2131362288;
    public static final int listView = 2131362289;
    public static final int list_item = 2131362290;
    public static final int list_view_places = 2131362291;
    /**
     * llAfterLoginView (2131362292) and llPayment (2131362293) precede ll_amount (2131362294).
     * Inside the ll_ group the values then follow the rest of each name letter by letter.
     */
    public static final int llAfterLoginView = 2131362292;
    public static final int llPayment = 2131362293;
    public static final int ll_amount = 2131362294;
    public static final int ll_app_selector = 2131362295;
    public static final int ll_bottom = 2131362296;
    public static final int ll_cancel_save = 2131362297;
    public static final int ll_center = 2131362298;
    public static final int ll_chatprofile = 2131362299;
    public static final int ll_confirm_password = 2131362300;
    public static final int ll_email = 2131362301;
    public static final int ll_emailaddress = 2131362302;
    public static final int ll_footer = 2131362303;
    public static final int ll_gender = 2131362304;
    public static final int ll_input = 2131362305;
    public static final int ll_mobilenumber = 2131362306;
    public static final int ll_old_password = 2131362307;
    public static final int ll_otp_codes = 2131362308;
    public static final int ll_parent = 2131362309;
    public static final int ll_password = 2131362310;
    public static final int ll_recyclerview_item = 2131362311;
    public static final int ll_referral_code = 2131362312;
    public static final int ll_separator = 2131362313;
    public static final int ll_skip_1 = 2131362314;
    public static final int ll_skip_2 = 2131362315;
    public static final int ll_skip_3 = 2131362316;
    public static final int ll_switch_compat = 2131362317;
    public static final int ll_vpa = 2131362318;
    public static final int lltop = 2131362319;
    public static final int loading = 2131362320;
    public static final int location_image = 2131362321;
    public static final int login = 2131362322;
    public static final int login_options = 2131362323;
    public static final int logo = 2131362324;
    public static final int lytCameraPick = 2131362325;
    public static final int lytGalleryPick = 2131362326;
    public static final int magic_retry_container = 2131362327;
    public static final int main_frame = 2131362328;
    public static final int main_layout = 2131362329;
    public static final int map_layouts_location = 2131362330;
    public static final int map_location = 2131362331;
    public static final int masked = 2131362332;
    public static final int matchs_rl = 2131362333;
    public static final int media_actions = 2131362334;
    public static final int menu_crop = 2131362335;
    public static final int menu_loader = 2131362336;
    public static final int message = 2131362337;
    public static final int message_button = 2131362338;
    public static final int messenger_send_button = 2131362339;
    public static final int middle = 2131362340;
    public static final int mini = 2131362341;
    public static final int mtrl_child_content_container = 2131362342;
    public static final int mtrl_internal_children_alpha_tag = 2131362343;
    public static final int multiply = 2131362344;
    public static final int nav_menu = 2131362345;
    public static final int navigation_header_container = 2131362346;
    public static final int net_banking_layout = 2131362347;
    public static final int never = 2131362348;
    public static final int never_display = 2131362349;
    public static final int none = 2131362350;
    public static final int normal = 2131362351;
    public static final int notification_background = 2131362352;
    public static final int notification_main_column = 2131362353;
    public static final int notification_main_column_container = 2131362354;
    public static final int number = 2131362355;
    public static final int open_graph = 2131362356;
    public static final int opt_message = 2131362357;
    public static final int other = 2131362358;
    public static final int otp = 2131362359;
    /**
     * otp (2131362359) is followed by otp1 to otp6, then otpEdit_box1 to otpEdit_box4, then
     * otp_error at 2131362370. The order is digits, then uppercase 'E', then underscore, each step
     * raising the value by one.
     */
    public static final int otp1 = 2131362360;
    public static final int otp2 = 2131362361;
    public static final int otp3 = 2131362362;
    public static final int otp4 = 2131362363;
    public static final int otp5 = 2131362364;
    public static final int otp6 = 2131362365;
    public static final int otpEdit_box1 = 2131362366;
    public static final int otpEdit_box2 = 2131362367;
    public static final int otpEdit_box3 = 2131362368;
    public static final int otpEdit_box4 = 2131362369;
    public static final int otp_error = 2131362370;
    public static final int otp_message = 2131362371;
    public static final int otp_recieved = 2131362372;
    public static final int otp_sms = 2131362373;
    public static final int outline = 2131362374;
    public static final int overshoot = 2131362375;
    public static final int packed = 2131362376;
    public static final int page = 2131362377;
    public static final int pager = 2131362378;
    public static final int pager_card_stack = 2131362379;
    public static final int pager_introduction = 2131362380;
    public static final int parallax = 2131362381;
    public static final int parent = 2131362382;
    public static final int parentPanel = 2131362383;
    public static final int parent_layout = 2131362384;
    public static final int parent_matrix = 2131362385;
    public static final int password = 2131362386;
    public static final int payButton = 2131362387;
    public static final int pay_using_header = 2131362388;
    public static final int payment_result_image = 2131362389;
    public static final int payment_result_text = 2131362390;
    public static final int payu_error_text = 2131362391;
    public static final int payu_review_order = 2131362392;
    public static final int payu_review_order_list = 2131362393;
    public static final int payu_review_order_view = 2131362394;
    public static final int payu_review_row = 2131362395;
    public static final int payumoney_amount = 2131362396;
    public static final int percent = 2131362397;
    public static final int person_city = 2131362398;
    public static final int person_name = 2131362399;
    public static final int pin = 2131362400;
    public static final int pin_layout_gone = 2131362401;
    public static final int place_autocomplete_clear_button = 2131362402;
    public static final int place_autocomplete_powered_by_google = 2131362403;
    public static final int place_autocomplete_prediction_primary_text = 2131362404;
    public static final int place_autocomplete_prediction_secondary_text = 2131362405;
    public static final int place_autocomplete_progress = 2131362406;
    public static final int place_autocomplete_search_button = 2131362407;
    public static final int place_autocomplete_search_input = 2131362408;
    public static final int place_autocomplete_separator = 2131362409;
    public static final int plastic = 2131362410;
    public static final int preferenceDivider = 2131362411;
    public static final int progress = 2131362412;
    public static final int progressBar = 2131362413;
    public static final int progressBar2 = 2131362414;
    public static final int progress_bar = 2131362415;
    public static final int progress_bar_chat = 2131362416;
    public static final int progress_circular = 2131362417;
    public static final int progress_horizontal = 2131362418;
    public static final int progress_percentage = 2131362419;
    public static final int quick_pay_balance = 2131362420;
    public static final int r_amount_layout = 2131362421;
    public static final int r_payu_constant_height = 2131362422;
    public static final int r_payu_review_order = 2131362423;
    public static final int radio = 2131362424;
    public static final int range = 2131362425;
    public static final int range_seek_bar_1 = 2131362426;
    public static final int recycler_countryDialog = 2131362427;
    public static final int recycler_email_notifications_settings = 2131362428;
    public static final int recycler_push_notifications_settings = 2131362429;
    public static final int recycler_sms_notifications_settings = 2131362430;
    /**
     * recycler_view (2131362431) is lower than recycler_view_account_options (2131362432) and the
     * later recycler_view_ names. All of them sit after recycler_sms_notifications_settings
     * (2131362430), since 's' sorts before 'v'.
     */
    public static final int recycler_view = 2131362431;
    public static final int recycler_view_account_options = 2131362432;
    public static final int recycler_view_account_settings = 2131362433;
    public static final int recycler_view_active_chats = 2131362434;
    public static final int recycler_view_all_chats = 2131362435;
    public static final int recycler_view_blocked_profiles = 2131362436;
    public static final int recycler_view_likes = 2131362437;
    public static final int recycler_view_photos = 2131362438;
    public static final int recycler_view_reffered_users = 2131362439;
    public static final int recycler_view_review_orders = 2131362440;
    public static final int recycler_view_unread_chats = 2131362441;
    public static final int recycler_view_users = 2131362442;
    public static final int recycler_view_visitors = 2131362443;
    public static final int recyclerview_chatuser = 2131362444;
    public static final int regenerate_layout = 2131362445;
    public static final int regenerate_text = 2131362446;
    public static final int rel_layout_bank_name = 2131362447;
    public static final int relativeLayout = 2131362448;
    public static final int relativeLayout2 = 2131362449;
    public static final int relativeLayout_fabFrame = 2131362450;
    public static final int relativeLayout_toolbar = 2131362451;
    public static final int retry = 2131362452;
    public static final int retry_text = 2131362453;
    public static final int review_order_item_key = 2131362454;
    public static final int review_order_item_value = 2131362455;
    public static final int review_order_menu = 2131362456;
    public static final int rewind_button = 2131362457;
    public static final int right = 2131362458;
    public static final int right_icon = 2131362459;
    public static final int right_overlay = 2131362460;
    public static final int right_side = 2131362461;
    public static final int rlClickConsumer = 2131362462;
    public static final int rlInputVpa = 2131362463;
    public static final int rl_age = 2131362464;
    public static final int rl_arrow_bottom = 2131362465;
    public static final int rl_communication = 2131362466;
    public static final int rl_current_loc = 2131362467;
    public static final int rl_daily_limit_layout = 2131362468;
    public static final int rl_distance = 2131362469;
    public static final int rl_education = 2131362470;
    public static final int rl_gender = 2131362471;
    public static final int rl_home = 2131362472;
    public static final int rl_life_style = 2131362473;
    public static final int rl_likes = 2131362474;
    public static final int rl_looking_for = 2131362475;
    public static final int rl_main = 2131362476;
    public static final int rl_message_body = 2131362477;
    public static final int rl_occupation = 2131362478;
    public static final int rl_orientation = 2131362479;
    public static final int rl_pic_top = 2131362480;
    public static final int rl_profile = 2131362481;
    public static final int rl_relationship = 2131362482;
    public static final int rl_search = 2131362483;
    public static final int rl_visitors = 2131362484;
    public static final int rotate_scroll_wheel = 2131362485;
    public static final int rvApps = 2131362486;
    public static final int rv_premium_advantages = 2131362487;
    public static final int s_payu_review_details = 2131362488;
    public static final int satellite = 2131362489;
    public static final int save_image_matrix = 2131362490;
    public static final int save_non_transition_alpha = 2131362491;
    public static final int save_scale_type = 2131362492;
    public static final int saved_bank_option_enable = 2131362493;
    public static final int saved_card_highlighter_layout = 2131362494;
    public static final int saved_card_inner_layout = 2131362495;
    public static final int saved_card_layout = 2131362496;
    public static final int saved_card_option_enable = 2131362497;
    public static final int saved_third_party_wallets_option_enable = 2131362498;
    public static final int scale_scroll_wheel = 2131362499;
    public static final int screen = 2131362500;
    public static final int scroll = 2131362501;
    public static final int scrollIndicatorDown = 2131362502;
    public static final int scrollIndicatorUp = 2131362503;
    public static final int scrollView = 2131362504;
    public static final int scrollView_pum_fragment = 2131362505;
    public static final int scrollable = 2131362506;
    public static final int search_badge = 2131362507;
    public static final int search_bar = 2131362508;
    public static final int search_button = 2131362509;
    public static final int search_close_btn = 2131362510;
    public static final int search_edit_frame = 2131362511;
    public static final int search_go_btn = 2131362512;
    public static final int search_mag_icon = 2131362513;
    public static final int search_plate = 2131362514;
    public static final int search_src_text = 2131362515;
    public static final int search_voice_btn = 2131362516;
    public static final int secondOuterCircle = 2131362517;
    public static final int select_dialog_listview = 2131362518;
    public static final int selected = 2131362519;
    public static final int shortcut = 2131362520;
    public static final int showCustom = 2131362521;
    public static final int showHome = 2131362522;
    public static final int showTitle = 2131362523;
    public static final int showWhenTouch = 2131362524;
    public static final int show_button = 2131362525;
    public static final int single = 2131362526;
    public static final int single_btn_dialog_btn = 2131362527;
    public static final int single_btn_dialog_header = 2131362528;
    public static final int single_btn_dialog_message = 2131362529;
    public static final int skip_button = 2131362530;
    public static final int small = 2131362531;
    public static final int smallLabel = 2131362532;
    public static final int snackbar_action = 2131362533;
    public static final int snackbar_text = 2131362534;
    public static final int snap = 2131362535;
    public static final int snapMargins = 2131362536;
    public static final int snooze_header_txt = 2131362537;
    public static final int snooze_loader_view = 2131362538;
    public static final int snooze_status_icon = 2131362539;
    public static final int spacer = 2131362540;
    public static final int spinner_reasons = 2131362541;
    public static final int split_action_bar = 2131362542;
    public static final int spread = 2131362543;
    public static final int spread_inside = 2131362544;
    public static final int src_atop = 2131362545;
    public static final int src_in = 2131362546;
    public static final int src_over = 2131362547;
    public static final int standard = 2131362548;
    public static final int start = 2131362549;
    public static final int state_aspect_ratio = 2131362550;
    public static final int state_rotate = 2131362551;
    public static final int state_scale = 2131362552;
    public static final int static_bank_item_layout = 2131362553;
    public static final int status_bar_latest_event_content = 2131362554;
    public static final int sticky_index = 2131362555;
    public static final int sticky_index_container = 2131362556;
    public static final int sticky_index_wrapper = 2131362557;
    public static final int sticky_row_index = 2131362558;
    public static final int stretch = 2131362559;
    public static final int submenuarrow = 2131362560;
    public static final int submit_area = 2131362561;
    public static final int subtotal_amount = 2131362562;
    public static final int subtotal_title = 2131362563;
    public static final int swipe_layout = 2131362564;
    public static final int swipe_layout_active_chats = 2131362565;
    public static final int swipe_layout_all_chats = 2131362566;
    public static final int swipe_layout_blocked = 2131362567;
    public static final int swipe_layout_like = 2131362568;
    public static final int swipe_layout_reffered = 2131362569;
    public static final int swipe_layout_unread_chats = 2131362570;
    public static final int swipe_layout_visitos = 2131362571;
    public static final int switch_age = 2131362572;
    public static final int switch_album_privacy = 2131362573;
    public static final int switch_message_1 = 2131362574;
    public static final int switch_message_2 = 2131362575;
    public static final int switch_notification = 2131362576;
    public static final int switch_save_card = 2131362577;
    public static final int t_confirm = 2131362578;
    public static final int t_nconfirm = 2131362579;
    public static final int t_payu_review_option = 2131362580;
    public static final int t_payu_review_order = 2131362581;
    public static final int t_payu_review_order_cb = 2131362582;
    public static final int t_payu_review_order_information = 2131362583;
    public static final int t_review_order_details_key = 2131362584;
    public static final int t_review_order_details_value = 2131362585;
    public static final int tabLayout = 2131362586;
    public static final int tabMode = 2131362587;
    public static final int tab_layout = 2131362588;
    public static final int tableRow1 = 2131362589;
    public static final int tableRow2 = 2131362590;
    public static final int tableRow3 = 2131362591;
    public static final int tag_transition_group = 2131362592;
    public static final int tag_unhandled_key_event_manager = 2131362593;
    public static final int tag_unhandled_key_listeners = 2131362594;
    public static final int terrain = 2131362595;
    public static final int text = 2131362596;
    public static final int text2 = 2131362597;
    public static final int textSpacerNoButtons = 2131362598;
    public static final int textSpacerNoTitle = 2131362599;
    public static final int textStart = 2131362600;
    /**
     * textView (2131362601), textView1 and textView_code onward run in order. textView1 is
     * 2131362602 because '1' (49) sorts before '_' (95).
     */
    public static final int textView = 2131362601;
    public static final int textView1 = 2131362602;
    public static final int textView_code = 2131362603;
    public static final int textView_countryName = 2131362604;
    public static final int textView_noresult = 2131362605;
    public static final int textView_selectedCountry = 2131362606;
    public static final int textView_title = 2131362607;
    public static final int text_input_password_toggle = 2131362608;
    public static final int text_message_body = 2131362609;
    public static final int text_message_time = 2131362610;
    public static final int text_or = 2131362611;
    public static final int text_view_ac_debited_twice = 2131362612;
    public static final int text_view_cancel_snooze_window = 2131362613;
    public static final int text_view_resend_otp = 2131362614;
    public static final int text_view_retry_message_detail = 2131362615;
    public static final int text_view_rotate = 2131362616;
    public static final int text_view_scale = 2131362617;
    public static final int text_view_snooze_header = 2131362618;
    public static final int text_view_snooze_message = 2131362619;
    public static final int text_view_snooze_slow_user_header = 2131362620;
    public static final int text_view_transaction_snoozed_message1 = 2131362621;
    public static final int textinput_counter = 2131362622;
    public static final int textinput_error = 2131362623;
    public static final int textinput_helper_text = 2131362624;
    public static final int textview_authenticate_your_account = 2131362625;
    public static final int textview_card_type = 2131362626;
    public static final int textview_dialogfragment_title = 2131362627;
    public static final int textview_recyclerview_item = 2131362628;
    public static final int thirdOuterCircle = 2131362629;
    public static final int third_party_wallets_layout = 2131362630;
    public static final int third_party_wallets_recycler_view = 2131362631;
    public static final int time = 2131362632;
    public static final int timer = 2131362633;
    public static final int title = 2131362634;
    public static final int titleDividerNoCustom = 2131362635;
    public static final int title_template = 2131362636;
    public static final int toolbar = 2131362637;
    public static final int toolbar1 = 2131362638;
    public static final int toolbar_layout = 2131362639;
    public static final int toolbar_review_order_screen = 2131362640;
    public static final int toolbar_title = 2131362641;
    public static final int top = 2131362642;
    public static final int topPanel = 2131362643;
    public static final int top_overlay = 2131362644;
    public static final int total_amount = 2131362645;
    public static final int total_title = 2131362646;
    public static final int touch_outside = 2131362647;
    public static final int trans_overlay = 2131362648;
    public static final int transaction_response_msg = 2131362649;
    public static final int transition_current_scene = 2131362650;
    public static final int transition_layout_save = 2131362651;
    public static final int transition_position = 2131362652;
    public static final int transition_scene_layoutid_cache = 2131362653;
    public static final int transition_transform = 2131362654;
    public static final int tray_handle = 2131362655;
    /**
     * tv1 (2131362656) and the camel-case names tvEmailText through tvVpaName (2131362657 to
     * 2131362665) precede the first tv_ name, tv_about_me, at 2131362666.
     */
    public static final int tv1 = 2131362656;
    public static final int tvEmailText = 2131362657;
    public static final int tvExpiry = 2131362658;
    public static final int tvHeading = 2131362659;
    public static final int tvLikeExpiry = 2131362660;
    public static final int tvNoOfFollowers = 2131362661;
    public static final int tvNoOfFollowing = 2131362662;
    public static final int tvUserName = 2131362663;
    public static final int tvVerifyVpa = 2131362664;
    public static final int tvVpaName = 2131362665;
    public static final int tv_about_me = 2131362666;
    public static final int tv_about_me_value = 2131362667;
    public static final int tv_about_us = 2131362668;
    public static final int tv_age_label = 2131362669;
    public static final int tv_age_looking_for = 2131362670;
    public static final int tv_age_place = 2131362671;
    public static final int tv_back = 2131362672;
    public static final int tv_basic = 2131362673;
    public static final int tv_bio = 2131362674;
    public static final int tv_bio_label = 2131362675;
    public static final int tv_bio_value = 2131362676;
    public static final int tv_blocked_passed_profiles = 2131362677;
    public static final int tv_company_eg = 2131362678;
    public static final int tv_dating_looking_for = 2131362679;
    public static final int tv_desc = 2131362680;
    public static final int tv_description = 2131362681;
    public static final int tv_distance_label = 2131362682;
    public static final int tv_distance_looking_for = 2131362683;
    public static final int tv_drink = 2131362684;
    public static final int tv_education_details = 2131362685;
    public static final int tv_education_job = 2131362686;
    public static final int tv_emi_add_card_emi_bank_name = 2131362687;
    public static final int tv_emi_add_card_emi_bank_tenure = 2131362688;
    public static final int tv_emi_add_card_emi_details = 2131362689;
    public static final int tv_emi_add_card_tnc = 2131362690;
    public static final int tv_emi_amount = 2131362691;
    public static final int tv_emi_interest = 2131362692;
    public static final int tv_emi_selected_bank_name = 2131362693;
    public static final int tv_emi_tenure = 2131362694;
    public static final int tv_encash_your_rewards = 2131362695;
    public static final int tv_error_card_number = 2131362696;
    public static final int tv_error_cvv = 2131362697;
    public static final int tv_error_expiry_date = 2131362698;
    public static final int tv_forgot_password = 2131362699;
    public static final int tv_gender_label = 2131362700;
    public static final int tv_gender_looking_for = 2131362701;
    public static final int tv_get_power_up = 2131362702;
    public static final int tv_greenbtn = 2131362703;
    public static final int tv_header = 2131362704;
    public static final int tv_help_faq = 2131362705;
    public static final int tv_hint = 2131362706;
    public static final int tv_home_count = 2131362707;
    public static final int tv_image_count = 2131362708;
    public static final int tv_job_details = 2131362709;
    public static final int tv_job_position_eg = 2131362710;
    public static final int tv_label = 2131362711;
    public static final int tv_label_education = 2131362712;
    public static final int tv_label_occupation = 2131362713;
    public static final int tv_label_reset_password = 2131362714;
    public static final int tv_later = 2131362715;
    public static final int tv_likes_count = 2131362716;
    public static final int tv_list_title = 2131362717;
    public static final int tv_load_ad = 2131362718;
    public static final int tv_load_more_messages = 2131362719;
    public static final int tv_looking_for = 2131362720;
    public static final int tv_looking_for_label = 2131362721;
    public static final int tv_max_value = 2131362722;
    public static final int tv_message = 2131362723;
    public static final int tv_message1 = 2131362724;
    public static final int tv_message_count = 2131362725;
    public static final int tv_min_value = 2131362726;
    public static final int tv_msg = 2131362727;
    public static final int tv_my_enquiries = 2131362728;
    public static final int tv_my_profile = 2131362729;
    public static final int tv_my_true_friend = 2131362730;
    public static final int tv_name = 2131362731;
    public static final int tv_note = 2131362732;
    public static final int tv_note2 = 2131362733;
    public static final int tv_okay = 2131362734;
    public static final int tv_online_users = 2131362735;
    public static final int tv_order_id = 2131362736;
    public static final int tv_orientation_gender_relation_status = 2131362737;
    public static final int tv_orientation_value = 2131362738;
    public static final int tv_pay_label = 2131362739;
    public static final int tv_pay_new_amount = 2131362740;
    public static final int tv_pay_old_amount = 2131362741;
    public static final int tv_phone_number_email = 2131362742;
    public static final int tv_platinum = 2131362743;
    public static final int tv_privacy_policy = 2131362744;
    public static final int tv_private_album = 2131362745;
    public static final int tv_private_album_des = 2131362746;
    public static final int tv_profile_count = 2131362747;
    public static final int tv_profile_reset = 2131362748;
    public static final int tv_public_album = 2131362749;
    public static final int tv_range_type = 2131362750;
    public static final int tv_reffered_users = 2131362751;
    public static final int tv_relationship_value = 2131362752;
    public static final int tv_renew_message = 2131362753;
    public static final int tv_resend = 2131362754;
    public static final int tv_retry = 2131362755;
    public static final int tv_reward_points = 2131362756;
    public static final int tv_send_message = 2131362757;
    public static final int tv_share_earn = 2131362758;
    public static final int tv_share_referral_code = 2131362759;
    public static final int tv_share_text = 2131362760;
    public static final int tv_show_wallet_details = 2131362761;
    public static final int tv_sign_up = 2131362762;
    public static final int tv_sign_up_bottom = 2131362763;
    public static final int tv_skip = 2131362764;
    public static final int tv_smoking = 2131362765;
    public static final int tv_sms_notification = 2131362766;
    public static final int tv_star = 2131362767;
    public static final int tv_start_chat_text = 2131362768;
    public static final int tv_sub_message2 = 2131362769;
    public static final int tv_sub_title = 2131362770;
    public static final int tv_subject = 2131362771;
    public static final int tv_tab_title = 2131362772;
    public static final int tv_tab_title_count = 2131362773;
    public static final int tv_terms = 2131362774;
    public static final int tv_terms_conditions = 2131362775;
    public static final int tv_text = 2131362776;
    public static final int tv_thank = 2131362777;
    public static final int tv_time = 2131362778;
    public static final int tv_title = 2131362779;
    public static final int tv_token_num = 2131362780;
    public static final int tv_top_title = 2131362781;
    public static final int tv_verify = 2131362782;
    public static final int tv_visitors_count = 2131362783;
    public static final int tv_vpa_submit = 2131362784;
    public static final int tv_webview_review_order_title = 2131362785;
    public static final int tv_write_to_us = 2131362786;
    public static final int txt_content = 2131362787;
    public static final int txt_edgLife = 2131362788;
    public static final int txt_layout_otp = 2131362789;
    public static final int txt_ok = 2131362790;
    public static final int txt_subscribe = 2131362791;
    public static final int ucrop = 2131362792;
    public static final int ucrop_frame = 2131362793;
    public static final int ucrop_photobox = 2131362794;
    public static final int uniform = 2131362795;
    public static final int unknown = 2131362796;
    public static final int unlabeled = 2131362797;
    public static final int up = 2131362798;
    public static final int upi_layout = 2131362799;
    public static final int upi_option_enable = 2131362800;
    public static final int upi_progressBar = 2131362801;
    public static final int useLogo = 2131362802;
    public static final int user_citrus_wallet_layout = 2131362803;
    public static final int v_payu_cb_horizontal_line = 2131362804;
    public static final int v_payu_review_line = 2131362805;
    public static final int v_payu_review_shadow = 2131362806;
    public static final int verifying_logo = 2131362807;
    public static final int vertical = 2131362808;
    public static final int view = 2131362809;
    public static final int viewPagerCountDots = 2131362810;
    public static final int view_more_bank = 2131362811;
    public static final int view_offset_helper = 2131362812;
    public static final int view_overlay = 2131362813;
    public static final int view_pager = 2131362814;
    public static final int view_sms_card = 2131362815;
    public static final int viewpager_saved_card = 2131362816;
    public static final int visible = 2131362817;
    public static final int vpShowImage = 2131362818;
    public static final int waiting = 2131362819;
    public static final int wallet_layout = 2131362820;
    public static final int wallet_view_login_layout = 2131362821;
    /**
     * webView (2131362822), web_view (2131362823) and webview (2131362824) differ only by one
     * character. The 'V' (86) / '_' (95) / 'v' (118) ordering sets their consecutive values.
     */
    public static final int webView = 2131362822;
    public static final int web_view = 2131362823;
    public static final int webview = 2131362824;
    public static final int wide = 2131362825;
    public static final int withText = 2131362826;
    public static final int wrap = 2131362827;
    public static final int wrap_content = 2131362828;
    public static final int wrapper_controls = 2131362829;
    public static final int wrapper_reset_rotate = 2131362830;
    public static final int wrapper_rotate_by_angle = 2131362831;
    public static final int wrapper_states = 2131362832;
    public static final int wvCollect = 2131362833;
    /**
     * x, y and z close the run at 2131362834, 2131362835 and 2131362836. z is the largest value in
     * the class and still sits 16,120,811 below Integer.MAX_VALUE (2147483647), so the int type
     * does not limit the values.
     */
    public static final int x = 2131362834;
    public static final int y = 2131362835;
    public static final int z = 2131362836;

}
