package com.example.pdfreaderpro;

import com.example.pdfreaderpro.data.ads.AdMobManager;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected field on a MainActivity that already exists; the activity is built by the
 * platform, not by Dagger.
 */
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<AdMobManager> adMobManagerProvider;

    public MainActivity_MembersInjector(Provider<AdMobManager> adMobManagerProvider) {
        this.adMobManagerProvider = adMobManagerProvider;
    }

    public static MembersInjector<MainActivity> create(
            Provider<AdMobManager> adMobManagerProvider) {
        return new MainActivity_MembersInjector(adMobManagerProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // Each injection pulls a fresh value from the provider, so whether the manager is shared
        // depends on how its binding is scoped.
        injectAdMobManager(instance, adMobManagerProvider.get());
    }

    /**
     * Writes the field directly, so the field must not be private and must sit in this package.
     */
    public static void injectAdMobManager(MainActivity instance, AdMobManager adMobManager) {
        instance.adMobManager = adMobManager;
    }
}
