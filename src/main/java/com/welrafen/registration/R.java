package com.welrafen.registration;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int com_google_android_gms_fonts_certs = 2130903042;
        public static final int com_google_android_gms_fonts_certs_dev = 2130903043;
        public static final int com_google_android_gms_fonts_certs_prod = 2130903044;
        public static final int preloaded_fonts = 2130903053;
        public static final int sso_other_professional_apps = 2130903054;

        private array() {
        }
    }

    public static final class color {
        public static final int action_accent = 2131099676;
        public static final int action_bar_icon_tint = 2131099681;
        public static final int colorPrimary = 2131099741;
        public static final int link_blue = 2131099879;
        public static final int wbmd_reg_accent = 2131100697;
        public static final int wbmd_reg_accent_dark = 2131100698;
        public static final int wbmd_reg_accent_disable = 2131100699;
        public static final int wbmd_reg_asterisk = 2131100700;
        public static final int wbmd_reg_background = 2131100701;
        public static final int wbmd_reg_balloon_bg = 2131100702;
        public static final int wbmd_reg_balloon_text = 2131100703;
        public static final int wbmd_reg_card_background = 2131100704;
        public static final int wbmd_reg_card_bg = 2131100705;
        public static final int wbmd_reg_check = 2131100706;
        public static final int wbmd_reg_checkbox_button_color = 2131100707;
        public static final int wbmd_reg_checkbox_link_color = 2131100708;
        public static final int wbmd_reg_checkbox_tint = 2131100709;
        public static final int wbmd_reg_circle_button_bg = 2131100710;
        public static final int wbmd_reg_colorPrimary = 2131100711;
        public static final int wbmd_reg_content_background = 2131100712;
        public static final int wbmd_reg_cross_circle = 2131100713;
        public static final int wbmd_reg_dark_button_text_color = 2131100714;
        public static final int wbmd_reg_dialog_overlay = 2131100715;
        public static final int wbmd_reg_divider = 2131100716;
        public static final int wbmd_reg_dropdown_tint = 2131100718;
        public static final int wbmd_reg_field_active_underline = 2131100719;
        public static final int wbmd_reg_field_background = 2131100720;
        public static final int wbmd_reg_field_error_text = 2131100721;
        public static final int wbmd_reg_field_error_underline = 2131100722;
        public static final int wbmd_reg_field_title = 2131100723;
        public static final int wbmd_reg_field_underline = 2131100724;
        public static final int wbmd_reg_full_divider = 2131100725;
        public static final int wbmd_reg_hint_color = 2131100726;
        public static final int wbmd_reg_ic_warning = 2131100727;
        public static final int wbmd_reg_keychain_button_text = 2131100728;
        public static final int wbmd_reg_link_color = 2131100729;
        public static final int wbmd_reg_loader_color = 2131100730;
        public static final int wbmd_reg_npi_bg = 2131100731;
        public static final int wbmd_reg_password_rules_info_tint = 2131100732;
        public static final int wbmd_reg_password_tint = 2131100733;
        public static final int wbmd_reg_password_toggle_tint = 2131100734;
        public static final int wbmd_reg_progressbar_bckg = 2131100735;
        public static final int wbmd_reg_radio_check_off_tint = 2131100736;
        public static final int wbmd_reg_radio_hint = 2131100737;
        public static final int wbmd_reg_rounded_button_bg = 2131100738;
        public static final int wbmd_reg_rounded_button_text = 2131100739;
        public static final int wbmd_reg_snackbar_background = 2131100740;
        public static final int wbmd_reg_status_bar = 2131100741;
        public static final int wbmd_reg_tab_color = 2131100742;
        public static final int wbmd_reg_tab_selected_color = 2131100743;
        public static final int wbmd_reg_text = 2131100744;
        public static final int wbmd_reg_text_color_8a = 2131100745;
        public static final int wbmd_reg_text_color_94 = 2131100746;
        public static final int wbmd_reg_text_color_de = 2131100747;
        public static final int wbmd_reg_text_color_dialog = 2131100748;
        public static final int wbmd_reg_text_input_primary = 2131100749;
        public static final int wbmd_reg_toolbar_arrow = 2131100750;
        public static final int wbmd_reg_toolbar_background = 2131100751;
        public static final int wbmd_reg_toolbar_overflow = 2131100752;
        public static final int wbmd_reg_toolbar_text = 2131100753;
        public static final int wbmd_rounded_button_text = 2131100754;
        public static final int wbmd_sso_bg = 2131100755;
        public static final int wbmd_sso_cross = 2131100756;
        public static final int wbmd_sso_error_action_link = 2131100757;
        public static final int wbmd_sso_error_action_txt = 2131100758;
        public static final int wbmd_sso_error_title = 2131100759;
        public static final int wbmd_text_field = 2131100760;

        private color() {
        }
    }

    public static final class dimen {
        public static final int wbmd_reg_field_margin_lr = 2131166332;
        public static final int wbmd_reg_login_field_margin_lr = 2131166333;
        public static final int wbmd_reg_tablet_layout_width = 2131166334;
        public static final int wbmd_reg_text_field_padding = 2131166335;
        public static final int wbmd_reg_toolbar_logo_margin_bottom = 2131166336;
        public static final int wbmd_reg_toolbar_logo_margin_top = 2131166337;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int action_button_background = 2131230840;
        public static final int auth_content_background = 2131230845;
        public static final int back_button_background = 2131230848;
        public static final int ic_apple = 2131231063;
        public static final int ic_arrow_drop_drown = 2131231068;
        public static final int ic_cross_circle = 2131231086;
        public static final int ic_dropdown_chevron = 2131231092;
        public static final int ic_facebook = 2131231095;
        public static final int ic_google = 2131231100;
        public static final int ic_hide_password = 2131231101;
        public static final int ic_info_icon = 2131231104;
        public static final int ic_password_info = 2131231129;
        public static final int ic_reg_check = 2131231135;
        public static final int ic_show_password = 2131231142;
        public static final int ic_sso_cross = 2131231144;
        public static final int ic_warning = 2131231149;
        public static final int npi_text_field_bg = 2131231239;
        public static final int npi_text_field_error_bg = 2131231240;
        public static final int password_selector = 2131231269;
        public static final int radio_check_off = 2131231272;
        public static final int radio_check_on = 2131231273;
        public static final int radio_check_toggle = 2131231274;
        public static final int reg_field_bg = 2131231276;
        public static final int reg_field_error_bg = 2131231277;
        public static final int reg_keychain_action_bkg = 2131231278;
        public static final int registration_app_logo = 2131231279;
        public static final int rounded_button = 2131231282;
        public static final int white_close_x = 2131231340;

        private drawable() {
        }
    }

    public static final class font {
        public static final int wbmd_reg_roboto_bold = 2131296304;
        public static final int wbmd_reg_roboto_bold_900 = 2131296305;
        public static final int wbmd_reg_roboto_medium = 2131296306;
        public static final int wbmd_reg_roboto_regular = 2131296307;

        private font() {
        }
    }

    public static final class id {
        public static final int accountLink = 2131361864;
        public static final int action_divider = 2131361878;
        public static final int action_text2 = 2131361891;
        public static final int apple_login_button = 2131362011;
        public static final int apple_login_frame = 2131362012;
        public static final int backForm = 2131362025;
        public static final int buttonProgressBar = 2131362110;
        public static final int card_fields = 2131362130;
        public static final int checkbox_wrapper = 2131362153;
        public static final int contactSupport = 2131362210;
        public static final int continue_progress = 2131362219;
        public static final int divider = 2131362296;
        public static final int dividerEssentialDrug = 2131362297;
        public static final int dividerLatestMedicalNews = 2131362298;
        public static final int email = 2131362329;
        public static final int enter_npi_field_layout = 2131362345;
        public static final int error_root_view = 2131362347;
        public static final int error_text = 2131362348;
        public static final int error_wrap = 2131362352;
        public static final int essentialDrug = 2131362353;
        public static final int facebook_login_button = 2131362408;
        public static final int facebook_login_frame = 2131362409;
        public static final int fb_login_button = 2131362411;
        public static final int fields_list = 2131362412;
        public static final int forgot_password = 2131362448;
        public static final int fragment_container = 2131362451;
        public static final int freeCme = 2131362454;
        public static final int google_sign_in_button = 2131362472;
        public static final int iv_password_rules_info = 2131362578;
        public static final int iv_title = 2131362579;
        public static final int keychain_continue_button = 2131362585;
        public static final int keychain_not_you = 2131362586;
        public static final int keychain_username = 2131362587;
        public static final int latestMedicalNews = 2131362596;
        public static final int layout_access_and_benefits = 2131362599;
        public static final int layout_benefits = 2131362600;
        public static final int ll_action = 2131362634;
        public static final int message = 2131362679;
        public static final int needHelp = 2131362745;
        public static final int npi_entry_view = 2131362766;
        public static final int number_entry_view = 2131362767;
        public static final int number_field_layout = 2131362768;
        public static final int password_entry_view = 2131362900;
        public static final int password_field_layout = 2131362901;
        public static final int pg_head_text = 2131362916;
        public static final int pg_title = 2131362917;
        public static final int progress_bar = 2131362934;
        public static final int radio_group_layout = 2131362954;
        public static final int rlCross = 2131362999;
        public static final int rl_parent = 2131363000;
        public static final int root_layout = 2131363001;
        public static final int safeInformation = 2131363009;
        public static final int sign_in_with_apple_button = 2131363087;
        public static final int social_error_container = 2131363106;
        public static final int spam = 2131363109;
        public static final int ssoError = 2131363127;
        public static final int submitForm = 2131363150;
        public static final int text_entry_view = 2131363200;
        public static final int text_field_layout = 2131363201;
        public static final int toolbar = 2131363229;
        public static final int toolbar_logo = 2131363230;
        public static final int toolbar_title = 2131363231;
        public static final int tvSSOCreate = 2131363247;
        public static final int tvSSOError = 2131363248;
        public static final int tv_continue_with = 2131363275;
        public static final int tv_forgot_password = 2131363281;
        public static final int tv_label = 2131363289;
        public static final int tv_password = 2131363296;
        public static final int type_ahead_layout = 2131363331;
        public static final int type_ahead_view = 2131363332;
        public static final int type_checkbox_view = 2131363333;
        public static final int type_npi_view_negative = 2131363334;
        public static final int type_npi_view_positive = 2131363335;
        public static final int type_select_layout = 2131363336;
        public static final int type_select_view = 2131363337;
        public static final int type_text_view = 2131363338;
        public static final int unlimitedAccess = 2131363346;
        public static final int webview = 2131363428;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_authentication = 2131558431;
        public static final int activity_forgot_fragment = 2131558436;
        public static final int activity_webview = 2131558455;
        public static final int content_authentication = 2131558486;
        public static final int content_keychain = 2131558487;
        public static final int content_webview = 2131558493;
        public static final int fragment_fields = 2131558537;
        public static final int item_fieldtype_checkbox = 2131558584;
        public static final int item_fieldtype_errorlayout = 2131558585;
        public static final int item_fieldtype_forgot_confirm = 2131558586;
        public static final int item_fieldtype_npi = 2131558587;
        public static final int item_fieldtype_number = 2131558588;
        public static final int item_fieldtype_password = 2131558589;
        public static final int item_fieldtype_select = 2131558590;
        public static final int item_fieldtype_text = 2131558591;
        public static final int item_fieldtype_typeahead = 2131558592;
        public static final int item_header_layout = 2131558593;
        public static final int item_nav_button = 2131558594;
        public static final int item_social_sign_layout = 2131558595;
        public static final int layout_benefits = 2131558598;
        public static final int layout_social_no_associated_account = 2131558599;
        public static final int typeahead_item = 2131558814;

        private layout() {
        }
    }

    public static final class string {
        public static final int internet_required = 2131952074;
        public static final int invalid_credentials_static_message = 2131952075;
        public static final int or_continue_with = 2131952286;
        public static final int wbmd_reg_apple_client_id = 2131952616;
        public static final int wbmd_reg_apple_redirect_url = 2131952617;
        public static final int wbmd_reg_channel = 2131952618;
        public static final int wbmd_reg_client = 2131952619;
        public static final int wbmd_reg_client_name = 2131952620;
        public static final int wbmd_reg_country = 2131952621;
        public static final int wbmd_reg_email = 2131952622;
        public static final int wbmd_reg_email_required = 2131952623;
        public static final int wbmd_reg_error_generic = 2131952624;
        public static final int wbmd_reg_facebook_app_id = 2131952625;
        public static final int wbmd_reg_font_family_black = 2131952626;
        public static final int wbmd_reg_font_family_condensed = 2131952627;
        public static final int wbmd_reg_font_family_light = 2131952628;
        public static final int wbmd_reg_font_family_medium = 2131952629;
        public static final int wbmd_reg_font_family_regular = 2131952630;
        public static final int wbmd_reg_font_family_thin = 2131952631;
        public static final int wbmd_reg_forgot_password = 2131952632;
        public static final int wbmd_reg_google_button_text = 2131952633;
        public static final int wbmd_reg_google_web_client_id = 2131952634;
        public static final int wbmd_reg_incomplete_account = 2131952635;
        public static final int wbmd_reg_keychain_continue = 2131952636;
        public static final int wbmd_reg_keychain_logged_in_message = 2131952637;
        public static final int wbmd_reg_keychain_not_you = 2131952638;
        public static final int wbmd_reg_keychain_welcome_message = 2131952639;
        public static final int wbmd_reg_lang = 2131952640;
        public static final int wbmd_reg_login_via_fb = 2131952642;
        public static final int wbmd_reg_no_account = 2131952643;
        public static final int wbmd_reg_password = 2131952644;
        public static final int wbmd_reg_retry = 2131952645;
        public static final int wbmd_reg_scode = 2131952646;
        public static final int wbmd_reg_social_fail = 2131952647;
        public static final int wbmd_reg_source_name = 2131952648;
        public static final int wbmd_reg_workflow = 2131952649;
        public static final int wbmd_social_create_account = 2131952650;
        public static final int wbmd_social_email_unassociated = 2131952651;

        private string() {
        }
    }

    public static final class style {
        public static final int ActionOverflowIcon = 2132017152;
        public static final int RegButtonStyle = 2132017587;
        public static final int RegTextInputLayoutDropDownStyle = 2132017588;
        public static final int RegTextInputLayoutStyle = 2132017589;
        public static final int RegTextInputLayoutTheme = 2132017590;
        public static final int RegTheme = 2132017591;
        public static final int RegToolbarStyle = 2132017592;

        private style() {
        }
    }
}
