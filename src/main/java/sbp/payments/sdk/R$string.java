package sbp.payments.sdk;

/**
 * String resource IDs. Lookups fail or return other text if a value no longer matches the packaged
 * table.
 */
public final class R$string {

    public static final int sbp_cb_button_down = 2131952428;
    public static final int sbp_cd_logo = 2131952429;
    public static final int sbp_dialog_title = 2131952434;
    public static final int sbp_error_title = 2131952435;
    public static final int sbp_no_banks = 2131952439;
    public static final int sbp_not_resolved = 2131952440;
    public static final int sbp_qr_dialog_title = 2131952444;
    public static final int sbp_search_hint = 2131952445;
    public static final int sbp_sub_dialog_title = 2131952446;

    /**
     * Private so the class holds constants only.
     */
    private R$string() {
    }
}
