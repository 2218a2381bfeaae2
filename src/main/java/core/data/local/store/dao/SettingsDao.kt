package core.data.local.store.dao

/** Access to the user's stored settings (settings_user) of the old native app's database. None of its queries is called yet. */
interface SettingsDao
