/*
 * Stores sign-in tokens for two cloud providers and a cached billing entitlement in one
 * Preferences DataStore, shared through a singleton. Save methods are suspend functions that write
 * each group of keys together in a single edit. Getters return Flows that emit again whenever the
 * stored preferences change. revokeAll wipes every key at once.
 */
package com.example.pdfreaderpro.data.local.datastore

import android.content.Context
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The delegate keeps a single DataStore for this file name, and every method below reads and
 * writes through it.
 */
private val Context.dataStore by preferencesDataStore(name = "auth_tokens")

@Singleton
class AuthTokenDataStore @Inject constructor(
    @ApplicationContext private val context: Context
) {
    companion object {
        val GOOGLE_ACCESS_TOKEN = stringPreferencesKey("google_access_token")
        val GOOGLE_REFRESH_TOKEN = stringPreferencesKey("google_refresh_token")
        val DROPBOX_ACCESS_TOKEN = stringPreferencesKey("dropbox_access_token")
        val IS_GOOGLE_AUTH = booleanPreferencesKey("is_google_authenticated")
        val IS_DROPBOX_AUTH = booleanPreferencesKey("is_dropbox_authenticated")
        val BILLING_TOKEN_CACHE = stringPreferencesKey("billing_token_cache")
        val IS_PRO_ENTITLEMENT = booleanPreferencesKey("is_pro_entitlement")
    }

    // ================= Google =================
    suspend fun saveGoogleTokens(accessToken: String, refreshToken: String) {
        context.dataStore.edit { prefs ->
            prefs[GOOGLE_ACCESS_TOKEN] = accessToken
            prefs[GOOGLE_REFRESH_TOKEN] = refreshToken
            // The flag is written in the same transaction as the tokens, so readers never see it
            // true without them.
            prefs[IS_GOOGLE_AUTH] = true
        }
    }

    // Emits null until saveGoogleTokens has run, and again after revokeAll.
    fun getGoogleAccessToken(): Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[GOOGLE_ACCESS_TOKEN]
    }

    // A missing key, before the first save or after revokeAll, reads as false.
    fun isGoogleAuthenticated(): Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[IS_GOOGLE_AUTH] ?: false
    }

    // ================= Dropbox =================
    suspend fun saveDropboxToken(accessToken: String) {
        context.dataStore.edit { prefs ->
            prefs[DROPBOX_ACCESS_TOKEN] = accessToken
            prefs[IS_DROPBOX_AUTH] = true
        }
    }

    fun getDropboxAccessToken(): Flow<String?> = context.dataStore.data.map { prefs ->
        prefs[DROPBOX_ACCESS_TOKEN]
    }

    fun isDropboxAuthenticated(): Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[IS_DROPBOX_AUTH] ?: false
    }

    // ================= Billing =================
    suspend fun savePurchaseToken(token: String, isPro: Boolean) {
        context.dataStore.edit { prefs ->
            prefs[BILLING_TOKEN_CACHE] = token
            // isPro is stored as passed in, not derived from the token.
            prefs[IS_PRO_ENTITLEMENT] = isPro
        }
    }

    fun getCachedEntitlement(): Flow<Boolean> = context.dataStore.data.map { prefs ->
        prefs[IS_PRO_ENTITLEMENT] ?: false
    }

    suspend fun revokeAll() {
        // This also clears the billing cache, so getCachedEntitlement then emits false.
        context.dataStore.edit { prefs -> prefs.clear() }
    }
}
