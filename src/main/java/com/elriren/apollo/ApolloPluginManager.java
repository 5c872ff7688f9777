package com.elriren.apollo;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the plugins that ApolloPlugin.Install registered, in install order.
 */
public class ApolloPluginManager
{
    public static final ApolloPluginManager Instance = new ApolloPluginManager();

    private final List<ApolloPlugin> plugins = new ArrayList<ApolloPlugin>();

    public void AddPlugin(ApolloPlugin plugin)
    {
        if (plugin != null && !plugins.contains(plugin))
        {
            plugins.add(plugin);
        }
    }

    List<ApolloPlugin> GetPlugins()
    {
        return new ArrayList<ApolloPlugin>(plugins);
    }
}
