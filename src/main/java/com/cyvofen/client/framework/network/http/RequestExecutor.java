/*
 * Runs an HTTP task held in a TaskContext through Transport, retrying until a 200 arrives, the
 * response is cancelled, a non-retryable outcome occurs or the attempt limit runs out. execute
 * picks requestWithRetries for data requests and downloadWithRetries otherwise. requestWithLimit
 * takes its limit as an argument, while download and fetchWithHandler report to an Android
 * Handler. Each path resolves the timeouts and the limit from the request, falling back to
 * HttpConfig defaults when a value is zero or negative. Results go back into the shared response
 * object, with exceptions mapped to negative status codes so they cannot collide with HTTP codes.
 */
package com.cyvofen.client.framework.network.http;

import android.os.Handler;

import com.cyvofen.client.framework.file.BackoffPolicy;
import com.cyvofen.client.framework.log.LogConfig;
import com.cyvofen.client.framework.log.Logger;

import java.io.FileNotFoundException;
import java.net.HttpURLConnection;

public class RequestExecutor {

    /**
     * These are the message codes sent through Handler.sendEmptyMessage: download sends SUCCESS or
     * FAILED, and fetchWithHandler sends PAUSED or RETRYING.
     */
    public static final int STATE_UNKNOWN = 0;
    public static final int STATE_RUNNING = 1;
    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_CANCELLED = 4;
    public static final int STATE_PAUSED = 5;
    public static final int STATE_RETRYING = 6;

    /**
     * Shared by every attempt. Each new Transport is built from it and writes into the same
     * response, so the status read after a call reflects the latest attempt.
     */
    private TaskContext context;

    public RequestExecutor(TaskContext context) {
        this.context = context;
    }

    // every status except 502, 503 and 504 allows another attempt
    private boolean isRetryableStatus(int code) {
        if (code == HttpURLConnection.HTTP_ACCEPTED
                || code == HttpURLConnection.HTTP_CREATED
                || code == HttpURLConnection.HTTP_RESET
                || code == HttpURLConnection.HTTP_NOT_MODIFIED
                || code == HttpURLConnection.HTTP_USE_PROXY
                || code == HttpURLConnection.HTTP_CLIENT_TIMEOUT
                || (code != HttpURLConnection.HTTP_BAD_GATEWAY
                && code != HttpURLConnection.HTTP_UNAVAILABLE
                && code != HttpURLConnection.HTTP_GATEWAY_TIMEOUT)) {
            return true;
        }

        return false;
    }

