/*
 * Wraps one Apache HttpClient in a lazily built, process-wide singleton and offers blocking GET
 * and form-encoded POST calls that return the response body as a string. Both calls build a new
 * request with the same timeout for connect, socket read and connection-pool wait. Each call
 * recreates the client if it was cleared, executes the request and turns the entity into text,
 * decompressing it when the response's Content-Encoding is gzip. The client field is shared by
 * every caller of the singleton, and setClient swaps it for all later requests.
 */
package com.alibaba.quantum.service;

import java.io.IOException;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.entity.GzipDecompressingEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.CloseableHttpClient;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class HttpClientSimple
{
    private static final Log logger = LogFactory.getLog(HttpClientSimple.class);

    /**
     * Milliseconds, as RequestConfig reads it; the same 3000 ms limit applies to connection
     * request, connect and socket timeouts.
     */
    private static final int timeout = 3000;

    private CloseableHttpClient client = HttpClients.createDefault();


    /**
     * Marked volatile so the double-checked locking in getInstance cannot hand another thread a
     * reference to an instance whose client field is not yet written.
     */
    private static volatile HttpClientSimple httpClientSimple;

    public static HttpClientSimple getInstance()
    {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from each creating an instance.
        if (httpClientSimple == null)
        {
            synchronized (HttpClientSimple.class)
            {
                if (httpClientSimple == null)
                {
                    httpClientSimple = new HttpClientSimple();
                }
            }
        }
        return httpClientSimple;
    }

    /**
     * Returns the body text, an empty string when the response has no entity, or null when
     * executing or reading throws IOException, so callers must handle both empty and null.
     */
    public String get(String url)
    {
        HttpGet httpGet = new HttpGet(url);
        RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(timeout).setSocketTimeout(timeout).setConnectTimeout(timeout).build();
        httpGet.setConfig(requestConfig);
        // Asks the server for gzip; the body is unwrapped below only if the response entity
        // actually reports gzip encoding.
        httpGet.setHeader("Accept-Encoding", "gzip");
        try
        {
            // The client is built with the instance; it is created here only after setClient(null).
            if (client == null)
            {
                client = HttpClients.createDefault();
            }
            CloseableHttpResponse response = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            if (null == entity)
            {
                return "";
            }
            Header header = entity.getContentEncoding();
            // Decompress manually when the server answers with a gzip body
            if (null != header && header.getValue().equalsIgnoreCase("gzip"))
            {
                GzipDecompressingEntity gzipEntity = new GzipDecompressingEntity(entity);
                return EntityUtils.toString(gzipEntity);
            }
            return EntityUtils.toString(entity);
        }
        catch (IOException e)
        {
            logger.error("请求失败" + url, e);
            return null;
        }
    }

    /**
     * Sends params as a form-encoded body and returns the response text; unlike get, an
     * IOException yields an empty string rather than null, so a failure and an entity-less
     * response look the same to the caller.
     */
    public String post(String url, List<BasicNameValuePair> params)
    {
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Content-Type","application/x-www-form-urlencoded");
        RequestConfig requestConfig = RequestConfig.custom().setConnectionRequestTimeout(timeout).setSocketTimeout(timeout).setConnectTimeout(timeout).build();
        httpPost.setConfig(requestConfig);
        try
        {
            // If building the form entity throws, the error is only logged and execution
            // continues, so the request is still sent, without a body.
            UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(encodedFormEntity);
        }
        catch (Exception e)
        {
            logger.error("编码失败");
        }
        try
        {
            if (client == null)
            {
                client = HttpClients.createDefault();
            }
            CloseableHttpResponse response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            if (null == entity)
            {
                return "";
            }
            Header header = entity.getContentEncoding();
            if (null != header && header.getValue().equalsIgnoreCase("gzip"))
            {
                GzipDecompressingEntity gzipEntity = new GzipDecompressingEntity(entity);
                return EntityUtils.toString(gzipEntity);
            }
            return EntityUtils.toString(entity);
        }
        catch (IOException e)
        {
            logger.error("请求失败", e);
            return "";
        }
    }

    public CloseableHttpClient getClient()
    {
        return client;
    }

    /**
     * Replaces the client used by every holder of the singleton; passing null makes the next get
     * or post build a new default client.
     */
    public void setClient(CloseableHttpClient client)
    {
        this.client = client;
    }
}
