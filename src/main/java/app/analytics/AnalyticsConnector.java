/*
 * Declares operations for logging events tagged with an origin, reading and setting user
 * properties and conditional user properties, and registering a per-origin listener that receives
 * an int code and optional extras. ConditionalUserProperty is a plain mutable holder with public
 * fields and no logic, so any checking happens in implementations. Listener registration returns a
 * handle whose interface declares no methods.
 */
package app.analytics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import java.util.List;
import java.util.Map;

public interface AnalyticsConnector {
    class ConditionalUserProperty {
        @NonNull public String a;

        @NonNull public String b;

        @Nullable public Object c;

        @Nullable public String d;

        public long e;

        @Nullable public String f;

        @Nullable public Bundle g;

        @Nullable public String h;

        @Nullable public Bundle i;

        public long j;

        @Nullable public String k;

        @Nullable public Bundle l;

        public long m;

        public boolean n;

        public long o;
    }

    interface AnalyticsEventListener {
        void onEventTriggered(
                int code, @Nullable Bundle extras);
    }

    /**
     * Annotated for worker threads; the result is non-null, so a caller that finds nothing should
     * expect an empty list rather than null.
     */
    @NonNull
    @WorkerThread
    List<ConditionalUserProperty> getConditionalUserProperties(
            @NonNull String origin, @Nullable @Size(max = 23, min = 1) String originPrefix);

    @WorkerThread
    int getMaxUserProperties(@NonNull @Size(min = 1) String origin);

    @NonNull
    @WorkerThread
    Map<String, Object> getUserProperties(boolean includeInternalProperties);

    void logEvent(
            @NonNull String origin, @NonNull String name, @Nullable Bundle parameters);

    /**
     * May return null, so callers must check the handle before assuming the listener was
     * registered.
     */
    @Nullable
    ListenerHandle registerAnalyticsConnectorListener(
            @NonNull String origin, @NonNull AnalyticsEventListener listener);

    void setConditionalUserProperty(@NonNull ConditionalUserProperty conditionalUserProperty);

    void setUserProperty(
            @NonNull String origin, @NonNull String name, @NonNull Object value);

    /**
     * The name is limited to 1 to 24 characters, one more than the origin prefix allows when
     * reading conditional properties.
     */
    void clearConditionalUserProperty(
            @NonNull @Size(max = 24, min = 1) String name, @Nullable String origin, @Nullable Bundle parameters);

    interface ListenerHandle {
    }
}
