/*
 * Base for plugins that register through Install with ApolloPluginManager.Instance and implement
 * hooks for initialization, pause, resume, destroy, incoming intents and activity results.
 */
package com.elriren.apollo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public abstract class ApolloPlugin
{
    public boolean Install()
    {
        Log.i("ApolloPlugin","Install()");
        // There is no duplicate check here, so calling Install twice calls AddPlugin twice; it
        // always returns true.
        ApolloPluginManager.Instance.AddPlugin(this);  
        Log.i("ApolloPlugin","Install() end");
        return true;
    }
                       
    public abstract boolean OnInitialize(Activity activity, Object info);
    public abstract void OnPause();
    public abstract void OnResume();
    public abstract void OnDestroy(Activity activity);
    public abstract void HandleCallback(Intent intent);
    public abstract void OnActivityResult(int requestCode, int resultCode, Intent data);
}
