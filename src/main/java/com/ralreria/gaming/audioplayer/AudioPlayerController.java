/*
 * A LinearLayout player bar inflates song_player_controller and registers itself with the
 * AudioPlayer singleton. It mirrors each player event in its views: visibility, play or pause
 * icon, loading spinner, error text, song description, seek bar and total time. Clicks go back to
 * the player: play toggles start and pause, close stops, next calls playNext, and the list buttons
 * toggle a playlist panel scrolled to the current track. Because init registers this view with the
 * singleton, onActivityDestory must be called when the host goes away to remove it again. The
 * context must be an Activity, since init casts it for the adapter.
 */
package com.ralreria.gaming.audioplayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import com.ralreria.gaming.audioplayer.AudioPlayer.AudioPlayerListener;
import com.cdsjrydjkj.bountygaming.android.R;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class AudioPlayerController extends LinearLayout implements AudioPlayerListener, OnClickListener {

	private LayoutInflater inflater;
	private View controller;
	private TextView titleTv;
	private TextView totalTime;
	private Button playBtn;
	private TextView audioLoadfail;
	private ProgressBar audioload;
	private Button listBtn;
	private Button nextBtn;
	private View closeBtn;
	private View songlistCloseBtn;
	private SeekBar seekBar;
	private TextView songInfo;
	/**
	 * Bound to the looper of the thread that constructs the view.
	 */
	private Handler handler = new Handler();
	private View songlistPannel;
	private ListView listView;
	
	private Toast currentToast;
	private ImageView orderView;
	private PlayingListAdapter adapter;

	public AudioPlayerController(Context context) {
		super(context);
		init();
	}

	public AudioPlayerController(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	
	/**
	 * "Pop window" here means the playlist panel songlistPannel.
	 */
	public boolean isPopWindowVisible(){
		return songlistPannel.getVisibility()==View.VISIBLE;
	}
	
	
	public void hidePopWindow(){
		songlistPannel.setVisibility(View.GONE);
	}
	
	public AudioPlayerController(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	private void init() {
		// Hidden until the first player event makes it visible.
		setVisibility(View.GONE);
		inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.song_player_controller, this);
		controller = findViewById(R.id.controller);
		titleTv = (TextView) findViewById(R.id.title);
		audioLoadfail = (TextView) findViewById(R.id.audioLoadfail);
		totalTime = (TextView) findViewById(R.id.totolTime);
		playBtn = (Button) findViewById(R.id.play);
		audioload = (ProgressBar) findViewById(R.id.audioload);
		listBtn = (Button) findViewById(R.id.list);
		nextBtn = (Button) findViewById(R.id.next);
		closeBtn = findViewById(R.id.closeBtn);
		songlistCloseBtn = findViewById(R.id.songlistCloseBtn);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		songInfo = (TextView) findViewById(R.id.songInfo);
		songlistPannel = findViewById(R.id.songlistPannel);
		listView = (ListView) songlistPannel.findViewById(R.id.listView);
		// The cast fails unless the context is an Activity; the list is reloaded in
		// onStartPrepare.
		adapter = new PlayingListAdapter((Activity) getContext(), SharePreferrencUtils.getInstance(getContext()).getPlaylistDefaultSongs());
		listView.setAdapter(adapter);
		orderView = (ImageView) songlistPannel.findViewById(R.id.order);
		orderView.setOnClickListener(this);
		playBtn.setOnClickListener(this);
		listBtn.setOnClickListener(this);
		nextBtn.setOnClickListener(this);
		closeBtn.setOnClickListener(this);
		songlistCloseBtn.setOnClickListener(this);
		seekBar.setOnSeekBarChangeListener(new SeekBarListener());
		// Registering replays the player's current state, so a controller created mid-playback
		// shows itself at once.
		AudioPlayer.getInstance(getContext()).registerListener(this);
	}
	
	public void onActivityDestory(){
		AudioPlayer.getInstance(getContext()).unRegisterListener(this);
	}
	
	@Override
	public void onPlayerStart(final Audio audio) {
		// All view updates are posted to this view's main-thread handler.
		handler.post(new Runnable() {

			@Override
			public void run() {
				setVisibility(View.VISIBLE);
				playBtn.setBackgroundResource(R.drawable.btn_pause_style);
				audioLoadfail.setVisibility(View.GONE);
				playBtn.setEnabled(true);
				audioload.setVisibility(View.GONE);
				songInfo.setText(audio.getDescription());
			}
		});
	}

	@Override
	public void onProgress(final int current,final int duration) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Progress is a percentage; for example, 30000 ms of 120000 ms gives 25.
				seekBar.setProgress((int) ((current*1f/duration)*100));
				// Only the total length is shown as m:ss; for example, 185000 ms gives 3 minutes
				// and 5 seconds, printed as "3:05" with the zero pad.
				int seconds = duration/1000%60;
				if(seconds<10){
					totalTime.setText(duration/1000/60+":0"+seconds);
				}else{
					totalTime.setText(duration/1000/60+":"+seconds);
				}
			}
		});
	}

	@Override
	public void onPlayerBufferingUpdate(final int percent) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// The buffered percentage is shown as the bar's secondary progress.
				seekBar.setSecondaryProgress(percent);
			}
		});
	}
	
	@Override
	public void onPlayerPause(final Audio audio) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				setVisibility(View.VISIBLE);
				playBtn.setBackgroundResource(R.drawable.btn_play_style);
				audioload.setVisibility(View.GONE);
				audioLoadfail.setVisibility(View.GONE);
				playBtn.setEnabled(true);
				songInfo.setText(audio.getDescription());
			}
		});
	}

	@Override
	public void onPrepared(final Audio audio) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				setVisibility(View.VISIBLE);
				audioload.setVisibility(View.GONE);
				audioLoadfail.setVisibility(View.GONE);
				playBtn.setEnabled(true);
				songInfo.setText(audio.getDescription());
			}
		});
	}

	@Override
	public void onStartPrepare(final Audio audio) {
		handler.post(new Runnable() {

			@Override
			public void run() {
				setVisibility(View.VISIBLE);
				audioload.setVisibility(View.VISIBLE);
				audioLoadfail.setVisibility(View.GONE);
				// The play button stays disabled until prepared, start, pause, stop or load error
				// re-enables it.
				playBtn.setEnabled(false);
				songInfo.setText(audio.getDescription());
				// setDataSourceAndStart has just added this track to the default playlist, so the
				// panel's list is reloaded.
				adapter.setSongList(SharePreferrencUtils.getInstance(getContext()).getPlaylistDefaultSongs());
			}
		});
	}

	@Override
	public void onStop(final Audio audio) {
		handler.post(new Runnable() {
			
			@Override
			public void run() {
				// Stopping hides the whole bar and resets the button to the play icon.
				setVisibility(View.GONE);
				playBtn.setBackgroundResource(R.drawable.btn_play_style);
				audioload.setVisibility(View.GONE);
				audioLoadfail.setVisibility(View.GONE);
				playBtn.setEnabled(true);
			}
		});
	}

	@Override
	public void onPalyerCompletion(final Audio audio) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// When a track finishes only the bar is hidden; the button icon stays as it was.
				setVisibility(View.GONE);
			}
		});
	}

	
	@Override
	public void onClick(View v) {
		if(v == playBtn){
			// When not playing, this calls start() in every case, including after a completion or
			// a load error.
			if(AudioPlayer.getInstance(getContext()).isPlaying()){
				AudioPlayer.getInstance(getContext()).pause();
			}else{
				AudioPlayer.getInstance(getContext()).start();
			}	
		}else if(v == closeBtn){
			AudioPlayer.getInstance(getContext()).stop();
			setVisibility(View.GONE);
		}else if(v == nextBtn){
			AudioPlayer.getInstance(getContext()).playNext(true);
		}else if(v == listBtn || v ==songlistCloseBtn){
			// The scroll happens only when the panel is about to open and a track is set; the
			// track is matched by id, and position 0 is used when no match is found.
			if(songlistPannel.getVisibility() == View.GONE&&AudioPlayer.getInstance(getContext()).getAudio() != null){
				List<Audio> audios = new ArrayList<Audio>();
				if(AudioPlayer.getInstance(getContext()).getCurrentListType() == AudioPlayer.LIST_TYPE_DEFAULT){
					audios = SharePreferrencUtils.getInstance(getContext()).getPlaylistDefaultSongs();
				}else if(AudioPlayer.getInstance(getContext()).getCurrentListType() == AudioPlayer.LIST_TYPE_DOWNLOAD){
					audios = SharePreferrencUtils.getInstance(getContext()).getplayListDownloadSongs();
				}
				int position = 0;
				for(int i=0;i<audios.size();i++){
					if(audios.get(i).getId().equals(AudioPlayer.getInstance(getContext()).getAudio().getId())){
						position = i;
						break;
					}
				}
				listView.setSelection(position);
				
			}
			// isShown is also false when an ancestor is hidden, so the panel's own visibility and
			// isShown can differ here.
			songlistPannel.setVisibility((songlistPannel.isShown()) ? View.GONE : View.VISIBLE);
			setOrderViewImage();
			
		}else if(v==orderView){
		}
	}

	
	/**
	 * Any other order value leaves the icon unchanged.
	 */
	private void setOrderViewImage(){
		AudioPlayer player = AudioPlayer.getInstance(getContext());
		if(player.getOrderType()==AudioPlayer.ORDER_TYPE_ORDER){
			orderView.setImageResource(R.drawable.order);
		}else if(player.getOrderType()==AudioPlayer.ORDER_TYPE_RANDOM){
			orderView.setImageResource(R.drawable.random);
		}else if(player.getOrderType()==AudioPlayer.ORDER_TYPE_LOOP){
			orderView.setImageResource(R.drawable.loop);
		}
		
	}
	
	@Override
	public void onLoadError(final Audio audio) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getContext(), "加载音频资源失败！！", Toast.LENGTH_SHORT).show();
				playBtn.setBackgroundResource(R.drawable.btn_play_style);
				audioload.setVisibility(View.GONE);
				audioLoadfail.setVisibility(View.VISIBLE);
				// The button is enabled again so the user can press play after a failure.
				playBtn.setEnabled(true);
				songInfo.setText(audio.getDescription());
			}
		});
	}
	

	
	/**
	 * Remembers the bar's last progress and seeks only when the finger lifts, so dragging does not
	 * seek on every step.
	 */
	class SeekBarListener implements OnSeekBarChangeListener{
		
		private int currPosition ;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// This also runs for programmatic setProgress calls from onProgress, so a release
			// without movement seeks to the last reported position.
			currPosition = progress;
			Log.e("peace", "seek bar onProgressChanged progress="+progress);
		}

		@Override
		public void onStartTrackingTouch(SeekBar bar) {
			Log.e("peace", "seek bar onStartTrackingTouch");
		}

		@Override
		public void onStopTrackingTouch(SeekBar bar) {
			AudioPlayer.getInstance(getContext()).seekTo(currPosition);
			Log.e("peace", "seek bar onStopTrackingTouch currPosition="+currPosition);
		}
		
	}
}
