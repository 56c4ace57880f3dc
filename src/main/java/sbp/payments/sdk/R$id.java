package sbp.payments.sdk;

/**
 * View IDs for finding views in inflated layouts. Each value must match the ID in the packaged
 * resources.
 */
public final class R$id {

    public static final int bankName = 2131361927;
    public static final int banks = 2131361928;
    public static final int buttonClose = 2131361976;
    public static final int fragment = 2131362278;
    public static final int logo = 2131362441;
    public static final int no_banks = 2131362593;
    public static final int progressBar = 2131362677;
    public static final int search = 2131362807;
    public static final int title = 2131363059;

    private R$id() {
    }
}
