/*
 * Routes a received broadcast to one of several handlers chosen by kind, which is fixed at
 * construction and also decides what type target is cast to. Kinds 0 to 5 cover: posting work to
 * an executor; passing true or false to a tracker for power, battery and storage actions;
 * forwarding a parsed intent to a callback; calling handleReloadJS; sending airplane-mode and
 * connectivity changes to a Picasso handler; and scheduling measurement work. Any other kind calls
 * m on AnalyticsHolder. Most branches do little inside onReceive and hand the real work to an
 * executor, handler or scheduler.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import app.adapters.DispatchRunnable
import app.animation2.TaskRunnable
import com.facebook.react.devsupport.M_2
import com.google.android.gms.internal.measurement.G1_2
import dispatch2.MeasurementFlags
import dispatch2.MeasurementHost
import java.util.concurrent.Executor

/**
 * target is untyped, and each branch casts it to the type its kind expects, so a mismatched pair
 * fails with ClassCastException on the first broadcast rather than at construction.
 */
class StateBroadcastReceiver(
        val target: Any,
        val kind: Int
) : BroadcastReceiver() {

    constructor(target: Any, flag: Boolean, kind: Int) : this(target, kind)

    override fun onReceive(context: Context, intent: Intent?) {
        when (kind) {
            // The intent is ignored here; the work is posted to the manager's owner executor, so
            // onReceive returns at once.
            0 -> {
                val manager = target as StyleTransitionManager
                (manager.owner as Executor).execute(DispatchRunnable(22, this, context))
            }
            1 -> {
                val tracker = target as BatteryConstraintTracker
                // tracker.g picks which of three action families this receiver answers; any value
                // other than 0 or 1 falls to the storage branch.
                when (tracker.g) {
                    0 -> {
                        // A null intent throws here, while an intent with a null action returns
                        // silently before anything is logged.
                        val action = intent!!.action ?: return
                        Logger2.d().a(BatteryTags.a, "Received $action")
                        // Both power actions and both charging actions map to the same value, so c
                        // gets true for either connect action and false for either disconnect
                        // action; any other action is logged and dropped.
                        when (action) {
                            "android.intent.action.ACTION_POWER_CONNECTED", "android.os.action.CHARGING" -> {
                                tracker.c(true)
                            }
                            "android.intent.action.ACTION_POWER_DISCONNECTED", "android.os.action.DISCHARGING" -> {
                                tracker.c(false)
                            }
                        }
                    }
                    1 -> {
                        val action = intent!!.action ?: return
                        Logger2.d().a(BatteryOkayTags.a, "Received $action")
                        val actionStr = intent.action
                        if (actionStr != null) {
                            // The case constants are string hash codes; the equals check inside
                            // each case does the real matching, so a different action that shares
                            // a hash is still ignored.
                            when (actionStr.hashCode()) {
                                490310653 -> {
                                    if (actionStr == "android.intent.action.BATTERY_LOW") {
                                        tracker.c(false)
                                    }
                                }
                                -1980154005 -> {
                                    if (actionStr == "android.intent.action.BATTERY_OKAY") {
                                        tracker.c(true)
                                    }
                                }
                            }
                        }
                    }
                    else -> {
                        val action = intent!!.action ?: return
                        Logger2.d().a(StorageTags.a, "Received $action")
                        val actionStr = intent.action
                        if (actionStr != null) {
                            when (actionStr.hashCode()) {
                                -1181163412 -> {
                                    if (actionStr == "android.intent.action.DEVICE_STORAGE_LOW") {
                                        tracker.c(false)
                                    }
                                }
                                -730838620 -> {
                                    if (actionStr == "android.intent.action.DEVICE_STORAGE_OK") {
                                        tracker.c(true)
                                    }
                                }
                            }
                        }
                    }
                }
            }
            2 -> {
                // A sticky broadcast delivered at registration replays the last state rather than
                // reporting a change, so it is skipped and only later broadcasts reach the
                // callback.
                if (!isInitialStickyBroadcast) {
                    val callback = target as ProcessingCallback
                    callback.a(IntentParser.c(context, intent, callback.j, callback.i))
                }
            }
            3 -> {
                val action = intent!!.action
                // Building the name from packageName means only this app's reload action matches;
                // a null action simply fails the comparison.
                val reloadAction = context.packageName + ".RELOAD_APP_ACTION"
                if (reloadAction == action) {
                    (target as M_2).handleReloadJS()
                }
            }
            4 -> {
                val picasso = target as com.squareup.picasso.j_2
                if (intent != null) {
                    val actionStr = intent.action
                    if ("android.intent.action.AIRPLANE_MODE" == actionStr) {
                        // Nothing is sent when the state extra is absent; otherwise the boolean
                        // becomes arg1 of message 10, true as 1 and false as 0.
                        if (intent.hasExtra("state")) {
                            val enabled = if (intent.getBooleanExtra("state", false)) 1 else 0
                            val handler = picasso.h
                            handler.sendMessage(handler.obtainMessage(10, enabled, 0))
                        }
                    } else if ("android.net.conn.CONNECTIVITY_CHANGE" == actionStr) {
                        val flag = com.squareup.picasso.C_2.a
                        // The active network info is read when the broadcast arrives and may be
                        // null; it travels as the message object to the handler.
                        val cm = context.getSystemService("connectivity") as ConnectivityManager
                        val networkInfo = cm.activeNetworkInfo
                        val handler = picasso.h
                        handler.sendMessage(handler.obtainMessage(9, networkInfo))
                    }
                }
            }
            5 -> {
                val host = target as MeasurementHost
                // A null intent or a null action is logged as an error and ends the call;
                // MeasurementHost.h runs on each log or scheduler before it is used.
                if (intent == null) {
                    val log = host.f
                    MeasurementHost.h(log)
                    log.j.a("App receiver called with null intent")
                    return
                }
                val action = intent.action ?: run {
                    val log = host.f
                    MeasurementHost.h(log)
                    log.j.a("App receiver called with null action")
                    return
                }
                when (action) {
                    "com.google.android.gms.measurement.BATCHES_AVAILABLE" -> {
                        val log = host.f
                        MeasurementHost.h(log)
                        log.o.a("[sgtm] App Receiver notified batches are available")
                        val scheduler = host.g
                        MeasurementHost.h(scheduler)
                        scheduler.O1(TaskRunnable(this, 25))
                    }
                    "com.google.android.gms.measurement.TRIGGERS_AVAILABLE" -> {
                        G1_2.a()
                        // Triggers are scheduled only when Q1 on host.d returns true for
                        // MeasurementFlags.P0; otherwise this action is dropped without logging.
                        if (host.d.Q1(null, MeasurementFlags.P0)) {
                            val log = host.f
                            MeasurementHost.h(log)
                            log.o.a("App receiver notified triggers are available")
                            val scheduler = host.g
                            MeasurementHost.h(scheduler)
                            scheduler.O1(TaskRunnable(host, 26))
                        }
                    }
                    else -> {
                        val log = host.f
                        MeasurementHost.h(log)
                        log.j.a("App receiver called with unknown action")
                    }
                }
            }
            else -> {
                (target as AnalyticsHolder).m()
            }
        }
    }
}
