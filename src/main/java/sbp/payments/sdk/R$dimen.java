package sbp.payments.sdk;

/**
 * Dimension resource IDs. A changed value resolves to a different resource or to none.
 */
public final class R$dimen {

    public static final int sbp_corner_radius = 2131166011;
    public static final int sbp_dialog_corner_radius = 2131166012;
    public static final int sbp_logo_radius = 2131166013;
    public static final int sbp_logo_size = 2131166014;

    private R$dimen() {
    }
}
