package com.example.myapplication;

public final class R {

    public static final class anim {
        public static final int expand_in = 2130771996;
    }

    public static final class array {
        public static final int download_options = 2130903040;
        public static final int frequency = 2130903041;
        public static final int frequency_values = 2130903042;
        public static final int videourl_filters = 2130903043;
    }

    public static final class attr {
        public static final int adType = 2130968619;
        public static final int borderColor = 2130968698;
        public static final int isCollapsible = 2130969183;
        public static final int placeholder = 2130969518;
        public static final int uvv_autoRotation = 2130969877;
        public static final int uvv_fitXY = 2130969878;
        public static final int uvv_scalable = 2130969879;
    }

    public static final class color {
        public static final int ad_color = 2131099675;
        public static final int add = 2131099676;
        public static final int add_n = 2131099677;
        public static final int black = 2131099684;
        public static final int colorAccent = 2131099701;
        public static final int colorOrange = 2131099702;
        public static final int colorPrimary = 2131099703;
        public static final int colorPrimaryDark = 2131099704;
        public static final int dark_gray = 2131099716;
        public static final int ic_launcher_background = 2131099765;
        public static final int light_gray = 2131099766;
        public static final int profile = 2131100401;
        public static final int remove = 2131100402;
        public static final int transparent = 2131100417;
        public static final int white = 2131100418;
    }

    public static final class drawable {
        public static final int album = 2131230841;
        public static final int background = 2131230844;
        public static final int circle = 2131230853;
        public static final int custom_button = 2131230873;
        public static final int hightlight = 2131230881;
        public static final int ic_access_time_black_24dp = 2131230882;
        public static final int ic_access_time_blue_24dp = 2131230883;
        public static final int ic_action_download = 2131230884;
        public static final int ic_add_black_24dp = 2131230885;
        public static final int ic_cancel = 2131230888;
        public static final int ic_cancel_black_24dp = 2131230889;
        public static final int ic_close_red = 2131230892;
        public static final int ic_date_range_black_24dp = 2131230893;
        public static final int ic_done_all_black_24dp = 2131230894;
        public static final int ic_error_black_24dp = 2131230895;
        public static final int ic_file_download = 2131230896;
        public static final int ic_label_24dp = 2131230898;
        public static final int ic_label_black_24dp = 2131230899;
        public static final int ic_launcher_background = 2131230900;
        public static final int ic_launcher_foreground = 2131230901;
        public static final int ic_loading = 2131230902;
        public static final int ic_message_24dp = 2131230906;
        public static final int ic_message_black_24dp = 2131230907;
        public static final int ic_notifications = 2131230912;
        public static final int ic_person_add = 2131230913;
        public static final int ic_person_add_black_24dp = 2131230914;
        public static final int ic_person_add_outline = 2131230915;
        public static final int ic_person_black_24dp = 2131230916;
        public static final int ic_person_remove = 2131230917;
        public static final int ic_play = 2131230918;
        public static final int ic_premium = 2131230919;
        public static final int ic_refresh_black_24dp = 2131230920;
        public static final int ic_refresh_circle = 2131230921;
        public static final int ic_remove_circle_red = 2131230922;
        public static final int ic_rename = 2131230923;
        public static final int ic_repeat_black_24dp = 2131230924;
        public static final int lock = 2131230926;
        public static final int plceholder = 2131230998;
        public static final int post = 2131230999;
        public static final int post_dl = 2131231000;
        public static final int reel = 2131231002;
        public static final int shield = 2131231003;
        public static final int story = 2131231004;
        public static final int unfilled_adbg = 2131231008;
        public static final int uvv_back_btn = 2131231009;
        public static final int uvv_itv_player_play = 2131231010;
        public static final int uvv_on_error = 2131231011;
        public static final int uvv_player_player_btn = 2131231012;
        public static final int uvv_player_scale_btn = 2131231013;
        public static final int uvv_seek_dot = 2131231014;
        public static final int uvv_star_play_progress_seek = 2131231015;
        public static final int uvv_star_zoom_in = 2131231016;
        public static final int uvv_stop_btn = 2131231017;
        public static final int video = 2131231018;
        public static final int videos = 2131231019;
        public static final int window_bg = 2131231020;
    }

