package com.example.pdfreaderpro.feature.viewer;

public final class R {
    private R() {
    }
}
