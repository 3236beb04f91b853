/*
 * Holds shared scan filters and settings: one filter list for the sensor service UUID, one for the
 * base service UUID, and two low-latency settings objects built the same way.
 */
package app.improv

import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanSettings
import android.os.ParcelUuid
import app.session.BleUuids

internal object ScanParams {
    val primaryScanFilters = listOf<ScanFilter?>(
        ScanFilter.Builder().setServiceUuid(ParcelUuid(BleUuids.sensorServiceUuid))
            .build()
    )
    val secondaryScanFilters: List<ScanFilter?> =
        listOf<ScanFilter?>(ScanFilter.Builder().setServiceUuid(ParcelUuid(BleUuids.baseServiceUuid))
            .build())
    val lowLatencySettings: ScanSettings =
        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
    /**
     * This has the same mode as lowLatencySettings but is a separate instance;
     * BleManager.startScan uses it with secondaryScanFilters.
     */
    val defaultScanSettings: ScanSettings =
        ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .build()
}
