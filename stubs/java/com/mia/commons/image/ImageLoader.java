/* Stand-in for the commons library's ImageLoader (not served by any registry here): only
   initialises Fresco, with its native code off so that it also runs under Robolectric. */
package com.mia.commons.image;

import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

public final class ImageLoader {

    public static void init(Context context) {
        ImagePipelineConfig.Builder builder = ImagePipelineConfig.newBuilder(context)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY);
        builder.experiment().setNativeCodeDisabled(true);
        // No DraweeConfig; the last argument tells Fresco not to use its native code either.
        Fresco.initialize(context, builder.build(), null, false);
    }
}
