/*
 * Room entity for one chart indicator setting. chartId must match an existing nameChart row in
 * chart_local_info, or an insert fails while foreign keys are enforced.
 */
package com.galtedex.datasource.database

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey

/** One indicator setting of a chart (table chart_local_settings). */
@Entity(
    tableName = "chart_local_settings",
    foreignKeys = [ForeignKey(
        entity = LocalTablesInfoEntity::class,
        parentColumns = ["nameChart"],
        childColumns = ["chartId"]
    )]
)
data class LocalTablesSettingsEntity(
    @PrimaryKey(autoGenerate = true) val id: Long?,
    val chartId: String,
    val nameId: String,
    val color: Int,
    val size: Int,
    val visibility: Boolean
)
