// Stand-in for the AdColony SDK (not the real one): a zone, as handed to onRequestNotFilled
// (which the stand-in never calls, since every request is filled).
package com.adcolony.sdk;

public class AdColonyZone {
    private final String zoneId;
    private final int zoneType;

    AdColonyZone(String zoneId, int zoneType) {
        this.zoneId = zoneId;
        this.zoneType = zoneType;
    }

    public String getZoneID() {
        return zoneId;
    }

    public int getZoneType() {
        return zoneType;
    }
}
