/*
 * Resolves hostnames for OkHttp by running the platform lookup on a pooled worker thread and
 * waiting a bounded time. A timeout or other failure then either retries once through OkHttp's
 * system resolver or ends in an UnknownHostException whose cause is the first failure.
 */
package com.solmeno.id3.sdk.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import okhttp3.Dns;

import timber.log.Timber;

public class XDns implements Dns {

    /**
     * Bounds only the wait on the worker; the fallback lookup runs on the caller's thread without
     * this limit.
     */
    private final long timeoutMillis;
    private final boolean enableLog;
    /**
     * Cached pool: concurrent lookups each get an idle or new thread, so a slow lookup does not
     * queue others.
     */
    private final ExecutorService executor;
    private final boolean fallbackToSystemDns;


    public XDns(long timeoutMillis) {
        this(timeoutMillis, false, true); // 默认关闭 log，开启 fallback
    }

    public XDns(long timeoutMillis, boolean enableLog, boolean fallbackToSystemDns) {
        this.timeoutMillis = timeoutMillis;
        this.enableLog = enableLog;
        this.fallbackToSystemDns = fallbackToSystemDns;
        this.executor = Executors.newCachedThreadPool();
    }


    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null || hostname.trim().isEmpty()) {
            throw new UnknownHostException("hostname is null or empty");
        }

        // Submitted outside the try, so a rejection after shutdown propagates instead of falling
        // back.
        Future<List<InetAddress>> future = executor.submit(() -> Arrays.asList(InetAddress.getAllByName(hostname)));
        long startTime = System.currentTimeMillis();

        try {
            List<InetAddress> result = future.get(timeoutMillis, TimeUnit.MILLISECONDS);
            if (enableLog) {
                Timber.tag("XDns").d("Resolved " + hostname + " in " + (System.currentTimeMillis() - startTime) + "ms: " + result);
            }
            return result;

        } catch (TimeoutException e) {
            if (enableLog)
                Timber.tag("XDns").d("Timeout resolving " + hostname);
            // Interrupts the worker so a hung resolution stops holding a pool thread.
            future.cancel(true);
            if (fallbackToSystemDns) {
                return fallbackToSystem(hostname, e);
            }
            throw wrapException(hostname, e);

        } catch (Exception e) {
            if (enableLog)
                e.getMessage();
            // Mostly reached through ExecutionException, which wraps the UnknownHostException from
            // getAllByName.
            if (fallbackToSystemDns) {
                return fallbackToSystem(hostname, e);
            }
            throw wrapException(hostname, e);
        }
    }

    private List<InetAddress> fallbackToSystem(String hostname, Exception cause) throws UnknownHostException {
        try {
            List<InetAddress> result = Dns.SYSTEM.lookup(hostname);
            if (enableLog)
                Timber.tag("XDns").d("Fallback to SYSTEM DNS succeeded: " + result);
            return result;
        } catch (Exception e) {
            UnknownHostException fallbackEx = new UnknownHostException("DNS lookup failed for: " + hostname);
            // Keeps the first failure as cause, not the system resolver's error.
            fallbackEx.initCause(cause);
            throw fallbackEx;
        }
    }

    private UnknownHostException wrapException(String hostname, Exception cause) {
        UnknownHostException ex = new UnknownHostException("DNS lookup failed for: " + hostname);
        ex.initCause(cause);
        return ex;
    }

    public void shutdown() {
        // Interrupts running lookups; later lookups are rejected at submit.
        executor.shutdownNow();
    }
}
