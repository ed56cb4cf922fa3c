/*
 * Wraps the Play Billing BillingClient in a callback-style helper. It connects the client, loads
 * owned purchases and product details into an Inventory, launches purchase flows, and consumes or
 * acknowledges purchases. Connection callbacks hop onto the UI thread of the current MainActivity.
 * Inventory and consume work runs on a new worker thread, which makes each asynchronous
 * BillingClient call blocking by waiting on a lock-and-condition pair until the callback stores
 * its answer. One in-progress flag, guarded by a static lock, allows a single asynchronous
 * operation at a time, and initialize() or reconnect() must report OK before checkSetupDone() lets
 * any other operation through.
 */
package com.galsatix.keyboard.billing;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;
import com.galsatix.keyboard.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Registers itself as the client's PurchasesUpdatedListener in both initialize() and reconnect().
 * Purchase results from launchBillingFlow() therefore arrive at onPurchasesUpdated(), which
 * forwards them to the listener saved by the most recent launchPurchaseFlow() call.
 */
public class IabHelper2 implements PurchasesUpdatedListener {

    // Listener called when initialize() finishes
    public interface OnIabInitializeFinishedListener {
        void onIabInitializeFinished(final IabResult result);
    }

    // Listener called when a purchase flow finishes
    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(final IabResult result, final List<Purchase> purchases);
    }

    // The listener registered on launchPurchaseFlow, which we have to call back when the purchase finishes
    OnIabPurchaseFinishedListener mPurchaseListener;

    // Debug logging flag and the tag for log messages
    private boolean mDebugLog = false;
    private String mDebugTag = "MV_Billing_2";

    /**
     * Records the product type of the most recent purchase launch; it is set together with
     * mRequestCode just before the billing flow starts.
     */
    private String mPurchasingItemType;
    private int mRequestCode;

    /**
     * Public key passed to Security.verifyPurchase() for every purchase returned by
     * queryPurchasesAsync(); a purchase whose signature does not verify against it is left out of
     * the inventory.
     */
    private String mSignatureBase64 = null;

    // BillingClient activities
    private BillingClient mBillingClient;
    /**
     * Cached readiness of the client. checkSetupDone() overwrites it from isReady() before reading
     * it, so the stored value never decides an operation on its own.
     */
    private boolean mBillingClientConnected = false;

    // Is setup done?
    private boolean mSetupDone = false;

    // Are subscriptions supported?
    private boolean mSubscriptionsSupported = false;

    // Is an asynchronous operation in progress?
    // (only one at a time can be in progress)
    private boolean mAsyncInProgress = false;

    /**
     * Application context taken in the constructor, so the helper does not keep a reference to the
     * Activity that created it; each new BillingClient is built from this context.
     */
    private Context mContext;

    // (for logging/debugging)
    // if mAsyncInProgress == true, what asynchronous operation is in progress?
    private String mAsyncOperation = "";

    // Trying to reconnect billingClient.
    private int reconnectTry = 0;
    /**
     * reconnect() keeps trying after this count is passed; reaching it only produces a single
     * error log.
     */
    private final int reconnectTryMax = 10;

    // mutex for async call BillingClient.queryProductDetailsAsync()
    private ReentrantLock mutex_queryProductDetails = new ReentrantLock();
    /**
     * Rendezvous for queryProductDetails(). The waiting thread holds the lock, sets the b_ flag
     * and awaits on the condition; the response listener takes the same lock, stores the result
     * and list in the res_ and sku_ fields, clears the flag and signals. The groups below repeat
     * this pattern, each with its own lock and fields.
     */
    private Condition cv_queryProductDetails = mutex_queryProductDetails.newCondition();
    private BillingResult res_queryProductDetails = null;
    private List<ProductDetails> sku_queryProductDetails = null;
    private boolean b_queryProductDetails = false;

    // mutex for async call BillingClient.queryPurchasesAsync()
    private ReentrantLock mutex_queryPurchases = new ReentrantLock();
    /**
     * Same rendezvous for queryPurchasesAsync(); the prc_ field carries the purchase list from the
     * callback to the waiting thread.
     */
    private Condition cv_queryPurchases = mutex_queryPurchases.newCondition();
    private BillingResult res_queryPurchases = null;
    private List<Purchase> prc_queryPurchases = null;
    private boolean b_queryPurchases = false;

    // mutex for async call BillingClient.consumeAsync()
    private ReentrantLock mutex_consumePurchase = new ReentrantLock();
    /**
     * Same rendezvous for consumeAsync(); the tkn_ field carries back the token the client reports
     * as consumed, which consume() compares with the one it sent.
     */
    private Condition cv_consumePurchase = mutex_consumePurchase.newCondition();
    private BillingResult res_consumePurchase = null;
    private String tkn_consumePurchase = null;
    private boolean b_consumePurchase = false;

    // mutex for async call BillingClient.acknowledgePurchase()
    private ReentrantLock mutex_acknowledgeSub = new ReentrantLock();
    /**
     * Same rendezvous for acknowledgePurchase(), which returns only a BillingResult, so there is
     * no list or token field.
     */
    private Condition cv_acknowledgeSub = mutex_acknowledgeSub.newCondition();
    private BillingResult res_acknowledgeSub = null;
    private boolean b_acknowledgeSub = false;

    // cleared when -> BillingClient.isReady() = false
    private boolean use_arena2019_log1 = true;
    // general exception in -> consume()
    private boolean use_arena2019_log2 = true;
    // cleared on error in -> consume() BillingClient.consumeAsync() -> IabException
    private boolean use_arena2019_log3 = true;
    // cleared when consume() troubleshoots an error response
    private boolean use_arena2019_log4 = true;
    // cleared on reach max try in -> reconnect()
    private boolean use_arena2019_log5 = true;
    // cleared after successful reconnect()
    private boolean use_arena2019_log6 = true;
    // general exception in -> acknowledge()
    private boolean use_arena2019_log7 = true;
    // cleared when acknowledge() troubleshoots an error response
    private boolean use_arena2019_log8 = true;
    // cleared on error in -> acknowledge() BillingClient.acknowledgePurchase() -> IabException
    private boolean use_arena2019_log9 = true;

    /**
     * Hold the message of the last exception caught in consume() and acknowledge() respectively.
     * None of the boolean flags above is set back to true anywhere in this class once cleared.
     */
    private String use_arena2019_log2_msg = "";
    private String use_arena2019_log7_msg = "";
    private int test_int = 0;

    /**
     * Only stores its arguments. No BillingClient exists until initialize() runs, and
     * checkSetupDone() dereferences the client, so initialize() has to come first.
     */
    public IabHelper2(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
        mSignatureBase64 = base64PublicKey;
        logDebug("IabHelper2 created.");
    }

    private void logDebug(String msg) {
        if (mDebugLog) Log.d(mDebugTag, msg);
    }

    private void logError(String msg) {
        Log.e(mDebugTag, "In-app billing error: " + msg);
    }

    private void logWarn(String msg) {
        Log.w(mDebugTag, "In-app billing warning: " + msg);
    }

    // We're being asked to begin an async operation using the given lock.
    private void flagStartAsync(String operation) {
        // The check and the claim happen as one step under lockObject, so two threads cannot both
        // take the slot; the exception is thrown after the synchronized block is left. For
        // example, while queryInventoryAsync() is still running, a launchPurchaseFlow() call fails
        // with a message naming both operations.
        boolean conflict = false;
        String conflicting_operation = "";
        synchronized (lockObject) {
            if (mAsyncInProgress) {
                conflict = true;
                conflicting_operation = mAsyncOperation;
            }
            else {
                mAsyncOperation = operation;
                mAsyncInProgress = true;
                logDebug("IabHelper2 : flagStartAsync() start operation: " + operation);
            }
        }
        if (conflict) {
            throw new IllegalStateException("Can't start async operation (" + operation + ") because another async operation(" + conflicting_operation + ") is in progress.");
        }
    }

    // We're finished with an async operation.
    private void flagEndAsync() {
        // Always clears the flag. When nothing was in progress it logs an error first, so ending
        // an operation twice only adds that log line.
        synchronized (lockObject) {
            if (!mAsyncInProgress) {
                logError("IabHelper2 : flagEndAsync() error: no op in progress!");
            }
            logDebug("IabHelper2 : flagEndAsync() end operation: " + mAsyncOperation);

            mAsyncOperation = "";
            mAsyncInProgress = false;
        }
    }

    /**
     * The way for code outside the class to clear the in-progress flag. launchPurchaseFlow() and a
     * queryInventoryAsync() that delivers its result both leave the flag set.
     */
    public void flagEndAsyncPublic(String caller) {
        logDebug("IabHelper2 : flagEndAsyncPublic() public call from caller: " + caller);
        flagEndAsync();
    }

    private void checkSetupDone(String operation) throws IllegalStateException {
        // Refreshes the cached connection state first so the check uses the live client. This
        // dereferences mBillingClient, which is null before initialize() and after dispose().
        mBillingClientConnected = mBillingClient.isReady();
        logDebug("checkSetupDone() : mSetupDone = " + mSetupDone + ", mBillingClientConnected = " + mBillingClientConnected + ".");
        // Setup is checked before connection, so an uninitialized helper always reports "not
        // initialized", even when its client is also disconnected.
        if (!mSetupDone) {
            logError("checkSetupDone() : Illegal state for operation (" + operation + "): IabHelper2 is not initialized.");
            throw new IllegalStateException("IabHelper2 is not initialized. Can't perform operation: " + operation);
        }
        if (!mBillingClientConnected) {
            if (use_arena2019_log1) use_arena2019_log1 = false;
            throw new IllegalStateException("IabHelper2 is not connected. Can't perform operation: " + operation);
        }
    }

    // synchronized lock
    private static final Object lockObject = new Object();

    // Starts BillingClient Connection
    public void initialize(final OnIabInitializeFinishedListener listener) {
        // Refuses a second setup; after dispose() clears mSetupDone, a fresh initialize() is
        // allowed again.
        if (mSetupDone) {
            throw new IllegalStateException("IabHelper2 initialize() failed : already initialized.");
        }
        logDebug("initialize() : start");

        // A BillingClient can only be used once, so a new instance is created for each connection.
        mBillingClient = BillingClient.newBuilder(mContext)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this)
                .build();

        // Start the setup for BillingClient.
        // The onBillingSetupFinished() callback will be called when the setup process finishes.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                // The work is posted to the UI thread of the current MainActivity and is dropped
                // when there is none. A disconnect only refreshes the cached flag from isReady();
                // reconnect() is the method that builds a new client.
                MainActivity currentActivity = MainActivity.getActivity();
                // could be null if the parent activity is finished.
                if (currentActivity != null) {
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logDebug("initialize() : Billing service disconnected.");
                            mBillingClientConnected = mBillingClient.isReady();
                        }
                    });
                }
            }

            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                // With no MainActivity the setup result is dropped: the listener is never called
                // and mSetupDone stays false.
                MainActivity currentActivity = MainActivity.getActivity();
                // could be null if the parent activity is finished.
                if (currentActivity == null) return;
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logDebug("initialize() : Billing service connected.");
                        int response;
                        try {
                            response = billingResult.getResponseCode();
                            logDebug("initialize() code = " + response + ", msg = " + billingResult.getDebugMessage());
                            // Only an OK setup marks the helper ready. Any other code still
                            // reaches the listener below, carrying that code, but later operations
                            // then fail in checkSetupDone().
                            if (response == BillingClient.BillingResponseCode.OK) {
                                // Check if subscription is available.
                                BillingResult bResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
                                int subResp = bResult.getResponseCode();
                                logDebug("initialize() subscr code = " + subResp + ", msg = " + bResult.getDebugMessage());
                                // Subscription support is queried once here and cached;
                                // queryInventory(), launchPurchaseFlow() and
                                // subscriptionsSupported() all read the cached flag.
                                if (subResp == BillingClient.BillingResponseCode.OK) {
                                    mSubscriptionsSupported = true;
                                }
                                else {
                                    logDebug("initialize() subscriptions NOT AVAILABLE : " + getResponseDesc(subResp));
                                    mSubscriptionsSupported = false;
                                }
                                mSetupDone = true;
                                mBillingClientConnected = true;
                            }
                            else {
                                logDebug("initialize() code not OK : " + getResponseDesc(response));
                            }
                        } catch (Exception e) {
                            // An exception while reading the result reports ERROR and returns
                            // before the normal callback below, so the listener is called only
                            // once.
                            if (listener!=null) listener.onIabInitializeFinished(new IabResult(BillingClient.BillingResponseCode.ERROR, "Exception while IabHelper2 initialize()"));
                            e.printStackTrace();
                            return;
                        }
                        if (listener!=null) listener.onIabInitializeFinished(new IabResult(response, "Initialize finished."));
                    }
                });
            }
        });
    }

    // Disposes of the mBillingClient connection
    public void dispose() {
        logDebug("dispose()");
        // Marks the helper as not set up, ends the connection and drops the client; the next
        // initialize() or reconnect() builds a new one.
        mSetupDone = false;
        if (mBillingClient!=null) {
            logDebug("dispose() : Unbinding from service.");
            mBillingClient.endConnection();
        }
        mBillingClient = null;
        mBillingClientConnected = false;
    }

    // Recreates the mBillingClient connection
    public void reconnect() {

        // Begin an async operation; flagStartAsync() throws if another one is in progress.
        try { flagStartAsync("reconnect()"); }
        catch (Exception e) { logError("reconnect() : can't do, async in progress, exit..."); return; }

        // Rises on every attempt and goes back to zero after a successful reconnect, or when
        // isBillingClientConnected() finds a ready client.
        reconnectTry++;

        // Past reconnectTryMax the attempt still goes ahead, and the flag limits the error to one
        // log line. For example, the 11th attempt logs it and the 12th does not.
        if (reconnectTry > reconnectTryMax && use_arena2019_log5) {
            logError("reconnect() : reach max try = "+ reconnectTryMax);
            use_arena2019_log5 = false;
        }
        logDebug("reconnect() : try "+ reconnectTry);

        // Ends the old connection before the replacement is built. dispose() also clears
        // mSetupDone, so operations fail checkSetupDone() until the new setup reports OK.
        dispose();

        // A BillingClient can only be used once, so a new instance is created for each connection.
        mBillingClient = BillingClient.newBuilder(mContext)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .setListener(this)
                .build();

        // Start the setup for BillingClient.
        // The onBillingSetupFinished() callback will be called when the setup process finishes.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingServiceDisconnected() {
                MainActivity currentActivity = MainActivity.getActivity();
                // could be null if the parent activity is finished.
                if (currentActivity != null) {
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            logDebug("reconnect() : Billing service disconnected.");
                            // A disconnect during reconnect also ends the async operation, so the
                            // helper does not stay marked busy.
                            flagEndAsync();
                        }
                    });
                }
            }

            @Override
            public void onBillingSetupFinished(final BillingResult billingResult) {
                MainActivity currentActivity = MainActivity.getActivity();
                // could be null if the parent activity is finished.
                if (currentActivity == null) return;
                currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        logDebug("reconnect() : Billing service connected.");
                        // The finally block ends the async operation on every path through this
                        // runnable, including the early return from the catch.
                        try {
                            int response = billingResult.getResponseCode();
                            logDebug("reconnect() code = " + response + ", msg = " + billingResult.getDebugMessage());
                            if (response == BillingClient.BillingResponseCode.OK) {
                                // Subscription support found earlier is kept; the feature is only
                                // queried again while it is still unsupported.
                                if (!mSubscriptionsSupported) {
                                    // Check if subscription is available.
                                    BillingResult bResult = mBillingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS);
                                    int subResp = bResult.getResponseCode();
                                    logDebug("reconnect() subscr code = " + subResp + ", msg = " + bResult.getDebugMessage());
                                    if (subResp == BillingClient.BillingResponseCode.OK) {
                                        mSubscriptionsSupported = true;
                                    } else {
                                        logDebug("reconnect() subscriptions NOT AVAILABLE : " + getResponseDesc(subResp));
                                        mSubscriptionsSupported = false;
                                    }
                                }
                                mSetupDone = true;
                                mBillingClientConnected = true;
                                // Success resets the retry count, so a later series of failures
                                // counts from 1 again.
                                reconnectTry = 0;
                                if (use_arena2019_log6) use_arena2019_log6 = false;
                            }
                            else {
                                logDebug("reconnect() code not OK : " + getResponseDesc(response));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        finally {flagEndAsync();}
                    }
                });
            }
        });
    }

    public static final int IABHELPER_VERIFICATION_FAILED = -1003;
    public static final int IABHELPER_UNKNOWN_ERROR = -1008;

    // Callback for when a purchase is finished
    @Override
    public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        // Called by BillingClient with the outcome of each purchase flow. A helper that is not set
        // up or not connected makes checkSetupDone() throw, and the listener then gets ERROR with
        // null purchases.
        IabResult result;
        try {
            checkSetupDone("onPurchasesUpdated()");
            int response = billingResult.getResponseCode();
            logDebug("onPurchasesUpdated() code = " + response + ", msg = " + billingResult.getDebugMessage());
            if (response == BillingClient.BillingResponseCode.OK) {
                logDebug("onPurchasesUpdated() : code OK");
                // An OK code with no list is turned into ERROR, so the listener never receives OK
                // together with null purchases.
                if (purchases != null)
                    result = new IabResult(response, "Purchases Updated.");
                else {
                    logError("onPurchasesUpdated() code OK , purchases == null");
                    response = BillingClient.BillingResponseCode.ERROR;
                    purchases = null;
                    result = new IabResult(response, "Null purchases.");
                }
            }
            else {
                // USER_CANCELED keeps its own code and message; like every non-OK code, it is
                // delivered with null purchases.
                if (response == BillingClient.BillingResponseCode.USER_CANCELED) {
                    logDebug("onPurchasesUpdated() : code USER_CANCELED");
                    result = new IabResult(response, "User canceled.");
                }
                else {
                    logDebug("onPurchasesUpdated() code not OK : " + getResponseDesc(response));
                    result = new IabResult(response, "Result code error "+ getResponseDesc(response));
                }
                purchases = null;
            }
        } catch (Exception e) {
            if(mPurchaseListener!=null) {
                IabResult res = new IabResult(BillingClient.BillingResponseCode.ERROR, "Exception while IabHelper2 onPurchasesUpdated()");
                mPurchaseListener.onIabPurchaseFinished(res, null);
            }
            e.printStackTrace();
            return;
        }
        // This is whichever listener the last launchPurchaseFlow() stored; when none was stored,
        // the result is dropped.
        if (mPurchaseListener != null) {
            mPurchaseListener.onIabPurchaseFinished(result, purchases);
        }
    }

    // Listener for when asynchronous consumption of purchase has finished
    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    // Listener that's called when we finish querying the items and subscriptions we own
    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(final IabResult result, final Inventory inv);
    }

    /**
     * Blocks the calling thread until queryPurchasesAsync() answers, then adds each purchase whose
     * signature verifies to inv. Returns ERROR when no result arrived, and OK when the list is
     * null without looking at the code. Otherwise it returns the response code, turned into ERROR
     * if any purchase failed verification; verified purchases are still added in that case. In
     * this class it is only reached from the worker thread started by queryInventoryAsync().
     */
    private int queryPurchasesAsync(Inventory inv, @BillingClient.ProductType String itemType) {

        logDebug("queryPurchasesAsync() start, item type: " + itemType);

        BillingResult billingResult = null;
        List<Purchase> purchaseHistory = null;

        try {

            logDebug("queryPurchasesAsync() -> mBillingClient.queryPurchasesAsync() -> start (lock...)");
            // The lock is taken before the request is issued, so the callback cannot store its
            // answer until await() below releases the lock.
            mutex_queryPurchases.lock();
            logDebug("queryPurchasesAsync() -> mBillingClient.queryPurchasesAsync() -> start (locked)");
            // Set before the request goes out, so the wait loop cannot miss an answer that arrives
            // quickly.
            b_queryPurchases = true;

            // Build QueryPurchasesParams for the product type
            QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                    .setProductType(itemType)
                    .build();

            // Query the purchase async, the onQueryPurchasesResponse will be
            // triggered after call
            mBillingClient.queryPurchasesAsync(params, new PurchasesResponseListener() {
                @Override
                public void onQueryPurchasesResponse(BillingResult billingResultData, List<Purchase> listPurchases) {
                    try {
                        logDebug("@@@ -> onQueryPurchasesResponse() -> start (lock...)");
                        mutex_queryPurchases.lock();
                        logDebug("@@@ -> onQueryPurchasesResponse() -> start (locked)");
                        // The answer is passed through shared fields, and the waiter copies it
                        // into locals before its finally block clears them.
                        res_queryPurchases = billingResultData;
                        prc_queryPurchases = listPurchases;
                    } catch (Exception e) {
                        logError("Exception while IabHelper2 queryPurchasesAsync() @@@ -> onQueryPurchasesResponse()");
                        e.printStackTrace();
                    } finally {
                        // Done in finally so the waiter is released even if storing the answer
                        // throws.
                        b_queryPurchases = false;
                        logDebug("@@@ -> onQueryPurchasesResponse() -> finish (signal)");
                        cv_queryPurchases.signal();
                        logDebug("@@@ -> onQueryPurchasesResponse() -> finish (unlock)");
                        mutex_queryPurchases.unlock();
                    }
                }
            });

            long startTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            // The flag, not the signal, ends the wait: a spurious wakeup goes round the loop
            // again, and a flag that is already cleared skips the wait entirely.
            while (b_queryPurchases) {
                logDebug("queryPurchasesAsync() -> mBillingClient.queryPurchasesAsync() -> wait in (unlock)");
                cv_queryPurchases.await();
                logDebug("queryPurchasesAsync() -> mBillingClient.queryPurchasesAsync() -> wait out (lock) duration ms = "+ (TimeUnit.NANOSECONDS.toMillis(System.nanoTime())-startTime));
            }

            billingResult = res_queryPurchases;
            purchaseHistory = prc_queryPurchases;

        } catch (Exception e) {
            logError("Exception while IabHelper2 queryPurchasesAsync()");
            e.printStackTrace();
        } finally {
            logDebug("queryPurchasesAsync() -> mBillingClient.queryPurchasesAsync() -> finish (unlock)");
            // Clearing the shared fields keeps one query's answer from being read by the next one.
            res_queryPurchases = null;
            prc_queryPurchases = null;
            mutex_queryPurchases.unlock();
        }

        if (billingResult == null) {
            logError("queryPurchasesAsync() : @NonNull billingResult empty, exit...");
            return BillingClient.BillingResponseCode.ERROR;
        }

        // A null list counts as success with nothing owned, so inv gets no purchases of this type.
        if (purchaseHistory == null) {
            logDebug("queryPurchasesAsync() : @Nullable purchaseHistory empty, exit...");
            return BillingClient.BillingResponseCode.OK;
        }

        int response = billingResult.getResponseCode();
        logDebug("queryPurchasesAsync() code = " + response + ", msg = " + billingResult.getDebugMessage());

        boolean verificationFailed = false;

        if (response == BillingClient.BillingResponseCode.OK) {

            if (purchaseHistory != null) {
                // Null entries are skipped; each remaining purchase is checked against
                // mSignatureBase64 using its original JSON and its signature.
                for (Purchase purchase : purchaseHistory) {
                    // Pass the signature and orderData to verify Purchases securely
                    if (purchase != null) {
                        String signature = purchase.getSignature();
                        String orderData = purchase.getOriginalJson();

                        if (Security.verifyPurchase(mSignatureBase64, orderData, signature)) {
                            inv.addPurchaseProduct(purchase);
                        } else {
                            logWarn("Purchase signature verification **FAILED**. Not adding item.");
                            logDebug("   Purchase data: " + orderData);
                            logDebug("   Signature: " + signature);
                            verificationFailed = true;
                        }
                    }
                }
            }

        }
        else {
            // Handle failures accordingly
            logDebug("queryPurchasesAsync() code not OK : "+getResponseDesc(response));
        }

        // Example: if one of three purchases fails verification, two are added to inv and ERROR is
        // returned, which makes queryInventory() throw.
        if (verificationFailed) response = BillingClient.BillingResponseCode.ERROR;

        logDebug("queryPurchasesAsync() end");

        return response;
    }

    /**
     * Looks up details, in one request, for the products of this type already owned in inv plus
     * moreSkus, and adds each returned ProductDetails to inv. It must run after
     * queryPurchasesAsync() for the same type, because the owned IDs are read from inv.
     */
    private int queryProductDetails(@BillingClient.ProductType String itemType, Inventory inv, List<String> moreSkus) {

        logDebug("queryProductDetails() start, item type: " + itemType);

        // Create a new ArrayList to hold sku values of products
        ArrayList<String> productList = new ArrayList<>();

        // Add product IDs of owned items and the extra ones
        productList.addAll(inv.getAllOwnedProducts(itemType));
        // Duplicates are not removed, so a SKU that is both owned and listed in moreSkus is
        // requested twice.
        if (moreSkus != null) productList.addAll(moreSkus);

        // If there are no skus to be queried, return OK.
        if (productList.size() == 0) {
            // With nothing owned and no extras, no request is sent and the call counts as success.
            logDebug("queryProductDetails() : productList empty, exit...");
            return BillingClient.BillingResponseCode.OK;
        }

        // Specify the product ID and product type to query
        List<QueryProductDetailsParams.Product> products = new ArrayList<>();
        // Every product gets the same itemType, so INAPP and SUBS IDs are queried in separate
        // calls.
        for (String sku : productList) {
            products.add(QueryProductDetailsParams.Product.newBuilder()
                    .setProductId(sku)
                    .setProductType(itemType)
                    .build());
        }

        QueryProductDetailsParams.Builder builder = QueryProductDetailsParams.newBuilder();
        builder.setProductList(products);

        List<ProductDetails> skuDetails = null;
        BillingResult billingResult = null;


        try {

            logDebug("queryProductDetails() -> mBillingClient.queryProductDetailsAsync() -> start (lock...)");
            mutex_queryProductDetails.lock();
            logDebug("queryProductDetails() -> mBillingClient.queryProductDetailsAsync() -> start (locked)");
            b_queryProductDetails = true;

            // Query the product details async
            mBillingClient.queryProductDetailsAsync(builder.build(), new ProductDetailsResponseListener() {
                @Override
                public void onProductDetailsResponse(BillingResult billingResultData, QueryProductDetailsResult queryProductDetailsResult) {
                    try {
                        logDebug("@@@ -> onProductDetailsResponse() -> start (lock...)");
                        mutex_queryProductDetails.lock();
                        logDebug("@@@ -> onProductDetailsResponse() -> start (locked)");
                        res_queryProductDetails = billingResultData;
                        // The details list is read from the QueryProductDetailsResult wrapper,
                        // while the BillingResult arrives as a separate argument.
                        sku_queryProductDetails = queryProductDetailsResult.getProductDetailsList();
                    } catch (Exception e) {
                        logError("Exception while IabHelper2 queryProductDetails() @@@ -> onProductDetailsResponse()");
                        e.printStackTrace();
                    } finally {
                        b_queryProductDetails = false;
                        logDebug("@@@ -> onProductDetailsResponse() -> finish (signal)");
                        cv_queryProductDetails.signal();
                        logDebug("@@@ -> onProductDetailsResponse() -> finish (unlock)");
                        mutex_queryProductDetails.unlock();
                    }
                }
            });

            long startTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            while (b_queryProductDetails) {
                logDebug("queryProductDetails() -> mBillingClient.queryProductDetailsAsync() -> wait in (unlock)");
                cv_queryProductDetails.await();
                logDebug("queryProductDetails() -> mBillingClient.queryProductDetailsAsync() -> wait out (lock) duration ms = "+ (TimeUnit.NANOSECONDS.toMillis(System.nanoTime())-startTime));
            }

            billingResult = res_queryProductDetails;
            skuDetails = sku_queryProductDetails;

        } catch (Exception e) {

            logError("Exception while IabHelper2 queryProductDetails()");
            e.printStackTrace();

        } finally {

            logDebug("queryProductDetails() -> mBillingClient.queryProductDetailsAsync() -> finish (unlock)");
            res_queryProductDetails = null;
            sku_queryProductDetails = null;
            mutex_queryProductDetails.unlock();

        }

        if (billingResult == null) {
            logError("queryProductDetails() : @NonNull billingResult empty, exit...");
            return BillingClient.BillingResponseCode.ERROR;
        }

        // A missing list is treated as success with no details added.
        if (skuDetails == null) {
            logDebug("queryProductDetails() : @NonNull skuDetails empty, exit...");
            return BillingClient.BillingResponseCode.OK;
        }

        int response = billingResult.getResponseCode();
        logDebug("queryProductDetails() code = " + response + ", msg = " + billingResult.getDebugMessage());

        // Details are added only for an OK code; any other code is returned, and queryInventory()
        // turns it into an exception.
        if (response == BillingClient.BillingResponseCode.OK) {

            for (ProductDetails details : skuDetails) {
                inv.addProductDetails(details);
            }

        }
        else {
            // Handle failure to query details
            logDebug("queryProductDetails() code not OK : "+getResponseDesc(response));
        }

        logDebug("queryProductDetails() end");

        return response;

    }

    // Queries inventory without extra subscription SKUs
    private Inventory queryInventory(boolean querySkuDetails, List<String> moreSkus) throws IabException {
        return queryInventory(querySkuDetails, moreSkus, null);
    }

    // Queries for inventory. Will not return until the query is complete.
    // Throws exceptions instead of informing through listener.
    private Inventory queryInventory(boolean querySkuDetails, List<String> moreItemSkus,
                                     List<String> moreSubsSkus) throws IabException {
        // Runs up to four blocking steps in order: owned INAPP purchases, INAPP details, then
        // owned SUBS purchases and SUBS details when subscriptions are supported. The detail steps
        // run only when querySkuDetails is true. The first non-OK code stops the sequence with an
        // IabException naming the step that failed.
        try {

            checkSetupDone("queryInventory()");

            logDebug("queryInventory() : queryPurchases() [ProductType.INAPP]");
            // A new Inventory is built on every call, so results never mix with those of an
            // earlier query.
            Inventory inv = new Inventory();
            // Execute QueryPurchasesParams Call and receive Callback
            int r = queryPurchasesAsync(inv, BillingClient.ProductType.INAPP);

            if (r != BillingClient.BillingResponseCode.OK) {
                throw new IabException(r, "Error refreshing inventory [ProductType.INAPP] (querying owned items).");
            }

            if (querySkuDetails) {
                logDebug("queryInventory() : queryProductDetails() [ProductType.INAPP]");
                r = queryProductDetails(BillingClient.ProductType.INAPP, inv,  moreItemSkus);
                if (r != BillingClient.BillingResponseCode.OK) {
                    throw new IabException(r, "Error refreshing inventory [ProductType.INAPP] (querying prices of items).");
                }
            }

            // are subscriptions supported?
            if (mSubscriptionsSupported) {

                logDebug("queryInventory() : queryPurchases() [ProductType.SUBS]");
                // Execute QueryPurchasesParams Call and receive Callback
                r = queryPurchasesAsync(inv, BillingClient.ProductType.SUBS);

                if (r != BillingClient.BillingResponseCode.OK) {
                    throw new IabException(r, "Error refreshing inventory [ProductType.SUBS] (querying owned subscriptions).");
                }

                if (querySkuDetails) {
                    logDebug("queryInventory() : queryProductDetails() [ProductType.SUBS]");
                    r = queryProductDetails(BillingClient.ProductType.SUBS, inv, moreItemSkus);
                    if (r != BillingClient.BillingResponseCode.OK) {
                        throw new IabException(r, "Error refreshing inventory [ProductType.SUBS] (querying prices of subscriptions).");
                    }
                }

            }

            return inv;

        } catch (Exception e) {
            // Any Exception caught here is rethrown as an IabException with code ERROR, with the
            // original attached as its cause.
            throw new IabException(BillingClient.BillingResponseCode.ERROR, "Exception while IabHelper2 queryInventory()", e);
        }
    }

    // Asynchronous wrapper for inventory query
    public void queryInventoryAsync(final boolean querySkuDetails,
                                    final List<String> moreSkus,
                                    final QueryInventoryFinishedListener listener) {

        // If either check fails, it only logs and returns; the listener is not called, so the
        // caller gets no answer when the helper is busy or not set up.
        try {

            checkSetupDone("queryInventoryAsync()");

            // Begin an async operation; flagStartAsync() throws if another one is in progress.
            flagStartAsync("queryInventoryAsync()");

        } catch (Exception e) {
            logError("Exception while IabHelper2 queryInventoryAsync() -> checkSetupDone()");
            return;
        }

        // Create new handler on current thread
        final Handler handler = new Handler();

        // The Handler above was created on the calling thread, which therefore needs a Looper. The
        // blocking queries run on this new thread, and the result is posted back to the caller's
        // thread.
        new Thread(new Runnable() {
            public void run() {
                IabResult result = new IabResult(BillingClient.BillingResponseCode.OK, "Inventory refresh successful.");
                Inventory inv = null;
                try {
                    // On IabException the result carries that exception's code and inv stays null,
                    // so the listener receives a failure with no inventory.
                    inv = queryInventory(querySkuDetails, moreSkus);
                } catch (IabException ex) {
                    result = ex.getResult();
                } catch (Exception e) {
                    // Only this branch ends the async operation. After a result is delivered, the
                    // flag stays set until flagEndAsync() runs again, for example through
                    // flagEndAsyncPublic().
                    flagEndAsync();
                    return;
                }
                logDebug("queryInventoryAsync() " + getResponseDesc(result.getResponse()) + ", inv = " + inv);
                final IabResult result_f = result;
                final Inventory inv_f = inv;
                handler.post(new Runnable() {
                    public void run() {
                        listener.onQueryInventoryFinished(result_f, inv_f);
                    }
                });
            }
        }).start();
    }

    /**
     * The in-app overloads fix the type to INAPP and default extraData to empty; the subscription
     * overloads below fix it to SUBS.
     */
    public void launchPurchaseFlow(Activity act, ProductDetails sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        launchPurchaseFlow(act, sku, requestCode, listener, "");
    }

    public void launchPurchaseFlow(Activity act, ProductDetails sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, BillingClient.ProductType.INAPP, requestCode, listener, extraData);
    }

    public void launchSubscriptionPurchaseFlow(Activity act, ProductDetails sku, int requestCode,
                                           OnIabPurchaseFinishedListener listener) {
        launchSubscriptionPurchaseFlow(act, sku, requestCode, listener, "");
    }

    public void launchSubscriptionPurchaseFlow(Activity act, ProductDetails sku, int requestCode,
                                           OnIabPurchaseFinishedListener listener, String extraData) {
        launchPurchaseFlow(act, sku, BillingClient.ProductType.SUBS, requestCode, listener, extraData);
    }

    private void launchPurchaseFlow(Activity act, ProductDetails sku, @BillingClient.ProductType String itemType, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {

        // Any failure, including a helper that is not set up or already busy, reaches the listener
        // as ERROR through the catch below.
        try {

            checkSetupDone("launchPurchaseFlow()");

            // Begin an async operation; flagStartAsync() throws if another one is in progress.
            flagStartAsync("launchPurchaseFlow()");

            // Unsupported subscriptions get ITEM_UNAVAILABLE. This return comes after
            // flagStartAsync(), so the in-progress flag remains set.
            if (itemType.equals(BillingClient.ProductType.SUBS) && !mSubscriptionsSupported) {
                IabResult r = new IabResult(BillingClient.BillingResponseCode.ITEM_UNAVAILABLE,
                        "Subscriptions are not available.");
                if (listener != null) listener.onIabPurchaseFinished(r, null);
                return;
            }

            mRequestCode = requestCode;
            // Stored before the launch so onPurchasesUpdated() can find the listener when the flow
            // ends; a later launch replaces it.
            mPurchaseListener = listener;
            mPurchasingItemType = itemType;

            // For subscriptions, pick the offer token of the first offer
            // that is not the base plan itself.

            String offerToken = "";
            // Each non-null entry first overwrites offerToken with its own token, so an entry
            // skipped by continue leaves its token behind. Example: [null offerId, token A]
            // followed by [offer "promo" on the same plan, token B] yields B, while the first
            // entry alone yields A. An offer with a null token resets the choice to empty.
            if (itemType.equals(BillingClient.ProductType.SUBS)) {

                List<ProductDetails.SubscriptionOfferDetails> offerList = sku.getSubscriptionOfferDetails();
                if (offerList != null && !offerList.isEmpty()) {
                    for (int i=0; i<offerList.size(); i++) {

                        ProductDetails.SubscriptionOfferDetails offerDet = offerList.get(i);

                        if (offerDet == null) { continue; }

                        String basePlanId = offerDet.getBasePlanId();
                        String offerId = offerDet.getOfferId();
                        String offerToken_i = offerDet.getOfferToken();

                        offerToken = offerToken_i;

                        if (offerId == null) { continue; }
                        if (basePlanId != null && offerId.equals(basePlanId)) { continue; }
                        if (offerToken_i != null) { break; }

                        offerToken = "";

                    }
                }

            }

            BillingFlowParams.ProductDetailsParams.Builder productDetailsParamsBuilder =
                    BillingFlowParams.ProductDetailsParams.newBuilder();

            // retrieve a value for "productDetails" by calling queryProductDetailsAsync()
            productDetailsParamsBuilder.setProductDetails(sku);

            // to get an offer token, call ProductDetails.getSubscriptionOfferDetails()
            // for a list of offers that are available to the user
            if (!offerToken.isEmpty()) {
                // Only a non-empty token is set. For INAPP the token always stays empty, so no
                // offer token is sent.
                productDetailsParamsBuilder.setOfferToken(offerToken);
            }


            List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList = new ArrayList<>();

            productDetailsParamsList.add(productDetailsParamsBuilder.build());

            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                    .setProductDetailsParamsList(productDetailsParamsList)
                    .build();


            // The purchase outcome is reported later through onPurchasesUpdated(), not by this
            // call.
            mBillingClient.launchBillingFlow(act, billingFlowParams);


        } catch (Exception e) {
            logError("Exception while launchPurchaseFlow() for sku = " + sku);
            e.printStackTrace();
            IabResult r = new IabResult(BillingClient.BillingResponseCode.ERROR, "Failed to launchPurchaseFlow() -> mBillingClient.launchBillingFlow()");
            if (listener != null) listener.onIabPurchaseFinished(r, null);
        }

    }

    // Listener that's called when we finish consuming/acknowledging items
    public interface OnConsumeMultiFinishedListener {
        void onConsumeMultiFinished(final List<Purchase> purchases, final List<IabResult> results,
                                    final List<Purchase> purchasesSub, final List<IabResult> resultsSub);
    }

    // Asynchronous wrapper to single-purchase consume operation.
    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        // The single purchase is wrapped in a one-element list with no subscriptions, matching how
        // the single listener reads index 0. Only the setup check is caught here: a busy helper
        // makes consumeAsyncInternal() throw IllegalStateException to the caller.
        try { checkSetupDone("consumeAsync()"); }
        catch (Exception e){ logError("Exception while IabHelper2 consumeAsync()"); return; }
        List<Purchase> purchases = new ArrayList<Purchase>();
        purchases.add(purchase);
        consumeAsyncInternal(purchases, new ArrayList<Purchase>(), listener, null);
    }

    // Asynchronous wrapper to multiple-items consumption operations.
    public void consumeAsync(List<Purchase> purchases, OnConsumeMultiFinishedListener listener) {
        try { checkSetupDone("consumeAsync()"); }
        catch (Exception e){ logError("Exception while IabHelper2 consumeAsync()"); return; }
        // Every purchase in this list is consumed and none is acknowledged.
        List<Purchase> purchasesSub = new ArrayList<Purchase>();
        consumeAsyncInternal(purchases, purchasesSub, null, listener);
    }

    // Asynchronous wrapper to multiple-items acknowledgement or consume operations.
    public void consumeAsync(List<Purchase> purchases, List<Purchase> purchasesSub, OnConsumeMultiFinishedListener listener) {
        try { checkSetupDone("consumeAsync()"); }
        catch (Exception e){ logError("Exception while IabHelper2 consumeAsync()"); return; }
        // purchases are consumed first, then purchasesSub are acknowledged, in that order.
        consumeAsyncInternal(purchases, purchasesSub, null, listener);
    }

    // Consumes and acknowledges purchases on a worker thread, then calls back on the caller's thread
    private void consumeAsyncInternal(final List<Purchase> purchases, final List<Purchase> purchasesSub,
                                      final OnConsumeFinishedListener singleListener,
                                      final OnConsumeMultiFinishedListener multiListener) {

        // Begin an async operation; flagStartAsync() throws if another one is in progress.
        flagStartAsync("consumeAsyncInternal()");

        // Callbacks are posted back through this Handler, which is bound to the caller's thread
        // and needs a Looper there.
        final Handler handler = new Handler();
        new Thread(new Runnable() {
            public void run() {
                // Each loop iteration adds exactly one entry, whether it succeeded or failed, so
                // results lines up index for index with purchases and resultsSub with
                // purchasesSub.
                final List<IabResult> results = new ArrayList<IabResult>();
                final List<IabResult> resultsSub = new ArrayList<IabResult>();
                // consume
                for (Purchase purchase : purchases) {
                    try {
                        // A failure on one purchase is recorded and the loop moves on to the next.
                        // When consume() only logs an error code and returns normally, that
                        // purchase is recorded here as OK.
                        consume(purchase);
                        results.add(new IabResult(BillingClient.BillingResponseCode.OK, "Successful consume of sku: " + purchase.getSkus().get(0)));
                        logDebug("consumeAsyncInternal() consumed sku: " + purchase.getSkus().get(0));
                    } catch (IabException ex) {
                        logError("Exception while consumeAsyncInternal() for sku: " + purchase.getSkus().get(0));
                        ex.printStackTrace();
                        results.add(ex.getResult());
                    } catch (Exception ex) {
                        logError("Exception while consumeAsyncInternal() for sku: " + purchase.getSkus().get(0));
                        ex.printStackTrace();
                        results.add(new IabResult(BillingClient.BillingResponseCode.ERROR, "Exception error: " + ex.getMessage()));
                    }
                }
                // acknowledge
                for (Purchase purchase : purchasesSub) {
                    try {
                        acknowledge(purchase);
                        resultsSub.add(new IabResult(BillingClient.BillingResponseCode.OK, "Successful acknowledge of sku: " + purchase.getSkus().get(0)));
                        logDebug("consumeAsyncInternal() acknowledge sku: " + purchase.getSkus().get(0));
                    } catch (IabException ex) {
                        logError("Exception while consumeAsyncInternal() for sku: " + purchase.getSkus().get(0));
                        ex.printStackTrace();
                        resultsSub.add(ex.getResult());
                    } catch (Exception ex) {
                        logError("Exception while consumeAsyncInternal() for sku: " + purchase.getSkus().get(0));
                        ex.printStackTrace();
                        resultsSub.add(new IabResult(BillingClient.BillingResponseCode.ERROR, "Exception error: " + ex.getMessage()));
                    }
                }
                // do call back
                flagEndAsync();
                // The async operation has already ended before the callbacks are posted, so a
                // listener may start the next operation at once.
                if (singleListener != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            // Reads only the first purchase and result, which matches the
                            // one-element list built by the single-purchase consumeAsync().
                            singleListener.onConsumeFinished(purchases.get(0), results.get(0));
                        }
                    });
                }
                if (multiListener != null) {
                    handler.post(new Runnable() {
                        public void run() {
                            multiListener.onConsumeMultiFinished(purchases, results, purchasesSub, resultsSub);
                        }
                    });
                }
            }
        }).start();

    }

    // Consumes product. Throws IabException if fails.
    private void consume(Purchase itemInfo) throws IabException {

        // Only the first product ID of the purchase is used, and only for log and error text.
        String sku = itemInfo.getProducts().get(0);

        logDebug("consume() sku = " + sku);
        checkSetupDone("consume()");

        // First find out whether the item is consumable.
        String itemType = Inventory.getPurchaseTypeProduct(itemInfo);

        // Only INAPP purchases are consumed. The type comes from
        // Inventory.getPurchaseTypeProduct(), and any other type throws before a request is made.
        if (!itemType.equals(BillingClient.ProductType.INAPP)) {
            logError("consume() : Items of type '" + itemType + "' can't be consumed.");
            throw new IabException(BillingClient.BillingResponseCode.ERROR, "Items of type '" + itemType + "' can't be consumed.");
        }

        String token = itemInfo.getPurchaseToken();

        // A null or empty token fails before any billing call is made.
        if (token == null || token.equals("")) {
            logError("consume() : can't consume "+ sku + ". No token.");
            throw new IabException(BillingClient.BillingResponseCode.ERROR, "PurchaseInfo is missing token for sku: "
                    + sku + " " + itemInfo);
        }

        // Generating consumeParams using the token
        ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(token)
                .build();

        BillingResult billingResult = null;
        String tokenResult = null;

        int timeout_counter = 0;

        try {

            logDebug("consume() -> mBillingClient.consumeAsync() -> start (lock...)");
            mutex_consumePurchase.lock();
            logDebug("consume() -> mBillingClient.consumeAsync() -> start (locked)");
            b_consumePurchase = true;


            mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResultData, String purchaseTokenResultData) {
                    try {
                        logDebug("@@@ -> onConsumeResponse() -> start (lock...)");
                        mutex_consumePurchase.lock();
                        logDebug("@@@ -> onConsumeResponse() -> start (locked)");
                        res_consumePurchase = billingResultData;
                        tkn_consumePurchase = purchaseTokenResultData;
                    } catch (Exception e) {
                        logError("Exception while IabHelper2 consume() @@@ -> onConsumeResponse()");
                        e.printStackTrace();
                        use_arena2019_log2_msg = e.getMessage();
                    } finally {
                        b_consumePurchase = false;
                        logDebug("@@@ -> onConsumeResponse() -> finish (signal)");
                        cv_consumePurchase.signal();
                        logDebug("@@@ -> onConsumeResponse() -> finish (unlock)");
                        mutex_consumePurchase.unlock();
                    }
                }
            });

            long startTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            // Same wait as in queryPurchasesAsync(), but the elapsed time is also added to
            // timeout_counter. Each wake adds the full time since startTime, so a single wake
            // after 12000 ms gives 12000.
            while (b_consumePurchase) {
                logDebug("consume() -> mBillingClient.consumeAsync() -> wait in (unlock)");
                cv_consumePurchase.await();
                long waitDur = TimeUnit.NANOSECONDS.toMillis(System.nanoTime()) - startTime;
                timeout_counter += waitDur;
                logDebug("consume() -> mBillingClient.consumeAsync() -> wait out (lock) duration ms = "+ waitDur + " / " + timeout_counter);
            }

            billingResult = res_consumePurchase;
            tokenResult = tkn_consumePurchase;

        } catch (Exception e) {

            logError("Exception while IabHelper2 consume()");
            e.printStackTrace();
            use_arena2019_log2_msg = e.getMessage();

        } finally {

            logDebug("consume() -> mBillingClient.consumeAsync() -> finish (unlock)");
            res_consumePurchase = null;
            tkn_consumePurchase = null;
            mutex_consumePurchase.unlock();

        }

        // No stored BillingResult means the wait ended without an answer, which is reported as
        // ERROR.
        if (billingResult == null && billingResult == null) {
            logError("consume() : @NonNull billingResult empty, exit...");
            throw new IabException(BillingClient.BillingResponseCode.ERROR, "consume @NonNull billingResult empty.");
        }

        if (tokenResult == null) {
            logError("consume() : @NonNull tokenResult empty, exit...");
            throw new IabException(BillingClient.BillingResponseCode.ERROR, "consume @NonNull tokenResult empty.");
        }

        int response = billingResult.getResponseCode();

        logDebug("consume() code = " + response + ", msg = " + billingResult.getDebugMessage());

        if (response == BillingClient.BillingResponseCode.OK) {

            // With OK, a returned token that differs from the one sent is only logged, and the
            // method still returns normally.
            if (!tokenResult.equals(token)) {
                logError("consume() tokenResult (1) != (2) purchaseToken  : (1)="+ tokenResult + ", (2)=" + token);
            }
            else {
                logDebug("consume() successfully consumed sku: " + sku);
            }

        } else {

            logDebug("consume() Error consuming consuming sku " + sku + ". " + getResponseDesc(response));

            // After a long wait with a matching token the error is only logged
            if (timeout_counter > 10000 && tokenResult.equals(token)) {
                logError("consume() troubleshooting sku: " + sku);
                if (use_arena2019_log4) use_arena2019_log4 = false;
            }
            else {
                if (use_arena2019_log3) use_arena2019_log3 = false;
                // Any other error throws with the billing code kept, and consumeAsyncInternal()
                // records it as that purchase's result.
                throw new IabException(response, "consume() Error consuming sku " + sku);
            }
        }

        logDebug("consume() end");

    }

    /**
     * Acknowledges a purchase with the same blocking pattern as consume(), but without the
     * product-type check, so any purchase that has a token is sent.
     */
    private void acknowledge(Purchase itemInfo) throws IabException {

        String sku = itemInfo.getProducts().get(0);

        logDebug("acknowledge() sku = " + sku);
        checkSetupDone("acknowledge()");

        String token = itemInfo.getPurchaseToken();

        if (token == null || token.equals("")) {
            logError("acknowledge() : can't acknowledge "+ sku + ". No token.");
            throw new IabException(BillingClient.BillingResponseCode.ERROR, "PurchaseInfo is missing token for sku: "
                    + sku + " " + itemInfo);
        }

        // Generating acknowledgePurchaseParams using the token
        AcknowledgePurchaseParams acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(token)
                .build();

        BillingResult billingResult = null;

        int timeout_counter = 0;

        try {

            logDebug("acknowledge() -> mBillingClient.consumeAsync() -> start (lock...)");
            mutex_acknowledgeSub.lock();
            logDebug("acknowledge() -> mBillingClient.consumeAsync() -> start (locked)");
            b_acknowledgeSub = true;

            // The callback brings only a BillingResult, so unlike consume() there is no returned
            // token to compare.
            mBillingClient.acknowledgePurchase(acknowledgePurchaseParams, new AcknowledgePurchaseResponseListener() {
                @Override
                public void onAcknowledgePurchaseResponse(BillingResult billingResultData) {
                    try {
                        logDebug("@@@ -> onAcknowledgePurchaseResponse() -> start (lock...)");
                        mutex_acknowledgeSub.lock();
                        logDebug("@@@ -> onAcknowledgePurchaseResponse() -> start (locked)");
                        res_acknowledgeSub = billingResultData;
                    } catch (Exception e) {
                        logError("Exception while IabHelper2 consume() @@@ -> onAcknowledgePurchaseResponse()");
                        e.printStackTrace();
                        use_arena2019_log7_msg = e.getMessage();
                    } finally {
                        b_acknowledgeSub = false;
                        logDebug("@@@ -> onAcknowledgePurchaseResponse() -> finish (signal)");
                        cv_acknowledgeSub.signal();
                        logDebug("@@@ -> onAcknowledgePurchaseResponse() -> finish (unlock)");
                        mutex_acknowledgeSub.unlock();
                    }
                }
            });

            long startTime = TimeUnit.NANOSECONDS.toMillis(System.nanoTime());
            // Accumulates time like consume(): once timeout_counter exceeds 10000, an error code
            // is only logged.
            while (b_acknowledgeSub) {
                logDebug("acknowledge() -> mBillingClient.consumeAsync() -> wait in (unlock)");
                cv_acknowledgeSub.await();
                long waitDur = TimeUnit.NANOSECONDS.toMillis(System.nanoTime()) - startTime;
                timeout_counter += waitDur;
                logDebug("acknowledge() -> mBillingClient.consumeAsync() -> wait out (lock) duration ms = "+ waitDur + " / " + timeout_counter);
            }

            billingResult = res_acknowledgeSub;

        } catch (Exception e) {

            logError("Exception while IabHelper2 consume()");
            e.printStackTrace();
            use_arena2019_log7_msg = e.getMessage();

        } finally {

            logDebug("acknowledge() -> mBillingClient.consumeAsync() -> finish (unlock)");
            res_acknowledgeSub = null;
            mutex_acknowledgeSub.unlock();

        }

        if (billingResult == null && billingResult == null) {
            logError("acknowledge() : @NonNull billingResult empty, exit...");
            throw new IabException(BillingClient.BillingResponseCode.ERROR, "acknowledge @NonNull billingResult empty.");
        }

        int response = billingResult.getResponseCode();

        logDebug("acknowledge() code = " + response + ", msg = " + billingResult.getDebugMessage());

        if (response == BillingClient.BillingResponseCode.OK) {

            logDebug("acknowledge() successfully acknowledged sku: " + sku);

        } else {

            logDebug("acknowledge() Error acknowledge sku " + sku + ". " + getResponseDesc(response));

            // After a long wait the error is only logged
            if (timeout_counter > 10000) {
                logError("acknowledge() troubleshooting sku: " + sku);
                if (use_arena2019_log8) use_arena2019_log8 = false;
            }
            else {
                if (use_arena2019_log9) use_arena2019_log9 = false;
                // Other errors throw with their billing code, which consumeAsyncInternal() records
                // in resultsSub.
                throw new IabException(response, "acknowledge() Error acknowledge sku " + sku);
            }
        }

        logDebug("acknowledge() end");

    }

    // Returns a human-readable description for the billing response value.
    public static String getResponseDesc(int code) {
        // Used only for log and result text. Codes without a case fall to the default; for
        // example, 99 gives "Code 99 : unknown".
        switch (code) {
            case BillingClient.BillingResponseCode.OK:
                return "Code 0 : OK";
            case BillingClient.BillingResponseCode.USER_CANCELED:
                return "Code 1 : USER_CANCELED";
            case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                return "Code 2 : SERVICE_UNAVAILABLE";
            case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                return "Code 3 : BILLING_UNAVAILABLE";
            case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                return "Code 4 : ITEM_UNAVAILABLE";
            case BillingClient.BillingResponseCode.DEVELOPER_ERROR:
                return "Code 5 : DEVELOPER_ERROR";
            case BillingClient.BillingResponseCode.ERROR:
                return "Code 6 : ERROR (undefined)";
            case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                return "Code 7 : ITEM_ALREADY_OWNED";
            case BillingClient.BillingResponseCode.ITEM_NOT_OWNED:
                return "Code 8 : ITEM_NOT_OWNED";
            case BillingClient.BillingResponseCode.SERVICE_DISCONNECTED:
                return "Code -1 : SERVICE_DISCONNECTED";
            case BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED:
                return "Code -2 : FEATURE_NOT_SUPPORTED";
            case -3:
                return "Code -3 : SERVICE_TIMEOUT";
            default:
                return "Code " + code + " : unknown";
        }
    }

    public String getAsyncOperation() {
        return mAsyncOperation;
    }
    public boolean isAsyncInProgress() {
        return mAsyncInProgress;
    }
    /**
     * Reflects the most recent setup or reconnect; it stays false until one of them finds the
     * feature supported.
     */
    public boolean subscriptionsSupported() {
        return mSubscriptionsSupported;
    }
    public void setDebugLogging(boolean enable) {
        // Affects only logDebug(); errors and warnings are logged either way.
        mDebugLog = enable;
    }
    public boolean isBillingClientConnected() {
        // Returns false before setup and after dispose(). A ready client also resets the reconnect
        // counter, so each call that finds it ready restarts the count toward reconnectTryMax.
        if (mBillingClient == null || !mSetupDone) return false;
        boolean ready = mBillingClient.isReady();
        if (ready) reconnectTry = 0;
        return ready;
    }
}
