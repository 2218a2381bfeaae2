/*
 * Bridges many single-method callback interfaces to one class. Each instance holds a target object
 * and a kind number, and every callback casts target to the type it expects and forwards its
 * arguments to a handler. Callbacks used for several purposes (construct, onActivityResult,
 * onComplete, onSuccess and the Bundle/String a) switch on kind to pick both the handler and the
 * cast; the rest ignore kind. Nothing checks that kind and target agree, so whoever creates an
 * instance must pair them correctly, or the first call fails with ClassCastException.
 */
package app.scheduling;

import views.ViewCommand;

import progress.ProgressCallback;

import construction.InstanceSource;

import app.runtime.CaseDispatcher;

import transport.TransportContext;

import app.media.util.MediaHelper;

import results.ResultCallback;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;
import androidx.fragment.app.n0_2;

import com.bumptech.glide.load.resource.bitmap.l;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.m;
import com.google.firebase.messaging.B_2;
import com.google.firebase.messaging.D_2;
import com.google.firebase.messaging.s_2;
import com.jalderix.nitro.galtedex.Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____;
import com.jalderix.nitro.galtedex.HybridSupportModule;
import com.ixrevan.sns.internal.core.presentation.camera.CameraX;
import com.ixrevan.sns.internal.features.data.network.prooface.Liveness3dFaceRepository;
import com.ixrevan.sns.internal.features.presentation.prooface.session.o_2;

import db.EventStore;
import db.StoreDatabase;

import sync.Job;

import expo.modules.image.okhttp.GlideUrlWrapper;
import expo.modules.image.okhttp.GlideUrlWrapperLoader;
import expo.modules.kotlin.allocators.ObjectConstructor;
import expo.modules.kotlin.allocators.ObjectConstructorFactory;
import expo.modules.kotlin.allocators.UnsafeAllocator;
import expo.modules.kotlin.jni.JNINoArgsFunctionBody;
import expo.modules.kotlin.objects.ConstantComponent;
import expo.modules.location.LocationHelpers;
import expo.modules.location.LocationModule;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ScheduledFuture;

import kotlin.jvm.functions.Function1;
import kotlin.reflect.full.IllegalCallableAccessException;

import zendesk.android.ZendeskAuthenticationDelegate;

public final class CallbackAdapter implements Job, ProgressCallback, OnCompleteListener, ZendeskAuthenticationDelegate, n0_2, ResultCallback, ImageAnalysis.Analyzer, Liveness3dFaceRepository.a_2, ViewCommand, ObjectConstructor, UnsafeAllocator, JNINoArgsFunctionBody, OnSuccessListener, OnFailureListener {
    /**
     * Read only by the five switching callbacks; a kind without its own case in one of them falls
     * to that method's default branch and its cast.
     */
    public final int kind;
    /**
     * Held as Object and cast on each call, so its runtime type must match whichever callback the
     * creator expects to be invoked.
     */
    public final Object target;

    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void a(Liveness3dFaceRepository.LivenessRepositoryResult livenessRepositoryResult) {
        o_2.a((o_2) this.target, livenessRepositoryResult);
    }

    @Override
    public final void analyze(ImageProxy image) {
        CameraX.a((CameraX) this.target, image);
    }

    @Override
    public final Object construct() throws CloneNotSupportedException, InstantiationException, InvocationTargetException,
            IllegalCallableAccessException {
        // 22 builds through an UnsafeAllocator target, 23 through a reflective Constructor, and
        // any other kind treats target as an InstanceSource; the checked reflection exceptions
        // these may raise pass straight to the caller.
        switch (this.kind) {
            case 22:
                return ObjectConstructorFactory.b((UnsafeAllocator) this.target);
            case 23:
                return ObjectConstructorFactory.a((Constructor) this.target);
            default:
                return ObjectConstructorFactory.c((InstanceSource) this.target);
        }
    }

    @Override
    public final Object execute() {
        s_2 initializer = (s_2) this.target;
        // Field b of the target is used as the event store and c as a MediaHelper; the
        // transaction's result is iterated as TransportContext values.
        Iterator it = ((Iterable<TransportContext>) ((EventStore) ((StoreDatabase) initializer.b)).inTransaction(new l(15))).iterator();
        while (it.hasNext()) {
            // Each context is handed to scheduleUpload with 1 and false; an empty result schedules
            // nothing, and execute returns null either way.
            TransportContext transport = (TransportContext) it.next();
            ((MediaHelper) initializer.c).scheduleUpload(transport, 1, false);
        }
        return null;
    }

    @Override
    public final boolean perform(View view) {
        return ((m) this.target).c();
    }

