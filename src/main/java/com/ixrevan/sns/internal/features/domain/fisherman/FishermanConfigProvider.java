/*
 * Builds a simulation config from a feature-flag string. It returns null when the string is
 * absent, cannot be obtained as a FishermanConfigDto, or holds neither of its two values.
 */
package com.ixrevan.sns.internal.features.domain.fisherman;

import com.ixrevan.fisherman.FishermanSimulationConfig;
import com.ixrevan.sns.internal.ff.FeatureFlags;

import kotlin.Result;
import kotlin.ResultKt;

import yj.b_2;

public final class FishermanConfigProvider {
    public final b_2 _json;

    public FishermanConfigProvider(b_2 json) {
        this._json = json;
    }

    public final FishermanSimulationConfig loadConfig() {
        Object result;
        String fishermanConfig = FeatureFlags.INSTANCE.settings().getFishermanConfig();
        if (fishermanConfig == null) {
            return null;
        }
        // Any Throwable from _json.b or the cast is caught and wrapped as a failure, which the
        // next check turns into null, so bad config never throws out of loadConfig.
        try {
            result = (FishermanConfigDto) this._json.b(fishermanConfig, FishermanConfigDto.Companion.serializer());
        } catch (Throwable th) {
            result = ResultKt.createFailure(th);
        }
        if (result instanceof Result.Failure) {
            result = null;
        }
        FishermanConfigDto config = (FishermanConfigDto) result;
        if (config == null) {
            return null;
        }
        // A DTO with only one of the two values set still produces a config; only when both are
        // null is it rejected.
        if (config.getFirst() == null && config.getSecond() == null) {
            return null;
        }
        return new FishermanSimulationConfig(config.getFirst(), config.getSecond(), null, 4, null);
    }
}
