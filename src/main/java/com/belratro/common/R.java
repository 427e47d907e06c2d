package com.belratro.common;

public final class R {
    private R() {}
    
    public static final class anim {
        private anim() {}
        
        public static int anim_half=2130771984;
        
        public static int anim_loadding_more=2130771987;
        
        public static int anim_scale=2130771990;
        
        public static int bottom_in=2130771994;
        
        public static int bottom_out=2130771995;
        
        public static int bottom_silent=2130771996;
        
        public static int dialog_in=2130772015;
        
        public static int dialog_out=2130772016;
        
        public static int slide_in_from_bottom=2130772061;
        
        public static int slide_in_from_left=2130772062;
        
        public static int slide_in_from_right=2130772063;
        
        public static int slide_in_from_top=2130772064;
        
        public static int slide_out_from_bottom=2130772067;
        
        public static int slide_out_from_top=2130772068;
        
        public static int slide_out_to_left=2130772069;
        
        public static int slide_out_to_right=2130772070;
    }
    public static final class array {
        private array() {}
        
        public static int audio_channels=2130903041;
        
        

        public static int iframeintervals=2130903056;
        
        public static int orientations=2130903058;
        
        public static int video_bitrates=2130903059;
        
        public static int video_framerates=2130903060;
        
        public static int video_resolutions=2130903061;
    }
    
    public static final class attr {
        private attr() {}
        
        public static int asddv_img=2130968653;
        
        public static int asddv_list=2130968654;
        
        public static int asddv_title=2130968655;
        
        public static int borderColor=2130968742;
        
        public static int borderWidth=2130968745;
        
        public static int border_width=2130968746; // 状态切换按钮的边框宽度
        
        public static int circle_color=2130968906; // 状态切换按钮的圆的颜色
        
        public static int circle_margin_end=2130968908; // 状态切换按钮的圆的结束margin
        
        public static int circle_margin_start=2130968909; // 状态切换按钮的圆的开始margin
        
        public static int circle_radius=2130968910; // 状态切换按钮的圆的半径
        
        public static int clearOnDoubleClick=2130968922;
        
        public static int cornerRadius=2130969083;

        public static int disabled=2130969128;
        
        public static int enable=2130969173;
        
        public static int hor_padding=2130969350;
        
        public static int interval=2130969392;
        
        public static int isEnable=2130969394;
        
        public static int isFirstVisible=2130969395;
        
        public static int isshow_text_hint=2130969403;
        
        public static int isshow_text_title=2130969404;
        
        public static int limit_maxHeight=2130969560;
        
        public static int limit_maxWidth=2130969561;
        
        public static int mTabBackground=2130969610;
        
        public static int mTabContentStart=2130969611;
        
        public static int mTabGravity=2130969612;
        
        public static int mTabIndicatorColor=2130969613;
        
        public static int mTabIndicatorHeight=2130969614;
        
        public static int mTabIndicatorRadius=2130969615;
        
        public static int mTabIndicatorShow=2130969616;
        
        public static int mTabIndicatorUseRect=2130969617;
        
        public static int mTabIndicatorUseSaiku=2130969618;
        
        public static int mTabIndicatorWidth=2130969619;
        
        public static int mTabMarginStart=2130969620;
        
        public static int mTabMaxWidth=2130969621;
        
        public static int mTabMinWidth=2130969622;
        
        public static int mTabMode=2130969623;
        
        public static int mTabPadding=2130969624;
        
        public static int mTabPaddingBottom=2130969625;
        
        public static int mTabPaddingEnd=2130969626;
        
        public static int mTabPaddingStart=2130969627;
        
        public static int mTabPaddingTop=2130969628;
        
        public static int mTabScrollableMarginEndWidth=2130969629;
        
        public static int mTabScrollableMinWidth=2130969630;
        
        public static int mTabSelectedTextColor=2130969631;
        
        public static int mTabSelectedTextSize=2130969632;
        
        public static int mTabTextBoldOnSelect=2130969633;
        
        public static int mTabTextColor=2130969634;
        
        public static int mTabTextPaddingTop=2130969635;
        
        public static int mTabTextSize=2130969636;
        
        public static int mTabTextStyle=2130969637;
        
        public static int nav_icon=2130969785;
        
        public static int nav_icon_color=2130969786;
        
        public static int nav_icon_size=2130969787;
        
        public static int nav_is_status_bar=2130969788;
        
        public static int nav_line_color=2130969789;
        
        public static int nav_line_height=2130969790;
        
        public static int nav_subtitle=2130969791;
        
        public static int nav_title=2130969792;
        
        public static int navigationStyle=2130969798;
        
        public static int paddingH=2130969818;
        
        public static int paddingV=2130969825;
        
        public static int pageBackground=2130969827;
        
        public static int penColor=2130969840;
        
        public static int penMaxWidth=2130969841;
        
        public static int penMinWidth=2130969842;
        
        public static int pie_chart_blank_left_right=2130969848;
        
        public static int pie_chart_blank_top_bottom=2130969849;
        
        public static int pie_chart_line_length=2130969850;
        
        public static int pie_chart_margin=2130969851;
        
        public static int pie_chart_outer_radius=2130969852;
        
        public static int pie_chart_ring_width=2130969853;
        
        public static int pie_chart_text_size=2130969854;
        
        public static int search_bt_hint=2130970133;
        
        public static int seconds=2130970134;
        
        public static int starCanMove=2130970293;
        
        public static int starCounts=2130970295;
        
        public static int starDistance=2130970296;
        
        public static int starEmpty=2130970297;
        
        public static int starFill=2130970298;
        
        public static int starInteger=2130970299;
        
        public static int starSize=2130970300;
        
        public static int state1_bg_color=2130970308;
        
        public static int state1_border_color=2130970309;
        
        public static int state1_text=2130970310;
        
        public static int state1_text_color=2130970311;
        
        public static int state2_bg_color=2130970312;
        
        public static int state2_border_color=2130970313;
        
        public static int state2_text=2130970314;
        
        public static int state2_text_color=2130970315;
        
        public static int strokeColor=2130970329;
        
        public static int strokeWidth=2130970330;
        
        public static int subTitle_text_color=2130970333;
        
        public static int subTitle_text_size=2130970334;
        
        public static int text_btn_text_color=2130970453;
        
        public static int text_btn_text_size=2130970454;
        
        public static int text_pad_end=2130970455;
        
        public static int text_pad_start=2130970456;
        
        public static int text_size=2130970457;
        
        public static int text_switch_spacing=2130970458;
        
        public static int title_code_text_hint=2130970519;
        
        public static int title_code_text_send_title=2130970520;
        
        public static int title_code_text_title=2130970521;
        
