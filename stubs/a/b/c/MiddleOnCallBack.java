// Stand-in for the ad SDK's lifecycle and exit callback (the SDK is not part of this project).
package a.b.c;

public interface MiddleOnCallBack {
    void ExitGame(boolean z);

    void FiveOnSet(String str, boolean z);
}
