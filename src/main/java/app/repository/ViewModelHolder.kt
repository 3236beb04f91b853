package app.repository

/** Hands BleManager the view model of the screen that scans. */
open class ViewModelHolder(val screenViewModel: Any)
