/*
 * Loads bitmaps by name through a pluggable loader on background threads, caches them in a
 * synchronized map and delivers results on the main thread through AttachController.post.
 * bindImage keeps one callback per target, so a late result for a target that was bound again is
 * dropped. Before each load the whole cache is recycled and cleared once it passes Max_Size. A
 * loader must be set before any request that misses the cache.
 */
package com.lanvito.monkey.controller;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ImageCache {
    public static interface IImageLoader {
        Bitmap load(String url);
    }

    public static  interface ICallback{
        void loaded(Bitmap image);
    }

    IImageLoader mLoader;

    Map<String, Bitmap> images=Collections.synchronizedMap(new HashMap<String, Bitmap>());
    /**
     * Maps each target to the callback of its latest bindImage request; this map is not
     * synchronized.
     */
    Map<Object,ICallback> binds=new HashMap<Object, ICallback>();


    public void setImageLoader(IImageLoader loader)
    {
        mLoader=loader;
    }

    public void unBindImage(Object target)
    {
        if(binds.containsKey(target))
        {
            binds.remove(target);
        }
    }
    public void bindImage(final Object target,final String imageName,final ICallback callback)
    {
        if(binds.containsKey(target))
        {
            binds.remove(target);
        }
        binds.put(target,callback);

        // A cache hit with a callback is delivered at once on the calling thread; a null callback
        // always takes the loading path.
        if(images.containsKey(imageName)&&callback!=null)
        {
            binds.get(target).loaded(images.get(imageName));
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // With the default Max_Size of 20, the 21st cached entry triggers a full clear
                    // that recycles every bitmap, not just the oldest.
                    if (images.size() > Max_Size) recycleImages();
                    final Bitmap image = mLoader.load(imageName);
                    // A null bitmap from the loader is stored too, so later hits deliver null.
                    images.put(imageName, image);
                    AttachController.post(new Runnable() {
                        @Override
                        public void run() {
                            // deliver only if the target is still bound to this request's callback
                            if(callback!=null&&binds.get(target)==callback) callback.loaded(image);
                        }
                    });
                }
            }).start();
        }
    }

    @Deprecated
    public void getImage(final String imageName,final ICallback callback)
    {
        if(images.containsKey(imageName)&&callback!=null)
        {
            callback.loaded(images.get(imageName));
        }else {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (images.size() > Max_Size) recycleImages();
                    final Bitmap image = mLoader.load(imageName);
                    images.put(imageName, image);
                    AttachController.post(new Runnable() {
                        @Override
                        public void run() {
                            if(callback!=null) callback.loaded(image);
                        }
                    });
                }
            }).start();
        }
    }

    public static int Max_Size=20;

    public void recycleImages()
    {
        // The lock on the map is held across the loop, because iterating a
        // Collections.synchronizedMap view needs its monitor held.
        synchronized (images) {
            for(Bitmap bmp : images.values())
            {
                if(bmp!=null)
                    bmp.recycle();
            }
            images.clear();
        }
    }
}
