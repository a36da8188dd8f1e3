/*
 * Registers PdfViewerViewModel with Hilt's view model support through two modules. BindsModule
 * puts the view model into the HiltViewModelMap, keyed lazily by its class. KeyModule adds the
 * same class key to the key set with the value true.
 */
package com.example.pdfreaderpro.feature.viewer.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PdfViewerViewModel_HiltModules {
  private PdfViewerViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(PdfViewerViewModel.class)
    public abstract ViewModel binds(PdfViewerViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(PdfViewerViewModel.class)
    public static boolean provide() {
      // Only the presence of the key matters, so the value is a constant.
      return true;
    }
  }
}
