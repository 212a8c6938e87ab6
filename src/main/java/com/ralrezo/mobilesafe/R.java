package com.ralrezo.mobilesafe;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int shake=0x7f040001;
        public static final int trans_in=0x7f040002;
        public static final int trans_out=0x7f040003;
        public static final int trans_pre_in=0x7f040004;
        public static final int trans_pre_out=0x7f040005;
    }
    public static final class attr {
        public static final int description=0x7f010001;
        public static final int text=0x7f010002;
        public static final int title=0x7f010000;
    }
    public static final class color {
        public static final int black=0x7f070000;
        public static final int black_line=0x7f070007;
        public static final int dialog_bg_white=0x7f070008;
        public static final int g_white=0x7f070006;
        public static final int gravy=0x7f070004;
        public static final int green=0x7f070002;
        public static final int pink=0x7f070001;
        public static final int red=0x7f070003;
        public static final int t_white=0x7f070005;
        public static final int tv_number_bg=0x7f070009;
    }
    public static final class drawable {
        public static final int act_scanning_03=0x7f020000;
        public static final int app=0x7f020001;
        public static final int atools=0x7f020002;
        public static final int atools_item_click_status=0x7f020003;
        public static final int atools_item_shape_normal=0x7f020004;
        public static final int atools_item_shape_press=0x7f020005;
        public static final int bind=0x7f020006;
        public static final int btn_green_normal=0x7f020007;
        public static final int btn_green_pressed=0x7f020008;
        public static final int button_click_status=0x7f020009;
        public static final int call_locate_blue=0x7f02000a;
        public static final int call_locate_gravy=0x7f02000b;
        public static final int call_locate_green=0x7f02000c;
        public static final int call_locate_orange=0x7f02000d;
        public static final int call_locate_white=0x7f02000e;
        public static final int callmsgsafe=0x7f02000f;
        public static final int delete_selector=0x7f020010;
        public static final int function_greenbutton_selector=0x7f020011;
        public static final int function_greenbutton_textcolor_selector=0x7f020012;
        public static final int ic_default=0x7f020013;
        public static final int ic_delete_btn=0x7f020014;
        public static final int ic_delete_btn_focused=0x7f020015;
        public static final int ic_launcher=0x7f020016;
        public static final int ic_scanner_malware=0x7f020017;
        public static final int img1=0x7f020018;
        public static final int img2=0x7f020019;
        public static final int img3=0x7f02001a;
        public static final int jiantou1=0x7f02001b;
        public static final int jiantou1_pressed=0x7f02001c;
        public static final int jiantou_click_status=0x7f02001d;
        public static final int local_popup_bg=0x7f02001e;
        public static final int lock=0x7f02001f;
        public static final int luncher_bg=0x7f020020;
        public static final int netmanager=0x7f020021;
        public static final int next=0x7f020022;
        public static final int phone=0x7f020023;
        public static final int previous=0x7f020024;
        public static final int progress_horizontal=0x7f020025;
        public static final int reentersetup_click_status=0x7f020026;
        public static final int safe=0x7f020027;
        public static final int safe_lock=0x7f020028;
        public static final int security_progress=0x7f020029;
        public static final int security_progress_bg=0x7f02002a;
        public static final int settings=0x7f02002b;
        public static final int setup1=0x7f02002c;
        public static final int shape_normal=0x7f02002d;
        public static final int shape_press=0x7f02002e;
        public static final int sysoptimize=0x7f02002f;
        public static final int taskmanager=0x7f020030;
        public static final int trojan=0x7f020031;
        public static final int unlock=0x7f020032;
        public static final int widget_bg_portrait=0x7f020033;
        public static final int widget_bg_portrait_child=0x7f020034;
        public static final int widget_bg_portrait_child_divider=0x7f020035;
    }
    public static final class id {
        public static final int Rl_show_process=0x7f0a002a;
        public static final int add_black_number=0x7f0a000d;
        public static final int address=0x7f0a002e;
        public static final int atools_item_tv=0x7f0a0033;
        public static final int btn_clear=0x7f0a0046;
        public static final int cancel=0x7f0a0038;
        public static final int cancle=0x7f0a003b;
        public static final int cb_number=0x7f0a0035;
        public static final int cb_process=0x7f0a004a;
        public static final int cb_sms=0x7f0a0036;
        public static final int cb_update=0x7f0a0048;
        public static final int check=0x7f0a0021;
        public static final int down_progressbar=0x7f0a0025;
        public static final int et_black_number=0x7f0a0034;
        public static final int et_confirm_password=0x7f0a003c;
        public static final int et_enter_password=0x7f0a003a;
        public static final int et_safe_number=0x7f0a0020;
        public static final int gv_feature_list=0x7f0a0013;
        public static final int icon=0x7f0a002f;
        public static final int iv_delete=0x7f0a003e;
        public static final int iv_icon=0x7f0a0010;
        public static final int iv_scan=0x7f0a0000;
        public static final int iv_status=0x7f0a0032;
        public static final int ll_container=0x7f0a0003;
        public static final int ll_loading=0x7f0a0006;
        public static final int ll_share=0x7f0a0043;
        public static final int ll_start=0x7f0a0042;
        public static final int ll_uninstall=0x7f0a0041;
        public static final int location=0x7f0a0031;
        public static final int lv_app_manager=0x7f0a0008;
        public static final int lv_callsms_safe=0x7f0a000e;
        public static final int lv_task_manager=0x7f0a0028;
        public static final int lv_traffic_info=0x7f0a002d;
        public static final int name=0x7f0a0030;
        public static final int number=0x7f0a0016;
        public static final int number_query=0x7f0a000a;
        public static final int ok=0x7f0a0037;
        public static final int password=0x7f0a0012;
        public static final int pb=0x7f0a0024;
        public static final int process_count=0x7f0a0044;
        public static final int process_memory=0x7f0a0045;
        public static final int progressBar1=0x7f0a0002;
        public static final int query=0x7f0a0017;
        public static final int received=0x7f0a004d;
        public static final int result=0x7f0a0018;
        public static final int safe_img=0x7f0a0015;
        public static final int safenumber=0x7f0a0014;
        public static final int scv_click_address=0x7f0a001d;
        public static final int select_contact_list=0x7f0a0019;
        public static final int send=0x7f0a004c;
        public static final int show_system_process=0x7f0a002b;
        public static final int sim_bind=0x7f0a001f;
        public static final int siv_call_sms_safe=0x7f0a001b;
        public static final int siv_number_address=0x7f0a001c;
        public static final int siv_timer_clean=0x7f0a002c;
        public static final int siv_update=0x7f0a001a;
        public static final int siv_watch_dog=0x7f0a001e;
        public static final int sms_backup=0x7f0a000b;
        public static final int sms_restore=0x7f0a000c;
        public static final int splash_activity=0x7f0a0022;
        public static final int text_loading=0x7f0a0007;
        public static final int total=0x7f0a004b;
        public static final int tv_avail_rom=0x7f0a0004;
        public static final int tv_avail_sd=0x7f0a0005;
        public static final int tv_black_mode=0x7f0a0040;
        public static final int tv_black_number=0x7f0a003f;
        public static final int tv_cache=0x7f0a003d;
        public static final int tv_desc=0x7f0a0047;
        public static final int tv_mem=0x7f0a0049;
        public static final int tv_mem_info=0x7f0a0027;
        public static final int tv_name=0x7f0a0011;
        public static final int tv_number=0x7f0a0009;
        public static final int tv_process_count=0x7f0a0026;
        public static final int tv_scan_status=0x7f0a0001;
        public static final int tv_status=0x7f0a000f;
        public static final int tv_task_number=0x7f0a0029;
        public static final int tv_title=0x7f0a0039;
        public static final int tv_version=0x7f0a0023;
    }
    public static final class layout {
        public static final int activity_anti_virus=0x7f030000;
        public static final int activity_app_manager=0x7f030001;
        public static final int activity_atools=0x7f030002;
        public static final int activity_call_sms_safe=0x7f030003;
        public static final int activity_clean_cache=0x7f030004;
        public static final int activity_enter_pwd=0x7f030005;
        public static final int activity_home=0x7f030006;
        public static final int activity_lost_find=0x7f030007;
        public static final int activity_number_query=0x7f030008;
        public static final int activity_select_contact=0x7f030009;
        public static final int activity_setting=0x7f03000a;
        public static final int activity_setup1=0x7f03000b;
        public static final int activity_setup2=0x7f03000c;
        public static final int activity_setup3=0x7f03000d;
        public static final int activity_setup4=0x7f03000e;
        public static final int activity_splash=0x7f03000f;
        public static final int activity_task_manager=0x7f030010;
        public static final int activity_task_setting=0x7f030011;
        public static final int activity_traffic_manager=0x7f030012;
        public static final int address_show=0x7f030013;
        public static final int app_info_item=0x7f030014;
        public static final int atools_item_view=0x7f030015;
        public static final int contact_list_item=0x7f030016;
        public static final int dialog_add_blacknumber=0x7f030017;
        public static final int dialog_delete_confirm=0x7f030018;
        public static final int dialog_enter_pwd=0x7f030019;
        public static final int dialog_setup_pwd=0x7f03001a;
        public static final int dialog_update_blacknumber=0x7f03001b;
        public static final int feature_list_item=0x7f03001c;
        public static final int list_appcache_item=0x7f03001d;
        public static final int list_item_callsms=0x7f03001e;
        public static final int popup_item=0x7f03001f;
        public static final int process_widget=0x7f030020;
        public static final int setting_click_view=0x7f030021;
        public static final int setting_item_view=0x7f030022;
        public static final int task_info_item=0x7f030023;
        public static final int traffic_app_info_item=0x7f030024;
    }
    public static final class raw {
        public static final int alarm=0x7f060000;
    }
    public static final class string {
        public static final int app_manager_list=0x7f08000a;
        public static final int app_name=0x7f080001;
        public static final int app_task_list=0x7f08000b;
        public static final int atools_list=0x7f080007;
        public static final int call_sms_safe_list=0x7f08000c;
        public static final int cb_number=0x7f08001e;
        public static final int cb_sms=0x7f08001f;
        public static final int choose_contacts=0x7f080029;
        public static final int delete_confirm=0x7f080018;
        public static final int description=0x7f08002a;
        public static final int dialog_delete_confirm=0x7f08002b;
        public static final int down_pg_bar=0x7f080012;
        public static final int enter_password=0x7f080017;
        public static final int enter_pwd=0x7f080009;
        public static final int feature_list=0x7f080004;
        public static final int gps_tracking=0x7f080023;
        public static final int hello_world=0x7f080015;
        public static final int lost_find_list=0x7f080006;
        public static final int next_page=0x7f080026;
        public static final int please_enter_black_number=0x7f08001a;
        public static final int please_enter_password=0x7f080019;
        public static final int please_enter_password_again=0x7f08001b;
        public static final int previous_page=0x7f080028;
        public static final int remote_data_destruction=0x7f080024;
        public static final int remote_lock_screen=0x7f080025;
        public static final int select_contact=0x7f080005;
        public static final int serverurl=0x7f080000;
        public static final int setting_list=0x7f080011;
        public static final int setup1=0x7f08000d;
        public static final int setup2=0x7f08000e;
        public static final int setup3=0x7f08000f;
        public static final int setup4=0x7f080010;
        public static final int setup_finish=0x7f080027;
        public static final int setup_password=0x7f080016;
        public static final int sim_card_changed=0x7f080022;
        public static final int textView_run=0x7f080013;
        public static final int text_cancle=0x7f08001c;
        public static final int text_confirm=0x7f08001d;
        public static final int title_activity_home=0x7f080003;
        public static final int title_activity_lost_find=0x7f080020;
        public static final int title_activity_setting=0x7f080014;
        public static final int title_activity_setup1=0x7f080021;
        public static final int traffic_manager=0x7f080008;
        public static final int version=0x7f080002;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f090000;
        public static final int AppTheme=0x7f090001;
        public static final int my_dialog_button=0x7f090005;
        public static final int my_next_setup_button=0x7f090006;
        public static final int my_previous_setup_button=0x7f090007;
        public static final int my_title_style=0x7f090003;
        public static final int setup_item_style=0x7f090004;
        public static final int widget_text=0x7f090002;
    }
    public static final class styleable {
        public static final int[] TextView={
            0x7f010000, 0x7f010001, 0x7f010002
        };
        public static final int TextView_description=1;
        public static final int TextView_text=2;
        public static final int TextView_title=0;
    }
    public static final class xml {
        public static final int device_admin_simple=0x7f050000;
        public static final int process_widget_provider=0x7f050001;
    }
}
