/*
 * Builds the HTTP stack for the two cloud services. One OkHttpClient, with 30-second timeouts and
 * a logger that hides the Authorization header, is shared by two Retrofit instances. They are told
 * apart by @Named, and both decode JSON with the same kotlinx.serialization settings. Each
 * Retrofit then creates its own API interface, so resolution runs from the client to a Retrofit to
 * a service, and every binding here is a singleton.
 */
package com.example.pdfreaderpro.di

import android.content.Context
import android.content.pm.ApplicationInfo
import com.example.pdfreaderpro.data.remote.dropbox.DropboxApiService
import com.example.pdfreaderpro.data.remote.googledrive.GoogleDriveApiService
import com.jakewharton.retrofit2.converter.kotlinx.serialization.asConverterFactory
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

@Module
object NetworkModule {

    /**
     * ignoreUnknownKeys lets server fields that have no property in the data classes pass without
     * an error. isLenient accepts looser JSON, such as unquoted strings.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        isLenient = true
    }

    @Provides
    @Singleton
    fun provideOkHttpClient(@ApplicationContext context: Context): OkHttpClient {
        val builder = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)

        val logging = HttpLoggingInterceptor()
        // Bodies carry tokens and document data, so they are logged only in a debuggable build.
        logging.level = if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            HttpLoggingInterceptor.Level.BODY
        } else {
            HttpLoggingInterceptor.Level.NONE
        }
        // Keep access tokens out of the log output
        logging.redactHeader("Authorization")

        // Both Retrofit instances get this same client, so its timeouts and logging hold for Drive
        // and Dropbox alike.
        return builder.addInterceptor(logging).build()
    }

    /**
     * The name separates the two Retrofit bindings of the same type. The base URL must end in "/"
     * for relative endpoint paths to resolve. The system property pdfreaderpro.drive.baseUrl points
     * Drive at another server.
     */
    @Provides
    @Named("google_drive")
    @Singleton
    fun provideGoogleDriveRetrofit(client: OkHttpClient): Retrofit {
        return Retrofit.Builder()
            .baseUrl(System.getProperty("pdfreaderpro.drive.baseUrl", "https://www.googleapis.com/"))
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    @Provides
    @Named("dropbox")
    @Singleton
    fun provideDropboxRetrofit(client: OkHttpClient): Retrofit {
        // Unlike Drive, the Dropbox base URL is fixed and cannot be changed by a system property.
        return Retrofit.Builder()
            .baseUrl("https://api.dropboxapi.com/")
            .client(client)
            .addConverterFactory(json.asConverterFactory("application/json".toMediaType()))
            .build()
    }

    /**
     * Retrofit's create builds a proxy that implements the interface. Because the binding is a
     * singleton, that proxy is built once.
     */
    @Provides
    @Singleton
    fun provideGoogleDriveApiService(
        @Named("google_drive") retrofit: Retrofit,
    ): GoogleDriveApiService {
        return retrofit.create(GoogleDriveApiService::class.java)
    }

    @Provides
    @Singleton
    fun provideDropboxApiService(
        @Named("dropbox") retrofit: Retrofit,
    ): DropboxApiService {
        return retrofit.create(DropboxApiService::class.java)
    }
}
