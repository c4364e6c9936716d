/*
 * Keeps the four values of a pending upload (bucket name, object key, local file path and url),
 * which are set once in the constructor and never changed.
 */
package com.cynetor.ticket.film.detail.bean;

import com.cynetor.ticket.domain.BridgeBean;

/**
 * 用来缓存上传请求
 */
public class UploadCacheInfoBean extends BridgeBean {
    private String bucketName;
    private String objectKey;
    private String filePath;
    private String url;

    public UploadCacheInfoBean(String bucketName, String objectKey, String filePath, String url) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.filePath = filePath;
        this.url = url;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getUrl() {
        return url;
    }


    /**
     * Quotes each field, so a null field prints as 'null'; for example bucketName "b" with the
     * rest null gives UploadCacheInfoBean{bucketName='b', objectKey='null', filePath='null',
     * url='null'}.
     */
    @Override
    public String toString() {
        return "UploadCacheInfoBean{" +
                "bucketName='" + bucketName + '\'' +
                ", objectKey='" + objectKey + '\'' +
                ", filePath='" + filePath + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
