/*
 * Pure aliases: each name is the same Retrofit type, with no wrapping or conversion.
 */
package app.adapter2

/**
 * The shrunk names under which this package's call adapters name Retrofit's call types.
 */
typealias ApiCall<T> = retrofit2.Call<T>
typealias ApiCallback<T> = retrofit2.Callback<T>
typealias ApiResponse<T> = retrofit2.Response<T>
