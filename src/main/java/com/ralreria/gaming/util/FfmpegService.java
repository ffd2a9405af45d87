/*
 * Wraps a videocompress Compressor in a singleton that shrinks videos with an ffmpeg command and
 * reports progress. compressVideo reads the duration first, stops any running ffmpeg process,
 * loads the binary, then builds and runs the command. Progress lines become percentages through
 * getProgress using that duration, and success or failure is forwarded to a VideoCompressListener.
 * The static helpers read duration and frame size through MediaMetadataRetriever.
 */
package com.ralreria.gaming.util;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.util.Log;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import videocompress.CompressListener;
import videocompress.Compressor;
import videocompress.InitListener;

public class FfmpegService {

    public static final String TAG = "FfmpegService";

    /**
     * Built with the first Activity passed to getInstance; Activities passed later are ignored.
     */
    private static FfmpegService instance;
    private Compressor mCompressor;


    private FfmpegService(Activity activity){
        mCompressor = new Compressor(activity);
    }
    public static FfmpegService getInstance(Activity activity){
        if(instance == null){
            instance = new FfmpegService(activity);
        }
        return instance;
    }

    /**
     * METADATA_KEY_DURATION is in milliseconds, so dividing by 1000 gives seconds, e.g. "12500"
     * becomes 12.5; a missing or unparsable value leaves 0.
     */
    public static double getVideoTime(String path){

        double videoLength = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);
        String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            videoLength  = Double.parseDouble(duration)/1000;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return videoLength;
    }

    /**
     * Integer.parseInt throws NumberFormatException if the width or height metadata is absent.
     */
    public static int getVideoWidth(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);

        return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH));
    }
    public static int getVideoHeight(String path){
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);

        return Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT));
    }

    public void stopCompress() {
        mCompressor.ffmpeg.killRunningProcesses();
    }

    public interface VideoCompressListener{
        void onExecFail(String result);
        void onExecProgress(int progress);
        void onExecSuccess();
    }

    /**
     * Compares the file length with duration × 300 × 1024; a 10 second video qualifies when its
     * length exceeds 3,072,000.
     */
    public boolean shouldVideoCompress(String path){
        //平均每秒大于300k
        return FileUtils.getFileLength(path)>getVideoTime(path)*1024*300;
    }

    public void compressVideo(final String path, final String outPath, final VideoCompressListener videoCompressListener){

        final double  videoLength=getVideoTime(path);
        FileUtils.getFileLength(path);

        // Stops any job still running on this shared compressor before a new one starts.
        mCompressor.ffmpeg.killRunningProcesses();
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {

                Log.e(TAG,"onLoadSuccess");

                //ultrafast < superfast < veryfast < faster < fast < medium(default) < slow < slower < veryslow < placebo
                String cmd = "-threads 2 -y -i " + path + " -strict -2 -vcodec libx264 -preset ultrafast -crf " + 32+" -r 17 -acodec aac -ar 44100 -ac 2 -b:a 96k -aspect "+getVideoWidth(path)+":"+getVideoHeight(path)+" "+outPath;

                // The command uses two threads, -y to overwrite outPath, H.264 ultrafast at CRF
                // 32, 17 fps, AAC stereo at 44.1 kHz and 96k, and an aspect equal to the source
                // width:height.
                mCompressor.execCommand(cmd, new CompressListener() {
                    @Override
                    public void onExecSuccess(String message) {

                        Log.e(TAG,"onExecSuccess "+message);

                        videoCompressListener.onExecSuccess();
                    }

                    @Override
                    public void onExecFail(String message) {

                        Log.e(TAG,"onExecFail "+message);

                        videoCompressListener.onExecFail("压缩失败:"+message);

                    }

                    @Override
                    public void onExecProgress(String message) {

                        // Uses the duration captured before the job started to turn the log line
                        // into a percentage.
                        int progress=getProgress(message,videoLength);

                        Log.e(TAG,"onExecProgress "+message+"progress>>>>>>>>>>>>>>>"+progress);

                        videoCompressListener.onExecProgress(progress);
                    }

                });
            }

            @Override
            public void onLoadFail(String message) {

                Log.e(TAG,"onLoadFail "+message);

                videoCompressListener.onExecFail("加载库文件出错"+message);

            }
        });

    }

    /**
     * Returns 0 for the line holding "start: 0.000000"; otherwise takes the first 00:MM:SS time in
     * the line, e.g. "time=00:01:30" is 90 seconds, giving (90 × 100) / 180 = 50 for a 180 second
     * video. Times with a nonzero hour field do not match, and lines without a time give 0.
     */
    public static int getProgress(String log,double videoLength){
        String start = "start: 0.000000";
        if(log.contains(start)){
            return 0;
        }

        Pattern durationRegex = Pattern.compile("00:\\d{2}:\\d{2}");
        Matcher durationMatcher = durationRegex.matcher(log);
        // Find the current position in the log line
        if (durationMatcher.find()) {
            String duration = durationMatcher.group(0);
            String[] parts=duration.split(":");
            Double currentSecond=Double.parseDouble(parts[1])*60+Double.parseDouble(parts[2]);


            int progress=0;
            // Guards the division; a duration of 0 from getVideoTime yields a progress of 0.
            if(0!=videoLength) {
                Log.v("进度长度", "current second = " + currentSecond+"/videoLength="+videoLength);
                progress = (int) ((currentSecond * 100) / videoLength);
            }
            return progress;
        }


        return 0;
    }
}
