/*
 * Contract for fetching an id and an id token as asynchronous Task results.
 */
package identity;

import com.google.android.gms.tasks.Task;

public interface IdentityProvider {
  Task getId();

  Task getIdToken(boolean forceRefresh);
}
