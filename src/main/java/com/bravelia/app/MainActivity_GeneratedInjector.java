/*
 * Contract through which ActivityC injects MainActivity's members.
 */
package com.bravelia.app;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
