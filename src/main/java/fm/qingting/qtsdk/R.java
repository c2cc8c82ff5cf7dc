package fm.qingting.qtsdk;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int font = 2130968808;
        public static final int fontProviderAuthority = 2130968810;
        public static final int fontProviderCerts = 2130968811;
        public static final int fontProviderFetchStrategy = 2130968812;
        public static final int fontProviderFetchTimeout = 2130968813;
        public static final int fontProviderPackage = 2130968814;
        public static final int fontProviderQuery = 2130968815;
        public static final int fontStyle = 2130968816;
        public static final int fontWeight = 2130968818;

        private attr() {
        }
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2131034112;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131099825;
        public static final int notification_icon_bg_color = 2131099826;
        public static final int notification_material_background_media_default_color = 2131099827;
        public static final int primary_text_default_material_dark = 2131099833;
        public static final int ripple_material_light = 2131099843;
        public static final int secondary_text_default_material_dark = 2131099846;
        public static final int secondary_text_default_material_light = 2131099847;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165278;
        public static final int compat_button_inset_vertical_material = 2131165279;
        public static final int compat_button_padding_horizontal_material = 2131165280;
        public static final int compat_button_padding_vertical_material = 2131165281;
        public static final int compat_control_corner_material = 2131165282;
        public static final int notification_action_icon_size = 2131165405;
        public static final int notification_action_text_size = 2131165406;
        public static final int notification_big_circle_margin = 2131165407;
        public static final int notification_content_margin_start = 2131165408;
        public static final int notification_large_icon_height = 2131165409;
        public static final int notification_large_icon_width = 2131165410;
        public static final int notification_main_column_padding_top = 2131165411;
        public static final int notification_media_narrow_margin = 2131165412;
        public static final int notification_right_icon_size = 2131165413;
        public static final int notification_right_side_padding_top = 2131165414;
        public static final int notification_small_icon_background_padding = 2131165415;
        public static final int notification_small_icon_size_as_large = 2131165416;
        public static final int notification_subtext_size = 2131165417;
        public static final int notification_top_pad = 2131165418;
        public static final int notification_top_pad_large_text = 2131165419;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231076;
        public static final int notification_bg = 2131231077;
        public static final int notification_bg_low = 2131231078;
        public static final int notification_bg_low_normal = 2131231079;
        public static final int notification_bg_low_pressed = 2131231080;
        public static final int notification_bg_normal = 2131231081;
        public static final int notification_bg_normal_pressed = 2131231082;
        public static final int notification_icon_background = 2131231083;
        public static final int notification_template_icon_bg = 2131231084;
        public static final int notification_template_icon_low_bg = 2131231085;
        public static final int notification_tile_bg = 2131231086;
        public static final int notify_panel_notification_icon_bg = 2131231087;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131296282;
        public static final int action_container = 2131296290;
        public static final int action_divider = 2131296292;
        public static final int action_image = 2131296293;
        public static final int action_text = 2131296299;
        public static final int actions = 2131296301;
        public static final int async = 2131296349;
        public static final int blocking = 2131296367;
        public static final int cancel_action = 2131296414;
        public static final int chronometer = 2131296427;
        public static final int end_padder = 2131296514;
        public static final int forever = 2131296557;
        public static final int icon = 2131296581;
        public static final int icon_group = 2131296582;
        public static final int info = 2131296606;
        public static final int italic = 2131296616;
        public static final int line1 = 2131296687;
        public static final int line3 = 2131296689;
        public static final int media_actions = 2131296745;
        public static final int normal = 2131296779;
        public static final int notification_background = 2131296780;
        public static final int notification_main_column = 2131296782;
        public static final int notification_main_column_container = 2131296783;
        public static final int right_icon = 2131296855;
        public static final int right_side = 2131296856;
        public static final int status_bar_latest_event_content = 2131296960;
        public static final int tag_transition_group = 2131296974;
        public static final int text = 2131296978;
        public static final int text2 = 2131296979;
        public static final int time = 2131296994;
        public static final int title = 2131296998;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131361796;
        public static final int status_bar_notification_info_maxnum = 2131361807;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131493006;
        public static final int notification_action_tombstone = 2131493007;
        public static final int notification_media_action = 2131493008;
        public static final int notification_media_cancel_action = 2131493009;
        public static final int notification_template_big_media = 2131493011;
        public static final int notification_template_big_media_custom = 2131493012;
        public static final int notification_template_big_media_narrow = 2131493013;
        public static final int notification_template_big_media_narrow_custom = 2131493014;
        public static final int notification_template_custom_big = 2131493015;
        public static final int notification_template_icon_group = 2131493016;
        public static final int notification_template_lines_media = 2131493017;
        public static final int notification_template_media = 2131493018;
        public static final int notification_template_media_custom = 2131493019;
        public static final int notification_template_part_chronometer = 2131493020;
        public static final int notification_template_part_time = 2131493021;

        private layout() {
        }
    }

    public static final class string {
        public static final int app_name = 2131689530;
        public static final int status_bar_notification_info_overflow = 2131689645;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2131755297;
        public static final int TextAppearance_Compat_Notification_Info = 2131755298;
        public static final int TextAppearance_Compat_Notification_Info_Media = 2131755299;
        public static final int TextAppearance_Compat_Notification_Line2 = 2131755300;
        public static final int TextAppearance_Compat_Notification_Line2_Media = 2131755301;
        public static final int TextAppearance_Compat_Notification_Media = 2131755302;
        public static final int TextAppearance_Compat_Notification_Time = 2131755303;
        public static final int TextAppearance_Compat_Notification_Time_Media = 2131755304;
        public static final int TextAppearance_Compat_Notification_Title = 2131755305;
        public static final int TextAppearance_Compat_Notification_Title_Media = 2131755306;
        public static final int Widget_Compat_NotificationActionContainer = 2131755476;
        public static final int Widget_Compat_NotificationActionText = 2131755477;

        private style() {
        }
    }

    public static final class styleable {
        public static final int[] FontFamily = new int[]{2130968810, 2130968811, 2130968812, 2130968813, 2130968814, 2130968815};
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFetchStrategy = 2;
        public static final int FontFamily_fontProviderFetchTimeout = 3;
        public static final int FontFamily_fontProviderPackage = 4;
        public static final int FontFamily_fontProviderQuery = 5;
        public static final int[] FontFamilyFont = new int[]{16844082, 16844083, 16844095, 16844143, 16844144, 2130968808, 2130968816, 2130968817, 2130968818, 2130969235};

        private styleable() {
        }
    }
}
