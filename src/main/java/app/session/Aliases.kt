package app.session

// Names the code imports, joined to the classes that stand under them.
typealias ColorUtils = app.util.ColorUtils
