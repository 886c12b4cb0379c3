// Stand-in for the app's modified JiaoZi video player with its standard controls. Own code written from the
// app's callers: it adds the app-wide callback for a video that has played to its end.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    private static StateAutoCompleteCallBack onStateAutoComplete;

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setOnStateAutoComplete(StateAutoCompleteCallBack callBack) {
        onStateAutoComplete = callBack;
    }

    @Override
    protected void onAutoCompletion() {
        if (onStateAutoComplete != null) {
            onStateAutoComplete.OnStateAutoCompleteCallBack(this);
        }
    }
}
