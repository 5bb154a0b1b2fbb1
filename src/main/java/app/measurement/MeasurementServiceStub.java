/*
 * Dispatches incoming remote calls by numeric code. Each handled case reads its arguments from the
 * data Parcel in a fixed order and passes them to the matching MeasurementService method. It then
 * writes a no-exception header into the reply, followed by the result for methods that return one.
 * Codes without a case fall through to default and return false without writing to the reply.
 */
package app.measurement;

import android.os.Bundle;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.q0_2;
import com.google.android.gms.internal.measurement.r0_2;
import com.google.android.gms.measurement.internal.zzac;
import com.google.android.gms.measurement.internal.zzaw;
import com.google.android.gms.measurement.internal.zzkw;
import com.google.android.gms.measurement.internal.zzq;

import java.util.List;

/**
 * 测量服务的存根。
 */
public abstract class MeasurementServiceStub extends q0_2 implements MeasurementService {
    /**
     * 创建一个新的MeasurementServiceStub对象。
     */
    public MeasurementServiceStub() {
        super("com.google.android.gms.measurement.internal.IMeasurementService");
    }

    /**
     * 执行远程调用。
     *
     * @param code   用于确定要执行哪个方法的代码。
     * @param data   包含方法参数的{@link Parcel}。
     * @param reply  {@link Parcel}，用于存储方法的返回值。
     * @param flags  操作标志。
     * @return {@code true}, 如果该代码已被处理。
     */
    @Override
    protected final boolean a(int code, Parcel data, Parcel reply, int flags) {
        // Each case must read arguments in exactly the order and types the caller wrote them,
        // since one wrong read shifts every later read in the Parcel. Codes 3 and 8, like any
        // other unlisted value, reach default.
        switch (code) {
            case 1: {
                // The event is read before appMetadata, so the caller must write them in that
                // order.
                zzaw event = (zzaw) r0_2.a(data, zzaw.CREATOR);
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                logEvent(event, appMetadata);
                // The no-exception header must come before any result so the caller can check it
                // first; void methods like logEvent write only this header.
                reply.writeNoException();
                return true;
            }
            case 2: {
                zzkw userProperty = (zzkw) r0_2.a(data, zzkw.CREATOR);
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                setUserProperty(userProperty, appMetadata);
                reply.writeNoException();
                return true;
            }
            case 4: {
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                registerAppInstance(appMetadata);
                reply.writeNoException();
                return true;
            }
            case 5: {
                zzaw event = (zzaw) r0_2.a(data, zzaw.CREATOR);
                // The two strings are read after the event and passed on in the same order;
                // readString yields null where the caller wrote a null string.
                String first = data.readString();
                String second = data.readString();
                r0_2.c(data);
                logEventWithOrigin(event, first, second);
                reply.writeNoException();
                return true;
            }
            case 6: {
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                initializeApp(appMetadata);
                reply.writeNoException();
                return true;
            }
            case 7: {
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                // Unlike case 14, the boolean here follows appMetadata rather than preceding it.
                boolean flag = r0_2.g(data);
                r0_2.c(data);
                List userProperties = fetchUserProperties(appMetadata, flag);
                reply.writeNoException();
                // writeTypedList writes the list size and then each element, or -1 when the list
                // is null.
                reply.writeTypedList(userProperties);
                return true;
            }
            case 9: {
                zzaw event = (zzaw) r0_2.a(data, zzaw.CREATOR);
                String value = data.readString();
                r0_2.c(data);
                // The byte array goes out through writeByteArray after the header; a null array is
                // written as length -1.
                byte[] eventBytes = getEventBytes(event, value);
                reply.writeNoException();
                reply.writeByteArray(eventBytes);
                return true;
            }
            case 10: {
                // Case 10 reads no Parcelable at all: a long first, then three strings in order.
                long timestamp = data.readLong();
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                r0_2.c(data);
                logTimedEvent(timestamp, first, second, third);
                reply.writeNoException();
                return true;
            }
            case 11: {
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                String appInstanceIdFor = getAppInstanceIdFor(appMetadata);
                reply.writeNoException();
                // The single string result follows the header; a null id is written as a null
                // string.
                reply.writeString(appInstanceIdFor);
                return true;
            }
            case 12: {
                // Case 12 pairs the conditional property with appMetadata, while case 13 below
                // reads the conditional property alone.
                zzac conditionalProperty = (zzac) r0_2.a(data, zzac.CREATOR);
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                setConditionalProperty(conditionalProperty, appMetadata);
                reply.writeNoException();
                return true;
            }
            case 13: {
                zzac conditionalProperty = (zzac) r0_2.a(data, zzac.CREATOR);
                r0_2.c(data);
                clearConditionalProperty(conditionalProperty);
                reply.writeNoException();
                return true;
            }
            case 14: {
                // Order here is two strings, then the boolean, then appMetadata last; a caller
                // writing appMetadata first, as in case 7, would misalign every read.
                String first = data.readString();
                String second = data.readString();
                boolean flag = r0_2.g(data);
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                List userPropertiesFromSource = getUserPropertiesFromSource(first, second, flag, appMetadata);
                reply.writeNoException();
                reply.writeTypedList(userPropertiesFromSource);
                return true;
            }
            case 15: {
                // Case 15 takes three strings and a boolean but no appMetadata, unlike the similar
                // case 14.
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                boolean flag = r0_2.g(data);
                r0_2.c(data);
                List userProperties2 = getUserProperties(first, second, third, flag);
                reply.writeNoException();
                reply.writeTypedList(userProperties2);
                return true;
            }
            case 16: {
                // Case 16 reads two strings then appMetadata, with no boolean between them.
                String first = data.readString();
                String second = data.readString();
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                List conditionalPropertiesFor = getConditionalPropertiesFor(first, second, appMetadata);
                reply.writeNoException();
                reply.writeTypedList(conditionalPropertiesFor);
                return true;
            }
            case 17: {
                // Case 17 is the three-string form of the conditional property query, reading no
                // appMetadata.
                String first = data.readString();
                String second = data.readString();
                String third = data.readString();
                r0_2.c(data);
                List conditionalProperties = getConditionalProperties(first, second, third);
                reply.writeNoException();
                reply.writeTypedList(conditionalProperties);
                return true;
            }
            case 18: {
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                resetAnalyticsData(appMetadata);
                reply.writeNoException();
                return true;
            }
            case 19: {
                // The Bundle is read with its own CREATOR before appMetadata, the same pattern
                // used for the other Parcelable arguments.
                Bundle bundle = (Bundle) r0_2.a(data, Bundle.CREATOR);
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                storeEventBundle(bundle, appMetadata);
                reply.writeNoException();
                return true;
            }
            case 20: {
                zzq appMetadata = (zzq) r0_2.a(data, zzq.CREATOR);
                r0_2.c(data);
                beginSession(appMetadata);
                reply.writeNoException();
                return true;
            }
            default:
                // Returning false reports the code as unhandled; nothing is written to the reply
                // in that case.
                return false;
        }
    }
}
