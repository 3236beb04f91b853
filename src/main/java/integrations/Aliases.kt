package integrations

// Names the code imports, joined to the classes that stand under them.
typealias HomeAction = home.HomeAction
