package sbp.payments.sdk;

/**
 * Layout resource IDs used for inflation. The values must match the packaged resource table.
 */
public final class R$layout {

    public static final int dialog_bank_list = 2131558522;
    public static final int fragment_bank_list = 2131558524;
    public static final int item_bank = 2131558555;

    private R$layout() {
    }
}
