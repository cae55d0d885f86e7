package com.dortazo.fujin;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class R {
    public static final class attr {
        public static final int adId=0x7f010001;
        public static final int adSize=0x7f010000;
        public static final int adsize=0x7f010002;
        public static final int customdata=0x7f010004;
        public static final int keyword=0x7f010003;
        public static final int publisherID=0x7f010005;
    }
    public static final class color {
        public static final int update_bg_color=0x7f060002;
        public static final int update_text_color=0x7f060001;
        public static final int white=0x7f060000;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin=0x7f070010;
        public static final int divider=0x7f07000e;
        public static final int height=0x7f070006;
        public static final int list_padding=0x7f070001;
        public static final int pitch100=0x7f070004;
        public static final int pitch12=0x7f07000b;
        public static final int pitch120=0x7f070003;
        public static final int pitch16=0x7f07000a;
        public static final int pitch20=0x7f070009;
        public static final int pitch32=0x7f070008;
        public static final int pitch40=0x7f070007;
        public static final int pitch4=0x7f07000d;
        public static final int pitch8=0x7f07000c;
        public static final int pitch80=0x7f070005;
        public static final int shadow_width=0x7f070002;
        public static final int slidingmenu_offset=0x7f070000;
        public static final int widget_margin=0x7f07000f;
    }
    public static final class drawable {
        public static final int back=0x7f020000;
        public static final int black_backgroud=0x7f020001;
        public static final int blue_background=0x7f020002;
        public static final int blue_line=0x7f020003;
        public static final int bshare_button_back=0x7f020004;
        public static final int bshare_button_back_nopress=0x7f020005;
        public static final int bshare_button_back_press=0x7f020006;
        public static final int bshare_button_background=0x7f020007;
        public static final int bshare_button_background_press=0x7f020008;
        public static final int bshare_button_bk=0x7f020009;
        public static final int bshare_button_mention=0x7f02000a;
        public static final int bshare_button_mention_nopress=0x7f02000b;
        public static final int bshare_button_mention_press=0x7f02000c;
        public static final int bshare_button_share=0x7f02000d;
        public static final int bshare_button_share_nopress=0x7f02000e;
        public static final int bshare_button_share_press=0x7f02000f;
        public static final int bshare_button_topic=0x7f020010;
        public static final int bshare_button_topic_nopress=0x7f020011;
        public static final int bshare_button_topic_press=0x7f020012;
        public static final int bshare_editor_panel_first_half=0x7f020013;
        public static final int bshare_editor_panel_sec_half=0x7f020014;
        public static final int bshare_kaixin=0x7f020015;
        public static final int bshare_line=0x7f020016;
        public static final int bshare_list_background=0x7f020017;
        public static final int bshare_list_title_background=0x7f020018;
        public static final int bshare_pic_bk=0x7f020019;
        public static final int bshare_platform_bg=0x7f02001a;
        public static final int bshare_platform_item_email=0x7f02001b;
        public static final int bshare_platform_item_inactive_kaixin=0x7f02001c;
        public static final int bshare_platform_item_inactive_kaixin001=0x7f02001d;
        public static final int bshare_platform_item_inactive_qqmb=0x7f02001e;
        public static final int bshare_platform_item_inactive_renren=0x7f02001f;
        public static final int bshare_platform_item_inactive_sinaminiblog=0x7f020020;
        public static final int bshare_platform_item_inactive_sohuminiblog=0x7f020021;
        public static final int bshare_platform_item_kaixin=0x7f020022;
        public static final int bshare_platform_item_kaixin001=0x7f020023;
        public static final int bshare_platform_item_qqmb=0x7f020024;
        public static final int bshare_platform_item_renren=0x7f020025;
        public static final int bshare_platform_item_sinaminiblog=0x7f020026;
        public static final int bshare_platform_item_sms=0x7f020027;
        public static final int bshare_platform_item_sohuminiblog=0x7f020028;
        public static final int bshare_platform_panel_first_half=0x7f020029;
        public static final int bshare_platform_panel_sec_half=0x7f02002a;
        public static final int bshare_platform_selected_ico=0x7f02002b;
        public static final int bshare_qqmb=0x7f02002c;
        public static final int bshare_renren=0x7f02002d;
        public static final int bshare_sinaminiblog=0x7f02002e;
        public static final int bshare_sohuminiblog=0x7f02002f;
        public static final int bshare_top_bar=0x7f020030;
        public static final int dnf_fwqxz=0x7f020031;
        public static final int dnf_fwqxz1=0x7f020032;
        public static final int dnf_gywm=0x7f020033;
        public static final int dnf_gywm1=0x7f020034;
        public static final int dnf_jyd=0x7f020035;
        public static final int dnf_jyd1=0x7f020036;
        public static final int go_back=0x7f020037;
        public static final int ic_launcher=0x7f020038;
        public static final int item1=0x7f020039;
        public static final int item10=0x7f02003a;
        public static final int item11=0x7f02003b;
        public static final int item12=0x7f02003c;
        public static final int item13=0x7f02003d;
        public static final int item14=0x7f02003e;
        public static final int item15=0x7f02003f;
        public static final int item16=0x7f020040;
        public static final int item17=0x7f020041;
        public static final int item18=0x7f020042;
        public static final int item19=0x7f020043;
        public static final int item2=0x7f020044;
        public static final int item20=0x7f020045;
        public static final int item21=0x7f020046;
        public static final int item22=0x7f020047;
        public static final int item23=0x7f020048;
        public static final int item24=0x7f020049;
        public static final int item25=0x7f02004a;
        public static final int item3=0x7f02004b;
        public static final int item4=0x7f02004c;
        public static final int item5=0x7f02004d;
        public static final int item6=0x7f02004e;
        public static final int item66=0x7f02004f;
        public static final int item7=0x7f020050;
        public static final int item8=0x7f020051;
        public static final int item9=0x7f020052;
        public static final int line=0x7f020053;
        public static final int loadding=0x7f020054;
        public static final int logo=0x7f020055;
        public static final int mainbg=0x7f020056;
        public static final int money=0x7f020057;
        public static final int recharge=0x7f020058;
        public static final int share=0x7f020059;
        public static final int takemoney=0x7f02005a;
        public static final int title_bg=0x7f02005b;
        public static final int transfer_submit=0x7f02005c;
        public static final int update_bg=0x7f02005d;
        public static final int update_bg_press=0x7f02005e;
        public static final int update_button_bg=0x7f02005f;
        public static final int update_info=0x7f020060;
        public static final int update_title=0x7f020061;
        public static final int weibi=0x7f020062;
        public static final int weibidating=0x7f020063;
        public static final int weibidating1=0x7f020064;
        public static final int white_line=0x7f020065;
    }
    public static final class id {
        public static final int action_settings=0x7f0a0047;
        public static final int ad_Sage=0x7f0a003d;
        public static final int b_go_back=0x7f0a001a;
        public static final int back=0x7f0a003b;
        public static final int bottomview=0x7f0a0027;
        public static final int browser_back_button=0x7f0a0000;
        public static final int browser_progress_bar=0x7f0a0002;
        public static final int bs_button_back=0x7f0a0005;
        public static final int bs_button_share=0x7f0a0010;
        public static final int bs_editor_panel=0x7f0a0006;
        public static final int bs_layout_pic=0x7f0a002e;
        public static final int bs_more_list=0x7f0a0011;
        public static final int bs_platform_grid_item=0x7f0a002d;
        public static final int bs_platform_logo=0x7f0a002f;
        public static final int bs_platform_selected=0x7f0a0030;
        public static final int bs_platfrom_name=0x7f0a0031;
        public static final int bs_pt_panel=0x7f0a000c;
        public static final int bs_pt_title_bar=0x7f0a000d;
        public static final int bs_share_button_list_view=0x7f0a0015;
        public static final int bs_share_button_mention=0x7f0a000a;
        public static final int bs_share_button_more=0x7f0a0014;
        public static final int bs_share_button_topic=0x7f0a000b;
        public static final int bs_share_edittext=0x7f0a0007;
        public static final int bs_share_list_title=0x7f0a0013;
        public static final int bs_share_pic=0x7f0a0008;
        public static final int bs_share_platform_grid=0x7f0a000f;
        public static final int bs_share_platform_hint=0x7f0a000e;
        public static final int bs_share_text_count=0x7f0a0009;
        public static final int bs_share_top_bar=0x7f0a0003;
        public static final int bshare_web=0x7f0a0001;
        public static final int dnf_fwqxz=0x7f0a001c;
        public static final int dnf_gywm=0x7f0a001e;
        public static final int dnf_wdjy=0x7f0a001d;
        public static final int e_recharge_je=0x7f0a0035;
        public static final int e_takemoney_code=0x7f0a0041;
        public static final int e_takemoney_xj=0x7f0a003f;
        public static final int e_transfer_je=0x7f0a0046;
        public static final int e_transfer_wh=0x7f0a0044;
        public static final int go_back=0x7f0a0019;
        public static final int gridview=0x7f0a002c;
        public static final int icon=0x7f0a0020;
        public static final int icon_alt=0x7f0a0021;
        public static final int iv_bs_share_list_item=0x7f0a0017;
        public static final int l_recharge_je=0x7f0a0034;
        public static final int l_takemoney_code=0x7f0a0040;
        public static final int l_takemoney_xj=0x7f0a003e;
        public static final int l_transfer_je=0x7f0a0045;
        public static final int l_transfer_wh=0x7f0a0043;
        public static final int l_weibi=0x7f0a0026;
        public static final int l_weihao=0x7f0a0023;
        public static final int ll_bs_share_list_item=0x7f0a0016;
        public static final int mainGridView=0x7f0a002b;
        public static final int money=0x7f0a0028;
        public static final int mview=0x7f0a0029;
        public static final int pb=0x7f0a001f;
        public static final int progress=0x7f0a0032;
        public static final int submit=0x7f0a0042;
        public static final int t_weibi=0x7f0a0025;
        public static final int t_weihao=0x7f0a0024;
        public static final int title=0x7f0a0033;
        public static final int topview=0x7f0a0022;
        public static final int tv_bs_more_list_item=0x7f0a0012;
        public static final int tv_bs_share_list_item=0x7f0a0018;
        public static final int tv_title_Recommend=0x7f0a0004;
        public static final int update_bt_layout=0x7f0a0037;
        public static final int update_info_tx=0x7f0a003a;
        public static final int update_no_bt=0x7f0a0039;
        public static final int update_yes_bt=0x7f0a0038;
        public static final int webView0=0x7f0a003c;
        public static final int webView1=0x7f0a0036;
        public static final int webv=0x7f0a002a;
        public static final int webview=0x7f0a001b;
    }
    public static final class integer {
        public static final int num_cols=0x7f080000;
    }
    public static final class layout {
        public static final int bshare_browser=0x7f030000;
        public static final int bshare_editor=0x7f030001;
        public static final int bshare_more=0x7f030002;
        public static final int bshare_more_item=0x7f030003;
        public static final int bshare_more_list_item=0x7f030004;
        public static final int bshare_share_list=0x7f030005;
        public static final int bshare_share_list_item=0x7f030006;
        public static final int bshare_share_more=0x7f030007;
        public static final int conversion=0x7f030008;
        public static final int dnf=0x7f030009;
        public static final int griditemview=0x7f03000a;
        public static final int loading=0x7f03000b;
        public static final int main=0x7f03000c;
        public static final int mainview=0x7f03000d;
        public static final int platform_grid_item=0x7f03000e;
        public static final int progress=0x7f03000f;
        public static final int recharge=0x7f030010;
        public static final int second=0x7f030011;
        public static final int show_update_dialog=0x7f030012;
        public static final int soft_layout=0x7f030013;
        public static final int takemoney=0x7f030014;
        public static final int transfer=0x7f030015;
        public static final int wall=0x7f030016;
    }
    public static final class menu {
        public static final int main=0x7f090000;
    }
    public static final class string {
        public static final int PMessage=0x7f050096;
        public static final int action_settings=0x7f05008e;
        public static final int app_name=0x7f050085;
        public static final int banner=0x7f050098;
        public static final int bshare_alert_add_pic_add=0x7f050083;
        public static final int bshare_alert_add_pic_message=0x7f050081;
        public static final int bshare_alert_cancel_button=0x7f05007d;
        public static final int bshare_alert_delete_account=0x7f05007b;
        public static final int bshare_alert_ok_button=0x7f05007c;
        public static final int bshare_alert_remove_pic_message=0x7f050080;
        public static final int bshare_alert_remove_pic_remove=0x7f050082;
        public static final int bshare_app_name=0x7f050000;
        public static final int bshare_button_back=0x7f05006e;
        public static final int bshare_button_refresh_text=0x7f050076;
        public static final int bshare_button_share_text=0x7f050075;
        public static final int bshare_editor_dialog_message=0x7f05007e;
        public static final int bshare_editor_hint=0x7f05007f;
        public static final int bshare_editor_topbar_title=0x7f050084;
        public static final int bshare_error_msg_offline=0x7f050072;
        public static final int bshare_hint_search_pf=0x7f050071;
        public static final int bshare_mention_span=0x7f05007a;
        public static final int bshare_pd_desc=0x7f050070;
        public static final int bshare_pd_title=0x7f05006f;
        public static final int bshare_pn_115=0x7f050007;
        public static final int bshare_pn_139=0x7f050008;
        public static final int bshare_pn_139mail=0x7f050006;
        public static final int bshare_pn_42=0x7f050009;
        public static final int bshare_pn_51=0x7f05000a;
        public static final int bshare_pn_51taonan=0x7f05000b;
        public static final int bshare_pn_9dian=0x7f05000c;
        public static final int bshare_pn_9fav=0x7f05000d;
        public static final int bshare_pn_ask=0x7f05000e;
        public static final int bshare_pn_baiducang=0x7f05000f;
        public static final int bshare_pn_baiduhi=0x7f050010;
        public static final int bshare_pn_baohe=0x7f050011;
        public static final int bshare_pn_bgoogle=0x7f050012;
        public static final int bshare_pn_bsync=0x7f05006a;
        public static final int bshare_pn_byahoo=0x7f050013;
        public static final int bshare_pn_caimi=0x7f050014;
        public static final int bshare_pn_cfol=0x7f050015;
        public static final int bshare_pn_chinanews=0x7f050016;
        public static final int bshare_pn_chouti=0x7f050017;
        public static final int bshare_pn_clzg=0x7f050018;
        public static final int bshare_pn_cyolbbs=0x7f050019;
        public static final int bshare_pn_cyzone=0x7f050024;
        public static final int bshare_pn_delicious=0x7f05001a;
        public static final int bshare_pn_dig24=0x7f05001b;
        public static final int bshare_pn_digg=0x7f05001c;
        public static final int bshare_pn_diglog=0x7f05001d;
        public static final int bshare_pn_digu=0x7f05001e;
        public static final int bshare_pn_diigo=0x7f05001f;
        public static final int bshare_pn_douban=0x7f050020;
        public static final int bshare_pn_dream=0x7f050023;
        public static final int bshare_pn_email=0x7f050069;
        public static final int bshare_pn_evernote=0x7f050021;
        public static final int bshare_pn_facebook=0x7f050025;
        public static final int bshare_pn_fanfou=0x7f050022;
        public static final int bshare_pn_feixin=0x7f050026;
        public static final int bshare_pn_friendfeed=0x7f050027;
        public static final int bshare_pn_funp=0x7f050029;
        public static final int bshare_pn_fwisp=0x7f050028;
        public static final int bshare_pn_ganniu=0x7f05002a;
        public static final int bshare_pn_gmw=0x7f05002b;
        public static final int bshare_pn_haoei=0x7f05002c;
        public static final int bshare_pn_hemidemi=0x7f05002d;
        public static final int bshare_pn_hexunmb=0x7f05002e;
        public static final int bshare_pn_ifengmb=0x7f05002f;
        public static final int bshare_pn_ifensi=0x7f050030;
        public static final int bshare_pn_instapaper=0x7f050031;
        public static final int bshare_pn_itieba=0x7f050032;
        public static final int bshare_pn_kaixin=0x7f050004;
        public static final int bshare_pn_leshou=0x7f050033;
        public static final int bshare_pn_linkedin=0x7f050034;
        public static final int bshare_pn_livefav=0x7f050035;
        public static final int bshare_pn_livespace=0x7f050036;
        public static final int bshare_pn_loo365=0x7f050037;
        public static final int bshare_pn_mala=0x7f050038;
        public static final int bshare_pn_markzhi=0x7f050039;
        public static final int bshare_pn_masar=0x7f05003a;
        public static final int bshare_pn_mister_wong=0x7f05003b;
        public static final int bshare_pn_moptk=0x7f05003c;
        public static final int bshare_pn_more=0x7f05006b;
        public static final int bshare_pn_mplife=0x7f05003d;
        public static final int bshare_pn_msn=0x7f05003e;
        public static final int bshare_pn_myshare=0x7f05003f;
        public static final int bshare_pn_myspace=0x7f050040;
        public static final int bshare_pn_neteasemb=0x7f050041;
        public static final int bshare_pn_netvibes=0x7f050042;
        public static final int bshare_pn_peoplemb=0x7f050043;
        public static final int bshare_pn_phonefavs=0x7f050044;
        public static final int bshare_pn_pingfm=0x7f050045;
        public static final int bshare_pn_plurk=0x7f050046;
        public static final int bshare_pn_poco=0x7f050047;
        public static final int bshare_pn_polladium=0x7f050048;
        public static final int bshare_pn_printf=0x7f050049;
        public static final int bshare_pn_qing6=0x7f05004a;
        public static final int bshare_pn_qqmb=0x7f050003;
        public static final int bshare_pn_qqshuqian=0x7f05004b;
        public static final int bshare_pn_qqxiaoyou=0x7f05004c;
        public static final int bshare_pn_qzone=0x7f05004d;
        public static final int bshare_pn_readitlater=0x7f05004e;
        public static final int bshare_pn_reddit=0x7f05004f;
        public static final int bshare_pn_renjian=0x7f050050;
        public static final int bshare_pn_renmaiku=0x7f050051;
        public static final int bshare_pn_renren=0x7f050005;
        public static final int bshare_pn_shouji=0x7f050052;
        public static final int bshare_pn_sinaminiblog=0x7f050001;
        public static final int bshare_pn_sinavivi=0x7f050053;
        public static final int bshare_pn_sms=0x7f050073;
        public static final int bshare_pn_sohubai=0x7f050054;
        public static final int bshare_pn_sohuminiblog=0x7f050002;
        public static final int bshare_pn_stumbleupon=0x7f050055;
        public static final int bshare_pn_szone=0x7f050056;
        public static final int bshare_pn_taojianghu=0x7f050057;
        public static final int bshare_pn_tianya=0x7f050058;
        public static final int bshare_pn_tongxue=0x7f050059;
        public static final int bshare_pn_tuita=0x7f05005a;
        public static final int bshare_pn_tumblr=0x7f05005b;
        public static final int bshare_pn_twitter=0x7f05005c;
        public static final int bshare_pn_ushi=0x7f05005d;
        public static final int bshare_pn_waakee=0x7f05005e;
        public static final int bshare_pn_wealink=0x7f05005f;
        public static final int bshare_pn_woshao=0x7f050060;
        public static final int bshare_pn_xianguo=0x7f050061;
        public static final int bshare_pn_xiaomeisns=0x7f050062;
        public static final int bshare_pn_xyweibo=0x7f050063;
        public static final int bshare_pn_yijee=0x7f050064;
        public static final int bshare_pn_youdao=0x7f050065;
        public static final int bshare_pn_zhuanming=0x7f050066;
        public static final int bshare_pn_zjol=0x7f050067;
        public static final int bshare_pn_zuosa=0x7f050068;
        public static final int bshare_select_email_app=0x7f05006d;
        public static final int bshare_share_list_title=0x7f050074;
        public static final int bshare_title_more=0x7f05006c;
        public static final int bshare_toast_authorization_failed=0x7f050077;
        public static final int bshare_toast_authorization_success=0x7f050078;
        public static final int bshare_topic_span=0x7f050079;
        public static final int check_net=0x7f050090;
        public static final int index_wh=0x7f050086;
        public static final int index_ye=0x7f050087;
        public static final int insert=0x7f050097;
        public static final int load_checkNet=0x7f050092;
        public static final int load_checkNet_error=0x7f050093;
        public static final int load_message=0x7f05008f;
        public static final int load_weibiInfo=0x7f050091;
        public static final int password=0x7f050095;
        public static final int recharge_je=0x7f05008a;
        public static final int takemoney_code=0x7f05008d;
        public static final int takemoney_name=0x7f05008c;
        public static final int takemoney_xj=0x7f05008b;
        public static final int transfer_je=0x7f050089;
        public static final int transfer_wh=0x7f050088;
        public static final int username=0x7f050094;
    }
    public static final class style {
        public static final int AppBaseTheme=0x7f040001;
        public static final int AppTheme=0x7f040002;
        public static final int bshare_dialog=0x7f040000;
    }
    public static final class styleable {
        /**  Attributes that can be used with a com_baidu_mobads_AdView.
           <p>Includes the following attributes:</p>

           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_baidu_mobads_AdView_adId com.baidu.mobads:adId}</code></td><td> </td></tr>
           <tr><td><code>{@link #com_baidu_mobads_AdView_adSize com.baidu.mobads:adSize}</code></td><td> </td></tr>
           </table>
           
           @see #com_baidu_mobads_AdView_adId
           @see #com_baidu_mobads_AdView_adSize
         */
        public static final int[] com_baidu_mobads_AdView = {
            0x7f010000, 0x7f010001
        };
        /**
          <p>This symbol is the offset where the {@link com.dortazo.fujin.R.attr#adId}
          attribute's value can be found in the {@link #com_baidu_mobads_AdView} array.

          @attr name com.baidu.mobads:adId
        */
        public static final int com_baidu_mobads_AdView_adId = 1;
        /**
          <p>This symbol is the offset where the {@link com.dortazo.fujin.R.attr#adSize}
          attribute's value can be found in the {@link #com_baidu_mobads_AdView} array.

          
          @attr name com.baidu.mobads:adSize
        */
        public static final int com_baidu_mobads_AdView_adSize = 0;
        /**  Attributes that can be used with a com_mobisage_android_MobiSageAdView.
           <p>Includes the following attributes:</p>

           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #com_mobisage_android_MobiSageAdView_adsize com.mobisage.android:adsize}</code></td><td> </td></tr>
           <tr><td><code>{@link #com_mobisage_android_MobiSageAdView_keyword com.mobisage.android:keyword}</code></td><td> </td></tr>
           <tr><td><code>{@link #com_mobisage_android_MobiSageAdView_customdata com.mobisage.android:customdata}</code></td><td> </td></tr>
           <tr><td><code>{@link #com_mobisage_android_MobiSageAdView_publisherID com.mobisage.android:publisherID}</code></td><td> </td></tr>
           </table>
           
           @see #com_mobisage_android_MobiSageAdView_adsize
           @see #com_mobisage_android_MobiSageAdView_keyword
           @see #com_mobisage_android_MobiSageAdView_customdata
           @see #com_mobisage_android_MobiSageAdView_publisherID
         */
        public static final int[] com_mobisage_android_MobiSageAdView = {
            0x7f010002, 0x7f010003, 0x7f010004, 0x7f010005
        };
        /**
          <p>This symbol is the offset where the {@link com.dortazo.fujin.R.attr#adsize}
          attribute's value can be found in the {@link #com_mobisage_android_MobiSageAdView} array.

          
          @attr name com.mobisage.android:adsize
        */
        public static final int com_mobisage_android_MobiSageAdView_adsize = 0;
        /**
          <p>This symbol is the offset where the {@link com.dortazo.fujin.R.attr#customdata}
          attribute's value can be found in the {@link #com_mobisage_android_MobiSageAdView} array.

          
          @attr name com.mobisage.android:customdata
        */
        public static final int com_mobisage_android_MobiSageAdView_customdata = 2;
        /**
          <p>This symbol is the offset where the {@link com.dortazo.fujin.R.attr#keyword}
          attribute's value can be found in the {@link #com_mobisage_android_MobiSageAdView} array.

          
          @attr name com.mobisage.android:keyword
        */
        public static final int com_mobisage_android_MobiSageAdView_keyword = 1;
        /**
          <p>This symbol is the offset where the {@link com.dortazo.fujin.R.attr#publisherID}
          attribute's value can be found in the {@link #com_mobisage_android_MobiSageAdView} array.

          
          @attr name com.mobisage.android:publisherID
        */
        public static final int com_mobisage_android_MobiSageAdView_publisherID = 3;
    }
}
