/*
 * Binds one finished song download to a list row and wires its three actions. setData splits the
 * task's share info on "_SONG_" to get the title and singer. It shows a locally stored cover and
 * builds the song's folder path under SdcardUtil.downloadDir from the title. Tapping the row opens
 * the task's image URLs in a photo browser. The delete button drops the saved task, tells the
 * listener and removes the folder, and the folder button asks the system to browse that folder.
 */
package com.ralreria.gaming.adapter;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.download.DownLoadTask;
import com.ralreria.gaming.download.DownloadPreferrencUtils;
import com.ralreria.gaming.util.FileUtils;
import com.ralreria.gaming.util.ImageHelper;
import com.ralreria.gaming.util.PhotoviewUtil;
import com.ralreria.gaming.util.SdcardUtil;
import com.cdsjrydjkj.bountygaming.android.R;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SongDownloadItemHolder extends RecyclerView.ViewHolder {
    private Context context;
    View layout;
    ImageView icon;
    TextView nameTv;
    TextView singerTv;
    View deleteBtn;
    View folderBtn;

    /**
     * Supplied by the adapter and called after a task is removed from storage, so the owner can
     * drop the row from its list.
     */
    SongDownloadAdapter.OnDownloadDeletedListener onDownloadDeletedListener;

    public SongDownloadItemHolder(View itemView, Context context, SongDownloadAdapter.OnDownloadDeletedListener onDownloadDeleted) {
        super(itemView);
        this.context = context;
        layout = itemView.findViewById(R.id.layout1);
        icon = itemView.findViewById(com.yancy.imageselector.R.id.icon);
        nameTv = itemView.findViewById(R.id.nameTv);
        singerTv = itemView.findViewById(R.id.singerTv);
        deleteBtn = itemView.findViewById(R.id.deleteBtn);
        folderBtn = itemView.findViewById(R.id.folderBtn);
        this.onDownloadDeletedListener = onDownloadDeleted;
    }

    public void setData(DownLoadTask downLoadTask){
        // The share info must hold at least four "_SONG_"-separated parts, or indexing 2 and 3
        // throws; for "a_SONG_b_SONG_Title_SONG_Singer" the row shows Title and Singer.
        final String [] songInfo = downLoadTask.getShareInfo().split("_SONG_");

        nameTv.setText(songInfo[2]);
        singerTv.setText(songInfo[3]);

        final List<String> imageUrls = downLoadTask.getUrlStrList();

        // Clears any cover left from an earlier bind of this recycled holder before the new one is
        // shown.
        icon.setImageBitmap(null);
        // The cover file name is the URL-encoded first image URL inside the title's folder, so the
        // URL list must hold at least one entry.
        String imagePath = SdcardUtil.downloadDir + "/" + songInfo[2] +"/" + URLEncoder.encode(downLoadTask.getUrlStrList().get(0));

        final String folder = SdcardUtil.downloadDir + "/" + songInfo[2];

        ImageHelper.getInstance(context).displayLocalImage(imagePath,icon);

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast needs getUrlStrList to return an ArrayList; the browser opens at index
                // 0 with the title as its label.
                PhotoviewUtil.startImageBrower(context,0, (ArrayList<String>) imageUrls,songInfo[2],true);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Storage is updated first, then the listener, then the files on disk; the folder
                // path comes from the title alone, so two tasks with the same title point at the
                // same folder.
                DownloadPreferrencUtils.getInstance(context).shareRemoveDownloadTask(downLoadTask);
                onDownloadDeletedListener.onDownloadInfoDelete(downLoadTask);
                FileUtils.delFolder(folder);
            }
        });

        folderBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                File file = new File(folder);
                if(file == null || !file.exists()){
                    Toast.makeText(context,"没有找到文件夹",Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                // Needed because the holder's context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setDataAndType(Uri.fromFile(file), "file/*");
                
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(context, "无法启动文件管理器", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }
}
