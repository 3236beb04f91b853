package adapter

typealias BookAdapter = StoreBookAdapter2