        public static int title_img=2130970525;
        
        public static int title_img_height=2130970526;
        
        public static int title_img_hint=2130970527;
        
        public static int title_img_input_type=2130970528;
        
        public static int title_img_line_color=2130970529;
        
        public static int title_img_line_height=2130970530;
        
        public static int title_img_max_len=2130970531;
        
        public static int title_img_text_color=2130970532;
        
        public static int title_img_title=2130970533;
        
        public static int title_img_width=2130970534;
        
        public static int title_input_type=2130970536;
        
        public static int title_max_len=2130970547;
        
        public static int title_text_color=2130970562;
        
        public static int title_text_hint=2130970563;
        
        public static int title_text_input_margin_top=2130970564;
        
        public static int title_text_is_input=2130970565;
        
        public static int title_text_line_margin_top=2130970566;
        
        public static int title_text_max_line=2130970567;
        
        public static int title_text_size=2130970568;
        
        public static int title_text_size_with_subTitle=2130970569;
        
        public static int title_text_title=2130970570;
        
        public static int tvtb_img_back=2130970664;
        
        public static int tvtb_img_back_height=2130970665;
        
        public static int tvtb_img_back_width=2130970666;
        
        public static int tvtb_line_color=2130970667;
        
        public static int tvtb_line_height=2130970668;
        
        public static int tvtb_line_margin_top=2130970669;
        
        public static int tvtb_title=2130970670;
        
        public static int tvtb_title_color=2130970671;
        
        public static int tvtb_title_margin_top=2130970672;
        
        public static int tvtb_title_size=2130970673;
        
        public static int velocityFilterWeight=2130970704;
        
        public static int verify_bg_color=2130970705;
        
        public static int verify_code_max=2130970706;
        
        public static int verify_font_size=2130970707;
        
        public static int verify_hint=2130970708;
        
        public static int verify_hint_color=2130970709;
        
        public static int verify_radius=2130970710;
        
        public static int verify_send_color=2130970711;
        
        public static int verify_send_down_color=2130970712;
        
        public static int verify_send_down_text=2130970713;
        
        public static int verify_send_size=2130970714;
        
        public static int verify_send_text=2130970715;
        
        public static int verify_text_color=2130970716;
    }
    public static final class color {
        private color() {}
        
        public static int c_6e6e6e=2131099852;
    }
    public static final class dimen {
        private dimen() {}
        
        public static int common_margin=2131165320; // 公共外边距
        
        public static int common_padding=2131165321; // 公共内边距
        
        public static int dp_0=2131165397;
        
        public static int dp_0_1=2131165398;
        
        public static int dp_0_5=2131165399;
        
        public static int dp_1=2131165400;
        
        public static int dp_10=2131165401;
        
        public static int dp_100=2131165402;
        
        public static int dp_101=2131165403;
        
        public static int dp_102=2131165404;
        
        public static int dp_103=2131165405;
        
        public static int dp_104=2131165406;
        
        public static int dp_105=2131165407;
        
        public static int dp_106=2131165408;
        
        public static int dp_107=2131165409;
        
        public static int dp_108=2131165410;
        
        public static int dp_109=2131165411;
        
        public static int dp_11=2131165412;
        
        public static int dp_110=2131165413;
        
        public static int dp_111=2131165414;
        
        public static int dp_112=2131165415;
        
        public static int dp_113=2131165416;
        
        public static int dp_114=2131165417;
        
        public static int dp_115=2131165418;
        
        public static int dp_116=2131165419;
        
        public static int dp_117=2131165420;
        
        public static int dp_118=2131165421;
        
        public static int dp_119=2131165422;
        
        public static int dp_12=2131165423;
        
        public static int dp_120=2131165424;
        
        public static int dp_121=2131165425;
        
        public static int dp_122=2131165426;
        
        public static int dp_123=2131165427;
        
        public static int dp_124=2131165428;
        
        public static int dp_125=2131165429;
        
        public static int dp_126=2131165430;
        
        public static int dp_127=2131165431;
        
        public static int dp_128=2131165432;
        
        public static int dp_129=2131165433;
        
        public static int dp_13=2131165434;
        
        public static int dp_130=2131165435;
        
        public static int dp_131=2131165436;
        
        public static int dp_132=2131165437;
        
        public static int dp_133=2131165438;
        
        public static int dp_134=2131165439;
        
        public static int dp_135=2131165440;
        
        public static int dp_136=2131165441;
        
        public static int dp_137=2131165442;
        
        public static int dp_138=2131165443;
        
        public static int dp_139=2131165444;
        
        public static int dp_14=2131165445;
        
        public static int dp_140=2131165446;
        
        public static int dp_141=2131165447;
        
        public static int dp_142=2131165448;
        
        public static int dp_143=2131165449;
        
        public static int dp_144=2131165450;
        
        public static int dp_145=2131165451;
        
        public static int dp_146=2131165452;
        
        public static int dp_147=2131165453;
        
        public static int dp_148=2131165454;
        
        public static int dp_149=2131165455;
        
        public static int dp_15=2131165456;
        
        public static int dp_150=2131165457;
        
        public static int dp_151=2131165458;
        
        public static int dp_152=2131165459;
        
        public static int dp_153=2131165460;
        
        public static int dp_154=2131165461;
        
        public static int dp_155=2131165462;
        
        public static int dp_156=2131165463;
        
        public static int dp_157=2131165464;
        
        public static int dp_158=2131165465;
        
        public static int dp_159=2131165466;
        
        public static int dp_16=2131165467;
        
        public static int dp_160=2131165468;
        
        public static int dp_161=2131165469;
        
        public static int dp_162=2131165470;
        
        public static int dp_163=2131165471;
        
        public static int dp_164=2131165472;
        
        public static int dp_165=2131165473;
        
        public static int dp_166=2131165474;
        
        public static int dp_167=2131165475;
        
        public static int dp_168=2131165476;
        
        public static int dp_169=2131165477;
        
        public static int dp_17=2131165478;
        
        public static int dp_170=2131165479;
        
        public static int dp_171=2131165480;
        
        public static int dp_172=2131165481;
        
        public static int dp_173=2131165482;
        
        public static int dp_174=2131165483;
        
        public static int dp_175=2131165484;
        
        public static int dp_176=2131165485;
        
        public static int dp_177=2131165486;
        
        public static int dp_178=2131165487;
        
        public static int dp_179=2131165488;
        
        public static int dp_18=2131165489;
        
        public static int dp_180=2131165490;
        
        public static int dp_181=2131165491;
        
        public static int dp_182=2131165492;
        
        public static int dp_183=2131165493;
        
        public static int dp_184=2131165494;
        
