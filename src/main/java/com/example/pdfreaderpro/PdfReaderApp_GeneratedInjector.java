/*
 * Declares a single method for injecting dependencies into a PdfReaderApp.
 */
package com.example.pdfreaderpro;

public interface PdfReaderApp_GeneratedInjector {
    void injectPdfReaderApp(PdfReaderApp pdfReaderApp);
}
