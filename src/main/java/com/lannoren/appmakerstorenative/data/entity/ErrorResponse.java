package com.lannoren.appmakerstorenative.data.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import retrofit.RetrofitError;

public class ErrorResponse {

    @SerializedName("stamp_data_id")
    public long stampDataId;

    public Error error;

    /**
     * The error body converted by the API's converter, or null when there is none to read.
     */
    public static ErrorResponse getFromRetrofitError(RetrofitError retrofitError) {
        try {
            return (ErrorResponse) retrofitError.getBodyAs(ErrorResponse.class);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static class Error {
        public Details details;
    }

    public static class Details {
        public List<String> base;
    }
}
