/*
 * Packs a list of image files into upload.zip and posts it, with a text content, to the atlas-add
 * API, returning the reply as an AddressResult. uploadFiles runs in the background: it recreates
 * the zip, writes each file through addFileToZip, and sends the zip as "imageFiles" with the UTF-8
 * URL-encoded content and the API client's headers. Afterwards onUploadResult checks the reply. An
 * unsuccessful reply calls LoginHelper.showLogin and stops there. A null reply shows an
 * upload-failed toast and still reaches the superclass's onPostExecute, as does a successful one.
 */
package com.fendezo.ixuanzhuang.task;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.fendezo.ixuanzhuang.activity.MainActivity;
import com.fendezo.ixuanzhuang.data.bean.AddressResult;
import com.fendezo.ixuanzhuang.util.AppConstants;
import com.fendezo.ixuanzhuang.util.FileUtils;
import com.fendezo.ixuanzhuang.view.fragment.LoginHelper;
import com.hike.libary.model.ImageBean;
import com.hike.libary.model.ImageSize;
import com.hike.libary.task.BaseAsyncTask;
import com.hike.libary.util.BitmapDecoder;
import com.hike.libary.util.DeviceUtils;
import com.hike.libary.util.PathUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UploadZipTask extends BaseAsyncTask {
	private final ArrayList<String> filePaths;
	private final MainActivity activity;
	private final String content;

	public UploadZipTask(ArrayList<String> filePaths, String content, MainActivity activity) {
		this.filePaths = filePaths;
		this.content = content;
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected Object doInBackground(Object... params) {
		return uploadFiles((Void[]) params);
	}

	protected void finishUpload(AddressResult addressResult) {
		super.onCancelled(addressResult);
	}

	protected void onUploadResult(AddressResult addressResult) {
		if (addressResult != null) {
			if (!addressResult.isSuccess()) {
				LoginHelper.showLogin(activity);
				return;
			}
		} else {
			Toast.makeText(activity, "上传失败", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(addressResult);
	}

	protected AddressResult uploadFiles(Void... args) {
		AddressResult bean = null;
		File file;
		try {
			file = new File(FileUtils.getUploadDir(), "upload.zip");
			// Deleting and recreating the file gives every run an empty zip, so no entries are
			// left over from an earlier upload.
			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
			ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(file));
			try {
				for (int i = 0; i < filePaths.size(); i++) {
					// Cancellation is checked before each file. A cancelled run deletes the
					// partial zip and throws InterruptedException, which the outer catch turns
					// into a null result.
					if (this.isCancelled()) {// 取消操作
						file.delete();
						throw new InterruptedException();
					}
					File resFile = new File(filePaths.get(i));
					// The file at FileUtils.getFixedNameFile keeps its own name inside the zip.
					// Every other file is renamed to a hash of its name plus the current time,
					// keeping its extension, so "photo.png" becomes that hash followed by ".png".
					if (resFile.getAbsolutePath().equals(FileUtils.getFixedNameFile().getAbsolutePath())) {
						addFileToZip(zos, resFile, resFile.getName());
					} else {
						addFileToZip(
								zos,
								resFile,
								String.format("%s.%s",
										DeviceUtils.hash(String.format("%s%s", resFile.getName(), System.currentTimeMillis())),
										PathUtils.getExtension(resFile.getAbsolutePath())));
					}
				}
			} finally {
				// Closing in finally writes the zip's central directory before the file is sent,
				// and also releases the stream when a file fails.
				zos.close();
			}

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(new URI(AppConstants.ApiUrls.getUserAtlasAddUrl()));
			MultipartEntity entity = new MultipartEntity();
			httppost.setEntity(entity);

			FileBody cbFile = new FileBody(file);

			// The content is URL-encoded as UTF-8, so a space arrives as "+" and non-ASCII
			// characters arrive as %XX sequences.
			entity.addPart("content", new StringBody(URLEncoder.encode(this.content, "utf-8")));
			entity.addPart("imageFiles", cbFile);
			for (Map.Entry<String, String> entry : activity.getApiClient().getHeaders().entrySet()) {
				httppost.addHeader(entry.getKey(), entry.getValue());
			}
			Log.i(UploadZipTask.class.getSimpleName(),
					String.format("ucode =  %s   ", activity.getApp().getCurrentUser().ucode));
			HttpResponse response;
			response = httpclient.execute(httppost);
			HttpEntity resEntity = response.getEntity();
			bean = AddressResult.parse(EntityUtils.toString(resEntity));
			System.out.println("resEntity-->" + entity);
			System.out.println("code-- > " + bean.code);
			System.out.println("bean-- > " + bean);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return bean;
	}

	@Override
	protected void onCancelled(Object result) {
		finishUpload((AddressResult) result);
	}

	@Override
	protected void onPostExecute(Object result) {
		onUploadResult((AddressResult) result);
	}

	/**
	 * 将文件写入zip，宽度超过720的图片先缩放后再写入
	 * 
	 * @param zos
	 *            Zip输出流
	 * @param resFile
	 *            要写入的文件
	 * @param entryName
	 *            zip中的条目名
	 */
	public void addFileToZip(ZipOutputStream zos, File resFile, String entryName) throws Exception {
		// Only the image's dimensions are read at first. An image wider than 720 px is decoded
		// again at width 720, with its height scaled by the same ratio and its rotation taken from
		// readDegree. That copy is saved as a quality-90 JPEG with a timestamp name in the temp
		// directory and zipped in place of the original.
		ImageSize imageInfo = BitmapDecoder.decodeSize(activity, new ImageBean(resFile));
		File newFile = resFile;
		if (imageInfo.getWidth() > 720) {
			// For example, a 1440x1080 image gives a ratio of 0.5 and a new size of 720x540.
			float ratio = 720f / imageInfo.getWidth();
			int newHeight = (int) (imageInfo.getHeight() * ratio);
			// 生成图片
			int degree = BitmapDecoder.readDegree(resFile);
			Bitmap bitmap = BitmapDecoder.decode(activity, resFile, degree, 720, newHeight, true);
			File cacheDir = FileUtils.getTempDir();
			// If there is no temp directory, the scaled bitmap is not saved and the original
			// full-size file is zipped.
			if (cacheDir != null) {
				String filePath = String.format("%s%s%s.jpg", cacheDir.getAbsolutePath(), File.separator,
						System.currentTimeMillis());
				BitmapDecoder.save(bitmap, 90, filePath);
				newFile = new File(filePath);
			}
		}
		FileInputStream fis = new FileInputStream(newFile);
		// The entry name comes from the caller, so a scaled copy still appears in the zip under
		// the caller's name, not its timestamp file name.
		ZipEntry zipEntry = new ZipEntry(entryName);
		try {
			zos.putNextEntry(zipEntry);
			int data = 0;
			// Copies one byte per read call until -1. The entry is not closed here; the next
			// putNextEntry or the final close of the stream does that.
			while ((data = fis.read()) != -1)
				zos.write(data);
		} finally {
			fis.close();
		}
	}
}