        public static int dp_185=2131165495;
        
        public static int dp_186=2131165496;
        
        public static int dp_187=2131165497;
        
        public static int dp_188=2131165498;
        
        public static int dp_189=2131165499;
        
        public static int dp_19=2131165500;
        
        public static int dp_190=2131165501;
        
        public static int dp_191=2131165502;
        
        public static int dp_192=2131165503;
        
        public static int dp_193=2131165504;
        
        public static int dp_194=2131165505;
        
        public static int dp_195=2131165506;
        
        public static int dp_196=2131165507;
        
        public static int dp_197=2131165508;
        
        public static int dp_198=2131165509;
        
        public static int dp_199=2131165510;
        
        public static int dp_1_5=2131165511;
        
        public static int dp_2=2131165512;
        
        public static int dp_20=2131165513;
        
        public static int dp_200=2131165514;
        
        public static int dp_201=2131165515;
        
        public static int dp_202=2131165516;
        
        public static int dp_203=2131165517;
        
        public static int dp_204=2131165518;
        
        public static int dp_205=2131165519;
        
        public static int dp_206=2131165520;
        
        public static int dp_207=2131165521;
        
        public static int dp_208=2131165522;
        
        public static int dp_209=2131165523;
        
        public static int dp_21=2131165524;
        
        public static int dp_210=2131165525;
        
        public static int dp_211=2131165526;
        
        public static int dp_212=2131165527;
        
        public static int dp_213=2131165528;
        
        public static int dp_214=2131165529;
        
        public static int dp_215=2131165530;
        
        public static int dp_216=2131165531;
        
        public static int dp_217=2131165532;
        
        public static int dp_218=2131165533;
        
        public static int dp_219=2131165534;
        
        public static int dp_22=2131165535;
        
        public static int dp_220=2131165536;
        
        public static int dp_221=2131165537;
        
        public static int dp_222=2131165538;
        
        public static int dp_223=2131165539;
        
        public static int dp_224=2131165540;
        
        public static int dp_225=2131165541;
        
        public static int dp_226=2131165542;
        
        public static int dp_227=2131165543;
        
        public static int dp_228=2131165544;
        
        public static int dp_229=2131165545;
        
        public static int dp_23=2131165546;
        
        public static int dp_230=2131165547;
        
        public static int dp_231=2131165548;
        
        public static int dp_232=2131165549;
        
        public static int dp_233=2131165550;
        
        public static int dp_234=2131165551;
        
        public static int dp_235=2131165552;
        
        public static int dp_236=2131165553;
        
        public static int dp_237=2131165554;
        
        public static int dp_238=2131165555;
        
        public static int dp_239=2131165556;
        
        public static int dp_24=2131165557;
        
        public static int dp_240=2131165558;
        
        public static int dp_241=2131165559;
        
        public static int dp_242=2131165560;
        
        public static int dp_243=2131165561;
        
        public static int dp_244=2131165562;
        
        public static int dp_245=2131165563;
        
        public static int dp_246=2131165564;
        
        public static int dp_247=2131165565;
        
        public static int dp_248=2131165566;
        
        public static int dp_249=2131165567;
        
        public static int dp_25=2131165568;
        
        public static int dp_250=2131165569;
        
        public static int dp_251=2131165570;
        
        public static int dp_252=2131165571;
        
        public static int dp_253=2131165572;
        
        public static int dp_254=2131165573;
        
        public static int dp_255=2131165574;
        
        public static int dp_256=2131165575;
        
        public static int dp_257=2131165576;
        
        public static int dp_258=2131165577;
        
        public static int dp_259=2131165578;
        
        public static int dp_26=2131165579;
        
        public static int dp_260=2131165580;
        
        public static int dp_261=2131165581;
        
        public static int dp_262=2131165582;
        
        public static int dp_263=2131165583;
        
        public static int dp_264=2131165584;
        
        public static int dp_265=2131165585;
        
        public static int dp_266=2131165586;
        
        public static int dp_267=2131165587;
        
        public static int dp_268=2131165588;
        
        public static int dp_269=2131165589;
        
        public static int dp_27=2131165590;
        
        public static int dp_270=2131165591;
        
        public static int dp_271=2131165592;
        
        public static int dp_272=2131165593;
        
        public static int dp_273=2131165594;
        
        public static int dp_274=2131165595;
        
        public static int dp_275=2131165596;
        
        public static int dp_276=2131165597;
        
        public static int dp_277=2131165598;
        
        public static int dp_278=2131165599;
        
        public static int dp_279=2131165600;
        
        public static int dp_28=2131165601;
        
        public static int dp_280=2131165602;
        
        public static int dp_281=2131165603;
        
        public static int dp_282=2131165604;
        
        public static int dp_283=2131165605;
        
        public static int dp_284=2131165606;
        
        public static int dp_285=2131165607;
        
        public static int dp_286=2131165608;
        
        public static int dp_287=2131165609;
        
        public static int dp_288=2131165610;
        
        public static int dp_289=2131165611;
        
        public static int dp_29=2131165612;
        
        public static int dp_290=2131165613;
        
        public static int dp_291=2131165614;
        
        public static int dp_292=2131165615;
        
        public static int dp_293=2131165616;
        
        public static int dp_294=2131165617;
        
        public static int dp_295=2131165618;
        
        public static int dp_296=2131165619;
        
        public static int dp_297=2131165620;
        
        public static int dp_298=2131165621;
        
        public static int dp_299=2131165622;
        
        public static int dp_2_5=2131165623;
        
        public static int dp_3=2131165624;
        
        public static int dp_30=2131165625;
        
        public static int dp_300=2131165626;
        
        public static int dp_301=2131165627;
        
        public static int dp_302=2131165628;
        
        public static int dp_303=2131165629;
        
        public static int dp_304=2131165630;
        
        public static int dp_305=2131165631;
        
        public static int dp_306=2131165632;
        
        public static int dp_307=2131165633;
        
        public static int dp_308=2131165634;
        
        public static int dp_309=2131165635;
        
        public static int dp_31=2131165636;
        
        public static int dp_310=2131165637;
        
        public static int dp_311=2131165638;
        
        public static int dp_312=2131165639;
        
        public static int dp_313=2131165640;
        
        public static int dp_314=2131165641;
        
        public static int dp_315=2131165642;
        
        public static int dp_316=2131165643;
        
        public static int dp_317=2131165644;
        
        public static int dp_318=2131165645;
        
        public static int dp_319=2131165646;
        
        public static int dp_32=2131165647;
        
        public static int dp_320=2131165648;
        
        public static int dp_321=2131165649;
        
        public static int dp_322=2131165650;
        
