package com.example.pdfreaderpro.feature.dashboard;

public final class R {
    private R() {}
}
