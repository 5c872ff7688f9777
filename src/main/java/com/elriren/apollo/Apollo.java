package com.elriren.apollo;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

/**
 * Passes ApolloActivity's lifecycle on to every installed ApolloPlugin.
 */
public class Apollo
{
    public static final Apollo Instance = new Apollo();

    /**
     * @return false when a plugin fails to initialize; the plugins after it are not initialized
     */
    public boolean Initialize(Activity activity, Object info)
    {
        for (ApolloPlugin plugin : ApolloPluginManager.Instance.GetPlugins())
        {
            if (!plugin.OnInitialize(activity, info))
            {
                Log.e("ApolloTag", "plugin initialize failed: " + plugin.getClass().getName());
                return false;
            }
        }
        return true;
    }

    public void HandleCallback(Intent intent)
    {
        for (ApolloPlugin plugin : ApolloPluginManager.Instance.GetPlugins())
        {
            plugin.HandleCallback(intent);
        }
    }

    public void OnPause()
    {
        for (ApolloPlugin plugin : ApolloPluginManager.Instance.GetPlugins())
        {
            plugin.OnPause();
        }
    }

    public void OnResume()
    {
        for (ApolloPlugin plugin : ApolloPluginManager.Instance.GetPlugins())
        {
            plugin.OnResume();
        }
    }

    public void OnDestroy(Activity activity)
    {
        for (ApolloPlugin plugin : ApolloPluginManager.Instance.GetPlugins())
        {
            plugin.OnDestroy(activity);
        }
    }
}
