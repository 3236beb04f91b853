package app.image.size

// Names the code imports, joined to the classes that stand under them.
typealias DimensionValue = coil.size.Size
