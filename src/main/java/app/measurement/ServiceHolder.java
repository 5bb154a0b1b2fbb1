/*
 * Wraps one g4_2 reference in a public final field, assigned once by the constructor.
 */
package app.measurement;

import com.google.android.gms.measurement.internal.g4_2;

/**
 * ServiceHolder 类用于持有 g4_2 服务的引用。
 */
public final class ServiceHolder {
    public final g4_2 service;
    public ServiceHolder(g4_2 service) {
        this.service = service;
    }
}
