/*
 * Loads an image URL into an ImageView through one shared ImageLoader built at class load; null or
 * empty URLs return without calling the loader.
 */
package com.selvalio.core.provider;

import android.widget.ImageView;

import com.selvalio.core.util.image.ImageLoader;

public class ImageProvider {
  private static ImageLoader mImageLoader = ImageLoader.getInstance(5, ImageLoader.Type.LIFO);

  /**
   * 加载图片
   * @param url url地址
   * @param iv ImageView对象
   */
  public static void loadImage(String url, ImageView iv, boolean radius, boolean isRounded) {
    if (null == url || url.equals("")) return;

    mImageLoader.loadImage(url, iv, radius, isRounded);
  }
}
