// Stand-in for com.google.android.gms.wallet.PaymentsClient (play-services-wallet): no Google Pay
// here, so it answers not ready to pay unless a test's own call says otherwise, and a payment never
// completes (the task fails, nothing is charged).
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class PaymentsClient {

    private static volatile boolean readyToPay = false;

    PaymentsClient() {
    }

    /** For tests only: sets what isReadyToPay answers from now on. */
    public static void setReadyToPay(boolean ready) {
        readyToPay = ready;
    }

    public Task<Boolean> isReadyToPay(IsReadyToPayRequest request) {
        // The request is ignored here; the real client checks it against the device and account.
        return Tasks.forResult(readyToPay);
    }

    public Task<PaymentData> loadPaymentData(PaymentDataRequest request) {
        return Tasks.forException(new ApiException(
                new Status(CommonStatusCodes.API_NOT_CONNECTED, "Google Pay недоступен")));
    }
}
