package com.alterel.ex.wxrec.task;

import android.app.IntentService;
import android.content.Intent;

import com.alterel.ex.wxrec.bean.MediaInfo;
import com.alterel.ex.wxrec.bean.TaskMsg;
import com.alterel.ex.wxrec.util.Constant;
import com.alterel.ex.wxrec.util.EventUtil;
import com.hy.frame.util.LogUtil;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 扫描微信语音（各账号 voice2 目录下的 .amr 文件）：每个发 107，扫描结束发 207
 */
public class TaskAudioService extends IntentService {

	private static boolean mIsServicePause = false;

	private int mServiceId;

	public TaskAudioService() {
		super("TaskAudioService");
	}

	public static void pauseService() {
		mIsServicePause = true;
	}

	public static void resumeService() {
		mIsServicePause = false;
	}

	private void scanDisk(String filePath) {
		new File(filePath).listFiles(new FilenameFilter() {
			@Override
			public boolean accept(File parent, String fileName) {
				while (mIsServicePause) {
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				File curFile = new File(parent, fileName);
				String curFilePath = curFile.getAbsolutePath();
				if (curFile.isDirectory()) {
					scanDisk(curFilePath);
				} else if (fileName.endsWith(".amr")) {
					long fileSize = curFile.length();
					MediaInfo mediaInfo = new MediaInfo();
					mediaInfo.setLastModifyTime(curFile.lastModified() / 1000);
					mediaInfo.setPath(curFilePath);
					mediaInfo.setSize(fileSize);
					mediaInfo.setStrSize(Constant.getSizeString(fileSize));
					mediaInfo.setFileName(fileName);
					EventUtil.INSTANCE.getScanMsgEvent().post(new TaskMsg(107, mServiceId, mediaInfo));
				}
				return false;
			}
		});
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		if (intent == null) {
			return;
		}
		LogUtil.d("TaskAudioService onHandleIntent");
		mServiceId = intent.getIntExtra("service_id", 0);

		scanDisk(Constant.getWechatDir());
		scanDisk(Constant.getWechatDataDir());

		EventUtil.INSTANCE.getScanMsgEvent().post(new TaskMsg(207, mServiceId, null));
	}
}
