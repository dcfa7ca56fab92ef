/*
 * Contract through which a Dagger component injects the application object's members.
 */
package com.bravelia.app;

public interface BraveLiaApplication_GeneratedInjector {
  void injectBraveLiaApplication(BraveLiaApplication braveLiaApplication);
}
