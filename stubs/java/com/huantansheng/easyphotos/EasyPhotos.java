/*
 * A small working replacement of the EasyPhotos library: start(requestCode) opens EasyPhotosActivity,
 * which takes a picture with the device's camera or picks one of the device's images and returns it
 * to the caller's onActivityResult as an ArrayList<Photo> under RESULT_PHOTOS.
 */
package com.huantansheng.easyphotos;

import android.app.Activity;
import android.content.Intent;

import com.huantansheng.easyphotos.engine.ImageEngine;
import com.huantansheng.easyphotos.ui.EasyPhotosActivity;

public class EasyPhotos {

    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";

    public static AlbumBuilder createCamera(Activity activity) {
        return new AlbumBuilder(activity, true);
    }

    /**
     * The album is the device's own image picker; it has no camera entry and needs no engine.
     */
    public static AlbumBuilder createAlbum(Activity activity, boolean isShowCamera, ImageEngine imageEngine) {
        return new AlbumBuilder(activity, false);
    }

    public static class AlbumBuilder {
        private final Activity mActivity;
        private final Intent mIntent;

        AlbumBuilder(Activity activity, boolean camera) {
            mActivity = activity;
            mIntent = new Intent(activity, EasyPhotosActivity.class)
                    .putExtra(EasyPhotosActivity.EXTRA_CAMERA, camera);
        }

        public AlbumBuilder setFileProviderAuthority(String fileProviderAuthority) {
            mIntent.putExtra(EasyPhotosActivity.EXTRA_AUTHORITY, fileProviderAuthority);
            return this;
        }

        public void start(int requestCode) {
            mActivity.startActivityForResult(mIntent, requestCode);
        }
    }
}
