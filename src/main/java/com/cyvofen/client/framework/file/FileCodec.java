package com.cyvofen.client.framework.file;

/**
 * The reversible coding of the files the app shares with the company's other apps: each byte is
 * XORed with the key in turn, so decode(encode(x)) is x.
 */
public final class FileCodec {
    private static final byte[] KEY = {0x5a, 0x13, 0x7c, 0x2e};

    private FileCodec() {
    }

    public static byte[] encode(byte[] data) {
        byte[] out = new byte[data.length];
        for (int i = 0; i < data.length; i++) {
            out[i] = (byte) (data[i] ^ KEY[i % KEY.length]);
        }
        return out;
    }

    public static byte[] decode(byte[] data) {
        return encode(data);
    }
}
