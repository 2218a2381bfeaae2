/*
 * Turns raw bytes into an encoded byte array in two stages, each run under runCatching. The first
 * stage takes the input together with the shared buffer and yields bytes plus a compressed flag.
 * Only when that flag is set does a second stage process those bytes again. A failure in either
 * stage ends as an empty array instead of an exception.
 */
package app.device;

import com.zalmeza.android.fpjs_pro_internal.ce_2;

import kotlin.NoWhenBranchMatchedException;
import kotlin.NotImplementedError;

public final class ByteCodec implements CipherCodec {

    public final Decoder decoder;
    /**
     * Created once per codec with argument 29 and passed to every first-stage call, so all encrypt
     * calls on one instance share it.
     */
    public final io.sentry.hints.i_2 buffer;

    public ByteCodec(Decoder decoder) {
        this.decoder = decoder;
        this.buffer = new io.sentry.hints.i_2(
                29);
    }

    @Override
    public byte[] encrypt(byte[] rawBytes) {
        // разбор входных байтов; при установленном флаге — дополнительная обработка
        Result2 step1 = app.util.ResultOps.flatten(
                app.util.FingerprintRunner.runCatching(
                        new ce_2(rawBytes, buffer)));

        if (step1 instanceof Success) {
            EncodedData inner = (EncodedData) ((Success) step1).value;
            boolean needCompressionCheck = inner.compressed;
            byte[] afterBase64 = inner.bytes;

            // With the flag clear, the first-stage bytes are the final output unchanged.
            if (!needCompressionCheck) {
                step1 = new Success(afterBase64);
            } else {
                decoder.getClass();
                step1 = app.util.FingerprintRunner.runCatching(
                        new com.zalmeza.android.fpjs_pro_internal.x0_2(afterBase64));
            }
        } else if (!(step1 instanceof Failure)) {
            // A result that is neither Success nor Failure throws here instead of being treated as
            // either.
            throw new NoWhenBranchMatchedException();
        }

        final Object v;
        if (step1 instanceof Success) {
            v = ((Success) step1).value;
        } else if (step1 instanceof Failure) {
            // ошибку наружу не выбрасываем, возвращаем пустой результат
            final Throwable cause = (Throwable) (((Failure) step1).error);
            // On failure an empty array, not null, is returned, so callers need no null check; an
            // error and an empty result both have length 0.
            v = new byte[0];
        } else {
            throw new NoWhenBranchMatchedException();
        }

        return (byte[]) v;
    }

    @Override
    public byte[] decrypt(byte[] wire) {
        throw new NotImplementedError(null, 1, null);
    }
}
