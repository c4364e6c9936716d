/*
 * Uploads and deletes files in object storage with the OSS SDK. fetchClient keeps one client per
 * endpoint in a concurrent map, handing back a cached client at once on the caller's thread or
 * building one on a new thread and calling back there. Every client signs requests through
 * credentialProvider, which asks the server via UploadApi using the uploadTag field as read at
 * signing time. The endpoint, and for delete the bucket, must be set before upload or delete; the
 * UploadInfoBean overload of upload sets endpoint, tag, bucket and callback together.
 */
package com.cynetor.ticket.upload.repository.oss;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSCustomSignerCredentialProvider;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cynetor.ticket.App;
import com.cynetor.ticket.upload.domain.UploadInfoBean;
import com.cynetor.ticket.upload.repository.image.UploadApi;

import dc.android.common.Logger;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 阿里云oss文件上传
 */
public class OssUploader {
    /**
     * Read inside signContent each time a request is signed, so changing it affects any request
     * signed afterwards, including uploads already started.
     */
    private String uploadTag;
    /**
     * Key into clients and the endpoint for new clients; ConcurrentHashMap rejects a null key, so
     * fetchClient throws NullPointerException until this is set.
     */
    private String endpoint;
    /**
     * Used only by delete; upload takes its bucket as an argument.
     */
    private String bucket;

    /**
     * Copied into a local in upload, so a later setCallback does not redirect uploads already
     * started.
     */
    private UploadCallback callback;

    private UploadApi uploadApi = new UploadApi();

    private Map<String, OSS> clients;

    public OssUploader() {
        clients = new ConcurrentHashMap<>();
    }

