package com.brivovan.rhymusaudioengine;

public final class R {
    private R() {
    }

    public static final class bool {
        public static final int abc_action_bar_embed_tabs = 2130837504;

        private bool() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2130903040;
        public static final int notification_icon_bg_color = 2130903041;
        public static final int notification_material_background_media_default_color = 2130903042;
        public static final int primary_text_default_material_dark = 2130903043;
        public static final int ripple_material_light = 2130903044;
        public static final int secondary_text_default_material_dark = 2130903045;
        public static final int secondary_text_default_material_light = 2130903046;

        private color() {
        }
    }

    public static final class dimen {
        public static final int notification_action_icon_size = 2130968584;
        public static final int notification_action_text_size = 2130968585;
        public static final int notification_big_circle_margin = 2130968586;
        public static final int notification_content_margin_start = 2130968587;
        public static final int notification_large_icon_height = 2130968588;
        public static final int notification_large_icon_width = 2130968589;
        public static final int notification_main_column_padding_top = 2130968590;
        public static final int notification_media_narrow_margin = 2130968591;
        public static final int notification_right_icon_size = 2130968592;
        public static final int notification_right_side_padding_top = 2130968593;
        public static final int notification_small_icon_background_padding = 2130968594;
        public static final int notification_small_icon_size_as_large = 2130968595;
        public static final int notification_subtext_size = 2130968596;
        public static final int notification_top_pad = 2130968597;
        public static final int notification_top_pad_large_text = 2130968598;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131034114;
        public static final int notification_bg = 2131034115;
        public static final int notification_bg_low = 2131034116;
        public static final int notification_bg_low_normal = 2131034117;
        public static final int notification_bg_low_pressed = 2131034118;
        public static final int notification_bg_normal = 2131034119;
        public static final int notification_bg_normal_pressed = 2131034120;
        public static final int notification_icon_background = 2131034121;
        public static final int notification_template_icon_bg = 2131034122;
        public static final int notification_template_icon_low_bg = 2131034123;
        public static final int notification_tile_bg = 2131034124;
        public static final int notify_panel_notification_icon_bg = 2131034125;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action0 = 2131099648;
        public static final int action_container = 2131099649;
        public static final int action_divider = 2131099650;
        public static final int action_image = 2131099651;
        public static final int action_text = 2131099652;
        public static final int actions = 2131099653;
        public static final int bottom = 2131099657;
        public static final int cancel_action = 2131099658;
        public static final int chronometer = 2131099662;
        public static final int end = 2131099665;
        public static final int end_padder = 2131099666;
        public static final int icon = 2131099671;
        public static final int icon_group = 2131099672;
        public static final int info = 2131099673;
        public static final int line1 = 2131099677;
        public static final int line3 = 2131099678;
        public static final int media_actions = 2131099679;
        public static final int none = 2131099680;
        public static final int normal = 2131099681;
        public static final int notification_background = 2131099682;
        public static final int notification_main_column = 2131099683;
        public static final int notification_main_column_container = 2131099684;
        public static final int right_icon = 2131099686;
        public static final int right_side = 2131099687;
        public static final int status_bar_latest_event_content = 2131099689;
        public static final int text = 2131099691;
        public static final int text2 = 2131099692;
        public static final int time = 2131099693;
        public static final int title = 2131099694;
        public static final int top = 2131099695;

        private id() {
        }
    }

    public static final class integer {
        public static final int cancel_button_image_alpha = 2131165184;
        public static final int status_bar_notification_info_maxnum = 2131165186;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131230720;
        public static final int notification_action_tombstone = 2131230721;
        public static final int notification_media_action = 2131230722;
        public static final int notification_media_cancel_action = 2131230723;
        public static final int notification_template_big_media = 2131230724;
        public static final int notification_template_big_media_custom = 2131230725;
        public static final int notification_template_big_media_narrow = 2131230726;
        public static final int notification_template_big_media_narrow_custom = 2131230727;
        public static final int notification_template_custom_big = 2131230728;
        public static final int notification_template_icon_group = 2131230729;
        public static final int notification_template_lines_media = 2131230730;
        public static final int notification_template_media = 2131230731;
        public static final int notification_template_media_custom = 2131230732;
        public static final int notification_template_part_chronometer = 2131230733;
        public static final int notification_template_part_time = 2131230734;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131361802;

        private string() {
        }
    }
}
