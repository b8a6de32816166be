/*
 * Immutable pair of price and SKU strings with value equality, as built by SkuDetailsListKt. Both
 * fields are checked in the constructor. toString, hashCode and equals all derive from these two
 * fields alone.
 */
package app.billing.model;

import kotlin.jvm.internal.Intrinsics;

public final class IRSkuDetails {
    private final String price;
    private final String sku;

    public IRSkuDetails(String price, String sku) {
        // Both checks throw on null, so the fields hold non-null strings after construction.
        Intrinsics.checkParameterIsNotNull(price, "price");
        Intrinsics.checkParameterIsNotNull(sku, "sku");
        
        this.price = price;
        this.sku = sku;
    }

    @Override
    public String toString() {
        return "IRSkuDetails(price=" + this.price + ", sku=" + this.sku + ")";
    }

    @Override
    public int hashCode() {
        String value = this.price;
        // Combines as 31 times the price hash plus the SKU hash; for example, hashes 5 and 2 give
        // 157.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.sku;
        return result + (value != null ? value.hashCode() : 0);
    }

    @Override
    public boolean equals(Object other) {
        // The same reference returns true at once. Otherwise the result is true only for another
        // IRSkuDetails with equal price and SKU, which matches hashCode.
        if (this != other) {
            if (other instanceof IRSkuDetails) {
                IRSkuDetails details = (IRSkuDetails)other;
                if (Intrinsics.areEqual(this.price, details.price) && Intrinsics.areEqual(this.sku, details.sku)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }
}
