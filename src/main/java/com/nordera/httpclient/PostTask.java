/*
 * Sends one HTTP POST on whatever thread runs it and reports the outcome through a Callback posted
 * to HTTPClient's main-thread handler. run opens the connection, applies headers, writes the body,
 * then branches on the status code: a 2xx reply has its body read and passed to onSuccess, any
 * other code goes to onFailed, and an IOException at any step goes to onConnectionNotEstablished.
 * The fields carry the request inputs, the open connection and the streams between those steps.
 */
package com.nordera.httpclient;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public final class PostTask implements Runnable {

    Map<String, String> header;
    HttpURLConnection httpURLConnection;
    URL urlObj;
    String body;
    OutputStreamWriter  outputStream;
    InputStreamReader inputStream;
    Callback callback;

    /**
     * Protected constructor on a final class, so only code in this package can create tasks; it
     * only stores the arguments, and nothing touches the network until run.
     */
    protected PostTask(URL urlObj, Map<String, String> header, String body, Callback callback) {
        this.urlObj = urlObj;
        this.header = header;
        this.body = body;
        this.callback = callback;

    }

    @Override
    public void run() {
        try {
            httpURLConnection = (HttpURLConnection) urlObj.openConnection();
            httpURLConnection.setRequestMethod("POST");
            // Connect timeout is 15000 ms, 15 seconds; no read timeout is set here, so reading
            // uses the connection's default.
            httpURLConnection.setConnectTimeout(15000);
            httpURLConnection.setDoInput(true);
            httpURLConnection.setDoOutput(true);
            // A null header map sends the request with no extra headers.
            if (header != null){
                for(Map.Entry<String,String> entry : header.entrySet()) {
                    httpURLConnection.setRequestProperty(entry.getKey().toString(), entry.getValue().toString());
                }
            }
            // Headers must be set before connect, since request properties cannot change once the
            // connection is open.
            httpURLConnection.connect();
            // A null body is written as an empty string, so the POST still sends a zero-length
            // payload.
            body= (body == null) ? "" : body;
            outputStream=new OutputStreamWriter(httpURLConnection.getOutputStream());
            outputStream.write(body);
            outputStream.flush();
            StringBuilder stringBuilder = new StringBuilder();
            final HTTPResponse response = new HTTPResponse();
            int responseCode = httpURLConnection.getResponseCode();

            // Only codes 200 through 299 count as success; for example 201 reads the body, while
            // 304 or 500 skip it.
            if(responseCode > 199 && responseCode < 300) {
                inputStream=new InputStreamReader(httpURLConnection.getInputStream());
                BufferedReader bufferedReader= new BufferedReader(inputStream);
                String nextLine = "";
                // readLine drops line terminators, so a body of two lines "a" and "b" arrives as
                // "ab".
                while((nextLine = bufferedReader.readLine()) != null){
                    stringBuilder.append(nextLine);
                }
                bufferedReader.close();
                response.setResponseCode(responseCode);
                response.setResponseBody(stringBuilder.toString());
                httpURLConnection.disconnect();
                // The callback runs on the main-thread handler, not this worker; an
                // IllegalStateException it throws is caught and ignored there.
                if (callback!=null) HTTPClient.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onSuccess(response);
                        } catch (IllegalStateException ex) {
                        }
                    }
                });
            }else{
                // The error body is never read; onFailed receives only the status code, such as
                // 404.
                httpURLConnection.disconnect();
                if (callback!=null) HTTPClient.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onFailed(responseCode);
                        } catch (IllegalStateException ex) {
                        }
                    }
                });
            }

        }catch (final IOException exception) {
            // Any IOException from connecting, writing or reading reports its message as
            // "connection not established". The connection is null when opening it failed.
            if (httpURLConnection != null) httpURLConnection.disconnect();
                if (callback!=null) HTTPClient.getMainThreadHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            callback.onConnectionNotEstablished(exception.getMessage());
                        } catch (IllegalStateException ex) {
                        }
                    }
                });
        }
    }
}
