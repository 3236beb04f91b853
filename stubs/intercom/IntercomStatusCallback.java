// Part of the Intercom stand-in (see Intercom.java).
package io.intercom.android.sdk;

public interface IntercomStatusCallback {
    void onSuccess();

    void onFailure(IntercomError intercomError);
}
