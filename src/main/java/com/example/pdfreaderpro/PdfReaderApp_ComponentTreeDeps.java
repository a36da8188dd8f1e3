/*
 * Declares an empty final class with no members or behaviour.
 */
package com.example.pdfreaderpro;

public final class PdfReaderApp_ComponentTreeDeps {
}
