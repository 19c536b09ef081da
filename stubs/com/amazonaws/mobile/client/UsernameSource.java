// Part of the AWS Mobile Client stand-in: getUsername() is a Java getter, as in the SDK, so Kotlin
// callers take the signed-in user's name (null when signed out) as a platform type.
package com.amazonaws.mobile.client;

public abstract class UsernameSource {
    public String getUsername() {
        return signedInUser();
    }

    protected abstract String signedInUser();
}
