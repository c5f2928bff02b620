/*
 * Runs JavaScript source in a given scope with Rhino. evaluate uses optimization level -1, the
 * interpreted mode. evaluateWithLimit enters a Context on the current thread and exits it in
 * finally, even when evaluation throws. evaluateTimed does the evaluation between a stopwatch
 * start and stop.
 */
package com.cyvofen.script;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class ScriptRunner {

  /**
   * 计时脚本
   */
  public static Object evaluateTimed(Context cx, Scriptable scope, String source) {

    Stopwatch stopwatch = new Stopwatch();
    stopwatch.start();

    Object ret = cx.evaluateString(scope, source, null, 0, null);

    stopwatch.stop();

    return ret;
  }

  /**
   * 在指定优化等级下运行脚本
   */
  public static Object evaluateWithLimit(int optLvl, Scriptable scope, String source) {

    Context cx = Context.enter();
    cx.setOptimizationLevel(optLvl);

    try {
      return evaluateTimed(cx, scope, source);
    } finally {
      Context.exit();
    }
  }

  /**
   * 以优化等级-1执行
   */
  public static Object evaluate(Scriptable scope, String source) {
    return evaluateWithLimit(-1, scope, source);
  }
}
