/*
 * Wraps an IabHelper2 billing client to load product details, price products, launch purchase
 * flows and settle the purchases that come back. init builds the static product list and starts
 * the client. Its finish callback runs getInfo, which queries inventory and, on the UI thread,
 * feeds the result through onQueryInventoryFinished2 into processAllPurchases and into the static
 * price and ProductDetails caches. doBuy and doBuyInternal start a purchase whose callback also
 * ends in processAllPurchases; that method checks each signature twice, reports to MainActivity
 * and hands purchases to consumeAsync, whose results reach onConsumeMultiFinished2. The static
 * entry points act on one static Instance, which init sets and dispose clears.
 */
package com.galsatix.keyboard.billing;

import android.content.Intent;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.galsatix.keyboard.MainActivity;

import java.lang.reflect.Method;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureSpi;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BillingHelper {

	private static final String TAG = "MV_Billing";
	static final int RC_REQUEST = 10001; // (arbitrary) request code for the
	// purchase flow

	public static final boolean TRACE = false;
	/**
	 * When true, the product ids switch to the platform's reserved test ids, both in SKU_SUBS and
	 * in the one-time entry that init adds.
	 */
	private static final boolean TEST = false;

	/**
	 * Describes one purchasable product: its id, whether a bought unit is consumed, a fallback
	 * price returned by getDefaultPrice, and whether it is a subscription, which picks the
	 * purchase flow in doBuyInternal.
	 */
	static class BuyInfo {
		public String sku;
		public boolean consume;
		public double defaultPrice;
		public boolean subscription;
		/**
		 * Builds a non-subscription entry; the four-argument form sets the flag explicitly.
		 */
		BuyInfo(String sku, boolean consume, double defaultPrice) {
			this.sku = sku;
			this.consume = consume;
			this.defaultPrice = defaultPrice;
			this.subscription = false;
		}
		BuyInfo(String sku, boolean consume, double defaultPrice, boolean subscription) {
			this.sku = sku;
			this.consume = consume;
			this.defaultPrice = defaultPrice;
			this.subscription = subscription;
		}
	}
	
	/**
	 * Embedded key given to IabHelper2 and to Security.generatePublicKey for every signature check
	 * in processAllPurchases.
	 */
	private static final String
	base64EncodedPublicKey = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAjjAWRIugnDWmHeRtJFRb/MWSxqr2GIwWxTGDMy+M9cBxdZ8vycia2ChtQlbELZQ/eoQCojXAHox1VEz4+0a7uw690xgiJy2l/E2y/EutJmbUFEg1rGtuwx7d2Pgh952rvu3r1jZ029KZIuepgPsNbSmUpMMkxEH5d0NC4+Ei5/8k2caE9xK/CZkvJI3+10BKdMDIWA4voPDBcdamwz5ZRT/jdks8P3G0cdU4NLboc2SIrBLoZibVfPOkPS8EiMXyIeKNWhCFbKlJUioiW9nlULaAdik5WVz3FLq8lciwHSMdTS3l96/xE1myrGsarJ1JG7eAgfVhwDaPgmnI7i1bCQIDAQAB";

    /**
     * Subscription product ids. init appends one BuyInfo per entry after the one-time product, so
     * with TEST false the list is [unlock, sub_unlock_2] at indices 0 and 1.
     */
    public static final String[] SKU_SUBS = TEST ? new String[] { "android.test.purchased", "android.test.item_unavailable" }
            : new String[] { "sub_unlock_2" };

	/**
	 * Single active helper shared by every static method; set by init and cleared by dispose.
	 */
	private static BillingHelper Instance = null;
	/**
	 * Ordered product list. A product's index here is the id passed to getPrices, doBuy and the
	 * other index-based lookups, and only init refills it.
	 */
	private static List<BuyInfo> skuList = new ArrayList<BuyInfo>();
	/**
	 * Formatted price per product id, filled only with non-empty values from getProductPrice.
	 */
	private static Map<String, String> skuPrices = new HashMap<String, String>();
	private static Map<String, ProductDetails> productDetails = new HashMap<String, ProductDetails>();
	/**
	 * Lets doBuy block until the initialize callback in init calls notify.
	 */
	private static final Object myMonitorObject = new Object();
	/**
	 * Guards skuPrices and productDetails between the inventory callback and the price getters.
	 */
	private static Object lockObject = new Object();
	static int subscriptionStatus = 0;
	static int subscriptionStatusFlag = 0;
	private IabHelper2 mHelper;
	private String developerPayload;
	private MainActivity activity;
	/**
	 * Quantity from the latest doBuyInternal call, passed on to MainActivity.cppBuyResult when
	 * consumption finishes.
	 */
	private int number;

	/** Creates a new instance. */
	public BillingHelper() {

		// Sent unchanged with both purchase flows in doBuyInternal.
		developerPayload = "kdlf'sfswgdsdg12`eadawd";
	}

	/**
	 * Becomes true only after the client reports a successful initialize; doBuyInternal and
	 * restore do nothing until then.
	 */
	private boolean billingSetuped;

	public void init(MainActivity context) {
		if (TRACE)
			Log.i(TAG, "inmapp init");
		Instance = this;
		activity = context;
		mHelper = new IabHelper2(activity, base64EncodedPublicKey);

		mHelper.setDebugLogging(TRACE);

		// Clearing first means a repeated init does not duplicate entries, which matters because
		// indices are the public product ids.
		skuList.clear();
		// Index 0 is the one-time product, followed by the subscriptions in SKU_SUBS order.
		skuList.add(new BuyInfo(TEST ? "android.test.purchased" : "com.galsatix.keyboard.unlock", false, 9.99));
		for (int i = 0; i < SKU_SUBS.length; i++) {
			skuList.add(new BuyInfo(SKU_SUBS[i], false, 3.0, true));
		}

		// On success the callback loads inventory and prices at once; on success or failure it
		// wakes any doBuy waiting on myMonitorObject.
		mHelper.initialize(new IabHelper2.OnIabInitializeFinishedListener() {

			public void onIabInitializeFinished(IabResult result) {

				if (TRACE)
					Log.i(TAG, "Setup finished. imm");
				if (result.isSuccess()) {
					billingSetuped = true;
					getInfo();

				}
				if (TRACE)
					Log.d(TAG, "setup end:" + result);
				// notify must be called while holding the same monitor, otherwise Java throws
				// IllegalMonitorStateException.
				synchronized (myMonitorObject) {
					myMonitorObject.notify();
				}
			}
		});
	}

    /**
     * Releases the client and clears Instance, so the next doBuy builds and initializes a fresh
     * helper. If the client's dispose throws, the exception is swallowed and mHelper and Instance
     * stay set.
     */
    public static void dispose() {
		if (TRACE)
			Log.i(TAG, "inmapp dispose");
		if (Instance != null) {
			try {
				
				Instance.mHelper.dispose();
				Instance.mHelper = null;
				Instance = null;
			} catch (Exception e) {
				if (TRACE)
					Log.i(TAG, "helper::dispose", e);
			}
		}
	}

    /**
     * Refreshes inventory whenever a helper exists. Unlike restore, it runs on the calling thread
     * and does not check billingSetuped.
     */
    public static void onResume() {
		if (Instance == null || Instance.mHelper == null) {
		} else {
			if (TRACE)
				Log.d(TAG, "Getting info on resume");

			Instance.getInfo();
		}
	}

    /**
     * Posts getInfo to the UI thread only after setup succeeded; re-reading inventory passes
     * already-owned purchases through processAllPurchases again.
     */
    public static void restore() {
        if (Instance != null && Instance.billingSetuped) {
            MainActivity activity = MainActivity.getActivity();
            if (activity != null)
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Instance.getInfo();
                    }
                });
        }
    }

	// get skuDetails from googleplay
	private void getInfo() {

		List<String> skuListString = new ArrayList<String>();
		// A query is skipped, not queued, while another async operation runs, so callers may have
		// to ask again later.
		if (mHelper.isAsyncInProgress()) {
			if (TRACE)
				Log.d(TAG, "getInfo: isAsyncInProgress");
			return;
		}

		for (BillingHelper.BuyInfo ai : skuList) {
			skuListString.add(ai.sku);
		}

		if (TRACE)
			Log.d(TAG, "getInfo: " + skuListString.toString());
		// Results are dropped if no activity exists when they arrive. After they are handled on
		// the UI thread, a dropped billing connection is reopened.
		mHelper.queryInventoryAsync(true, skuListString,
		new IabHelper2.QueryInventoryFinishedListener() {
			// from billing thread to ui thread
			public void onQueryInventoryFinished(final IabResult result,
					final Inventory inv) {
				if (TRACE)
					Log.d(TAG,
                            (inv != null ? "getInfo end= " + inv.toString() : "inv = null")
                                    + " ["
                                    + (result != null ? result.toString()
                                    : "result = null"));
				MainActivity activity = MainActivity.getActivity();
				// If have mainactivity else do nothing
				if (activity == null)
					return;

				activity.runOnUiThread(new Runnable() {
					public void run() {
						onQueryInventoryFinished2(result, inv);
						if (mHelper != null && !mHelper.isBillingClientConnected())
						{
							mHelper.reconnect();
						}
					}
				});
			}
		});
	}

	/**
	 * Each early exit calls flagEndAsyncPublic with a label for its reason. getInfo and
	 * doBuyInternal both return early while mHelper reports an async operation in progress.
	 */
	void onQueryInventoryFinished2(IabResult result, Inventory inv) {

		if (mHelper == null)
			return;

		if (inv == null) {
			mHelper.flagEndAsyncPublic("onQueryInventoryFinished2() [inv == null]");
			return;
		}

		if (result == null) {
			mHelper.flagEndAsyncPublic("onQueryInventoryFinished2() [result == null]");
			return;
		}

		// Only response code 0 goes on to process purchases and prices.
		if (result.getResponse() != 0) {
			mHelper.flagEndAsyncPublic("onQueryInventoryFinished2() [result != OK]");
			return;
		}
		// At this point, we have the current inventory.

		for (Purchase p : inv.getAllPurchases()) {
			if (TRACE)
				Log.d(TAG, "pur:" + p.getSkus().get(0) + ":"
						+ p.getDeveloperPayload());
		}
		// An empty purchase list makes the activity call onNonBuys. processAllPurchases then gets
		// the empty list and only calls flagEndAsyncPublic.
		if (inv.getAllPurchases().isEmpty()) {
			activity.onNonBuys();
		}
		processAllPurchases(inv.getAllPurchases());

		// getSkumap details
		synchronized (lockObject) {
			try {
				for (int i = 0, size = skuList.size(); i < size; i++) {
					BuyInfo si = skuList.get(i);
					ProductDetails skuDetails = inv.getProductDetails(si.sku);
					if (skuDetails != null) {
						productDetails.put(si.sku, skuDetails);
						String prices = getProductPrice(skuDetails);
						if (TRACE)
							Log.i(TAG, i + "getprod:" + si.sku + ":" + skuDetails.toString());

						// getProductPrice gives "" when nothing is priced; such a value is not
						// stored, so getPrices keeps returning "" or the older price.
						if (!prices.isEmpty())
							skuPrices.put(si.sku, prices);
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns the formatted price of the first pricing phase; for a one-time product this is the
	 * one-time offer's price. For a subscription it scans offers in order: an offer with an offer
	 * id and a priced phase wins at once, while base-plan entries (null offer id) only overwrite
	 * price and keep scanning. Example: [base plan 3.00, offer "intro" 0.99] returns 0.99; with
	 * two base plans at 3.00 then 30.00, it returns 30.00. Null details or nothing priced gives
	 * "".
	 */
	public static String getProductPrice(ProductDetails productDetails) {

		if (productDetails != null) {
			String price = "";

			String productType = productDetails.getProductType();
			boolean isSubscription = productType.equals(BillingClient.ProductType.SUBS);

			String productId = productDetails.getProductId();
			if (TRACE) 	Log.i(TAG,"getProductPrice: id: " + productId);

			if (isSubscription) {
				List<ProductDetails.SubscriptionOfferDetails> sods = productDetails.getSubscriptionOfferDetails();

				if (sods != null && !sods.isEmpty()) {
					for (int i = 0; i < sods.size(); i++) {
						ProductDetails.SubscriptionOfferDetails od = sods.get(i);
						if (od == null) continue;
						String offId = od.getOfferId();
						String basePlanId = od.getBasePlanId();

						if (TRACE)
							Log.i(TAG,"getProductPrice: sub da " + i + " basePlanId: " + basePlanId + " offId: " + offId);

						if (offId == null) {
							ProductDetails.PricingPhases pricingPhases = od.getPricingPhases();
							if (pricingPhases != null) {
								List<ProductDetails.PricingPhase> lp = pricingPhases.getPricingPhaseList();
								if (lp != null && !lp.isEmpty()) {
									price = lp.get(0).getFormattedPrice();
									if (TRACE) Log.i(TAG,"getProductPrice: sub cash " + price);
								}
							}

						} else {
							ProductDetails.PricingPhases pricingPhases = od.getPricingPhases();
							if (pricingPhases != null) {
								List<ProductDetails.PricingPhase> lp = pricingPhases.getPricingPhaseList();
								if (lp != null && !lp.isEmpty()) {
									price = lp.get(0).getFormattedPrice();

									if (TRACE)
										Log.i(TAG,"getProductPrice: sub disc " + i + " price: " + price);
									break;
								}
							}
						}
					}
				}

			} else {
				ProductDetails.OneTimePurchaseOfferDetails pod = productDetails.getOneTimePurchaseOfferDetails();
				if (pod != null) {
					price = pod.getFormattedPrice();
				}
			}
			return price;
		} else {
			if (TRACE) Log.i(TAG,"getProductPrice not defined");
		}
		return "";
	}

	/**
	 * Uses the same offer selection as getProductPrice but returns the first phase's amount in
	 * micros, or 0 when nothing is found.
	 */
	public static long getProductPriceMicros(ProductDetails productDetails) {

		if (productDetails != null) {
			long price = 0;
			String productType = productDetails.getProductType();
			boolean isSubscription = productType.equals(BillingClient.ProductType.SUBS);

			String productId = productDetails.getProductId();
			if (TRACE) 	Log.i(TAG,"getProductPriceMicros: id: " + productId);

			if (isSubscription) {
				List<ProductDetails.SubscriptionOfferDetails> sods = productDetails.getSubscriptionOfferDetails();

				if (sods != null && !sods.isEmpty()) {
					for (int i = 0; i < sods.size(); i++) {
						ProductDetails.SubscriptionOfferDetails od = sods.get(i);
						if (od == null) continue;
						String offId = od.getOfferId();
						String basePlanId = od.getBasePlanId();
						if (TRACE)
							Log.i(TAG,"getProductPriceMicros: sub da " + i + " basePlanId: " + basePlanId + " offId: " + offId);

						if (offId == null) {
							ProductDetails.PricingPhases pricingPhases = od.getPricingPhases();
							if (pricingPhases != null) {
								List<ProductDetails.PricingPhase> lp = pricingPhases.getPricingPhaseList();
								if (lp != null && !lp.isEmpty()) {
									price = lp.get(0).getPriceAmountMicros();
									if (TRACE) Log.i(TAG,"getProductPriceMicros: sub cash " + price);
								}
							}

						} else {
							ProductDetails.PricingPhases pricingPhases = od.getPricingPhases();
							if (pricingPhases != null) {
								List<ProductDetails.PricingPhase> lp = pricingPhases.getPricingPhaseList();
								if (lp != null && !lp.isEmpty()) {
									price = lp.get(0).getPriceAmountMicros();
									if (TRACE)
										Log.i(TAG,"getProductPriceMicros: sub disc " + i + " price: " + price);
									break;
								}
							}
						}
					}
				}


			} else {
				ProductDetails.OneTimePurchaseOfferDetails pod = productDetails.getOneTimePurchaseOfferDetails();
				if (pod != null) {
					price = pod.getPriceAmountMicros();
				}
			}
			return price;
		} else {
			if (TRACE) Log.i(TAG,"getProductPriceMicros not defined");
		}
		return 0;
	}

	/**
	 * Uses the same offer selection again and returns the currency code of the chosen phase, or ""
	 * when none is found.
	 */
	public static String getProductCurrency(ProductDetails productDetails) {

		if (productDetails != null) {
			String price = "";
			String productType = productDetails.getProductType();
			boolean isSubscription = productType.equals(BillingClient.ProductType.SUBS);

			String productId = productDetails.getProductId();
			if (TRACE) 	Log.i(TAG,"getProductPriceCurrency: id: " + productId);

			if (isSubscription) {
				List<ProductDetails.SubscriptionOfferDetails> sods = productDetails.getSubscriptionOfferDetails();

				if (sods != null && !sods.isEmpty()) {
					for (int i = 0; i < sods.size(); i++) {
						ProductDetails.SubscriptionOfferDetails od = sods.get(i);
						if (od == null) continue;
						String offId = od.getOfferId();
						String basePlanId = od.getBasePlanId();
						if (TRACE)
							Log.i(TAG,"getProductPriceCurrency: sub da " + i + " basePlanId: " + basePlanId + " offId: " + offId);

						if (offId == null) {
							ProductDetails.PricingPhases pricingPhases = od.getPricingPhases();
							if (pricingPhases != null) {
								List<ProductDetails.PricingPhase> lp = pricingPhases.getPricingPhaseList();
								if (lp != null && !lp.isEmpty()) {
									price = lp.get(0).getPriceCurrencyCode();
									if (TRACE) Log.i(TAG,"getProductPriceCurrency: sub cash " + price);
								}
							}

						} else {
							ProductDetails.PricingPhases pricingPhases = od.getPricingPhases();
							if (pricingPhases != null) {
								List<ProductDetails.PricingPhase> lp = pricingPhases.getPricingPhaseList();
								if (lp != null && !lp.isEmpty()) {
									price = lp.get(0).getPriceCurrencyCode();
									if (TRACE)
										Log.i(TAG,"getProductPriceCurrency: sub disc " + i + " price: " + price);
									break;
								}
							}
						}
					}
				}


			} else {
				ProductDetails.OneTimePurchaseOfferDetails pod = productDetails.getOneTimePurchaseOfferDetails();
				if (pod != null) {
					price = pod.getPriceCurrencyCode();
				}
			}
			return price;
		} else {
			if (TRACE) Log.i(TAG,"getProductPriceCurrency not defined");
		}
		return "";
	}

	/**
	 * Looks up cached details by list index and returns "" until inventory has cached details for
	 * that product.
	 */
	public static String getCurrency(int id) {
		synchronized (lockObject) {
			ProductDetails skuDetails = BillingHelper.productDetails.get(
                    skuList.get(id).sku);
			if (skuDetails != null) {
				return getProductCurrency(skuDetails);
			}
		}
		return "";
	}
	
	// formatted price of the sku, "" if unknown
	public static String getPrices(int id) {
		synchronized (lockObject) {
			Log.i(TAG,"getPrices:"+id);
			// Indices past the end of skuList give "".
			if (id >= skuList.size())
				return "";
			Log.i(TAG,"getPrices:"+skuList.get(id).sku);
			String price = skuPrices.get(skuList.get(id).sku);
			if (price == null)
				return "";
			// Replaces the ruble sign U+20BD with Cyrillic capital Er U+0420 in the returned text.
			price = price.replace('\u20bd','\u0420');
			Log.i(TAG,"getPrices::"+price);
			return price;
		}
	}
	/**
	 * Converts micros to hundredths of the currency unit by integer division; for example, 9990000
	 * / 10000 = 999, and any remainder is dropped. Returns -1 while details for the product are
	 * not cached.
	 */
	public static long getPriceMicros(int id) {
		synchronized (lockObject) {
			ProductDetails skuDetails = BillingHelper.productDetails.get(
					skuList.get(id).sku);
			if (skuDetails != null) {

				return getProductPriceMicros(skuDetails) / 10000 ;
			}
		}
		return -1;
	}
	
	// get sku info in list
	public static BuyInfo getSku(int id) {
		// Both index lookups return null for a negative index or one past the end.
		if (id >= 0 && id < skuList.size())
			return skuList.get(id);
		else
			return null;
	}

	// get sku id string in list
	public static String getSkuString(int id) {
		if (id >= 0 && id < skuList.size())
			return skuList.get(id).sku;
		else
			return null;
	}

	// get sku id  in list by str
	public static int getIndex(String sku) {
		// Returns the first index whose id matches, or -1; processAllPurchases treats -1 as an
		// unknown product.
		for(int i=0 ;i<skuList.size();i++)
		{
			if (skuList.get(i).sku.equals(sku))
				return i;
		}
		return -1;
	}
	/**
	 * Purchase entry point, callable from any thread. With no helper yet, it creates and
	 * initializes one and blocks the caller for up to 10 seconds. After a timeout or interrupt it
	 * goes on anyway, and doBuyInternal then returns quietly if setup has not succeeded.
	 */
	public static void doBuy(final int id,final int number) {
		MainActivity activity = MainActivity.getActivity();
		if (activity == null)
			return;
		if (Instance == null) {
			if (TRACE)
				Log.i(TAG, "helper::getIn(NULL)");
			Instance = new BillingHelper();
			Instance.init(activity);
			synchronized (myMonitorObject) {
				try {
					// The wait is bounded at 10000 ms, and an InterruptedException is ignored, so
					// the purchase attempt still continues.
					myMonitorObject.wait(10000L);
				} catch (InterruptedException e1) {

				}
			}
			if (TRACE)
				Log.d(TAG, "getInfo after init: ");
		}
		if (TRACE)
			Log.i(TAG, "helper::doBuy");

		// Any exception from doBuyInternal is caught here and logged only when TRACE is on, so a
		// failed launch gives the caller no signal.
		activity.runOnUiThread(new Runnable() {
          //from game thread to ui thread
			public void run() {
				try {
					Instance.doBuyInternal(id,number);
				}catch (Exception e)
				{
					if (TRACE)
						Log.d(TAG, "Err onBilling", e);
				}
			}
		});

	}

	// buying, from ui thread
	public void doBuyInternal(int id,int number) {

		if (MainActivity.getActivity() == null)
			return;
		// number is stored before any check, so it holds the latest request even when this call
		// returns early.
		this.number = number;
		if (TRACE)
			Log.i(TAG, "doBuy:" + getSku(id) + ":" + billingSetuped);

		if (getSku(id) == null)
			return;

		if (!billingSetuped)
			return;
		// A purchase requested while a query or another purchase is running is dropped, not
		// queued.
		if (mHelper.isAsyncInProgress()) {
			if (TRACE)
				Log.i(TAG, "doBuy while async");
			return;
		}
		// Details come from the cache filled by onQueryInventoryFinished2, so skod is null for a
		// product whose details were never cached.
		ProductDetails skod = productDetails.get(skuList.get(id).sku);
		MainActivity  activity = MainActivity.getActivity();
		if (activity == null)
			return;
		if (TRACE)
			Log.d(TAG, "Launching purchase flow.");
		
		// The BuyInfo subscription flag picks the flow. Both flows share RC_REQUEST, the same
		// listener and developerPayload.
		if (skuList.get(id).subscription) {
			mHelper.launchSubscriptionPurchaseFlow(activity, skod, RC_REQUEST,
					mPurchaseFinishedListener, developerPayload);
		} else {
		
			mHelper.launchPurchaseFlow(activity, skod, RC_REQUEST,
					mPurchaseFinishedListener, developerPayload);
		}

	}

	// Callback for when a purchase is finished
	IabHelper2.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper2.OnIabPurchaseFinishedListener() {
		// Results are dropped if no activity exists. Otherwise they are handled on the UI thread,
		// and a dropped billing connection is then reopened.
		public void onIabPurchaseFinished(final IabResult result, final List<Purchase> purchasesList) {
			
			  MainActivity activity = MainActivity.getActivity();
	            // If have mainactivity else do nothing
	            if (activity == null)
	                    return;
	            
			activity.runOnUiThread(new Runnable() {
				public void run() {
			 onIabPurchaseFinished2(result, purchasesList);
				if (!mHelper.isBillingClientConnected())
				{
					mHelper.reconnect();
				}
				}
			});
		}
	};

	/**
	 * A failure, a null list and a list holding only nulls each call flagEndAsyncPublic and stop;
	 * a user cancel is also logged as a CancelBuy event. Only a list with at least one non-null
	 * purchase reaches processAllPurchases, which skips its null entries.
	 */
	void onIabPurchaseFinished2(IabResult result, List<Purchase> purchasesList) {

		if (TRACE)
			Log.d(TAG, "Purchase finished(do): " + result);

		// Error
		if (result.isFailure()) {
            if (result.getResponse() == BillingClient.BillingResponseCode.USER_CANCELED)
            {
                MainActivity.logEventParam("CancelBuy", "0", "0");

            }
			if (TRACE)
				Log.d(TAG, "Error purchasing: " + result);
			mHelper.flagEndAsyncPublic("onIabPurchaseFinished2() [result isFailure]");
			return;
		}
		if (purchasesList == null)  {
			mHelper.flagEndAsyncPublic("onIabPurchaseFinished2() [list == null]");
			return;
		}

		boolean emptyError = true;

		for (Purchase purchase : purchasesList) {
			if (purchase != null) {
				emptyError = false;
				break;
			}
		}
		if (emptyError)  {
			mHelper.flagEndAsyncPublic("onIabPurchaseFinished2() [purchases emptyError]");
			return;
		}

		processAllPurchases(purchasesList);
	}

	/**
	 * Sends one purchase straight to consumption through the current helper, so Instance must
	 * already be initialized.
	 */
	public static void handlePurchase(Purchase p) {
		List<Purchase> lp = new ArrayList<Purchase>();
		lp.add(p);
		Instance.mHelper.consumeAsync(lp, Instance.mConsumeMultiFinishedListener);
	}

	/**
	 * For each purchase, it first records the order id and first product id in LastOrderId and
	 * LastSku for event logging. It then verifies the signature over the original JSON with the
	 * embedded key and drops the purchase on failure. Finally it maps the first product id to a
	 * skuList index, skipping unknown products and any purchase not in the PURCHASED state.
	 */
	private void processAllPurchases(List<Purchase> purchasesList) {
		List<Purchase> consume = new ArrayList<Purchase>();
		List<Purchase> purchases = new ArrayList<Purchase>();
		List<Integer> resultList = new ArrayList<Integer>();
		if (purchasesList == null) {
			resultList.add(6);
		} else {
			for (Purchase purchase : purchasesList) {
				if (purchase == null) {
					resultList.add(6);
					continue;
				}
				LastOrderId = purchase.getOrderId();
				LastSku = purchase.getProducts().get(0);
				logEvent("PurchaseProcess");
				if (TRACE)
					Log.d(TAG, purchase.toString());
				String signed = purchase.getOriginalJson();
				if (TRACE)
					Log.d(TAG, signed);
				PublicKey key = Security.generatePublicKey(base64EncodedPublicKey);
				String sign = purchase.getSignature();
				// Both checks use SHA1withRSA, verify1 through reflection and verify2 through
				// Signature.verify; a purchase passes only if both return true.
				boolean result1 = verify1(key, signed, sign);
				boolean result2 = verify2(key, signed, sign);
				if (!result1 || !result2) {
					if (TRACE)
						Log.d(TAG, "Signature error" + result1 + ":" + result2);
					logFakeBuy(false, purchase);
					resultList
							.add(-1003);

					continue;
				}

				int id = getIndex(purchase.getProducts().get(0));
				if (id < 0) {
					resultList
							.add(-1008);
					continue;
				}
				boolean consumable = skuList.get(id).consume;
				boolean subs = skuList.get(id).subscription;
				if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED)
				{
					int state = purchase.getPurchaseState();
					resultList.add(8);
					continue;
				}
				// Consumable purchases are queued for consumption and granted later in
				// onConsumeMultiFinished2. Every BuyInfo built by init has consume false, so
				// init's products never take this branch.
				if (consumable) {
					consume.add(purchase);
					resultList.add(0);
				} else {

					// Non-consumables are granted now through activity.BuyResult, which gets the
					// JSON, the signature and the subscription flag. Only when it accepts and the
					// purchase is not yet acknowledged is the purchase queued for the second
					// consumeAsync list. Subscriptions skip TrackPurchase.
					if (subs) {

						if (!activity.BuyResult(id, purchase.getOriginalJson(),	purchase.getSignature(), true)) {
							resultList.add(-1003);
						} else {
							if (!purchase.isAcknowledged()) {
								purchases.add(purchase);
							}
							resultList.add(0);
						}
					}
					else
					{
					if (!activity.BuyResult(getIndex(purchase.getProducts().get(0)),
							purchase.getOriginalJson(),
							purchase.getSignature(), false)) {

						logFakeBuy(true, purchase);

						resultList
								.add(-1003);
					} else {

						if (!purchase.isAcknowledged()) {
							purchases.add(purchase);
						}
						TrackPurchase(purchase);
						resultList.add(0);
					}
					}
				}
			}
		}

		// The async operation is ended before consumeAsync starts, and consumeAsync runs only when
		// either list has entries.
		mHelper.flagEndAsyncPublic("processAllPurchases()");
		if (!consume.isEmpty() || !purchases.isEmpty()) {
			mHelper.consumeAsync(consume, purchases, mConsumeMultiFinishedListener);
		}
	}

	/**
	 * Empty hook, called after a non-consumable or consumed purchase is granted.
	 */
	public static void TrackPurchase(Purchase purchase) {
	}

	/**
	 * Logs a rejected purchase with its first product id and its text form; the flag only selects
	 * the event name, FAKE_BUY_C or FAKE_BUY.
	 */
	private void logFakeBuy(boolean consumable, Purchase purchase) {
        MainActivity.logEventParam(consumable?"FAKE_BUY_C":"FAKE_BUY", purchase.getSkus().get(0), purchase.toString());
	}

	/**
	 * Order id and product id of the most recently handled purchase. logEvent attaches both to
	 * every event, and a later purchase overwrites them.
	 */
	public static String LastOrderId = null;
	public static String LastSku = null;

	public static void logEvent(String name) {
		logEvent(name, null);
	}

	/**
	 * logEventParam receives the name with LastSku and LastOrderId. Any exception is swallowed, so
	 * a logging failure cannot interrupt the purchase path that calls it.
	 */
	public static void logEvent(String name, Map<String, String> event) {
		try {
			if (event == null)
				event = new HashMap<String, String>();

			event.put("OrderId", LastOrderId);
			event.put("Sku", LastSku);

            MainActivity.logEventParam(name, LastSku, LastOrderId);
		} catch (Exception e) {
		}
	}

	/**
	 * Pairs each purchase with the result at the same index in its list; a purchase with no
	 * matching result is counted as missing. In the first lists, each successful consumption is
	 * granted through MainActivity.cppBuyResult with the product index and the number stored by
	 * doBuyInternal, then logged as finished or failed. The second lists only have their outcomes
	 * read.
	 */
	void onConsumeMultiFinished2(List<Purchase> purchases, List<IabResult> results,
                                 List<Purchase> purchases2, List<IabResult> results2) {
		if (TRACE)
			Log.d(TAG, "multi(do):" + purchases.size() + "|"
					+ results.size() + "|" + purchases2.size() + "|"
					+ results2.size());

		int size = purchases.size();
		int size2 = results.size();

		int size3 = purchases2.size();
		int size4 = results2.size();

		List<Integer> resultList = new ArrayList<Integer>();
		for (int i = 0; i < size; i++) {
			if (i >= size2) {
				resultList.add(6);
				continue;
			}
			Purchase purchase = purchases.get(i);
			IabResult result = results.get(i);
			if (purchase != null) {
				LastOrderId = purchase.getOrderId();
				LastSku = purchase.getProducts().get(0);

				if (result.isSuccess()) {
					if (TRACE)
						Log.d(TAG, "big 1 multi:" + result);
					// A false return from cppBuyResult is treated like a rejected purchase and
					// logged through logFakeBuy.
					if (!MainActivity.cppBuyResult(getIndex(purchase.getProducts().get(0)),
                            number, purchase.getOriginalJson(), purchase.getSignature())) {

						logFakeBuy(true, purchase);
						resultList
								.add(-1003);
					} else {

						TrackPurchase(purchase);
						resultList.add(0);
					}
				} else {
					resultList.add(result.getResponse());
				}
				if (result.isSuccess())
					logEvent("PurchaseConsumeFinish");
				else
					logEvent("PurchaseConsumeError");
			} else {
					resultList.add(-1008);
            }
		}
		List<Integer> resultList2 = new ArrayList<Integer>();
		for (int i = 0; i < size3; i++) {
			if (i >= size4) {
				resultList2.add(6);
				continue;
			}
			Purchase purchase = purchases2.get(i);
			IabResult result = results2.get(i);
			if (purchase != null) {
				if (result.isSuccess()) {
					resultList2.add(0);
				} else {
					resultList2.add(result.getResponse());
				}
			} else {
				resultList2.add(-1008);
			}
		}
	}

	// Callback for when consume is finished
	IabHelper2.OnConsumeMultiFinishedListener mConsumeMultiFinishedListener = new IabHelper2.OnConsumeMultiFinishedListener() {
		// Uses the same thread hop as the purchase listener: results are dropped without an
		// activity, otherwise handled on the UI thread, followed by a reconnect if the client
		// dropped.
		public void onConsumeMultiFinished(final List<Purchase> purchases, final List<IabResult> results,
                                           final List<Purchase> purchases2, final List<IabResult> results2) {

			  MainActivity activity = MainActivity.getActivity();
	            // If have mainactivity else do nothing
	            if (activity == null)
	                    return;
	            
			activity.runOnUiThread(new Runnable() {
				public void run() {
			onConsumeMultiFinished2(purchases, results, purchases2, results2);
				if (!mHelper.isBillingClientConnected())
				{
					mHelper.reconnect();
				}
				}
			});
		}
	};

	/**
	 * The intent is not processed; this only reports whether an initialized helper exists.
	 */
	public static boolean handleActivityResult(int requestCode, int resultCode,
			Intent data) {
		if (TRACE)
			Log.d(TAG, "On act result:" + requestCode + ":" + resultCode + ":"
					+ data);
		return isInit() && (Instance.mHelper != null);
	}

	/**
	 * Hashes signedData's bytes in the platform default charset, then calls the SignatureSpi
	 * engineVerify method reflectively on the same Signature object. Any exception, such as a
	 * malformed signature or a reflection failure, yields false.
	 */
	public static boolean verify1(PublicKey key, String signedData, String signature) {
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes());

			Method verify = SignatureSpi.class.getDeclaredMethod("engineVerify",
					java.lang.Class.forName("[B"));
			verify.setAccessible(true);

			boolean ok = (Boolean) verify.invoke(sig, Base64.decode(signature));
			if (!ok) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}
	// signatures

	public static boolean verify2(PublicKey key, String signedData, String signature ) {
		// Uses the standard Signature.verify path over the same bytes; any exception yields false.
		try {
			Signature sig = Signature.getInstance("SHA1withRSA");
			sig.initVerify(key);
			sig.update(signedData.getBytes());
			boolean ok = sig.verify(Base64.decode(signature));
			if (!ok) {
				return false;
			}
			return true;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Searches skuList by product id and returns 0 when the id is absent.
	 */
	public static double getDefaultPrice(String id) {
		for (BuyInfo i : skuList) {
			if (i.sku.equals(id))
				return i.defaultPrice;
		}
		return 0;
	}

	/**
	 * Returns the static subscriptionStatus, which starts at 0; this call logs every time,
	 * whatever TRACE is.
	 */
	public static int getSubscriptionStatus() {
		Log.i(TAG,"getSubscriptionStatus:" + subscriptionStatus);
		return subscriptionStatus;
	}

	/**
	 * True once init has run and dispose has not since cleared the helper.
	 */
	public static boolean isInit() {
		return Instance != null && Instance.mHelper != null;
	}
}
