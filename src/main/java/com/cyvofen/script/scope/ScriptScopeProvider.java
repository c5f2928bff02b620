/*
 * Keeps one Rhino top-level scope for the whole process, reached through getInstance.
 */
package com.cyvofen.script.scope;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.ScriptableObject;

/**
 * 脚本共用的顶层作用域：首次使用时建立一次，带有 JavaScript 的标准对象
 */
public class ScriptScopeProvider {

    private static final ScriptScopeProvider INSTANCE = new ScriptScopeProvider();

    private ScriptableObject scope;

    public static ScriptScopeProvider getInstance() {
        return INSTANCE;
    }

    /**
     * If initStandardObjects throws, scope stays null and the next call tries again; the finally
     * block always pairs Context.exit with Context.enter.
     */
    public synchronized ScriptableObject getScope() {
        if (scope == null) {
            Context cx = Context.enter();
            try {
                scope = cx.initStandardObjects();
            } finally {
                Context.exit();
            }
        }
        return scope;
    }
}
