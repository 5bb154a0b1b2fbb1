package identity;

import h6.j_2;

public interface IdentityProvider {
  j_2 getId();

  j_2 getIdToken(boolean forceRefresh);
}
