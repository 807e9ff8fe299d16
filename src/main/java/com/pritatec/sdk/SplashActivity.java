package com.pritatec.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.widget.FrameLayout;

import com.pritatec.kldts.mi.R;

public class SplashActivity extends Activity {
    final Handler handler = new Handler();

    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        hideNavigationBar();
        FrameLayout frameLayout = new FrameLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        frameLayout.setBackgroundResource(R.drawable.sp);
        addContentView(frameLayout, layoutParams);
        // Shows the splash image for 3000 ms before the main activity.
        handler.postDelayed(new Runnable() {
            public void run() {
                gotoMainActivity();
            }
        }, 3000);
    }

    protected void onDestroy() {
        // Leaving before the 3000 ms are up cancels the hand-over.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void gotoMainActivity() {
        startActivity(new Intent(this, ImplBasePluginMainActivity.class));
        finish();
    }

    public void hideNavigationBar() {
        // Flag set 1799 hides navigation and status bars in a stable full-screen layout; from API
        // 19, 5894 adds sticky immersive mode and drops low-profile.
        int i = 1799;
        if (Build.VERSION.SDK_INT >= 19) {
            i = 5894;
        }
        getWindow().getDecorView().setSystemUiVisibility(i);
    }
}
