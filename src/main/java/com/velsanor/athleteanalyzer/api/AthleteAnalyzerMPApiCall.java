package com.velsanor.athleteanalyzer.api;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.nio.charset.StandardCharsets;

/**
 * Blocking multipart/form-data POST of one chunk of a file: form fields plus one file part, with
 * a Content-Range header "bytes start-end/total" that places the chunk in the file. Run it off the
 * main thread. Auth header, timeout, server setting and errors as in AthleteAnalyzerApiCall.
 */
public class AthleteAnalyzerMPApiCall {

    private static final String LINE = "\r\n";

    private final String boundary = "----AthleteAnalyzer" + System.currentTimeMillis();
    private final ByteArrayOutputStream body = new ByteArrayOutputStream();
    private final HttpURLConnection connection;
    private final long chunkLength;

    /**
     * file gives the total size, start the offset of the chunk in it and chunkLength its length.
     */
    public AthleteAnalyzerMPApiCall(String url, File file, long start, long chunkLength) throws IOException {
        this.chunkLength = chunkLength;
        connection = AthleteAnalyzerApiCall.open(url, "POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
        connection.setRequestProperty("Content-Range", "bytes " + start + "-" + (start + chunkLength - 1) + "/" + file.length());
    }

    public void addFormField(String name, String value) throws IOException {
        write("--" + boundary + LINE
                + "Content-Disposition: form-data; name=\"" + name + "\"" + LINE
                + LINE + value + LINE);
    }

    /**
     * Only the first chunkLength bytes of bytes belong to the chunk.
     */
    public void addFilePart(String fieldName, File file, byte[] bytes) throws IOException {
        write("--" + boundary + LINE
                + "Content-Disposition: form-data; name=\"" + fieldName + "\"; filename=\"" + file.getName() + "\"" + LINE
                + "Content-Type: application/octet-stream" + LINE
                + LINE);
        body.write(bytes, 0, (int) chunkLength);
        write(LINE);
    }

    /**
     * Sends the request and returns the response body.
     */
    public String execute() throws IOException {
        write("--" + boundary + "--" + LINE);
        connection.setFixedLengthStreamingMode(body.size());
        try (OutputStream out = connection.getOutputStream()) {
            body.writeTo(out);
        } catch (IOException e) {
            connection.disconnect();
            throw e;
        }
        return AthleteAnalyzerApiCall.readResponse(connection);
    }

    private void write(String text) throws IOException {
        body.write(text.getBytes(StandardCharsets.UTF_8));
    }
}
