package com.example.pdfreaderpro.data.remote.googledrive

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Streaming

/**
 * Google Drive REST API v3.
 *
 * All methods require a "Authorization: Bearer <token>" header.
 */
interface GoogleDriveApiService {

    /**
     * Lists up to [pageSize] PDF files in the user's Drive.
     * Only returns files where mimeType = 'application/pdf' (default query).
     *
     * @param query  Drive search query — change mimeType clause to add more file types.
     * @param fields What to include in the response body (reduces bandwidth).
     */
    @GET("drive/v3/files")
    suspend fun listFiles(
        @Header("Authorization") bearerToken: String,
        @Query("q") query: String = "mimeType='application/pdf'",
        @Query("fields") fields: String = "files(id,name,mimeType,modifiedTime,size),nextPageToken",
        @Query("pageSize") pageSize: Int = 100
    ): Response<DriveFileListDto>

    /**
     * Downloads the raw bytes of a file.
     * Uses alt=media so Drive returns the file content directly (not metadata).
     *
     * @Streaming tells Retrofit NOT to buffer the whole response into memory.
     */
    @Streaming
    @GET("drive/v3/files/{fileId}")
    suspend fun downloadFile(
        @Header("Authorization") bearerToken: String,
        @Path("fileId") fileId: String,
        @Query("alt") alt: String = "media"
    ): Response<ResponseBody>

    /**
     * Retrieves metadata for a single file (name, size, modifiedTime, etc.).
     */
    @GET("drive/v3/files/{fileId}")
    suspend fun getFile(
        @Header("Authorization") bearerToken: String,
        @Path("fileId") fileId: String,
        @Query("fields") fields: String = "id,name,mimeType,modifiedTime,size"
    ): Response<DriveFileDto>

    /**
     * Uploads a file to Google Drive using multipart upload.
     */
    @Multipart
    @POST("upload/drive/v3/files?uploadType=multipart")
    suspend fun uploadFile(
        @Header("Authorization") bearerToken: String,
        @Part metadata: MultipartBody.Part,
        @Part content: MultipartBody.Part
    ): Response<DriveFileDto>

    /**
     * Deletes a file from Google Drive.
     */
    @DELETE("drive/v3/files/{fileId}")
    suspend fun deleteFile(
        @Header("Authorization") bearerToken: String,
        @Path("fileId") fileId: String
    ): Response<Unit>
}
