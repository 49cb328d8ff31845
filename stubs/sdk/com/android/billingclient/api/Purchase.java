// Stand-in for Google Play Billing (not served by any registry): a purchase. No purchase ever exists here.
package com.android.billingclient.api;

import java.util.List;

public class Purchase {
    private int purchaseState;
    private List<String> products;
    private String signature;
    private String purchaseToken;
    private boolean acknowledged;

    /**
     * Private and takes no arguments, so none can be built, unlike the real class, which parses
     * purchase JSON.
     */
    private Purchase() {
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public List<String> getProducts() {
        return products;
    }

    public String getSignature() {
        return signature;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
