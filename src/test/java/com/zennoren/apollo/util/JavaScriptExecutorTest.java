package com.zennoren.apollo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.mozilla.javascript.EcmaError;
import org.mozilla.javascript.NativeObject;

/** ReactBundleVersionController asks the downloaded versionControl.js which bundle to use. */
public class JavaScriptExecutorTest {

    private static final String SCRIPT =
            "function getVersionControl(env, platform, version, flag) {\n"
                    + "  var url = 'https://cdn.example/' + env + '/' + platform + '/' + version + '/index.bundle';\n"
                    + "  return {'react-native': {url: url, meta: {token: env == 'production' ? 'p' + (flag + 1) : 't'}}};\n"
                    + "}";

    @Test
    public void versionScriptAnswersWithTheBundleObject() {
        Object result = JavaScriptExecutor.executet(SCRIPT, "getVersionControl", "production", "android", "1.2.0", 0);

        assertTrue(result instanceof NativeObject);
        NativeObject bundle = (NativeObject) ((NativeObject) result).get("react-native");
        assertEquals("https://cdn.example/production/android/1.2.0/index.bundle", bundle.get("url"));
        assertEquals("p1", ((NativeObject) bundle.get("meta")).get("token"));
    }

    @Test(expected = IllegalArgumentException.class)
    public void missingFunctionIsRefused() {
        JavaScriptExecutor.executet(SCRIPT, "getOtherThing");
    }

    @Test(expected = EcmaError.class)
    public void scriptErrorIsThrown() {
        JavaScriptExecutor.executet("function f() { return undefinedName.x; }", "f");
    }
}
