/*
 * Upload success as EzdxResp, or the Throwable if it failed.
 */
package contract;

import cn.norbero.net.response.EzdxResp;

/**
 * 文件上传结果
 */
public interface UploadView {
    void onUploadSuccess(EzdxResp resp);

    void onUploadError(Throwable e);
}
