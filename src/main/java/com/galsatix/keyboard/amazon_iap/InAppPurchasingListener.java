/*
 * Receives the Amazon in-app purchasing callbacks and turns each one into calls on the shared
 * InAppManager. User data sets or clears the stored user id and marketplace. Product data saves
 * the unlock price and marks SKUs as buyable or not. Purchase updates and single purchases pass
 * each receipt to handleReceipt, and after either succeeds the unlock availability is refreshed.
 * Failed or unsupported requests disable all purchases; a failed purchase reports the unlock SKU
 * instead.
 */
package com.galsatix.keyboard.amazon_iap;

import android.util.Log;

import com.amazon.device.iap.PurchasingListener;
import com.amazon.device.iap.PurchasingService;
import com.amazon.device.iap.model.Product;
import com.amazon.device.iap.model.ProductDataResponse;
import com.amazon.device.iap.model.PurchaseResponse;
import com.amazon.device.iap.model.PurchaseUpdatesResponse;
import com.amazon.device.iap.model.Receipt;
import com.amazon.device.iap.model.UserDataResponse;
import com.galsatix.keyboard.AppApplication;
import com.galsatix.keyboard.Settings;

import java.util.HashSet;
import java.util.Set;

public class InAppPurchasingListener implements PurchasingListener {

	private static final String TAG = "main_IAPEntitlementsApp";
	private final InAppManager inAppManager;

	public InAppPurchasingListener(InAppManager inAppManager) {
		this.inAppManager = inAppManager;
	}

	@Override
	public void onUserDataResponse(UserDataResponse response) {
		final UserDataResponse.RequestStatus status = response.getRequestStatus();
		switch(status) {
			case SUCCESSFUL:
				inAppManager.setAmazonUserId(response.getUserData().getUserId(), response.getUserData().getMarketplace());
				break;
			case FAILED:
			case NOT_SUPPORTED:
				// A failed or unsupported lookup clears both the user id and the marketplace to
				// null.
				inAppManager.setAmazonUserId(null,null);
				break;
		}
	}

	@Override
	public void onProductDataResponse(final ProductDataResponse response) {
		final ProductDataResponse.RequestStatus status = response.getRequestStatus();
		Log.d(TAG, "onProductDataResponse: RequestStatus (" + status + ")");
		switch(status) {
			case SUCCESSFUL:
				response.getUnavailableSkus();
				if(response.getProductData().size()>0){
					// Product data is a map keyed by SKU, so the price is saved only when the
					// unlock SKU is among the returned products.
					Product product = response.getProductData().get(MySku.UNLOCK.getSku());
					if(product!=null){
						Settings.savePrice(AppApplication.getInstance(), product.getPrice());
					}
				}
				// Available SKUs are enabled before unavailable ones are disabled, and
				// availability is refreshed after both so it reflects the final state.
				inAppManager.enablePurchaseForSkus(response.getProductData());
				inAppManager.disablePurchaseForSkus(response.getUnavailableSkus());
				inAppManager.refreshUnlockAvailability();
				break;
			case FAILED:
			case NOT_SUPPORTED:
				inAppManager.disableAllPurchases();
				break;
		}
	}

	@Override
	public void onPurchaseUpdatesResponse(final PurchaseUpdatesResponse response) {
		final PurchaseUpdatesResponse.RequestStatus status = response.getRequestStatus();
		switch (status) {
			case SUCCESSFUL:
				inAppManager.setAmazonUserId(response.getUserData().getUserId(), response.getUserData().getMarketplace());
				// Every receipt in the batch is handled with the same request id, that of this
				// response.
				for (final Receipt receipt : response.getReceipts()) {
					inAppManager.handleReceipt(response.getRequestId().toString(), receipt, response.getUserData());
				}
				// Results come in pages; asking again with reset false fetches the next page, and
				// this callback then runs once more for it.
				if (response.hasMore()) {
					final boolean reset = false;
					PurchasingService.getPurchaseUpdates(reset);
				}
				// Refresh runs on every page, not only the last, so availability updates as
				// receipts arrive.
				inAppManager.refreshUnlockAvailability();
				break;
			case FAILED:
			case NOT_SUPPORTED:
				inAppManager.disableAllPurchases();
				break;
		}
	}

	@Override
	public void onPurchaseResponse(final PurchaseResponse response) {
		final String requestId = response.getRequestId().toString();
		final String userId = response.getUserData().getUserId();
		final PurchaseResponse.RequestStatus status = response.getRequestStatus();
		switch(status) {
			case SUCCESSFUL:
				final Receipt receipt = response.getReceipt();
				// The user id is stored before the receipt is handled, which matches the order
				// used for purchase updates.
				inAppManager.setAmazonUserId(response.getUserData().getUserId(), response.getUserData().getMarketplace());
				inAppManager.handleReceipt(requestId, receipt, response.getUserData());
				inAppManager.refreshUnlockAvailability();
				break;
			case INVALID_SKU:
				final Set<String> revokedSkus = new HashSet<>();
				// A failed response has no receipt; the unlock is the only SKU bought here.
				revokedSkus.add(MySku.UNLOCK.getSku());
				inAppManager.disablePurchaseForSkus(revokedSkus);
				break;
			case FAILED:
			case NOT_SUPPORTED:
				// Reports the failure by the unlock's SKU, as the response has no receipt.
				inAppManager.purchaseFailed(MySku.UNLOCK.getSku());
				break;
		}
	}
}
