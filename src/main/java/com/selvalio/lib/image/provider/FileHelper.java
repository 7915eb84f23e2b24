/*
 * Keeps images and voice files on external storage, downloads them on demand, puts decoded bitmaps
 * into ImageViews through lazily built static caches, opens files in other apps, and turns content
 * URIs into file paths. Displaying an image goes setPreviewImage or setBigPreviewImage, then
 * setImage, then the cache's loader, then getImageFile. That builds the server URL and the local
 * path through getNewImageFile and getNewFile, then fetches through getDownloadFile and
 * downloadFromURL only when the file is missing, and decodes with getLoacalBitmap. State is shared
 * statically: context() must store a Context before showFile or asyncShowFile runs, because both
 * start activities from it.
 */
package com.selvalio.lib.image.provider;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanvito.monkey.controller.ImageCache;
import com.selvalio.core.util.BaseUtil;
import com.selvalio.core.util.HttpUtil;
import com.selvalio.core.util.ViewUtil;
import com.selvalio.lib.image.util.ImageSize;
import com.selvalio.lib.image.util.MessageTypes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Map;

public class FileHelper {

	private static final String TAG = FileHelper.class.getName();

	// showFile 中用于启动界面的 context
	private static Context mContext;

	/**
	 * Stores the Context that showFile uses for startActivity; call it once before any file is
	 * shown.
	 */
	public static void context(Context context) {
		mContext = context;
	}

	private static Map<String, String> mPhotoMap = new HashMap<String, String>();

	private static ImageCache mPhotoImageCache;

	/**
	 * 预览图的缓存，大多数情况下只需要加载100X100的小图，
	 * 所以设置较大的缓存数量，这里设置为100张
	 */
	private static ImageCache mPreviewImageCache;

	/**
	 * Builds the small-preview cache on first call; later calls return the same instance.
	 */
	public static ImageCache getPreviewImageCache() {

		if (mPreviewImageCache == null) {

			// Max_Size is a static field, so assigning it here also affects any ImageCache created
			// afterwards, not just this one.
			ImageCache.Max_Size = 100;

			mPreviewImageCache = new ImageCache();

			mPreviewImageCache. setImageLoader(new ImageCache. IImageLoader() {

				@Override
				public Bitmap load(String imageName) {

					if (BaseUtil.isEmpty(imageName))
						return null;

					// Fetches the 100x100 variant, downloading it first when no local copy exists;
					// this runs inside the cache's loader.
					File f = getImageFile(imageName, ImageSize. S100x100);

					if (f == null)
						return null;

					return getLoacalBitmap(f. getPath());
				}
			});
		}

		return mPreviewImageCache;
	}

	private static ImageCache mBigPreviewImageCache;

	// 大预览图的缓存，加载原始尺寸的图片
	public static ImageCache getBigPreviewImageCache() {

		if (mBigPreviewImageCache == null) {

			mBigPreviewImageCache = new ImageCache();

			mBigPreviewImageCache. setImageLoader(new ImageCache. IImageLoader() {

				@Override
				public Bitmap load(String imageName) {

					if (BaseUtil.isEmpty(imageName))
						return null;

					File f = getImageFile(imageName, ImageSize. Orig);

					if (f == null)
						return null;

					return getLoacalBitmap(f. getPath());
				}
			});
		}

		return mBigPreviewImageCache;
	}

	/**
	 * 设置预览图的简便方法
	 * 
	 * @param imgName
	 *            名称
	 * @param imgView
	 *            要显示到的资源
	 * @param defaultImageID
	 *            默认图
	 * @param adapter
	 *            适配器，图片加载完成后调用 notifyDataSetChanged，不需要的话传空即可
	 */
	public static void setPreviewImage(final String imgName, final ImageView imgView, final int defaultImageID,
			final BaseAdapter adapter) {

		setImage(imgName, imgView, defaultImageID, adapter, getPreviewImageCache());
	}

	// 设置大预览图，区别就是 使用了大图缓存
	public static void setBigPreviewImage(final String imgName, final ImageView imgView, final int defaultImageID,
			final BaseAdapter adapter) {

		setImage(imgName, imgView, defaultImageID, adapter, getBigPreviewImageCache());
	}