    public static final class id {
        public static final int FULL = 2131296260;
        public static final int MEDIUM = 2131296262;
        public static final int SMALL = 2131296269;
        public static final int actionOptionsAd = 2131296309;
        public static final int adSquare = 2131296330;
        public static final int adView = 2131296331;
        public static final int ad_advertiser = 2131296332;
        public static final int ad_app_icon = 2131296333;
        public static final int ad_body = 2131296334;
        public static final int ad_call_to_action = 2131296335;
        public static final int ad_headline = 2131296336;
        public static final int ad_media = 2131296337;
        public static final int ad_price = 2131296338;
        public static final int ad_stars = 2131296339;
        public static final int ad_store = 2131296340;
        public static final int add_sch = 2131296342;
        public static final int appbarlayout = 2131296355;
        public static final int back_btn = 2131296364;
        public static final int btnClear = 2131296381;
        public static final int btnClose = 2131296382;
        public static final int btnDelete = 2131296383;
        public static final int btnDownload = 2131296384;
        public static final int btnDownloadAll = 2131296385;
        public static final int btnDownloadSelection = 2131296386;
        public static final int btnGetData = 2131296387;
        public static final int btnGo = 2131296388;
        public static final int btnImport = 2131296389;
        public static final int btnRemove = 2131296390;
        public static final int btnStop = 2131296391;
        public static final int btn_close = 2131296392;
        public static final int card = 2131296397;
        public static final int categorySpinner = 2131296399;
        public static final int cboxAlwaysShowGuide = 2131296400;
        public static final int center_play_btn = 2131296405;
        public static final int checkBox = 2131296410;
        public static final int control_layout = 2131296429;
        public static final int controll = 2131296430;
        public static final int createdTimeTextView = 2131296435;
        public static final int date_picker = 2131296441;
        public static final int date_picker_cancel = 2131296443;
        public static final int date_picker_ok = 2131296444;
        public static final int date_text = 2131296445;
        public static final int demotext = 2131296451;
        public static final int dp = 2131296466;
        public static final int dra_type = 2131296467;
        public static final int dra_type1 = 2131296468;
        public static final int duration = 2131296478;
        public static final int emptyText = 2131296487;
        public static final int error_layout = 2131296492;
        public static final int ext_date = 2131296496;
        public static final int ext_time = 2131296497;
        public static final int float_sc_add = 2131296510;
        public static final int foundVideosClose = 2131296513;
        public static final int foundVideosWindow = 2131296514;
        public static final int get_person = 2131296518;
        public static final int gp = 2131296523;
        public static final int has_played = 2131296530;
        public static final int headerText = 2131296531;
        public static final int holder = 2131296534;
        public static final int holderLL = 2131296535;
        public static final int imageView = 2131296548;
        public static final int imgLock = 2131296549;
        public static final int imgShield = 2131296550;
        public static final int iv_thumbnail = 2131296559;
        public static final int linearLayout2 = 2131296571;
        public static final int linearLayout3 = 2131296572;
        public static final int loading_layout = 2131296575;
        public static final int login_btn = 2131296577;
        public static final int logout_btn = 2131296578;
        public static final int lottie_layer = 2131296579;
        public static final int main = 2131296583;
        public static final int mediaFoundController = 2131296609;
        public static final int menu_download = 2131296610;
        public static final int message = 2131296611;
        public static final int messageTextView = 2131296612;
        public static final int message_btn = 2131296613;
        public static final int monthSpinner = 2131296616;
        public static final int nameText = 2131296648;
        public static final int nameTextView = 2131296649;
        public static final int paneSearch = 2131296675;
        public static final int person_name = 2131296686;
        public static final int person_search_box1 = 2131296687;
        public static final int pgr = 2131296688;
        public static final int pgr_bar = 2131296689;
        public static final int post_btn = 2131296693;
        public static final int preferences = 2131296694;
        public static final int price = 2131296699;
        public static final int profileImage = 2131296700;
        public static final int profileImageView = 2131296701;
        public static final int progressBar = 2131296702;
        public static final int progress_circular = 2131296703;
        public static final int progressbar = 2131296705;
        public static final int re_view_ps = 2131296708;
        public static final int recyclerView = 2131296710;
        public static final int recyclerViewImages = 2131296711;
        public static final int recyclerview = 2131296713;
        public static final int sc_cancel = 2131296727;
        public static final int sc_date = 2131296728;
        public static final int sc_list = 2131296729;
        public static final int sc_message = 2131296730;
        public static final int sc_msg = 2131296731;
        public static final int sc_person = 2131296732;
        public static final int sc_repeat = 2131296733;
        public static final int sc_time = 2131296734;
        public static final int sc_type = 2131296735;
        public static final int scale_button = 2131296737;
        public static final int search_dp = 2131296749;
        public static final int search_name = 2131296753;
        public static final int seekbar = 2131296770;
        public static final int settBar = 2131296775;
        public static final int shieldSwitch = 2131296778;
        public static final int spin = 2131296795;
        public static final int startButton = 2131296808;
        public static final int status = 2131296814;
        public static final int storieslabel = 2131296816;
        public static final int subHeader = 2131296818;
        public static final int text = 2131296837;
        public static final int textProfile = 2131296840;
        public static final int textView = 2131296845;
        public static final int textView2 = 2131296846;
        public static final int textView3 = 2131296847;
        public static final int time_picker = 2131296858;
        public static final int time_picker_cancel = 2131296859;
        public static final int time_picker_ok = 2131296860;
        public static final int time_text = 2131296861;
        public static final int title = 2131296862;
        public static final int title_part = 2131296864;
        public static final int toolbar = 2131296867;
        public static final int toolbara = 2131296868;
        public static final int toolbarh = 2131296869;
        public static final int toolbarj = 2131296870;
        public static final int turn_button = 2131296882;
        public static final int tvAddRemove = 2131296883;
        public static final int tvHeader = 2131296884;
        public static final int tvLog = 2131296885;
        public static final int tvLostFriend = 2131296886;
        public static final int tvName = 2131296887;
        public static final int tvNewFriend = 2131296888;
        public static final int tvTime = 2131296889;
        public static final int type = 2131296890;
        public static final int videoFoundDownload = 2131296897;
        public static final int videoFoundName = 2131296898;
        public static final int videoFoundPlay = 2131296899;
        public static final int videoFoundRename = 2131296900;
        public static final int videoFoundSize = 2131296901;
        public static final int videoFoundTV = 2131296902;
        public static final int videoFoundView = 2131296903;
        public static final int videoList = 2131296904;
        public static final int videosFoundHUD = 2131296905;
        public static final int videosReelFoundHUD = 2131296906;
        public static final int viewHolder = 2131296907;
        public static final int warning = 2131296916;
        public static final int webview = 2131296917;
        public static final int yearSpinner = 2131296928;
    }

