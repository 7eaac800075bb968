// Stand-in for Firebase's instance-id answer.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
