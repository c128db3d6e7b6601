package com.jaltanex.industrialestates;

public final class R {
    public static final class anim {
        public static final int rotate=0x7f040000;
    }
    public static final class attr {
        public static final int mapType=0x7f010000;
        public static final int cameraBearing=0x7f010001;
        public static final int cameraTargetLat=0x7f010002;
        public static final int cameraTargetLng=0x7f010003;
        public static final int cameraTilt=0x7f010004;
        public static final int cameraZoom=0x7f010005;
        public static final int uiCompass=0x7f010006;
        public static final int uiRotateGestures=0x7f010007;
        public static final int uiScrollGestures=0x7f010008;
        public static final int uiTiltGestures=0x7f010009;
        public static final int uiZoomControls=0x7f01000a;
        public static final int uiZoomGestures=0x7f01000b;
        public static final int useViewLifecycle=0x7f01000c;
        public static final int zOrderOnTop=0x7f01000d;
    }
    public static final class drawable {
        public static final int arrow_down=0x7f020000;
        public static final int arrow_down_selected=0x7f020001;
        public static final int arrow_right=0x7f020002;
        public static final int arrow_right_selected=0x7f020003;
        public static final int avatar100=0x7f020004;
        public static final int avatar60=0x7f020005;
        public static final int back=0x7f020006;
        public static final int back_selected=0x7f020007;
        public static final int background=0x7f020008;
        public static final int background_splash=0x7f020009;
        public static final int background_tileable=0x7f02000a;
        public static final int background_tileable_splash=0x7f02000b;
        public static final int block=0x7f02000c;
        public static final int block_=0x7f02000d;
        public static final int block_background_selector=0x7f02000e;
        public static final int block_bottom_left=0x7f02000f;
        public static final int block_bottom_left_background_selector=0x7f020010;
        public static final int block_bottom_left_selected=0x7f020011;
        public static final int block_bottom_right=0x7f020012;
        public static final int block_bottom_right_background_selector=0x7f020013;
        public static final int block_bottom_right_selected=0x7f020014;
        public static final int block_selected=0x7f020015;
        public static final int block_top_left=0x7f020016;
        public static final int block_top_left_background_selector=0x7f020017;
        public static final int block_top_left_selected=0x7f020018;
        public static final int block_top_right=0x7f020019;
        public static final int block_top_right_background_selector=0x7f02001a;
        public static final int block_top_right_selected=0x7f02001b;
        public static final int current_position=0x7f02001c;
        public static final int header=0x7f02001d;
        public static final int home_info=0x7f02001e;
        public static final int home_info_selected=0x7f02001f;
        public static final int home_info_selector=0x7f020020;
        public static final int home_list=0x7f020021;
        public static final int home_list_selected=0x7f020022;
        public static final int home_list_selector=0x7f020023;
        public static final int home_map=0x7f020024;
        public static final int home_map_selected=0x7f020025;
        public static final int home_map_selector=0x7f020026;
        public static final int home_search=0x7f020027;
        public static final int home_search_selected=0x7f020028;
        public static final int home_search_selector=0x7f020029;
        public static final int ic_launcher=0x7f02002a;
        public static final int icon=0x7f02002b;
        public static final int list_bottom=0x7f02002c;
        public static final int list_bottom_background_selector=0x7f02002d;
        public static final int list_bottom_selected=0x7f02002e;
        public static final int list_divider=0x7f02002f;
        public static final int list_header=0x7f020030;
        public static final int list_middle=0x7f020031;
        public static final int list_middle_background_selector=0x7f020032;
        public static final int list_middle_selected=0x7f020033;
        public static final int list_subtitle_font_selector=0x7f020034;
        public static final int list_title_font_selector=0x7f020035;
        public static final int list_top=0x7f020036;
        public static final int list_top_background_selector=0x7f020037;
        public static final int list_top_selected=0x7f020038;
        public static final int loader_container=0x7f020039;
        public static final int loader_content=0x7f02003a;
        public static final int logo=0x7f02003b;
        public static final int logo_apoma=0x7f02003c;
        public static final int logo_selected=0x7f02003d;
        public static final int logo_selector=0x7f02003e;
        public static final int marker=0x7f02003f;
        public static final int jaltanex_logo=0x7f020040;
        public static final int right_arrow_selector=0x7f020041;
        public static final int segmented_control_left_selector=0x7f020042;
        public static final int segmented_control_right_selector=0x7f020043;
        public static final int segmented_left=0x7f020044;
        public static final int segmented_left_selected=0x7f020045;
        public static final int segmented_right=0x7f020046;
        public static final int segmented_right_selected=0x7f020047;
        public static final int splash_cityhall=0x7f020048;
        public static final int splash_name=0x7f020049;
    }
    public static final class id {
        public static final int add_contact=0x7f05002c;
        public static final int add_contact_jaltanex=0x7f050010;
        public static final int add_contact_subtitle=0x7f05002e;
        public static final int add_contact_title=0x7f05002d;
        public static final int address_row=0x7f05001c;
        public static final int address_row_divider=0x7f05001f;
        public static final int address_subtitle=0x7f05001e;
        public static final int address_title=0x7f05001d;
        public static final int arrow=0x7f05000d;
        public static final int categories_spinner=0x7f050019;
        public static final int container=0x7f05003f;
        public static final int description=0x7f050030;
        public static final int description_block=0x7f05002f;
        public static final int distance=0x7f05003e;
        public static final int email_row=0x7f050024;
        public static final int email_row_divider=0x7f050027;
        public static final int email_row_jaltanex=0x7f05000e;
        public static final int email_subtitle=0x7f050026;
        public static final int email_title=0x7f050025;
        public static final int flipper=0x7f050004;
        public static final int header=0x7f050031;
        public static final int icon=0x7f050012;
        public static final int industrial_estate=0x7f050007;
        public static final int industrial_estates_spinner=0x7f050018;
        public static final int keywords=0x7f050017;
        public static final int linear_layout=0x7f050035;
        public static final int list=0x7f05000a;
        public static final int loader=0x7f050033;
        public static final int loader_content=0x7f050038;
        public static final int logo=0x7f050005;
        public static final int main_logo=0x7f050032;
        public static final int map=0x7f050009;
        public static final int menu_industrial_estates=0x7f050011;
        public static final int menu_info=0x7f050015;
        public static final int menu_map=0x7f050014;
        public static final int menu_search=0x7f050013;
        public static final int menu_settings=0x7f050040;
        public static final int name=0x7f050006;
        public static final int none=0x7f050000;
        public static final int normal=0x7f050001;
        public static final int phone_row=0x7f050020;
        public static final int phone_row_divider=0x7f050023;
        public static final int phone_subtitle=0x7f050022;
        public static final int phone_title=0x7f050021;
        public static final int picture=0x7f05003c;
        public static final int satellite=0x7f050002;
        public static final int search=0x7f05001a;
        public static final int search_container=0x7f050016;
        public static final int segmented_control=0x7f050034;
        public static final int segmented_control_list=0x7f050039;
        public static final int segmented_control_map=0x7f05003a;
        public static final int short_description=0x7f050008;
        public static final int show_companies=0x7f05000b;
        public static final int show_companies_text=0x7f05000c;
        public static final int spinner_dropdown_design_from=0x7f05003b;
        public static final int splash=0x7f05001b;
        public static final int subtitle=0x7f050037;
        public static final int terrain=0x7f050003;
        public static final int title=0x7f050036;
        public static final int title_subtitle_container=0x7f05003d;
        public static final int web_row=0x7f050028;
        public static final int web_row_divider=0x7f05002b;
        public static final int web_row_jaltanex=0x7f05000f;
        public static final int web_subtitle=0x7f05002a;
        public static final int web_title=0x7f050029;
    }
    public static final class layout {
        public static final int activity_business=0x7f030000;
        public static final int activity_businesses=0x7f030001;
        public static final int activity_industrial_estate=0x7f030002;
        public static final int activity_industrial_estates=0x7f030003;
        public static final int activity_information=0x7f030004;
        public static final int activity_main=0x7f030005;
        public static final int activity_map=0x7f030006;
        public static final int activity_search=0x7f030007;
        public static final int activity_splash=0x7f030008;
        public static final int contact_block=0x7f030009;
        public static final int description_block=0x7f03000a;
        public static final int header=0x7f03000b;
        public static final int info_window=0x7f03000c;
        public static final int inset_title_block=0x7f03000d;
        public static final int loader=0x7f03000e;
        public static final int segmented_control=0x7f03000f;
        public static final int spinner=0x7f030010;
        public static final int title_subtitle_picture_row=0x7f030011;
        public static final int title_subtitle_row=0x7f030012;
    }
    public static final class menu {
        public static final int activity_main=0x7f080000;
    }
    public static final class string {
        public static final int activity_sector=0x7f06001e;
        public static final int add_contact=0x7f060019;
        public static final int address_subtitle=0x7f060015;
        public static final int all=0x7f06001b;
        public static final int app_name=0x7f06000b;
        public static final int common_google_play_services_enable_button=0x7f060006;
        public static final int common_google_play_services_enable_text=0x7f060005;
        public static final int common_google_play_services_enable_title=0x7f060004;
        public static final int common_google_play_services_install_button=0x7f060003;
        public static final int common_google_play_services_install_text_phone=0x7f060001;
        public static final int common_google_play_services_install_text_tablet=0x7f060002;
        public static final int common_google_play_services_install_title=0x7f060000;
        public static final int common_google_play_services_unknown_issue=0x7f060009;
        public static final int common_google_play_services_update_button=0x7f06000a;
        public static final int common_google_play_services_update_text=0x7f060008;
        public static final int common_google_play_services_update_title=0x7f060007;
        public static final int companies_empty=0x7f060020;
        public static final int contact=0x7f060014;
        public static final int description=0x7f060013;
        public static final int email_subtitle=0x7f060017;
        public static final int hello_world=0x7f06000c;
        public static final int industrial_estate=0x7f06001f;
        public static final int industrial_estates=0x7f06001d;
        public static final int menu_industrial_estates=0x7f06000e;
        public static final int menu_info=0x7f060011;
        public static final int menu_map=0x7f060010;
        public static final int menu_search=0x7f06000f;
        public static final int menu_settings=0x7f06000d;
        public static final int phone_subtitle=0x7f060016;
        public static final int search=0x7f06001a;
        public static final int search_results=0x7f06001c;
        public static final int see_businesses=0x7f060012;
        public static final int warning_load_error=0x7f060023;
        public static final int warning_no_search_results=0x7f060022;
        public static final int warning_too_far=0x7f060021;
        public static final int web_subtitle=0x7f060018;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f070000;
        public static final int AppTheme=0x7f070001;
        public static final int InsetList=0x7f070003;
        public static final int InsetTitle=0x7f070002;
    }
    public static final class styleable {
        public static final int[] CompoundButton = {
            0x01010107
        };
        public static final int CompoundButton_android_button = 0;
        public static final int[] MapAttrs = {
            0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
            0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
            0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
            0x7f01000c, 0x7f01000d
        };
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
