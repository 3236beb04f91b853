package app.di

// Names the code imports, joined to the classes that stand under them.
typealias ApplicationBase = android.app.Application
