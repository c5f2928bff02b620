/*
 * Wraps a non-null Rhino NativeObject so Java code can read its properties and call its functions
 * with typed results and caller-given defaults. Getters go through getValue and call helpers go
 * through callMethod, and each turns a null result into the default. Typed variants then cast, and
 * any failed cast leaves the default. The casting call helpers also catch exceptions thrown by the
 * script call itself, while callMethod and callVoid let them propagate.
 */
package com.cyvofen.script;

import org.mozilla.javascript.NativeArray;
import org.mozilla.javascript.NativeObject;
import org.mozilla.javascript.ScriptableObject;

/**
 * 该类包装NativeObject,用于获取字段以及调用方法
 */
public abstract class ScriptObjectWrapper {

    protected NativeObject nativeObject = null;

    public ScriptObjectWrapper(NativeObject nativeObject) {
        if(null == nativeObject) {
            throw new IllegalArgumentException("NativeObject is null!");
        }
        this.nativeObject = nativeObject;
    }

    public NativeObject getNativeObject() {
        return this.nativeObject;
    }
    
    protected void putValue(String name, Object value) {
        nativeObject.put(name, nativeObject, value);
    }

    protected Object getValue(String name, Object defaultValue) {

        // Only a null result falls back to the default; other values of any type go on to the
        // typed getters, which accept or reject them.
        Object ret = nativeObject.get(name, nativeObject);

        if(null == ret) {
            return defaultValue;
        }

        return ret;
    }

    protected String getString(String name, String defaultValue) {

        Object ret = getValue(name, null);
        
        if (null != ret) {
            try {
                defaultValue = (String)ret;
            } catch (Exception ex) {
            }
        }
    
        return defaultValue;
    }

    protected int getInt(String name, int defaultValue) {

        Object ret = getValue(name, null);

        if(null != ret) {

            try {
                // Integer is tried first, then Double truncated toward zero, e.g. 3.9 gives 3; any
                // other type keeps the default.
                defaultValue = (Integer)ret;
            }
            // 转为Double
            catch (Exception ex) {
                try {
                    defaultValue = (int) ((Double)ret).doubleValue();
                }
                // 忽略
                catch (Exception ex2) {}
            }
        }

        return defaultValue;
    }


    protected long getLong(String name, long defaultValue) {

        Object ret = getValue(name, null);

        if(null != ret) {

            // 可能是64位的
            try {
                // Long is tried first, then Double cast to long, which drops fractions and turns
                // NaN into 0.
                defaultValue = (Long)ret;
            }
            // 转为Double
            catch (Exception ex) {
                try {
                    defaultValue = (long) ((Double)ret).doubleValue();
                }
                // 忽略
                catch (Exception ex2) {}
            }
        }

        return defaultValue;
    }

    protected boolean getBoolean(String name, boolean defaultValue) {

        Object ret = getValue(name, null);

        if(null != ret) {
            try {
                // Only a Boolean is accepted; a string, or a number such as 1, leaves the default.
                defaultValue = (Boolean)ret;
            }
            catch (Exception ex) {}
        }

        return defaultValue;
    }

    // 以下是回调行为

    /**
     * 调用任意方法
     */
    protected Object callMethod(String name, Object defaultValue, Object... args) {

        // The arguments go to the named function, with the wrapped object as this.
        Object ret = ScriptableObject.callMethod(nativeObject, name, args);

        if(null == ret) {
            return defaultValue;
        }

        return ret;
    }

    /**
     * 可能在接口中直接返回对象
     */
    protected NativeObject callObject(String name, NativeObject defaultValue, Object... args) {
      NativeObject ret;

      try {
        // Catching Exception covers both a result of the wrong type and errors thrown by the
        // script, and both yield the default.
        ret = (NativeObject)callMethod(name, defaultValue, args);
      }
      // 转型异常
      catch (Exception ex) {
        ret = defaultValue;
      }

      return ret;
    }

    /**
     * 可能在接口中直接返回对象
     */
    protected NativeArray callArray(String name, NativeArray defaultValue, Object... args) {
        NativeArray ret;

        try {
            ret = (NativeArray)callMethod(name, defaultValue, args);
        }
        // 转型异常
        catch (Exception ex) {
            ret = defaultValue;
        }

        return ret;
    }

    /**
     * 可能在接口中直接返回bool
     */
    protected boolean callBoolean(String name, boolean defaultValue, Object... args) {

        try {
            // A null result comes back as the boxed default, so the cast succeeds; a number or any
            // other non-Boolean fails the cast and keeps the default.
            defaultValue = (boolean) callMethod(name, defaultValue, args);
        }
        // 转型异常
        catch (Exception ex) {
            // 不变
        }

        return defaultValue;
    }

    /**
     * 可能在接口中直接返回数值,内部是Double
     */
    protected double callDouble(String name, double defaultValue, Object... args) {

        try {
            // Only a Double result is accepted; a boxed Integer fails the cast and leaves the
            // default.
            defaultValue = (double)callMethod(name, defaultValue, args);
        }
        // 转型异常
        catch (Exception ex) {
            // 不变
        }

        return defaultValue;
    }

    /**
     * 类型适配
     */
    protected int callInt(String name, int defaultValue, Object... args) {

        try {
            // callDouble already swallows failures and the double-to-int cast cannot throw, so
            // this only truncates: a script result of 7.8 gives 7.
            defaultValue = (int)callDouble(name, defaultValue, args);
        }
        // 转型异常
        catch (Exception ex) {
            // 不变
        }

        return defaultValue;
    }

    protected long callLong(String name, long defaultValue, Object... args) {

      try {
        defaultValue = (long)callDouble(name, defaultValue, args);
      }
      // 转型异常
      catch (Exception ex) {
        // 不变
      }

      return defaultValue;
    }

    /**
     * 可能在接口中直接返回字符串对象
     */
    protected String callString(String name, String defaultValue, Object... args) {

        String ret;

        try {
            ret = (String)callMethod(name, defaultValue, args);
        }
        // 转型异常
        catch (Exception ex) {
            ret = defaultValue;
        }

        return ret;
    }

    /**
     * 忽略返回值
     */
    protected void callVoid(String name, Object... args) {
        // A null default is fine here because the result is ignored, but script errors still
        // propagate.
        callMethod(name, null, args);
    }
}
