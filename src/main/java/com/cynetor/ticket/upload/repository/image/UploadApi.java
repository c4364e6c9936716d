/*
 * Makes the two server calls behind an upload: requestUploadInfo posts a file name and type and
 * hands the listener to post for the UploadInfoBean result, while signContent posts text to sign
 * for an upload tag and waits for the signature. OssUploader's credential provider calls
 * signContent for each request it signs.
 */
package com.cynetor.ticket.upload.repository.image;

import com.dravenix.base.network.BaseApi;
import com.dravenix.base.network.NetworkManager;
import com.cynetor.ticket.api.ApiEndpoints;
import com.cynetor.ticket.upload.domain.UploadInfoBean;
import com.cynetor.ticket.upload.domain.UploadSignBean;

import java.util.HashMap;
import java.util.Map;

/**
 * 上传相关请求api
 */
public class UploadApi extends BaseApi implements ApiEndpoints {
    @Override
    protected String host() {
        return null;
    }

    public void requestUploadInfo(String filename, int type, NetworkManager.NetworkListener<UploadInfoBean> networkListener) {
        Map<String, String> request = new HashMap<>();
        request.put("fileName", filename);
        request.put("contentType", String.valueOf(type));
        post(this, aliyunUploadInfoUrl, request, networkListener);
    }

    public String signContent(String uploadTag, String content) {
        Map<String, String> request = new HashMap<>();
        request.put("uploadTag", uploadTag);
        request.put("contentToSign", content);
        UploadSignBean uploadSignBean = syncPost(aliyunUploadSignatureUrl, request, UploadSignBean.class);
        // A null response becomes an empty string rather than null.
        return uploadSignBean == null ? "" : uploadSignBean.signatureCode;
    }
}
