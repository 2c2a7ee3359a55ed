package com.sydador.xzj.heibu;

public final class R {
    public static final class attr {
        public static final int civ_border_color = 2131165187;
        public static final int civ_border_overlay = 2131165188;
        public static final int civ_border_width = 2131165186;
        public static final int civ_circle_background_color = 2131165189;
        public static final int edit = 2131165191;
        public static final int editVisibility = 2131165192;
        public static final int info = 2131165190;
        public static final int textColor = 2131165184;
        public static final int title = 2131165185;
        public static final int titleColor = 2131165194;
        public static final int closeVisibilty = 2131165195;
        public static final int bgColor = 2131165193;
    }
    public static final class color {
        public static final int KyzhColorPrimary = 2131296256;
        public static final int bgCc = 2131296257;
        public static final int bgF1 = 2131296258;
        public static final int bgF5 = 2131296259;
        public static final int black = 2131296260;
        public static final int loadingBgColor = 2131296261;
        public static final int login_normal_bg_color = 2131296262;
        public static final int login_normal_textcolor = 2131296263;
        public static final int textColor = 2131296264;
        public static final int textColor_33 = 2131296265;
        public static final int textColor_44 = 2131296266;
        public static final int transparent = 2131296267;
        public static final int white = 2131296268;
    }
    public static final class string {
        public static final int app_name = 2131034112;
        public static final int sdk_app_name = 2131034113;
    }
    public static final class drawable {
        public static final int bg_logoff_submit = 2130771969;
        public static final int brvah_sample_footer_loading = 2130771970;
        public static final int brvah_sample_footer_loading_progress = 2130771971;
        public static final int draw_msg_view = 2130771972;
        public static final int hemei_img_float = 2130771973;
        public static final int ic_launcher_background = 2130771968;
        public static final int icon_empty_recover = 2130771974;
        public static final int kyzh_app_login = 2130771975;
        public static final int kyzh_bg = 2130771976;
        public static final int kyzh_bg_border_radius_3dp = 2130771977;
        public static final int kyzh_bg_border_radius_8dp = 2130771978;
        public static final int kyzh_bg_l_to_r = 2130771979;
        public static final int kyzh_bg_pact_8dp_white = 2130771980;
        public static final int kyzh_bg_radius_16dp = 2130771981;
        public static final int kyzh_btn_pact_8dp = 2130771982;
        public static final int kyzh_btn_pact_8dp_white = 2130771983;
        public static final int kyzh_circled_close = 2130771984;
        public static final int kyzh_dialog_guest_login_view_center_bg = 2130771985;
        public static final int kyzh_dialog_guest_login_view_top_bg = 2130771986;
        public static final int kyzh_dialog_guest_login_view_top_land = 2130771987;
        public static final int kyzh_down = 2130771988;
        public static final int kyzh_edittext_bottomline = 2130771989;
        public static final int kyzh_edittext_bottomline_selector = 2130771990;
        public static final int kyzh_fanhui = 2130771991;
        public static final int kyzh_icon_changyong = 2130771992;
        public static final int kyzh_line = 2130771993;
        public static final int kyzh_login_bg = 2130771994;
        public static final int kyzh_login_button_bg_l_to_r = 2130771995;
        public static final int kyzh_login_delete = 2130771996;
        public static final int kyzh_login_title_bottom_bg = 2130771997;
        public static final int kyzh_login_title_left_bg = 2130771998;
        public static final int kyzh_login_title_right_bg = 2130771999;
        public static final int kyzh_login_title_top_bg = 2130772000;
        public static final int kyzh_new_user_dialog = 2130772001;
        public static final int kyzh_pay_top_bg = 2130772002;
        public static final int kyzh_pay_top_line = 2130772003;
        public static final int kyzh_round_button = 2130772004;
        public static final int kyzh_sanjiaojiantou = 2130772005;
        public static final int kyzh_sanjiaojiantou_left = 2130772006;
        public static final int kyzh_shenfenrenzheng = 2130772007;
        public static final int kyzh_shoujidenglu = 2130772008;
        public static final int kyzh_youkedenglu = 2130772009;
        public static final int kyzh_zhanghaodenglu = 2130772010;
        public static final int kyzjh_img_bangdingchenggong = 2130772011;
        public static final int logo = 2130772012;
        public static final int pj_image_float_logo = 2130772013;
        public static final int xuanfuqiu = 2130772014;
        public static final int xuanfuqiu_left = 2130772015;
        public static final int xuanfuqiu_right = 2130772016;
    }
    public static final class layout {
        public static final int activity_main = 2130903040;
        public static final int brvah_quick_view_load_more = 2130903041;
        public static final int en_floating_view = 2130903042;
        public static final int kyzh_activity_about = 2130903043;
        public static final int kyzh_activity_ball = 2130903044;
        public static final int kyzh_activity_ball_item = 2130903045;
        public static final int kyzh_activity_bindemail = 2130903046;
        public static final int kyzh_activity_bindphone = 2130903047;
        public static final int kyzh_activity_browser = 2130903048;
        public static final int kyzh_activity_change_password = 2130903049;
        public static final int kyzh_activity_coupon = 2130903050;
        public static final int kyzh_activity_gift = 2130903051;
        public static final int kyzh_activity_login = 2130903052;
        public static final int kyzh_activity_logoff = 2130903053;
        public static final int kyzh_activity_news = 2130903054;
        public static final int kyzh_activity_newsdetail = 2130903055;
        public static final int kyzh_activity_pay = 2130903056;
        public static final int kyzh_activity_payhistory = 2130903057;
        public static final int kyzh_activity_service = 2130903058;
        public static final int kyzh_activity_unbindemail = 2130903059;
        public static final int kyzh_activity_unbindphone = 2130903060;
        public static final int kyzh_activity_user_center = 2130903061;
        public static final int kyzh_activity_usercenter_item = 2130903062;
        public static final int kyzh_activity_verify = 2130903063;
        public static final int kyzh_dialog_get_newbie_gift = 2130903064;
        public static final int kyzh_dialog_guest_login_view = 2130903065;
        public static final int kyzh_dialog_pact = 2130903066;
        public static final int kyzh_dialog_prelogin = 2130903067;
        public static final int kyzh_dialog_verify = 2130903068;
        public static final int kyzh_exception_view = 2130903069;
        public static final int kyzh_info_view = 2130903070;
        public static final int kyzh_item_coupon = 2130903071;
        public static final int kyzh_item_gift = 2130903072;
        public static final int kyzh_item_news = 2130903073;
        public static final int kyzh_item_payhistory = 2130903074;
        public static final int kyzh_loading_view = 2130903075;
        public static final int kyzh_spinner_code = 2130903076;
        public static final int kyzh_titleview = 2130903077;
        public static final int round_view = 2130903078;
        public static final int xuanfuqiu_left = 2130903079;
        public static final int xuanfuqiu_right = 2130903080;
    }
    public static final class mipmap {
        public static final int ic_launcher = 2130968576;
    }
    public static final class style {
        public static final int AlertDialogStyle = 2131099650;
        public static final int AppBaseTheme = 2131099648;
        public static final int AppTheme = 2131099649;
        public static final int KyzhAppTheme = 2131099651;
        public static final int ballActivityAnim = 2131099652;
        public static final int dialog = 2131099653;
        public static final int kyzhExceptionDialog = 2131099654;
        public static final int kyzhGuestLoginDialog = 2131099655;
        public static final int kyzhLoadingDialog = 2131099656;
        public static final int kyzhPactDialog = 2131099657;
        public static final int kyzhPreLoginDialog = 2131099658;
        public static final int translateActivity = 2131099659;
        public static final int usercenterActivityStyle = 2131099660;
    }
    public static final class styleable {
        public static final int[] CircleImageView = { 2131165186, 2131165187, 2131165188, 2131165189
        };

