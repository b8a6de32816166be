/*
 * Callback that receives the mapped details list from the premium SKU query.
 */
package app.analytics;

import app.billing.model.IRSkuDetails;

import java.util.List;

public interface SkuDetailsListener {
    void onSkuDetails(List<IRSkuDetails> list);
}
