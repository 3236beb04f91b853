package viewmodel

typealias ImprovViewModel = app.viewmodel.ImprovViewModel

typealias RemoteUpdateViewModel = app.viewmodel.RemoteUpdateViewModel
