package viewmodel

/** The reader tab's view model. */
typealias ReaderViewModel = app.viewmodel.UpdateCheckViewModel
