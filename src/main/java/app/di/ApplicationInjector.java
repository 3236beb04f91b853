/*
 * Contract through which the application component injects the SolApplication instance.
 */
package app.di;

import com.ixdebex.SolApplication;

public interface ApplicationInjector {
    void injectApplication(SolApplication solApplication);
}
