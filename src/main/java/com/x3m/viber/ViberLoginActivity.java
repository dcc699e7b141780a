package com.x3m.viber;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class ViberLoginActivity extends Activity {
    private static final String TAG = "GS::ViberLoginActivity";
    /**
     * Shared failure path for every error branch in onCreate: sends loginFail with a null payload,
     * then closes this activity.
     */
    private void errorAppear() {
        ViberPlugin.instance().UnitySendMessage("loginFail", null);
        finish();
    }


    private void resolveIntent(Intent intent) {
        Uri uri = intent.getData();
        String scheme = uri.getScheme();
        // Only replies on the vb1008 scheme are handled; any other data URI sends nothing and
        // leaves the activity open.
        if (scheme.equals("vb1008")) {
            Log.i(TAG, "handleAppAuthenticationReply " + uri);
            String authorized = uri.getQueryParameter("authorized");
            String token = uri.getQueryParameter("token");
            Log.i(TAG, "authorized = " + authorized);
            Log.i(TAG, "token received = " + (token != null));
            // Only an authorized value of exactly "0" counts as success and forwards the token,
            // which may be null; any other value sends loginFail.
            if (authorized.equals("0")) {
                ViberPlugin.instance().UnitySendMessage("loginSuccess", token);
            } else {
                ViberPlugin.instance().UnitySendMessage("loginFail", null);
            }
            finish();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // Logs the Base64 SHA digest of com.viber.xtreme's first signing certificate; if that
            // package is absent, NameNotFoundException skips the deep link and reports loginFail.
            Signature signature = this.getPackageManager().getPackageInfo("com.viber.xtreme", PackageManager.GET_SIGNATURES).signatures[0];
            MessageDigest md = MessageDigest.getInstance("SHA");
            md.update(signature.toByteArray());
            Log.e("hash key", new String(Base64.encode(md.digest(), Base64.DEFAULT)));

            Intent intent = new Intent(Intent.ACTION_VIEW,
                   Uri.parse("viber://auth/?app-id=YOUR_VIBER_APP_ID&scope=7&identifier=YOUR_VIBER_IDENTIFIER"));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            // The auth screen runs in its own task, and its answer is read in onNewIntent, not as
            // an activity result.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {
                Log.i(TAG, "Viber app is missing!");
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.viber.voip")));
                } catch (ActivityNotFoundException anfe) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.viber.voip")));
                }
                Log.i(TAG, "Finishing");
                errorAppear();
                Log.i(TAG, "Finished");
            }

        } catch (PackageManager.NameNotFoundException e) {
            Log.e("name not found", e.toString());
            errorAppear();
        } catch (NoSuchAlgorithmException e) {
            Log.e("no such an algorithm", e.toString());
            errorAppear();
        } catch (Exception e) {
            Log.e("exception", e.toString());
            errorAppear();
        }

    }
    @Override
    protected void onNewIntent(Intent intent) {
        Log.i(TAG, "intent resolved");
        super.onNewIntent(intent);
        resolveIntent(intent);
    }
}
