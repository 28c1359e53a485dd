package cx.makaveli.halloweenlockscreen;

public final class R {
    public static final class anim {
        public static final int fade_in_animation=0x7f040000;
    }
    public static final class attr {
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f060000;
        public static final int activity_vertical_margin=0x7f060001;
    }
    public static final class drawable {
        public static final int bat=0x7f020000;
        public static final int btn_no_thanks=0x7f020001;
        public static final int btn_no_thanks_default=0x7f020002;
        public static final int btn_no_thanks_selected=0x7f020003;
        public static final int btn_rate=0x7f020004;
        public static final int btn_rate_default=0x7f020005;
        public static final int btn_rate_selected=0x7f020006;
        public static final int cat=0x7f020007;
        public static final int checkbox_checked=0x7f020008;
        public static final int checkbox_unchecked=0x7f020009;
        public static final int facebook=0x7f02000a;
        public static final int five_stars_rate=0x7f02000b;
        public static final int footer_separator=0x7f02000c;
        public static final int ic_launcher=0x7f02000d;
        public static final int icon_delicious_share=0x7f02000e;
        public static final int icon_digg_share=0x7f02000f;
        public static final int icon_facebook_share=0x7f020010;
        public static final int icon_stumble_share=0x7f020011;
        public static final int icon_twitter_share=0x7f020012;
        public static final int logo=0x7f020013;
        public static final int menu_about=0x7f020014;
        public static final int menu_more_apps=0x7f020015;
        public static final int microphone=0x7f020016;
        public static final int pin_lock=0x7f020017;
        public static final int poisson=0x7f020018;
        public static final int pumpkin=0x7f020019;
        public static final int rounded_corners=0x7f02001a;
        public static final int voice_lock_screen_icon=0x7f02001b;
    }
    public static final class id {
        public static final int color_picker_view=0x7f0a003a;
        public static final int img_bat=0x7f0a0019;
        public static final int img_cat=0x7f0a002c;
        public static final int img_date_font_color=0x7f0a0021;
        public static final int img_default_swipe_unlock_status=0x7f0a0018;
        public static final int img_facebook=0x7f0a0035;
        public static final int img_logo=0x7f0a0000;
        public static final int img_microphone=0x7f0a0015;
        public static final int img_poisson=0x7f0a0025;
        public static final int img_power_font_color=0x7f0a0028;
        public static final int img_pumpkin=0x7f0a0012;
        public static final int img_separator=0x7f0a0038;
        public static final int img_share_delicious=0x7f0a0008;
        public static final int img_share_digg=0x7f0a0009;
        public static final int img_share_favebook=0x7f0a0005;
        public static final int img_share_stumble=0x7f0a0007;
        public static final int img_share_twitter=0x7f0a0006;
        public static final int img_time_font_color=0x7f0a001c;
        public static final int img_unlock=0x7f0a000f;
        public static final int img_voice_lock_screen_icon=0x7f0a0032;
        public static final int layout_footer=0x7f0a0011;
        public static final int layout_settings=0x7f0a0010;
        public static final int layout_time_and_date=0x7f0a000b;
        public static final int menuAbout=0x7f0a003d;
        public static final int menuMoreApps=0x7f0a003e;
        public static final int new_color_panel=0x7f0a003c;
        public static final int old_color_panel=0x7f0a003b;
        public static final int sb_date_font_size=0x7f0a0024;
        public static final int sb_power_font_size=0x7f0a002b;
        public static final int sb_time_font_size=0x7f0a001f;
        public static final int tv_app_developer=0x7f0a0003;
        public static final int tv_app_name=0x7f0a0001;
        public static final int tv_app_version=0x7f0a0002;
        public static final int tv_date=0x7f0a000d;
        public static final int tv_date_font_color=0x7f0a0020;
        public static final int tv_date_font_size=0x7f0a0022;
        public static final int tv_date_font_size_indicator=0x7f0a0023;
        public static final int tv_fix_settings=0x7f0a002d;
        public static final int tv_fix_settings_button=0x7f0a002f;
        public static final int tv_fix_settings_text=0x7f0a002e;
        public static final int tv_info=0x7f0a0033;
        public static final int tv_info_text=0x7f0a0034;
        public static final int tv_more_apps=0x7f0a0030;
        public static final int tv_on_off_status_indicator=0x7f0a0037;
        public static final int tv_on_off_status_text=0x7f0a0036;
        public static final int tv_power=0x7f0a000e;
        public static final int tv_power_font_color=0x7f0a0027;
        public static final int tv_power_font_size=0x7f0a0029;
        public static final int tv_power_font_size_indicator=0x7f0a002a;
        public static final int tv_power_settings=0x7f0a0026;
        public static final int tv_powered_by=0x7f0a0004;
        public static final int tv_rateme_text=0x7f0a0039;
        public static final int tv_set_voice_password=0x7f0a0014;
        public static final int tv_time=0x7f0a000c;
        public static final int tv_time_and_date_settings=0x7f0a001a;
        public static final int tv_time_font_color=0x7f0a001b;
        public static final int tv_time_font_size=0x7f0a001d;
        public static final int tv_time_font_size_indicator=0x7f0a001e;
        public static final int tv_unlock_screen_with_touch=0x7f0a0017;
        public static final int tv_unlock_settings=0x7f0a0013;
        public static final int tv_voice_lock_screen=0x7f0a0031;
        public static final int tv_voice_password=0x7f0a0016;
        public static final int video_surface=0x7f0a000a;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_lock_screen=0x7f030001;
        public static final int activity_main=0x7f030002;
        public static final int activity_rate=0x7f030003;
        public static final int dialog_color_picker=0x7f030004;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class raw {
        public static final int access_denied_voice=0x7f050000;
        public static final int halloween_hd=0x7f050001;
        public static final int happy_halloween_laugh=0x7f050002;
    }
    public static final class string {
        public static final int action_settings=0x7f070001;
        public static final int app_developer=0x7f070004;
        public static final int app_name=0x7f070000;
        public static final int app_version=0x7f070003;
        public static final int bat_image=0x7f070014;
        public static final int cat_image=0x7f070021;
        public static final int date_color=0x7f070019;
        public static final int date_color_image=0x7f07001a;
        public static final int date_size=0x7f07001b;
        public static final int facebook=0x7f070027;
        public static final int facebook_icon=0x7f070029;
        public static final int facebook_message=0x7f070028;
        public static final int five_stars_icon=0x7f07000c;
        public static final int fix_lockscreen=0x7f070022;
        public static final int fix_message=0x7f070023;
        public static final int footer_separator=0x7f07002a;
        public static final int get_more_free=0x7f070025;
        public static final int get_more_message=0x7f070026;
        public static final int hello_world=0x7f070002;
        public static final int icon_unlock=0x7f07000e;
        public static final int makaveli_logo_icon=0x7f070005;
        public static final int poisson_image=0x7f07001c;
        public static final int power_color=0x7f07001e;
        public static final int power_color_image=0x7f07001f;
        public static final int power_settings=0x7f07001d;
        public static final int power_size=0x7f070020;
        public static final int powered_by_arcnerva=0x7f070006;
        public static final int pumpkin=0x7f07000f;
        public static final int quick_fix=0x7f070024;
        public static final int rateme_text=0x7f07000d;
        public static final int set_voise_password=0x7f070011;
        public static final int share_delicious_icon=0x7f07000a;
        public static final int share_digg_icon=0x7f07000b;
        public static final int share_facebook_icon=0x7f070007;
        public static final int share_stumble_icon=0x7f070009;
        public static final int share_twitter_icon=0x7f070008;
        public static final int swipe_checkbox=0x7f070013;
        public static final int time_color=0x7f070016;
        public static final int time_color_image=0x7f070017;
        public static final int time_date_settings=0x7f070015;
        public static final int time_size=0x7f070018;
        public static final int unlock_settings=0x7f070010;
        public static final int unlock_with_swipe=0x7f070012;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f080000;
        public static final int AppTheme=0x7f080001;
    }
}