        public static int dp_323=2131165651;
        
        public static int dp_324=2131165652;
        
        public static int dp_325=2131165653;
        
        public static int dp_326=2131165654;
        
        public static int dp_327=2131165655;
        
        public static int dp_328=2131165656;
        
        public static int dp_329=2131165657;
        
        public static int dp_33=2131165658;
        
        public static int dp_330=2131165659;
        
        public static int dp_331=2131165660;
        
        public static int dp_332=2131165661;
        
        public static int dp_333=2131165662;
        
        public static int dp_334=2131165663;
        
        public static int dp_335=2131165664;
        
        public static int dp_336=2131165665;
        
        public static int dp_337=2131165666;
        
        public static int dp_338=2131165667;
        
        public static int dp_339=2131165668;
        
        public static int dp_34=2131165669;
        
        public static int dp_340=2131165670;
        
        public static int dp_341=2131165671;
        
        public static int dp_342=2131165672;
        
        public static int dp_343=2131165673;
        
        public static int dp_344=2131165674;
        
        public static int dp_345=2131165675;
        
        public static int dp_346=2131165676;
        
        public static int dp_347=2131165677;
        
        public static int dp_348=2131165678;
        
        public static int dp_349=2131165679;
        
        public static int dp_35=2131165680;
        
        public static int dp_350=2131165681;
        
        public static int dp_351=2131165682;
        
        public static int dp_352=2131165683;
        
        public static int dp_353=2131165684;
        
        public static int dp_354=2131165685;
        
        public static int dp_355=2131165686;
        
        public static int dp_356=2131165687;
        
        public static int dp_357=2131165688;
        
        public static int dp_358=2131165689;
        
        public static int dp_359=2131165690;
        
        public static int dp_36=2131165691;
        
        public static int dp_360=2131165692;
        
        public static int dp_365=2131165693;
        
        public static int dp_36_d_5=2131165694;
        
        public static int dp_37=2131165695;
        
        public static int dp_370=2131165696;
        
        public static int dp_38=2131165697;
        
        public static int dp_39=2131165698;
        
        public static int dp_3_5=2131165699;
        
        public static int dp_4=2131165700;
        
        public static int dp_40=2131165701;
        
        public static int dp_400=2131165702;
        
        public static int dp_41=2131165703;
        
        public static int dp_410=2131165704;
        
        public static int dp_42=2131165705;
        
        public static int dp_422=2131165706;
        
        public static int dp_43=2131165707;
        
        public static int dp_44=2131165708;
        
        public static int dp_45=2131165709;
        
        public static int dp_46=2131165710;
        
        public static int dp_47=2131165711;
        
        public static int dp_472=2131165712;
        
        public static int dp_48=2131165713;
        
        public static int dp_49=2131165714;
        
        public static int dp_4_5=2131165715;
        
        public static int dp_5=2131165716;
        
        public static int dp_50=2131165717;
        
        public static int dp_500=2131165718;
        
        public static int dp_51=2131165719;
        
        public static int dp_52=2131165720;
        
        public static int dp_53=2131165721;
        
        public static int dp_54=2131165722;
        
        public static int dp_55=2131165723;
        
        public static int dp_56=2131165724;
        
        public static int dp_57=2131165725;
        
        public static int dp_58=2131165726;
        
        public static int dp_59=2131165727;
        
        public static int dp_6=2131165728;
        
        public static int dp_60=2131165729;
        
        public static int dp_600=2131165730;
        
        public static int dp_61=2131165731;
        
        public static int dp_62=2131165732;
        
        public static int dp_63=2131165733;
        
        public static int dp_64=2131165734;
        
        public static int dp_640=2131165735;
        
        public static int dp_65=2131165736;
        
        public static int dp_66=2131165737;
        
        public static int dp_67=2131165738;
        
        public static int dp_68=2131165739;
        
        public static int dp_69=2131165740;
        
        public static int dp_7=2131165741;
        
        public static int dp_70=2131165742;
        
        public static int dp_71=2131165743;
        
        public static int dp_72=2131165744;
        
        public static int dp_720=2131165745;
        
        public static int dp_73=2131165746;
        
        public static int dp_74=2131165747;
        
        public static int dp_75=2131165748;
        
        public static int dp_76=2131165749;
        
        public static int dp_77=2131165750;
        
        public static int dp_78=2131165751;
        
        public static int dp_79=2131165752;
        
        public static int dp_8=2131165753;
        
        public static int dp_80=2131165754;
        
        public static int dp_81=2131165755;
        
        public static int dp_82=2131165756;
        
        public static int dp_83=2131165757;
        
        public static int dp_84=2131165758;
        
        public static int dp_85=2131165759;
        
        public static int dp_86=2131165760;
        
        public static int dp_87=2131165761;
        
        public static int dp_88=2131165762;
        
        public static int dp_89=2131165763;
        
        public static int dp_9=2131165764;
        
        public static int dp_90=2131165765;
        
        public static int dp_91=2131165766;
        
        public static int dp_92=2131165767;
        
        public static int dp_93=2131165768;
        
        public static int dp_94=2131165769;
        
        public static int dp_95=2131165770;
        
        public static int dp_96=2131165771;
        
        public static int dp_97=2131165772;
        
        public static int dp_98=2131165773;
        
        public static int dp_99=2131165774;
        
        public static int dp_m_1=2131165778;
        
        public static int dp_m_10=2131165779;
        
        public static int dp_m_12=2131165780;
        
        public static int dp_m_2=2131165781;
        
        public static int dp_m_20=2131165782;
        
        public static int dp_m_30=2131165783;
        
        public static int dp_m_5=2131165784;
        
        public static int dp_m_60=2131165785;
        
        public static int dp_m_8=2131165786;
        
        public static int sp_10=2131166489;
        
        public static int sp_11=2131166490;
        
        public static int sp_12=2131166491;
        
        public static int sp_13=2131166492;
        
        public static int sp_14=2131166493;
        
        public static int sp_15=2131166494;
        
        public static int sp_16=2131166495;
        
        public static int sp_17=2131166496;
        
        public static int sp_18=2131166497;
        
        public static int sp_19=2131166498;
        
        public static int sp_20=2131166499;
        
        public static int sp_21=2131166500;
        
        public static int sp_22=2131166501;
        
        public static int sp_23=2131166502;
        
        public static int sp_24=2131166503;
        
        public static int sp_25=2131166504;
        
        public static int sp_28=2131166505;
        
        public static int sp_3=2131166506;
        
        public static int sp_30=2131166507;
        
        public static int sp_32=2131166508;
        
        public static int sp_34=2131166509;
        
        public static int sp_36=2131166510;
        
