/*
 * Evaluates script code in the shared scope and reads the result through a ScriptObjectWrapper
 * subclass, covering typed property reads, typed function calls and their defaults. It also checks
 * script arrays from ArrayFactory, and that a syntax error leaves no Rhino Context entered on the
 * calling thread.
 */
package com.cyvofen.script;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.cyvofen.script.scope.ScriptScopeProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.EvaluatorException;
import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScriptRunnerTest {

    /** A strategy object written in script, read through the wrapper as the app's wrappers do. */
    static class Strategy extends ScriptObjectWrapper {
        Strategy(NativeObject object) {
            super(object);
        }
    }

    @Test
    public void evaluatesAStrategyAndReadsItThroughTheWrapper() {
        Scriptable scope = ScriptScopeProvider.getInstance().getScope();
        // The parentheses make the braces an object literal rather than a block, so the result is
        // a NativeObject the wrapper can take.
        Object result = ScriptRunner.evaluate(scope,
                "({ name: 'review', batch: 7.9, due: function (n) { return n * 2.5; },"
                        + " fast: function () { return true; } })");
        Strategy strategy = new Strategy((NativeObject) result);

        assertEquals("review", strategy.getString("name", ""));
        // 7.9 read as an int is truncated to 7, not rounded.
        assertEquals(7, strategy.getInt("batch", 0));
        assertEquals(-1L, strategy.getLong("missing", -1L));
        // due(2) returns 5.0 in script, which callInt hands back as 5.
        assertEquals(5, strategy.callInt("due", 0, 2));
        assertEquals(true, strategy.callBoolean("fast", false));
        // a number where a string is expected keeps the default
        assertEquals("none", strategy.getString("batch", "none"));

        // arrays made for scripts carry the Array methods
        NativeArray array = ArrayFactory.newArray(0);
        scope.put("words", scope, array);
        // push returns the array's new length, 2, as a script number.
        assertEquals(2.0, ((Number) ScriptRunner.evaluate(scope, "words.push('a', 'b')")).doubleValue(), 0);
        assertEquals(2L, array.getLength());
    }

    @Test
    public void aScriptErrorLeavesNoContextEntered() {
        Scriptable scope = ScriptScopeProvider.getInstance().getScope();
        try {
            ScriptRunner.evaluate(scope, "var = ;");
            fail();
        } catch (EvaluatorException expected) {
        }
        // Even when evaluation throws, the context it entered must have been exited, or later
        // script calls on this thread would reuse it.
        assertNull(Context.getCurrentContext());
    }
}
