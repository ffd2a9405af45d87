package videocompress;

import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Locale;

/**
 * Stand-in for the videocompress library's Compressor, which runs a bundled native ffmpeg binary.
 * That binary can't be had here, so loadBinary always succeeds and execCommand does not
 * transcode: it copies the command's input file (after "-i") to its output file (the last word)
 * on a worker thread, reporting ffmpeg-style lines ("Duration: ..., start: 0.000000", then
 * "time=00:mm:ss.cc" as the copy advances through the input's duration) and then success or
 * failure. Listeners are called on the main thread.
 */
public class Compressor {

    /** The running command; killRunningProcesses stops it. */
    public final FFmpeg ffmpeg = new FFmpeg();

    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context is ignored in this stub; the library's Compressor needs it to reach its bundled
     * ffmpeg binary.
     */
    public Compressor(Context context) {
    }

    public void loadBinary(final InitListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onLoadSuccess();
            }
        });
    }

    public void execCommand(String cmd, final CompressListener listener) {
        String[] words = cmd.trim().split("\\s+");
        String input = null;
        for (int i = 0; i < words.length - 1; i++) {
            if ("-i".equals(words[i])) {
                input = words[i + 1];
            }
        }
        final File in = input == null ? null : new File(input);
        final File out = new File(words[words.length - 1]);
        ffmpeg.killRunningProcesses();
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                if (in == null || !in.isFile() || in.equals(out)) {
                    post(listener, false, "无法读取输入文件: " + in);
                    return;
                }
                double seconds = duration(in);
                post(listener, null, "Duration: " + time(seconds) + ", start: 0.000000");
                out.getAbsoluteFile().getParentFile().mkdirs();
                long total = in.length();
                long done = 0;
                long percent = -1;
                byte[] buffer = new byte[64 * 1024];
                try (InputStream is = new FileInputStream(in); OutputStream os = new FileOutputStream(out)) {
                    int n;
                    while ((n = is.read(buffer)) > 0) {
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        os.write(buffer, 0, n);
                        done += n;
                        if (done * 100 / total != percent) {
                            percent = done * 100 / total;
                            post(listener, null, "time=" + time(seconds * done / total));
                        }
                    }
                } catch (IOException e) {
                    out.delete();
                    post(listener, false, e.getMessage());
                    return;
                }
                if (Thread.currentThread().isInterrupted()) {
                    out.delete();
                    return;
                }
                post(listener, true, "out: " + out.getAbsolutePath());
            }
        });
        ffmpeg.running = thread;
        thread.start();
    }

    /** success null posts a progress line, true success, false failure. */
    private void post(final CompressListener listener, final Boolean success, final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (success == null) {
                    listener.onExecProgress(message);
                } else if (success) {
                    listener.onExecSuccess(message);
                } else {
                    listener.onExecFail(message);
                }
            }
        });
    }

    private static double duration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getAbsolutePath());
            return Double.parseDouble(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
        } catch (RuntimeException e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    private static String time(double seconds) {
        int h = (int) (seconds / 3600);
        int m = (int) (seconds % 3600 / 60);
        return String.format(Locale.US, "%02d:%02d:%05.2f", h, m, seconds % 60);
    }

    public static class FFmpeg {
        private volatile Thread running;

        public void killRunningProcesses() {
            Thread thread = running;
            if (thread != null) {
                thread.interrupt();
            }
        }
    }
}
