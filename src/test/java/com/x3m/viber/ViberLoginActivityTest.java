/*
 * Checks how the login screen ends for a granted reply, a refused one, a missing Viber and an
 * unsigned game, reading where it sent the user and what it told the game.
 */
package com.x3m.viber;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ViberLoginActivityTest
{
    private final Activity game = Robolectric.setupActivity(Activity.class);

    private String finished(Activity screen)
    {
        assertTrue(screen.isFinishing());
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    private static String received()
    {
        // Reads the first line the UnityPlayer stub logged under the Unity tag.
        return ShadowLog.getLogsForTag("Unity").get(0).msg;
    }

    @Test
    public void authorizedReplySendsToken()
    {
        String asked = finished(LoginExample.login(game, true, "vb1008://?authorized=0&token=T"));
        assertTrue(asked.startsWith("viber://auth/"));
        assertEquals("ViberPlugin.loginSuccess(T)", received());
    }

    @Test
    public void refusedReplySendsFail()
    {
        finished(LoginExample.login(game, true, "vb1008://?authorized=1"));
        assertEquals("ViberPlugin.loginFail(null)", received());
    }

    @Test
    public void missingViberOpensStore()
    {
        shadowOf(game.getApplication()).checkActivities(true);
        // The first pass makes only the web page resolvable and expects it; the second adds the
        // market link, which then wins, so the screen prefers the market link and falls back to
        // the web page.
        for (String page : new String[] {"https://play.google.com/store/apps/details?id=com.viber.voip",
                "market://details?id=com.viber.voip"}) {
            shadowOf(game.getPackageManager()).addResolveInfoForIntent(
                    new Intent(Intent.ACTION_VIEW, Uri.parse(page)), new ResolveInfo());
            assertEquals(page, finished(LoginExample.login(game, true, null)));
        }
        assertEquals("ViberPlugin.loginFail(null)", received());
    }

    @Test
    public void unsignedGameSendsFail()
    {
        assertTrue(LoginExample.login(game, false, null).isFinishing());
        assertEquals("ViberPlugin.loginFail(null)", received());
    }
}
