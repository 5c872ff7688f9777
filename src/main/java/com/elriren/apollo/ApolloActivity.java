/*
 * Hosts the native "apollo" library in an Android activity and hands its lifecycle events to the
 * shared Apollo.Instance object. The library is loaded once, when the class is first initialized.
 * onCreate then passes the activity and the value stored by setAppInfo to Initialize, and closes
 * the activity if that returns false. New intents, pause, resume and destroy are forwarded as they
 * arrive, while configuration changes and state saving are only logged.
 */
package com.elriren.apollo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

public class ApolloActivity extends Activity
{
    private static final String tag = "ApolloActivity";
    
    /**
     * Protected, so only subclasses or classes in this package can construct it.
     */
    protected ApolloActivity()
    {
        
    }
    
    /**
     * Read only in onCreate, so setAppInfo must run before then; otherwise Initialize receives
     * null.
     */
    private Object info;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        Log.i("ApolloTag", "ApolloActivity onCreate");
        // A false result finishes the activity at once, but the other callbacks still forward to
        // Apollo.Instance as the activity winds down.
        if (!Apollo.Instance.Initialize(this, info)) 
            this.finish();
    }

    public void setAppInfo(Object info)  
    {
        this.info = info;
    }
    
    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);
        Log.i("ApolloActivity", "onNewIntent");
        Apollo.Instance.HandleCallback(intent);
    }
    
    @Override
    protected void onPause() 
    {
        super.onPause();
        Apollo.Instance.OnPause();    
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        
        Apollo.Instance.OnResume();   
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        Log.i("ApolloActivity", "onDestroy");
        Apollo.Instance.OnDestroy(this);  
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        Log.i("ApolloActivity", "onConfigurationChanged");
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        Log.i("ApolloActivity", "onSaveInstanceState");
    }
    
    static  
    {
        System.loadLibrary("apollo");
    }
}
