package com.ralreria.gaming.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Pick-one-of-a-list dialog: shows each entry's value under an optional title and hands the tapped
 * entry, its position and the linkData given at construction to the listener. It does not dismiss
 * itself; the listener decides.
 */
public class ListDialog extends Dialog {
    /**
     * Owned by the dialog; setData copies entries into it.
     */
    private List<ListDialogData> dataList = new ArrayList<>();
    private Object linkData;
    private OnListDialogItemClickListener listener;
    private BaseAdapter adapter;

    public ListDialog(Context context, String title, Object linkData) {
        super(context, R.style.Theme_Dialog_Common);
        this.linkData = linkData;
        // Must come before the findViewById calls, which look in this layout.
        setContentView(R.layout.dialog_list);
        TextView titleTv = (TextView) findViewById(R.id.titleTv);
        // An empty title hides the title row, leaving just the entries.
        if (TextUtils.isEmpty(title)) {
            titleTv.setVisibility(View.GONE);
        } else {
            titleTv.setText(title);
        }
        ListView listView = (ListView) findViewById(R.id.listView);
        // Reads dataList on every call, so changes show only after notifyDataSetChanged.
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return dataList.size();
            }

            @Override
            public Object getItem(int position) {
                return dataList.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The id is just the position.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    // Rows are reused; the item layout's root must be a TextView, as it is cast to
                    // one.
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_list_item, parent, false);
                }
                ((TextView) convertView).setText(dataList.get(position).getValue());
                return convertView;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    // The dialog stays open; linkData is the object given at construction.
                    listener.onClick(position, dataList.get(position), ListDialog.this.linkData);
                }
            }
        });
    }

    /**
     * Replaces the entries; they show in list order, and positions passed to the listener follow it.
     */
    public void setData(List<ListDialogData> data) {
        // Later changes to the caller's list do not reach the dialog; data must not be null.
        dataList.clear();
        dataList.addAll(data);
        // Call setData on the main thread, as this redraws the list.
        adapter.notifyDataSetChanged();
    }

    public void setOnListDialogItemClickListener(OnListDialogItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * One entry: key identifies it, value is the text shown.
     */
    public interface ListDialogData {
        String getKey();

        String getValue();
    }

    public static class ListDialogDataImpl implements ListDialogData {
        private String key;
        private String value;

        public ListDialogDataImpl(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String getKey() {
            return key;
        }

        @Override
        public String getValue() {
            return value;
        }
    }

    public interface OnListDialogItemClickListener {
        void onClick(int position, ListDialogData data, Object linkData);
    }
}
