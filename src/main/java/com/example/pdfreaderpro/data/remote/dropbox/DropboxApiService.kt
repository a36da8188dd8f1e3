/*
 * Declares suspend Retrofit calls for four Dropbox API v2 POST endpoints, each of which passes the
 * Authorization header value through as given. Results come wrapped in Response, so callers check
 * the HTTP status themselves instead of catching exceptions.
 */
package com.example.pdfreaderpro.data.remote.dropbox

import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface DropboxApiService {

    @POST("2/files/list_folder")
    suspend fun listFolder(
        @Header("Authorization") bearerToken: String,
        @Body arg: DropboxListFolderArg
    ): Response<DropboxListFolderResultDto>

    @POST("2/files/delete_v2")
    suspend fun deleteFile(
        @Header("Authorization") bearerToken: String,
        @Body arg: Map<String, String>
    ): Response<Unit>

    /**
     * The JSON argument travels in the Dropbox-API-Arg header, and the file bytes come back
     * unparsed.
     */
    @POST("2/files/download")
    suspend fun downloadFile(
        @Header("Authorization") bearerToken: String,
        @Header("Dropbox-API-Arg") dropboxArg: String
    ): Response<ResponseBody>

    @POST("2/files/upload")
    suspend fun uploadFile(
        @Header("Authorization") bearerToken: String,
        @Header("Dropbox-API-Arg") dropboxArg: String,
        @Body content: RequestBody
    ): Response<DropboxFileMetadataDto>
}
