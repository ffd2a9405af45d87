package videocompress;

/**
 * Stand-in for the videocompress library's InitListener: told whether Compressor.loadBinary
 * succeeded.
 */
public interface InitListener {
    void onLoadSuccess();

    void onLoadFail(String reason);
}
