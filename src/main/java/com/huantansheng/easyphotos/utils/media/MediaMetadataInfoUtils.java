/*
 * Reads duration or integer metadata from a media file and checks whether the camera can be
 * opened. Every failure becomes a neutral result: 0 for metadata and false for the camera. Each
 * call creates and releases its own retriever or camera, so calls share no state.
 */
package com.huantansheng.easyphotos.utils.media;

import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.text.format.DateUtils;

public class MediaMetadataInfoUtils{
    public static long getDuration(String path) {
        long duration = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            // extractMetadata gives null when the key is absent, so parseLong throws, the catch
            // runs and the duration stays 0.
            duration = Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        } catch (Exception ex) {
            // unreadable media: report a duration of 0
        } finally {
            // Release runs in finally, so the native retriever is freed whether or not reading the
            // metadata failed.
            if (retriever != null) {
                try { retriever.release(); } catch (Exception ignored) { }
            }
        }
        return duration;
    }

    /**
     * key is any MediaMetadataRetriever METADATA_KEY constant whose value parses as an int, such
     * as a width or height; a non-numeric or absent value yields 0.
     */
    public static int getSize(String path, int key) {
        int ret = 0;
        MediaMetadataRetriever retriever = null;
        try {
            retriever = new MediaMetadataRetriever();
            retriever.setDataSource(path);
            ret = Integer.parseInt(retriever.extractMetadata(key));
        } catch (Exception ex) {
            // unreadable media or missing key: report 0
        } finally {
            if (retriever != null) {
                try { retriever.release(); } catch (Exception ignored) { }
            }
        }
        return ret;
    }

    public static String format(long millisecond) {
        // Integer division truncates, so 61500 ms becomes 61 s and formats as "01:01"; a
        // sub-second value such as 400 ms is bumped from 0 to 1 and shows "00:01".
        long second = millisecond / 1000;
        if (second == 0) {
            second += 1;
        }
        return DateUtils.formatElapsedTime(second);
    }

    public static boolean isCameraCanUse() {
        boolean canUse = true;
        Camera mCamera = null;
        try {
            // Camera.open() gives null when there is no back-facing camera, and the null then
            // fails on getParameters, so that case also reports false.
            mCamera = Camera.open();
            Camera.Parameters mParameters = mCamera.getParameters();
            mCamera.setParameters(mParameters);
        } catch (Exception e) {
            canUse = false;
        }
        // Release happens outside the try, so a camera that opened but failed on its parameters is
        // still freed.
        if (mCamera != null) {
            try {
                mCamera.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return canUse;
    }
}
