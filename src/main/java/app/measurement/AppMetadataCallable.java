/*
 * Defers building an xd for the name "internal.appMetadata" until call() runs, passing the stored
 * owner and appId into a new u3_2 at that point.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.xd;
import com.google.android.gms.measurement.internal.a4_2;
import com.google.android.gms.measurement.internal.u3_2;

import java.util.concurrent.Callable;

/**
 * 表示可调用的应用程序元数据。
 */
public final class AppMetadataCallable implements Callable {
    /**
     * 所有者。
     */
    public final a4_2 owner;
    /**
     * 应用程序 ID。
     */
    public final String appId;
    /**
     * 创建一个新的 AppMetadataCallable 对象。
     *
     * @param owner 所有者。
     * @param appId 应用程序 ID。
     */
    public AppMetadataCallable(a4_2 owner, String appId) {
        this.owner = owner;
        this.appId = appId;
    }
    /**
     * 执行可调用操作。
     */
    @Override
    public final Object call() {
        // Each call builds new objects, so nothing is cached between invocations, and callers must
        // cast the raw Object result.
        return new xd("internal.appMetadata", new u3_2(owner, appId));
    }
}
