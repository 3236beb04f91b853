package analytics

// The screens that import analytics.AnalyticsManager mean the app's one analytics manager.
typealias AnalyticsManager = app.analytics.AnalyticsManager
