/*
 * Adapts a list of file entries to an AdapterView by returning, for each position, the View that
 * the entry itself already holds. convertView is not used, so each entry owns its row view and
 * nothing is inflated or recycled here.
 */
package com.ralreria.gaming.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralreria.gaming.bean.QiniuFile;

import java.util.List;

public class BlogEditDragViewAdapter extends BaseAdapter {
    private Context context;
    private List<QiniuFile> qiniuFileList;

    public BlogEditDragViewAdapter(Context context, List<QiniuFile> qiniuFileList) {
        this.context = context;
        this.qiniuFileList = qiniuFileList;
    }

    @Override
    public int getCount() {
        return qiniuFileList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return qiniuFileList.get(position).getLayout();
    }
}
