// Stand-in for the Fyber Marketplace (Inneractive) SDK (not the real one): an ad request for a spot
// id, with optional user parameters and keywords.
package com.fyber.inneractive.sdk.external;

public class InneractiveAdRequest {
    private final String spotId;
    private InneractiveUserConfig userParams;
    private String keywords;

    public InneractiveAdRequest(String spotId) {
        this.spotId = spotId;
    }

    public InneractiveUserConfig getUserParams() {
        return userParams;
    }

    public void setUserParams(InneractiveUserConfig userParams) {
        this.userParams = userParams;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
