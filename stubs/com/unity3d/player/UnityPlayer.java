// Stand-in for the Unity engine's player, which no registry serves: it logs what the game receives.
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer
{
    public static Activity currentActivity;

    /**
     * Only logs here; Unity delivers it to the named GameObject.
     */
    public static void UnitySendMessage(String gameObject, String method, String message)
    {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
