package model

/** A device found by a scan, kept once per address. */
data class BluetoothDeviceInfo(val name: String, val address: String?)
