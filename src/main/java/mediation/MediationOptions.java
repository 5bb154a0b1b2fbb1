/*
 * Base options contract that exposes a testing flag, a keyword set, a loading flag and a version
 * number.
 */
package mediation;

import java.util.Set;

public interface MediationOptions {
  boolean isTesting();

  Set getKeywords();

  boolean isLoading();

  int getVersion();
}
