/*
 * Checks and explains the runtime Bluetooth permissions the app needs, choosing the set by Android
 * version. getMissingPermissions and hasPermissions test the same pair of permissions on each
 * branch, so hasPermissions is true exactly when the missing list is empty.
 * showPermissionRationale shows a dialog explaining one permission and runs the caller's callback
 * once it is acknowledged.
 */
package app.session

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.ixdebex.R

object BluetoothPermissions {
    /**
     * Returns an empty list when everything is granted; otherwise the missing names in check
     * order, e.g. scan then connect when neither is granted on API 31.
     */
    fun getMissingPermissions(context: Context): List<String> =
        buildList {
            // From Android 12 (API 31) scanning and connecting have their own runtime permissions;
            // below that the legacy BLUETOOTH permission plus fine location, which older versions
            // require for BLE scans, are checked instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED)
                add(Manifest.permission.BLUETOOTH_SCAN)
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED)
                add(Manifest.permission.BLUETOOTH_CONNECT)
            } else {
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH) != PackageManager.PERMISSION_GRANTED) {
                    add(Manifest.permission.BLUETOOTH)
                }

                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) != PackageManager.PERMISSION_GRANTED
                ) {
                    add(Manifest.permission.ACCESS_FINE_LOCATION)
                }
            }
        }

    fun hasPermissions(context: Context): Boolean =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            ContextCompat.checkSelfPermission(context, Manifest.permission.BLUETOOTH_CONNECT) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.BLUETOOTH_SCAN
                    ) == PackageManager.PERMISSION_GRANTED
        } else {
            ContextCompat.checkSelfPermission(
                context,
                Manifest.permission.BLUETOOTH
            ) == PackageManager.PERMISSION_GRANTED &&
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
        }

    fun showPermissionRationale(
        context: Context,
        permission: String,
        onPositive: () -> Unit
    ) {
        // The dialog cannot be dismissed by back or outside taps, so OK, which calls onPositive,
        // is the only way out.
        MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog_Material3)
            .setMessage(
                when (permission) {
                    Manifest.permission.BLUETOOTH -> context.getString(R.string.need_bluetooth_permission)
                    Manifest.permission.ACCESS_FINE_LOCATION -> context.getString(R.string.need_location_permission)
                    Manifest.permission.BLUETOOTH_CONNECT -> context.getString(R.string.need_bluetooth_connect_permission)
                    // Scan reuses the connect message string; any unlisted permission gets the
                    // generic message.
                    Manifest.permission.BLUETOOTH_SCAN -> context.getString(R.string.need_bluetooth_connect_permission)
                    else -> context.getString(R.string.need_permission)
                }
            )
            .setCancelable(false)
            .setPositiveButton(android.R.string.ok, DialogClickListener { onPositive() })
            .show()
    }
}
