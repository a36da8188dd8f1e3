package com.example.pdfreaderpro.feature.sync;

public final class R {
    private R() {}
}
