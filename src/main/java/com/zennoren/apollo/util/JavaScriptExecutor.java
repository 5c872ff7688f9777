package com.zennoren.apollo.util;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;

/**
 * Runs a downloaded script with Rhino and calls one of its functions.
 */
public class JavaScriptExecutor {

    /**
     * Evaluates the script, then calls the named global function with the arguments and returns
     * its result: a returned object is a NativeObject whose strings, also those of nested objects,
     * are java.lang.String. Script errors are thrown; a name that is not a function gives
     * IllegalArgumentException.
     */
    public static Object executet(String script, String functionName, Object... args) {
        Context context = Context.enter();
        try {
            // interpreted mode: Android cannot load the classes Rhino would generate
            context.setOptimizationLevel(-1);
            Scriptable scope = context.initStandardObjects();
            context.evaluateString(scope, script, "script", 1, null);
            Object function = scope.get(functionName, scope);
            if (!(function instanceof Function)) {
                throw new IllegalArgumentException(functionName + " is not a function of the script");
            }
            Object[] jsArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++) {
                jsArgs[i] = Context.javaToJS(args[i], scope);
            }
            return toJava(((Function) function).call(context, scope, scope, jsArgs));
        } finally {
            Context.exit();
        }
    }

    /**
     * Rhino keeps a string built by concatenation as a ConsString, which callers cannot cast to
     * String.
     */
    private static Object toJava(Object value) {
        if (value instanceof CharSequence) {
            return value.toString();
        }
        if (value instanceof NativeObject) {
            NativeObject object = (NativeObject) value;
            for (Object id : object.getIds()) {
                if (id instanceof String) {
                    String name = (String) id;
                    object.put(name, object, toJava(object.get(name, object)));
                }
            }
        }
        return value;
    }
}
