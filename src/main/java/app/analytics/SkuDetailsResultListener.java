package app.analytics;

import android.util.Log;

import app.billing.model.SkuDetails;
import app.analytics.SkuDetailsResponseListener;
import app.billing.mapper.SkuDetailsListKt;
import com.example.app.model.SkuItem;

import java.util.List;

public final class SkuDetailsResultListener implements SkuDetailsResponseListener {

    final SkuDetailsListener skuDetailsListener;

    SkuDetailsResultListener(SkuDetailsListener skuDetailsListener) {
        this.skuDetailsListener = skuDetailsListener;
    }

    @Override
    public void onSkuDetailsResponse(int responseCode, List<SkuDetails> skuDetailsList) {
        Log.d("billingClient", "querySkuDetailsAsync ");

        Log.d("billingClient", "responseCode " + responseCode);
        if ((skuDetailsList != null) && (skuDetailsList != null)) {
            List<SkuItem> list = SkuDetailsListKt.toSkuDetailsList(skuDetailsList);
            if (list != null) {
                skuDetailsListener.onSkuDetails(list);
            }
        }
        if (skuDetailsList != null) {
            for (SkuDetails skuDetails : skuDetailsList) {

                Log.d("billingClient", "skuDetailsList " + (skuDetails!=null?skuDetails.a():null));
                Log.d("billingClient", "skuDetailsList " + (skuDetails!=null?skuDetails.d():null));
                Log.d("billingClient", "skuDetailsList " + (skuDetails!=null?skuDetails.b():null));
                Log.d("billingClient", "skuDetailsList " + (skuDetails!=null?skuDetails.c():null));
            }
        }

    }

}
