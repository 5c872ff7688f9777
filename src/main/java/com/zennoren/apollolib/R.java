package com.zennoren.apollolib;

public final class R {

    public static final class anim {
        public static final int unipay_anim_in_from_left = 2130968603;
        public static final int unipay_anim_in_from_right = 2130968604;
        public static final int unipay_anim_out_to_left = 2130968605;
        public static final int unipay_anim_out_to_right = 2130968606;
    }

    public static final class attr {
        public static final int border_inside_color = 2130772274;
        public static final int border_outside_color = 2130772275;
        public static final int border_thickness = 2130772273;
        public static final int bottomLeft_round_corner = 2130772271;
        public static final int bottomRight_round_corner = 2130772272;
        public static final int centered = 2130771968;
        public static final int clipPadding = 2130772223;
        public static final int dbUrl = 2130772276;
        public static final int fadeDelay = 2130772250;
        public static final int fadeLength = 2130772251;
        public static final int fades = 2130772249;
        public static final int fillColor = 2130772009;
        public static final int footerColor = 2130772224;
        public static final int footerIndicatorHeight = 2130772227;
        public static final int footerIndicatorStyle = 2130772226;
        public static final int footerIndicatorUnderlinePadding = 2130772228;
        public static final int footerLineHeight = 2130772225;
        public static final int footerPadding = 2130772229;
        public static final int gapWidth = 2130772053;
        public static final int layout_aspectRatio = 2130772071;
        public static final int layout_baseheight = 2130772025;
        public static final int layout_basewidth = 2130772024;
        public static final int layout_heightPercent = 2130772063;
        public static final int layout_marginBottomPercent = 2130772068;
        public static final int layout_marginEndPercent = 2130772070;
        public static final int layout_marginLeftPercent = 2130772065;
        public static final int layout_marginPercent = 2130772064;
        public static final int layout_marginRightPercent = 2130772067;
        public static final int layout_marginStartPercent = 2130772069;
        public static final int layout_marginTopPercent = 2130772066;
        public static final int layout_widthPercent = 2130772062;
        public static final int linePosition = 2130772230;
        public static final int lineWidth = 2130772052;
        public static final int pageColor = 2130772010;
        public static final int radius = 2130772011;
        public static final int round_corner = 2130772268;
        public static final int selectedBold = 2130772231;
        public static final int selectedColor = 2130771972;
        public static final int snap = 2130772012;
        public static final int strokeColor = 2130772013;
        public static final int strokeWidth = 2130771973;
        public static final int titlePadding = 2130772232;
        public static final int topLeft_round_corner = 2130772269;
        public static final int topPadding = 2130772233;
        public static final int topRight_round_corner = 2130772270;
        public static final int unselectedColor = 2130771975;
        public static final int vpiCirclePageIndicatorStyle = 2130772257;
        public static final int vpiIconPageIndicatorStyle = 2130772258;
        public static final int vpiLinePageIndicatorStyle = 2130772259;
        public static final int vpiTabPageIndicatorStyle = 2130772261;
        public static final int vpiTitlePageIndicatorStyle = 2130772260;
        public static final int vpiUnderlinePageIndicatorStyle = 2130772262;
    }

    public static final class bool {
        public static final int default_circle_indicator_centered = 2131361799;
        public static final int default_circle_indicator_snap = 2131361800;
        public static final int default_line_indicator_centered = 2131361801;
        public static final int default_title_indicator_selected_bold = 2131361802;
        public static final int default_underline_indicator_fades = 2131361803;
    }

    public static final class color {
        public static final int default_circle_indicator_fill_color = 2131492910;
        public static final int default_circle_indicator_page_color = 2131492911;
        public static final int default_circle_indicator_stroke_color = 2131492912;
        public static final int default_line_indicator_selected_color = 2131492913;
        public static final int default_line_indicator_unselected_color = 2131492914;
        public static final int default_title_indicator_footer_color = 2131492915;
        public static final int default_title_indicator_selected_color = 2131492916;
        public static final int default_title_indicator_text_color = 2131492917;
        public static final int default_underline_indicator_selected_color = 2131492918;
        public static final int dialog_button = 2131492919;
        public static final int dialog_button_press = 2131492920;
        public static final int pk_rank_other = 2131492959;
        public static final int pk_score_other = 2131492965;
        public static final int pk_self_first = 2131492966;
        public static final int pk_self_normal = 2131492967;
        public static final int vpi__background_holo_dark = 2131493000;
        public static final int vpi__background_holo_light = 2131493001;
        public static final int vpi__bright_foreground_disabled_holo_dark = 2131493002;
        public static final int vpi__bright_foreground_disabled_holo_light = 2131493003;
        public static final int vpi__bright_foreground_holo_dark = 2131493004;
        public static final int vpi__bright_foreground_holo_light = 2131493005;
        public static final int vpi__bright_foreground_inverse_holo_dark = 2131493006;
        public static final int vpi__bright_foreground_inverse_holo_light = 2131493007;
        public static final int vpi__dark_theme = 2131493028;
        public static final int vpi__light_theme = 2131493029;
    }

