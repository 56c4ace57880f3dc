package ru.quasafen.android.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.android.gms.wallet.PaymentsClient;
import com.google.android.gms.wallet.Wallet;
import com.google.android.gms.wallet.WalletConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ru.quasafen.android.data.models.GPaymentParams;
import ru.quasafen.android.data.remote.responses.paymenttypes.AllowedPaymentTypesData;

public class PaymentsUtil {
	/**
	 * Google Pay API version 2.0; a fresh object each call because callers add their own fields.
	 */
	public static JSONObject getBaseRequest() throws JSONException {
		return new JSONObject()
				.put("apiVersion", 2)
				.put("apiVersionMinor", 0);
	}

	/**
	 * Creates an instance of {@link PaymentsClient} for use in an {@link Activity} using the
	 * production environment.
	 *
	 * @param activity is the caller's activity.
	 */
	public static PaymentsClient createPaymentsClient(Activity activity) {
		// Production environment, so requests go to the live Google Pay service.
		Wallet.WalletOptions walletOptions =
				new Wallet.WalletOptions.Builder().setEnvironment(WalletConstants.ENVIRONMENT_PRODUCTION).build();
		return Wallet.getPaymentsClient(activity, walletOptions);
	}
	/**
	 * Gateway Integration: Identify the gateway and the gateway merchant identifier.
	 *
	 * @return payment data tokenization for a CARD payment method.
	 * @throws JSONException
	 */
	public static JSONObject getGatewayTokenizationSpecification(GPaymentParams paymentTypeParams) throws JSONException {
		// Gateway and merchant id come from params that checkGpaymentType has already required to
		// be non-null.
		return new JSONObject() {{
			put("type", "PAYMENT_GATEWAY");
			put("parameters", new JSONObject() {{
				put("gateway", paymentTypeParams.getGateway());
				put("gatewayMerchantId", paymentTypeParams.getGatewayMerchantId());
			}});
		}};
	}

	public static JSONArray getAllowedCardNetworks(GPaymentParams paymentTypeParams) {
		// Copies the configured list as it is; checkGpaymentType only lets non-empty lists
		// through.
		return new JSONArray(paymentTypeParams.getAllowedCardNetworks());
	}

	public static JSONArray getAllowedCardAuthMethods(GPaymentParams paymentTypeParams) {
		return new JSONArray(paymentTypeParams.getAllowedAuthMethods());
	}

	/**
	 * Describe the app's support for the CARD payment method.
	 *
	 * @return a CARD PaymentMethod object describing accepted cards.
	 * @throws JSONException
	 */
	public static JSONObject getBaseCardPaymentMethod(GPaymentParams paymentTypeParams) throws JSONException {
		JSONObject cardPaymentMethod = new JSONObject();
		cardPaymentMethod.put("type", "CARD");

		JSONObject parameters = new JSONObject();
		parameters.put("allowedAuthMethods", getAllowedCardAuthMethods(paymentTypeParams));
		parameters.put("allowedCardNetworks", getAllowedCardNetworks(paymentTypeParams));

		cardPaymentMethod.put("parameters", parameters);

		return cardPaymentMethod;
	}

	/**
	 * Describe the expected returned payment data for the CARD payment method
	 *
	 * @return a CARD PaymentMethod describing accepted cards and the tokenization specification.
	 * @throws JSONException
	 */
	public static JSONObject getCardPaymentMethod(GPaymentParams paymentTypeParams) throws JSONException {
		// Same card description as the readiness request, plus where the payment token is sent.
		JSONObject cardPaymentMethod = getBaseCardPaymentMethod(paymentTypeParams);
		cardPaymentMethod.put("tokenizationSpecification", getGatewayTokenizationSpecification(paymentTypeParams));

		return cardPaymentMethod;
	}

