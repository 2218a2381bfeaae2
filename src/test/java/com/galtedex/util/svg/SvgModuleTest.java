/*
 * Registers SvgModule's components on Glide's registry, then loads a small SVG document from bytes
 * through Glide and checks that the resulting PictureDrawable keeps the document's 24 by 16 size.
 * Glide completes requests through the main looper, so the test keeps idling that looper until the
 * future is done.
 */
package com.galtedex.util.svg;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.request.FutureTarget;

import android.os.Looper;

import java.util.concurrent.TimeUnit;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SvgModuleTest {

    @Test
    public void registeredComponentsTurnAnSvgStreamIntoAPictureDrawable() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Glide glide = Glide.get(context);
        Registry registry = glide.getRegistry();
        // Glide.get and Glide.with share the same Glide singleton, so the request below reads the
        // registry that these decoders were just added to.
        new SvgModule().registerComponents(context, glide, registry);

        byte[] svg = ("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"24\" height=\"16\">"
                + "<rect width=\"24\" height=\"16\" fill=\"#c9a227\"/></svg>").getBytes(StandardCharsets.UTF_8);
        FutureTarget<PictureDrawable> target = Glide.with(context).as(PictureDrawable.class).load(svg).submit();
        long end = System.currentTimeMillis() + 5000;
        // Idling Robolectric's paused main looper lets Glide's posted completion run. The loop
        // gives up after five seconds, and get then throws a TimeoutException if the target is
        // still not done.
        while (!target.isDone() && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        PictureDrawable drawable = target.get(1, TimeUnit.SECONDS);

        // The expected 24 and 16 come from the width and height attributes on the root svg
        // element, not from the rect inside it.
        assertEquals(24, drawable.getIntrinsicWidth());
        assertEquals(16, drawable.getIntrinsicHeight());
    }
}
