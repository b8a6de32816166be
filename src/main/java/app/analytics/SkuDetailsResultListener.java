/*
 * Receives the asynchronous result of the SKU details query and converts the library's SkuDetails
 * into IRSkuDetails. It hands the converted list to the listener captured when the query was made,
 * then logs each entry's SKU, price, type and title.
 */
package app.analytics;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsResponseListener;
import app.billing.mapper.SkuDetailsListKt;
import app.billing.model.IRSkuDetails;

import java.util.List;

public final class SkuDetailsResultListener implements SkuDetailsResponseListener {

    final SkuDetailsListener skuDetailsListener;

    /**
     * Package-private, so only code in app.analytics can create it, and the listener is stored
     * without a null check.
     */
    SkuDetailsResultListener(SkuDetailsListener skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        Log.d("billingClient", "querySkuDetailsAsync ");

        Log.d("billingClient", "responseCode " + responseCode);
        if (skuDetailsList != null) {
            List<IRSkuDetails> list = SkuDetailsListKt.toSkuDetailsList(skuDetailsList);
            if (list != null) {
                skuDetailsListener.onSkuDetails(list);
            }
        }
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {

                Log.d("billingClient", "skuDetailsList " + (skuDetails!=null?skuDetails.getSku():null));
                Log.d("billingClient", "skuDetailsList " + (skuDetails!=null?skuDetails.getPrice():null));
                Log.d("billingClient", "skuDetailsList " + (skuDetails!=null?skuDetails.getType():null));
                Log.d("billingClient", "skuDetailsList " + (skuDetails!=null?skuDetails.getTitle():null));
            }
        }

    }

}