    public void setUploadTag(String tag) {
        this.uploadTag = tag;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setCallback(UploadCallback callback) {
        this.callback = callback;
    }

    /**
     * Shared by every client this instance creates, so all of them sign with the current
     * uploadTag.
     */
    private OSSCredentialProvider credentialProvider = new OSSCustomSignerCredentialProvider() {
        @Override
        public String signContent(String content) {
            Logger.log(getClass().getSimpleName(), content, Thread.currentThread());
            return new UploadApi().signContent(uploadTag, content);
        }
    };

    /**
     * Two calls that both miss the cache each start a thread; the lock in createClient makes the
     * second reuse the client the first one built.
     */
    public void fetchClient(ClientCallback callback) {
        OSS client = clients.get(endpoint);
        if (client != null) {
            callback.onGet(client);
            return;
        }

        new Thread(() -> createClient(callback)).start();
    }

    private void createClient(ClientCallback callback) {
        ClientConfiguration conf = new ClientConfiguration();
        // 15000 ms connect and socket timeouts, at most 5 concurrent requests, and a retry count
        // of 0 so the SDK does not retry a failed request.
        conf.setConnectionTimeout(15 * 1000);
        conf.setSocketTimeout(15 * 1000);
        conf.setMaxConcurrentRequest(5);
        conf.setMaxErrorRetry(0);

        OSS client;
        // Re-read under the lock so a client built by a racing thread is reused instead of
        // replaced.
        synchronized (clients) {
            client = clients.get(endpoint);
            if (client == null) {
                client = new OSSClient(App.getInstance().getApplicationContext(), endpoint, credentialProvider, conf);
                clients.put(endpoint, client);
            }
        }

        // Runs on the new thread, so executePut or executeDelete starts there.
        callback.onGet(client);
    }

    /**
     * Bucket and key come from the arguments, not the bucket field. The uploadTag argument is only
     * echoed back in onUploadSuccess. setCallback must be called first, because progress and results go
     * through callback.
     */
    public void upload(String bucket, String objectKey, String uploadFilePath, String uploadTag) {
        PutObjectRequest request = new PutObjectRequest(bucket, objectKey, uploadFilePath);
        // 异步上传时可以设置进度回调
        UploadCallback uploadCallback = callback;
        request.setProgressCallback((putRequest, currentSize, totalSize) -> onPutProgress(putRequest, currentSize, totalSize, uploadCallback));

        // With a cached client, executePut runs synchronously inside this call.
        fetchClient(client -> executePut(request, uploadTag, objectKey, client, uploadCallback));
    }

    /**
     * Uploads the file to the place the upload info hands out (endpoint, tag, bucket and key); the
     * file's address to be comes back in onUploadSuccess.
     */
    public void upload(UploadInfoBean info, String uploadFilePath, UploadCallback callback) {
        // These setters overwrite shared fields, so they also change the bucket used by delete and
        // the tag used for later signing.
        setEndpoint(info.endpoint);
        setUploadTag(info.uploadTag);
        setBucket(info.bucket);
        setCallback(callback);
        upload(info.bucket, info.objectKey, uploadFilePath, info.fileUrl);
    }

    private void onPutProgress(PutObjectRequest request, long currentSize, long totalSize, UploadCallback callback) {
        Logger.log("PutObject  currentSize: " + currentSize + " totalSize: " + totalSize);
        // Bucket and key are read back from the request rather than passed in separately.
        callback.onProgress(request.getBucketName(), request.getObjectKey(), currentSize, totalSize);
    }

    private void executePut(PutObjectRequest request, String uploadTag, String objectKey, OSS client, UploadCallback callback) {
        client.asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                handleSuccess(request, result);
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException,
                                  ServiceException serviceException) {
                handleFailure(request, clientException, serviceException);
            }

            public void handleSuccess(PutObjectRequest request, PutObjectResult result) {
                Logger.log("PutObject", "UploadSuccess", request.getBucketName(), request.getObjectKey(),
                        request.getUploadFilePath(), request.getMetadata(), request.getUploadData(),
                        request.getCallbackParam(), request.getCallbackVars(), request.getProgressCallback(),
                        request.getRetryCallback(), result.toString(), result.getETag(), result.getServerCallbackReturnBody());
                callback.onUploadSuccess(request.getBucketName(), request.getObjectKey(), request.getUploadFilePath(), uploadTag);
            }

            public void handleFailure(PutObjectRequest request, ClientException clientException,
                                      ServiceException serviceException) {
                Logger.log(getClass().getSimpleName(), request, clientException, serviceException);
                // The client exception is reported when both are set; the object key comes from
                // executePut's argument, not from the request.
                callback.onUploadFailure(clientException == null ? serviceException : clientException, objectKey);
            }
        });
    }

    /**
     * Relies on the bucket and endpoint fields from earlier setBucket and setEndpoint calls or an
     * info-based upload.
     */
    public void delete(String objectKey, DeleteCallback deleteCallback) {
        // 删除文件。
        // 创建删除请求。
        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest(bucket, objectKey);
        fetchClient(client -> executeDelete(deleteObjectRequest, deleteCallback, client));
    }

    private void executeDelete(DeleteObjectRequest deleteObjectRequest, DeleteCallback deleteCallback, OSS client) {
        client.asyncDeleteObject(deleteObjectRequest, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                handleSuccess(request, result);
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                handleFailure(request, clientException, serviceException);
            }

            public void handleSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                Logger.log(request, result);
                deleteCallback.onDeleteSuccess(request.getBucketName(), request.getObjectKey());
            }

            public void handleFailure(DeleteObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // As in the upload failure path, the client exception is preferred when both are
                // non-null.
                deleteCallback.onDeleteFailure(clientException == null ? serviceException : clientException, request.getBucketName(), request.getObjectKey());
            }
        });
    }

    /**
     * Lets fetchClient hand back a client either synchronously or from its background thread.
     */
    private interface ClientCallback {
        void onGet(OSS client);
    }

    /**
     * The objectName passed to onUploadFailure is the object key of the failed upload.
     */
    public interface UploadCallback {
        void onUploadFailure(Exception exception, String objectName);

        void onUploadSuccess(String bucket, String objectKey, String path, String uploadTag);

        void onProgress(String bucket, String objectKey, long uploaded, long total);
    }

    /**
     * Receives delete outcomes with the bucket and key read back from the request.
     */
    public interface DeleteCallback {
        void onDeleteFailure(Exception exception, String bucket, String objectName);

        void onDeleteSuccess(String bucket, String objectKey);
    }
}
