/*
 * Adds no queries of its own; the constructor hands the database to IdentityDao_Impl, which runs
 * them all.
 */
package identity;

import androidx.room.RoomDatabase;

import dao.IdentityDao_Impl;

/**
 * Same queries as IdentityDao_Impl, on the older database.
 */
public final class IdentityRecordDao_Impl extends IdentityDao_Impl implements IdentityRecordDao {
  public IdentityRecordDao_Impl(RoomDatabase __db) {
    super(__db);
  }
}
