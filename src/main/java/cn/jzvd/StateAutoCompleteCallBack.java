/*
 * Single-method listener that receives the standard video player once its playback ends.
 */
package cn.jzvd;

public interface StateAutoCompleteCallBack {
    /*****
     * 播放结束回调
     */
    void OnStateAutoCompleteCallBack(JZVideoPlayerStandard jzvd);
}
