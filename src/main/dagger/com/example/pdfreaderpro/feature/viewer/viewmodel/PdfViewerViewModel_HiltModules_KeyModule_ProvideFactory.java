/*
 * Exposes KeyModule.provide, which returns true, as a Factory<Boolean>. The get method boxes that
 * value, and create hands out one shared instance because the factory holds no state.
 */
package com.example.pdfreaderpro.feature.viewer.viewmodel;

import dagger.internal.Factory;

public final class PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PdfViewerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initialises INSTANCE only on first access to this holder class, so the singleton is
   * created lazily without explicit locking.
   */
  private static final class InstanceHolder {
    private static final PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PdfViewerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
