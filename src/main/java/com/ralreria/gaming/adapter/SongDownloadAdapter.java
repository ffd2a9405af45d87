/*
 * Lists every DownLoadTask held by DownloadPreferrencUtils and reloads the whole list from that
 * store whenever a row reports that its download was deleted. Each row is a SongDownloadItemHolder
 * that is given the activity and a deletion callback leading back to loadData.
 */
package com.ralreria.gaming.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ralreria.gaming.download.DownLoadTask;
import com.ralreria.gaming.download.DownloadPreferrencUtils;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class SongDownloadAdapter extends RecyclerView.Adapter<SongDownloadItemHolder> {

    private Activity context;
    private List<DownLoadTask> downLoadTaskList;

    public SongDownloadAdapter(Activity context) {
        this.context = context;
        // The list is read in the constructor, so it is set before the RecyclerView first asks for
        // the item count.
        loadData();
    }

    private void loadData() {
        downLoadTaskList = DownloadPreferrencUtils.getInstance(context).getAllDownloadTask();
        // In the constructor no view is attached yet; this call matters for reloads after a
        // deletion, when the fresh list replaces the old one and every row is rebound.
        this.notifyDataSetChanged();
    }

    @Override
    public SongDownloadItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.song_download_list_item, null);
        return new SongDownloadItemHolder(view, context, new OnDownloadDeletedListener() {
            @Override
            public void onDownloadInfoDelete(DownLoadTask downLoadTask) {
                loadData();
            }
        });
    }

    @Override
    public void onBindViewHolder(SongDownloadItemHolder holder, int position) {
        holder.setData(downLoadTaskList.get(position));
    }

    @Override
    public int getItemCount() {
        return downLoadTaskList.size();
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Package-private, so only code in this package can report deletions; the deleted task is
     * passed in, but loadData ignores it and rereads all tasks.
     */
    interface OnDownloadDeletedListener {
        void onDownloadInfoDelete(DownLoadTask downLoadTask);
    }
}
