/*
 * Scans the content providers that answer the emoji font load intent and takes the first one that
 * is installed as a system app and whose signatures can be read. A font request for that provider
 * is wrapped in a config whose loader keeps the context, the request and a FontProviderHelper that
 * fetches the font later.
 */
package app.emoji;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.Signature;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * emoji2's DefaultEmojiCompatConfig: create makes the config that fetches the emoji font from the system's emoji font
 * provider, or null when the device has none.
 */
public final class DefaultEmojiConfig {
    private DefaultEmojiConfig() {
    }

    @SuppressWarnings("deprecation")
    public static EmojiCompatTypes.Config create(Context context) {
        PackageManager packageManager = context.getPackageManager();
        // Flags 0 asks for every matching provider, in the order the package manager returns them;
        // an empty list leads straight to null.
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo provider = resolveInfo.providerInfo;
            // Providers lacking provider or application info, or without the FLAG_SYSTEM bit, are
            // skipped.
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                continue;
            }
            List<byte[]> signatures = new ArrayList<>();
            try {
                // GET_SIGNATURES yields the package's signing certificates, each turned into a
                // byte array for the font request.
                for (Signature signature : packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) {
                    signatures.add(signature.toByteArray());
                }
            } catch (PackageManager.NameNotFoundException e) {
                // If the package cannot be found at lookup time, the next provider is tried.
                continue;
            }
            // All signatures go in as one certificate set, and the query string names the font
            // asked of the provider.
            FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(signatures));
            return new EmojiCompatTypes.Config(new FontRequestEmojiConfig.FontRequestMetadataLoader(context, request, new FontRequestEmojiConfig.FontProviderHelper()));
        }
        return null;
    }
}