    public static final class layout {
        public static final int activity_birthday = 2131492892;
        public static final int activity_del_acc = 2131492893;
        public static final int activity_del_acty = 2131492894;
        public static final int activity_down_album = 2131492895;
        public static final int activity_down_video = 2131492896;
        public static final int activity_guard = 2131492897;
        public static final int activity_login = 2131492898;
        public static final int activity_menu = 2131492899;
        public static final int activity_poke = 2131492900;
        public static final int activity_post = 2131492901;
        public static final int activity_premium = 2131492902;
        public static final int activity_profile = 2131492903;
        public static final int activity_quick_settings = 2131492904;
        public static final int activity_sc_add = 2131492905;
        public static final int activity_sc_main = 2131492906;
        public static final int activity_settings = 2131492907;
        public static final int activity_user_tag = 2131492908;
        public static final int activity_user_video = 2131492909;
        public static final int button_item = 2131492913;
        public static final int choose_scheduler_type = 2131492914;
        public static final int custom_on_error_layout = 2131492916;
        public static final int custom_on_loading_layout = 2131492917;
        public static final int custom_player_controller = 2131492918;
        public static final int date_picker = 2131492919;
        public static final int dialog_browser = 2131492935;
        public static final int dialog_post_tutorial = 2131492936;
        public static final int dialog_tutorial = 2131492937;
        public static final int dialog_video_tutorial = 2131492938;
        public static final int friend_list_item = 2131492940;
        public static final int full_native_ad = 2131492941;
        public static final int history_item = 2131492942;
        public static final int item_friend = 2131492944;
        public static final int item_header = 2131492945;
        public static final int item_image = 2131492946;
        public static final int item_tagged_data = 2131492947;
        public static final int loader = 2131492948;
        public static final int loading_dialog = 2131492949;
        public static final int loading_dialog_new = 2131492950;
        public static final int loadingview = 2131492951;
        public static final int login_browser = 2131492952;
        public static final int medium_native_ad = 2131492972;
        public static final int popup_layout = 2131493011;
        public static final int popup_webview = 2131493012;
        public static final int quick_settings_item = 2131493029;
        public static final int sc_list_item = 2131493030;
        public static final int search_dialog = 2131493031;
        public static final int search_list_item = 2131493032;
        public static final int small_native_ad = 2131493036;
        public static final int sub_item = 2131493037;
        public static final int time_picker = 2131493039;
        public static final int videos_found_item = 2131493040;
    }

