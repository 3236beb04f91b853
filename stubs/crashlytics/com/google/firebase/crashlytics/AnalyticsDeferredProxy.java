// Crashlytics' deferred analytics proxy: breadcrumbSource is the breadcrumb source (a disabled one, which registers nothing, until
// analytics is there), breadcrumbHandlerList the breadcrumb handlers registered while it is the disabled one.
package com.google.firebase.crashlytics;

import com.google.firebase.crashlytics.internal.breadcrumbs.BreadcrumbHandler;

import java.util.ArrayList;
import java.util.List;

public class AnalyticsDeferredProxy {
    public Object breadcrumbSource = new Object();
    public final List<BreadcrumbHandler> breadcrumbHandlerList = new ArrayList<>();
}
