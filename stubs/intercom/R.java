// Part of the Intercom stand-in (see Intercom.java): the SDK resources the app's code names, with the ids the app's
// res/values/public.xml gives them.
package io.intercom.android.sdk;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int intercom_content_loading = 0x7f0802f0;
    }

    public static final class string {
        public static final int intercom_start_a_conversation = 0x7f1404f0;
    }
}
