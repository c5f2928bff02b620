/*
 * Holds one shared SLF4J logger under a fixed name for script code.
 */
package com.cyvofen.script;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ScriptLog {
  public static final Logger LOG = LoggerFactory.getLogger("learning_strategy");
}
