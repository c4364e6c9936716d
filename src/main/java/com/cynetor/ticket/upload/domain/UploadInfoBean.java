/*
 * Upload target returned by the server; OssUploader.upload reads its endpoint, bucket, objectKey,
 * uploadTag and fileUrl.
 */
package com.cynetor.ticket.upload.domain;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 阿里云oss上传信息对象
 */
public class UploadInfoBean extends BridgeBean {
    public int bizCode;
    public String bizMsg;

    public String uploadTag;
    public String fileUrl;
    public String bucket;
    public String endpoint;
    public String objectKey;

}
