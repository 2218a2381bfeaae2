/*
 * Carries an int value and a target and implements several single-method interfaces, so one class
 * serves capture, exposure, file-write, side-sheet, player and permission callbacks. Each method
 * casts target to the type it expects, so an instance works only through the interface matching
 * its target; a mismatched call throws ClassCastException. mode is read only by invoke.
 */
package app.ui;

import app.camera.CaptureTask;
import app.camera.ExposureController;
import app.camera.MessageBuilder;
import app.capture.CaptureResults;
import app.concurrent.CompleterResolver;
import app.core.ListenerEvent;
import app.dispatch3.DispatchTask;
import app.media.PlayerEvent;
import app.pager.ViewCommand;
import app.player.PlayerListener;
import app.player.PlayerSource;
import app.react.PermissionResultListener;
import app.session.PlaybackSnapshot;

import android.hardware.camera2.TotalCaptureResult;
import android.view.View;

import androidx.camera.core.impl.utils.futures.AsyncFunction;

import com.facebook.react.bridge.Promise;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.common.util.concurrent.ListenableFuture;
import com.mrousavy.camera.react.CameraViewModule;

import java.io.IOException;

public final class CallbackAdapter implements ViewCommand, PermissionResultListener, ListenerEvent, PlayerEvent, io.sentry.instrumentation.file.a_2, AsyncFunction, CompleterResolver {

    public final int mode;
    public final int value;
    public final Object target;

    /**
     * The two constructors differ only in argument order; both set all three fields.
     */
    public CallbackAdapter(int value, Object target, int mode) {

        this.mode = mode;
        this.value = value;
        this.target = target;
    }

    @Override
    public ListenableFuture apply(Object responseRaw) {

        CaptureTask task = (CaptureTask) this.target;
        TotalCaptureResult captureResult = (TotalCaptureResult) responseRaw;

        // A matching capture result marks the task as matched, but the pipeline processes the
        // result either way.
        boolean result = CaptureResults.matches(captureResult, this.value);

        if (result) {

            task.resultState = CaptureTask.MATCHED_STATE;
        }
        return task.pipeline.process(captureResult);
    }

    @Override
    public Object attachCompleter(androidx.concurrent.futures.b_2 completer) {

        ExposureController controller = (ExposureController) this.target;

        // Work runs on the controller's executor; the returned string, built from the prefix,
        // value and a closing bracket, labels the completer.
        controller.executor.execute(new DispatchTask(controller, completer, this.value, 14));

        return MessageBuilder.build(new StringBuilder("setExposureCompensationIndex["), this.value, "]");
    }

    @Override
    public Object call() throws IOException {

        io.sentry.instrumentation.file.d_2 stream = (io.sentry.instrumentation.file.d_2) this.target;

        int i = this.value;

        // Passes value to the write of the target's a field and returns 1; an IOException from the
        // write propagates out of call.
        stream.a.write(i);

        return 1;
    }

    @Override
    public boolean perform(View view) {

        SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) this.target;

        // Always reports the command handled, with value passed unchanged as the side sheet state.
        sideSheetBehavior.setState(this.value);
        return true;
    }

    @Override
    public void invoke(Object result) {

        // Mode 2 reports a state change using the snapshot's state; any other mode reports a
        // source change for the target source.
        switch (this.mode) {

            case 2:

                PlaybackSnapshot snapshot = (PlaybackSnapshot) this.target;
                PlayerListener listener = (PlayerListener) result;
                int stateValue = this.value;
                listener.onStateChanged(snapshot.state, stateValue);
                break;

            default:

                PlayerSource source = (PlayerSource) this.target;
                PlayerListener sourceListener = (PlayerListener) result;
                int sourceValue = this.value;
                sourceListener.onSourceChanged(source, sourceValue);
                break;
        }
    }

    @Override
    public boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        Promise promise = (Promise) this.target;

        int i = this.value;

        // CameraViewModule.a decides the outcome, given value, the pending promise and the result
        // arrays.
        return CameraViewModule.a(i, promise, requestCode, permissions, grantResults);
    }

    public CallbackAdapter(Object target, int value, int mode) {

        this.mode = mode;
        this.target = target;
        this.value = value;
    }
}
