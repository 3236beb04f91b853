package app.components

// Names the code imports, joined to the classes that stand under them (firebase-components).
typealias ComponentSpec = com.google.firebase.components.Component<*>
typealias DependencyContainer = com.google.firebase.components.ComponentContainer
typealias InstanceFactory = com.google.firebase.components.ComponentFactory<Any?>
