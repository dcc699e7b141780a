/*
 * Starts the Viber login from the host activity. login stores the application context and, through
 * runSafelyOnUiThread, launches ViberLoginActivity, which later reports back through this class's
 * shared instance.
 */
package com.x3m.viber;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ViberPlugin extends Plugin
{
    private static ViberPlugin _instance;
    private static final String TAG = "GS::ViberPlugin";
    public Context context;
    /**
     * Lazily creates one shared instance; ViberLoginActivity reaches the plugin only through it.
     */
    public static ViberPlugin instance()
    {
        if(_instance == null) {
            _instance = new ViberPlugin();
        }

        return _instance;
    }


    public void login(){
            Log.i(TAG, "Init called");
            context = getActivity().getApplicationContext();
            runSafelyOnUiThread(new Runnable(){
            @Override
            public void run() {

                Intent intent = new Intent(getActivity(), ViberLoginActivity.class);
                getActivity().startActivity(intent);
            }
        }, "loginFail");
    }
}
