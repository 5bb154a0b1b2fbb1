/*
 * Holds three helpers: a deep copy made by serializing to bytes and reading them back, a lookup
 * over parallel key and value arrays, and a read of the google_app_id string resource, with its
 * package resolved through ResourceUtils.
 */
package app.measurement;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import com.google.android.gms.common.internal.Preconditions;

public abstract class SerializationUtils {
    public static Object deepCopy(Object serializable) {
        if (serializable != null) {
            ObjectOutputStream objectOutputStream = null;
            ObjectInputStream objectInputStream = null;
            try {
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                // The object and everything it references must be serializable; otherwise
                // NotSerializableException, an IOException, makes the method return null.
                objectOutputStream.writeObject(serializable);
                // Flushing pushes any buffered block data into the byte array before it is read
                // back, so the input stream does not see truncated data.
                objectOutputStream.flush();
                objectInputStream = new ObjectInputStream(new ByteArrayInputStream(byteArrayOutputStream.toByteArray()));
                Object readObject = objectInputStream.readObject();
                objectOutputStream.close();
                objectInputStream.close();
                return readObject;
            } catch (Throwable th) {
                // Streams are closed first; I/O and class errors then yield null, anything else is rethrown.
                try {
                    if (objectOutputStream != null) {
                        objectOutputStream.close();
                    }
                    if (objectInputStream != null) {
                        objectInputStream.close();
                    }
                    throw th;
                } catch (IOException | ClassNotFoundException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static String findMappedValue(String key, String[] keys, String[] values) {
        Preconditions.checkNotNull(keys);
        Preconditions.checkNotNull(values);
        // Only the first min(keys.length, values.length) pairs are checked, so with three keys and
        // two values the third key never matches.
        int min = Math.min(keys.length, values.length);
        for (int i = 0; i < min; i++) {
            // A null key matches a null entry, and with duplicate keys the first matching index
            // wins.
            if ((key == null && keys[i] == null) || (key != null && key.equals(keys[i]))) {
                return values[i];
            }
        }
        return null;
    }

    public static String getGoogleAppId(Context context, String str, String str2) {
        Preconditions.checkNotNull(context);
        // A null or empty str2 falls back to the package from getResourcePackageName, and the
        // result is null when google_app_id is not defined there.
        return ResourceUtils.getStringResource("google_app_id", context.getResources(), TextUtils.isEmpty(str2) ? ResourceUtils.getResourcePackageName(context) : str2);
    }
}
