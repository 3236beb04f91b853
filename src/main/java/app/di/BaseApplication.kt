package app.di

/** The application base under the name the network layer uses. */
typealias BaseApplication = SolApplicationBase
