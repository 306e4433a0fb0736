/*
 * Volley HurlStack that sends MultiPartRequest instances itself as multipart/form-data POSTs and
 * passes every other request to HurlStack. For a multipart request it opens its own connection,
 * writes every string part, then every file part, then the closing boundary. It then wraps the
 * reply in an Apache HttpResponse that Volley's network layer can read. Both paths send the URL
 * through RequestQueueFactory.rewrite.
 */
package net.taldatec.wet.liverdoctor.net;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.toolbox.HurlStack;

import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/**
 * 发送 MultiPartRequest 的 multipart/form-data 请求；其余请求照常由 HurlStack 发送。
 * 地址同样按 RequestQueueFactory 的设置改写。
 */
public class MultiPartStack extends HurlStack {

    /**
     * The same constant goes into the Content-Type header and every part delimiter, so the two
     * always match.
     */
    private static final String BOUNDARY = "----LiverDoctorFormBoundary";

    public MultiPartStack() {
        // The rewriter applies only to requests handed to super; the multipart path opens its own
        // connection and calls rewrite itself.
        super(RequestQueueFactory.urlRewriter());
    }

    @Override
    public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
            throws IOException, AuthFailureError {
        if (!(request instanceof MultiPartRequest)) {
            return super.performRequest(request, additionalHeaders);
        }
        MultiPartRequest multiPart = (MultiPartRequest) request;
        HttpURLConnection connection = (HttpURLConnection) new URL(RequestQueueFactory.rewrite(request.getUrl())).openConnection();
        // The request's single timeout value is used for both connecting and reading.
        connection.setConnectTimeout(request.getTimeoutMs());
        connection.setReadTimeout(request.getTimeoutMs());
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        // Request headers are copied first and Content-Type is set afterwards, so any Content-Type
        // from getHeaders is replaced by the multipart one.
        for (Map.Entry<String, String> header : request.getHeaders().entrySet()) {
            connection.setRequestProperty(header.getKey(), header.getValue());
        }
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        Map<String, String> strings = multiPart.getStringUploads();
        if (strings != null) {
            for (Map.Entry<String, String> entry : strings.entrySet()) {
                // Each string part is written as dashes plus boundary, a Content-Disposition
                // naming the field, a UTF-8 text content type, a blank line, the value and a CRLF.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n").getBytes("UTF-8"));
                // String.valueOf turns a null value into the text "null", so a null field does not
                // abort the upload.
                out.write(String.valueOf(entry.getValue()).getBytes("UTF-8"));
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        Map<String, File> files = multiPart.getFileUploads();
        if (files != null) {
            for (Map.Entry<String, File> entry : files.entrySet()) {
                // Each file part names the field and uses the file's own name as filename, with a
                // generic binary content type.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + entry.getValue().getName()
                        + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                InputStream in = new FileInputStream(entry.getValue());
                // The file is streamed through copy in 8 KB chunks rather than read into memory
                // whole.
                copy(in, out);
                in.close();
                out.write("\r\n".getBytes("UTF-8"));
            }
        }
        // The final boundary carries two trailing dashes to end the form. Closing the stream
        // completes the body, which must happen before getResponseCode is read.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();

        int code = connection.getResponseCode();
        // For status 400 and above the body comes from getErrorStream, because getInputStream
        // throws for those codes. A null stream yields an empty body.
        InputStream body = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        if (body != null) {
            copy(body, data);
            body.close();
        }
        // The status line always says HTTP/1.1; only the code and reason phrase come from the
        // connection.
        BasicHttpResponse response = new BasicHttpResponse(new BasicStatusLine(
                new ProtocolVersion("HTTP", 1, 1), code, connection.getResponseMessage()));
        ByteArrayEntity entity = new ByteArrayEntity(data.toByteArray());
        entity.setContentType(connection.getContentType());
        response.setEntity(entity);
        // getHeaderFields uses a null key for the status line, which is skipped. Only the first
        // value of each header is kept.
        for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
            if (header.getKey() != null) {
                response.addHeader(header.getKey(), header.getValue().get(0));
            }
        }
        return response;
    }

    private static void copy(InputStream in, java.io.OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // The loop ends when read reports end of stream; the caller closes the streams.
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
