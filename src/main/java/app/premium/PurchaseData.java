/*
 * Gson-mapped purchase record that holds one field, acknowledged, read from the JSON key of that
 * name; equals and toString build on that field.
 */
package app.premium;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class PurchaseData {
    @SerializedName("acknowledged")
    public boolean acknowledged;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseData)) {
            return false;
        }
        // The checks below compare null with null, which Intrinsics.areEqual reports as equal, so
        // equality rests on acknowledged alone: two records that are both false are equal.
        PurchaseData that = (PurchaseData) other;
        if (acknowledged != that.acknowledged) {
            return false;
        }
        if (!Intrinsics.areEqual(null,
                (Object) null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null,
                (Object) null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null, (Object) null)) {
            return false;
        }
        if (!Intrinsics.areEqual(null,
                (Object) null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        throw null;
    }

    @Override
    public String toString() {
        // Only acknowledged varies and the other entries are constants, so true gives
        // PurchaseData(acknowledged=true, autoRenewing=false, orderId=null, packageName=null,
        // productId=null, purchaseState=0, purchaseTime=0, purchaseToken=null, quantity=0).
        StringBuilder sb = new StringBuilder("PurchaseData(acknowledged=");
        sb.append(acknowledged);
        sb.append(", autoRenewing=");
        sb.append(false);
        sb.append(", orderId=");
        sb.append((String) null).append(", packageName=").append((String) null).append(", productId=");
        sb.append((String) null);
        sb.append(", purchaseState=");
        sb.append(0);
        sb.append(", purchaseTime=");
        sb.append(0L);
        sb.append(", purchaseToken=");
        sb.append((String) null);
        sb.append(", quantity=");
        sb.append(0);
        sb.append(')');
        return sb.toString();
    }
}
