/*
 * Contract the activity component implements to fill InitActivity fields.
 */
package app.di;

import com.ixdebex.InitActivity;

public interface InitInjector {
    void injectInit(InitActivity initActivity);
}
