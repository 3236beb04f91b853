// Part of the Intercom stand-in (see Intercom.java): the messenger spaces the app can open.
package io.intercom.android.sdk;

public enum IntercomSpace { Home, Messages, HelpCenter }
