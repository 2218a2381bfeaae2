/*
 * Backs RepositoryChartSettings with the chartSettingsDao of AppDatabaseOld, running its Rx
 * queries on the io scheduler and delivering results on the Android main thread. Type lookups and
 * the batch write log failures through SentryLogcatAdapter before passing them on. Pair lookups
 * are built from two single lookups. Indicator splits the selectable indicators into a main group
 * and a sub group.
 */
package com.galtedex.whitebitu.utils.update.datasource.repositories.settings_repo

import com.galtedex.whitebitu.utils.update.datasource.database.AppDatabaseOld
import com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettingsPack

import io.sentry.android.core.SentryLogcatAdapter

import kotlinx.coroutines.flow.Flow

import io.reactivex.Maybe
import io.reactivex.Single

/**
 * The constructor is private, so instances can only be created from inside this class.
 */
class RepositoryChartSettingsImpl private constructor(
    private val appDataBaseOld: AppDatabaseOld,
) : RepositoryChartSettings {
    companion object {
        private const val TAG = "RepositoryChartSettings"
    }

    enum class Indicator {
        NONE,
        SMA,
        EMA,
        BOLL,
        DC,
        VOL,
        RSI,
        MACD,
        CCI,
        STOCH;

        enum class Position {
            TOP, BOTTOM
        }

        companion object {
            /**
             * The main list holds the four overlay types plus NONE; the sub list holds the other
             * five, including VOL.
             */
            fun getMainIndicatorList(): List<Indicator> {
                return listOf(SMA, EMA, BOLL, DC, NONE)
            }

            fun getSubIndicatorsList(): List<Indicator> {
                return listOf(RSI, MACD, CCI, STOCH, VOL)
            }
        }
    }

    /**
     * Each read builds a new Single, so every subscriber triggers its own query.
     */
    override val chartSettings: Single<List<com.galtedex.whitebitu.utils.update.datasource.database.entitie.ChartLocalSettings>>
        get() {
            return appDataBaseOld.chartSettingsDao().getChartSettings().subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        }

    override val settingsByFlow: Flow<List<ChartLocalSettingsPack>>
        get() = appDataBaseOld.chartSettingsDao().getSettingsByFlow()

    override fun getSettingsFor(name: ChartTypeName): Maybe<ChartLocalSettingsPack> {
        // The DAO is queried by the enum constant's identifier, e.g. VOL gives "VOL", not the
        // "Volume" passed to its constructor.
        return appDataBaseOld.chartSettingsDao().getSettingsBy(name.name)
            .doOnError { SentryLogcatAdapter.e(TAG, "Error happened in getting settings", it) }
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    override fun getSettingsPairFor(
        first: ChartTypeName,
        second: ChartTypeName
    ): Maybe<Pair<ChartLocalSettingsPack, ChartLocalSettingsPack>> {
        // Emits a pair only when both lookups find a value; if either completes empty the result
        // is empty, e.g. SMA stored but RSI missing yields no pair.
        return getSettingsFor(first).zipWith(getSettingsFor(second)) { first: ChartLocalSettingsPack, second ->
            return@zipWith Pair(first, second)
        }
    }

    override fun setListOfChartSettings(chartLocalSettingsPack: List<ChartLocalSettingsPack>): Single<Unit> {
        // fromCallable defers the insert until subscription, and the lambda yields Unit whatever
        // the DAO call returns.
        val single = Single.fromCallable<Unit> {
            appDataBaseOld.chartSettingsDao().insertListOfSettings(chartLocalSettingsPack)
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io())

        // doOnError only logs; the error still reaches the subscriber.
        return single.doOnError {
            SentryLogcatAdapter.e(
                TAG,
                "Error happened white setting chart settings",
                it
            )
        }.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }
}
