/*
 * Wraps a BillingClient for the single in-app product whose SKU is AdConstants.SKU. The
 * constructor builds the client with this object as its purchase listener and starts the
 * connection. Once setup succeeds, a details query for that SKU is sent, and its result reaches
 * the registered SkuDetailsListener through SkuDetailsResultListener. Purchase results, whether
 * the client pushes them or onResume2 pulls them, all pass through handlePurchasesResult, which
 * marks premium through NetworkUtils and calls the success, cancel or error listener. Listeners
 * are plain fields that may be set at any time, and unset ones are skipped.
 */
package app.analytics;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.Log;

import androidx.appcompat.app.AlertDialog;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;
import br.com.velnemex.tabata.R;
import app.ads.interstitial.AdConstants;
import app.ads.interstitial.InterstitialManager;
import app.network.NetworkUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Connects to Google Play Billing, queries the premium SKU and reports
 * purchase results to the registered listeners.
 */
public final class BillingManager implements PurchasesUpdatedListener {

    /**
     * Held for the life of the manager and used to build the client, launch the purchase flow,
     * mark premium and create the dialog.
     */
    private Activity activity;
    private BillingClient billingClient;
    /**
     * Read only once, when setup finishes, so a listener set after that moment gets no details
     * from this connection.
     */
    private SkuDetailsListener skuDetailsListener;
    private PurchaseSuccessListener successListener;
    private PurchaseCancelListener cancelListener;
    private PurchaseErrorListener errorListener;

    public BillingManager(Activity activity) {
        this.activity = activity;

        // Runs from the constructor, so billingClient is non-null as soon as the object exists,
        // although the connection may still be pending.
        setupBillingClient();
    }

    private final void setupBillingClient() {

        BillingClient.Builder builder = BillingClient.newBuilder(activity);
        builder.setListener(this);
        BillingClient client = builder.build();
        this.billingClient = client;

        client.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(int responseCode) {
                Log.d("billingClient", "onBillingSetupFinished ");

                // If no details listener is registered by this point, or setup did not return OK,
                // no query is sent and nothing is reported.
                SkuDetailsListener skuDetailsListener = getSkuDetailsListener();
                if (skuDetailsListener != null) {
                    if (responseCode == BillingClient.BillingResponse.OK) {
                        Log.d("billingClient", "BillingClient.BillingResponse.OK ");
                        // setup skuDetails
                        // we currently have 1 SKU at app level, stored in AdConstants
                        ArrayList<String> skuList = new ArrayList<>();
                        skuList.add(AdConstants.SKU);

                        // construct the query with parameters we want to fetch.
                        SkuDetailsParams.Builder queryBuilder = SkuDetailsParams.newBuilder();

                        queryBuilder.setSkusList(skuList);
                        // specify the type of products we're after.
                        queryBuilder.setType("inapp");

                        // query the list of skuDetails
                        BillingClient billingClient = BillingManager.this.billingClient;
                        // The result arrives later, and SkuDetailsResultListener keeps the
                        // listener captured here, so replacing the field afterwards does not
                        // redirect this result.
                        billingClient.querySkuDetailsAsync(queryBuilder.build(), new SkuDetailsResultListener(skuDetailsListener));
                    }
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                // The disconnect is only logged, and nothing in this class calls startConnection
                // again.
                Log.d("billingClient", "onBillingServiceDisconnected");
            }
        });
    }

    @Override
    public void onPurchasesUpdated(int responseCode, List<Purchase> purchases) {
        // The billing client calls this after a purchase flow ends, because this object was set as
        // its listener.
        handlePurchasesResult(responseCode, purchases);
    }

    private final void handlePurchasesResult(int responseCode, List<Purchase> purchases) {
        // An already-owned result counts as success, so an earlier purchase still unlocks premium.
        // A null list fails this test even when the code is OK and falls through to the error
        // branch, for example onError(BillingResponse.OK).
        if ((responseCode == BillingClient.BillingResponse.OK || responseCode == BillingClient.BillingResponse.ITEM_ALREADY_OWNED) && purchases != null) {
            Log.d("billingClient", "handlePurchasesResult BillingClient.BillingResponse.OK");

            Iterator<Purchase> iterator = purchases.iterator();

            while (iterator.hasNext()) {
                Purchase purchase = iterator.next();
                String sku = purchase.getSku();
                // Only purchases of the one known SKU count. Each match calls onPremiumPurchased
                // and the success listener once, so two matching entries fire twice.
                if (TextUtils.equals(sku, AdConstants.SKU)) {
                    NetworkUtils.onPremiumPurchased(activity);
                    PurchaseSuccessListener successListener = this.successListener;
                    if (successListener != null) {
                        successListener.onPurchased();
                    }
                    Log.d("billingClient", "onProductPurchased ");
                }
            }
        } else if (responseCode == BillingClient.BillingResponse.USER_CANCELED) {
            PurchaseCancelListener cancelListener = this.cancelListener;
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        } else {
            // Every other code, including failures, reaches this branch and is passed on as the
            // raw response code.
            PurchaseErrorListener errorListener = this.errorListener;
            if (errorListener != null) {
                errorListener.onError(responseCode);
            }
            Log.d("billingClient", "handlePurchasesResult " + responseCode);
        }
    }


    /**
     * Pulls owned in-app purchases synchronously and feeds them through the same handler as pushed
     * updates, so an owner whose purchase comes back with OK gets the success callback again.
     */
    public final void onResume2() {
        Log.d("billingClient", "onResume() ");
        if (billingClient != null && !InterstitialManager.isOnline(activity)) {
            Log.d("billingClient", "billingClient.isInitialized ");
            Purchase.PurchasesResult purchasesResult = billingClient.queryPurchases(BillingClient.SkuType.INAPP);
            int responseCode = purchasesResult.getResponseCode();
            List<Purchase> purchases = purchasesResult.getPurchasesList();

            List<Purchase> purchaseList = purchases;
            if (purchaseList != null) {
                for (Purchase purchase : purchaseList) {
                    Log.d("billingClient", "purchase " + (purchase != null ? purchase.getSku() : null));
                }
            }

            // The list may be null here, in which case the handler treats the result as an error
            // whatever the code.
            handlePurchasesResult(responseCode, purchases);
            return;
        }
    }

    /**
     * Needs no prior details query, because the params are built from the SKU alone. The outcome
     * arrives later through onPurchasesUpdated rather than as a return value.
     */
    public final void launchPurchaseFlow() {
        // construct the params to be sent to the flow
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        builder.setSku(AdConstants.SKU);
        builder.setType(BillingClient.SkuType.INAPP);
        BillingFlowParams purchaseParams = builder.build();

        // then launch the billing flow
        BillingClient billingClient = this.billingClient;

        billingClient.launchBillingFlow(this.activity, purchaseParams);
    }

    public final void setSuccessListener(PurchaseSuccessListener passTo) {
        this.successListener = passTo;
    }

    public final SkuDetailsListener getSkuDetailsListener() {
        return this.skuDetailsListener;
    }

    public final void setSkuDetailsListener(SkuDetailsListener skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
    }

    public final void setCancelListener(PurchaseCancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public final void setErrorListener(PurchaseErrorListener errorListener) {
        this.errorListener = errorListener;
    }


    /**
     * Only the positive button starts the purchase flow, while the negative button has no handler
     * and just dismisses the dialog.
     */
    public final void showPurchaseDialog() {
        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(this.activity);
        builder.setTitle(R.string.buy_premium);

        builder.setMessage(R.string.message_buy_premium);

        builder.setPositiveButton(R.string.purchase, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                launchPurchaseFlow();
            }
        });


        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

}
