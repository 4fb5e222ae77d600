/*
 * Names text identifiers with prefix 0x7f07. Fields are sorted by name, while values cluster by
 * name prefix in the blocks noted below. Several names differ only by a trailing underscore or
 * repeat names used in other groups, so each constant must be chosen by exact spelling and
 * enclosing class.
 */
package com.jalvirex.mobile.account;

public final class R$string {
    /**
     * The sixteen IDA_ constants fill 0x0e to 0x1d exactly, with app_name (0x0d) just below and
     * app_version (0x1e) just above.
     */
    public static final int IDA_APP_DEBUGGER_TIMEOUT_INFO=0x7f07001d;
    public static final int IDA_APP_UNABLE_LISTEN_ERROR=0x7f07001b;
    public static final int IDA_APP_WAITING_DEBUGGER_TITLE=0x7f07001a;
    public static final int IDA_APP_WAITING_DEBUGGER_WARNING=0x7f07001c;
    public static final int IDA_CERTIFICATE_DETAILS=0x7f070019;
    public static final int IDA_CURL_INTERFACE_ALLSESS=0x7f070013;
    public static final int IDA_CURL_INTERFACE_CERTIFICATE_DETAILS_TITLE=0x7f070018;
    public static final int IDA_CURL_INTERFACE_CNAME_MSG=0x7f070016;
    public static final int IDA_CURL_INTERFACE_NOSESS=0x7f070010;
    public static final int IDA_CURL_INTERFACE_OK=0x7f070011;
    public static final int IDA_CURL_INTERFACE_SERVER=0x7f070014;
    public static final int IDA_CURL_INTERFACE_THISSESS=0x7f07000f;
    public static final int IDA_CURL_INTERFACE_TRUSTSER=0x7f070015;
    public static final int IDA_CURL_INTERFACE_UNVERSER_2=0x7f070012;
    public static final int IDA_CURL_INTERFACE_VIEW_CERT=0x7f070017;
    public static final int IDA_CURL_SSL_SECURITY_WARNING=0x7f07000e;
    public static final int app_name=0x7f07000d;
    public static final int app_version=0x7f07001e;
    public static final int audio_files=0x7f070001;
    /**
     * button_ok, button_cancel and button_continue sit at 0x05, 0x06 and 0x07, and button_yes and
     * button_no at 0x0b and 0x0c. button_install (0x1f) and button_exit (0x20) lie past the IDA_
     * block, and cancel at 0x48 is a separate string from this one.
     */
    public static final int button_cancel=0x7f070006;
    public static final int button_continue=0x7f070007;
    public static final int button_exit=0x7f070020;
    public static final int button_install=0x7f07001f;
    public static final int button_no=0x7f07000c;
    public static final int button_ok=0x7f070005;
    public static final int button_yes=0x7f07000b;
    public static final int by_camera=0x7f07002f;
    public static final int by_photo=0x7f07002e;
    public static final int camera_title=0x7f070034;
    public static final int cancel=0x7f070048;
    public static final int douban=0x7f070066;
    public static final int email=0x7f070062;
    public static final int empty_file_list=0x7f070004;
    public static final int evernote=0x7f070068;
    public static final int facebook=0x7f07005e;
    public static final int file_download=0x7f070009;
    public static final int file_save_as=0x7f070008;
    public static final int file_upload=0x7f07000a;
    public static final int finish=0x7f070049;
    public static final int flash_browser_plugin=0x7f070000;
    public static final int foursquare=0x7f07006b;
    /**
     * The three *_client_inavailable strings take 0x56 to 0x58, and the twenty single-word entries
     * after them fill 0x59 to 0x6c without a gap.
     */
    public static final int google_plus_client_inavailable=0x7f070057;
    public static final int googleplus=0x7f07006a;
    public static final int home_button_exit=0x7f070036;
    public static final int home_button_start=0x7f070035;
    public static final int home_input_passcode=0x7f070047;
    /**
     * identities_fm (0x2c) and identities_fm_ (0x2b), like identities_zm (0x2a) and identities_zm_
     * (0x29), are distinct strings told apart only by the trailing underscore. In both pairs the
     * underscored value is one lower.
     */
    public static final int identities_fm=0x7f07002c;
    public static final int identities_fm_=0x7f07002b;
    public static final int identities_zm=0x7f07002a;
    public static final int identities_zm_=0x7f070029;
    public static final int image_files=0x7f070002;
    public static final int input_pwd=0x7f070027;
    public static final int kaixin=0x7f070061;
    public static final int linkedin=0x7f070069;
    public static final int list_friends=0x7f070051;
    public static final int multi_share=0x7f07004d;
    /**
     * navg_validate 0x30, navg_input 0x31 and navg_success 0x32 run in that value order, not in
     * name order.
     */
    public static final int navg_input=0x7f070031;
    public static final int navg_success=0x7f070032;
    public static final int navg_validate=0x7f070030;
    public static final int neteasemicroblog=0x7f070065;
    public static final int portrait_=0x7f07002d;
    /**
     * prompt_title at 0x37 is followed by step1, step2, step3 and step_ready at 0x38 to 0x3b.
     */
    public static final int prompt_step1=0x7f070038;
    public static final int prompt_step2=0x7f070039;
    public static final int prompt_step3=0x7f07003a;
    public static final int prompt_step_ready=0x7f07003b;
    public static final int prompt_title=0x7f070037;
    public static final int qq=0x7f07006c;
    public static final int qq_client_inavailable=0x7f070058;
    public static final int qzone=0x7f07005b;
    public static final int renren=0x7f070060;
    public static final int selectFrom=0x7f070028;
    public static final int select_one_plat_at_least=0x7f070050;
    /**
     * The share-related strings span 0x4a to 0x55 mixed with other names; share_failed (0x52) lies
     * apart from share_completed (0x4e) and share_canceled (0x4f).
     */
    public static final int share=0x7f07004c;
    public static final int share_canceled=0x7f07004f;
    public static final int share_completed=0x7f07004e;
    public static final int share_failed=0x7f070052;
    public static final int share_to=0x7f07004b;
    public static final int sharing=0x7f07004a;
    public static final int shortmessage=0x7f070063;
    public static final int sinaweibo=0x7f070059;
    public static final int soft_update_title=0x7f070025;
    public static final int sohumicroblog=0x7f070064;
    public static final int take=0x7f070026;
    public static final int tencentweibo=0x7f07005a;
    public static final int text_install_runtime=0x7f070023;
    public static final int text_runtime_on_external_storage=0x7f070024;
    public static final int text_runtime_required=0x7f070022;
    public static final int title_adobe_air=0x7f070021;
    public static final int twitter=0x7f07005f;
    /**
     * The video_success_ strings take 0x3c to 0x41 (title, description, downloadcode, gettingcode,
     * nothing, reloadcode). The video_certificate_ strings take 0x42 to 0x45 (setup_title,
     * downloadcode, setup, prompt), and video_final ends the run at 0x46.
     */
    public static final int video_certificate_downloadcode=0x7f070043;
    public static final int video_certificate_prompt=0x7f070045;
    public static final int video_certificate_setup=0x7f070044;
    public static final int video_certificate_setup_title=0x7f070042;
    public static final int video_certified=0x7f070033;
    public static final int video_files=0x7f070003;
    public static final int video_final=0x7f070046;
    public static final int video_success_description=0x7f07003d;
    public static final int video_success_downloadcode=0x7f07003e;
    public static final int video_success_gettingcode=0x7f07003f;
    public static final int video_success_nothing=0x7f070040;
    public static final int video_success_reloadcode=0x7f070041;
    public static final int video_success_title=0x7f07003c;
    public static final int website=0x7f070054;
    public static final int wechat=0x7f07005c;
    public static final int wechat_client_inavailable=0x7f070056;
    public static final int wechatmoments=0x7f07005d;
    public static final int weibo_oauth_regiseter=0x7f070053;
    public static final int weibo_upload_content=0x7f070055;
    public static final int youdao=0x7f070067;
}
