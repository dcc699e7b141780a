/*
 * Runs the game's side of a login under Robolectric: it points the Unity player at a game
 * activity, calls the plugin's login, then builds the screen that call started and may hand it a
 * reply link. The tests reuse the helper.
 */
package com.x3m.viber;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.net.Uri;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

// The game's part of a login, with Viber's reply given as -Dreply.
@RunWith(RobolectricTestRunner.class)
public class LoginExample
{
    // Logs in from the game, signed as an installer would, and hands the screen Viber's reply.
    static Activity login(Activity game, boolean signed, String reply)
    {
        // Only a signed run gives com.viber.xtreme a signature.
        if (signed) shadowOf(game.getPackageManager()).getInternalMutablePackageInfo("com.viber.xtreme")
                .signatures = new Signature[] {new Signature("00")};
        UnityPlayer.currentActivity = game;
        ViberPlugin.instance().login();
        // The screen is built from the intent login started, so login must have launched one.
        var screen = Robolectric.buildActivity(
                ViberLoginActivity.class, shadowOf(game).getNextStartedActivity()).setup();
        if (reply != null) screen.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(reply)));
        return screen.get();
    }

    @Test
    public void login()
    {
        ShadowLog.stream = System.out;
        login(Robolectric.setupActivity(Activity.class), true, System.getProperty("reply"));
    }
}
