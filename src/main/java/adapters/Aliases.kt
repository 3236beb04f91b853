package adapters

// Names the code imports, joined to the classes that stand under them.
typealias StoreBookAdapter = adapter.StoreBookAdapter2