    public static final class menu {
        public static final int menu_result_download = 2131623936;
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131689472;
        public static final int ic_launcher_foreground = 2131689473;
        public static final int ic_launcher_round = 2131689474;
    }

    public static final class raw {
        public static final int friend_remover_loader = 2131820545;
        public static final int lottie_loading = 2131820546;
        public static final int settings = 2131820547;
        public static final int star = 2131820548;
    }

    public static final class string {
        public static final int ad_app_id = 2131886107;
        public static final int ad_banner = 2131886108;
        public static final int ad_inter = 2131886109;
        public static final int ad_native = 2131886110;
        public static final int add_set_desc = 2131886111;
        public static final int add_set_ttl = 2131886112;
        public static final int app_name = 2131886114;
        public static final int back_set_desc = 2131886116;
        public static final int back_set_ttl = 2131886117;
        public static final int del_set_desc = 2131886148;
        public static final int del_set_ttl = 2131886149;
        public static final int gcm_defaultSenderId = 2131886159;
        public static final int google_api_key = 2131886160;
        public static final int google_app_id = 2131886161;
        public static final int google_crash_reporting_api_key = 2131886162;
        public static final int google_storage_bucket = 2131886163;
        public static final int label_cancel = 2131886167;
        public static final int label_ok = 2131886168;
        public static final int open = 2131886286;
        public static final int permission_title_rationale = 2131886287;
        public static final int permission_write_storage_rationale = 2131886288;
        public static final int project_id = 2131886290;
        public static final int select_category = 2131886347;
        public static final int select_month = 2131886348;
        public static final int select_year = 2131886349;
        public static final int setting_freq = 2131886350;
        public static final int setting_freq_title = 2131886351;
    }

    public static final class style {
        public static final int AppTheme_AppBarOverlay = 2131951625;
        public static final int AppTheme_PopupOverlay = 2131951626;
        public static final int Base_Theme_MyApplication = 2131951732;
        public static final int Theme_MyApplication = 2131952271;
        public static final int animation = 2131952757;
    }

    public static final class styleable {
        public static final int BannerView_isCollapsible = 0x00000000;
        public static final int CustomMediaController_uvv_scalable = 0x00000000;
        public static final int CustomVideoView_uvv_autoRotation = 0x00000000;
        public static final int CustomVideoView_uvv_fitXY = 0x00000001;
        public static final int NativeView_adType = 0x00000000;
        public static final int NativeView_borderColor = 0x00000001;
        public static final int NativeView_placeholder = 0x00000002;
        public static final int[] BannerView = {R.attr.isCollapsible};
        public static final int[] CustomMediaController = {R.attr.uvv_scalable};
        public static final int[] CustomVideoView = {R.attr.uvv_autoRotation, R.attr.uvv_fitXY};
        public static final int[] NativeView = {R.attr.adType, R.attr.borderColor, R.attr.placeholder};
    }

    public static final class xml {
        public static final int backup_rules = 2132082688;
        public static final int data_extraction_rules = 2132082689;
        public static final int preferences = 2132082691;
    }
}