        public static int sp_38=2131166511;
        
        public static int sp_4=2131166512;
        
        public static int sp_40=2131166513;
        
        public static int sp_42=2131166514;
        
        public static int sp_48=2131166515;
        
        public static int sp_5=2131166516;
        
        public static int sp_50=2131166517;
        
        public static int sp_6=2131166518;
        
        public static int sp_7=2131166519;
        
        public static int sp_8=2131166520;
        
        public static int sp_9=2131166521;
    }
    
    public static final class drawable {
        private drawable() {}
        
        public static int banner_bg=2131230910;
        
        public static int bg_common_button_cancel=2131231026;
        
        public static int bg_common_shape_8=2131231027;
        
        public static int bg_face_to_face_center=2131231038;
        
        public static int bg_face_to_face_im_shape=2131231040;
        
        public static int bg_face_to_face_item=2131231042;
        
        public static int bg_face_to_face_top=2131231043;
        
        public static int bg_input_focus_stroke=2131231050;
        
        public static int bg_input_stroke=2131231051;
        
        public static int bg_input_stroke_4=2131231052;
        
        public static int bg_input_stroke_disable=2131231053;
        
        public static int bg_lawyer_detail_face_desc=2131231054;
        
        public static int bg_lawyer_face_evaluate_edit=2131231056;
        
        public static int bg_lawyer_face_idle=2131231057;
        
        public static int bg_lawyer_face_inservice=2131231058;
        
        public static int bg_lawyer_face_offline=2131231059;
        
        public static int bg_loading_center=2131231061;
        
        public static int bg_stroke_shadow_bottom=2131231115;
        
        public static int btn_appeal_disable=2131231145;
        
        public static int btn_appeal_enable=2131231146;
        
        public static int btn_appeal_selector=2131231147;
        
        public static int case_refuse_bottom_bg=2131231170;
        
        public static int checkbox_num_selector=2131231179;
        
        public static int com_btn_disabled=2131231199;
        
        public static int com_btn_enable=2131231200;
        
        public static int com_btn_selector=2131231201;
        
        public static int dotted_sign=2131231278;
        
        public static int et_cursor=2131231281;
        
        public static int gray_thumb=2131231304;
        
        public static int gray_track=2131231306;
        
        public static int green_thumb=2131231307;
        
        public static int green_track=2131231308;
        
        public static int ic_app_back=2131231323;
        
        public static int ic_launcher_background=2131231386;
        
        public static int ic_svg_back=2131231423;
        
        public static int ic_svg_back_999=2131231424;
        
        public static int ic_svg_back_white=2131231425;
        
        public static int ic_svg_close=2131231426;
        
        public static int ic_svg_close_white=2131231427;
        
        public static int icon_attitude_star_gray=2131231446;
        
        public static int icon_attitude_star_yellow=2131231447;
        
        public static int icon_hangup=2131231448;
        
        public static int layer_90000000=2131231473;
        
        public static int lib_update_app_close=2131231479;
        
        public static int lib_update_app_info_bg=2131231480;
        
        public static int lib_update_app_update_icon=2131231481;
        
        public static int num_oval_blue=2131231741;
        
        public static int num_oval_blue_def=2131231742;
        
        public static int pop_item_diver=2131231747;
        
        public static int ripple_effect=2131231875;
        
        public static int select_tag=2131231915;
        
        public static int shape_006edc_r4=2131231931;
        
        public static int shape_00b042_r4=2131231932;
        
        public static int shape_fffbf0_r8=2131231940;
        
        public static int shape_order_circle=2131231947;
        
        public static int solid_sign=2131231968;
        
        public static int stroke_006edc_r4=2131231972;
        
        public static int switch_thumb=2131231974;
        
        public static int switch_track=2131231977;
        
        public static int video_speed_selecte=2131232026;
    }
    public static final class id {
        private id() {}
        
        public static int bg=2131362004;
        
        public static int btn_ok=2131362106;
        
        public static int card_checkview=2131362135;
        
        public static int card_openswitch=2131362136;
        
        public static int center=2131362144;
        
        public static int cl_layout=2131362220;
        
        public static int contentWrap=2131362271;
        
        public static int day=2131362315;
        
        public static int empty_img=2131362403;
        
        public static int empty_text=2131362405;
        
        public static int error_img=2131362418;
        
        public static int error_reload_btn=2131362419;
        
        public static int error_text=2131362420;
        
        public static int etName=2131362425;
        
        public static int etPhone=2131362426;
        
        public static int et_password=2131362472;
        
        public static int et_text=2131362487;
        
        public static int fill=2131362518;
        
        public static int fixed=2131362531;
        
        public static int hour=2131362705;
        
        public static int id_nav_left_back_view=2131362723;
        
        public static int indicator=2131362763;
        
        public static int ivClose=2131362805;
        
        public static int ivProgress=2131362834;
        
        public static int iv_close=2131362889;
        
        public static int iv_complete=2131362893;
        
        public static int iv_create=2131362897;
        
        public static int iv_img=2131362920;
        
        public static int iv_ing=2131362923;
        
        public static int iv_is=2131362924;
        
        public static int iv_search=2131362972;
        
        public static int iv_select=2131362973;
        
        public static int iv_show=2131362980;
        
        public static int iv_top=2131362995;
        
        public static int iv_verify=2131363003;
        
        public static int label1=2131363033;
        
        public static int label2=2131363034;
        
        public static int label3=2131363035;
        
        public static int label5=2131363037;
        
        public static int line=2131363249;
        
        public static int listParent=2131363258;
        
        public static int ll_bg=2131363309;
        
        public static int ll_close=2131363321;
        
        public static int ll_empty_page=2131363333;
        
        public static int ll_error_page=2131363335;
        
        public static int ll_layout=2131363358;
        
        public static int ll_nonetwork_page=2131363375;
        
        public static int ll_top=2131363418;
        
        public static int ll_view=2131363424;
        
        public static int loading=2131363441;
        
        public static int loadingLayout=2131363442;
        
        public static int min=2131363502;
        
        public static int month=2131363508;
        
        public static int no_network_img=2131363584;
        
        public static int no_network_reload_btn=2131363585;
        
        public static int no_network_text=2131363586;
        
        public static int npb=2131363598;
        
        public static int nsrv_list=2131363612;
        
        public static int parent_view=2131363683;
        
        public static int progressbar=2131363734;
        
        public static int pull=2131363755;
        
        public static int pv_view=2131363771;
        
        public static int recycler=2131363786;
        
        public static int refreshLayout=2131363787;
        
        public static int rl_bg=2131363840;
        
        public static int rll_child_layout=2131363875;
        
        public static int rll_layout=2131363878;
        
