package viewmodel

typealias ImprovViewModel = app.viewmodel.ImprovViewModel
