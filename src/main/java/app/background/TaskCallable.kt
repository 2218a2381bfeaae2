/*
 * Runs one of several background jobs in call(), chosen by the integer kind, with the three
 * untyped constructor arguments cast to whatever that branch needs. The branches submit a dispatch
 * to an executor, read work data for an id, pass a message and an exception to ReactHostImpl.j,
 * and send analytics values. Others rebuild a stored notification and process it, or load remote
 * config defaults from an XML resource. Any other kind loads an encoded image from the staging
 * cache or from a stream. Each branch works only on the objects it was given, and a wrong argument
 * type fails with a ClassCastException inside call().
 */
package app.background

import analytics.ModuleContextHolder
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import androidx.concurrent.futures.b_2
import app.miraren.core.Logger
import app.miraren.core.model.NotificationModel
import cache.CacheKeyHolder
import app.adapters.DispatchRunnable
import com.facebook.react.runtime.ReactHostImpl
import com.google.android.gms.internal.measurement.R2_2
import com.google.android.gms.tasks.Tasks
import com.google.firebase.analytics.FirebaseAnalytics
import configmodule.ResourceContextHolder
import defaults.RemoteConfigDefaults
import app.dispatch5.ImageFetcher
import app.dispatch5.MultiTypeAdapter
import app.bridge.MultiDispatcher
import image.EncodedImage
import io.sentry.android.core.V_2
import java.io.IOException
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import logging.LogPrinter
import logging.Logging
import memory.StreamSource
import app.bundle.BundleUtils
import app.bundle.NotificationTriggerData
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import references.CloseableReference
import remoteconfig.ConfigManager
import results.TaskResult
import scheduler.NotificationScheduler
import work.ErrorCodes
import work.NotificationStore
import workmanager.WorkStore

