/*
 * Declares a single method for injecting dependencies into a MainActivity.
 */
package com.example.pdfreaderpro;

public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}
