/*
 * Runs one of many unrelated deferred actions, chosen by the integer id given at construction,
 * against a single target object cast to the type that id expects. Instances are posted to a
 * Handler or executor, as NetworkInfoModule.postRefresh and case 22 here do. Then run switches on
 * id, performs that one action and returns, so each instance does exactly one job. Many ids are
 * teardown steps, such as releasing surfaces, closing camera devices or sessions, or cancelling an
 * HTTP call. Id 22 chains to id 21 by posting a new instance on the session's executor.
 */
package app.tasks3;

import app.adapters.CodecConfig;

import video.SurfaceCallback;

import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.util.Log;
import android.view.Surface;
import android.view.View;

import androidx.camera.camera2.internal.ProcessingCaptureSession;
import androidx.camera.camera2.internal.g_2;
import androidx.camera.camera2.internal.i_2;
import androidx.camera.camera2.internal.n_2;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.Logger;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.impl.DeferrableSurface;

import app.screen.transition.TransitionContainer;
import app.screen.transition.TransitionRunner;
import app.util.dispatch.DispatchCounter;
import app.util.dispatch.DispatchQueue;

import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.debug.DevMenuModule;
import com.facebook.react.modules.debug.DevSettingsModule;
import com.facebook.react.modules.devloading.DevLoadingModule;
import com.zalmeza.android.fpjs_pro_internal.kg;
import com.reactnativegooglesignin.RNGoogleSigninModule;

import io.sentry.s1_2;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

import render.SurfaceOutputImpl;

import okhttp3.Call;

import camera.CaptureHolder;
import camera.CaptureSession;
import camera.ContentHelper;
import camera.SessionListener;

import zendesk.messaging.android.internal.conversationscreen.messagelog.MessageLogView;
import zendesk.messaging.android.internal.conversationslistscreen.list.ConversationsListView;

import helpers.CheckedChangeListener;
import helpers.PermissionChecker;

import checks.Checks;

import referrer.ReferrerHolder;

import auth.ActiveAuthenticationResult;

import app.retrofit.NetworkAwareHelper;

import installreferrer.RNInstallReferrerClient;

import layout.LayoutContainer;

import bridge.ModuleRef;

import modules.ModuleHolder;

public final class DispatchTask implements Runnable {

    /**
     * Selects the action in run and must agree with the runtime type of target; otherwise the cast
     * there throws ClassCastException.
     */
    public final int id;

    /**
     * The object the chosen action works on; for id 18 it is a set of listeners, and for id 11 a
     * holder whose client field is read.
     */
    public final Object target;

    public DispatchTask(Object obj, int i) {
        this.id = i;
        this.target = obj;
    }

