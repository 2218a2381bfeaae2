package com.galtedex.whitebitu.identity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row of identity_records: the JSON of an object stored under the uuid of its class's
 * [Identity] annotation.
 */
@Entity(tableName = "identity_records")
data class IdentityRecordEntity(
    @PrimaryKey @ColumnInfo(name = "id") val id: String,
    @ColumnInfo(name = "value") val value: String,
)