	/** An object describing accepted forms of payment, used to determine a viewer's
	 * readiness to pay.
	 *
	 * @return payment methods for IsReadyToPayRequest.
	 */
	public static JSONObject getIsReadyToPayRequest(AllowedPaymentTypesData paymentTypesData) {
		// Returns null both when payment settings are incomplete and when building the JSON fails.
		GPaymentParams paymentTypeParams = checkGpaymentType(paymentTypesData);

		if(paymentTypeParams == null) return null;

		try {
			JSONObject isReadyToPayRequest = getBaseRequest();
			// The readiness check lists card networks and auth methods only, with no tokenization.
			isReadyToPayRequest.put(
					"allowedPaymentMethods", new JSONArray().put(getBaseCardPaymentMethod(paymentTypeParams)));

			return isReadyToPayRequest;

		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Information about the merchant requesting payment information.
	 *
	 * @return information about the requesting merchant.
	 */
	public static JSONObject getMerchantInfo(GPaymentParams paymentTypeParams) throws JSONException {
		return new JSONObject() {{
			// The merchant name is a fixed literal, while the id comes from server settings.
			put("merchantName", "Example Shop");
			put("merchantId", paymentTypeParams.getGoogleMerchantId());
		}};
	}

	/**
	 * An object describing information requested in a Google Pay payment sheet
	 *
	 * @return transaction info for requesting payment data from the users.
	 */
	public static JSONObject getTransactionInfo(String price) throws JSONException {
		JSONObject transactionInfo = new JSONObject();
		// The price string is passed through unchanged with status FINAL, so the sheet shows it as
		// the amount to pay.
		transactionInfo.put("totalPrice", price);
		transactionInfo.put("totalPriceStatus", "FINAL");
		// Country and currency are fixed to Russia and rubles.
		transactionInfo.put("countryCode", "RU");
		transactionInfo.put("currencyCode", "RUB");
		transactionInfo.put("checkoutOption", "COMPLETE_IMMEDIATE_PURCHASE");

		return transactionInfo;
	}

	/**
	 * An object describing the requested payment data for supported payment methods.
	 *
	 * @param price the price used for the DataRequest.
	 * @return payment data request, or null if the payment type is not configured.
	 */
	public static JSONObject getPaymentDataRequest(String price, AllowedPaymentTypesData paymentTypesData) {
		// Returns null when settings are incomplete or JSON building fails, same as the readiness
		// request.
		GPaymentParams paymentTypeParams = checkGpaymentType(paymentTypesData);

		if(paymentTypeParams == null) return null;
		try {
			JSONObject paymentDataRequest = getBaseRequest();

			paymentDataRequest.put("allowedPaymentMethods", new JSONArray().put(getCardPaymentMethod(paymentTypeParams)));
			paymentDataRequest.put("transactionInfo", getTransactionInfo(price));
			paymentDataRequest.put("merchantInfo", getMerchantInfo(paymentTypeParams));

			return paymentDataRequest;
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * Reads Google Pay settings from the server's additional params; returns null unless all five
	 * values are usable.
	 */
	public static GPaymentParams checkGpaymentType(AllowedPaymentTypesData paymentTypesData){
		//Нет списка типов платежей
		if (paymentTypesData == null || paymentTypesData.getAdditionalParams() == null) {
			return null;
		}

		GPaymentParams paymentTypeParams = new GPaymentParams();

		// A string is taken only when non-empty; a value of another type throws
		// ClassCastException.
		if (paymentTypesData.getAdditionalParams().containsKey("google_merchant_id") ) {
			if(!TextUtils.isEmpty((String)paymentTypesData.getAdditionalParams().get("google_merchant_id")) ) {
				paymentTypeParams.setGoogleMerchantId((String) paymentTypesData.getAdditionalParams().get("google_merchant_id"));
			}
		}

		if (paymentTypesData.getAdditionalParams().containsKey("gateway")) {
			if (!TextUtils.isEmpty((String) paymentTypesData.getAdditionalParams().get("gateway"))) {
				paymentTypeParams.setGateway((String) paymentTypesData.getAdditionalParams().get("gateway"));
			}
		}

		if (paymentTypesData.getAdditionalParams().containsKey("gateway_merchant_id")) {
			if(!TextUtils.isEmpty((String) paymentTypesData.getAdditionalParams().get("gateway_merchant_id"))) {
				paymentTypeParams.setGatewayMerchantId((String) paymentTypesData.getAdditionalParams().get("gateway_merchant_id"));
			}
		}

		if (paymentTypesData.getAdditionalParams().containsKey("allowed_auth_methods")) {
			// Unchecked cast; an empty or null list is skipped, leaving the field unset.
			ArrayList<String> arr = (ArrayList<String>) paymentTypesData.getAdditionalParams().get("allowed_auth_methods");
			if (arr != null && arr.size() > 0) {
				paymentTypeParams.setAllowedAuthMethods(arr);
			}
		}

		if (paymentTypesData.getAdditionalParams().containsKey("allowed_card_networks")) {
			ArrayList<String> arr = (ArrayList<String>) paymentTypesData.getAdditionalParams().get("allowed_card_networks");
			if (arr != null && arr.size() > 0) {
				paymentTypeParams.setAllowedCardNetworks(arr);
			}
		}

		// Empty strings and lists never get set, so the null checks also reject them.
		if(paymentTypeParams.getAllowedAuthMethods() == null ||
				paymentTypeParams.getAllowedCardNetworks() == null ||
				paymentTypeParams.getAllowedAuthMethods().isEmpty() ||
				paymentTypeParams.getAllowedCardNetworks().isEmpty() ||
				paymentTypeParams.getGateway() == null ||
				paymentTypeParams.getGatewayMerchantId() == null ||
				paymentTypeParams.getGoogleMerchantId() == null) {
			return null;
		} else {
			return paymentTypeParams;
		}
	}

}
