/*
 * Links a plugin to the Unity player's activity and messages, and runs UI-thread tasks whose
 * exceptions are logged and reported to the game rather than thrown.
 */
package com.x3m.viber;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

// The plugin's bridge to the Unity player that loads it.
public class Plugin
{
    public Activity getActivity()
    {
        return UnityPlayer.currentActivity;
    }

    public void UnitySendMessage(String method, String message)
    {
        // Uses the runtime class's name, so the subclass ViberPlugin messages the game object
        // ViberPlugin.
        UnityPlayer.UnitySendMessage(getClass().getSimpleName(), method, message);
    }

    public void runSafelyOnUiThread(Runnable task, String failMethod)
    {
        getActivity().runOnUiThread(() -> {
            try {
                task.run();
            } catch (Exception e) {
                Log.e("GS::Plugin", failMethod, e);
                UnitySendMessage(failMethod, e.toString());
            }
        });
    }
}
