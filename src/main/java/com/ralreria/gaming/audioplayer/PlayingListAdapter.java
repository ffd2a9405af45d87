/*
 * Backs a list view of Audio rows for the current play list and highlights the row whose URL
 * matches the track AudioPlayer reports as loaded. Each row view is reused through a ViewHolder
 * kept in the view's tag. Tapping a row passes its Audio to AudioPlayer to start playback. Tapping
 * a row's delete button removes that entry from the SharePreferrencUtils store for AudioPlayer's
 * current list type, then redraws the list.
 */
package com.ralreria.gaming.audioplayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cdsjrydjkj.bountygaming.android.R;

import java.util.List;

public class PlayingListAdapter extends BaseAdapter{
	private List<Audio> audioList;
	private Activity activity;

	public PlayingListAdapter(Activity activity, List<Audio> audioList) {
		this.audioList=audioList;
		this.activity=activity;
	}
	
	/**
	 * The adapter keeps this reference rather than a copy, so later changes to the same list
	 * appear on the next redraw.
	 */
	public void setSongList(List<Audio> audioList){
		this.audioList=audioList;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// The list must be non-null, both at construction and in setSongList, or this call throws.
		return audioList.size();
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
		ViewHolder viewHolder=null;
		if(convertView==null){
			convertView=((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.play_item, null);
		}
		
		// A recycled view already carries its holder in the tag, so only a newly inflated view
		// needs its children looked up.
		if(convertView.getTag()!=null){
			viewHolder=(ViewHolder)convertView.getTag();
		}else{
			viewHolder=new ViewHolder();
			viewHolder.icon=(ImageView)convertView.findViewById(R.id.icon);
			viewHolder.songName=(TextView)convertView.findViewById(R.id.songName);
			viewHolder.singerTv=(TextView)convertView.findViewById(R.id.singer);
			viewHolder.deleteBtn=(Button)convertView.findViewById(R.id.delete);
			convertView.setTag(viewHolder);
		}
		final Audio audio = audioList.get(position);
		viewHolder.songName.setText(audio.getName());
		viewHolder.singerTv.setText(audio.getDescription());
		
		// Matching uses the audio URL, not object identity, so the row is highlighted even when
		// the list holds a different Audio object for the playing track. Each branch sets both
		// colours and the icon, because a recycled view keeps the previous row's styling.
		Audio currentAudio = AudioPlayer.getInstance(activity).getAudio();
		if (currentAudio != null && currentAudio.getAudioUrl().equals(audio.getAudioUrl())) {
			viewHolder.songName.setTextColor(Color.BLUE);
			viewHolder.singerTv.setTextColor(Color.BLUE);
			viewHolder.icon.setVisibility(View.VISIBLE);
		} else {
			viewHolder.songName.setTextColor(Color.BLACK);
			viewHolder.singerTv.setTextColor(Color.BLACK);
			viewHolder.icon.setVisibility(View.GONE);
		}
		
		// Both listeners are set again on every bind so they refer to this position's Audio, not
		// the one the recycled view showed before.
		viewHolder.deleteBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the download and default list types remove anything; any other type still
				// redraws.
				if (AudioPlayer.getInstance(activity).getCurrentListType() == AudioPlayer.LIST_TYPE_DOWNLOAD) {
					SharePreferrencUtils.getInstance(activity).playListDownloadRemove(audio);
				} else if(AudioPlayer.getInstance(activity).getCurrentListType() == AudioPlayer.LIST_TYPE_DEFAULT){
					SharePreferrencUtils.getInstance(activity).playlistDefaultRemove(audio);
				}
				notifyDataSetChanged();
			}
		});
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AudioPlayer.getInstance(activity).setDataSourceAndStart(audio);
			}
		});
		
		return convertView;
	}
	
	class ViewHolder{
		ImageView icon;
		TextView songName;
		TextView singerTv;
		Button deleteBtn;
	}
	
}
