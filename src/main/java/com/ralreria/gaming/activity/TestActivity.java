/*
 * Tries out video compression at start-up. It reads the duration of a fixed input file, loads the
 * Compressor binary, and once loading succeeds runs one transcoding command from that file to an
 * output file. Each progress message from the command is logged with a percentage that getProgress
 * works out from the time stamp in the message and the duration read earlier. The progress and
 * videoLength fields carry those values between calls.
 */
package com.ralreria.gaming.activity;

import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.example.draggridview.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import videocompress.CompressListener;
import videocompress.Compressor;
import videocompress.InitListener;

public class TestActivity extends BaseAppCompatActivity implements View.OnClickListener {
    public static final String TAG = "videocom";

    private Compressor mCompressor;

    int progress=0;
    double  videoLength=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource("/sdcard/test.mp4");

        String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try
        {
            // The duration metadata is in milliseconds, so dividing by 1000 gives seconds; "95000"
            // becomes 95.0. If it cannot be parsed, videoLength falls back to 0, and getProgress
            // then never changes progress.
            videoLength = Double.parseDouble(durationStr)/1000;
        }
        catch(Exception e)
        {
            e.printStackTrace(); videoLength=0;
        }
        Log.v(TAG, "videoLength = "+videoLength+"s");

        mCompressor = new Compressor(this);

        // execCommand is called only from onLoadSuccess, so no command runs before the binary has
        // loaded; a load failure is only logged.
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                Log.e(TAG, "onLoadSuccess");
                // Encodes H.264 video and AAC audio at 44100 Hz, 2 channels and 96k, scaled to
                // 400x320. -y lets an existing output file be overwritten.
                execCommand("-y -i /mnt/sdcard/test.mp4 -strict -2 -vcodec libx264 -preset ultrafast " +
                        "-crf 24 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 400x320 -aspect 100:80 " +
                        "/mnt/sdcard/out.mp4");
            }

            @Override
            public void onLoadFail(String reason) {
                Log.e(TAG, "onLoadFail "+reason);
            }
        });
    }

    private void execCommand(String cmd) {
        mCompressor.execCommand(cmd, new CompressListener() {
            @Override
            public void onExecSuccess(String message) {
                Log.e(TAG, "onExecSuccess "+message);
            }

            @Override
            public void onExecFail(String reason) {
                Log.e(TAG, "onExecFail "+reason);
            }

            @Override
            public void onExecProgress(String message) {
                Log.e(TAG, "onExecProgress "+message + getProgress(message));
            }
        });
    }


    /**
     * Parses the "00:mm:ss" time from an ffmpeg output line and returns progress from 0 to 100.
     */
    private int getProgress(String message)
    {
        // Messages containing this start marker return the last computed value unchanged.
        if( message.contains("start: 0.000000"))return progress;
        // Only stamps whose hour field is 00 match, so minutes and seconds alone give the
        // position. "00:01:30" gives 90 seconds, which against a videoLength of 180 yields 50.
        Pattern p = Pattern.compile("00:\\d{2}:\\d{2}");
        Matcher m = p.matcher(message);
        if( m.find() )
        {
            String[]  timeFields= m.group(0).split(":");

            Double secondDouble =  Double.parseDouble(timeFields[1])*60+ Double.parseDouble(timeFields[2]);

            // With a zero length the division is skipped and the previous progress value is
            // returned again.
            if(0!=videoLength)
            {
                Log.v("进度长度","current second = "+secondDouble+"/videoLength="+videoLength);
                progress= (int)(secondDouble*100/videoLength);
            }
            return progress;
         }

        return progress;
    }

    @Override
    public void onClick(View v) {

    }


}
