package viewmodel

typealias StoreViewModel = app.viewmodel.StoreViewModel