    private void requestWithRetries() {
        boolean retrying = true;
        int retryCount = 0;
        AttemptRecord record = null;
        // Taken once before the loop, so each record's elapsedTime counts from the first attempt.
        // For example, attempts of 2 s and then 3 s record 2000 and 5000 ms.
        long timeStart = System.currentTimeMillis();
        HttpRequest httpRequest = this.context.getRequest();
        int connectionTimeout = httpRequest.getConnectionTimeout();
        int retryMax = httpRequest.getRetryCount();
        int readTimeout = httpRequest.getReadTimeout();
        // A zero or negative request value means that no per-request setting was given, so the
        // HttpConfig default is used.
        if(connectionTimeout <= 0){
            connectionTimeout = HttpConfig.getInstance().getConnectionTimeout().getValue();
        }
        if(retryMax <= 0) {
            retryMax = HttpConfig.getInstance().getRetryCount();
        }
        if(readTimeout <= 0){
            readTimeout = HttpConfig.getInstance().getReadTimeout().getValue();
        }
        // With retryMax 3, attempts are numbered 1, 2 and 3. The loop ends after the third attempt
        // even if each one was retryable.
        while(!this.context.getResponse().cancelled && retrying && retryCount < retryMax) {
            record = new AttemptRecord();
            record.attempt = ++retryCount;
            try {
                Transport me = new Transport(this.context);
                me.request(connectionTimeout, readTimeout, record);

                // Returning here still runs the finally block, so the successful attempt's record
                // is stored with its elapsed time.
                if(this.context.getResponse().statusCode == HttpURLConnection.HTTP_OK) {
                    return;
                }
                // For example, a 500 on the first attempt gives "500|retryCount:0".
                record.detail = "" + this.context.getResponse().statusCode + "|retryCount:" + (retryCount-1);
                retrying = isRetryableStatus(this.context.getResponse().statusCode);
                this.context.setAttemptRecord(record);

            } catch (java.net.SocketException se) {
                retrying = true;
                this.context.getResponse().statusCode = -12;
                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "SocketException " + se.getMessage());
                }
                this.context.setAttemptRecord(record);
            } catch (java.net.SocketTimeoutException ste) {
                retrying = true;
                this.context.getResponse().statusCode = -13;
                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "SocketTimeoutException " + ste.getMessage());
                }
                this.context.setAttemptRecord(record);
            } catch (UnsupportedOperationException usoe) {
                retrying = false;
                this.context.getResponse().statusCode = -14;
                this.context.setAttemptRecord(record);
            } catch (Throwable t) {
                retrying = false;
                this.context.getResponse().statusCode = -10; //use negetive status code
                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", t.getMessage());
                }
                this.context.setAttemptRecord(record);
            } finally {
                    long timeEnd = System.currentTimeMillis();
                    record.elapsedTime = timeEnd - timeStart;
                    this.context.setAttemptRecord(record);
            }
        }//while
    }//requestWithRetries

    /**
     * Same loop, status mapping and record keeping as requestWithRetries, but each attempt goes
     * through Transport.download.
     */
    private void downloadWithRetries() {
        boolean retrying = true;
        int retryCount = 0;
        AttemptRecord record = null;
        long timeStart = System.currentTimeMillis();
        HttpRequest httpRequest = this.context.getRequest();
        int connectionTimeout = httpRequest.getConnectionTimeout();
        int retryMax = httpRequest.getRetryCount();
        int readTimeout = httpRequest.getReadTimeout();
        if(connectionTimeout <= 0){
            connectionTimeout = HttpConfig.getInstance().getConnectionTimeout().getValue();
        }
        if(retryMax <= 0) {
            retryMax = HttpConfig.getInstance().getRetryCount();
        }
        if(readTimeout <= 0){
            readTimeout = HttpConfig.getInstance().getReadTimeout().getValue();
        }
        while(!this.context.getResponse().cancelled && retrying && retryCount < retryMax) {
            record = new AttemptRecord();
            record.attempt = ++retryCount;
            try {
                Transport me = new Transport(this.context);
                me.download(connectionTimeout, readTimeout, record);

                if(this.context.getResponse().statusCode == HttpURLConnection.HTTP_OK) {
                    return;
                }
                record.detail = "" + this.context.getResponse().statusCode + "|retryCount:" + (retryCount-1);
                retrying = isRetryableStatus(this.context.getResponse().statusCode);
                this.context.setAttemptRecord(record);

            } catch (java.net.SocketException se) {
                retrying = true;
                this.context.getResponse().statusCode = -12;
                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "SocketException " + se.getMessage());
                }
                this.context.setAttemptRecord(record);
            } catch (java.net.SocketTimeoutException ste) {
                retrying = true;
                this.context.getResponse().statusCode = -13;
                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "SocketTimeoutException " + ste.getMessage());
                }
                this.context.setAttemptRecord(record);
            } catch (UnsupportedOperationException usoe) {
                retrying = false;
                this.context.getResponse().statusCode = -14;
                this.context.setAttemptRecord(record);
            } catch (Throwable t) {
                retrying = false;
                this.context.getResponse().statusCode = -10; //use negetive status code
                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", t.getMessage());
                }
                this.context.setAttemptRecord(record);
            } finally {
                    long timeEnd = System.currentTimeMillis();
                    record.elapsedTime = timeEnd - timeStart;
                    this.context.setAttemptRecord(record);
            }
        }//while
    }//downloadWithRetries


    public TaskContext getContext() {
        return this.context;
    }


    /**
     * The retryMax argument replaces the request's retry count. A zero or negative value falls
     * back to HttpConfig. Each attempt uses Transport.connect.
     */
    public void requestWithLimit(int retryMax) {
        boolean retrying = true;
        int retryCount = 0;

        HttpRequest httpRequest = this.context.getRequest();
        int connectionTimeout = httpRequest.getConnectionTimeout();
        int readTimeout = httpRequest.getReadTimeout();

        if(connectionTimeout <= 0){
            connectionTimeout = HttpConfig.getInstance().getConnectionTimeout().getValue();
        }
        if(retryMax <= 0) {
            retryMax = HttpConfig.getInstance().getRetryCount();
        }


        if(readTimeout <= 0){
            readTimeout = HttpConfig.getInstance().getReadTimeout().getValue();
        }

        long timeStart = System.currentTimeMillis();

        while(!this.context.getResponse().cancelled && retrying && retryCount < retryMax) {

            // Created inside the loop, so the finally block always has a non-null record to stamp.
            AttemptRecord record = new AttemptRecord();

            try {
                record.attempt = ++retryCount;

                Transport me = new Transport(this.context);
                me.connect(connectionTimeout, readTimeout, record);

                if(this.context.getResponse().statusCode == HttpURLConnection.HTTP_OK) {
                    return;
                }

                record.detail = "" + this.context.getResponse().statusCode + "|retryCount:" + (retryCount-1);

                retrying = isRetryableStatus(this.context.getResponse().statusCode);
                this.context.setAttemptRecord(record);

            } catch (java.net.SocketException e1) {
                retrying = true;
                // The detail is built before statusCode is overwritten, so it carries the status
                // left by this or an earlier attempt, plus the exception class and message.
                record.detail = "" + this.context.getResponse().statusCode + "|retryCount:" + (retryCount-1) + "|" + e1.getClass() + "|" + e1.getMessage();
                this.context.getResponse().statusCode = -12;

                this.context.setAttemptRecord(record);

            } catch (java.net.SocketTimeoutException e2) {
                retrying = true;
                record.detail = "" + this.context.getResponse().statusCode + "|retryCount:" + (retryCount-1) + "|" + e2.getClass() + "|" + e2.getMessage();
                this.context.getResponse().statusCode = -13;
                this.context.setAttemptRecord(record);
            } catch (Exception e) {
                record.detail = "" + this.context.getResponse().statusCode + "|retryCount:" + (retryCount-1) + "|" + e.getClass() + "|" + e.getMessage();
                this.context.getResponse().statusCode = -10; //use negetive status code

                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "error = " + e.getMessage());
                }
                this.context.setAttemptRecord(record);

                return;
            } finally {
                long timeEnd = System.currentTimeMillis();
                record.elapsedTime = timeEnd - timeStart;
                this.context.setAttemptRecord(record);
            }
        }//while
    }//requestWithLimit

    ///////////////////////////////

    public boolean download(Handler handler) {

        // Unlike the loops above, one Transport is reused for every attempt, and only a
        // SocketTimeoutException leads to another try, counted in response.retryCount.
        boolean upResult = false;
        HttpRequest httpRequest = this.context.getRequest();
        int connectionTimeout = httpRequest.getConnectionTimeout();
        int retryMax = httpRequest.getRetryCount();
        int readTimeout = httpRequest.getReadTimeout();
        String path = httpRequest.getSavePath();
        boolean resume = httpRequest.isResume();
        BackoffPolicy backoff = httpRequest.getBackoffPolicy();
        HttpResponse response = this.context.getResponse();

        if(connectionTimeout <= 0){
            connectionTimeout = HttpConfig.getInstance().getConnectionTimeout().getValue();
        }
        if(retryMax <= 0) {
            retryMax = HttpConfig.getInstance().getRetryCount();
        }
        if(readTimeout <= 0){
            readTimeout = HttpConfig.getInstance().getReadTimeout().getValue();
        }

        // Starts as the connection timeout. With a backoff policy, each attempt instead asks the
        // policy for a timeout based on retryMax and the retries so far, truncated to int.
        int timeouts_timeout = connectionTimeout;
        response.retryCount = 0;
        Transport transport = new Transport(this.context);
        while (!this.context.getResponse().cancelled) {
            try {
                if (backoff != null) {
                    timeouts_timeout = (int) backoff.getTimeout(retryMax, response.retryCount);
                    if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                        Logger.info("", "trace download, backoff timeout %d, connection timout %d, retrying %d", timeouts_timeout, readTimeout, response.retryCount);
                    }
                }

                // Any normal return, true or false, ends the loop. A false result leaves
                // statusCode as Transport set it.
                upResult = transport.downloadFile(path, resume, handler, timeouts_timeout, readTimeout);

                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.info("", "trace download ret: %b", upResult);
                }

                break;
            } catch (java.net.SocketTimeoutException ste) {
                // With retryMax 3, the first two timeouts continue, and the third sets -13 and
                // stops.
                response.retryCount++;
                if (response.retryCount < retryMax) {
                    continue;
                }

                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "trace download ex, timeout. ", ste);
                }

                this.context.getResponse().statusCode = -13;
                break;
            } catch (FileNotFoundException fe) {
                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "trace download ex 1 ", fe);
                }

                this.context.getResponse().statusCode = -100;
                break;
            } catch (NoNeed2DownloadException nne) {
                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "trace download ex 2 ", nne);
                }

                this.context.getResponse().statusCode = -101;
                break;
            } catch (Exception e) {
                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "trace download ex 3 ", e);
                }

                this.context.getResponse().statusCode = -10;
                break;
            } catch (Throwable t) {
                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "trace download throwable ", t);
                }

                if (this.context.getResponse().statusCode >= 0) {
                    this.context.getResponse().statusCode = -10;
                }

                break;
            }
        }

        // Exactly one message is sent after the loop. This includes a cancel before any attempt,
        // where upResult stays false and FAILED is sent.
        handler.sendEmptyMessage(upResult ? STATE_SUCCESS : STATE_FAILED);
        return upResult;
    }

    /**
     * Chooses the loop by request kind. Results are read afterwards from the context's response
     * and attempt record.
     */
    public void execute() {
        HttpRequest httpRequest = this.context.getRequest();
        if (httpRequest.isDataRequest()) {
            this.requestWithRetries();
        } else {
            this.downloadWithRetries();
        }
    }

    /**
     * Works on the RequestParams and the params response rather than the HttpRequest. Cancellation
     * is read from that response's stats.
     */
    public boolean fetchWithHandler(Handler handler) {
        boolean retrying = true;
        int retryCount = 0;
        RequestParams params = this.context.getRequestParams();

        int connectionTimeout = params.getConnectionTimeout();
        int retryMax = params.getRetryCount();
        int readTimeout = params.getReadTimeout();

        if(connectionTimeout <= 0){
            connectionTimeout = HttpConfig.getInstance().getConnectionTimeout().getValue();
        }
        if(retryMax <= 0) {
            retryMax = HttpConfig.getInstance().getRetryCount();
        }
        if(readTimeout <= 0){
            readTimeout = HttpConfig.getInstance().getReadTimeout().getValue();
        }

        boolean upResult = false;
        while(!this.context.getParamsResponse().stats.cancelled && retrying && retryCount < retryMax) {
            try {
                Transport me = new Transport(this.context);
                // A null record is passed, so this path produces no AttemptRecord.
                upResult = me.fetch(handler, connectionTimeout, readTimeout, null);

                if(this.context.getParamsResponse().statusCode == HttpURLConnection.HTTP_OK) {
                    break;
                }

                // A non-200 reply may still retry, but upResult is reset so a later exit without a
                // 200 reports false.
                retrying = isRetryableStatus(this.context.getParamsResponse().statusCode);
                upResult = false;
            } catch (java.net.SocketException se) {
                retrying = true;
                this.context.getParamsResponse().statusCode = -12;
            } catch(java.net.SocketTimeoutException ste) {
                retrying = true;
                this.context.getParamsResponse().statusCode = -13;
            } catch (Exception e) {
                // Any Exception other than the socket ones stops the loop with -10 and leaves
                // upResult as it was before this attempt.
                this.context.getParamsResponse().statusCode = -10; //use negetive status code

                if (LogConfig.isLogEnabled() && LogConfig.isDebug()) {
                    Logger.error("", "error = " + e.getMessage());
                }

                break;
            } finally {
                // Incremented in finally, so every iteration, including one ending in a retryable
                // exception, uses up one attempt.
                retryCount++;
            }
        }

        // A single message follows the loop: STATE_PAUSED when upResult is true, STATE_RETRYING
        // otherwise.
        handler.sendEmptyMessage(upResult ? STATE_PAUSED : STATE_RETRYING);
        return upResult;
    }
}