        public static final int CircleImageView_civ_border_color = 1;

        public static final int CircleImageView_civ_border_overlay = 2;

        public static final int CircleImageView_civ_border_width = 0;

        public static final int CircleImageView_civ_circle_background_color = 3;

        public static final int[] InfoView = { 2131165184, 2131165185, 2131165190, 2131165191, 2131165192
        };

        public static final int InfoView_edit = 3;

        public static final int InfoView_editVisibility = 4;

        public static final int InfoView_info = 2;

        public static final int InfoView_textColor = 0;

        public static final int InfoView_title = 1;

        public static final int[] TitleView = { 2131165185, 2131165193, 2131165194, 2131165195
        };

        public static final int TitleView_bgColor = 1;

        public static final int TitleView_closeVisibilty = 3;

        public static final int TitleView_title = 0;

        public static final int TitleView_titleColor = 2;

    }
    public static final class id {
        public static final int BaseQuickAdapter_databinding_support = 2130837505;
        public static final int BaseQuickAdapter_dragging_support = 2130837506;
        public static final int BaseQuickAdapter_swiping_support = 2130837507;
        public static final int BaseQuickAdapter_viewholder_support = 2130837508;
        public static final int bt1 = 2130837542;
        public static final int btAccountLogin = 2130837563;
        public static final int btAccountRegister = 2130837573;
        public static final int btGet = 2130837623;
        public static final int btLogin = 2130837557;
        public static final int btPhoneLogin = 2130837581;
        public static final int btRegister = 2130837558;
        public static final int btSubmit = 2130837538;
        public static final int btnClose = 2130837617;
        public static final int btnDownload = 2130837616;
        public static final int close = 2130837629;
        public static final int etAccount = 2130837559;
        public static final int etAccountPassword = 2130837561;
        public static final int etEmail = 2130837535;
        public static final int etEmailCode = 2130837604;
        public static final int etName = 2130837611;
        public static final int etNum = 2130837612;
        public static final int etPassword = 2130837549;
        public static final int etPhone = 2130837546;
        public static final int etPhoneCode = 2130837536;
        public static final int etRegister = 2130837567;
        public static final int etRegisterPassword = 2130837570;
        public static final int etRegisterPassword2 = 2130837572;
        public static final int gvBall = 2130837530;
        public static final int hide_float_iv = 2130837634;
        public static final int icon = 2130837515;
        public static final int ifv1 = 2130837589;
        public static final int ifv2 = 2130837590;
        public static final int image = 2130837552;
        public static final int infoAbout = 2130837609;
        public static final int infoAddress = 2130837523;
        public static final int infoEdit = 2130837622;
        public static final int infoEmail = 2130837522;
        public static final int infoInfo = 2130837621;
        public static final int infoPassword = 2130837605;
        public static final int infoPhone = 2130837521;
        public static final int infoService = 2130837608;
        public static final int infoTitle = 2130837620;
        public static final int infoVerify = 2130837606;
        public static final int iv1 = 2130837517;
        public static final int iv2 = 2130837598;
        public static final int iv3 = 2130837599;
        public static final int iv4 = 2130837601;
        public static final int iv5 = 2130837600;
        public static final int ivAccountDelete = 2130837560;
        public static final int ivAppLogin = 2130837586;
        public static final int ivClose = 2130837554;
        public static final int ivHead = 2130837528;
        public static final int ivPhoneDelete = 2130837578;
        public static final int ivRegisterDelete = 2130837568;
        public static final int ivVersion = 2130837607;
        public static final int iv_content = 2130837631;
        public static final int linAppLogin = 2130837585;
        public static final int linNum = 2130837544;
        public static final int lin_group = 2130837588;
        public static final int lin_icon = 2130837525;
        public static final int lin_num = 2130837577;
        public static final int ll1 = 2130837555;
        public static final int ll2 = 2130837556;
        public static final int load_more_load_end_view = 2130837514;
        public static final int load_more_load_fail_view = 2130837512;
        public static final int load_more_loading_view = 2130837509;
        public static final int loading_progress = 2130837510;
        public static final int loading_text = 2130837511;
        public static final int pb1 = 2130837625;
        public static final int pbLoading = 2130837531;
        public static final int rev_bind = 2130837543;
        public static final int rev_bindsucess = 2130837547;
        public static final int rev_closs = 2130837526;
        public static final int rev_l = 2130837532;
        public static final int rev_login = 2130837534;
        public static final int rev_login_success = 2130837539;
        public static final int rev_money = 2130837593;
        public static final int rev_phone = 2130837575;
        public static final int rev_regist = 2130837565;
        public static final int rl_content = 2130837630;
        public static final int rl_empty = 2130837551;
        public static final int round_msg = 2130837635;
        public static final int round_msg_left = 2130837632;
        public static final int round_msg_right = 2130837633;
        public static final int rvCoupon = 2130837550;
        public static final int rvGift = 2130837553;
        public static final int rvNews = 2130837591;
        public static final int rvPayHistory = 2130837596;
        public static final int title = 2130837610;
        public static final int titleBar = 2130837628;
        public static final int titleView = 2130837516;
        public static final int topBg = 2130837613;
        public static final int tv1 = 2130837533;
        public static final int tv10 = 2130837582;
        public static final int tv11 = 2130837574;
        public static final int tv2 = 2130837540;
        public static final int tv3 = 2130837541;
        public static final int tv4 = 2130837564;
        public static final int tv5 = 2130837566;
        public static final int tv6 = 2130837569;
        public static final int tv7 = 2130837571;
        public static final int tv8 = 2130837576;
        public static final int tv9 = 2130837579;
        public static final int tvAppLogin = 2130837587;
        public static final int tvBb = 2130837595;
        public static final int tvBq = 2130837524;
        public static final int tvClose = 2130837619;
        public static final int tvContent = 2130837615;
        public static final int tvCountryNum = 2130837545;
        public static final int tvForget = 2130837562;
        public static final int tvGetCode = 2130837537;
        public static final int tvGuest = 2130837584;
        public static final int tvPassword = 2130837618;
        public static final int tvPayHistory = 2130837592;
        public static final int tvPhone = 2130837603;
        public static final int tvPhoneLogin = 2130837583;
        public static final int tvPtb = 2130837594;
        public static final int tvTime = 2130837624;
        public static final int tvTips = 2130837580;
        public static final int tvTitle = 2130837614;
        public static final int tvUserName = 2130837529;
        public static final int tvVersion = 2130837518;
        public static final int tvWeixinInfo = 2130837602;
        public static final int tv_6 = 2130837597;
        public static final int tv_left = 2130837626;
        public static final int tv_prompt = 2130837513;
        public static final int tv_right = 2130837627;
        public static final int v1 = 2130837527;
        public static final int webView = 2130837504;
        public static final int website = 2130837520;
        public static final int webview = 2130837548;
        public static final int weixin = 2130837519;
    }
}