        public static int rlvItem=2131363891;
        
        public static int rlvResult=2131363894;
        
        public static int rtv_cancel=2131363969;
        
        public static int rtv_code=2131363973;
        
        public static int rtv_commit=2131363975;
        
        public static int rtv_define=2131363981;
        
        public static int rv_list=2131364067;
        
        public static int rv_type=2131364081;
        
        public static int scrollable=2131364126;
        
        public static int second=2131364147;
        
        public static int timepicker=2131364356;
        
        public static int titleBar=2131364360;
        
        public static int tvAdd=2131364422;
        
        public static int tvClose=2131364461;
        
        public static int tvConfirm=2131364466;
        
        public static int tvContent=2131364468;
        
        public static int tvOpen=2131364575;
        
        public static int tvText=2131364656;
        
        public static int tvTitle=2131364663;
        
        public static int tv_cancel=2131364773;
        
        public static int tv_child_title=2131364779;
        
        public static int tv_choose=2131364780;
        
        public static int tv_close=2131364784;
        
        public static int tv_company_name=2131364792;
        
        public static int tv_complete=2131364793;
        
        public static int tv_complete_time=2131364795;
        
        public static int tv_content=2131364799;
        
        public static int tv_create=2131364804;
        
        public static int tv_file=2131364843;
        
        public static int tv_hint=2131364873;
        
        public static int tv_ignore=2131364877;
        
        public static int tv_ing=2131364883;
        
        public static int tv_is=2131364889;
        
        public static int tv_item=2131364895;
        
        public static int tv_price=2131364981;
        
        public static int tv_switch_state=2131365082;
        
        public static int tv_take_photo=2131365086;
        
        public static int tv_text=2131365087;
        
        public static int tv_title=2131365099;
        
        public static int tv_update_info=2131365111;
        
        public static int tv_verify=2131365120;
        
        public static int tv_work=2131365130;
        
        public static int txt=2131365141;
        
        public static int vSpace=2131365190;
        
        public static int view_create=2131365259;
        
        public static int view_ing=2131365267;
        
        public static int view_line=2131365270;
        
        public static int view_space=2131365282;
        
        public static int view_verify=2131365290;
        
        public static int year=2131365352;
    }
    
    public static final class layout {
        private layout() {}
        
        public static int activity_show_photo=2131558628;
        
        public static int dialog_common=2131558774;
        
        public static int dialog_common_button=2131558775;
        
        public static int dialog_loading=2131558786;
        
        public static int grid_select_file_item=2131558908;
        
        public static int grid_select_new_sign_file_item=2131558909;
        
        public static int include_list_v=2131558931;
        
        public static int include_load_refresh=2131558932;
        
        public static int include_refresh=2131558934;
        
        public static int include_refresh_footer=2131558935;
        
        public static int include_refresh_head=2131558936;
        
        public static int include_title_bar=2131558938;
        
        public static int item_bottom_pop=2131558962;
        
        public static int item_drop_down=2131559038;
        
        public static int item_pay_list=2131559140;
        
        public static int item_public_type=2131559161;
        
        public static int item_search_result=2131559175;
        
        public static int item_select_question=2131559181;
        
        public static int item_video_speed_pop=2131559237;
        
        public static int layout_work_state_progress=2131559299;
        
        public static int lib_update_app_dialog=2131559301;
        
        public static int pickerview_thress_year_time=2131559448;
        
        public static int pop_bottom_ai_alert=2131559451;
        
        public static int pop_bottom_item=2131559452;
        
        public static int pop_bottom_joiner=2131559453;
        
        public static int pop_tips=2131559457;
        
        public static int pop_video_speed_item=2131559458;
        
        public static int popup_drop_down_all_select=2131559478;
        
        public static int popup_loading=2131559490;
        
        public static int popup_pay_list=2131559497;
        
        public static int popup_permission=2131559498;
        
        public static int popup_public_type=2131559500;
        
        public static int popup_select_file=2131559504;
        
        public static int popup_sub_video=2131559517;
        
        public static int popup_upload=2131559522;
        
        public static int switch_card_view=2131559583;
        
        public static int view_all_select=2131559600;
        
        public static int view_custom_footer=2131559619;
        
        public static int view_custom_header=2131559620;
        
        public static int view_drop_down_all_select=2131559625;
        
        public static int view_is_show_image=2131559627;
        
        public static int view_search_bt=2131559639;
        
        public static int view_select_question=2131559640;
        
        public static int view_text_view_title_back=2131559650;
        
        public static int view_title_code_edit_text=2131559651;
        
        public static int view_title_edit_text=2131559652;
        
        public static int view_title_img_edit_text=2131559653;
        
        public static int widget_empty_page=2131559668;
        
        public static int widget_error_page=2131559669;
        
        public static int widget_layout_loading=2131559670;
        
        public static int widget_nonetwork_page=2131559671;
    }
    
    public static final class mipmap {
        private mipmap() {}
        
        public static int ic_load_tip_error=2131755225;
        
        public static int ic_load_tip_network=2131755226;
        
        public static int ic_stat_recording=2131755261;
        
        public static int no_select_forward=2131755368;
        
        public static int select_forward=2131755423;
    }
    
    public static final class string {
        private string() {}
        
        public static int font_icon_back=2131952721;
        
        public static int font_icon_close=2131952722;
        
        public static int font_icon_enter=2131952723;
        
        public static int font_icon_service=2131952724;
        
        public static int font_icon_service_phone=2131952725;
        
        public static int font_icon_service_video=2131952726;
        
        public static int font_icon_stop_hang_up=2131952727;
        
        public static int landscape=2131952954;
        
        public static int network_sll_exception=2131953291;
        
        public static int portrait=2131953390;
    }
    
    public static final class style {
        private style() {}
        
        public static int BaseDialog=2132017455;
        
        public static int BaseNoActionBarTheme=2132017457;
        
        public static int DialogBottomCustomeStyle=2132017477;
        
        public static int DialogCustomeStyle=2132017478;
        
        public static int DialogDefaultStyle=2132017479;
        
        public static int DialogTopCustomStyle=2132017486;
        
        public static int LoadingDialog=2132017496;
        
        public static int NoColorTextView=2132017519;
        
        public static int TipDialog=2132017983;
        
        public static int TipDialogAnimation=2132017984;
        
        public static int WheelStyleDemoPicker=2132017989;
        
        public static int app_tip_dialog_wrap=2132018377;
        
        public static int bottom_top_anim=2132018378;
        
        public static int centerDialog=2132018379;
        
        public static int customSpinnerStyle=2132018380;
        
        public static int customTheme=2132018381;
        
        public static int dialog_anim=2132018383;
        
