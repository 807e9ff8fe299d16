// Stand-in for the Unity engine's activity, which is not part of this project: it only sets a
// plain FrameLayout as the content view, where the engine would show the game.
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(new FrameLayout(this));
    }
}
