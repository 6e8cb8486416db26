package com.dorrerix.golf;

public final class R {
    public static final class string {
        public static final int umeng_comm_user_notification=0x7f080047;
        public static final int umeng_comm_user_unusable=0x7f08009a;
        public static final int umeng_comm_username=0x7f08000a;
        public static final int umeng_comm_username_sensitive=0x7f080098;
        public static final int umeng_comm_write_sth=0x7f08008f;
        public static final int umeng_comm_zero=0x7f080054;
        public static final int umeng_example_home_btn_plus=0x7f080129;
        public static final int umeng_socialize_3rdparty_login=0x7f080001;
        public static final int umeng_socialize_back=0x7f0800fc;
        public static final int umeng_socialize_cancel_btn_str=0x7f08012c;
        public static final int umeng_socialize_comment=0x7f0800fa;
        public static final int umeng_socialize_comment_detail=0x7f0800fb;
        public static final int umeng_socialize_content_hint=0x7f08012b;
        public static final int umeng_socialize_fetch_info_failed=0x7f080004;
        public static final int umeng_socialize_friends=0x7f0800fe;
        public static final int umeng_socialize_img_des=0x7f08012e;
        public static final int umeng_socialize_load_userinfo=0x7f080003;
        public static final int umeng_socialize_login=0x7f080109;
        public static final int umeng_socialize_login_qq=0x7f080108;
        public static final int umeng_socialize_login_statement=0x7f080002;
        public static final int umeng_socialize_msg_hor=0x7f080104;
        public static final int umeng_socialize_msg_min=0x7f080103;
        public static final int umeng_socialize_msg_sec=0x7f080102;
        public static final int umeng_socialize_near_At=0x7f0800fd;
        public static final int umeng_socialize_network_break_alert=0x7f0800f9;
        public static final int umeng_socialize_send=0x7f0800ff;
        public static final int umeng_socialize_send_btn_str=0x7f08012d;
        public static final int umeng_socialize_share=0x7f08012f;
        public static final int umeng_socialize_share_content=0x7f080107;
        public static final int umeng_socialize_text_add_custom_platform=0x7f080128;
        public static final int umeng_socialize_text_authorize=0x7f08010b;
        public static final int umeng_socialize_text_choose_account=0x7f08010a;
        public static final int umeng_socialize_text_comment_hint=0x7f08010f;
        public static final int umeng_socialize_text_douban_key=0x7f080125;
        public static final int umeng_socialize_text_friend_list=0x7f080110;
        public static final int umeng_socialize_text_loading_message=0x7f08011f;
        public static final int umeng_socialize_text_login_fail=0x7f08010e;
        public static final int umeng_socialize_text_qq_key=0x7f080122;
        public static final int umeng_socialize_text_qq_zone_key=0x7f080123;
        public static final int umeng_socialize_text_renren_key=0x7f080124;
        public static final int umeng_socialize_text_sina_key=0x7f080121;
        public static final int umeng_socialize_text_tencent_key=0x7f080120;
        public static final int umeng_socialize_text_tencent_no_connection=0x7f080112;
        public static final int umeng_socialize_text_tencent_no_install=0x7f080115;
        public static final int umeng_socialize_text_tencent_oauth_login_fail=0x7f080113;
        public static final int umeng_socialize_text_tencent_version_no_match=0x7f080114;
        public static final int umeng_socialize_text_ucenter=0x7f08010d;
        public static final int umeng_socialize_text_unauthorize=0x7f08010c;
        public static final int umeng_socialize_text_visitor=0x7f080111;
        public static final int umeng_socialize_text_waitting=0x7f080116;
        public static final int umeng_socialize_text_waitting_message=0x7f08011e;
        public static final int umeng_socialize_text_waitting_qq=0x7f08011b;
        public static final int umeng_socialize_text_waitting_qzone=0x7f08011c;
        public static final int umeng_socialize_text_waitting_redirect=0x7f08011d;
        public static final int umeng_socialize_text_waitting_share=0x7f08012a;
        public static final int umeng_socialize_text_waitting_weixin=0x7f080117;
        public static final int umeng_socialize_text_waitting_weixin_circle=0x7f080118;
        public static final int umeng_socialize_text_waitting_yixin=0x7f080119;
        public static final int umeng_socialize_text_waitting_yixin_circle=0x7f08011a;
        public static final int umeng_socialize_text_weixin_circle_key=0x7f080127;
        public static final int umeng_socialize_text_weixin_key=0x7f080126;
        public static final int umeng_socialize_tip_blacklist=0x7f080100;
        public static final int umeng_socialize_tip_loginfailed=0x7f080101;
        public static final int umeng_socialize_ucenter_login_title_guide=0x7f080105;
        public static final int umeng_socialize_ucenter_login_title_platform=0x7f080106;
        public static final int use_login_button=0x7f080185;
        public static final int userid_found=0x7f08018f;
        public static final int vkontakte=0x7f08016c;
        public static final int walkdescription=0x7f0801c0;
        public static final int website=0x7f080145;
        public static final int wechat=0x7f080155;
        public static final int wechat_client_inavailable=0x7f080147;
        public static final int wechatfavorite=0x7f080157;
        public static final int wechatmoments=0x7f080156;
        public static final int weibo_oauth_regiseter=0x7f080144;
        public static final int weibo_upload_content=0x7f080146;
        public static final int whatsapp=0x7f080175;
        public static final int whatsapp_client_inavailable=0x7f080150;
        public static final int yes=0x7f0801b3;
        public static final int yixin=0x7f08016e;
        public static final int yixin_client_inavailable=0x7f08014c;
        public static final int yixinmoments=0x7f08016f;
        public static final int youdao=0x7f080162;
    }

