package app.premium;

import kd.b_2;

import m7.i_2;

/**
 * acknowledged is the only stored field.
 */
public final class PurchaseData {
    @b_2("acknowledged")
    public boolean acknowledged;

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PurchaseData)) {
            return false;
        }
        PurchaseData that = (PurchaseData) other;
        // Only acknowledged is compared against the other object; the checks below pass no fields.
        if (acknowledged != that.acknowledged) {
            return false;
        }
        if (!i_2.d(null,
                (Object) null)) {
            return false;
        }
        if (!i_2.d(null,
                (Object) null)) {
            return false;
        }
        if (!i_2.d(null, (Object) null)) {
            return false;
        }
        if (!i_2.d(null,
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
        // Lists every purchase field, but only acknowledged comes from this object; the rest
        // always print as null, false or zero.
        StringBuilder sb = android.support.v4.media.a_2.a("PurchaseData(acknowledged=");
        sb.append(acknowledged);
        sb.append(", autoRenewing=");
        sb.append(false);
        sb.append(", orderId=");
        u.b_2.a(sb, (String) null, ", packageName=", (String) null, ", productId=");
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
