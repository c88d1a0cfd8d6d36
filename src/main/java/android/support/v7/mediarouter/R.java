package android.support.v7.mediarouter;

/**
 * Holder of int ID constants in two nested groups. Within each group every value is distinct and
 * increases in declaration order, which follows the names alphabetically. A new entry has to keep
 * both properties, or two names would share an ID.
 */
public final class R {

    /**
     * Every ID here lies between 2131230726 and 2131231122 and stays unique within this class.
     * Values with an initializer are compile-time constants, so javac copies them into any class
     * that reads them. Changing one here leaves already-compiled readers on the old number until
     * they are rebuilt too.
     */
    public static final class drawable {
        /**
         * The first value of the block; each later entry is normally this plus its offset. For
         * example, abc_btn_check_material is 2131230726 + 3 = 2131230729.
         */
        public final static int abc_ab_share_pack_mtrl_alpha = 2131230726;
        public final static int abc_action_bar_item_background_material = 2131230727;
        public final static int abc_btn_borderless_material = 2131230728;
        public final static int abc_btn_check_material = 2131230729;
        public final static int abc_btn_check_to_on_mtrl_000 = 2131230730;
        public final static int abc_btn_check_to_on_mtrl_015 = 2131230731;
        public final static int abc_btn_colored_material = 2131230732;
        public final static int abc_btn_default_mtrl_shape = 2131230733;
        public final static int abc_btn_radio_material = 2131230734;
        public final static int abc_btn_radio_to_on_mtrl_000 = 2131230735;
        public final static int abc_btn_radio_to_on_mtrl_015 = 2131230736;
        public final static int abc_btn_switch_to_on_mtrl_00001 = 2131230737;
        public final static int abc_btn_switch_to_on_mtrl_00012 = 2131230738;
        public final static int abc_cab_background_internal_bg = 2131230739;
        public final static int abc_cab_background_top_material = 2131230740;
        public final static int abc_cab_background_top_mtrl_alpha = 2131230741;
        public final static int abc_control_background_material = 2131230742;
        public final static int abc_dialog_material_background = 2131230743;
        public final static int abc_edit_text_material = 2131230744;
        public final static int abc_ic_ab_back_material = 2131230745;
        public final static int abc_ic_arrow_drop_right_black_24dp = 2131230746;
        public final static int abc_ic_clear_material = 2131230747;
        public final static int abc_ic_commit_search_api_mtrl_alpha = 2131230748;
        public final static int abc_ic_go_search_api_material = 2131230749;
        public final static int abc_ic_menu_copy_mtrl_am_alpha = 2131230750;
        public final static int abc_ic_menu_cut_mtrl_alpha = 2131230751;
        public final static int abc_ic_menu_overflow_material = 2131230752;
        public final static int abc_ic_menu_paste_mtrl_am_alpha = 2131230753;
        public final static int abc_ic_menu_selectall_mtrl_alpha = 2131230754;
        public final static int abc_ic_menu_share_mtrl_alpha = 2131230755;
        public final static int abc_ic_search_api_material = 2131230756;
        public final static int abc_ic_star_black_16dp = 2131230757;
        public final static int abc_ic_star_black_36dp = 2131230758;
        public final static int abc_ic_star_black_48dp = 2131230759;
        public final static int abc_ic_star_half_black_16dp = 2131230760;
        public final static int abc_ic_star_half_black_36dp = 2131230761;
        public final static int abc_ic_star_half_black_48dp = 2131230762;
        public final static int abc_ic_voice_search_api_material = 2131230763;
        public final static int abc_item_background_holo_dark = 2131230764;
        public final static int abc_item_background_holo_light = 2131230765;
        /**
         * The sequence skips 2131230766, so positions are not contiguous. Do not work out an
         * entry's value from its line position; read its own constant.
         */
        public final static int abc_list_divider_mtrl_alpha = 2131230767;
        public final static int abc_list_focused_holo = 2131230768;
        public final static int abc_list_longpressed_holo = 2131230769;
        public final static int abc_list_pressed_holo_dark = 2131230770;
        public final static int abc_list_pressed_holo_light = 2131230771;
        public final static int abc_list_selector_background_transition_holo_dark = 2131230772;
        public final static int abc_list_selector_background_transition_holo_light = 2131230773;
        public final static int abc_list_selector_disabled_holo_dark = 2131230774;
        public final static int abc_list_selector_disabled_holo_light = 2131230775;
        public final static int abc_list_selector_holo_dark = 2131230776;
        public final static int abc_list_selector_holo_light = 2131230777;
        public final static int abc_menu_hardkey_panel_mtrl_mult = 2131230778;
        public final static int abc_popup_background_mtrl_mult = 2131230779;
        public final static int abc_ratingbar_indicator_material = 2131230780;
        public final static int abc_ratingbar_material = 2131230781;
        public final static int abc_ratingbar_small_material = 2131230782;
        public final static int abc_scrubber_control_off_mtrl_alpha = 2131230783;
        public final static int abc_scrubber_control_to_pressed_mtrl_000 = 2131230784;
        public final static int abc_scrubber_control_to_pressed_mtrl_005 = 2131230785;
        public final static int abc_scrubber_primary_mtrl_alpha = 2131230786;
        public final static int abc_scrubber_track_mtrl_alpha = 2131230787;
        public final static int abc_seekbar_thumb_material = 2131230788;
        public final static int abc_seekbar_tick_mark_material = 2131230789;
        public final static int abc_seekbar_track_material = 2131230790;
        public final static int abc_spinner_mtrl_am_alpha = 2131230791;
        public final static int abc_spinner_textfield_background_material = 2131230792;
        public final static int abc_switch_thumb_material = 2131230793;
        public final static int abc_switch_track_mtrl_alpha = 2131230794;
        public final static int abc_tab_indicator_material = 2131230795;
        public final static int abc_tab_indicator_mtrl_alpha = 2131230796;
        public final static int abc_text_cursor_material = 2131230797;
        public final static int abc_text_select_handle_left_mtrl_dark = 2131230798;
        public final static int abc_text_select_handle_left_mtrl_light = 2131230799;
        public final static int abc_text_select_handle_middle_mtrl_dark = 2131230800;
        public final static int abc_text_select_handle_middle_mtrl_light = 2131230801;
        public final static int abc_text_select_handle_right_mtrl_dark = 2131230802;
        public final static int abc_text_select_handle_right_mtrl_light = 2131230803;
        public final static int abc_textfield_activated_mtrl_alpha = 2131230804;
        public final static int abc_textfield_default_mtrl_alpha = 2131230805;
        public final static int abc_textfield_search_activated_mtrl_alpha = 2131230806;
        public final static int abc_textfield_search_default_mtrl_alpha = 2131230807;
        public final static int abc_textfield_search_material = 2131230808;
        public final static int abc_vector_test = 2131230809;
        /**
         * There is a large jump from 2131230809 to 2131230909. Numbers inside that range belong to
         * no name in this class and must not be assumed free for reuse.
         */
        public final static int ic_audiotrack_dark = 2131230909;
        public final static int ic_audiotrack_light = 2131230910;
        public final static int ic_dialog_close_dark = 2131230913;
        public final static int ic_dialog_close_light = 2131230914;
        /**
         * The collapse frames 00 to 15 take 16 consecutive values, 2131230922 to 2131230937. The
         * expand frames follow at 2131230938 to 2131230953. Any code that steps through a frame
         * series by adding to the 00 value depends on there being no gap inside that series.
         */
        public final static int ic_group_collapse_00 = 2131230922;
        public final static int ic_group_collapse_01 = 2131230923;
        public final static int ic_group_collapse_02 = 2131230924;
        public final static int ic_group_collapse_03 = 2131230925;
        public final static int ic_group_collapse_04 = 2131230926;
        public final static int ic_group_collapse_05 = 2131230927;
        public final static int ic_group_collapse_06 = 2131230928;
        public final static int ic_group_collapse_07 = 2131230929;
        public final static int ic_group_collapse_08 = 2131230930;
        public final static int ic_group_collapse_09 = 2131230931;
        public final static int ic_group_collapse_10 = 2131230932;
        public final static int ic_group_collapse_11 = 2131230933;
        public final static int ic_group_collapse_12 = 2131230934;
        public final static int ic_group_collapse_13 = 2131230935;
        public final static int ic_group_collapse_14 = 2131230936;
        public final static int ic_group_collapse_15 = 2131230937;
        public final static int ic_group_expand_00 = 2131230938;
        public final static int ic_group_expand_01 = 2131230939;
        public final static int ic_group_expand_02 = 2131230940;
        public final static int ic_group_expand_03 = 2131230941;
        public final static int ic_group_expand_04 = 2131230942;
        public final static int ic_group_expand_05 = 2131230943;
        public final static int ic_group_expand_06 = 2131230944;
        public final static int ic_group_expand_07 = 2131230945;
        public final static int ic_group_expand_08 = 2131230946;
        public final static int ic_group_expand_09 = 2131230947;
        public final static int ic_group_expand_10 = 2131230948;
        public final static int ic_group_expand_11 = 2131230949;
        public final static int ic_group_expand_12 = 2131230950;
        public final static int ic_group_expand_13 = 2131230951;
        public final static int ic_group_expand_14 = 2131230952;
        public final static int ic_group_expand_15 = 2131230953;
        public final static int ic_media_pause_dark = 2131230958;
        public final static int ic_media_pause_light = 2131230959;
        public final static int ic_media_play_dark = 2131230960;
        public final static int ic_media_play_light = 2131230961;
        /**
         * Connected and connecting frames come in dark/light pairs. Dark holds the even value and
         * light is dark + 1, so 00_dark 2131230962 pairs with 00_light 2131230963. Each series
         * runs 00 to 22, which gives 23 pairs, or 46 values.
         */
        public final static int ic_mr_button_connected_00_dark = 2131230962;
        public final static int ic_mr_button_connected_00_light = 2131230963;
        public final static int ic_mr_button_connected_01_dark = 2131230964;
        public final static int ic_mr_button_connected_01_light = 2131230965;
        public final static int ic_mr_button_connected_02_dark = 2131230966;
        public final static int ic_mr_button_connected_02_light = 2131230967;
        public final static int ic_mr_button_connected_03_dark = 2131230968;
        public final static int ic_mr_button_connected_03_light = 2131230969;
        public final static int ic_mr_button_connected_04_dark = 2131230970;
        public final static int ic_mr_button_connected_04_light = 2131230971;
        public final static int ic_mr_button_connected_05_dark = 2131230972;
        public final static int ic_mr_button_connected_05_light = 2131230973;
        public final static int ic_mr_button_connected_06_dark = 2131230974;
        public final static int ic_mr_button_connected_06_light = 2131230975;
        public final static int ic_mr_button_connected_07_dark = 2131230976;
        public final static int ic_mr_button_connected_07_light = 2131230977;
        public final static int ic_mr_button_connected_08_dark = 2131230978;
        public final static int ic_mr_button_connected_08_light = 2131230979;
        public final static int ic_mr_button_connected_09_dark = 2131230980;
        public final static int ic_mr_button_connected_09_light = 2131230981;
        public final static int ic_mr_button_connected_10_dark = 2131230982;
        public final static int ic_mr_button_connected_10_light = 2131230983;
        public final static int ic_mr_button_connected_11_dark = 2131230984;
        public final static int ic_mr_button_connected_11_light = 2131230985;
        public final static int ic_mr_button_connected_12_dark = 2131230986;
        public final static int ic_mr_button_connected_12_light = 2131230987;
        public final static int ic_mr_button_connected_13_dark = 2131230988;
        public final static int ic_mr_button_connected_13_light = 2131230989;
        public final static int ic_mr_button_connected_14_dark = 2131230990;
        public final static int ic_mr_button_connected_14_light = 2131230991;
        public final static int ic_mr_button_connected_15_dark = 2131230992;
        public final static int ic_mr_button_connected_15_light = 2131230993;
        public final static int ic_mr_button_connected_16_dark = 2131230994;
        public final static int ic_mr_button_connected_16_light = 2131230995;
        public final static int ic_mr_button_connected_17_dark = 2131230996;
        public final static int ic_mr_button_connected_17_light = 2131230997;
        public final static int ic_mr_button_connected_18_dark = 2131230998;
        public final static int ic_mr_button_connected_18_light = 2131230999;
        public final static int ic_mr_button_connected_19_dark = 2131231000;
        public final static int ic_mr_button_connected_19_light = 2131231001;
        public final static int ic_mr_button_connected_20_dark = 2131231002;
        public final static int ic_mr_button_connected_20_light = 2131231003;
        public final static int ic_mr_button_connected_21_dark = 2131231004;
        public final static int ic_mr_button_connected_21_light = 2131231005;
        public final static int ic_mr_button_connected_22_dark = 2131231006;
        public final static int ic_mr_button_connected_22_light = 2131231007;
        public final static int ic_mr_button_connecting_00_dark = 2131231008;
        public final static int ic_mr_button_connecting_00_light = 2131231009;
        public final static int ic_mr_button_connecting_01_dark = 2131231010;
        public final static int ic_mr_button_connecting_01_light = 2131231011;
        public final static int ic_mr_button_connecting_02_dark = 2131231012;
        public final static int ic_mr_button_connecting_02_light = 2131231013;
        public final static int ic_mr_button_connecting_03_dark = 2131231014;
        public final static int ic_mr_button_connecting_03_light = 2131231015;
        public final static int ic_mr_button_connecting_04_dark = 2131231016;
        public final static int ic_mr_button_connecting_04_light = 2131231017;
        public final static int ic_mr_button_connecting_05_dark = 2131231018;
        public final static int ic_mr_button_connecting_05_light = 2131231019;
        public final static int ic_mr_button_connecting_06_dark = 2131231020;
        public final static int ic_mr_button_connecting_06_light = 2131231021;
        public final static int ic_mr_button_connecting_07_dark = 2131231022;
        public final static int ic_mr_button_connecting_07_light = 2131231023;
        public final static int ic_mr_button_connecting_08_dark = 2131231024;
        public final static int ic_mr_button_connecting_08_light = 2131231025;
        public final static int ic_mr_button_connecting_09_dark = 2131231026;
        public final static int ic_mr_button_connecting_09_light = 2131231027;
        public final static int ic_mr_button_connecting_10_dark = 2131231028;
        public final static int ic_mr_button_connecting_10_light = 2131231029;
        public final static int ic_mr_button_connecting_11_dark = 2131231030;
        public final static int ic_mr_button_connecting_11_light = 2131231031;
        public final static int ic_mr_button_connecting_12_dark = 2131231032;
        public final static int ic_mr_button_connecting_12_light = 2131231033;
        public final static int ic_mr_button_connecting_13_dark = 2131231034;
        public final static int ic_mr_button_connecting_13_light = 2131231035;
        public final static int ic_mr_button_connecting_14_dark = 2131231036;
        public final static int ic_mr_button_connecting_14_light = 2131231037;
        public final static int ic_mr_button_connecting_15_dark = 2131231038;
        public final static int ic_mr_button_connecting_15_light = 2131231039;
        public final static int ic_mr_button_connecting_16_dark = 2131231040;
        public final static int ic_mr_button_connecting_16_light = 2131231041;
        public final static int ic_mr_button_connecting_17_dark = 2131231042;
        public final static int ic_mr_button_connecting_17_light = 2131231043;
        public final static int ic_mr_button_connecting_18_dark = 2131231044;
        public final static int ic_mr_button_connecting_18_light = 2131231045;
        public final static int ic_mr_button_connecting_19_dark = 2131231046;
        public final static int ic_mr_button_connecting_19_light = 2131231047;
        public final static int ic_mr_button_connecting_20_dark = 2131231048;
        public final static int ic_mr_button_connecting_20_light = 2131231049;
        public final static int ic_mr_button_connecting_21_dark = 2131231050;
        public final static int ic_mr_button_connecting_21_light = 2131231051;
        public final static int ic_mr_button_connecting_22_dark = 2131231052;
        public final static int ic_mr_button_connecting_22_light = 2131231053;
        public final static int ic_mr_button_disabled_dark = 2131231054;
        public final static int ic_mr_button_disabled_light = 2131231055;
        public final static int ic_mr_button_disconnected_dark = 2131231056;
        public final static int ic_mr_button_disconnected_light = 2131231057;
        public final static int ic_mr_button_grey = 2131231058;
        /**
         * Alphabetical order breaks the dark/light pairing here. speaker_dark is 2131231068, but
         * speaker_light is 2131231071, not 2131231069, because the speaker_group pair sits between
         * them. Look up each name rather than adding 1.
         */
        public final static int ic_vol_type_speaker_dark = 2131231068;
        public final static int ic_vol_type_speaker_group_dark = 2131231069;
        public final static int ic_vol_type_speaker_group_light = 2131231070;
        public final static int ic_vol_type_speaker_light = 2131231071;
        public final static int ic_vol_type_tv_dark = 2131231072;
        public final static int ic_vol_type_tv_light = 2131231073;
        public final static int mr_button_connected_dark = 2131231086;
        public final static int mr_button_connected_light = 2131231087;
        public final static int mr_button_connecting_dark = 2131231088;
        public final static int mr_button_connecting_light = 2131231089;
        public final static int mr_button_dark = 2131231090;
        public final static int mr_button_light = 2131231091;
        public final static int mr_dialog_close_dark = 2131231092;
        public final static int mr_dialog_close_light = 2131231093;
        public final static int mr_dialog_material_background_dark = 2131231094;
        public final static int mr_dialog_material_background_light = 2131231095;
        /**
         * This is a blank final, so it is not a compile-time constant and readers load it at run
         * time instead of inlining it. The static block below must assign it exactly once, or the
         * class does not compile.
         */
        public final static int mr_group_collapse;
        public final static int mr_group_expand;
        /**
         * 2131231098 picks up directly after the two values the static block assigns, 2131231096
         * and 2131231097. Together they fill the run after mr_dialog_material_background_light
         * (2131231095) with no gap.
         */
        public final static int mr_media_pause_dark = 2131231098;
        public final static int mr_media_pause_light = 2131231099;
        public final static int mr_media_play_dark = 2131231100;
        public final static int mr_media_play_light = 2131231101;
        public final static int mr_vol_type_audiotrack_dark = 2131231102;
        public final static int mr_vol_type_audiotrack_light = 2131231103;
        public final static int notification_action_background = 2131231110;
        public final static int notification_bg = 2131231111;
        public final static int notification_bg_low = 2131231112;
        public final static int notification_bg_low_normal = 2131231113;
        public final static int notification_bg_low_pressed = 2131231114;
        public final static int notification_bg_normal = 2131231115;
        public final static int notification_bg_normal_pressed = 2131231116;
        public final static int notification_icon_background = 2131231117;
        public final static int notification_template_icon_bg = 2131231118;
        public final static int notification_template_icon_low_bg = 2131231119;
        public final static int notification_tile_bg = 2131231121;
        public final static int notify_panel_notification_icon_bg = 2131231122;

