// Stand-in for the Fyber Marketplace (Inneractive) SDK (not the real one): optional user data for
// a request (the stand-in sends it nowhere).
package com.fyber.inneractive.sdk.external;

public class InneractiveUserConfig {
    public enum Gender {
        MALE, FEMALE
    }

    public InneractiveUserConfig setGender(Gender gender) {
        return this;
    }

    public InneractiveUserConfig setZipCode(String zipCode) {
        return this;
    }

    public InneractiveUserConfig setAge(int age) {
        return this;
    }
}
