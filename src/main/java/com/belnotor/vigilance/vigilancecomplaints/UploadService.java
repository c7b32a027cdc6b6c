/*
 * Declares one Retrofit call that posts a single file as multipart form data to
 * FileUpload/service/uploadFile, relative to the client's base URL.
 */
package com.belnotor.vigilance.vigilancecomplaints;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

// Retrofit upload
public interface UploadService {
    @Multipart
    @POST("FileUpload/service/uploadFile")
    Call<ResponseBody> postFile(@Part MultipartBody.Part file);
}
