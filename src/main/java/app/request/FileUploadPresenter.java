/*
 * Builds a multipart form with a "type" field and one "files" part per file, sends it through
 * NetworkMgr's upFile on an IO thread, and reports the reply or the error to the UploadView on the
 * main thread. The callbacks read the view field when the result arrives, so they report to
 * whichever view it holds then.
 */
package app.request;

import cn.norbero.net.NetworkMgr;
import cn.norbero.net.response.EzdxResp;
import cn.norbero.net.response.RespObserver;

import contract.UploadView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * Uploads files of one type ("dyn", "msgJpg", "avatar", "auth"); the result data is an UpFileBean.
 */
public class FileUploadPresenter {
    public UploadView view;

    public FileUploadPresenter(UploadView view) {
        this.view = view;
    }

    public void upload(String type, List<File> files) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM).addFormDataPart("type", type);
        for (File file : files) {
            builder.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        }
        // The callbacks run on the main thread so the view may touch its widgets.
        NetworkMgr.getRequest().upFile(builder.build()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RespObserver(new RespObserver.onResult() {
                    @Override
                    public void onSuccess(EzdxResp resp) {
                        view.onUploadSuccess(resp);
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.onUploadError(e);
                    }
                }));
    }
}
