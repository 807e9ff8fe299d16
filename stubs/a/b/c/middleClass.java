// Stand-in for the ad SDK's middle layer, which is not part of this project: no ad is shown, each
// call is only logged. A rewarded video answers false, as for an ad not watched, unless a test's
// own call to setRewardVideo(true) has said otherwise.
package a.b.c;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class middleClass {
    public static final String TAG = "middleClass";
    private static middleClass instance;
    private boolean rewardVideo = false;

    public static synchronized middleClass getInstance() {
        if (instance == null) {
            instance = new middleClass();
        }
        return instance;
    }

    public void setRewardVideo(boolean reward) {
        rewardVideo = reward;
    }

    public void init(Context context, Activity activity, boolean z, boolean z2) {
        Log.d(TAG, "init");
    }

    public void InsertAD(boolean z) {
        Log.d(TAG, "InsertAD");
    }

    public void Video(boolean z, MiddleADCallBack callBack) {
        Log.d(TAG, "Video");
        callBack.ADreward(rewardVideo);
    }

    public void otherExit(MiddleOnCallBack callBack) {
        Log.d(TAG, "otherExit");
    }

    public void onPause(Activity activity, MiddleOnCallBack callBack) {
        Log.d(TAG, "onPause");
    }

    public void onResume(Activity activity, MiddleOnCallBack callBack) {
        Log.d(TAG, "onResume");
    }

    public void onDestroy(MiddleOnCallBack callBack) {
        Log.d(TAG, "onDestroy");
    }
}
