package com.cyvofen.client.business.util;

import java.util.Random;

public final class RandomStringCreator {
    private static final String CHARS = "0123456789abcdefghijklmnopqrstuvwxyz";
    private static final Random RANDOM = new Random();

    private RandomStringCreator() {
    }

    /**
     * Eight random digits and lower-case letters.
     */
    public static String bornNumCharString() {
        StringBuilder sb = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }

    /**
     * A random host label for share links: eight random digits and lower-case letters.
     */
    public static String bornDomain() {
        return bornNumCharString();
    }
}