        public static int navigationStyle=2132018402;
        
        public static int top_bottom_anim=2132018405;
    }
    
    public static final class styleable {
        private styleable() {}
        
        public static int[] AllSelectDropDownView={2130968653,2130968654,2130968655};
        public static int AllSelectDropDownView_asddv_img=0; // 头部图片
        
        public static int AllSelectDropDownView_asddv_list=1; // 列表视图
        
        public static int AllSelectDropDownView_asddv_title=2; // 标题
        
        public static int[] IsShowEditTextView={2130969403,2130969404};
        public static int IsShowEditTextView_isshow_text_hint=0; // 提示语
        
        public static int IsShowEditTextView_isshow_text_title=1; // 标题
        
        public static int[] LoadingLayout={2130969395,2130969827};
        public static int LoadingLayout_isFirstVisible=0; // 第一次是否显示
        
        public static int LoadingLayout_pageBackground=1;
        
        public static int[] MTabItem={android.R.attr.icon,android.R.attr.layout,android.R.attr.text};
        public static int MTabItem_android_icon=0;
        
        public static int MTabItem_android_layout=1;
        
        public static int MTabItem_android_text=2;
        
        public static int[] MTabLayout={2130969610,2130969611,2130969612,2130969613,2130969614,2130969615,2130969616,
                                        2130969617,2130969618,2130969619,2130969620,2130969621,2130969622,2130969623,
                                        2130969624,2130969625,2130969626,2130969627,2130969628,2130969629,2130969630,
                                        2130969631,2130969632,2130969633,2130969634,2130969635,2130969636,2130969637};
        
        public static int MTabLayout_mTabBackground=0;
        
        public static int MTabLayout_mTabContentStart=1;
        
        public static int MTabLayout_mTabGravity=2;
        
        public static int MTabLayout_mTabIndicatorColor=3;
        
        public static int MTabLayout_mTabIndicatorHeight=4;
        
        public static int MTabLayout_mTabIndicatorRadius=5;
        
        public static int MTabLayout_mTabIndicatorShow=6;
        
        public static int MTabLayout_mTabIndicatorUseRect=7;
        
        public static int MTabLayout_mTabIndicatorUseSaiku=8;
        
        public static int MTabLayout_mTabIndicatorWidth=9;
        
        public static int MTabLayout_mTabMarginStart=10;
        
        public static int MTabLayout_mTabMaxWidth=11;
        
        public static int MTabLayout_mTabMinWidth=12;
        
        public static int MTabLayout_mTabMode=13;
        
        public static int MTabLayout_mTabPadding=14;
        
        public static int MTabLayout_mTabPaddingBottom=15;
        
        public static int MTabLayout_mTabPaddingEnd=16;
        
        public static int MTabLayout_mTabPaddingStart=17;
        
        public static int MTabLayout_mTabPaddingTop=18;
        
        public static int MTabLayout_mTabScrollableMarginEndWidth=19;
        
        public static int MTabLayout_mTabScrollableMinWidth=20;
        
        public static int MTabLayout_mTabSelectedTextColor=21;
        
        public static int MTabLayout_mTabSelectedTextSize=22;
        
        public static int MTabLayout_mTabTextBoldOnSelect=23;
        
        public static int MTabLayout_mTabTextColor=24;
        
        public static int MTabLayout_mTabTextPaddingTop=25;
        
        public static int MTabLayout_mTabTextSize=26;
        
        public static int MTabLayout_mTabTextStyle=27;
        
        public static int[] MaxLimitRecyclerView={2130969560,2130969561};
        public static int MaxLimitRecyclerView_limit_maxHeight=0;
        
        public static int MaxLimitRecyclerView_limit_maxWidth=1;
        
        public static int[] NavigationBar={2130969350,2130969785,2130969786,2130969787,2130969788,2130969789,
                                           2130969790,2130969791,2130969792,2130970333,2130970334,2130970453,
                                           2130970454,2130970562,2130970568,2130970569};
        public static int NavigationBar_hor_padding=0; // 标题的水平外边距
        
        public static int NavigationBar_nav_icon=1; // 导航条图标
        
        public static int NavigationBar_nav_icon_color=2; // 导航条图标着色
        
        public static int NavigationBar_nav_icon_size=3; // 导航条图标大小
        
        public static int NavigationBar_nav_is_status_bar=4; // 是否适配状态栏
        
        public static int NavigationBar_nav_line_color=5; // 导航条下划线的颜色
        
        public static int NavigationBar_nav_line_height=6; // 导航条下划线的高度
        
        public static int NavigationBar_nav_subtitle=7; // 导航条副标题
        
        public static int NavigationBar_nav_title=8; // 导航条标题
        
        public static int NavigationBar_subTitle_text_color=9; // 副标题的字体颜色
        
        public static int NavigationBar_subTitle_text_size=10; // 副标题的字体大小
        
        public static int NavigationBar_text_btn_text_color=11; // 文本按钮的字体颜色
        
        public static int NavigationBar_text_btn_text_size=12; // 文本按钮的字体大小
        
        public static int NavigationBar_title_text_color=13; // 标题的字体颜色
        
        public static int NavigationBar_title_text_size=14; // 标题的字体大小
        
        public static int NavigationBar_title_text_size_with_subTitle=15; // 标题的字体size（带有副标题时）
        
        public static int[] PieChartView={2130969848,2130969849,2130969850,2130969851,2130969852,2130969853,
                                          2130969854};
        public static int PieChartView_pie_chart_blank_left_right=0;
        
        public static int PieChartView_pie_chart_blank_top_bottom=1;
        
        public static int PieChartView_pie_chart_line_length=2; // 虚线的长度
        
        public static int PieChartView_pie_chart_margin=3;
        
        public static int PieChartView_pie_chart_outer_radius=4; // 外部圆的半径
        
        public static int PieChartView_pie_chart_ring_width=5;
        
        public static int PieChartView_pie_chart_text_size=6; // 字体大小
        
        public static int[] RatingBar={2130970293,2130970294,2130970295,2130970296,2130970297,2130970298,2130970299,
                                       2130970300};
        public static int RatingBar_starCanMove=0;
        
        public static int RatingBar_starCount=1;
        
        public static int RatingBar_starCounts=2;
        
        public static int RatingBar_starDistance=3;
        
        public static int RatingBar_starEmpty=4;
        
        public static int RatingBar_starFill=5;
        
        public static int RatingBar_starInteger=6;
        
        public static int RatingBar_starSize=7;
        
        public static int[] RoundCornerAvatarView={2130968742,2130968745,2130969083};
        public static int RoundCornerAvatarView_borderColor=0;
        
