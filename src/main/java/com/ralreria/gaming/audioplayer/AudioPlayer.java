/*
 * A singleton wraps one MediaPlayer. It loads an Audio's URL on a worker thread, starts playback
 * once the track is prepared, and reports each change to the registered AudioPlayerListener
 * objects. A polling thread posts playback progress through MainActivity.handler every 400 ms
 * while MainActivity.running is true. The last event is kept in state, so a listener that
 * registers late is told the current situation at once. After a load or playback error the
 * MediaPlayer is released and replaced by getNewPlayer, and the same happens on every new data
 * source, so no caller may hold on to the underlying player.
 */
package com.ralreria.gaming.audioplayer;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.ralreria.gaming.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("deprecation")
public class AudioPlayer implements OnBufferingUpdateListener,
		OnErrorListener, OnSeekCompleteListener, OnPreparedListener, OnCompletionListener {

	/**
	 * Created lazily by getInstance, which keeps the context from its first call.
	 */
	private static AudioPlayer instance;
	/**
	 * Reassigned by getNewPlayer; onPrepared and onCompletion compare their argument with this
	 * field to ignore events from a replaced instance.
	 */
	private MediaPlayer player;
	private Context context;
	/**
	 * True only after start() and until pause, stop, completion, a new data source or an error;
	 * progress reports are sent only while it holds.
	 */
	private boolean isPlaying = false;
	/**
	 * The track that every listener callback receives.
	 */
	private Audio audio;
	private List<AudioPlayerListener> listeners = new ArrayList<AudioPlayer.AudioPlayerListener>();
	/**
	 * Listeners are views: the loading thread tells them on the main thread, where they register.
	 */
	private Handler mainHandler = new Handler(Looper.getMainLooper());
	
	public static final int LIST_TYPE_DEFAULT = 1;
	public static final int LIST_TYPE_FAVORITE = 2;
	public static final int LIST_TYPE_DOWNLOAD = 3;
	
	
	public static final int ORDER_TYPE_ORDER = 1;
	public static final int ORDER_TYPE_RANDOM = 2;
	public static final int ORDER_TYPE_LOOP = 3;
	
	/**
	 * State codes; the initial -1 matches no case, so registerListener replays nothing before the
	 * first playback.
	 */
	public static final int STATE_LOADERR = 0x0001;
	public static final int STATE_PLAYING = 0x0002;
	public static final int STATE_PAUSE = 0x0003;
	public static final int STATE_PREPAREING = 0x0004;
	public static final int STATE_PREPARED = 0x0005;
	public static final int STATE_COMPLETION = 0x0006;
	public static final int STATE_STOPED = 0x0007;
	private int orderType = ORDER_TYPE_ORDER;
	private int state = -1;
	private AudioPlayer(final Context context) {
		this.context = context;
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnPreparedListener(this);
		// Polling thread: it stops once MainActivity.running is false, and it skips a tick without
		// stopping when MainActivity.handler is null.
		new Thread() {
			@Override
			public void run() {
				while (MainActivity.running) {
					if(MainActivity.handler!=null){
						MainActivity.handler.post(new Runnable() {
							@Override
							public void run() {
								for (AudioPlayerListener listener : listeners) {
									// Exceptions from getCurrentPosition or getDuration are
									// swallowed, so one bad read loses only that tick's report.
									if(isPlaying){
										try {
											listener.onProgress(player.getCurrentPosition(), player.getDuration());
										}catch (Exception e) {
										}
									}
								}
							}
						});
					}
					try {
						sleep(400);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	private MediaPlayer getPlayer(){
		return player;
	}
	
	
	public int getOrderType() {
		return orderType;
	}

	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}

	/**
	 * Adds the listener and replays the last event to it; for example, with state STATE_PAUSE it
	 * calls onPlayerPause(audio) at once. STATE_STOPED is replayed as a completion, not as onStop.
	 */
	public void registerListener(AudioPlayerListener listener){
		listeners.add(listener);
		
		switch (state) {
		case STATE_LOADERR:
			listener.onLoadError(audio);
			break;
		case STATE_PAUSE:
			listener.onPlayerPause(audio);
			break;
		case STATE_PLAYING:
			listener.onPlayerStart(audio);
			break;
		case STATE_PREPAREING:
			listener.onStartPrepare(audio);
			break;
		case STATE_PREPARED:
			listener.onPrepared(audio);
			break;
		case STATE_COMPLETION:
			listener.onPalyerCompletion(audio);
			break;
		case STATE_STOPED:
			listener.onPalyerCompletion(audio);
			break;
		default:
			break;
		}
	}
	
	public boolean isPlaying() {
		return isPlaying;
	}
	
	public void unRegisterListener(AudioPlayerListener listener){
		listeners.remove(listener);
	}

	public void stop() {
		// Listeners are notified before state and isPlaying change.
		player.stop();
		for(AudioPlayerListener listener:listeners){
			listener.onStop(audio);
		}
		state = STATE_STOPED;
		isPlaying = false;
	}

	 
	/**
	 * 启动播放替换当前
	 * @param audio
	 */
	public void setDataSourceAndStart(final Audio audio)  {
		// Stored at once, so getAudio returns the new track even while it loads.
		this.audio = audio;
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// The track goes into the default playlist before loading; the controller
					// reloads that list when onStartPrepare arrives.
					SharePreferrencUtils.getInstance(context).playlistDefaultAdd(audio);
					isPlaying = false;
					// The old player may already be released after an error, so failures from
					// reset and release are ignored.
					try {
						player.reset();
					} catch (Exception e) {
					}
					try {
						player.release();
					} catch (Exception e2) {
					}
					getNewPlayer().setDataSource(audio.getAudioUrl());
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							for(AudioPlayerListener listener:listeners){
								listener.onStartPrepare(audio);
							}
						}
					});
					// Set before prepare(), so a listener registering during the blocking prepare
					// sees the preparing state.
					state = STATE_PREPAREING;
					// prepare() blocks this worker thread; on success onPrepared fires and starts
					// playback.
					player.prepare();
				} catch (Exception e) {
					mainHandler.post(new Runnable() {
						@Override
						public void run() {
							for(AudioPlayerListener listener:listeners){
								listener.onLoadError(audio);
							}
						}
					});
					try {
						player.reset();
					} catch (Exception e1) {
					}
					getNewPlayer();
					state = STATE_LOADERR;
				}
			}
		}).start();
	}
	
	/**
	 * 继续播放
	 */
	public void start(){
		// Needs a prepared or paused player; onPrepared and seekTo call it only in those states.
		player.start();
		for(AudioPlayerListener listener:listeners){
			listener.onPlayerStart(audio);
		}
		state = STATE_PLAYING;
		isPlaying = true;
	}
	
	public void pause(){
		player.pause();
		for(AudioPlayerListener listener:listeners){
			listener.onPlayerPause(audio);
		}
		isPlaying = false;
		state = STATE_PAUSE;
	}
	
	/**
	 * Replaces the field and wires all five callbacks to this object, so each new instance reports
	 * back here.
	 */
	private MediaPlayer getNewPlayer(){
		player = new MediaPlayer();
		player.setAudioStreamType(AudioManager.STREAM_MUSIC);
		player.setOnBufferingUpdateListener(this);
		player.setOnCompletionListener(this);
		player.setOnErrorListener(this);
		player.setOnSeekCompleteListener(this);
		player.setOnPreparedListener(this);
		return player;
	}
	
	public static AudioPlayer getInstance(Context context){
		if(instance == null){
			instance = new AudioPlayer(context);
		}
		return instance;
	}


	@Override
	public void onCompletion(MediaPlayer mp) {
		Log.e("peace", "onCompletion");
		// Only the current player's completion reaches listeners, but state and isPlaying are set
		// either way.
		if(mp == player){
			for(AudioPlayerListener listener:listeners){
				listener.onPalyerCompletion(audio);
			}
		}
		state = STATE_COMPLETION;
		isPlaying = false;
	}


	@Override
	public void onPrepared(MediaPlayer mp) {
		// state is PREPARED only briefly, because start() moves it to PLAYING straight away.
		if(mp == player){
			for(AudioPlayerListener listener:listeners){
				listener.onPrepared(audio);
			}
			state = STATE_PREPARED;
			start();
		}
		Log.e("peace", "onPrepared");
	}


	@Override
	public void onSeekComplete(MediaPlayer ms) {
		Log.e("peace", "onSeekComplete");
	}


	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		Log.e("peace", "onError");
		// The failing player is released, and a new one takes its place before listeners hear of
		// the error.
		mp.reset();
		mp.release();
		isPlaying = false;
		getNewPlayer();
		for(AudioPlayerListener listener:listeners){
			listener.onLoadError(audio);
		}
		state = STATE_LOADERR;
		// Returning true keeps MediaPlayer from also firing onCompletion for this error.
		return true;
		
	}


	@Override
	public void onBufferingUpdate(MediaPlayer mp, int percent) {
		// The percent is forwarded without checking which player sent it.
		for(AudioPlayerListener listener:listeners){
			listener.onPlayerBufferingUpdate(percent);
		}
	}


	/**
	 * currPosition is a percentage from 0 to 100; for example, 25 on a 200000 ms track seeks to
	 * 50000 ms. start() then resumes playback, so seeking while paused also resumes. In any other
	 * state the call does nothing.
	 */
	public void seekTo(int currPosition) {
		if(state == STATE_PAUSE || state == STATE_PLAYING){
			try {
				player.seekTo((int) (currPosition/100f*player.getDuration()));
				start();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public Audio getAudio() {
		return audio;
	}

	public void setAudio(Audio audio) {
		this.audio = audio;
	}

	/**
	 * Callbacks run on the thread that causes the event: the worker thread, the MediaPlayer
	 * callback thread, the main handler, or the caller of start, pause and stop.
	 */
	public interface AudioPlayerListener{
		void onLoadError(Audio audio);	
		void onPlayerStart(Audio audio);
		void onPrepared(Audio audio);
		void onPlayerPause(Audio audio);
		void onProgress(int currentTime, int totalTime);
		void onStartPrepare(Audio audio);
		void onStop(Audio audio);
		void onPlayerBufferingUpdate(int percent);
		void onPalyerCompletion(Audio audio);
	}
	
	/**
	 * Always the default list, whatever playlist is playing.
	 */
	public int getCurrentListType() {
		return LIST_TYPE_DEFAULT;
	}

	public void playNext(boolean force) {
	}
	
	public Audio getNextSong(List<Audio> audios, boolean isPlayNext){
		return null;
	}
}
