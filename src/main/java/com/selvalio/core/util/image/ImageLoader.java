/*
 * Downloads images over HTTP on a fixed thread pool and sets them on ImageViews on the main
 * thread, optionally cutting rounded corners or a circle first. Each request is added to a shared
 * queue, and each one also submits a runner that pops a single task, first-in or last-in according
 * to Type. With LIFO, the newest waiting request therefore runs first. The view's tag holds the
 * URL last requested for it, and the main-thread step checks it before setting the bitmap.
 */
package com.selvalio.core.util.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片加载器：后台线程池下载，主线程显示
 */
public class ImageLoader {
    private static final String TAG = ImageLoader.class.getName();
    private static ImageLoader mInstance;

    /**
     * 任务调度方式
     */
    public enum Type {
        FIFO, LIFO
    }

    private final ExecutorService mThreadPool;
    private final LinkedList<Runnable> mTaskQueue = new LinkedList<Runnable>();
    private final Type mType;
    private final Handler mUIHandler = new Handler(Looper.getMainLooper());

    private ImageLoader(int threads, Type type) {
        mThreadPool = Executors.newFixedThreadPool(threads);
        mType = type;
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. threads and type take
     * effect only on the first call; arguments on later calls are ignored.
     */
    public static synchronized ImageLoader getInstance(int threads, Type type) {
        if (mInstance == null) {
            mInstance = new ImageLoader(threads, type);
        }
        return mInstance;
    }

    /**
     * 加载图片
     * @param radius 是否圆角
     * @param isRounded 是否圆形
     */
    public void loadImage(final String url, final ImageView imageView, final boolean radius, final boolean isRounded) {
        // 列表中的ImageView会被复用，只显示最后一次请求的图片
        imageView.setTag(url);
        addTask(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = downloadBitmap(url);
                if (bitmap == null) return;
                if (radius || isRounded) {
                    float min = Math.min(bitmap.getWidth(), bitmap.getHeight());
                    // A circle uses half the shorter side as the corner radius and rounded corners
                    // use an eighth. For a 200x120 bitmap, min is 120, giving 60 or 15; the result
                    // is a true circle only when the bitmap is square.
                    bitmap = toRoundBitmap(bitmap, isRounded ? min / 2 : min / 8);
                }
                final Bitmap result = bitmap;
                mUIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // The bitmap is set only if the tag still matches this URL. A recycled
                        // view that was asked for another URL in the meantime keeps the newer
                        // image.
                        if (url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(result);
                        }
                    }
                });
            }
        });
    }

    private void addTask(Runnable task) {
        // All pool threads share the queue, so every add and removal happens under its lock.
        synchronized (mTaskQueue) {
            mTaskQueue.add(task);
        }
        mThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                Runnable next;
                synchronized (mTaskQueue) {
                    // Each runner pops whichever task is due, which need not be the one submitted
                    // with it. With A, B and C queued under LIFO, the first free runner runs C.
                    next = mType == Type.FIFO ? mTaskQueue.removeFirst() : mTaskQueue.removeLast();
                }
                next.run();
            }
        });
    }

    /**
     * Any failure, including a bad URL or an HTTP error status, is logged and gives null, and the
     * task then stops without touching the view. decodeStream also returns null for data it cannot
     * decode.
     */
    private Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            InputStream in = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            return bitmap;
        } catch (Exception e) {
            Log.e(TAG, "load image error: " + url, e);
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * Draws the source through a clamped shader into a same-size ARGB_8888 bitmap, so everything
     * outside the rounded rectangle stays transparent.
     */
    private Bitmap toRoundBitmap(Bitmap source, float cornerRadius) {
        Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), cornerRadius, cornerRadius, paint);
        return output;
    }
}
