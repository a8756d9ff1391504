package com.alterel.ex.wxrec.task;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

import com.alterel.ex.wxrec.bean.MediaInfo;
import com.alterel.ex.wxrec.bean.TaskMsg;
import com.alterel.ex.wxrec.util.Constant;
import com.alterel.ex.wxrec.util.EventUtil;
import com.hy.frame.util.LogUtil;

import java.io.File;
import java.io.FilenameFilter;
import java.util.HashMap;
import java.util.Map;

/**
 * Scans two fixed directories for playable videos. It posts 106 for each hit and 206 at the end
 * unless stopped. The pause flag is static and shared by every task.
 */
public class TaskVideoService extends IntentService {

	private static boolean mIsServicePause = false;
	private static Map<Integer, Boolean> mIsRunMap = new HashMap<Integer, Boolean>();

	private int mServiceId;

	public TaskVideoService() {
		super("TaskVideoService");

		LogUtil.d("TaskVideoService");
	}

	/**
	 * Rejects empty paths, the listed extensions, and anything that decodes as an image. Every
	 * other file is probed with MediaMetadataRetriever.
	 */
	private boolean acceptPath(String path) {

		if (TextUtils.isEmpty(path)) {
			return false;
		}

		if (path.endsWith(".jpg") || path.endsWith(".png")
				|| path.endsWith(".gif") || path.endsWith(".txt")
				|| path.endsWith(".db") || path.endsWith(".apk")
				|| path.endsWith(".ppm") || path.endsWith(".zip")
				|| path.endsWith(".slk") || path.endsWith(".json")
				|| path.endsWith(".so") || path.endsWith(".js")
				|| path.endsWith(".log") || path.endsWith(".html")
				|| path.endsWith(".amr") || path.endsWith(".xlog")
				|| path.endsWith(".xml")) {

			return false;
		}

		BitmapFactory.Options option = new BitmapFactory.Options();
		option.inJustDecodeBounds = true;

		BitmapFactory.decodeFile(path, option);
		if (option.outWidth > 0 && option.outHeight > 0) {

			if (option.outMimeType != null
					&& option.outMimeType.toLowerCase().contains("image")) {
				return false;
			}
		}

		return true;
	}

	/**
	 * A task id that is not in the map counts as stopped.
	 */
	private boolean isServiceRun() {
		return mIsRunMap.get(mServiceId) == null ? false : mIsRunMap
				.get(mServiceId);
	}

	public static void pauseService() {
		mIsServicePause = true;
	}

	public static void resumeService() {
		mIsServicePause = false;
	}

	/**
	 * Walks the tree recursively inside a filter that rejects every entry. The run check here ends
	 * descent once the task is stopped.
	 */
	private void scanDisk(String filePath) {

		if (!isServiceRun()) {
			return;
		}

		File baseDir = new File(filePath);

		baseDir.listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File parent, String fileName) {
				// A pause holds the walk at the current entry. If the task is stopped during the
				// pause, that entry is skipped.
				while (mIsServicePause) {
					try {
						Thread.sleep(500);
						if (!isServiceRun()) {
							return false;
						}
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				File curFile = new File(parent, fileName);
				String curFilePath = curFile.getAbsolutePath();
				if (curFile.isDirectory()) {
					scanDisk(curFilePath);
				} else {

					long fileSize = curFile.length();
					if (acceptPath(curFilePath)) {

						MediaMetadataRetriever retriever = new MediaMetadataRetriever();
						try {
							retriever.setDataSource(curFilePath);// /设置视频路径
							String height = retriever.extractMetadata(
									MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
							String width = retriever.extractMetadata(
									MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
							String time = retriever.extractMetadata(
									MediaMetadataRetriever.METADATA_KEY_DURATION);

							int h = 0, w = 0, t = 0;
							if (!TextUtils.isEmpty(height)) {
								h = Integer.parseInt(height);
							}
							if (!TextUtils.isEmpty(width)) {
								w = Integer.parseInt(width);
							}
							if (!TextUtils.isEmpty(time)) {
								t = Integer.parseInt(time);
							}

							// Duration is in milliseconds and must be over one second. Missing
							// width, height or duration stays 0, so such a file is skipped.
							if (t > 1000 && w > 0 && h > 0) {

								MediaInfo mediaInfo = new MediaInfo();
								mediaInfo.setLastModifyTime((int) (curFile
										.lastModified() / 1000));
								mediaInfo.setPath(curFilePath);
								mediaInfo.setSize(fileSize);
								mediaInfo.setStrSize(Constant
										.getSizeString(fileSize));
								mediaInfo.setWidth(w);
								mediaInfo.setHeight(h);
								mediaInfo.setFileName(curFile.getName());

								EventUtil.INSTANCE.getScanMsgEvent().post(
										new TaskMsg(106, mServiceId, mediaInfo));
							}

							retriever.release();
						} catch (Exception e) {
							// The retriever is released on every path, including when a metadata
							// value fails to parse as a number.
							try {
								retriever.release();
							} catch (Exception ignored) {
							}
						}
					}
				}

				return false;
			}
		});
	}

	public static void stopService(int id) {
		mIsRunMap.put(id, false);
		mIsServicePause = false;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		LogUtil.d("TaskVideoService onCreate");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		mIsRunMap.remove(mServiceId);

		LogUtil.d("TaskVideoService onDestroy");
	}

	@Override
	protected void onHandleIntent(Intent intent) {

		if (intent == null) {
			return;
		}

		LogUtil.d("onHandleIntent");

		// A missing service_id maps to 0, so tasks started without an id share one run flag.
		mServiceId = intent.getIntExtra("service_id", 0);
		mIsRunMap.put(mServiceId, true);

		String path = Constant.getWechatDir();
		scanDisk(path);
		scanDisk(Constant.getWechatDataDir());

		if (isServiceRun()) {
			EventUtil.INSTANCE.getScanMsgEvent().post(
					new TaskMsg(206, mServiceId, null));
		}
	}
}
