/*
 * Qualifier annotation that tells apart bindings of one type; BINARY retention keeps it in class
 * files.
 */
package com.example.pdfreaderpro.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class IoDispatcher
