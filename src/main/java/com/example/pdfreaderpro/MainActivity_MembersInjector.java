/*
 * Fills three fields of a MainActivity: an ad manager, a document picker wrapper and a
 * document-opening use case. Each dependency comes from its own Provider, which is stored when the
 * object is built. injectMembers asks every Provider once per call and passes each result to a
 * static setter that only assigns the activity's field. The static setters can also be called
 * directly with ready values, which skips the Providers.
 */
package com.example.pdfreaderpro;

import com.example.pdfreaderpro.data.ads.AdMobManager;
import com.example.pdfreaderpro.data.local.saf.SafDocumentPickerWrapper;
import com.example.pdfreaderpro.domain.usecase.OpenDocumentUseCase;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
    private final Provider<AdMobManager> adMobManagerProvider;
    private final Provider<SafDocumentPickerWrapper> safDocumentPickerWrapperProvider;
    private final Provider<OpenDocumentUseCase> openDocumentUseCaseProvider;

    public MainActivity_MembersInjector(Provider<AdMobManager> adMobManagerProvider,
            Provider<SafDocumentPickerWrapper> safDocumentPickerWrapperProvider,
            Provider<OpenDocumentUseCase> openDocumentUseCaseProvider) {
        this.adMobManagerProvider = adMobManagerProvider;
        this.safDocumentPickerWrapperProvider = safDocumentPickerWrapperProvider;
        this.openDocumentUseCaseProvider = openDocumentUseCaseProvider;
    }

    /**
     * Factory form of the constructor; it stores the three Providers as given and resolves none of
     * them until injection.
     */
    public static MembersInjector<MainActivity> create(
            Provider<AdMobManager> adMobManagerProvider,
            Provider<SafDocumentPickerWrapper> safDocumentPickerWrapperProvider,
            Provider<OpenDocumentUseCase> openDocumentUseCaseProvider) {
        return new MainActivity_MembersInjector(adMobManagerProvider, safDocumentPickerWrapperProvider,
                openDocumentUseCaseProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // The order is fixed: ad manager, then picker wrapper, then use case. If a Provider
        // throws, the fields set after it stay unset while the ones before it keep their new
        // values.
        injectAdMobManager(instance, adMobManagerProvider.get());
        injectSafDocumentPickerWrapper(instance, safDocumentPickerWrapperProvider.get());
        injectOpenDocumentUseCase(instance, openDocumentUseCaseProvider.get());
    }

    public static void injectAdMobManager(MainActivity instance, AdMobManager adMobManager) {
        instance.adMobManager = adMobManager;
    }

    public static void injectSafDocumentPickerWrapper(MainActivity instance,
            SafDocumentPickerWrapper safDocumentPickerWrapper) {
        instance.safDocumentPickerWrapper = safDocumentPickerWrapper;
    }

    public static void injectOpenDocumentUseCase(MainActivity instance,
            OpenDocumentUseCase openDocumentUseCase) {
        instance.openDocumentUseCase = openDocumentUseCase;
    }
}
