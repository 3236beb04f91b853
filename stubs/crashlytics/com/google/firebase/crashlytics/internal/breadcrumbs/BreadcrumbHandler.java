// Crashlytics' BreadcrumbHandler: takes each breadcrumb the app's analytics events leave.
package com.google.firebase.crashlytics.internal.breadcrumbs;

public interface BreadcrumbHandler {
    void handleBreadcrumb(String breadcrumb);
}
