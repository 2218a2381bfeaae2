/*
 * Packs many small zero-argument actions into one function type. Each TaskDispatcher holds a
 * target object and an integer kind, and invoke switches on kind, casts the target to the type
 * that branch expects and runs that branch's action. Most branches forward to one call on the
 * target or on a helper and return its result, Unit or true. Two branches do real work: kind 3
 * builds the ordered list of native packages and asks the Expo factory for the default React host,
 * and kind 6 lists classpath roots, opening every jar found through a manifest URL as a read-only
 * zip file system. Instances keep no mutable state of their own; kinds 3 and 11 read and write
 * static fields on other classes.
 */
package app.compose.lambda

import adapters.ListAdapterTarget
import app.cache.ZipEocd
import bounds.BoundsNode
import com.facebook.react.ReactPackage as NativePackage
import content.ContentHolder
import contextmenu.ContextMenuNode
import deploy.CodePushPackage
import app.dispatch.SwitchDispatcher
import extras.ExtraPackage
import app.ui.PackageFactory
import filesystem.BufferUtils
import filesystem.ZipFileSystem
import geometry.Offset
import host.HostOwner
import app.support.ObjectHolder
import app.support.ValueProvider
import app.support.ViewRef
import integrations.IntegrationPackage
import menu.ChannelCloseable
import menu.ContextMenuData
import app.reactnative.modules.GooglePayProvisioningTokenInfoFactory as SwitchablePackage
import app.welladex.TypedReactPackage
import nodes.NodeHelpers
import app.dispatch5.MultiRoleHelper
import plugins.PluginPackage
import app.calendar.DropdownState
import app.bridge.util.SelectionCalculator
import sheets.BottomSheetHost
import sheets.BottomSheetHostState
import app.runtime.AnchoredState
import storage.StorageDao
import text.LayoutMeasurement
import views.ComposeView2
import app.camera.bridge.Callback2
import widgets.FractionState
import app.camera.bridge.SearchBarState
import zip.ZipContext
import zip.ZipEntryHeader
import zip.ZipUtils

import android.app.RemoteAction
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import androidx.compose.foundation.text.input.internal.selection.InputType
import androidx.compose.material3.J_2
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.V_2

import com.appsflyer.reactnative.PCAppsFlyerPackage
import com.appsflyer.reactnative.RNAppsFlyerPackage
import com.horcrux.svg.SvgPackage
import com.microsoft.codepush.react.CodePushNotInitializedException
import com.shopify.reactnative.skia.RNSkiaPackage
import com.ixrevan.msdk.plugins.reactnative.SNSMobileSdkReactNativePackage
import com.swmansion.reanimated.ReanimatedPackage
import com.swmansion.worklets.WorkletsPackage
import com.galtedex.whitebitu.MainApplication

import expo.modules.ExpoModulesPackage
import expo.modules.ExpoReactHostFactory

import io.invertase.notifee.NotifeePackage

import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Arrays
import java.util.Collections

import org.solvinix.legacy_storage.StorageDb_Impl
import org.solvinix.shared_storage.database.StorageDatabase_Impl

import zendesk.messaging.android.internal.conversationscreen.delegates.MessageLoadMoreAdapterDelegate
import zendesk.talk.android.internal.call.setup.consent.TalkCallSetupConsentFragment
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupAgentOfflineFragment
import zendesk.talk.android.internal.call.setup.errors.TalkCallSetupServerErrorFragment
import zendesk.ui.android.conversation.file.FileView
import zendesk.ui.android.conversation.imagerviewer.ImageViewerView
import zendesk.ui.android.conversation.item.ItemView

/**
 * A function object whose behaviour is fixed at construction by kind. The target must already have
 * the type the chosen branch casts to, or invoke throws ClassCastException. Kinds 0 to 28 each
 * have their own branch, and any other value falls through to the ListAdapterTarget branch at the
 * end.
 */
