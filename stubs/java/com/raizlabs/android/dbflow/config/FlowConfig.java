// Stand-in for DBFlow's FlowConfig, written from the app's calls.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

/**
 * Carries the context that FlowManager.init opens the databases with.
 */
public final class FlowConfig {

    private final Context context;

    FlowConfig(Builder builder) {
        this.context = builder.context;
    }

    public Context getContext() {
        return context;
    }

    public static final class Builder {

        final Context context;

        /**
         * The application context is kept when there is one, so an activity is never held.
         */
        public Builder(Context context) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }

        public FlowConfig build() {
            return new FlowConfig(this);
        }
    }
}
