/*
 * Holds the fixed Bluetooth LE service and characteristic UUIDs as parsed UUID values, built once
 * when the object is first used, so other code can match GATT services and characteristics against
 * them.
 */
package app.session

import java.util.UUID

object BleUuids {
    val baseServiceUuid: UUID = UUID.fromString("00001523-0000-1000-8000-00805f9b34fb")
    val sensorServiceUuid: UUID = UUID.fromString("db65598c-04b1-469f-833f-517f285db256")
    /**
     * This value, notify 3 to 6 and battery below share one prefix and differ only in the last
     * digit, 0 through 5.
     */
    val dataCharacteristicUuid: UUID = UUID.fromString("00467768-6228-2272-4663-277478268000")
    /**
     * Shares all but the last group with sensorServiceUuid.
     */
    val pairingServiceUuid: UUID = UUID.fromString("db65598c-04b1-469f-833f-c0497d1fac56")
    val commandCharacteristicUuid: UUID = UUID.fromString("ed0c3501-a3cb-499f-93ad-2acbaa971d63")
    val notifyCharacteristicUuid1: UUID = UUID.fromString("611f68af-5ffe-4944-9b8f-ef6773326268")
    val notifyCharacteristicUuid2: UUID = UUID.fromString("6851fc86-9284-4ff9-9ea8-82e22bc2f1b1")
    val notifyCharacteristicUuid3: UUID = UUID.fromString("00467768-6228-2272-4663-277478268001")
    val notifyCharacteristicUuid4: UUID = UUID.fromString("00467768-6228-2272-4663-277478268002")
    val notifyCharacteristicUuid5: UUID = UUID.fromString("00467768-6228-2272-4663-277478268003")
    val batteryCharacteristicUuid: UUID = UUID.fromString("00467768-6228-2272-4663-277478268004")
    val notifyCharacteristicUuid6: UUID = UUID.fromString("00467768-6228-2272-4663-277478268005")
    val auxiliaryUuid: UUID = UUID.fromString("611f68af-5ffe-4944-9b8f-c0f4f5a623ee")
}
