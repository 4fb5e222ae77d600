/*
 * Names layout identifiers with prefix 0x7f03. expandable_chooser_row,
 * expandable_multiple_chooser_row, main, multiple_file_selection_panel and ssl_certificate_warning
 * hold low parts 0 to 4, and the rest lie between 0x17 and 0x5e.
 */
package com.jalvirex.mobile.account;

public final class R$layout {
    public static final int control_photo_view=0x7f030017;
    public static final int digital_key_board=0x7f03001a;
    public static final int expandable_chooser_row=0x7f030000;
    public static final int expandable_multiple_chooser_row=0x7f030001;
    public static final int main=0x7f030002;
    public static final int multiple_file_selection_panel=0x7f030003;
    public static final int open_account_share=0x7f030048;
    public static final int photograph=0x7f03004d;
    public static final int soft_keyboard=0x7f030056;
    public static final int ssl_certificate_warning=0x7f030004;
    public static final int ui_softupdate_progress=0x7f03005c;
    public static final int uploadcard=0x7f03005e;
}
