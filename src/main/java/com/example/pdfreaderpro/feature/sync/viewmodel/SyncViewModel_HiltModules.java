/*
 * Registers SyncViewModel with Hilt. KeyModule adds the class to the view-model key set with the
 * value true. BindsModule maps the same LazyClassKey to the injected SyncViewModel as a ViewModel,
 * so both maps share one key.
 */
package com.example.pdfreaderpro.feature.sync.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SyncViewModel_HiltModules {
  private SyncViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @HiltViewModelMap.KeySet
    @LazyClassKey(SyncViewModel.class)
    public static boolean provide() {
       return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @HiltViewModelMap
    @LazyClassKey(SyncViewModel.class)
    public abstract ViewModel binds(SyncViewModel vm);
  }
}