    public static final class dimen {
        public static final int apollo_indicator_dot_padding = 2131165384;
        public static final int default_circle_indicator_radius = 2131165390;
        public static final int default_circle_indicator_stroke_width = 2131165391;
        public static final int default_line_indicator_gap_width = 2131165392;
        public static final int default_line_indicator_line_width = 2131165393;
        public static final int default_line_indicator_stroke_width = 2131165394;
        public static final int default_title_indicator_clip_padding = 2131165395;
        public static final int default_title_indicator_footer_indicator_height = 2131165396;
        public static final int default_title_indicator_footer_indicator_underline_padding = 2131165397;
        public static final int default_title_indicator_footer_line_height = 2131165398;
        public static final int default_title_indicator_footer_padding = 2131165399;
        public static final int default_title_indicator_text_size = 2131165400;
        public static final int default_title_indicator_title_padding = 2131165401;
        public static final int default_title_indicator_top_padding = 2131165402;
    }

    public static final class drawable {
        public static final int apollo_avatar_loading = 2130837568;
        public static final int apollo_dialog_background = 2130837570;
        public static final int apollo_dialog_bg = 2130837571;
        public static final int apollo_dialog_button_bg = 2130837572;
        public static final int apollo_dialog_item_bg_light_selector = 2130837573;
        public static final int apollo_dialog_item_bg_light_selector_bottom = 2130837574;
        public static final int apollo_dialog_item_bg_normal_selector = 2130837575;
        public static final int apollo_dialog_item_bg_normal_selector_bottom = 2130837576;
        public static final int apollo_dialog_item_bg_normal_selector_top = 2130837577;
        public static final int apollo_global_message_bg = 2130837581;
        public static final int apollo_image_loading = 2130837582;
        public static final int apollo_indicator_dot_normal = 2130837583;
        public static final int apollo_indicator_dot_selected = 2130837584;
        public static final int apollo_loading_bg_grey = 2130837586;
        public static final int apollo_loading_small = 2130837587;
        public static final int button_darkblue = 2130837709;
        public static final int button_darkblue_pressed = 2130837710;
        public static final int button_darkblue_selector = 2130837711;
        public static final int button_lightblue = 2130837719;
        public static final int button_lightblue_pressed = 2130837723;
        public static final int button_lightblue_selector = 2130837725;
        public static final int divider_dialog_item = 2130837809;
        public static final int drawable_dialog_button = 2130837817;
        public static final int light_blue = 2130838130;
        public static final int light_dot = 2130838132;
        public static final int light_yellow = 2130838133;
        public static final int pk_field_avatar_circle = 2130838249;
        public static final int pk_field_rank_host_first = 2130838251;
        public static final int pk_field_rank_host_normal = 2130838252;
        public static final int pk_field_rank_other = 2130838253;
        public static final int rank_1 = 2130838279;
        public static final int rank_2 = 2130838280;
        public static final int rank_3 = 2130838281;
        public static final int rank_4 = 2130838282;
        public static final int ranking_progress_host = 2130838286;
        public static final int ranking_progress_other = 2130838287;
        public static final int round_rect_blue = 2130838295;
        public static final int vpi__tab_indicator = 2130838373;
        public static final int vpi__tab_selected_focused_holo = 2130838374;
        public static final int vpi__tab_selected_holo = 2130838375;
        public static final int vpi__tab_selected_pressed_holo = 2130838376;
        public static final int vpi__tab_unselected_focused_holo = 2130838377;
        public static final int vpi__tab_unselected_holo = 2130838378;
        public static final int vpi__tab_unselected_pressed_holo = 2130838379;
    }

