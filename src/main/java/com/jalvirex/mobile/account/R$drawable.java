/*
 * Names image identifiers, all with prefix 0x7f02, so a drawable constant can be told from a color
 * (0x7f05) or a view identifier (0x7f08) by its second byte. Fields are sorted by name, not value.
 * Related names often hold adjacent values, but the gaps and reversals noted below mean no
 * identifier can be computed from another by arithmetic.
 */
package com.jalvirex.mobile.account;

public final class R$drawable {
    /**
     * A leading underscore is legal in a Java field name; this constant holds the lowest value in
     * the class, 0x7f020000.
     */
    public static final int _close=0x7f020000;
    public static final int back=0x7f020008;
    public static final int back_gray=0x7f02000d;
    public static final int bg=0x7f020013;
    public static final int bg_digital_key=0x7f020014;
    /**
     * Shares its name with the color constant blue (0x7f050006) but holds a different value, so
     * the enclosing class must be named to get the right one.
     */
    public static final int blue=0x7f02018d;
    public static final int btn_back_nor=0x7f020019;
    public static final int btn_back_pre=0x7f02001a;
    public static final int btn_cancel_back=0x7f02001b;
    public static final int button_color_blue_down=0x7f020189;
    public static final int button_color_blue_up=0x7f02018a;
    /**
     * In the blue, green and orange pairs the down value is one below the up value (orange: 0x185
     * and 0x186), but here down 0x7f02018c is one above up 0x7f02018b, so no fixed offset links
     * down and up.
     */
    public static final int button_color_gray_down=0x7f02018c;
    public static final int button_color_gray_up=0x7f02018b;
    public static final int button_color_green_down=0x7f020187;
    public static final int button_color_green_up=0x7f020188;
    public static final int button_color_orange_down=0x7f020185;
    public static final int button_color_orange_up=0x7f020186;
    public static final int cam=0x7f02001e;
    public static final int camera_bycamera_button_press_state=0x7f02001f;
    public static final int camera_byphoto_button_press_state=0x7f020020;
    public static final int camera_main_bg=0x7f020021;
    /**
     * cancel, cancel_draw, cancel_land_draw, cancel_land_press and cancel_press take the
     * consecutive low parts 0x22 to 0x26 in name order; unlike the ok family there is no
     * cancel_land entry.
     */
    public static final int cancel=0x7f020022;
    public static final int cancel_draw=0x7f020023;
    public static final int cancel_land_draw=0x7f020024;
    public static final int cancel_land_press=0x7f020025;
    public static final int cancel_press=0x7f020026;
    public static final int changecamer=0x7f020027;
    public static final int edittext_back=0x7f020047;
    public static final int gray_point=0x7f0200b5;
    public static final int icon=0x7f020001;
    public static final int img_cancel=0x7f0200d5;
    public static final int iv_alert=0x7f0200d9;
    public static final int launcher=0x7f0200ec;
    public static final int line=0x7f0200ef;
    /**
     * The nine logo_ constants run without a gap from 0x0f9 to 0x101 in name order.
     */
    public static final int logo_email=0x7f0200f9;
    public static final int logo_qq=0x7f0200fa;
    public static final int logo_qzone=0x7f0200fb;
    public static final int logo_renren=0x7f0200fc;
    public static final int logo_shortmessage=0x7f0200fd;
    public static final int logo_sinaweibo=0x7f0200fe;
    public static final int logo_tencentweibo=0x7f0200ff;
    public static final int logo_wechat=0x7f020100;
    public static final int logo_wechatmoments=0x7f020101;
    public static final int mp_warning_32x32_n=0x7f020003;
    public static final int nav_dh38x16=0x7f020109;
    public static final int news_content_share=0x7f02010a;
    /**
     * The six ok constants take 0x10c to 0x111 consecutively in name order.
     */
    public static final int ok=0x7f02010c;
    public static final int ok_draw=0x7f02010d;
    public static final int ok_land=0x7f02010e;
    public static final int ok_land_draw=0x7f02010f;
    public static final int ok_land_press=0x7f020110;
    public static final int ok_press=0x7f020111;
    public static final int phone=0x7f020113;
    public static final int pic_share=0x7f020115;
    public static final int pin=0x7f020116;
    public static final int shape_key_bg=0x7f02013a;
    public static final int shape_key_bg_pressed=0x7f02013b;
    public static final int share_tb_back=0x7f02013f;
    public static final int share_vp_back=0x7f020140;
    public static final int ssdk_auth_title_back=0x7f020146;
    public static final int ssdk_back_arr=0x7f020147;
    public static final int ssdk_title_div=0x7f020148;
    /**
     * The six sym_keyboard_ constants fill 0x14a to 0x14f in name order.
     */
    public static final int sym_keyboard_delete=0x7f02014a;
    public static final int sym_keyboard_done=0x7f02014b;
    public static final int sym_keyboard_return=0x7f02014c;
    public static final int sym_keyboard_search=0x7f02014d;
    public static final int sym_keyboard_shift=0x7f02014e;
    public static final int sym_keyboard_space=0x7f02014f;
    /**
     * take_photo_draw (0x153) and take_photo_land_draw (0x154) sit directly before the takephoto
     * family at 0x155 to 0x158, even though the spelling of the two name sets differs.
     */
    public static final int take_photo_draw=0x7f020153;
    public static final int take_photo_land_draw=0x7f020154;
    public static final int takephoto=0x7f020155;
    public static final int takephoto_land=0x7f020156;
    public static final int takephoto_land_press=0x7f020157;
    public static final int takephoto_press=0x7f020158;
    public static final int title_back=0x7f02015c;
    public static final int title_shadow=0x7f02015d;
    public static final int upload_bg=0x7f020165;
    public static final int video_reloadcode_button_press_state=0x7f02016d;
    public static final int video_start_button_press_state=0x7f020170;
    public static final int white_point=0x7f020171;
    /**
     * ys and yx hold 0x173 and 0x174, and zs and zx hold 0x183 and 0x184, exactly 0x10 higher.
     */
    public static final int ys=0x7f020173;
    public static final int yx=0x7f020174;
    public static final int zs=0x7f020183;
    public static final int zx=0x7f020184;
}
