/*
 * Glide's generated-module hook for the app. It forwards every option and component registration
 * to one SvgModule instance, and gives Glide.with ImageRequestBuilder objects through the factory
 * returned below. Manifest parsing is off and no module is excluded, so SvgModule is the only
 * module applied.
 */
package com.bumptech.glide;

import android.content.Context;

import com.app.image.glide.ImageRequestBuilder;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.galtedex.util.svg.SvgModule;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module as Glide's annotation processor generates it (Glide looks this class up
 * by name): it applies the app's SvgModule, and hands out the app's request manager,
 * ImageRequestBuilder, for Glide.with.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final SvgModule appGlideModule = new SvgModule();

    /**
     * The context is taken only to match the constructor Glide calls; nothing is read from it.
     */
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return ImageRequestBuilder::new;
    }
}