        static {
            // Runs once, when the class is initialized, before any read of these two fields
            // completes. The assigned values keep ascending order: mr_group_collapse is 2131231096
            // and mr_group_expand is 2131231097. Duplicating either value would make it collide
            // with a neighbour.
            mr_group_collapse = 2131231096;
            mr_group_expand = 2131231097;
        }
    }

    /**
     * Second group of IDs, spanning 2131623936 to 2131624095. It uses the same ascending, unique
     * layout as drawable, and the same inlining rule applies to its initialized fields.
     */
    public static final class string {
        /**
         * The block starts here at 2131623936. The font-family entries that follow run
         * consecutively from 2131623944 to 2131623955.
         */
        public final static int abc_action_bar_home_description = 2131623936;
        public final static int abc_action_bar_up_description = 2131623937;
        public final static int abc_action_menu_overflow_description = 2131623938;
        public final static int abc_action_mode_done = 2131623939;
        public final static int abc_activity_chooser_view_see_all = 2131623940;
        public final static int abc_activitychooserview_choose_application = 2131623941;
        public final static int abc_capital_off = 2131623942;
        public final static int abc_capital_on = 2131623943;
        public final static int abc_font_family_body_1_material = 2131623944;
        public final static int abc_font_family_body_2_material = 2131623945;
        public final static int abc_font_family_button_material = 2131623946;
        public final static int abc_font_family_caption_material = 2131623947;
        public final static int abc_font_family_display_1_material = 2131623948;
        public final static int abc_font_family_display_2_material = 2131623949;
        public final static int abc_font_family_display_3_material = 2131623950;
        public final static int abc_font_family_display_4_material = 2131623951;
        public final static int abc_font_family_headline_material = 2131623952;
        public final static int abc_font_family_menu_material = 2131623953;
        public final static int abc_font_family_subhead_material = 2131623954;
        public final static int abc_font_family_title_material = 2131623955;
        /**
         * The sequence jumps from 2131623955 to 2131623966, skipping ten values. Offsets from the
         * first entry do not hold across this point.
         */
        public final static int abc_search_hint = 2131623966;
        public final static int abc_searchview_description_clear = 2131623967;
        public final static int abc_searchview_description_query = 2131623968;
        public final static int abc_searchview_description_search = 2131623969;
        public final static int abc_searchview_description_submit = 2131623970;
        public final static int abc_searchview_description_voice = 2131623971;
        public final static int abc_shareactionprovider_share_with = 2131623972;
        public final static int abc_shareactionprovider_share_with_application = 2131623973;
        public final static int abc_toolbar_collapse_description = 2131623974;
        /**
         * The sequence jumps from 2131623974 to 2131624057, so the mr_ entries start a new
         * consecutive run.
         */
        public final static int mr_button_content_description = 2131624057;
        public final static int mr_cast_button_connected = 2131624058;
        public final static int mr_cast_button_connecting = 2131624059;
        public final static int mr_cast_button_disconnected = 2131624060;
        public final static int mr_chooser_searching = 2131624061;
        public final static int mr_chooser_title = 2131624062;
        public final static int mr_controller_album_art = 2131624063;
        public final static int mr_controller_casting_screen = 2131624064;
        public final static int mr_controller_close_description = 2131624065;
        /**
         * This is a blank final assigned in the static block (2131624066), which places it between
         * close_description (2131624065) and disconnect (2131624067). Because it is not a constant
         * expression, it cannot serve as a switch case label.
         */
        public final static int mr_controller_collapse_group;
        public final static int mr_controller_disconnect = 2131624067;
        /**
         * This is a blank final whose value, 2131624068, comes from the static block. It sits
         * between disconnect (2131624067) and no_info_available (2131624069).
         */
        public final static int mr_controller_expand_group;
        public final static int mr_controller_no_info_available = 2131624069;
        public final static int mr_controller_no_media_selected = 2131624070;
        public final static int mr_controller_pause = 2131624071;
        public final static int mr_controller_play = 2131624072;
        public final static int mr_controller_stop = 2131624073;
        public final static int mr_controller_volume_slider = 2131624074;
        /**
         * This field and the next are blank finals set in the static block to 2131624075 and
         * 2131624076. Those values continue right after volume_slider (2131624074).
         */
        public final static int mr_system_route_name;
        public final static int mr_user_route_category_name;
        /**
         * A jump from 2131624076 to 2131624094 skips seventeen values. The last two entries are
         * consecutive, 2131624094 and 2131624095.
         */
        public final static int search_menu_title = 2131624094;
        public final static int status_bar_notification_info_overflow = 2131624095;

        static {
            // These four assignments run once, at class initialization. They must stay here rather
            // than move to the declarations, because each blank final must be assigned exactly
            // once. Reordering them changes nothing, since each targets a different field.
            mr_controller_collapse_group = 2131624066;
            mr_controller_expand_group = 2131624068;
            mr_system_route_name = 2131624075;
            mr_user_route_category_name = 2131624076;
        }
    }
}
