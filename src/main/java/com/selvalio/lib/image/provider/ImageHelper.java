/*
 * Shrinks photos by sampling while decoding, straightens them from their EXIF orientation and
 * writes them back as JPEG. scaleImageTo decodes bounds only, picks a sample factor from the
 * longer side, decodes again, rotates by readPictureDegree and compresses.
 * decodeSampledBitmapFromFile and calculateInSampleSize form a second path, used by
 * getScaledBitmapFile, that targets a required width and height.
 */
package com.selvalio.lib.image.provider;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageHelper {

  private static final String TAG = ImageHelper. class. getName();

  /**
   * Target length in pixels of the longer side for scaleImageTo; the sample factor is derived from
   * it.
   */
  public static int SCALE_TILE = 960;
  /**
   * JPEG quality (0 to 100) used by both scaleImageTo and getScaledBitmapFile.
   */
  public static int SCALE_QUALITY = 90;

  /**
   * 图片压缩方法，返回值为压缩完成的文件，如果图片解析或写入失败返回null
   * 压缩结果覆盖原文件
   * @param fileName 要压缩的文件名称
   * @return
   */
  public static File scaleImage(String fileName) {

    // Writes the result over the source file itself.
    return scaleImageTo(fileName, fileName);
  }

  /**
   * 图片缩放方法，返回值为缩放完成的文件，如果图片解析或写入失败返回null
   * 按长边与SCALE_TILE的比例采样，并按图片的旋转角度旋转
   * @param fileName 要压缩的文件名称
   * @param toFileName 压缩到的新文件
   * @return
   */
  public static File scaleImageTo(String fileName, String toFileName) {

    BitmapFactory. Options op = new BitmapFactory. Options();

    //首先获取缩放比
    op. inJustDecodeBounds = true;
    BitmapFactory. decodeFile(fileName, op);

    op. inJustDecodeBounds = false;

    float size;
    if(op. outHeight > op. outWidth)
      size = op. outHeight;
    else
      size = op. outWidth;

    // The factor is the longer side divided by SCALE_TILE, truncated. 4000x3000 gives 4000/960 =
    // 4.17, so 4; 800x600 gives 0.83, so 0, which becomes 1 and leaves the size unchanged.
    size = size / SCALE_TILE;

    int is = (int) size;

    op. inSampleSize = is > 0 ? is : 1;

    // Returns null when this second, real decode fails; nothing is written in that case.
    Bitmap bmp = BitmapFactory. decodeFile(fileName, op);

    if(bmp == null)
      return null;

    int digress = readPictureDegree(fileName);

    Bitmap scaleBmp = rotaingImageView(digress, bmp);

    File scaleFile = new File(toFileName);

    try {

      FileOutputStream fos = new FileOutputStream(scaleFile);
      try {
        if (scaleBmp.compress(Bitmap.CompressFormat.JPEG, SCALE_QUALITY, fos)) {
          fos.flush();
        }
      } finally {
        fos.close();
      }
    }
    catch (IOException e) {

      Log. e(TAG, "scaleImageTo error", e);
      return null;
    }

    return scaleFile;
  }

  /**
   * 读取图片属性：旋转的角度
   * @param path 图片绝对路径
   * @return degree旋转的角度
   */
  public static int readPictureDegree(String path) {

    // EXIF values other than the three rotations, such as flips, and any read error all give 0.
    int degree = 0;
    try {

      ExifInterface exifInterface = new ExifInterface(path);
      int orientation = exifInterface. getAttributeInt(ExifInterface. TAG_ORIENTATION,
          ExifInterface. ORIENTATION_NORMAL);
      switch (orientation) {
        case ExifInterface. ORIENTATION_ROTATE_90:
          degree = 90;
          break;
        case ExifInterface. ORIENTATION_ROTATE_180:
          degree = 180;
          break;
        case ExifInterface. ORIENTATION_ROTATE_270:
          degree = 270;
          break;
      }
    }
    catch (IOException e) {

      Log. e(TAG, "readPictureDegree error", e);
    }
    return degree;
  }

  /**
   * 旋转图片
   * @param angle
   * @param bitmap
   * @return Bitmap
   */
  public static Bitmap rotaingImageView(int angle, Bitmap bitmap) {
    // For angle 0 the input instance comes back as is; otherwise a new rotated bitmap is returned
    // and the caller still owns the original.
    if (angle == 0)
      return bitmap;
    //旋转图片 动作
    Matrix matrix = new Matrix();
    matrix.postRotate(angle);
    // 创建新的图片
    Bitmap resizedBitmap = Bitmap.createBitmap(bitmap, 0, 0,
        bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    return resizedBitmap;
  }
  
  
  /**
   * 压缩上传图需要的图片。
   * 
   * @param imagePath
   *            原始图片文件名(路径)
   * @param newFilePath
   *            新文件名(路径)
   * @param reqWidth
   *            期望的宽
   * @param reqHeight
   *            期望的高
   */
  public static void getScaledBitmapFile(String imagePath, String newFilePath,
      int reqWidth, int reqHeight) {
    // Writes a JPEG sampled toward the requested size. It returns silently when decoding fails,
    // and IO errors are only printed. The decoded bitmap is recycled afterwards, so none of its
    // pixels outlive this call.
    Bitmap bm = null;
    try {
      // 获取Bitmap
      bm = decodeSampledBitmapFromFile(imagePath, reqWidth, reqHeight);
      if (bm == null) {
        return;
      }

      FileOutputStream fos = new FileOutputStream(newFilePath);
      bm.compress(Bitmap.CompressFormat.JPEG, SCALE_QUALITY, fos);
      fos.flush();
      fos.close();
    } catch (IOException e) {
      e.printStackTrace();
    } finally {
      // 记得释放掉Bitmap 防止内存溢出
      if (bm != null) {
        bm.recycle();
      }
    }
  }
  
  
  /**
   * 根据需求的宽和高采样解码图片
   * @param imagePath 文件路径
   * @param reqWidth 期望的最终宽
   * @param reqHeight 期望的最终高
   * @return
   */
  public static Bitmap decodeSampledBitmapFromFile(String imagePath,
      int reqWidth, int reqHeight) {

    // 第一次解析将inJustDecodeBounds设置为true，来获取图片大小
    final BitmapFactory.Options options = new BitmapFactory.Options();
    options.inJustDecodeBounds = true;
    BitmapFactory.decodeFile(imagePath, options);
    // 调用上面定义的方法计算inSampleSize值
    options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);
    // 使用获取到的inSampleSize值再次解析图片
    options.inJustDecodeBounds = false;
    Bitmap bitmap = BitmapFactory.decodeFile(imagePath, options);

    return bitmap;
  }

  /**
   * 计算inSampleSize，宽或高大于要求的时候才进行压缩
   * @param options 文件的bitmap工厂options信息
   * @param reqWidth 期望的最终宽
   * @param reqHeight 期望的最终高
   * @return
   */
  public static int calculateInSampleSize(BitmapFactory.Options options,
      int reqWidth, int reqHeight) {

    // 源图片的高度
    int height = options.outHeight;
    // 源图片的宽度
    int width = options.outWidth;
    int inSampleSize = 1;

    // Doubles the factor while halving once more would still keep both dimensions at or above the
    // request. For 4000x3000 with 1000x1000 the halves are 2000 and 1500. At factor 1, 1500 and
    // 2000 both reach 1000, so it doubles to 2. Then 750 falls below 1000, so 2 is returned and
    // the image decodes to 2000x1500. Images no larger than the request keep 1.
    if (height > reqHeight || width > reqWidth) {// 大于期望就进行压缩

      // 实际宽和高的一半
      final int widthRatio = width / 2;
      final int heightRatio = height / 2;

      // 当inSampleSize的值满足图片要求的尺寸时，inSampleSize*2就会不符合条件。
      while (heightRatio / inSampleSize >= reqHeight
          && widthRatio / inSampleSize >= reqWidth) {
        inSampleSize *= 2;
      }
    }

    Log. d("test", "inSampleSize: " + inSampleSize);
    return inSampleSize;
  }
  
  
  
  /**
   * 图片旋转角度归零。
   * 
   * @param path
   *            文件绝对路径
   */
  public static void  setPictureDegreeZero(String path) {
    try {

      ExifInterface exifInterface = new ExifInterface(path);
      exifInterface.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_NORMAL));
      exifInterface.saveAttributes();
    } catch (IOException e) {
      e.printStackTrace();
    }
    
  }
}
