// Stand-in for com.google.android.gms.wallet.WalletConstants (play-services-wallet): the environment
// constant the app passes.
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final int ENVIRONMENT_PRODUCTION = 1;

    private WalletConstants() {
    }
}