    public static final class id {
        public static final int actionBar = 2131558543;
        public static final int apollo_dialog_bgview = 2131558536;
        public static final int apollo_dialog_contentview = 2131558537;
        public static final int apollo_loading_small_img = 2131558600;
        public static final int avatar_container = 2131559543;
        public static final int avatar_image = 2131559544;
        public static final int bottom = 2131558477;
        public static final int cbLoopViewPager = 2131558938;
        public static final int content = 2131558538;
        public static final int content_container = 2131559098;
        public static final int custom_content_container = 2131558541;
        public static final int group_pk_container = 2131559535;
        public static final int height = 2131558431;
        public static final int host_player_container = 2131558616;
        public static final int host_ranking_percentage = 2131559541;
        public static final int host_score_text = 2131559538;
        public static final int image_upload_button_camera = 2131558596;
        public static final int image_upload_button_gallery = 2131558595;
        public static final int image_upload_imgview = 2131558597;
        public static final int imageviewer_container_indicator = 2131558533;
        public static final int imageviewer_container_viewpager = 2131558532;
        public static final int itemsContainer = 2131558542;
        public static final int loPageTurningPoint = 2131558939;
        public static final int local_image_url = 2131558408;
        public static final int main_layout = 2131558598;
        public static final int main_testbutton = 2131558599;
        public static final int margin = 2131558432;
        public static final int marginBottom = 2131558433;
        public static final int marginLeft = 2131558434;
        public static final int marginRight = 2131558435;
        public static final int marginTop = 2131558436;
        public static final int maxHeight = 2131558444;
        public static final int maxWidth = 2131558445;
        public static final int message = 2131558540;
        public static final int message_scrollview = 2131558539;
        public static final int minHeight = 2131558446;
        public static final int minWidth = 2131558447;
        public static final int negativeButton = 2131558544;
        public static final int none = 2131558421;
        public static final int normal_pk_container = 2131559534;
        public static final int other_player_container = 2131559537;
        public static final int other_score_text = 2131559539;
        public static final int padding = 2131558437;
        public static final int paddingBottom = 2131558438;
        public static final int paddingLeft = 2131558439;
        public static final int paddingRight = 2131558440;
        public static final int paddingTop = 2131558441;
        public static final int pager_indicator_dot = 2131558535;
        public static final int pager_indicator_number = 2131558534;
        public static final int positiveButton = 2131558545;
        public static final int rank = 2131559040;
        public static final int ranking_effect = 2131559542;
        public static final int ranking_percentage_bg = 2131559540;
        public static final int root = 2131559533;
        public static final int score_text = 2131558624;
        public static final int text = 2131558546;
        public static final int text_vs = 2131559536;
        public static final int textSize = 2131558442;
        public static final int title = 2131558496;
        public static final int top = 2131558478;
        public static final int triangle = 2131558475;
        public static final int underline = 2131558476;
        public static final int width = 2131558443;
    }

    public static final class integer {
        public static final int default_circle_indicator_orientation = 2131427332;
        public static final int default_title_indicator_footer_indicator_style = 2131427333;
        public static final int default_title_indicator_line_position = 2131427334;
        public static final int default_underline_indicator_fade_delay = 2131427335;
        public static final int default_underline_indicator_fade_length = 2131427336;
    }

    public static final class layout {
        public static final int apollo__image_viewer_container = 2130903067;
        public static final int apollo_custom_pager_indicator = 2130903068;
        public static final int apollo_dialog = 2130903069;
        public static final int apollo_dialog_list_item = 2130903070;
        public static final int apollo_image_upload_test = 2130903081;
        public static final int apollo_image_view_activity = 2130903082;
        public static final int apollo_image_viewer_test = 2130903083;
        public static final int apollo_loading_small = 2130903085;
        public static final int apollo_loading_small_withbg = 2130903086;
        public static final int include_viewpager = 2130903162;
        public static final int ranking = 2130903278;
        public static final int ranking_item = 2130903279;
        public static final int ranking_item_in_group = 2130903280;
    }

    public static final class string {
        public static final int app_name = 2131230774;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131296259;
        public static final int AppTheme = 2131296385;
        public static final int Dialog = 2131296433;
        public static final int TextAppearance_TabPageIndicator = 2131296485;
        public static final int Theme_PageIndicatorDefaults = 2131296509;
        public static final int Widget = 2131296517;
        public static final int Widget_IconPageIndicator = 2131296584;
        public static final int Widget_TabPageIndicator = 2131296585;
    }

