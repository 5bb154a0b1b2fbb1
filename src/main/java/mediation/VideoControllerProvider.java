/*
 * Single-method contract for getting a j1_2 video controller from an implementer.
 */
package mediation;

import m4.j1_2;

public interface VideoControllerProvider {
  j1_2 getVideoController();
}