	/**
	 * 高效率的设置图片方法
	 * 
	 * @param imgName
	 *            图片名称
	 * @param imgView
	 *            显示图片的控件
	 * @param defaultImageID
	 *            默认图，小于等于0表示没有
	 * @param adapter
	 *            适配器，可为空
	 * @param cache
	 *            自定义缓存管理器，建议使用此类下面的静态缓存 PS：如果是本类下的静态缓存，可以使用
	 *            FileHelper.setPreviewImage方法
	 */
	public static void setImage(final String imgName, final ImageView imgView, final int defaultImageID,
			final BaseAdapter adapter, final ImageCache cache) {

		// The placeholder is shown at once so that a recycled view does not keep showing the
		// previous row's picture while loading.
		if (defaultImageID <= 0)
			imgView. setImageBitmap(null);
		else
			imgView. setImageResource(defaultImageID);

		// Drops any earlier binding of this view so a late load for an old name cannot overwrite
		// the new image.
		cache. unBindImage(imgView);

		cache. bindImage(imgView, imgName, new ImageCache. ICallback() {

			@Override
			public void loaded(Bitmap bmp) {

				// A bitmap that is null or already recycled is ignored, so the placeholder stays.
				if (bmp == null || bmp. isRecycled())
					return;

				imgView. setImageBitmap(bmp);

				if (adapter != null)
					adapter. notifyDataSetChanged();
			}
		});
	}

	/*
	 * 云相关的
	 */

	/**
	 * 获取相对图片URL地址
	 * 
	 * @param key
	 *            图片id
	 * @param size
	 *            图片size
	 * @return
	 */
	public static String getImageURL(String key, ImageSize size) {

		return "/img/" + size. getName() + "/" + key;
	}

	/**
	 * 本地相关的
	 */

	/**
	 * 获取新的图片文件，如果存在则直接返回原文件
	 * 
	 * @param imageID
	 *            图片ID
	 * @return null表示找不到储存空间
	 */
	public static File getNewImageFile(String imageID) {

		return getNewFile(getImageFilePath() + imageID);
	}

	/**
	 * 获取新的声音文件，规则同新的图片文件
	 * 
	 * @param voiceID
	 *            声音ID
	 * @return null表示找不到储存空间
	 */
	public static File getNewVoiceFile(String voiceID) {

		return getNewFile(getVoiceFilePath() + voiceID);
	}

	/**
	 * 获取新的文件(如果存在的话直接获取原文件)，调用此方法之后一定要操作文件，
	 */
	private static File getNewFile(String path) {

		String state = Environment. getExternalStorageState();

		if (!state. equals(Environment. MEDIA_MOUNTED)) {

			ViewUtil. showMessage("请先插入SD卡");

			return null;
		}

		File sdCardDir = Environment. getExternalStorageDirectory();
		File imageFile = new File(sdCardDir, path);

		File fileDic = imageFile. getParentFile();

		if (fileDic == null)
			return imageFile;

		if (!fileDic. exists())
			fileDic. mkdirs();

		return imageFile;
	}

	/**
	 * 复制文件
	 * 
	 * @param srcFileName
	 * @param destFileName
	 * @throws IOException
	 */
	@SuppressWarnings("resource")
	public static void copyFile(String srcFileName, String destFileName) throws IOException {

		File srcFile = new File(srcFileName);
		File destFile = new File(destFileName);

		if (!destFile. exists())
			destFile. createNewFile();

		FileChannel source = null;
		FileChannel destination = null;

		try {

			source = new FileInputStream(srcFile). getChannel();
			destination = new FileOutputStream(destFile). getChannel();
			destination. transferFrom(source, 0, source. size());
		}
		finally {

			if (source != null)
				source. close();

			if (destination != null)
				destination. close();
		}
	}

	/**
	 * 从本地文件中获取bytes[]形式的数据
	 * 
	 * @param file
	 *            要读取的文件
	 * @return 读取失败返回null
	 */
	public static byte[] getBytes(File file) {

		if (file == null)
			return null;

		try {

			FileInputStream in = new FileInputStream(file);

			try {
				// Sizes the buffer from available() and fills it with a single read call; any
				// exception is logged and gives null.
				byte[] temp = new byte[in. available()];
				in. read(temp);

				return temp;
			}
			finally {
				in. close();
			}

		}
		catch (Exception ex) {
			Log. e(TAG, "转换文件为byte[]失败", ex);
			return null;
		}
	}

