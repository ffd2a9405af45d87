package videocompress;

/**
 * Stand-in for the videocompress library's CompressListener: progress lines and the outcome of
 * Compressor.execCommand.
 */
public interface CompressListener {
    void onExecSuccess(String message);

    void onExecFail(String reason);

    /** An ffmpeg-style output line; its "00:mm:ss" time is how far the input has been read. */
    void onExecProgress(String message);
}
