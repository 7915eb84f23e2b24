/*
 * Lets the EasyPhotos picker load images through Glide, with one shared instance handed out by
 * getInstance. Each display method starts a Glide request bound to the given context and puts the
 * result into the view, while getCacheBitmap waits for a decoded bitmap and returns it.
 */
package com.selvalio.lib.provider;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.huantansheng.easyphotos.engine.ImageEngine;

/**
 * Glide加载引擎
 */

public class GlideEngine implements ImageEngine {

    private GlideEngine() {
    }
    /**
     * Created lazily on the first getInstance call and never reset.
     */
    private static GlideEngine instance = null;

    public static GlideEngine getInstance() {
        if(null  ==  instance){
            synchronized (GlideEngine.class){
                if(instance == null){
                    instance = new GlideEngine();
                }
            }
        }

        return instance ;
    }

    @Override
    public void loadPhoto(@NonNull Context context, @NonNull Uri uri, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(uri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public void loadGifAsBitmap(@NonNull Context context, @NonNull Uri gifUri, @NonNull ImageView imageView) {
        // asBitmap decodes the GIF as a still image, so only one frame is shown, with no
        // cross-fade.
        Glide.with(context)
                .asBitmap()
                .load(gifUri)
                .into(imageView);
    }

    @Override
    public void loadGif(@NonNull Context context, @NonNull Uri gifUri, @NonNull ImageView imageView) {
        Glide.with(context)
                .asGif()
                .load(gifUri)
                .transition(DrawableTransitionOptions.withCrossFade())
                .into(imageView);
    }

    @Override
    public Bitmap getCacheBitmap(@NonNull Context context, @NonNull Uri uri, int maxWidth, int maxHeight) throws Exception {
        // get() blocks the calling thread until Glide finishes loading at the requested maxWidth
        // by maxHeight, so this belongs on a background thread; load errors are thrown to the
        // caller.
        return Glide.with(context)
                .asBitmap()
                .load(uri)
                .submit(maxWidth, maxHeight)
                .get();
    }
}
