package viewmodel

typealias StoreBookViewModel = app.viewmodel.StoreBookViewModel
