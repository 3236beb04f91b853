package u6

// Names the code uses, joined to the classes that stand under them.
typealias t_2 = com.google.firebase.components.ComponentContainer
