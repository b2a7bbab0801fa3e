/*
 * Wraps one shared Apache HttpClient, created lazily, and offers GET and form-POST calls that
 * return the response body as a string. Each request gets the same 3000 ms timeouts, and the
 * client is recreated when it is null. A body whose Content-Encoding is gzip is decompressed
 * before it is read. Failures are logged rather than thrown, so callers tell outcomes apart by
 * value: get yields null on an I/O error, and post yields an empty string.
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

public class HttpClientSimple {

    private static final Log logger = LogFactory.getLog(HttpClientSimple.class);
    /**
     * Milliseconds, as RequestConfig reads it; this one value feeds the connect, socket and
     * pool-wait timeouts.
     */
    private static final int timeout = 3000;
    private CloseableHttpClient client = HttpClients.createDefault();
    /**
     * volatile makes the fully built instance visible to threads that read it outside the lock in
     * getInstance.
     */
    private static volatile HttpClientSimple httpClientSimple;

    /**
     * The outer null test skips the lock once the instance exists; the inner test stops two racing
     * threads from each creating one.
     */
    public static HttpClientSimple getInstance(){
        if(httpClientSimple == null){
            synchronized (HttpClientSimple.class){
                if(httpClientSimple == null){
                    httpClientSimple = new HttpClientSimple();
                }
            }
        }
        return httpClientSimple;
    }



    /**
     * Returns the body text, an empty string when the response has no entity, or null when
     * executing or reading throws IOException.
     */
    public String get(String url){
        HttpGet httpGet = new HttpGet(url);
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(timeout)
                .setSocketTimeout(timeout)
                .setConnectTimeout(timeout)
                .build();
        httpGet.setConfig(requestConfig);
        httpGet.setHeader("Accept-Encoding","gzip");
        CloseableHttpResponse response;
        try {
            // The client is built with the instance; it is created here only after setClient(null).
            if(client == null){
                client = HttpClients.createDefault();
            }
            response  = client.execute(httpGet);
            HttpEntity entity = response.getEntity();
            if(entity == null){
                return "";
            }
            Header header = entity.getContentEncoding();
            // The match ignores case, so a GZIP value is also decompressed; any other encoding is
            // read as it is.
            if(header!=null && header.getValue().equalsIgnoreCase("gzip")){
                GzipDecompressingEntity gzipEntity = new GzipDecompressingEntity(entity);
                return EntityUtils.toString(gzipEntity);
            }else {
                return EntityUtils.toString(entity);
            }
        } catch (IOException e) {
            logger.error("请求失败"+url,e);
        }
        return null;
    }
    /**
     * Unlike get, this returns an empty string on an I/O error as well as on a missing entity, and
     * it sends no Accept-Encoding header, though a gzip reply is still decoded.
     */
    public String post(String url, List<BasicNameValuePair> params){
        HttpPost httpPost = new HttpPost(url);
        httpPost.setHeader("Content-Type","application/x-www-form-urlencoded");
        RequestConfig requestConfig = RequestConfig.custom()
                .setConnectionRequestTimeout(timeout)
                .setSocketTimeout(timeout)
                .setConnectTimeout(timeout)
                .build();
        httpPost.setConfig(requestConfig);
        try {
            // If the form entity cannot be built, the error is only logged and the request below
            // is still sent without a body.
            UrlEncodedFormEntity encodedFormEntity = new UrlEncodedFormEntity(params);
            httpPost.setEntity(encodedFormEntity);
        }catch (Exception e){
            logger.error("编码失败");
        }
        CloseableHttpResponse response;
        try{
            if(client == null){
                client = HttpClients.createDefault();
            }
            response = client.execute(httpPost);
            HttpEntity entity = response.getEntity();
            if(entity == null){
                return "";
            }
            Header header = entity.getContentEncoding();
            if(header!=null && header.getValue().equalsIgnoreCase("gzip")){
                GzipDecompressingEntity gzipEntity = new GzipDecompressingEntity(entity);
                return EntityUtils.toString(gzipEntity);
            }else {
                return EntityUtils.toString(entity);
            }
        }catch (IOException e){
            logger.error("请求失败",e);
        }
        return "";
    }

    public CloseableHttpClient getClient() {
        return client;
    }

    public void setClient(CloseableHttpClient client) {
        this.client = client;
    }
}