	/**
	 * 获取图片文件，如果本地文件存在则直接返回，如果本地文件不存在则下载
	 * 
	 * @param key
	 *            图片key
	 * @param size
	 *            图片尺寸，S100X100预览图，Orig原始图
	 * @return 文件不存在返回null
	 */
	public static File getImageFile(String key, ImageSize size) {

		String url = null;
		// 外链直接使用原地址，文件名取地址的最后一段
		if (key. indexOf("http://") >= 0) {

			url = key;
			String[] list = key. split("/");
			key = list[list. length - 1];
		}
		else
			url = HttpUtil.getHostUri() + getImageURL(key, size);

		// Non-original sizes go into a sub-folder named after the size, for example "<size
		// name>/abc", while Orig files sit directly in the image folder.
		File f = getNewImageFile(size != ImageSize. Orig ? size. getName() + "/" + key : key);

		if (f == null)
			return null;

		return getDownloadFile(f, url);
	}

	/**
	 * 获取声音文件
	 * 
	 * @param key
	 *            声音文件id
	 * @return 文件不存在则返回null
	 */
	public static File getVoiceFile(String key) {

		String url = getVoiceURL(key);
		File f = getNewVoiceFile(key);
		return getDownloadFile(f, url);
	}

	/**
	 * A file that already exists counts as cached and is returned without downloading.
	 * downloadFromURL catches its own errors and deletes the partial file, so the final exists()
	 * check is what turns a failed download into null.
	 */
	private static File getDownloadFile(File f, String url) {

		if (f == null) {

			ViewUtil. showMessage("请插入SD后重试");

			return null;
		}

		if (!f. exists()) {

			try {
				downloadFromURL(f, url);
			}
			catch (Exception ex) {

				Log. e(TAG, "下载文件失败！url=" + url, ex);

				ViewUtil. showMessage("下载文件失败");

				return null;
			}
		}

		return f. exists() ? f : null;
	}

	/**
	 * 下载进度回调
	 */
	public static interface IDownloading {

		public void onCompleted(File rFile);

		public void onProgressUpdate(float percent);
	}

	public static void downloadFromURL(File f, String url) {

		downloadFromURL(f, url, null);
	}

	/**
	 * 根据URL地址下载文件到本地，下载失败时删除文件
	 * 
	 * @param f
	 *            要下载到的文件
	 * @param url
	 *            URL地址
	 * @param downloading
	 *            下载进度回调，可为空
	 */
	public static void downloadFromURL(File f, String url, IDownloading downloading) {

		try {

			File fdir = f. getParentFile();

			if (fdir != null && !fdir. exists()) {
				fdir. mkdirs();
			}

			if (!f. exists())
				f. createNewFile();

			// URL中可能有中文和特殊字符，下载前进行一次URLEncode，再还原 ':' 和 '/'
			url = URLEncoder. encode(url, "utf-8"). replaceAll("\\+", "%20");
			url = url. replaceAll("%3A", ":"). replaceAll("%2F", "/");

			OutputStream output = new FileOutputStream(f, false);

			URL u = new URL(url);

			HttpURLConnection urlc = (HttpURLConnection) u. openConnection();
			// The 5000 ms limit applies only to connecting; reads have no timeout set here.
			urlc. setConnectTimeout(5000);
			urlc. setDoInput(true);
			urlc. connect();
			InputStream is = urlc. getInputStream();

			// getContentLength() is -1 when the server sends no length, and progress is then
			// reported as 0. With a length of 2048, after 1024 bytes the percent passed is 0.5, a
			// fraction and not a value out of 100.
			int max = urlc. getContentLength();
			int total = 0, readed;

			byte[] temp = new byte[1024];

			while ((readed = is. read(temp)) > 0) {

				output. write(temp, 0, readed);

				total += readed;

				if (downloading != null)
					downloading. onProgressUpdate(max > 0 ? (float) total / max : 0f);
			}

			is. close();

			output. flush();
			output. close();

			if (downloading != null)
				downloading. onCompleted(f);
		}
		catch (Exception ex) {

			Log. e(TAG, "下载文件失败！url=" + url, ex);

			f. delete();
		}
	}

	/**
	 * 直接异步获取文件并显示
	 * 
	 * @param messageType
	 * @param fileID
	 */
	public static void asyncShowFile(final MessageTypes messageType, final String fileID) {

		// Downloads on the background thread and reports on the main thread. Only Image (at
		// original size) and Voice are fetched; any other type yields null, and the user sees a
		// failure message.
		new AsyncTask<Boolean, Integer, File>() {

			@Override
			protected File doInBackground(Boolean... arg0) {

				switch (messageType) {
					case Image:
						return getImageFile(fileID, ImageSize. Orig);
					case Voice:
						return getVoiceFile(fileID);
					default:
						return null;
				}
			}

			@Override
			protected void onPostExecute(File result) {

				if (result == null || !result. exists())
					ViewUtil. showMessage("下载文件失败");
				else
					showFile(messageType, result);
			}
		}. execute(true);
	}

