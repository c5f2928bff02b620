// Stand-in for the Xiaomi push SDK's command result (not served by the registry).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * Holds no failure reason or category, which the SDK's command result also carries.
 */
public class MiPushCommandMessage implements Serializable {
    private final String command;
    private final long resultCode;
    private final List<String> arguments;

    public MiPushCommandMessage(String command, long resultCode, String... arguments) {
        this.command = command;
        this.resultCode = resultCode;
        this.arguments = Arrays.asList(arguments);
    }

    public String getCommand() {
        return command;
    }

    public long getResultCode() {
        return resultCode;
    }

    public List<String> getCommandArguments() {
        return arguments;
    }

    @Override
    public String toString() {
        return "command={" + command + "}, resultCode={" + resultCode + "}, arguments=" + arguments;
    }
}
