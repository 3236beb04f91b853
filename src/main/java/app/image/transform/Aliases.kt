package app.image.transform

// Names the code imports, joined to the classes that stand under them.
typealias AnimatedTransformation = coil.transform.AnimatedTransformation
