/*
 * Wraps a measurement object in a lazily built, process-wide singleton that forwards event, user
 * property and conditional property calls to it, silently dropping any call whose arguments fail
 * the b_2 checks. getInstance builds the measurement from the application context and, when
 * firebaseApp.t() holds, subscribes to data collection events and passes a default flag into
 * construction. Event listeners are kept per origin in a concurrent map, and a second registration
 * for an origin that already has one is refused.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresPermission;
import androidx.annotation.Size;
import androidx.annotation.WorkerThread;

import com.google.android.gms.common.internal.n_2;
import com.google.android.gms.internal.measurement.y2_2;
import com.google.firebase.analytics.connector.internal.b_2;
import com.google.firebase.analytics.connector.internal.f_2;

import j6.d_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AnalyticsConnectorImpl implements AnalyticsConnector {
  /**
   * Volatile so the unsynchronized first null check in getInstance sees a fully constructed
   * instance published by another thread.
   */
  private static volatile AnalyticsConnector instance;

  final t4.a_2 measurement;
  /**
   * Keyed by origin string; a present non-null entry blocks further registrations for that origin.
   */
  final Map listeners;

  AnalyticsConnectorImpl(t4.a_2 appMeasurement) {
    n_2.j(appMeasurement);
    this.measurement = appMeasurement;
    this.listeners = new ConcurrentHashMap();
  }

  @NonNull
  @RequiresPermission(allOf =
      { "android.permission.INTERNET", "android.permission.ACCESS_NETWORK_STATE",
      "android.permission.WAKE_LOCK"
    })
  public static AnalyticsConnector getInstance(
      @NonNull d_2 firebaseApp,
      @NonNull Context context,
      @NonNull h7.d_2 subscriber) {
      n_2.j(firebaseApp);
      n_2.j(context);
      n_2.j(subscriber);
      n_2.j(context.getApplicationContext());
    // Double-checked locking: the outer check skips the lock once the instance is built, and the
    // inner one stops two threads that both saw null from building it twice.
    if (instance == null) {
      synchronized (AnalyticsConnectorImpl.class) {
        if (instance == null) {
          Bundle bundle = new Bundle(1);

          if (firebaseApp.t()) {
            // Runnable::run delivers each event on the publishing thread; the handler takes the
            // class lock, so an event arriving from another thread while construction still holds
            // that lock waits until instance is assigned.
            subscriber.a(
                j6.a_2.class,
                Runnable::run,
                event -> {
                  boolean enabled = ((j6.a_2) event.a()).a;
                  synchronized (AnalyticsConnectorImpl.class) {
                      ((AnalyticsConnectorImpl) n_2.j(instance))
                      .measurement
                      .v(enabled);
                  }
                });
            bundle.putBoolean("dataCollectionDefaultEnabled", firebaseApp.s());
          }
          instance = new AnalyticsConnectorImpl(y2_2.u(
                          context, null, null, null, bundle)
                      .r());
        }
      }
    }
    return instance;
  }

  private final boolean hasListener(@NonNull String origin) {
    // An empty origin never counts as registered.
    return !origin.isEmpty() && listeners.containsKey(origin) && listeners.get(origin) != null;
  }

  @Override
  public void logEvent(
      @NonNull String origin,
      @NonNull String name,
      @NonNull Bundle parameters) {
    // Despite the annotation a null Bundle is tolerated and replaced by an empty one, so the
    // checks below always receive a Bundle.
    if (parameters == null) {
      parameters = new Bundle();
    }
    // The three checks run in this order and any false result drops the event with no error to the
    // caller; b_2.d runs on the parameters only after all three pass.
    if (!b_2.i(origin)) {
      return;
    }
    if (!b_2.g(name, parameters)) {
      return;
    }
    if (!b_2.e(origin, name, parameters)) {
      return;
    }
    b_2.d(origin, name, parameters);

    measurement.n(origin, name, parameters);
  }

  @Override
  public void setConditionalUserProperty(@NonNull ConditionalUserProperty conditionalUserProperty) {
    if (!b_2.f(conditionalUserProperty)) {
      return;
    }
    measurement.r(b_2.a(conditionalUserProperty));
  }

  @Override
  public void setUserProperty(
      @NonNull String origin,
      @NonNull String name,
      @NonNull Object value) {
    if (!b_2.i(origin)) {
      return;
    }
    if (!b_2.j(origin, name)) {
      return;
    }

    measurement.u(origin, name, value);
  }

  @Override
  public void clearConditionalUserProperty(
      @NonNull @Size(max = 24, min = 1) String name,
      @NonNull String origin,
      @NonNull Bundle parameters) {
    // A null origin skips the parameter check entirely and goes straight to measurement.b.
    if (origin != null && !b_2.g(origin, parameters)) {
      return;
    }
    measurement.b(name, origin, parameters);
  }

  @NonNull
  @WorkerThread
  @Override
  public ListenerHandle registerAnalyticsConnectorListener(
      @NonNull String origin, @NonNull AnalyticsEventListener listener) {
      n_2.j(listener);
    // Returns null in three cases: the origin check fails, the origin already has a listener, or
    // the origin is neither "fiam" nor "clx".
    if (!b_2.i(origin)) {
      return null;
    }
    if (hasListener(origin)) {
      return null;
    }
    t4.a_2 measurement = this.measurement;
    Object listenerImpl = null;
    if ("fiam".equals(origin)) {
      listenerImpl = new com.google.firebase.analytics.connector.internal.d_2(measurement, listener);
    } else if ("clx".equals(origin)) {
      listenerImpl = new f_2(measurement, listener);
    }

    if (listenerImpl == null) {
      return null;
    }
    listeners.put(origin, listenerImpl);
    // The handle is a fresh empty object holding no reference to the stored listener.
    return new ListenerHandle() {};
  }

  @NonNull
  @WorkerThread
  @Override
  public Map<String, Object> getUserProperties(boolean includeInternalProperties) {
    // Both filter arguments are passed as null, so the caller only chooses whether internal
    // properties are included.
    return measurement.m(null, null, includeInternalProperties);
  }

  @WorkerThread
  @Override
  public int getMaxUserProperties(@NonNull @Size(min = 1) String origin) {
    return measurement.l(origin);
  }

  @NonNull
  @WorkerThread
  @Override
  public List<ConditionalUserProperty> getConditionalUserProperties(
      @NonNull String origin, @NonNull @Size(max = 23, min = 1) String originPrefix) {
    List<ConditionalUserProperty> response = new ArrayList<>();
    // Each returned Bundle is converted by b_2.b in order, so the result mirrors measurement's
    // list and is empty when that list is.
    List<Bundle> conditionalUserProperties = measurement.g(origin, originPrefix);
    for (Bundle conditionalUserProperty : conditionalUserProperties) {
      response.add(b_2.b(conditionalUserProperty));
    }
    return response;
  }
}