class TaskDispatcher(val target: Any?, val kind: Int) : () -> Any?
{
/**
 * Ignores owner and fixes kind 23, so invoke runs the callback and returns true.
 */
constructor(callback: Callback2, owner: HostOwner) : this(callback, 23)

/**
 * The result type depends on the branch. Side-effect branches return Unit, some return true, and
 * the rest return whatever the delegated call or computed value is.
 */
override fun invoke(): Any? {
    return when (kind) {
        0 -> (target as BoundsNode).jvmScreenBoundsOfFirstChild()
        // The close result is discarded so the branch always yields Unit.
        1 -> {
            (target as ChannelCloseable).close()
            Unit
        }
        2 -> TextClassificationComposables.sendAction(target as RemoteAction)
        3 -> {
            val application = target as MainApplication
            val applicationContext = application.applicationContext
            val codePushPackage = CodePushPackage()
            val codePushContext = application.applicationContext
            // The shared instance in l is created at most once, under a lock on its class, so
            // concurrent callers end up with the same object. It must exist before the list below
            // reads it.
            synchronized(com.microsoft.codepush.react.a_2::class.java) {
                if (com.microsoft.codepush.react.a_2.l == null) {
                    com.microsoft.codepush.react.a_2.l = com.microsoft.codepush.react.a_2(codePushContext)
                }
            }

            // The list order is the order the packages are handed to the host factory.
            // Arrays.asList gives a fixed-size list, which is why it is copied before anything is
            // appended.
            val packages: List<NativePackage> = Arrays.asList(
                codePushPackage,
                com.microsoft.codepush.react.a_2.l,
                TypedReactPackage(13),
                SwitchablePackage(7),
                TypedReactPackage(15),
                NotifeePackage(),
                SwitchablePackage(4),
                SwitchablePackage(2),
                com.reactnativecommunity.blurview.a_2(),
                PackageFactory(7),
                TypedReactPackage(7),
                TypedReactPackage(8),
                TypedReactPackage(11),
                TypedReactPackage(9),
                PackageFactory(9),
                PackageFactory(6),
                RNSkiaPackage(),
                SNSMobileSdkReactNativePackage(),
                PackageFactory(0),
                ExpoModulesPackage(),
                TypedReactPackage(17),
                TypedReactPackage(16),
                RNAppsFlyerPackage(),
                PCAppsFlyerPackage(),
                PackageFactory(1),
                TypedReactPackage(14),
                SwitchablePackage(1),
                ExtraPackage(),
                SwitchablePackage(6),
                PackageFactory(5),
                SwitchablePackage(5),
                TypedReactPackage(10),
                PackageFactory(3),
                com.jalderix.nitro.mmkv.b_2(),
                SwitchablePackage(8),
                PluginPackage(),
                TypedReactPackage(12),
                TypedReactPackage(0),
                TypedReactPackage(2),
                TypedReactPackage(3),
                IntegrationPackage(),
                ReanimatedPackage(),
                SwitchablePackage(0),
                SwitchablePackage(3),
                PackageFactory(2),
                PackageFactory(4),
                SvgPackage(),
                TypedReactPackage(6),
                TypedReactPackage(5),
                PackageFactory(8),
                WorkletsPackage(),
                TypedReactPackage(4)
                )
            // The copy is growable, so TypedReactPackage(1) and then the application's own
            // packages can be appended after the fixed entries.
            val packageList = ArrayList(packages)
            packageList.add(TypedReactPackage(1))
            packageList.addAll(MainApplication.ownPackages())

            // l is assigned above, so this normally passes. If it were still null, host creation
            // stops with the exception instead of passing a null bundle path.
            val codePush = com.microsoft.codepush.react.a_2.l
                ?: throw CodePushNotInitializedException("A CodePush instance has not been created yet. Have you added it to your app's list of ReactPackages?")
            // The host receives the full package list, and its bundle path is whatever c() returns
            // on the shared instance.
            ExpoReactHostFactory.getDefaultReactHost(applicationContext, packageList, jsBundleFilePath = codePush.c())
        }
        4 -> {
            val node = target as ContextMenuNode
            // A detached node gets the shared empty menu data instead of running the lookup on the
            // node.
            if (node.isAttached) androidx.compose.foundation.text.contextmenu.modifier.b_2.a(node) else ContextMenuData.empty
        }
        5 -> MessageLoadMoreAdapterDelegate.ViewHolder.c(this.target as MessageLoadMoreAdapterDelegate.ViewHolder)
        6 -> {
            val zipContext = target as ZipContext
            val classLoader = zipContext.classLoader
            val fileSystem = zipContext.fileSystem

            // Asking for the empty resource name returns each classpath root. Only file: URLs are
            // kept, as a pair of the given file system and the converted path.
            val classLoaderResources = classLoader.getResources("")
            val directoryEntries = Collections.list(classLoaderResources).mapNotNull {
                if (it.protocol != "file") {
                    return@mapNotNull null
                }

                val fileToPath = MultiRoleHelper.fileToPath(File(it.toURI()))
                return@mapNotNull fileSystem to fileToPath
            }
            // Each jar on the classpath exposes its manifest through a URL such as
            // jar:file:/a/b.jar!/META-INF/MANIFEST.MF. Non-jar URLs and URLs without the separator
            // are skipped.
            val classLoaderResources1 = classLoader.getResources("META-INF/MANIFEST.MF")
            val jarEntries = Collections.list(classLoaderResources1).mapNotNull {
                val urlString = it.toString()
                if (!urlString.startsWith("jar:file:")) {
                    return@mapNotNull null
                }

                val indexOfExclamationPoint = urlString.indexOf("!")
                if (indexOfExclamationPoint == -1) {
                    return@mapNotNull null
                }

                // Dropping the leading four characters and everything from the separator on leaves
                // the jar's own URI. For the example above that is file:/a/b.jar.
                val part = urlString.substring(4, indexOfExclamationPoint)
                val uri = URI.create(part)
                val fileToPath = MultiRoleHelper.fileToPath(File(uri))
                val predicate = SwitchDispatcher(12)
                // The handle must be closed on every path: in the catch below on failure, or after
                // the loop on success.
                val fileHandle = fileSystem.openReadOnly(fileToPath)

                lateinit var zipFileSystem: ZipFileSystem
                try {
                    // Scan backwards from the end of the file for the end of central directory record
                    var offset = fileHandle.size() - 22
                    if (offset < 0L) {
                        throw IOException("not a zip: size=" + fileHandle.size())
                    }
                    // A record comment is at most 65535 bytes, so the signature cannot start more
                    // than 64 KiB before the last possible position. The backward scan stops
                    // there.
                    val min = Math.max(offset - 65536L, 0L)
                    while (true) {
                        val eocdSource = BufferUtils.buffer(fileHandle.source(offset))
                        var record: ZipEocd? = null
                        var commentLength = 0
                        try {
                            // The little-endian value read at the current position is compared
                            // with the record's signature. On a mismatch, record stays null and
                            // the scan moves one byte back.
                            if (eocdSource.readIntLe() == 101010256) {
                                // Sixteen-bit fields are masked with 0xffff so values above 32767
                                // are read as unsigned rather than negative.
                                val diskNumber = eocdSource.readShortLe().toInt() and 0xffff
                                val diskWithCentralDirectory = eocdSource.readShortLe().toInt() and 0xffff
                                val entryCount = (eocdSource.readShortLe().toInt() and 0xffff).toLong()
                                // Multi-disk archives are rejected. The entry count on this disk
                                // must equal the total and both disk numbers must be zero.
                                if (entryCount != (eocdSource.readShortLe().toInt() and 0xffff).toLong() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                    throw IOException("unsupported zip: spanned")
                                }
                                // Skips the four-byte central directory size, which this reader
                                // does not need.
                                eocdSource.skip(4L)
                                // Masking with 0xffffffffL keeps offsets above 2 GiB positive
                                // instead of sign-extending them.
                                val centralDirectoryOffset = eocdSource.readIntLe().toLong() and 0xffffffffL
                                commentLength = eocdSource.readShortLe().toInt() and 0xffff
                                record = ZipEocd(commentLength, entryCount, centralDirectoryOffset)
                                // The comment is read and discarded. Any exception from these
                                // reads closes the source in the catch and propagates.
                                eocdSource.readUtf8(commentLength.toLong())
                            }
                        } catch (e: Throwable) {
                            eocdSource.close()
                            throw e
                        }
                        eocdSource.close()

                        if (record == null) {
                            offset -= 1L
                            // Running past the 64 KiB window without a match means the file is not
                            // treated as a zip.
                            if (offset < min) {
                                throw IOException("not a zip: end of central directory signature not found")
                            }
                            continue
                        }

                        var eocd: ZipEocd = record
                        // A zip64 locator, if present, sits right before the end of central directory record
                        val zip64LocatorOffset = offset - 20
                        // The locator is 20 bytes long, so it can only exist when the record
                        // starts more than 20 bytes into the file.
                        if (zip64LocatorOffset > 0L) {
                            BufferUtils.buffer(fileHandle.source(zip64LocatorOffset)).use { locator ->
                                if (locator.readIntLe() == 117853008) {
                                    val diskWithZip64Record = locator.readIntLe()
                                    val zip64RecordOffset = locator.readLongLe()
                                    // The total-disk field must be exactly 1, the same single-disk
                                    // rule as above.
                                    if (locator.readIntLe() != 1 || diskWithZip64Record != 0) {
                                        throw IOException("unsupported zip: spanned")
                                    }
                                    BufferUtils.buffer(fileHandle.source(zip64RecordOffset)).use { zip64 ->
                                        val signature = zip64.readIntLe()
                                        if (signature != 101075792) {
                                            throw IOException("bad zip: expected " + ZipUtils.intToHex(101075792) + " but was " + ZipUtils.intToHex(signature))
                                        }
                                        // Skips the record size and the two version fields to
                                        // reach the disk numbers.
                                        zip64.skip(12L)
                                        val diskNumber = zip64.readIntLe()
                                        val diskWithCentralDirectory = zip64.readIntLe()
                                        val entryCount = zip64.readLongLe()
                                        if (entryCount != zip64.readLongLe() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                                            throw IOException("unsupported zip: spanned")
                                        }
                                        // Skips the central directory size before the 64-bit
                                        // directory offset.
                                        zip64.skip(8L)
                                        val centralDirectoryOffset = zip64.readLongLe()
                                        // The zip64 values replace the entry count and offset, but
                                        // the comment length is kept from the ordinary record.
                                        eocd = ZipEocd(commentLength, entryCount, centralDirectoryOffset)
                                    }
                                }
                            }
                        }

                        val entries = ArrayList<ZipEntryHeader>()
                        BufferUtils.buffer(fileHandle.source(eocd.centralDirectoryOffset)).use { source ->
                            val entryCount = eocd.entryCount
                            var index = 0L
                            while (index < entryCount) {
                                val entry = ZipUtils.readEntry(source)
                                // Every local header must lie before the central directory. An
                                // offset at or past it marks the archive as malformed.
                                if (entry.offset >= eocd.centralDirectoryOffset) {
                                    throw IOException("bad zip: local file header offset >= central directory offset")
                                }
                                // Only entries for which the predicate returns true go into the
                                // index. Every entry is still read so the source stays aligned on
                                // the next header.
                                if (predicate.invoke(entry) as Boolean) {
                                    entries.add(entry)
                                }
                                index += 1L
                            }
                        }

                        // The file system is built only from the filtered entries and reads from
                        // the jar through the outer file system.
                        zipFileSystem = ZipFileSystem(fileToPath, fileSystem, ZipUtils.buildIndex(entries))
                        break
                    }
                } catch (e: Throwable) {
                    try {
                        fileHandle.close()
                    } catch (closeError: Throwable) {
                        e.addSuppressed(closeError)
                    }
                    throw e
                }
                // After success, close errors are swallowed so a built index is not lost.
                try {
                    fileHandle.close()
                } catch (ignored: Throwable) {
                }

                // Each jar contributes its zip file system paired with the context's root path.
                zipFileSystem to ZipContext.root
            }

            // Directory roots come first, followed by jar roots, each group in classloader order.
            directoryEntries + jarEntries
        }
        7 -> (target as ValueProvider).getAction()
        8 -> {
            val viewRef = target as ViewRef
            val context = (viewRef.view as View).context
            // input_method is the service name the framework registers the InputMethodManager
            // under, resolved through the referenced view's own context.
            context.getSystemService("input_method") as InputMethodManager
        }
        // Passing false creates the connection as a plain editor rather than a full text editor,
        // bound to the held view.
        9 -> BaseInputConnection((target as ObjectHolder).first as View, false)
        10 -> {
            val selectionState = target as androidx.compose.foundation.text.input.internal.selection.b_2

            // When f is false and the anchored input type is anything but Touch, the handle has no
            // position and the unspecified offset is returned.
            if (!selectionState.f && (selectionState.d.q as AnchoredState).value != InputType.Touch) {
                // Packed value of an unspecified offset
                Offset(9205357640488583168L)
            } else {
                // Otherwise the position is computed from c, d and e together with the current
                // layout measurement held in g.
                val point = SelectionCalculator.calculateHandlePosition(
                    selectionState.c,
                    selectionState.d,
                    selectionState.e,
                    ((selectionState.g as AnchoredState).value as LayoutMeasurement).value
                )
                val offset = Offset(point)
                offset
            }
        }
        11 -> {
            val invoke = target as com.zoontek.rnbootsplash.b_2

            // d is cleared before dismissing, so the stored reference is dropped whether or not a
            // controller exists.
            com.zoontek.rnbootsplash.d_2.d = null
            val controller = com.zoontek.rnbootsplash.d_2.e
            if (controller != null) {
                // With a controller the callback goes through its dismissal; without one the
                // callback runs immediately.
                controller.safeDismiss(invoke)
            } else {
                invoke.invoke()
            }
            Unit
        }
        12 -> TalkCallSetupConsentFragment.y0(target as TalkCallSetupConsentFragment)
        13 -> TalkCallSetupAgentOfflineFragment.x0(this.target as TalkCallSetupAgentOfflineFragment)
        14 -> TalkCallSetupServerErrorFragment.y0(this.target as TalkCallSetupServerErrorFragment)
        15 -> {
            val b = target as BottomSheetHost
            // Clearing the callback before requesting remeasure, relayout and invalidation means
            // the next pass runs without it. The branch always reports true.
            b.pendingCallback = null
            NodeHelpers.layoutNodeOf(b).requestRemeasure()
            NodeHelpers.layoutNodeOf(b).requestRelayout()
            NodeHelpers.invalidateNode(b)
            true
        }
        16 -> {
            val invoke = target as BottomSheetHostState
            // Same sequence as kind 15, applied to the state node rather than the host.
            invoke.pendingCallback = null

            NodeHelpers.layoutNodeOf(invoke).requestRemeasure()
            NodeHelpers.layoutNodeOf(invoke).requestRelayout()

            NodeHelpers.invalidateNode(invoke)
            true
        }
        17 -> {
            val solviNix = target as StorageDb_Impl
            // Each call builds a new DAO over the given legacy database implementation.
            StorageDao(solviNix)
        }
        18 -> FileView.a(this.target as FileView)
        19 -> {
            val composeView = target as ComposeView2
            NodeHelpers.invalidateNode(composeView)
            Unit
        }
        20 -> {
            val solviNix = target as StorageDatabase_Impl
            // Each call wraps the shared database implementation in a new a_2 object.
            org.solvinix.shared_storage.database.a_2(solviNix)
        }
        21 -> ImageViewerView.d(target as ImageViewerView)
        22 -> {
            // A missing stateHolder or b counts as fraction 0, so the branch then returns true.
            // Any non-zero fraction, however small, gives false.
            val fraction = (target as SearchBarState).stateHolder?.b?.let { (it as FractionState).fraction() } ?: 0.0f
            fraction == 0.0f
        }
        23 -> {
            val callback = target as Callback2
            // The callback's own result is dropped and the branch always yields true.
            callback.invoke()
            true
        }
        24 -> (target as ContentHolder).currentContent().value
        25 -> ((target as DropdownState).anchoredState as AnchoredState).value
        26 -> {
            // Values up to and including 0.02 count as collapsed. For example, 0.02 gives
            // Collapsed and 0.03 gives Expanded.
            if (((target as J_2).a.d() as Number).toFloat() <= 0.02f) {
                SearchBarValue.Collapsed
            } else {
                SearchBarValue.Expanded
            }
        }
        27 -> {
            val state = target as V_2
            // The callback in b runs only while the anchored value is false; a null b is skipped.
            if (!((state.o as AnchoredState).value as Boolean)) {
                val focusCallbackProviderCallback = state.b
                focusCallbackProviderCallback?.invoke()
            }
            Unit
        }
        28 -> {
            ItemView.b(this.target as ItemView)
        }
        else -> {
            // Any kind without its own branch ends up here, so a mistyped kind fails with a
            // ClassCastException unless the target happens to be a ListAdapterTarget.
            val adapterTarget = target as ListAdapterTarget

            // Order matters: the target is reset and deactivated before refresh runs.
            adapterTarget.reset()
            adapterTarget.setActive(false)
            adapterTarget.refresh()
            Unit
        }
    }
}
}
