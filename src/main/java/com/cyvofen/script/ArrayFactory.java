/*
 * Creates a Rhino NativeArray of the given length and gives it the built-in Array prototype, with
 * the shared script scope as parent, so scripts can use it like a literal array.
 */
package com.cyvofen.script;

import com.cyvofen.script.scope.ScriptScopeProvider;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.ScriptRuntime;
import org.mozilla.javascript.TopLevel;

/**
 * 本工具类创建可供脚本访问的Array
 */
public class ArrayFactory {
	public static NativeArray newArray(int length) {
		NativeArray array = new NativeArray(length);
		ScriptRuntime.setBuiltinProtoAndParent(array, ScriptScopeProvider.getInstance().getScope(), TopLevel.Builtins.Array);
		return array;
	}
}
