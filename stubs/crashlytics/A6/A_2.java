// Crashlytics' BreadcrumbHandler: takes each breadcrumb (a) the app's analytics events leave.
package A6;

public interface A_2 {
    void a(String breadcrumb);
}
