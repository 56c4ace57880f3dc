package sbp.payments.sdk;

/**
 * Resource IDs of the SBP SDK. Each value is pinned in the app's res/values/public.xml, so the
 * packaged resource table gives the resources exactly these numbers.
 */
public final class R {

    /**
     * Dimension resource IDs. A changed value resolves to a different resource or to none.
     */
    public static final class dimen {

        public static final int sbp_corner_radius = 2131166011;
        public static final int sbp_dialog_corner_radius = 2131166012;
        public static final int sbp_logo_radius = 2131166013;
        public static final int sbp_logo_size = 2131166014;

        private dimen() {
        }
    }

    /**
     * View IDs for finding views in inflated layouts. Each value must match the ID in the packaged
     * resources.
     */
    public static final class id {

        public static final int bankName = 2131361927;
        public static final int banks = 2131361928;
        public static final int buttonClose = 2131361976;
        public static final int fragment = 2131362278;
        public static final int logo = 2131362441;
        public static final int no_banks = 2131362593;
        public static final int progressBar = 2131362677;
        public static final int search = 2131362807;
        public static final int title = 2131363059;

        private id() {
        }
    }

    /**
     * Layout resource IDs used for inflation. The values must match the packaged resource table.
     */
    public static final class layout {

        public static final int dialog_bank_list = 2131558522;
        public static final int fragment_bank_list = 2131558524;
        public static final int item_bank = 2131558555;

        private layout() {
        }
    }

    /**
     * String resource IDs. Lookups fail or return other text if a value no longer matches the packaged
     * table.
     */
    public static final class string {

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
        private string() {
        }
    }

    /**
     * Style and theme resource IDs. The values must match the packaged resource table, or the wrong
     * style is applied.
     */
    public static final class style {

        public static final int Sbp_BottomSheet = 2132017538;
        public static final int Sbp_TextAppearance_Bank = 2132017539;
        public static final int Sbp_TextAppearance_NoBanks = 2132017540;
        public static final int Sbp_TextAppearance_Search = 2132017541;
        public static final int Sbp_TextAppearance_Title = 2132017542;
        public static final int ShapeAppearance_App_LargeComponent = 2132017544;
        public static final int ThemeOverlay_Sbp_BottomSheetDialog = 2132018021;

        private style() {
        }
    }

    private R() {
    }
}