    @Override
    public final void run() {
        switch (this.id) {
            // Reads fresh capabilities for the stored active network, then recomputes and reports
            // state. A SecurityException skips both the assignment and the report, leaving the
            // previous capabilities in place.
            case 0:
                NetworkInfoModule networkInfoModule = (NetworkInfoModule) this.target;
                try {
                    networkInfoModule.capabilities = networkInfoModule.connectivityManager.getNetworkCapabilities(networkInfoModule.activeNetwork);
                    networkInfoModule.refreshState();
                    return;
                } catch (SecurityException ignored) {
                    return;
                }
            case 1:
                ((TransitionRunner) this.target).start();
                return;
            case 2:
                // Clears the pending flag before the pass. It then measures with EXACTLY specs at
                // the view's current width and height and lays it out at its current bounds, so
                // the pass reuses the existing size and position rather than requesting new ones.
                TransitionContainer transitionContainer = (TransitionContainer) this.target;
                transitionContainer.layoutPending = false;
                transitionContainer.measure(View.MeasureSpec.makeMeasureSpec(transitionContainer.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(transitionContainer.getHeight(), View.MeasureSpec.EXACTLY));
                TransitionContainer transitionContainer2 = (TransitionContainer) this.target;
                transitionContainer2.layout(transitionContainer2.getLeft(), transitionContainer2.getTop(), transitionContainer2.getRight(), transitionContainer2.getBottom());
                return;
            case 3:
                ((DispatchQueue) this.target).queue.flush();
                return;
            case 4:
                ((DispatchCounter) this.target).pending--;
                return;
            case 5:
                RNGoogleSigninModule.e((RNGoogleSigninModule) this.target);
                return;
            case 6:
                // Only when a surface exists are the registered callbacks told to drop it, by
                // setting each player's video output to null before the surface is released. Both
                // fields are nulled at the end, so a repeat run finds nothing to release and does
                // nothing.
                SurfaceOutputImpl surfaceOutputImpl = (SurfaceOutputImpl) this.target;
                Surface surface = surfaceOutputImpl.surface;
                if (surface != null) {
                    Iterator it = surfaceOutputImpl.callbacks.iterator();
                    while (it.hasNext()) {
                        ((SurfaceCallback) it.next()).player.setVideoOutput(null);
                    }
                }
                SurfaceTexture surfaceTexture = surfaceOutputImpl.surfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.release();
                }
                if (surface != null) {
                    surface.release();
                }
                surfaceOutputImpl.surfaceTexture = null;
                surfaceOutputImpl.surface = null;
                return;
            case 7:
                // The scheduled flag is already false while the callback runs, so anything the
                // callback triggers sees it cleared.
                CheckedChangeListener checkedChangeListener = (CheckedChangeListener) this.target;
                checkedChangeListener.scheduled = false;
                ((Function0) checkedChangeListener.callback).invoke();
                return;
            case 8:
                DeviceEventManagerModule.a((ModuleRef) this.target);
                return;
            case 9:
                DevMenuModule.a((DevMenuModule) this.target);
                return;
            case 10:
                DevSettingsModule.a((DevSettingsModule) this.target);
                return;
            case 11:
                // Reads the install referrer through reflection: getInstallReferrer on the client
                // returns a details object, whose own getInstallReferrer yields the string stored
                // under installReferrer. The apply call writes the preference asynchronously, and
                // the connection is ended only on this success path.
                RNInstallReferrerClient referrerClient = (RNInstallReferrerClient) ((ReferrerHolder) this.target).client;
                try {
                    Log.d("InstallReferrerState", "OK");
                    Class cls = RNInstallReferrerClient.installReferrerClientClass;
                    Object referrerDetails = cls.getMethod("getInstallReferrer", null).invoke(referrerClient.installReferrerClient, null);
                    String referrer = (String) RNInstallReferrerClient.referrerDetailsClass.getMethod("getInstallReferrer", null).invoke(referrerDetails, null);
                    SharedPreferences.Editor edit = referrerClient.preferences.edit();
                    edit.putString("installReferrer", referrer);
                    edit.apply();
                    cls.getMethod("endConnection", null).invoke(referrerClient.installReferrerClient, null);
                    return;
                } catch (Exception e) {
                    System.err.println("RNInstallReferrerClient exception. getInstallReferrer will be unavailable: " + e.getMessage());
                    e.printStackTrace(System.err);
                    return;
                }
            case 12:
                DevLoadingModule.b((DevLoadingModule) this.target);
                return;
            case 13:
                ((CameraDevice) this.target).close();
                return;
            case 14:
                // getAndSet(true) returns false only for the first caller, so the g_2 task is
                // handed to the controller's executor at most once per flag, however often this
                // runs.
                NetworkAwareHelper networkAwareHelper = (NetworkAwareHelper) this.target;
                if (!((AtomicBoolean) networkAwareHelper.secondary).getAndSet(true)) {
                    ((i_2) ((ActiveAuthenticationResult) networkAwareHelper.tertiary).controller).c.execute(new g_2(networkAwareHelper, 0));
                    return;
                }
                return;
            case 15:
                ((CaptureHolder) this.target).sessionState.reset();
                return;
            case 16:
                ((ImageCapture.ScreenFlash) this.target).clear();
                return;
            case 17:
                // Under lock a, a non-empty b is passed to m and then cleared in finally, so it is
                // emptied even when m throws; an empty b skips the call entirely.
                n_2 session = (n_2) this.target;
                synchronized (session.a) {
                    if (!session.b.isEmpty()) {
                        try {
                            session.m(session.b);
                        } finally {
                            session.b.clear();
                        }
                    }
                }
                return;
            case 18:
                // Each listener in the set is cast to ContentHelper and passed itself as the
                // closed session.
                for (SessionListener sessionListener : (LinkedHashSet<SessionListener>) this.target) {
                    ((ContentHelper) sessionListener).onClosed(sessionListener);
                }
                return;
            case 19:
                // Logs the session id before tearing down through a.deInitSession.
                ProcessingCaptureSession processingSession = (ProcessingCaptureSession) this.target;
                Logger.d("ProcessingCaptureSession", "== deInitSession (id=" + processingSession.o + ")");
                processingSession.a.deInitSession();
                return;
            case 20:
                // Removes this surface from the static collection p, which is shared across
                // ProcessingCaptureSession instances.
                ProcessingCaptureSession.p.remove((DeferrableSurface) this.target);
                return;
            case 21:
                ContentHelper contentHelper = (ContentHelper) this.target;
                contentHelper.finishClose(contentHelper);
                return;
            case 22:
                // Order matters here: the session is added to the registry's closing set under its
                // lock before the camera session is closed. Finishing is deferred by posting id 21
                // on the session's executor, which calls finishClose. The check on sessionCompat
                // comes before any registration or close.
                CaptureSession captureSession = (CaptureSession) this.target;
                captureSession.debugLog("Session call super.close()");
                Checks.requireNonNull(captureSession.sessionCompat, "Need to call openCaptureSession before using this API.");
                CodecConfig codecConfig = captureSession.registry;
                synchronized (codecConfig.lock) {
                    ((LinkedHashSet) codecConfig.closingSessions).add(captureSession);
                }
                ((CameraCaptureSession) ((s1_2) captureSession.sessionCompat.impl).b).close();
                captureSession.executor.execute(new DispatchTask(captureSession, 21));
                return;
            case 23:
                ((SafeCloseImageReaderProxy) this.target).safeClose();
                return;
            case 24:
                ((Call) this.target).cancel();
                return;
            case 25:
                PermissionChecker.checkPermissions(((ModuleHolder) this.target).module);
                return;
            case 26:
                // Same forced measure-and-layout pass as id 2, but with no pending flag to clear.
                LayoutContainer layoutContainer = (LayoutContainer) this.target;
                layoutContainer.measure(View.MeasureSpec.makeMeasureSpec(layoutContainer.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(layoutContainer.getHeight(), View.MeasureSpec.EXACTLY));
                final LayoutContainer layoutContainer2 = (LayoutContainer) this.target;
                layoutContainer2.layout(layoutContainer2.getLeft(), layoutContainer2.getTop(), layoutContainer2.getRight(), layoutContainer2.getBottom());
                return;
            case 27:
                ((kg) this.target).invoke();
                return;
            case 28:
                MessageLogView.l((MessageLogView) this.target);
                return;
            // Every id outside 0 to 28 lands here and is treated as a ConversationsListView
            // target.
            default:
                ConversationsListView.c((ConversationsListView) this.target);
                return;
        }
    }
}
