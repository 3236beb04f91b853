package display

typealias AdapterConfig = config.AdapterConfig
