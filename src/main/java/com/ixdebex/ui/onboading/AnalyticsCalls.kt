package com.ixdebex.ui.onboading

import app.analytics.AnalyticsManager

// AnalyticsManager.trackEvent with the argument names the Wi-Fi connect dialog passes.
fun AnalyticsManager.trackEvent(event: String, parameters: Map<String, Any?>?) = logEvent(event, parameters)