internal class TaskCallable(private val first: Any?, private val second: Any?, private val third: Any?, private val kind: Int) :
  Callable<Any?> {
  public override fun call(): Any? {
    when (kind) {
      0 -> {

        val taskExecutor = first as TaskExecutor
        val dataSourceSupplier = second as Callable<*>
        val dataSubscriber = third as MultiDispatcher<Any?>
        // The Future from submit is returned at once rather than awaited, so the caller of call()
        // receives that Future while the dispatch runs on the executor.
        return taskExecutor.executor
          .submit(DispatchRunnable(5, dataSourceSupplier, dataSubscriber))
      }

      1 -> {

        val db = first as WorkStore
        val workSpecs = second as ArrayList<Any?>
        val id = third as String
        // workSpecs is an output parameter: the caller's list is filled here before the value
        // returned below is read.
        workSpecs.addAll(db.database.C().p(id))
        return db.database.B().k(id)
      }

      2 -> return ReactHostImpl.j(
        first as ReactHostImpl,
        second as String,
        third as Exception
      )

      3 -> {
        val context = first as ModuleContextHolder
        val name = second as String
        val params = third as Bundle
        // Kinds 3 and 4 differ only in the third argument, a Bundle of parameters here and a
        // single string in kind 4. Both build an R2_2, hand it to the measurement object's c and
        // return null.
        val measurement = FirebaseAnalytics.getInstance(context.context as Context).a
        measurement.c(R2_2(measurement, null, name, params, false))
        return null
      }

      4 -> {
        val context = first as ModuleContextHolder
        val name = second as String
        val value = third as String
        val measurement = FirebaseAnalytics.getInstance(context.context as Context).a
        measurement.c(R2_2(measurement, null, name, value, false))
        return null
      }

      5 -> {

        val triggerData = first as NotificationTriggerData?
        val db = second as NotificationStore
        val promiseCompleter = third as b_2<Any?>
        // Bytes carried on the trigger data win; the store's "notification" array is only a
        // fallback, used when triggerData is null or holds no bytes.
        var notificationBytes = triggerData?.notificationBytes
        if (notificationBytes == null) {
          val notificationStringBundle = db.getByteArray("notification")
          if (notificationStringBundle == null) {
            Logger.w(
              "NotificationManager",
              "Attempted to handle doScheduledWork but no notification data was found.",
            )

            // With no bytes from either source, the promise completer gets the failure code and
            // TaskResult.EMPTY is returned without processing anything.
            promiseCompleter.b(ErrorCodes.failure())
            return TaskResult.EMPTY
          }
          Logger.w(
            "NotificationManager",
            "The trigger notification was created using an older version, please consider recreating the notification.",
          )
          notificationBytes = notificationStringBundle
        }
        val notificationBundle2 = BundleUtils.unmarshallBundle(notificationBytes)
        val notification = NotificationModel(notificationBundle2)
        val triggerBundle = triggerData?.triggerBytes
        // A missing trigger payload is passed on as a null trigger Bundle rather than treated as
        // an error.
        val triggerBundleBundler =
          if (triggerBundle != null) BundleUtils.unmarshallBundle(triggerBundle) else null
        return NotificationScheduler.process(notification, triggerBundleBundler)
      }

      6 -> {
        val context = first as ResourceContextHolder
        val resName = second as String
        val defConfig = third as RemoteConfigDefaults
        val processingContext = context.context as Context
        val packageName = processingContext.applicationContext.packageName
        // getIdentifier returns 0 for an unknown name, and getXml then throws NotFoundException,
        // which becomes the "resource_not_found" exception below.
        val resId = processingContext.applicationContext.resources
          .getIdentifier(resName, "xml", packageName)
        val parser = try {
          processingContext.applicationContext.resources.getXml(resId)
        } catch (e: Resources.NotFoundException) {
          null
        }
        if (parser == null) {
          throw Exception("resource_not_found")
        }
        val configManager = ConfigManager.get(defConfig)
        val configContext = configManager.context
        val defaultsMap = HashMap<String, String>()
        try {
          val resources = configContext.resources
          if (resources == null) {
            V_2.g(
              "FirebaseRemoteConfig",
              "Could not find the resources of the current context while trying to set defaults from an XML.",
            )
          } else {

            val res = resources.getXml(resId)
            // This is a pull-parser state machine. START_TAG records the open tag, TEXT inside key
            // or value stores that text, and END_TAG of entry commits the pair. For example,
            // <entry><key>a</key><value>1</value></entry> puts a -> "1" in the map, and a later
            // entry with the same key overwrites it.
            var eventType = res.getEventType()

            var currentKey: String? = null
            var currentDefaultValue: String? = null
            var currentTag: String? = null

            while (true) {
              if (eventType == XmlPullParser.END_DOCUMENT) {
                break
              } else if (eventType == XmlPullParser.START_TAG) {
                currentTag = res.getName()
              } else if (eventType == XmlPullParser.END_TAG) {
                val tagName = res.getName()
                if (tagName == "entry") {
                  if (currentKey != null && currentDefaultValue != null) {
                    defaultsMap[currentKey] = currentDefaultValue
                  } else {
                    V_2.q(
                      "FirebaseRemoteConfig",
                      "An entry in the defaults XML has an invalid key and/or value tag.",
                    )
                  }
                  // Both halves are cleared after every entry, so an entry missing its key or
                  // value never borrows one from the entry before.
                  currentKey = null
                  currentDefaultValue = null
                }
                currentTag = null
              } else if (eventType == XmlPullParser.TEXT && currentTag != null) {
                // The switch is on the tag's hash code, but each case still compares the string,
                // so any other tag with a matching hash takes the warning path.
                when (currentTag.hashCode()) {
                  106079 -> if ((currentTag == "key")) {
                    currentKey = res.getText()
                  } else {
                    V_2.q(
                      "FirebaseRemoteConfig",
                      "Encountered an unexpected tag while parsing the defaults XML.",
                    )
                  }

                  111972721 -> if ((currentTag == "value")) {
                    currentDefaultValue = res.getText()
                  } else {
                    V_2.q(
                      "FirebaseRemoteConfig",
                      "Encountered an unexpected tag while parsing the defaults XML.",
                    )
                  }

                  else -> V_2.q(
                    "FirebaseRemoteConfig",
                    "Encountered an unexpected tag while parsing the defaults XML.",
                  )
                }
              }
              eventType = res.next()
            }
          }
        } catch (e: XmlPullParserException) {
          // A parse or read error is only logged; the entries collected before it are still
          // applied below.
          V_2.h(
            "FirebaseRemoteConfig",
            "Encountered an error while parsing the defaults XML file.",
            e,
          )
        } catch (e: IOException) {
          V_2.h(
            "FirebaseRemoteConfig",
            "Encountered an error while parsing the defaults XML file.",
            e,
          )
        }
        // Tasks.await blocks until the defaults are stored, rethrows a failed task as an exception
        // and throws if called on the main thread, so this kind must run on a background thread.
        Tasks.await(configManager.setDefaults(defaultsMap))
        return null
      }

      else -> {

        val isCancelled = first as AtomicBoolean
        val fetcher = second as ImageFetcher
        val cacheKey = third as CacheKeyHolder
        val keyString = cacheKey.keyString
        return try {
          // The cancellation flag is checked once, before any lookup; setting it later does not
          // stop a lookup already under way.
          if (isCancelled.get()) {
            throw CancellationException()
          }
          val adapter: MultiTypeAdapter = fetcher.adapter
          var encodedImage = adapter.getCachedImage(cacheKey)
          if (encodedImage != null) {
            Logging.logVerbose(ImageFetcher::class.java, keyString, "Found image for %s in staging area")
          } else {
            Logging.logVerbose(ImageFetcher::class.java, keyString, "Did not find image for %s in staging area")
            try {
              val inputStream: StreamSource? = fetcher.openStream(cacheKey)
              // A missing stream yields null, and so does any Exception while reading or wrapping
              // the stream.
              if (inputStream == null) {
                return null
              }

              val ref = CloseableReference.of(inputStream)
              try {
                encodedImage = EncodedImage(ref)
              } catch (e: Throwable) {
                // If building EncodedImage throws, the reference is closed here before the error
                // is rethrown; an Exception then reaches the catch below and becomes null.
                CloseableReference.closeSafely(ref)
                throw e
              }
              ref.close()
            } catch (e: Exception) {
              return null
            }
          }
          // Thread.interrupted() also clears the interrupt flag. On an interrupted thread, the
          // loaded image is closed and InterruptedException is thrown instead of returning it.
          if (!Thread.interrupted()) {
            encodedImage
          } else {
            if (Logging.handler.isLoggable(2)) {
              LogPrinter.print(
                2,
                ImageFetcher::class.java.getSimpleName(),
                "Host thread was interrupted, decreasing reference count"
              )
            }
            encodedImage?.close()
            throw InterruptedException()
          }
        } catch (e: Throwable) {
          throw e
        }
      }
    }
  }
}
