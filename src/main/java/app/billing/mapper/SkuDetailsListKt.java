/*
 * Converts Play Billing SkuDetails objects into IRSkuDetails values that keep only the price and
 * SKU, in input order.
 */
package app.billing.mapper;

import com.android.billingclient.api.SkuDetails;

import app.billing.model.IRSkuDetails;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsListKt {
   public static final List<IRSkuDetails> toSkuDetailsList(List<? extends SkuDetails> skuDetailsList) {
      // A null list throws at once; an empty list returns an empty ArrayList.
      Intrinsics.checkParameterIsNotNull(skuDetailsList, "$this$toIRSkuDetailsList");
      ArrayList<IRSkuDetails> list = new ArrayList<>();

      for (SkuDetails skuDetails : skuDetailsList) {
         String price = skuDetails.getPrice();
         // A null price or SKU in any entry throws, so no partial list is returned.
         Intrinsics.checkExpressionValueIsNotNull(price, "skuDetails.price");
         String sku = skuDetails.getSku();
         Intrinsics.checkExpressionValueIsNotNull(sku, "skuDetails.sku");
         list.add(new IRSkuDetails(price, sku));
      }

      return list;
   }
}
