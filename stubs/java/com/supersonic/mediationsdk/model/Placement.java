// Stand-in for the Supersonic (legacy ironSource) SDK (not the real one): a rewarded placement.
package com.supersonic.mediationsdk.model;

public class Placement {
}
