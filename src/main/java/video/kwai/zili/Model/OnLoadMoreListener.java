/*
 * Single-method callback, so a lambda or anonymous class can implement it.
 */
package video.kwai.zili.Model;

public interface OnLoadMoreListener {
    void onLoadMore();
}
