// Stand-in for the Fyber offer-wall SDK (not the real one): a virtual-currency answer (the coins
// earned since the last answer).
package com.fyber.currency;

public class VirtualCurrencyResponse {
    private final double deltaOfCoins;
    private final String currencyId;
    private final String latestTransactionId;

    public VirtualCurrencyResponse(double deltaOfCoins, String currencyId, String latestTransactionId) {
        this.deltaOfCoins = deltaOfCoins;
        this.currencyId = currencyId;
        this.latestTransactionId = latestTransactionId;
    }

    public double getDeltaOfCoins() {
        return deltaOfCoins;
    }

    public String getCurrencyId() {
        return currencyId;
    }

    public String getLatestTransactionId() {
        return latestTransactionId;
    }
}
