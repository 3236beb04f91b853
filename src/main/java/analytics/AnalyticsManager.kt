package analytics

typealias AnalyticsManager = app.analytics.AnalyticsManager
