/*
 * Sets the worker factory field on a PdfReaderApp from a Provider stored when the object is built.
 * injectMembers calls the Provider once per call and passes the result to a static setter, which
 * can also be used directly.
 */
package com.example.pdfreaderpro;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PdfReaderApp_MembersInjector implements MembersInjector<PdfReaderApp> {
    private final Provider<HiltWorkerFactory> workerFactoryProvider;

    public PdfReaderApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
        this.workerFactoryProvider = workerFactoryProvider;
    }

    public static MembersInjector<PdfReaderApp> create(
            Provider<HiltWorkerFactory> workerFactoryProvider) {
        return new PdfReaderApp_MembersInjector(workerFactoryProvider);
    }

    @Override
    public void injectMembers(PdfReaderApp instance) {
        // If the Provider throws, the field is left untouched.
        injectWorkerFactory(instance, workerFactoryProvider.get());
    }

    public static void injectWorkerFactory(PdfReaderApp instance, HiltWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }
}
