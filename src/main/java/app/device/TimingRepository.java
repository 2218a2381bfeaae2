/*
 * Resolves a key path built from StringKey74's value and rawJson. It then parses three numbers
 * from the resolved string with TimeParser under three different keys and packs them into Timings
 * in that order. Each step returns a Result2; a Failure from path resolution or from any parse is
 * returned unchanged and skips the later steps.
 */
package app.device;

import kotlin.NoWhenBranchMatchedException;

/**
 * Читает три числовых значения по ключам и собирает из них {@link Timings}.
 * Первая ошибка чтения возвращается как результат.
 */
public final class TimingRepository {

    public Result2 load(String rawJson) {
        Result2 parsed = app.util.KeyPath.resolve(kotlin.collections.z_2.j(
                new String[]{StringKey74.INSTANCE.value(), rawJson}));
        if (parsed instanceof Success) {
            String root = (String) ((Success) parsed).value;

            // Set just before each throw, so the catch block can hand back the Failure that
            // stopped the chain.
            Failure failure = null;
            try {
                Result2 first = TimeParser.parseDateFromMatch(root, StringKey36.INSTANCE.value());
                if (!(first instanceof Success)) {
                    if (first instanceof Failure) {
                        failure = (Failure) first;
                        // Throwing the shared j_2.a value jumps straight to the catch below,
                        // skipping the remaining parses.
                        throw com.zalmeza.android.fpjs_pro_internal.j_2.a;
                    }

                    else throw new NoWhenBranchMatchedException();
                }
                // A Success holding a non-Number value throws ClassCastException here, which the
                // catch does not intercept.
                long a = ((Number) ((Success) first).value).longValue();

                Result2 second = TimeParser.parseDateFromMatch(root, StringKey66.INSTANCE.value());
                if (!(second instanceof Success)) {
                    if (second instanceof Failure) {
                        failure = (Failure) second;
                        throw com.zalmeza.android.fpjs_pro_internal.j_2.a;
                    }

                    else throw new NoWhenBranchMatchedException();
                }
                long b = ((Number) ((Success) second).value).longValue();

                Result2 third = TimeParser.parseDateFromMatch(root, StringKey46.INSTANCE.value());
                if (!(third instanceof Success)) {
                    if (third instanceof Failure) {
                        failure = (Failure) third;
                        throw com.zalmeza.android.fpjs_pro_internal.j_2.a;
                    }

                    else throw new NoWhenBranchMatchedException();
                }
                long c = ((Number) ((Success) third).value).longValue();

                // Values map in parse order: StringKey36 to first, StringKey66 to second and
                // StringKey46 to third.
                Timings built = new Timings(a, b, c);

                return new Success(built);
            } catch (com.zalmeza.android.fpjs_pro_internal.j_2 ignored) {
                return failure;
            }
        } else {
            if (!(parsed instanceof Failure)) {
                throw new NoWhenBranchMatchedException();
            }
            return parsed;
        }
    }
}
