/*
 * Tracks one local file queued for upload to Qiniu storage, together with the views that show it.
 * It holds the local path, the remote file name, the image view, a hover text view and a layout to
 * toggle. The constructor computes the remote name once from the path and file type. The later
 * setters change fields independently, so setPath does not recompute qiniuFileName.
 */
package com.ralreria.gaming.bean;

import android.view.View;
import android.widget.TextView;

import com.ralreria.gaming.service.QiniuFileService;

public class QiniuFile {

    /**
     * This is a primitive, so it reads false until setFinish(true) is called. hasChanged is a
     * boxed Boolean that reads null until set, and must not be unboxed before then.
     */
    private boolean isFinish;
    // 本地路径
    private String path;
    // 本张图片上传的七牛文件名
    private String qiniuFileName;
    // 显示图片的控件
    private View imageView;
    // 对图片有操作时显示的提示语
    private TextView hoverTv;
    // 有操作时需要切换显示的层
    private View layout;
    // 检测该图片是否有被改动过
    private Boolean hasChanged;
    // 文件的类型
    private BlogItemType fileType;

    public QiniuFile(String path, BlogItemType fileType, View imageView, TextView hoverTv, View layout) {
        this.imageView = imageView;
        this.path = path;
        this.fileType = fileType;
        this.qiniuFileName = QiniuFileService.createFileName(path, fileType);
        this.hoverTv = hoverTv;
        this.layout = layout;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public View getLayout() {
        return layout;
    }

    public View getImageView() {
        return imageView;
    }

    public TextView getHoverTv() {
        return hoverTv;
    }

    public String getPath() {
        return path;
    }

    public String getQiniuFileName() {
        return qiniuFileName;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean isFinish) {
        this.isFinish = isFinish;
    }

    public void setQiniuFileName(String qiniuFileName) {
        this.qiniuFileName = qiniuFileName;
    }

    public void setHoverTv(TextView hoverTv) {
        this.hoverTv = hoverTv;
    }

    public void setImageView(View imageView) {
        this.imageView = imageView;
    }

    public void setLayout(View layout) {
        this.layout = layout;
    }

    public Boolean getHasChanged() {
        return hasChanged;
    }

    public void setHasChanged(Boolean hasChanged) {
        this.hasChanged = hasChanged;
    }

    /**
     * The file type passed to the constructor was used to build the remote name, so changing it
     * later leaves the type and the name out of step.
     */
    public BlogItemType getFileType() {
        return fileType;
    }

    public void setFileType(BlogItemType fileType) {
        this.fileType = fileType;
    }
}
