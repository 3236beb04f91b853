// Part of the Intercom stand-in (see Intercom.java): the identity the app logs the user in with.
package io.intercom.android.sdk.identity;

import io.intercom.android.sdk.UserAttributes;

public final class Registration {
    private String userId;
    private String email;
    private UserAttributes attributes;

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public Registration withUserAttributes(UserAttributes attributes) {
        this.attributes = attributes;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public String getEmail() {
        return email;
    }

    public UserAttributes getAttributes() {
        return attributes;
    }
}
