package androidx.emoji2.text;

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
 * emoji2's DefaultEmojiCompatConfig: a is the config that fetches the emoji font from the system's emoji font
 * provider, or null when the device has none.
 */
public final class a_2 {
    private a_2() {
    }

    @SuppressWarnings("deprecation")
    public static c_2.c_3 a(Context context) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> providers = packageManager.queryIntentContentProviders(new Intent("androidx.content.action.LOAD_EMOJI_FONT"), 0);
        for (ResolveInfo resolveInfo : providers) {
            ProviderInfo provider = resolveInfo.providerInfo;
            if (provider == null || provider.applicationInfo == null
                    || (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != ApplicationInfo.FLAG_SYSTEM) {
                continue;
            }
            List<byte[]> signatures = new ArrayList<>();
            try {
                for (Signature signature : packageManager.getPackageInfo(provider.packageName, PackageManager.GET_SIGNATURES).signatures) {
                    signatures.add(signature.toByteArray());
                }
            } catch (PackageManager.NameNotFoundException e) {
                continue;
            }
            FontRequest request = new FontRequest(provider.authority, provider.packageName, "emojicompat-emoji-font", Collections.singletonList(signatures));
            return new c_2.c_3(new e_2.b_2(context, request, new e_2.a_2()));
        }
        return null;
    }
}
