/*
 * Holds one withdrawal record for Gson, with each property bound to its JSON key, and is
 * Serializable so it can go through Java serialization.
 */
package com.galtedex.models.history

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Kotlin callers may leave out address, transactionHash and fee, which then default to null.
 */
data class Withdraw(
  @SerializedName("amount")
  val amount: String,
  @SerializedName("createdAt")
  val createdAt: Long,
  @SerializedName("currency")
  val currency: String,
  @SerializedName("description")
  val description: String,
  @SerializedName("status")
  val status: Int,
  @SerializedName("ticker")
  val ticker: String,
  @SerializedName("base_ticker")
  val base_ticker: String?,
  @SerializedName("address")
  val address: String? = null,
  @SerializedName("transactionHash")
  val transactionHash: String? = null,
  @SerializedName("fee")
  val fee: Double? = null
): Serializable
