package core.data.local.store.dao

/** Access to the market activity cache (market_activity) of the old native app's database. None of its queries is called yet. */
interface MarketActivityDao