    public static final class style {
        public static final int ActionLoading=0x7f0a001e;
        public static final int ActionSheet=0x7f0a001d;
        public static final int ActionSheetAnimation=0x7f0a001b;
        public static final int AppBaseTheme=0x7f0a0000;
        public static final int AppTheme=0x7f0a0001;
        public static final int MyDialog=0x7f0a001c;
        public static final int MyRatingBar=0x7f0a0017;
        public static final int Theme_UMDefault=0x7f0a0013;
        public static final int Theme_UMDialog=0x7f0a0012;
        public static final int Transparent=0x7f0a0018;
        public static final int UmengCheckboxStyle=0x7f0a0004;
        public static final int customDialog=0x7f0a0005;
        public static final int dialog=0x7f0a0019;
        public static final int mystyle=0x7f0a001a;
        public static final int umeng_comm_action_dialog_fullscreen=0x7f0a0008;
        public static final int umeng_comm_dialog_fullscreen=0x7f0a0002;
        public static final int umeng_comm_dialog_wrap_content=0x7f0a0003;
        public static final int umeng_comm_image_browser=0x7f0a0006;
        public static final int umeng_comm_segment_radioButton=0x7f0a0007;
        public static final int umeng_comm_share_dialog_style=0x7f0a0009;
        public static final int umeng_socialize_action_bar_item_im=0x7f0a000b;
        public static final int umeng_socialize_action_bar_item_tv=0x7f0a000c;
        public static final int umeng_socialize_action_bar_itemlayout=0x7f0a000a;
        public static final int umeng_socialize_popup_dialog=0x7f0a000e;
        public static final int umeng_socialize_popup_dialog_anim=0x7f0a000d;
        public static final int umeng_socialize_shareboard_animation=0x7f0a0011;
        public static final int umeng_socialize_dialog_anim_fade=0x7f0a0010;
        public static final int umeng_socialize_dialog_animations=0x7f0a000f;
        public static final int umeng_socialize_divider=0x7f0a0014;
        public static final int umeng_socialize_list_item=0x7f0a0015;
        public static final int umeng_socialize_edit_padding=0x7f0a0016;
    }

    public static final class styleable {
        public static final int[] PullToRefresh = {
                0x7f010000, 0x7f010001, 0x7f010002, 0x7f010003,
                0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007,
                0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b,
                0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f,
                0x7f010010, 0x7f010011, 0x7f010012
        };
        public static final int PullToRefresh_ptrAdapterViewBackground = 16;
        public static final int PullToRefresh_ptrAnimationStyle = 12;
        public static final int PullToRefresh_ptrDrawable = 6;
        public static final int PullToRefresh_ptrDrawableBottom = 18;
        public static final int PullToRefresh_ptrDrawableEnd = 8;
        public static final int PullToRefresh_ptrDrawableStart = 7;
        public static final int PullToRefresh_ptrDrawableTop = 17;
        public static final int PullToRefresh_ptrHeaderBackground = 1;
        public static final int PullToRefresh_ptrHeaderSubTextColor = 3;
        public static final int PullToRefresh_ptrHeaderTextAppearance = 10;
        public static final int PullToRefresh_ptrHeaderTextColor = 2;
        public static final int PullToRefresh_ptrListViewExtrasEnabled = 14;
        public static final int PullToRefresh_ptrMode = 4;
        public static final int PullToRefresh_ptrOverScroll = 9;
        public static final int PullToRefresh_ptrRefreshableViewBackground = 0;
        public static final int PullToRefresh_ptrRotateDrawableWhilePulling = 15;
        public static final int PullToRefresh_ptrScrollingWhileRefreshingEnabled = 13;
        public static final int PullToRefresh_ptrShowIndicator = 5;
        public static final int PullToRefresh_ptrSubHeaderTextAppearance = 11;
    }
}
