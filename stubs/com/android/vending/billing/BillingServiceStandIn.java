/*
 * Stand-in for the Play Store's billing service, which is not here. It answers a price for each
 * product asked (its gold amount in thousands, in dollars) and never sells: no buy intent is
 * given, so every purchase ends unpaid; nothing is owned, so nothing can be consumed.
 */
package com.android.vending.billing;

import android.os.Bundle;

import java.util.ArrayList;

public class BillingServiceStandIn extends IInAppBillingService.Stub {
    private static final int OK = 0;
    private static final int BILLING_UNAVAILABLE = 3;
    private static final int ITEM_NOT_OWNED = 8;

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        if ("inapp".equals(type)) {
            for (String sku : skusBundle.getStringArrayList("ITEM_ID_LIST")) {
                String thousands = sku.replaceAll("\\D", "");
                details.add("{\"productId\":\"" + sku + "\",\"price\":\"$" + (thousands.isEmpty() ? "0" : thousands) + ".00\"}");
            }
        }
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", OK);
        answer.putStringArrayList("DETAILS_LIST", details);
        return answer;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        Bundle answer = new Bundle();
        answer.putInt("RESPONSE_CODE", BILLING_UNAVAILABLE);
        return answer;
    }

    @Override
    public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
        return ITEM_NOT_OWNED;
    }
}