    public static final class styleable {
        public static final int CirclePageIndicator_android_background = 1;
        public static final int CirclePageIndicator_android_orientation = 0;
        public static final int CirclePageIndicator_centered = 2;
        public static final int CirclePageIndicator_fillColor = 4;
        public static final int CirclePageIndicator_pageColor = 5;
        public static final int CirclePageIndicator_radius = 6;
        public static final int CirclePageIndicator_snap = 7;
        public static final int CirclePageIndicator_strokeColor = 8;
        public static final int CirclePageIndicator_strokeWidth = 3;
        public static final int[] CirclePageIndicator = { 16842948, 16842964, 2130771968, 2130771973, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013 };
        public static final int[] FastLayout_Layout = { 2130772024, 2130772025 };
        public static final int FastLayout_Layout_layout_baseheight = 1;
        public static final int FastLayout_Layout_layout_basewidth = 0;
        public static final int LinePageIndicator_android_background = 0;
        public static final int LinePageIndicator_centered = 1;
        public static final int LinePageIndicator_gapWidth = 6;
        public static final int LinePageIndicator_lineWidth = 5;
        public static final int LinePageIndicator_selectedColor = 2;
        public static final int LinePageIndicator_strokeWidth = 3;
        public static final int LinePageIndicator_unselectedColor = 4;
        public static final int[] LinePageIndicator = { 16842964, 2130771968, 2130771972, 2130771973, 2130771975, 2130772052, 2130772053 };
        public static final int[] PercentLayout_Layout = {
                2130772062, 2130772063, 2130772064, 2130772065, 2130772066, 2130772067, 2130772068, 2130772069, 2130772070, 2130772071
        };
        public static final int PercentLayout_Layout_layout_aspectRatio = 9;
        public static final int PercentLayout_Layout_layout_heightPercent = 1;
        public static final int PercentLayout_Layout_layout_marginBottomPercent = 6;
        public static final int PercentLayout_Layout_layout_marginEndPercent = 8;
        public static final int PercentLayout_Layout_layout_marginLeftPercent = 3;
        public static final int PercentLayout_Layout_layout_marginPercent = 2;
        public static final int PercentLayout_Layout_layout_marginRightPercent = 5;
        public static final int PercentLayout_Layout_layout_marginStartPercent = 7;
        public static final int PercentLayout_Layout_layout_marginTopPercent = 4;
        public static final int PercentLayout_Layout_layout_widthPercent = 0;
        public static final int TitlePageIndicator_android_background = 2;
        public static final int TitlePageIndicator_android_textColor = 1;
        public static final int TitlePageIndicator_android_textSize = 0;
        public static final int TitlePageIndicator_clipPadding = 4;
        public static final int TitlePageIndicator_footerColor = 5;
        public static final int TitlePageIndicator_footerIndicatorHeight = 8;
        public static final int TitlePageIndicator_footerIndicatorStyle = 7;
        public static final int TitlePageIndicator_footerIndicatorUnderlinePadding = 9;
        public static final int TitlePageIndicator_footerLineHeight = 6;
        public static final int TitlePageIndicator_footerPadding = 10;
        public static final int TitlePageIndicator_linePosition = 11;
        public static final int TitlePageIndicator_selectedBold = 12;
        public static final int TitlePageIndicator_selectedColor = 3;
        public static final int TitlePageIndicator_titlePadding = 13;
        public static final int TitlePageIndicator_topPadding = 14;
        public static final int[] TitlePageIndicator = { 16842901, 16842904, 16842964, 2130771972, 2130772223, 2130772224, 2130772225, 2130772226, 2130772227, 2130772228, 2130772229, 2130772230, 2130772231, 2130772232, 2130772233 };
        public static final int UnderlinePageIndicator_android_background = 0;
        public static final int UnderlinePageIndicator_fadeDelay = 3;
        public static final int UnderlinePageIndicator_fadeLength = 4;
        public static final int UnderlinePageIndicator_fades = 2;
        public static final int UnderlinePageIndicator_selectedColor = 1;
        public static final int[] UnderlinePageIndicator = { 16842964, 2130771972, 2130772249, 2130772250, 2130772251 };
        public static final int[] ViewPagerIndicator = { 2130772257, 2130772258, 2130772259, 2130772260, 2130772261, 2130772262 };
        public static final int ViewPagerIndicator_vpiCirclePageIndicatorStyle = 0;
        public static final int ViewPagerIndicator_vpiIconPageIndicatorStyle = 1;
        public static final int ViewPagerIndicator_vpiLinePageIndicatorStyle = 2;
        public static final int ViewPagerIndicator_vpiTabPageIndicatorStyle = 4;
        public static final int ViewPagerIndicator_vpiTitlePageIndicatorStyle = 3;
        public static final int ViewPagerIndicator_vpiUnderlinePageIndicatorStyle = 5;
        public static final int[] roundcornelimageview = { 2130772268, 2130772269, 2130772270, 2130772271, 2130772272 };
        public static final int roundcornelimageview_bottomLeft_round_corner = 3;
        public static final int roundcornelimageview_bottomRight_round_corner = 4;
        public static final int roundcornelimageview_round_corner = 0;
        public static final int roundcornelimageview_topLeft_round_corner = 1;
        public static final int roundcornelimageview_topRight_round_corner = 2;
        public static final int[] roundedimageview = { 2130772273, 2130772274, 2130772275, 2130772276 };
        public static final int roundedimageview_border_inside_color = 1;
        public static final int roundedimageview_border_outside_color = 2;
        public static final int roundedimageview_border_thickness = 0;
        public static final int roundedimageview_dbUrl = 3;
    }
}
