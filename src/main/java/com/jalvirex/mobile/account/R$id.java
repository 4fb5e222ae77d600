/*
 * Names view identifiers under prefix 0x7f08. Controls that belong together, such as the digit
 * keys, share one numeric range with the rows around them, so value order matches neither digit
 * order nor name order.
 */
package com.jalvirex.mobile.account;

public final class R$id {
    /**
     * The ten capitalized names fill the unbroken run 0x0b to 0x14 in this order: Header, ROW1,
     * WarningImage, ROW2, ServerName, Line1, Footer, CertificateDetails, Line2, TrustQuestion.
     */
    public static final int CertificateDetails=0x7f080012;
    public static final int Footer=0x7f080011;
    public static final int Header=0x7f08000b;
    public static final int Line1=0x7f080010;
    public static final int Line2=0x7f080013;
    public static final int ROW1=0x7f08000c;
    public static final int ROW2=0x7f08000e;
    public static final int ServerName=0x7f08000f;
    public static final int TrustQuestion=0x7f080014;
    public static final int WarningImage=0x7f08000d;
    /**
     * Digit ids are not contiguous, so btn_digital_0 + n does not give digit n. For example,
     * 0x7f08007f + 4 = 0x7f080083, which is btn_digital_2, not btn_digital_4.
     */
    public static final int btn_digital_0=0x7f08007f;
    public static final int btn_digital_1=0x7f080082;
    public static final int btn_digital_2=0x7f080083;
    public static final int btn_digital_3=0x7f080084;
    public static final int btn_digital_4=0x7f080086;
    public static final int btn_digital_5=0x7f080087;
    public static final int btn_digital_6=0x7f080088;
    public static final int btn_digital_7=0x7f08008a;
    public static final int btn_digital_8=0x7f08008b;
    public static final int btn_digital_9=0x7f08008c;
    public static final int btn_get_photo=0x7f080166;
    public static final int btn_getbehind_photo=0x7f080160;
    public static final int btn_getfront_photo=0x7f08015f;
    public static final int btn_photo_cancel=0x7f080168;
    public static final int btn_photo_ok=0x7f080167;
    /**
     * button_ok and button_cancel also exist as string constants with other values (0x7f070005 and
     * 0x7f070006), so an id and a string of the same name are not interchangeable.
     */
    public static final int button_cancel=0x7f08000a;
    public static final int button_ok=0x7f080009;
    public static final int empty=0x7f080008;
    public static final int et_text=0x7f08018a;
    public static final int file_save_button=0x7f080005;
    public static final int file_save_label=0x7f080004;
    public static final int file_save_name=0x7f080006;
    public static final int file_save_panel=0x7f080003;
    public static final int filecheck=0x7f080002;
    public static final int filename=0x7f080000;
    public static final int filepath=0x7f080001;
    /**
     * del (0x7e) and done (0x80) bracket btn_digital_0 at 0x7f, and ll_line1, ll_line2 and
     * ll_line3 take 0x81, 0x85 and 0x89 between the digit groups.
     */
    public static final int ibtn_digital_del=0x7f08007e;
    public static final int ibtn_digital_done=0x7f080080;
    public static final int image_delete=0x7f080194;
    public static final int image_line1=0x7f080196;
    public static final int image_line2=0x7f080198;
    public static final int image_photo=0x7f080197;
    /**
     * image_zs 0x161, image_zx 0x162, image_ys 0x163, linear 0x164 and image_yx 0x165 interleave,
     * so linear sits between the y pair.
     */
    public static final int image_ys=0x7f080163;
    public static final int image_yx=0x7f080165;
    public static final int image_zs=0x7f080161;
    public static final int image_zx=0x7f080162;
    public static final int img=0x7f08015c;
    public static final int kv_keyboard=0x7f08018b;
    public static final int linear=0x7f080164;
    public static final int linear_share=0x7f080132;
    public static final int list=0x7f080007;
    public static final int ll_line1=0x7f080081;
    public static final int ll_line2=0x7f080085;
    public static final int ll_line3=0x7f080089;
    public static final int photo_view=0x7f08007b;
    public static final int pv_view=0x7f08015b;
    public static final int rela_top=0x7f08015d;
    /**
     * The six share_ icons take 0x133 to 0x138 right after linear_share at 0x132, in a value order
     * unrelated to their names.
     */
    public static final int share_pyq_iv=0x7f080137;
    public static final int share_qq_iv=0x7f080138;
    public static final int share_qqkj_iv=0x7f080135;
    public static final int share_txwb_iv=0x7f080134;
    public static final int share_wx_iv=0x7f080136;
    public static final int share_xlwb_iv=0x7f080133;
    public static final int tv=0x7f08015e;
    public static final int tv_title=0x7f080195;
    public static final int tv_upload=0x7f080199;
    public static final int update_progress=0x7f080193;
}
