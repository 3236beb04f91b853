package app.image.decode

// Names the code imports, joined to the classes that stand under them.
typealias ColorUtils = coil.decode.DecodeUtils
