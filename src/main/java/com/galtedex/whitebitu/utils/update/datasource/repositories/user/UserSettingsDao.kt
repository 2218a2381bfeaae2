/*
 * Gives Room access to the usersettings table: replacing inserts, one-shot and LiveData reads, an
 * update and a full wipe.
 */
package com.galtedex.whitebitu.utils.update.datasource.repositories.user

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface UserSettingsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun init(settingsEntity: UserSettingsEntity)

    /**
     * With no WHERE clause, Room returns the first row, or null when the table is empty.
     */
    @Query("SELECT * FROM usersettings")
    fun get(): UserSettingsEntity?

    @Query("SELECT * FROM usersettings")
    fun observe(): LiveData<UserSettingsEntity?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun put(settingsEntity: UserSettingsEntity)

    /**
     * Only a row whose id already exists is changed, and nothing is written when no row matches.
     */
    @Update
    fun update(settingsEntity: UserSettingsEntity)

    @Query("DELETE FROM usersettings")
    fun delete()
}
