// Part of the Intercom stand-in (see Intercom.java): the help center's article screen, with the static click
// handlers the app's merged click listeners call: the back arrow, the close button, "send us a message" (opens the
// messenger) and "search for help" (opens the help center).
package io.intercom.android.sdk.helpcenter.articles;

import android.view.View;
import androidx.fragment.app.Fragment;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomSpace;

public class ArticleFragment extends Fragment {

    /** Back arrow: goes back from the article to the screen that opened it. */
    public static void onBackArrowClick(ArticleFragment fragment, View view) {
        fragment.requireActivity().getOnBackPressedDispatcher().onBackPressed();
    }

    /** Close button: leaves the help center. */
    public static void onCloseClick(ArticleFragment fragment, View view) {
        fragment.requireActivity().finish();
    }

    /** "Send us a message": opens the messenger. */
    public static void onSendMessageClick(ArticleFragment fragment, View view) {
        Intercom.client().present(IntercomSpace.Messages);
    }

    /** "Search for help": opens the help center. */
    public static void onSearchHelpClick(ArticleFragment fragment, View view) {
        Intercom.client().present(IntercomSpace.HelpCenter);
    }
}
