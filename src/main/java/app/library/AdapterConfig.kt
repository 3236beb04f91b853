package app.library

typealias AdapterConfig = config.AdapterConfig
