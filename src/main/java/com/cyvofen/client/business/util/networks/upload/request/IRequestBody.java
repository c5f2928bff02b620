package com.cyvofen.client.business.util.networks.upload.request;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * A multipart upload: the subclass names the boundary, the content type and the parts; this class
 * writes them and posts them.
 */
public abstract class IRequestBody {

    /** One part: its header lines, then either a text value or the bytes of a stream. */
    public static class BodyElement {
        public List<String> descriptionLines;
        public String strValue;
        public InputStream byteValue;
    }

    protected InputStream datas;

    public IRequestBody(InputStream datas) {
        this.datas = datas;
    }

    public abstract String getBoundary();

    public abstract String getMultipartFormData();

    protected abstract List<BodyElement> createBodyElements();

    /** Writes the parts, each opened by the boundary, and the closing boundary. */
    public void writeTo(OutputStream out) throws IOException {
        List<BodyElement> elements = createBodyElements();
        if (elements != null) {
            for (BodyElement element : elements) {
                StringBuilder head = new StringBuilder("--").append(getBoundary()).append("\r\n");
                for (String line : element.descriptionLines) {
                    head.append(line).append("\r\n");
                }
                out.write(head.append("\r\n").toString().getBytes(StandardCharsets.UTF_8));
                if (element.byteValue != null) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = element.byteValue.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                } else if (element.strValue != null) {
                    out.write(element.strValue.getBytes(StandardCharsets.UTF_8));
                }
                out.write("\r\n".getBytes(StandardCharsets.UTF_8));
            }
        }
        out.write(("--" + getBoundary() + "--\r\n").getBytes(StandardCharsets.UTF_8));
    }

    /** Posts the body to the url and answers the server's reply (an error code throws). */
    public String post(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", getMultipartFormData() + "; boundary=" + getBoundary());
            try (OutputStream out = connection.getOutputStream()) {
                writeTo(out);
            }
            if (connection.getResponseCode() / 100 != 2) {
                throw new IOException("upload failed: " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