	/**
	 * 显示某种类型的文件
	 * 
	 * @param type
	 *            文件类型
	 * @param file
	 *            文件
	 */
	public static void showFile(MessageTypes type, File file) {

		if (file == null)
			return;

		Intent intent = new Intent();
		intent. addFlags(Intent. FLAG_ACTIVITY_NEW_TASK);
		intent. setAction(Intent. ACTION_VIEW);

		switch (type) {

			case Image:

				intent. setDataAndType(Uri. fromFile(file), "image/*");
				mContext. startActivity(intent);

				break;
			case Voice:

				try {

					intent. setDataAndType(Uri. fromFile(file), "audio");
					mContext. startActivity(intent);
				}
				catch (Exception ex) {

					Log. e(TAG, "播放声音异常！", ex);

					ViewUtil. showMessage("声音文件损坏");
				}
				break;
		}
	}

	/**
	 * Returns null when the file cannot be opened or decoded; the stream is closed in every case.
	 */
	public static Bitmap getLoacalBitmap(String srcPath) {
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(srcPath);
			bitmap = BitmapFactory.decodeStream(fis); // 把流转化为Bitmap图片
		} catch (Exception e) {
			Log.e(TAG, "getLoacalBitmap error", e);
		} finally {
			try {
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				Log.e(TAG, "getLoacalBitmap close FileInputStream error", e);
			}
		}
		return bitmap;
	}

	/**
	 * Cuts at the last dot, so "a.b.jpg" gives "a.b" and ".nomedia" gives "". A name without a
	 * dot, an empty string and null come back unchanged.
	 */
	public static String getFileNameNoEx(String filename) {
		if ((filename != null) && (filename.length() > 0)) {
			int dot = filename.lastIndexOf('.');
			if ((dot > -1) && (dot < (filename.length()))) {
				return filename.substring(0, dot);
			}
		}
		return filename;
	}

	public static String getLocalFilePath(Context context, Intent data) {
		return getLocalFilePath(context, data.getData());
	}

	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getLocalFilePath(Context context, Uri mImageCaptureUri) {
		String[] proj = null;
		Cursor cursor = null;
		int actual_image_column_index = 0;
		String img_path = null;
		try {
			String filemanagerstring = mImageCaptureUri.toString();

			if (filemanagerstring.startsWith("file://")) { // 单文件处理
				img_path = filemanagerstring.substring(7);
			} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && filemanagerstring.contains("com.android.providers.media.documents")) {
				// 注意：此条件必须为android版本>=android 4.4（即SDK版本 >= 19）
				// 上传图片处理
				String wholeID = DocumentsContract.getDocumentId(mImageCaptureUri);
				String id = wholeID.split(":")[1];

				String[] column = { MediaStore.Images.Media.DATA };
				String sel = MediaStore.Images.Media._ID + "=?";

				cursor = context.getContentResolver()
						.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, column, sel, new String[] { id }, null);
				int columnIndex = cursor.getColumnIndex(column[0]);

				actual_image_column_index = columnIndex;
			} else { /* 拍照处理 */
				proj = new String[] { MediaStore.Images.Media.DATA };
				cursor = context.getContentResolver().query(mImageCaptureUri, proj, null, null, null);

				actual_image_column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			}

		} catch (Exception e) {
			Log.e(TAG, "getLocalFilePath error uri=" + mImageCaptureUri, e);
		}
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				img_path = cursor.getString(actual_image_column_index);
			}
			cursor.close();
		}
		return img_path;
	}

	/*
	 * 文件夹分类相关的
	 */
	// 图片文件存储路径(注意：此处不要加SD卡路径,此路径在使用文件的时候动态加)
	public static String getImageFilePath() {

		return "/ucloud/images/";
	}

	// 声音文件存储路径(注意：此处不要加SD卡路径,此路径在使用文件的时候动态加)
	public static String getVoiceFilePath() {

		return "";
	}

	// 获取声音文件的URL
	public static String getVoiceURL(String voiceID) {

		return voiceID;
	}
}