        public static int RoundCornerAvatarView_borderWidth=1;
        
        public static int RoundCornerAvatarView_cornerRadius=2;
        
        public static int[] SearchBtView={2130970133};
        public static int SearchBtView_search_bt_hint=0;
        
        public static int[] SignaturePad={2130968922,2130969840,2130969841,2130969842,2130970704};
        public static int SignaturePad_clearOnDoubleClick=0;
        
        public static int SignaturePad_penColor=1; // 笔画颜色
        
        public static int SignaturePad_penMaxWidth=2;
        
        public static int SignaturePad_penMinWidth=3;
        
        public static int SignaturePad_velocityFilterWeight=4;
        
        public static int[] StateSwitchButton={2130968746,2130968906,2130968908,2130968909,2130968910,2130970308,
                                               2130970309,2130970310,2130970311,2130970312,2130970313,2130970314,
                                               2130970315,2130970455,2130970456,2130970457,2130970458};
        public static int StateSwitchButton_border_width=0; // 状态切换按钮的边框宽度
        
        public static int StateSwitchButton_circle_color=1; // 状态切换按钮的圆的颜色
        
        public static int StateSwitchButton_circle_margin_end=2; // 状态切换按钮的圆的结束margin
        
        public static int StateSwitchButton_circle_margin_start=3; // 状态切换按钮的圆的开始margin
        
        public static int StateSwitchButton_circle_radius=4; // 状态切换按钮的圆的半径
        
        public static int StateSwitchButton_state1_bg_color=5;
        
        public static int StateSwitchButton_state1_border_color=6;
        
        public static int StateSwitchButton_state1_text=7;
        
        public static int StateSwitchButton_state1_text_color=8;
        
        public static int StateSwitchButton_state2_bg_color=9;
        
        public static int StateSwitchButton_state2_border_color=10;
        
        public static int StateSwitchButton_state2_text=11;
        
        public static int StateSwitchButton_state2_text_color=12;
        
        public static int StateSwitchButton_text_pad_end=13;
        
        public static int StateSwitchButton_text_pad_start=14;
        
        public static int StateSwitchButton_text_size=15;
        
        public static int StateSwitchButton_text_switch_spacing=16;
        
        public static int[] TextViewTitleBack={2130970664,2130970665,2130970666,2130970667,2130970668,2130970669,
                                               2130970670,2130970671,2130970672,2130970673};
        public static int TextViewTitleBack_tvtb_img_back=0; // 返回按钮图片
        
        public static int TextViewTitleBack_tvtb_img_back_height=1; // 返回按钮图片高度
        
        public static int TextViewTitleBack_tvtb_img_back_width=2; // 返回按钮图片宽度
        
        public static int TextViewTitleBack_tvtb_line_color=3; // 下划线的颜色
        
        public static int TextViewTitleBack_tvtb_line_height=4; // 下划线的高度
        
        public static int TextViewTitleBack_tvtb_line_margin_top=5; // 下划线的距离顶部的高度
        
        public static int TextViewTitleBack_tvtb_title=6; // 标题
        
        public static int TextViewTitleBack_tvtb_title_color=7; // 标题颜色
        
        public static int TextViewTitleBack_tvtb_title_margin_top=8; // 标题的顶部的margin值
        
        public static int TextViewTitleBack_tvtb_title_size=9; // 标题字体大小
        
        public static int[] TitleCodeEditText={2130970519,2130970520,2130970521};
        public static int TitleCodeEditText_title_code_text_hint=0; // 提示语
        
        public static int TitleCodeEditText_title_code_text_send_title=1; // 发送验证码的文字
        
        public static int TitleCodeEditText_title_code_text_title=2; // 标题
        
        public static int[] TitleEditImgText={2130970525,2130970526,2130970527,2130970528,2130970529,2130970530,
                                              2130970531,2130970532,2130970533,2130970534,2130970564,2130970565,
                                              2130970566,2130970567};
        public static int TitleEditImgText_title_img=0; // 图片地址
        
        public static int TitleEditImgText_title_img_height=1; // 高度
        
        public static int TitleEditImgText_title_img_hint=2; // 编辑框提示语
        
        public static int TitleEditImgText_title_img_input_type=3;
        
        public static int TitleEditImgText_title_img_line_color=4;
        
        public static int TitleEditImgText_title_img_line_height=5;
        
        public static int TitleEditImgText_title_img_max_len=6;
        
        public static int TitleEditImgText_title_img_text_color=7;
        
        public static int TitleEditImgText_title_img_title=8;
        
        public static int TitleEditImgText_title_img_width=9;
        
        public static int TitleEditImgText_title_text_input_margin_top=10;
        
        public static int TitleEditImgText_title_text_is_input=11;
        
        public static int TitleEditImgText_title_text_line_margin_top=12;
        
        public static int TitleEditImgText_title_text_max_line=13;
        
        public static int[] TitleEditText={2130970536,2130970547,2130970563,2130970570};
        public static int TitleEditText_title_input_type=0;
        
        public static int TitleEditText_title_max_len=1;
        
        public static int TitleEditText_title_text_hint=2;
        
        public static int TitleEditText_title_text_title=3; // 标题
        
        public static int[] image_selector={2130969128,2130969173,2130969394};
        public static int image_selector_disabled=0;
        
        public static int image_selector_enable=1;
        
        public static int image_selector_isEnable=2;
        
        public static int[] verify_code_view={2130969392,2130969818,2130969825,2130970134,2130970329,2130970330,
                                              2130970705,2130970706,2130970707,2130970708,2130970709,2130970710,
                                              2130970711,2130970712,2130970713,2130970714,2130970715,2130970716};
        public static int verify_code_view_interval=0; // 间隔
        
        public static int verify_code_view_paddingH=1;
        
        public static int verify_code_view_paddingV=2;
        
        public static int verify_code_view_seconds=3;
        
        public static int verify_code_view_strokeColor=4;
        
        public static int verify_code_view_strokeWidth=5; // 边界宽度
        
        public static int verify_code_view_verify_bg_color=6;
        
        public static int verify_code_view_verify_code_max=7;
        
        public static int verify_code_view_verify_font_size=8; // 字体
        
        public static int verify_code_view_verify_hint=9;
        
        public static int verify_code_view_verify_hint_color=10;
        
        public static int verify_code_view_verify_radius=11;
        
        public static int verify_code_view_verify_send_color=12;
        
        public static int verify_code_view_verify_send_down_color=13;
        
        public static int verify_code_view_verify_send_down_text=14;
        
        public static int verify_code_view_verify_send_size=15;
        
        public static int verify_code_view_verify_send_text=16;
        
        public static int verify_code_view_verify_text_color=17;
    }
}
