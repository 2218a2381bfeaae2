package identity

import dao.IdentityDao

/**
 * The older database's DAO over the same identity_records table.
 */
interface IdentityRecordDao : IdentityDao
