/*
 * Uploads one file at a time to an OSS bucket. The client and bucket are built once, on the first
 * getInstance call, from manifest meta-data, so wcdzz.mActivity must be set by then. setFilePath
 * stores the object key and the local path, and putObject uploads them asynchronously and reports
 * the outcome to the game through QuickSDKH.QuickUserSucess.
 */
package com.lz.wcdzz;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uploads a file to Aliyun OSS. The endpoint, bucket and keys are the manifest's "oss_…"
 * meta-data; the game is told when an upload is done or has failed.
 */
public class AlioosManager {
	private static AlioosManager instance = null;
	private final OSS oss;
	private final String bucket;
	/**
	 * Both fields stay empty until setFilePath runs. putObject reads them when it is called, so a
	 * later setFilePath does not change an upload already started.
	 */
	private String path = "";
	private String name = "";

	private AlioosManager() {
		bucket = PublicUtil.getMetaDataStr("oss_bucket");
		oss = new OSSClient(wcdzz.mActivity.getApplicationContext(), PublicUtil.getMetaDataStr("oss_endpoint"),
				new OSSPlainTextAKSKCredentialProvider(PublicUtil.getMetaDataStr("oss_access_key_id"),
						PublicUtil.getMetaDataStr("oss_access_key_secret")));
	}

	public static AlioosManager getInstance() {
		if (instance == null) {
			instance = new AlioosManager();
		}
		return instance;
	}

	public void setFilePath(String path, String name) {
		this.path = path;
		this.name = name;
	}

	public void putObject() {
		oss.asyncPutObject(new PutObjectRequest(bucket, name, path), new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
			@Override
			public void onSuccess(PutObjectRequest request, PutObjectResult result) {
				tell("Upload_Success", request);
			}

			@Override
			public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
				tell("Upload_Fail", request);
			}
		});
	}

	/**
	 * Builds the type, name and path from the request, not from the fields, so the report names
	 * the upload that finished even if setFilePath has changed the fields since.
	 */
	private static void tell(String type, PutObjectRequest request) {
		try {
			JSONObject joData = new JSONObject();
			joData.put("type", type);
			joData.put("name", request.getObjectKey());
			joData.put("path", request.getUploadFilePath());
			QuickSDKH.QuickUserSucess(joData.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
