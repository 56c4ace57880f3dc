package com.yandex.mapkit;

public final class R {

    private R() {}

    public static final class attr {

        private attr() {}

        public static final int font = 2130969124;
        public static final int fontProviderAuthority = 2130969126;
        public static final int fontProviderCerts = 2130969127;
        public static final int fontProviderFetchStrategy = 2130969128;
        public static final int fontProviderFetchTimeout = 2130969129;
        public static final int fontProviderPackage = 2130969130;
        public static final int fontProviderQuery = 2130969131;
        public static final int fontStyle = 2130969133;
        public static final int fontWeight = 2130969135;
        public static final int movable = 2130969537;
        public static final int noninteractive = 2130969562;
        public static final int renderDebug = 2130969637;
        public static final int vulkanEnabled = 2130969994;
    }

    public static final class bool {

        private bool() {}

        public static final int abc_action_bar_embed_tabs = 2131034112;
    }

    public static final class color {

        private color() {}

        public static final int notification_action_color_filter = 2131100422;
        public static final int notification_icon_bg_color = 2131100423;
        public static final int ripple_material_light = 2131100441;
        public static final int secondary_text_default_material_light = 2131100448;
    }

    public static final class dimen {

        private dimen() {}

        public static final int compat_button_inset_horizontal_material = 2131165284;
        public static final int compat_button_inset_vertical_material = 2131165285;
        public static final int compat_button_padding_horizontal_material = 2131165286;
        public static final int compat_button_padding_vertical_material = 2131165287;
        public static final int compat_control_corner_material = 2131165288;
        public static final int notification_action_icon_size = 2131165995;
        public static final int notification_action_text_size = 2131165996;
        public static final int notification_big_circle_margin = 2131165997;
        public static final int notification_content_margin_start = 2131165998;
        public static final int notification_large_icon_height = 2131165999;
        public static final int notification_large_icon_width = 2131166000;
        public static final int notification_main_column_padding_top = 2131166001;
        public static final int notification_media_narrow_margin = 2131166002;
        public static final int notification_right_icon_size = 2131166003;
        public static final int notification_right_side_padding_top = 2131166004;
        public static final int notification_small_icon_background_padding = 2131166005;
        public static final int notification_small_icon_size_as_large = 2131166006;
        public static final int notification_subtext_size = 2131166007;
        public static final int notification_top_pad = 2131166008;
        public static final int notification_top_pad_large_text = 2131166009;
    }

    public static final class drawable {

        private drawable() {}

        public static final int notification_action_background = 2131231266;
        public static final int notification_bg = 2131231267;
        public static final int notification_bg_low = 2131231268;
        public static final int notification_bg_low_normal = 2131231269;
        public static final int notification_bg_low_pressed = 2131231270;
        public static final int notification_bg_normal = 2131231271;
        public static final int notification_bg_normal_pressed = 2131231272;
        public static final int notification_icon_background = 2131231273;
        public static final int notification_template_icon_bg = 2131231274;
        public static final int notification_template_icon_low_bg = 2131231275;
        public static final int notification_tile_bg = 2131231276;
        public static final int notify_panel_notification_icon_bg = 2131231277;
        public static final int yandex_logo_en = 2131231366;
        public static final int yandex_logo_en_white = 2131231367;
        public static final int yandex_logo_ru = 2131231368;
        public static final int yandex_logo_ru_white = 2131231369;
    }

    public static final class id {

        private id() {}

        public static final int action_container = 2131361857;
        public static final int action_divider = 2131361859;
        public static final int action_image = 2131361861;
        public static final int action_text = 2131361870;
        public static final int actions = 2131361871;
        public static final int async = 2131361913;
        public static final int blocking = 2131361947;
        public static final int chronometer = 2131362070;
        public static final int forever = 2131362277;
        public static final int icon = 2131362325;
        public static final int icon_group = 2131362326;
        public static final int info = 2131362370;
        public static final int italic = 2131362382;
        public static final int line1 = 2131362434;
        public static final int line3 = 2131362435;
        public static final int normal = 2131362595;
        public static final int notification_background = 2131362601;
        public static final int notification_main_column = 2131362602;
        public static final int notification_main_column_container = 2131362603;
        public static final int right_icon = 2131362754;
        public static final int right_side = 2131362755;
        public static final int tag_transition_group = 2131362923;
        public static final int text = 2131362938;
        public static final int text2 = 2131362940;
        public static final int time = 2131363056;
        public static final int title = 2131363059;
    }

    public static final class integer {

        private integer() {}

        public static final int status_bar_notification_info_maxnum = 2131427388;
    }

    public static final class layout {

        private layout() {}

        public static final int notification_action = 2131558709;
        public static final int notification_action_tombstone = 2131558710;
        public static final int notification_template_custom_big = 2131558718;
        public static final int notification_template_icon_group = 2131558719;
        public static final int notification_template_part_chronometer = 2131558723;
        public static final int notification_template_part_time = 2131558724;
    }

    public static final class string {

        private string() {}

        public static final int status_bar_notification_info_overflow = 2131952474;
    }

    public static final class style {

        private style() {}

        public static final int TextAppearance_Compat_Notification = 2132017653;
        public static final int TextAppearance_Compat_Notification_Info = 2132017654;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132017656;
        public static final int TextAppearance_Compat_Notification_Time = 2132017659;
        public static final int TextAppearance_Compat_Notification_Title = 2132017661;
        public static final int Widget_Compat_NotificationActionContainer = 2132018107;
        public static final int Widget_Compat_NotificationActionText = 2132018108;
    }

    public static final class styleable {

        private styleable() {}

        public static final int[] FontFamily = {
                2130969126, 2130969127, 2130969128, 2130969129,
                2130969130, 2130969131, 2130969132
        };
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
        public static final int FontFamily_fontProviderSystemFontFamily = 6;
        public static final int[] FontFamilyFont = {
                android.R.attr.font, android.R.attr.fontWeight, android.R.attr.fontStyle,
                                                        android.R.attr.ttcIndex, android.R.attr.fontVariationSettings,
                                                        2130969124, 2130969133, 2130969134,
                                                        2130969135, 2130969954
        };
        public static final int[] PlatformView = {
                2130969537, 2130969562, 2130969637, 2130969994
        };
        public static final int PlatformView_movable = 0;
        public static final int PlatformView_noninteractive = 1;
        public static final int PlatformView_renderDebug = 2;
        public static final int PlatformView_vulkanEnabled = 3;
    }
}