    @Override
    public final Object invoke() {
        return ConstantComponent.a((ConstantComponent) this.target);
    }

    @Override
    public final Object newInstance() {
        return UnsafeAllocator.Companion.c((Class) this.target);
    }

    @Override
    public final void onActivityResult(Object result) {
        // Kind 8 expects the activity result to be a Map; every other kind expects a Uri, and a
        // result of the other type fails on the cast.
        switch (this.kind) {
            case 8:
                com.ixrevan.sns.internal.core.presentation.android.c_2.a((com.ixrevan.sns.internal.core.presentation.android.c_2) this.target, (Map) result);
                return;
            default:
                com.ixrevan.sns.internal.core.presentation.common.c_2.a((com.ixrevan.sns.internal.core.presentation.common.c_2) this.target, (Uri) result);
                return;
        }
    }

    @Override
    public final void onComplete(Task task) {
        switch (this.kind) {
            case 3:
                B_2.b((Intent) this.target);
                return;
            case 4:
                D_2 pending = (D_2) this.target;
                // trySetResult, unlike setResult, does not throw when the pending task is already
                // complete, so a repeated completion is harmless.
                pending.b.trySetResult(null);
                return;
            // Any other kind treats target as a ScheduledFuture and cancels it with false, letting
            // a run already in progress finish instead of interrupting it.
            default:
                ((ScheduledFuture) this.target).cancel(false);
                return;
        }
    }

    @Override
    public final void onFailure(Exception exception) {
        LocationModule.g((LocationModule) this.target, exception);
    }

    @Override
    public final void onInvalidAuth(Throwable error, Function1 callback) {
        HybridSupportModule.e((Func_std__shared_ptr_Promise_std__shared_ptr_Promise_std__string____) this.target, error, callback);
    }

    @Override
    public final void onProgress(long bytesRead, long contentLength, boolean done) {
        GlideUrlWrapperLoader.a((GlideUrlWrapper) this.target, bytesRead, contentLength, done);
    }

    @Override
    public final void onSuccess(Object value) {
        // 27 routes to LocationHelpers.Companion.c and any other kind to LocationModule.f; both
        // receive target as a CaseDispatcher together with the raw success value.
        switch (this.kind) {
            case 27:
                LocationHelpers.Companion.c((CaseDispatcher) this.target, value);
                return;
            default:
                LocationModule.f((CaseDispatcher) this.target, value);
                return;
        }
    }

    @Override
    public final void a(Bundle bundle, String key) {
        // Each listed kind maps to one handler's static a, and every handler takes the key before
        // the bundle, the reverse of this method's order; kinds not listed, such as 12, go to the
        // status handler in the default branch.
        switch (this.kind) {
            case 7:
                com.ixrevan.sns.core.presentation.base.b_2.a((com.ixrevan.sns.core.presentation.base.b_2) this.target, key, bundle);
                return;
            case 10:
                com.ixrevan.sns.internal.core.presentation.camera.a_2.a((com.ixrevan.sns.internal.core.presentation.camera.a_2) this.target, key, bundle);
                return;
            case 11:
                com.ixrevan.sns.internal.core.presentation.common.b_2.a((com.ixrevan.sns.internal.core.presentation.common.b_2) this.target, key, bundle);
                return;
            case 13:
                com.ixrevan.sns.internal.features.presentation.common.d_2.a((com.ixrevan.sns.internal.features.presentation.common.d_2) this.target, key, bundle);
                return;
            case 14:
                com.ixrevan.sns.internal.features.presentation.esign.b_2.a((com.ixrevan.sns.internal.features.presentation.esign.b_2) this.target, key, bundle);
                return;
            case 15:
                com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.a_2.a((com.ixrevan.sns.internal.features.presentation.paymentmethod.selector.a_2) this.target, key, bundle);
                return;
            case 16:
                com.ixrevan.sns.internal.features.presentation.preview.ekyc.c_2.a((com.ixrevan.sns.internal.features.presentation.preview.ekyc.c_2) this.target, key, bundle);
                return;
            case 17:
                com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.a_2.a((com.ixrevan.sns.internal.features.presentation.preview.ekyc.eid.main.a_2) this.target, key, bundle);
                return;
            case 18:
                com.ixrevan.sns.internal.features.presentation.preview.selfie.a_2.a((com.ixrevan.sns.internal.features.presentation.preview.selfie.a_2) this.target, key, bundle);
                return;
            default:
                com.ixrevan.sns.internal.features.presentation.status.c_2.a((com.ixrevan.sns.internal.features.presentation.status.c_2) this.target, key, bundle);
                return;
        }
    }
}
