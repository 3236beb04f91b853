package viewmodels

typealias StoreViewModel = app.viewmodel.StoreViewModel
