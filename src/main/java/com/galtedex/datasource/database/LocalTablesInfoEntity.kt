package com.galtedex.datasource.database

import androidx.room.Entity
import androidx.room.PrimaryKey

/** A chart whose local settings are stored (table chart_local_info). */
@Entity(tableName = "chart_local_info")
data class LocalTablesInfoEntity(
    @PrimaryKey val nameChart: String
)
