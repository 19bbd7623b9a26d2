/*
 * Wraps one Apache HttpClient, with a pooled thread-safe connection manager, and uses it to talk
 * to a signed, method-named HTTP API that syncs files between local storage and a server.
 * Downloads fetch byte ranges into StreamingRandomAccessFile under a FileLock. Uploads first ask
 * should_update_file how to proceed, then send chunks or a bdiff delta through uploadChunk, while
 * smaller calls go through callAPI and getAPIResponse. Every request ends in executeRequest, which
 * sets timeouts, builds the URL through setURLAndParams and, when a server host seems unreachable,
 * resyncs ServerSettings and retries once. Shared state is the activeMethods map of in-flight
 * requests per file and the static uploadDispatcher. Every HttpResponse obtained must be passed to
 * finishResponse so its pooled connection is released.
 */
package com.elrador.remote;

import com.mellavel.BDiff;
import com.elrador.app.Application;
import com.elrador.app.RunnableManager;
import com.elrador.callbacks.OpenWebPageCallback;
import com.elrador.configuration.AppSettings;
import com.elrador.configuration.NetworkSettings;
import com.elrador.configuration.ServerSettings;
import com.elrador.configuration.SpeedSettings;
import com.elrador.configuration.UserSettings;
import com.elrador.configuration.whitelabel.GeneralConfig;
import com.elrador.exceptions.DisableListException;
import com.elrador.exceptions.FileNotAvailableException;
import com.elrador.exceptions.InvalidTokenException;
import com.elrador.exceptions.OperationCanceledException;
import com.elrador.exceptions.QuotaException;
import com.elrador.exceptions.RemoteServerException;
import com.elrador.exceptions.ServerOfflineException;
import com.elrador.file.Quota;
import com.elrador.file.RemoteFile;
import com.elrador.file.RemoteFileConstants;
import com.elrador.file.RemoteFileService;
import com.elrador.filesystem.Chunk;
import com.elrador.filesystem.Constants;
import com.elrador.filesystem.FileLock;
import com.elrador.filesystem.RemoteDataChunk;
import com.elrador.filesystem.StreamerThread;
import com.elrador.filesystem.StreamingRandomAccessFile;
import com.elrador.io.ProgressDispatcher;
import com.elrador.io.RemoteFileBody;
import com.elrador.io.SpeedProgressDispatcher;
import com.elrador.io.ThrottleManager;
import com.elrador.media.itunes.ItunesImportFileOp;
import com.elrador.notification.NotificationManager;
import com.elrador.os.NativeHelper;
import com.elrador.os.Platform;
import com.elrador.sync.MetadataRequest;
import com.elrador.sync.SyncManager;
import com.elrador.ui.ConflictResolutionDialog;
import com.elrador.ui.UIHelper;
import com.elrador.ui.ZumoUI;
import com.elrador.util.APIHelper;
import com.elrador.util.FileUtility;
import com.elrador.util.JSONWriter;
import com.elrador.util.SafeRunnable;
import com.elrador.util.URLHelper;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import javax.net.ssl.SSLContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.params.ConnRoutePNames;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.AbstractContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.HttpContext;
import org.xnap.commons.i18n.I18n;
import org.xnap.commons.i18n.I18nFactory;
import org.yaml.snakeyaml.Yaml;

/**
 * Kept as one lazily created instance in a static field, so every caller shares the same client,
 * connection pool and activeMethods map.
 */
public class ServerAPI {
    /**
     * Translator for every user-visible message and notification text built in this class.
     */
    protected static I18n i18n = I18nFactory.getI18n(ServerAPI.class, "com.elrador.i18n.Messages");

    /**
     * Used to resolve files by path for conflict renames and by local id when fetching metadata
     * chunks.
     */
    private static RemoteFileService rfService = RemoteFileService.getService();
    protected static ServerAPI instance;
    /**
     * The three keys that addCommonParameters writes to address a file on the server; REMOTE_ID
     * values are always sent as decimal strings.
     */
    protected static final String REMOTE_ID = "remote_id";
    protected static final String PATH = "path";
    protected static final String SHARD_KEY = "shard_key";
    /**
     * Status that should_update_file returns when the server already has the content; putFile then
     * skips the upload and may fetch info instead.
     */
    public static final int NO_UPLOAD_NECESSARY = 304;
    /**
     * Treated as a permission refusal by putFile and putFolder, which return an empty map instead
     * of throwing.
     */
    public static final int NO_PERMS_OTHER = 403;
    /**
     * Key set to true in an ancestor-state map, and in results for files whose upload is deferred
     * because an ancestor is not ready.
     */
    public static String NOT_READY = "not_ready";
    /**
     * Key for the depth of an ancestor folder that is not yet on the server, passed from
     * getAncestorUploadState into upload requests.
     */
    public static String LEVEL = "level";

    public static String RECORD_EVENT_POPUP_DISPLAYED = "popup_displayed";
    public static String RECORD_EVENT_POPUP_CLICKED = "popup_clicked";

    /**
     * Ten minutes in milliseconds (600,000); a file modified within this interval after its parent
     * folder was created is sent with source_parent=true.
     */
    protected static long PARENT_CREATION_INTERVAL = 10 * 60 * 1000;

    /**
     * 15,000 ms; the default socket read timeout for requests and also the time a request may wait
     * for a free pooled connection.
     */
    protected static int DEFAULT_HTTP_TIMEOUT = 15 * 1000;
    /**
     * 10,000 ms connect timeout that executeRequest applies to every request regardless of the
     * read timeout passed in.
     */
    protected static int DEFAULT_CONNECTION_TIMEOUT = 10 * 1000;
    /**
     * Read timeout of 5,000 ms for ping, shorter so connectivity checks fail fast.
     */
    protected static int PING_TIMEOUT = 5 * 1000;
    protected static long DIFF_LIMIT = 20 * 1024 * 1024;
    /**
     * 65,536 bytes; the buffer size for every streaming copy, download, compression and discard
     * loop in this class.
     */
    public static int BUFFER_SIZE = 64 * 1024;

    /**
     * Static and shared by all uploads, so each upload resets its current file and start size
     * before sending and calls dispatchComplete when done.
     */
    protected static SpeedProgressDispatcher uploadDispatcher = new SpeedProgressDispatcher(false);

    /**
     * Resolved for the current domain when the instance is created; signs parameter maps and
     * builds API URLs for every call.
     */
    protected Authentication auth = Authentication.getAuthentication(AppSettings.getCurrentDomain());

    /**
     * When true, checkOffline reports offline at once without sending a ping.
     */
    protected boolean offlineMode = false;
    /**
     * Replaced together with client in initializeClient; the old manager is shut down first so its
     * sockets are closed.
     */
    protected ClientConnectionManager connectionManager;
    protected DefaultHttpClient client;
    /**
     * Id returned by RunnableManager for the periodic connection cleaner; -1 means no cleaner is
     * registered.
     */
    protected long connectionCleanerRunnableId;
    /**
     * Maps each file to the request currently running for it; entries are added just before
     * executing and removed in finally blocks, and updateMulti maps many files to one shared POST.
     */
    protected Map<RemoteFile, HttpRequestBase> activeMethods;

    private static Log log = LogFactory.getLog(ServerAPI.class);

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static ServerAPI getInstance() { //NO_UCD
        if (instance == null) {
            instance = new ServerAPI();
        }

        return instance;
    }

    /**
     * use this with extreme care. Drops the cached instance so that the
     * next call to getInstance() creates a new one.
     */
    public static void reset() { //NO_UCD
        instance = null;
    }

    /**
     * Returns false for every file; getFile negates this result to decide whether to stream chunks
     * instead of downloading a bdiff patch.
     */
    public static boolean canDownloadDiff(RemoteFile file) {
        // downloading diffs is disabled
        return false;
    }

    /**
     * Progress events are limited to one per 500 ms; the cleaner id is set to -1 before
     * initializeClient reads it.
     */
    private ServerAPI() {
        uploadDispatcher.setProgressFrequency(500); // minimum time b/w every event is 500 miliseconds
        connectionCleanerRunnableId = -1;
        initializeClient();
    }

    /**
     * Builds a new pooled client: five connections per route, http on 80 and https on 443, no
     * automatic retries, the fixed user agent, redirects and authentication on, then the proxy
     * settings. Synchronized with getClient so no caller reads a half-built client, and it also
     * replaces activeMethods with a new empty map, dropping entries for requests started on the
     * old client.
     */
    private synchronized void initializeClient() {
        HttpParams params = new BasicHttpParams();

        // At most five concurrent connections to one host; further requests wait up to
        // DEFAULT_HTTP_TIMEOUT for a connection to free up.
        ConnManagerParams.setMaxConnectionsPerRoute(params,
                                                    new ConnPerRouteBean(5));
        ConnManagerParams.setTimeout(params, DEFAULT_HTTP_TIMEOUT);

        SchemeRegistry schemeRegistry = new SchemeRegistry();
        schemeRegistry.register(
                                new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));

        SSLSocketFactory sf = null;
        try {
            // Passing nulls to init makes the context use the JVM's default key managers, trust
            // managers and random source.
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, null, null);

            sf = new SSLSocketFactory(sslContext);
            sf.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
            schemeRegistry.register(new Scheme("https", sf, 443));
        } catch (NoSuchAlgorithmException e) {
            log.error("Could not handle SSL connection, no SSL algorithm found", e);
            Quota.getQuota().setUseSSL(false);
        } catch (KeyManagementException e) {
            log.error("Could not handle SSL connection, cannot initialize SSLContext", e);
            Quota.getQuota().setUseSSL(false);
        }

        // On re-initialization this closes every connection of the previous pool, which aborts
        // requests still running on it.
        if (connectionManager != null) {
            connectionManager.shutdown();
            log.info("shutting down connectionManager");
        }

        connectionManager = new ThreadSafeClientConnManager(params, schemeRegistry);
        client = new DefaultHttpClient(connectionManager, new BasicHttpParams());

        // Always declines retries, so a failed request surfaces to the caller at once; the only
        // retry is the host fallback in executeRequest.
        HttpRequestRetryHandler myRetryHandler = new HttpRequestRetryHandler() {
            public boolean retryRequest(IOException paramIOException, int paramInt,
                                        HttpContext paramHttpContext) {
                return false; // we take care of retries ourself.
            }
        };
        client.setHttpRequestRetryHandler(myRetryHandler);

        // These params replace whatever the client had, which is why configureProxy is called
        // afterwards to add proxy settings on top.
        HttpParams clientParams = new BasicHttpParams();
        HttpProtocolParams.setUserAgent(clientParams, "ZumoDrive Desktop");
        HttpClientParams.setAuthenticating(clientParams, true);
        HttpClientParams.setRedirecting(clientParams, true);
        client.setParams(clientParams);
        configureProxy();

        activeMethods = Collections.synchronizedMap(
                                                    new HashMap<RemoteFile, HttpRequestBase>());

        // When registered, the cleaner closes expired connections and those idle for over 30
        // seconds, and rebuilds the whole client through initializeClient when ConnectionHandler
        // reports the server offline.
        if (connectionCleanerRunnableId != -1) {
            connectionCleanerRunnableId = RunnableManager.getInstance().registerRunnable(
                                                                                         new SafeRunnable() {
                                                                                             public void safeRun() {
                                                                                                 connectionManager.closeExpiredConnections();
                                                                                                 connectionManager.closeIdleConnections(30,
                                                                                                                                        TimeUnit.SECONDS); // workaround to close idle connections
                                                                                                 if (ConnectionHandler.isOffline()) {
                                                                                                     log.info("No longer connected to server, terminating all connections");
                                                                                                     initializeClient();
                                                                                                 }
                                                                                             }
                                                                                         }, 20000, false);
        }
    }

    /**
     * Synchronized so callers always get the client from the latest completed initializeClient.
     */
    private synchronized DefaultHttpClient getClient() {
        return client;
    }

    /**
     * Takes the file's remote path (with the true flag), remote id and shard key and adds
     * whichever are non-null.
     */
    private void addCommonParameters(RemoteFile file, Map<String, Object> map) {
        addCommonParameters(
                            file.getRemotePath(true), file.getRemoteId(), file.getShardKey(), map);
    }

    /**
     * Only non-null values are added. Example: path "/a/b.txt", remoteId 42, shardKey null gives
     * {path: "/a/b.txt", remote_id: "42"}.
     */
    private void addCommonParameters(String path, Long remoteId, String shardKey,
                                     Map<String, Object> map) {
        if (path != null) {
            map.put(PATH, path);
        }
        if (remoteId != null) {
            map.put(REMOTE_ID, Long.toString(remoteId));
        }
        if (shardKey != null) {
            map.put(SHARD_KEY, shardKey);
        }
    }

    /**
     * Copies only the addressing keys from one request map into another; putFile uses it to build
     * the update_file request from its should_update_file params. A null source leaves the target
     * untouched, and a remote id of -1 counts as absent.
     */
    private void addCommonParameters(Map<String, Object> from, Map<String, Object> to) {
        if (from == null) {
            return;
        }

        String path = APIHelper.getValue(from, PATH, null);
        if (path != null) {
            to.put(PATH, path);
        }

        long remoteId = APIHelper.getLongValue(from, REMOTE_ID, -1);
        if (remoteId != -1) {
            to.put(REMOTE_ID, Long.toString(remoteId));
        }

        String shardKey = APIHelper.getValue(from, SHARD_KEY, null);
        if (shardKey != null) {
            to.put(SHARD_KEY, shardKey);
        }
    }

    public SpeedProgressDispatcher getUploadProgress() {
        return uploadDispatcher;
    }

    /**
     * Returns the live synchronized map, not a copy; iterating it safely requires synchronizing on
     * the map, as Collections.synchronizedMap demands.
     */
    public Map<RemoteFile, HttpRequestBase> getActiveMethods() {
        return activeMethods;
    }

    /**
     * Pings the default host with the host fallback allowed.
     */
    public boolean pingNoThrow() {
        return pingNoThrow(null, true);
    }

    /**
     * ping already turns every failure into ServerOfflineException, so catching that one type is
     * enough to return false.
     */
    public boolean pingNoThrow(String serverHost, boolean allowFallback) {
        boolean pingable = true;

        try {
            ping(serverHost, allowFallback);
        } catch (ServerOfflineException e) {
            pingable = false;
        }

        return pingable;
    }

    public long ping() throws ServerOfflineException {
        return ping(null, true);
    }

    /**
     * Sends a GET to the ping method with the 5-second timeout and returns the elapsed
     * milliseconds around executeRequest when the status is 200. Any other status, an IOException
     * or any other exception is logged and ends in ServerOfflineException, while an unknown host
     * throws it at once. The response is always consumed in finally.
     */
    public long ping(String serverHost, boolean allowFallback) throws ServerOfflineException {
        HttpResponse response = null;

        try {
            long start = System.currentTimeMillis();
            response = executeRequest(new HttpGet(), serverHost, "ping",
                                      null, PING_TIMEOUT,
                                      allowFallback);
            long end = System.currentTimeMillis();
            if (response != null && response.getStatusLine().getStatusCode() == 200) {
                return end - start;
            }
        } catch (UnknownHostException e) {
            throw new ServerOfflineException(i18n.tr("Cannot connect to server."));
        } catch (IOException e) {
            log.error("Ping failure ", e);
        } catch (Exception ex) {
            log.error("Ping failure", ex);
        } finally {
            finishResponse(response);
        }
        throw new ServerOfflineException(i18n.tr("Cannot connect to server."));
    }

    /**
     * Automatic mode lets NativeHelper configure the proxy for the http and https URLs of the
     * current domain. Manual mode sets a default proxy route on the client params and, when a
     * proxy username is set, registers credentials scoped to that proxy host and port.
     */
    public void configureProxy() {
        if (NetworkSettings.getProxySetting() ==
            NetworkSettings.ProxySetting.Automatic) {
            NativeHelper.setProxy(
                                  client, "http://" + AppSettings.getCurrentDomain(), 80);
            NativeHelper.setProxy(
                                  client, "https://" + AppSettings.getCurrentDomain(), 443);
        } else if (NetworkSettings.getProxySetting() ==
                   NetworkSettings.ProxySetting.Manual) {
            HttpHost proxy = new HttpHost(
                                          NetworkSettings.getProxyHost(), NetworkSettings.getProxyPort(),
                                          "http");
            HttpParams params = client.getParams();
            params.setParameter(ConnRoutePNames.DEFAULT_PROXY, proxy);
            client.setParams(params);

            // An empty username means the manual proxy needs no authentication, so no credentials
            // provider is installed.
            if (!NetworkSettings.getUsername().equals("")) {
                CredentialsProvider credProvider = new BasicCredentialsProvider();
                credProvider.setCredentials(new AuthScope(
                                                          NetworkSettings.getProxyHost(), NetworkSettings.getProxyPort()),
                                            new UsernamePasswordCredentials(
                                                                            NetworkSettings.getUsername(),
                                                                            NetworkSettings.getPassword()));
                client.setCredentialsProvider(credProvider);
            }
        }
    }

    /**
     * Plain download with no chunk position and no streamer.
     */
    public void getFile(RemoteFile file) throws IOException, RemoteServerException {
        getFile(file, null, null);
    }

    /**
     * Downloads a file's server content. Files over the quota size limit raise a notification with
     * a link to the support page and a QuotaException. Otherwise, when canDownloadDiff is false,
     * the call hands off to getChunkedFile; the other branch posts a signature of the local copy
     * and applies the returned bdiff delta in place.
     */
    public void getFile(RemoteFile file, RemoteDataChunk remoteDataChunk, StreamerThread st) throws IOException, RemoteServerException {
        long serverSize = file.getLatestSize();

        if (!Quota.allowFileSize(serverSize)) {
            OpenWebPageCallback callback = new OpenWebPageCallback();
            callback.setLaunchUrl(URLHelper.getPageWithLogin("/support"));

            NotificationManager.notifyUser(i18n.tr("{0} is too large", file.getName()),
                                           i18n.tr(
                                                   "Sorry for the inconvenience. {0} is not accessible on our server since it is larger than {1}. Please contact support@service.example to retrieve your file.",
                                                   file.getName(),
                                                   UIHelper.readableBytes(
                                                                          Quota.getQuota().getMaxFileSize())), callback);
            throw new QuotaException(i18n.tr("Large files cannot be read from the server"));
        }

        // Hashtable rejects null keys and values, so the server last-modified value and the
        // addressing fields placed here must never be null.
        Hashtable<String, Object> requestTable = new Hashtable<String, Object>();
        addCommonParameters(file, requestTable);
        requestTable.put("content_last_mod", file.getServerLastModified());

        HttpResponse response = null;

        boolean saveAsChunks = !canDownloadDiff(file);
        File localFile = null;
        File signatureFile = null;
        File deltaFile = null;

        log.debug("streaming for file " + file + " with streamer " + st);

        // When every chunk is already stored locally and a diff download is chosen, the current
        // content is copied to a temp file to serve as the base for the patch.
        if (file.getIsChunkComplete()) {
            log.warn(
                     "All the chunks were completely written. Fetching again because data is changed on the server");

            if (!saveAsChunks) {
                StreamingRandomAccessFile inFile =
                    new StreamingRandomAccessFile(file, "r", true);
                localFile = File.createTempFile("localUpdate", null);
                inFile.copy(localFile);

                inFile.close();
            }
        }

        // Created up front so the finally block can release it; it is acquired only around the
        // database and file changes below.
        FileLock fileLock = new FileLock(file);

        try {
            if (saveAsChunks) {
                getChunkedFile(file, remoteDataChunk, requestTable, st);
                return;
            }

            signatureFile = File.createTempFile("updateSigFile", null);
            BDiff.generateSignature(localFile, signatureFile);

            deltaFile = File.createTempFile("deltaFile", null);
            RemoteFile remoteFile = file;

            auth.addSignature(requestTable);

            // The loop runs at most three times; if every response is a redirect, status stays in
            // the 3xx range and the check after the loop throws RemoteServerException with that
            // code.
            int maxRedirects = 3;
            int status = 200; // default 200 OK in case we never execute a method.
            HttpPost method = new HttpPost();

            while (maxRedirects-- > 0) {
                MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
                entity.addPart("sig_file", new FileBody(signatureFile));
                method.setEntity(entity);
                response = executeRequest(method, "download", requestTable);

                status = response.getStatusLine().getStatusCode();

                // Statuses 300 to 307 count as redirects; the response is consumed before
                // following the Location header, and without that header the same request is
                // posted again.
                if (status >= 300 && status <= 307) {
                    Header locationHeader = response.getFirstHeader("location");
                    finishResponse(response);

                    if (locationHeader != null) {
                        method = new HttpPost(locationHeader.getValue());
                    }
                } else if (status == // TODO: What to do about bdiff then?
                           AdditionalHttpStatus.FAIL_FILE_NOT_ON_SERVER.getValue()) {
                    // When the server says it has no copy, the local file and its database row are
                    // removed under the lock before FileNotAvailableException is thrown.
                    fileLock.acquire();

                    try {
                        log.info("Deleting from server since we tried to download the file but the file was not on the server" +
                                 remoteFile.getName());

                        remoteFile.deleteLocalAndDb();
                        remoteFile.save();
                    } finally {
                        fileLock.release();
                    }

                    throw new FileNotAvailableException(i18n.tr(
                                                                "Server does not have versions for this file"));
                } else if (status != 200) {
                    throw new RemoteServerException(i18n.tr("Cannot connect to {0} for download",
                                                            GeneralConfig.getBrandName()));
                } else {
                    break;
                }
            }

            if (status == 200) {
                // download the file!
                HttpEntity responseEntity = response.getEntity();

                BufferedInputStream is =
                    new BufferedInputStream(responseEntity.getContent(), BUFFER_SIZE);
                int bytesRead, length = 0;
                long totalReceived = 0;

                FileOutputStream fout = new FileOutputStream(deltaFile);
                byte buff[] = new byte[BUFFER_SIZE];

                // Streams the delta to disk, checking for application shutdown before each read
                // and asking ThrottleManager for bandwidth after each write.
                while (true) {
                    if (Application.getInstance().isShuttingDown()) {
                        throw new RemoteServerException(
                                                        "Canceling download because of App shutdown");
                    }

                    bytesRead = is.read(buff, 0, buff.length);

                    if (bytesRead != -1) {
                        fout.write(buff, 0, bytesRead);
                        totalReceived += bytesRead;
                        ThrottleManager.requestBandwidth(bytesRead, true);
                    } else {
                        fout.flush();
                        break;
                    }
                }

                // at this point, we have the bdiff File, we need to move this
                // in place.
                fileLock.acquire();
                // Reloaded under the lock so the decision uses current state; if local content or
                // metadata changed meanwhile, the delta is dropped and the file is left to be
                // resynced.
                RemoteFile latestFile = file.reload();

                if (latestFile != null &&
                    latestFile.getIsLocalContentOrMetadataChanged()) {
                    // this will force this to be resynced later.
                } else if (latestFile != null) {
                    StreamingRandomAccessFile streamFile =
                        new StreamingRandomAccessFile(latestFile, "rw", true);
                    streamFile.delete();
                    streamFile.close();

                    File applyTo;

                    // Watched children are patched into their temp file, other files into their
                    // local file; either way the local size is taken from the patched result.
                    if (latestFile.isWatchedChild()) {
                        applyTo = latestFile.getTempFile();
                    } else {
                        applyTo = latestFile.getLocalFile();
                    }

                    BDiff.applyPatch(localFile, deltaFile, applyTo);
                    // at this point, we have the final patched file.

                    latestFile.setLocalSize(applyTo.length());
                    latestFile.finishServerDownload();
                    latestFile.save();

                    NativeHelper.reportExternalChanges(latestFile,
                                                       Constants.ExternalFsAction.MODIFIED);
                    NativeHelper.refreshFile(latestFile);
                    NativeHelper.removeIcon(latestFile);
                }
            } else {
                throw new RemoteServerException("Could not download file, status code: " + status,
                                                status);
            }
        } catch (IOException e) {
            // checkOffline throws ServerOfflineException when a ping fails, so callers see that
            // instead of the original IOException whenever the server is unreachable.
            checkOffline();
            throw e;
        } finally {
            // The finally block consumes the response, releases the lock and deletes every temp
            // file that was created, whichever path was taken.
            finishResponse(response);
            fileLock.release();
            if (localFile != null) {
                localFile.delete();
            }

            if (deltaFile != null) {
                deltaFile.delete();
            }

            if (signatureFile != null) {
                signatureFile.delete();
            }
        }
    }

    /**
     * Downloads one byte range into the file. Example: position 1,048,576 and chunksize 524,288
     * send "Range: bytes=1048576-1572863"; the end is inclusive, so exactly chunksize bytes are
     * asked for. Status 200 or 206 is accepted, and bytes are written at a running position that
     * starts at the requested offset.
     */
    protected void getChunk(RemoteFile file, final long chunksize, long position,
                            Map<String, Object> params, final StreamerThread streamer) throws IOException {
        Hashtable<String, Object> hashtable = new Hashtable<String, Object>(params);
        // The signature is added to a copy so the caller's map is not altered between chunk
        // requests.
        auth.addSignature(hashtable);
        final StreamingRandomAccessFile sraf;

        streamer.setStartSize(position);
        sraf = new StreamingRandomAccessFile(file, "rw");
        // Watched children receive their bytes in a temp file rather than in the local file
        // itself.
        sraf.setWriteToTemp(file.isWatchedChild());

        HttpResponse response = null;
        long fileSize = -1;

        try {
            HttpGet method = new HttpGet();
            method.setHeader("Range",
                             "bytes=" + position + "-" + (position + chunksize - 1));
            long start = System.currentTimeMillis();
            // Tracked while streaming so the running request for this file can be found through
            // getActiveMethods; removed at the end of the finally block.
            activeMethods.put(file, method);
            response = executeRequest(method, "download", hashtable);
            long end = System.currentTimeMillis();
            log.debug("Reading: " + file + " from " + position + " to " +
                      (position + chunksize) + " took" + (end - start) + "ms");
            final int errorCode = response.getStatusLine().getStatusCode();
            if (errorCode != 200 && errorCode != 206) {
                log.error("There was an error getting the chunk position " + position +
                          " size " + chunksize + " for file " + file + " errorCode: " + errorCode);

                // Same handling as in getFile: with no server copy, the local file and its record
                // are removed under a lock before FileNotAvailableException.
                if (errorCode ==
                    AdditionalHttpStatus.FAIL_FILE_NOT_ON_SERVER.getValue()) {
                    FileLock fileLock = new FileLock(file);
                    fileLock.acquire();

                    try {
                        log.info("Deleting from server since we tried to download the file but the file was not on the server" +
                                 file.getName());

                        file.deleteLocalAndDb();
                        file.save();
                    } finally {
                        fileLock.release();
                    }

                    throw new FileNotAvailableException(i18n.tr(
                                                                "Server does not have versions for this file"));
                }
                throw new RemoteServerException(i18n.tr("Error getting chunk"), errorCode);
            }

            HttpEntity entity = response.getEntity();
            // Content length is -1 when the server does not state it; progress is dispatched only
            // for a positive length, and a length of 0 triggers the empty-file handling in
            // finally.
            fileSize = entity.getContentLength();
            Header header = response.getFirstHeader("Content-Encoding");

            InputStream is;
            // A gzip Content-Encoding, which getChunkedFile can request with compress=true, is
            // unpacked on the fly so decompressed bytes are written to the file.
            if (header != null && header.getValue().equals("gzip")) {
                is = new GZIPInputStream(entity.getContent(), BUFFER_SIZE);
            } else {
                is = new BufferedInputStream(entity.getContent());
            }

            long bytesRead = 0;

            byte buff[] = new byte[BUFFER_SIZE];

            long startRead, endRead;
            while (true) {
                // Stops when the streamer is canceled, or when sync transfers are paused or
                // finished and the streamer came from sync; data written so far is committed
                // first, so the partial range stays usable.
                if (streamer.isCanceled() ||
                    (SyncManager.getInstance().isTransferPausedOrFinished() &&
                     streamer.getSource() == StreamerThread.Source.SYNC)) {
                    sraf.commit();
                    throw new OperationCanceledException(i18n.tr("Another operation requested for this to stop"));
                }

                startRead = System.currentTimeMillis();
                int read = is.read(buff, 0, buff.length);
                endRead = System.currentTimeMillis();

                if (read == -1) {
                    break;
                }

                sraf.write(buff, read, position);
                position += read;
                bytesRead += read;

                if (fileSize > 0 && streamer != null) {
                    // When the streamer waits for a position and the written position has reached
                    // it, the data is committed and the streamer is allowed to notify.
                    if (streamer.needToNotify() &&
                        position >= streamer.getPositionToNotify()) {
                        sraf.commit();
                        streamer.setCanNotify(true);
                    }

                    streamer.dispatchProgress(bytesRead, fileSize);
                }

                // Bandwidth is requested after each write, so a throttle slows the next read
                // instead of the current one.
                ThrottleManager.requestBandwidth(read, true);
            }
        } finally {
            finishResponse(response);

            if (sraf != null) {
                sraf.close();
            }

            // Set in finally, so the streamer's notify flag is raised even after an error or
            // cancellation.
            streamer.setCanNotify(true);
            // A separate lock around the reload keeps the database update consistent with other
            // writers of this file.
            FileLock fileLock = new FileLock(file);
            fileLock.acquire();

            try {
                RemoteFile latestFile = file.reload();

                if (latestFile == null) {
                    log.error("File has been deleted");
                } else {
                    // From here on the reloaded record is used when it exists, so later saves do
                    // not overwrite newer state with the stale object.
                    file = latestFile;
                }

                // an empty response leaves an empty file behind, so refresh its local state
                if (latestFile != null) {
                    // A zero-length response means the server had no bytes for this range; if the
                    // user has no local changes, the size is recomputed, the deflated-size
                    // attribute dropped and a metadata refresh for the file queued.
                    if (fileSize == 0) {
                        log.warn("There was nothing returned from the server for: " + file);

                        if (!file.getIsLocalChanged()) {
                            file.refreshLocalSize();
                            file.removeExtendedAttribute(
                                                         RemoteFileConstants.ExtAttrKeys.FS_DEFLATED_SIZE.toString());
                            file.save();
                            SyncManager.getInstance().addMetadataRequest(
                                                                         new MetadataRequest(file, MetadataRequest.Type.SELF));
                        }
                    }

                    // finishServerDownload reports whether it changed anything, and the record is
                    // saved only in that case.
                    if (latestFile.finishServerDownload()) {
                        latestFile.save();
                    }
                }
            } finally {
                fileLock.release();
            } // try

            // Only cached files are reported to the native file-system integration.
            if (file.isCached()) {
                NativeHelper.reportExternalChanges(
                                                   file, Constants.ExternalFsAction.MODIFIED);
                NativeHelper.refreshFile(file);
                NativeHelper.removeIcon(file);
            }

            streamer.setCurrentFile(file);
            activeMethods.remove(file);
        } // try
    }

    /**
     * Works out one download range and fetches it through getChunk. The range starts at the
     * chunk's virtual position, or 0, and is capped so it never runs past the next chunk already
     * stored or the end of the server copy.
     */
    protected void getChunkedFile(RemoteFile file, RemoteDataChunk remoteDataChunk,
                                  Map<String, Object> params, StreamerThread streamer) throws IOException {
        // Asks the server for gzip-encoded content, which getChunk unpacks when the response says
        // gzip.
        if (file.canCompress()) {
            params.put("compress", "true");
        }

        long virtualPosition = (remoteDataChunk == null) ? 0 : remoteDataChunk.getVirtualPosition();
        if (virtualPosition > file.getServerSize()) {
            throw new IllegalArgumentException(
                                               "the position cannot be greater than server size");
        }

        // Example: server size 10 MB, position 2 MB, next stored chunk at 3 MB, requested 256 KB,
        // streamer chunk size 1 MB. maxSize becomes 1 MB, size is raised to 1 MB, then capped at 1
        // MB, so bytes 2 MB to 3 MB minus 1 are fetched.
        long maxSize = file.getServerSize() - virtualPosition;
        Chunk currentChunk = Chunk.getNextChunk(file.getId(), virtualPosition);

        if (currentChunk != null) {
            maxSize = currentChunk.getPositionStart() - virtualPosition;
        }

        // Without a chunk the whole server size is asked for; the request is raised to at least
        // the streamer's chunk size and then capped at maxSize.
        long size = (remoteDataChunk == null) ? file.getServerSize() : remoteDataChunk.getSize();
        long sizeToDownload = streamer.getChunkSize();
        size = (size < sizeToDownload) ? sizeToDownload : size;
        size = (size > maxSize) ? maxSize : size;

        if (streamer != null) {
            streamer.setCurrentFile(file);
        }
        long startTime = System.currentTimeMillis();
        getChunk(file, size, virtualPosition, params, streamer);
        long endTime = System.currentTimeMillis();

        // Only a download of exactly the configured chunk size is timed, in whole seconds, so
        // SpeedSettings can tune the next chunk size.
        if (size == SpeedSettings.getDownloadChunkSize()) {
            SpeedSettings.setLastFullChunkDownloadTime(
                                                       (endTime - startTime) / 1000);
        }
    }

    /**
     * Sends many files in one multipart POST to update_multi. Files that need no upload are
     * dropped, files with an ancestor that is not ready are left out and reported back as
     * not_ready, and the rest each get a fileN part (content snapshot or an empty file) and a
     * dataN JSON part. Returns the server's response map, or null when canceled or when there was
     * nothing at all to send.
     */
    public Map<String, Object> updateMulti(List<RemoteFile> files) throws IOException {
        List<RemoteFile> allFilesToUpdate = new ArrayList<RemoteFile>();

        for (RemoteFile f : files) {
            if (!prepareFileForUpdate(f)) {
                continue;
            }

            allFilesToUpdate.add(f);
        }

        Map<String, Object> data = new HashMap<String, Object>();
        Map<String, Object> filesData = new HashMap<String, Object>();
        MultipartEntity multipartEntity = new MultipartEntity();
        List<AbstractContentBody> contentBodies = new ArrayList<AbstractContentBody>();
        JSONWriter jsonWriter = new JSONWriter();
        List<File> tempFiles = new ArrayList<File>();
        List<File> emptyFiles = new ArrayList<File>();
        HttpResponse response = null;

        try {
            // The index is incremented before use, so parts are named file1/data1, file2/data2 and
            // so on; ignored files take no index, so numbering stays contiguous and matches
            // num_files.
            int index = 0;
            List<RemoteFile> ignoredFiles = new ArrayList<RemoteFile>();

            for (int i = 0; i < allFilesToUpdate.size(); i++) {
                RemoteFile f = allFilesToUpdate.get(i);
                File digestFileSource = null;
                Map<String, Object> params = getUpdateParams(f);
                Map<String, Object> parentState = new HashMap<String, Object>();
                getAncestorUploadState(f.getParentFile(), 1, parentState);

                // An ancestor marked NOT_READY defers this file; it is collected here and removed
                // from the upload list after the loop.
                if (APIHelper.getBooleanValue(parentState, NOT_READY, false)) {
                    log.info("ignored " + f + "for upload");
                    ignoredFiles.add(f);
                } else {
                    index++;

                    // context carries the local id so entries in the response's file_data can be
                    // matched back to files.
                    params.put("context", f.getId());
                    params.put("complete", true);

                    if (parentState.containsKey(LEVEL)) {
                        params.put(LEVEL,
                                   APIHelper.getIntValue(parentState, LEVEL, 0));
                    }

                    // Content is sent only for a non-empty content change of a file that is not a
                    // symlink; every other update is metadata-only.
                    if (f.getLocalSize() > 0 && f.getIsLocalContentChanged() &&
                        !f.getIsSymlink()) {
                        // stop here if the operation was canceled
                        if (SyncManager.getInstance().shouldStopOperation(f)) {
                            // Returning inside try still runs the finally block, which disposes
                            // the bodies and deletes the temp files created so far.
                            return null;
                        }

                        try {
                            digestFileSource = File.createTempFile("chunk", ".chk");
                            // The content is copied to a temp snapshot first, so the request
                            // streams fixed bytes even if the live file changes during the upload.
                            FileUtility.copyStreamToFile(
                                                         new StreamingRandomAccessFile(f, "r", true), 0,
                                                         f.getLocalSize(), digestFileSource);

                            // After compression the uncompressed snapshot is deleted and the gzip
                            // file takes its place in tempFiles.
                            if (f.canCompress()) {
                                File deflatedFile = createCompressedFile(f, digestFileSource);
                                digestFileSource.delete();
                                digestFileSource = deflatedFile;
                                params.put("compress", "true");
                            }
                        } catch (IOException ex) {
                            if (digestFileSource != null) {
                                digestFileSource.delete();
                            }
                            throw ex;
                        }

                        tempFiles.add(digestFileSource);

                        RemoteFileBody body = new RemoteFileBody(uploadDispatcher, f,
                                                                 digestFileSource);
                        body.setVerboseDispatch(true);
                        body.setTotalSize(f.getLocalSize());
                        multipartEntity.addPart("file" + index, body);
                        contentBodies.add(body);
                    } else {
                        // the multipart API requires a file that exists, so an empty
                        // file is sent for metadata-only updates
                        File emptyFile = File.createTempFile("empty", null);
                        emptyFiles.add(emptyFile);

                        FileBody body = new FileBody(emptyFile);
                        contentBodies.add(body);
                        multipartEntity.addPart("file" + index, body);
                    }

                    // The same JSON text goes into the multipart body and into filesData, so the
                    // signature below is computed over exactly the texts that are sent.
                    String json = jsonWriter.write(params);
                    filesData.put("data" + index, json);
                    multipartEntity.addPart("data" + index,
                                            new StringBody(json));
                }
            }

            // remove all ignored files from the main files list
            for (RemoteFile f : ignoredFiles) {
                allFilesToUpdate.remove(f);
            }

            data.put("num_files", allFilesToUpdate.size());
            filesData.put("num_files", allFilesToUpdate.size());

            // The signature is computed from filesData (per-file JSON plus num_files) and then
            // copied into data, which becomes the URI query.
            auth.addSignature(filesData);
            APIHelper.copySignature(filesData, data);

            URL url = auth.getAPIURL("update_multi");
            URI uri = APIHelper.createURI(url, data);
            HttpPost httpPost = new HttpPost(uri);
            httpPost.setEntity(multipartEntity);

            // Each file is checked again for cancellation just before sending, and files not yet
            // on the server are saved with the prepared remote id before the request goes out.
            for (RemoteFile f : allFilesToUpdate) {
                if (SyncManager.getInstance().shouldStopOperation(f)) {
                    return null;
                }

                activeMethods.put(f, httpPost);

                if (!f.isOnServer()) {
                    f.setRemoteId(RemoteFile.PREPARED_ON_SERVER_REMOTE_ID);
                    f.save();
                }
            }

            Map<String, Object> responseMap = null;

            if (allFilesToUpdate.size() > 0) {
                // No API method name is given, so the URI built above is kept, and with no
                // fallback flag executeRequest never retries this request on another host.
                response = executeRequest(httpPost, null, null,
                                          null, 50000);

                int status = response.getStatusLine().getStatusCode();

                if (status != 200) {
                    throw new RemoteServerException(
                                                    "Server didn't accept upload", status);
                }
                InputStream is = response.getEntity().getContent();
                responseMap = APIHelper.getResponseMap(is);
            } else if (ignoredFiles.size() > 0) {
                responseMap = new HashMap<String, Object>();
                responseMap.put("file_data",
                                new ArrayList<Map<String, Object>>());
            }

            if (responseMap != null) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> fileData =
                    (List<Map<String, Object>>) responseMap.get("file_data");

                if (fileData != null) {
                    // we need to add all the ignored files here.
                    for (RemoteFile ignoredFile : ignoredFiles) {
                        Map<String, Object> ignoredData =
                            new HashMap<String, Object>();
                        ignoredData.put("context", ignoredFile.getId());
                        ignoredData.put(NOT_READY, true);

                        fileData.add(ignoredData);
                    }
                }
            }

            return responseMap;
        } finally {
            // Cleanup runs on every exit path: bodies disposed, empty files deleted, response
            // consumed, upload progress completed, active entries removed and snapshots deleted.
            for (AbstractContentBody body : contentBodies) {
                body.dispose();
            }

            for (File file : emptyFiles) {
                file.delete();
            }

            finishResponse(response);
            uploadDispatcher.dispatchComplete();

            for (RemoteFile f : allFilesToUpdate) {
                activeMethods.remove(f);
            }

            for (File tempFile : tempFiles) {
                tempFile.delete();
            }
        }
    }

    /**
     * Decides whether a file needs an upload and settles its flags first. A locally changed, fully
     * downloaded file whose digest differs from the server's is marked as changed content; a
     * missing digest is computed when content changed or the size is zero. Returns false when
     * digests match for a content update of a file that is on the server and not deleted. The flag
     * and digest are changed on the object only; nothing is saved here.
     */
    protected boolean prepareFileForUpdate(RemoteFile file) {
        boolean isMetadataOnlyUpdate;

        if (file.getIsLocalChanged() && !file.getIsServerChanged() &&
            file.getIsChunkComplete() &&
            !file.getLocalDigest().equals(file.getServerDigest())) {
            file.setIsLocalContentChanged(true);
        }
        // Metadata-only means a local change with no content change, a content change to an empty
        // file, or any symlink.
        isMetadataOnlyUpdate =
                file.getIsLocalChanged() && !file.getIsLocalContentChanged() ||
                file.getIsLocalContentChanged() && file.getLocalSize() == 0 ||
                file.getIsSymlink();

        if ((file.getLatestSize() == 0 ||
             file.getIsLocalContentChanged()) && (file.getLocalDigest() == null ||
                                                  file.getLocalDigest().length() == 0)) {
            file.computeDigest();
        }

        if (file.getLocalDigest().equals(file.getServerDigest()) &&
            !isMetadataOnlyUpdate && !file.getIsDeleted() && file.isOnServer()) {
            log.info("Tried to upload " + file +
                     " but the digests match. So no need");
            return false;
        }

        // Only logs a file that is not on the server yet carries a server digest; it is still
        // allowed to upload.
        if (!file.isOnServer() &&
            file.getServerDigest() != null && !file.getServerDigest().equals("")) {
            log.info(file + "with path: " + file.getRemotePath(true) +
                     " is not on the server. However it has a serverDigest & size");
            log.info("server size is " + file.getServerSize());
            log.info("Server digest is " + file.getServerDigest());
            log.info("server id is " + file.getRemoteId());
        }

        return true;
    }

    /**
     * Builds the per-file JSON params for updateMulti: addressing, latest size, local digest,
     * times converted from milliseconds to seconds, the metadata-only flag and ext attrs as YAML.
     */
    protected Map<String, Object> getUpdateParams(final RemoteFile f) {
        boolean isMetadataOnlyUpdate;
        RemoteFile localRemoteFile = f;

        isMetadataOnlyUpdate =
                localRemoteFile.getIsLocalChanged() &&
                !localRemoteFile.getIsLocalContentChanged() || localRemoteFile.getIsLocalContentChanged() &&
                                                               localRemoteFile.getLocalSize() == 0 ||
                localRemoteFile.getIsSymlink();
        Map<String, Object> params = new HashMap<String, Object>();
        addCommonParameters(localRemoteFile, params);
        params.put("size", localRemoteFile.getLatestSize());
        params.put("digest", localRemoteFile.getLocalDigest());
        params.put("content_last_mod",
                   localRemoteFile.getServerLastModified() / 1000);
        params.put("metadata_only", String.valueOf(isMetadataOnlyUpdate));
        params.put("creation_time", localRemoteFile.getCreationTime() / 1000);
        params.put("last_modified",
                   localRemoteFile.getLocalLastModified() / 1000);
        Map<String, Object> extattrs =
            localRemoteFile.getExtendedAttributes(true);

        if (extattrs != null) {
            Yaml parser = new Yaml();
            params.put("ext_attrs", parser.dump(extattrs));
        }

        // Example: last modified at 1,000,000 ms and parent created at 500,000 ms gives 500,000,
        // below the 600,000 interval, so source_parent is set.
        if (localRemoteFile.getLocalLastModified() -
            localRemoteFile.getParentFile().getCreationTime() <
            PARENT_CREATION_INTERVAL) {
            params.put("source_parent", "true");
        }

        return params;
    }

    /**
     * @param f - remote file that we need to upload
     * @return the response map from the server that is a json object with details on this upload
     * @throws RemoteServerException - if we couldn't finish the upload on the server side
     * @throws IOException           - if we couldn't compute the diff stats correctly. or other network errors
     */
    public Map<String, Object> putFile(RemoteFile f) throws RemoteServerException, IOException {
        // Uploads one file in two phases. First a signed should_update_file request whose status
        // picks the path: metadata-only result, bdiff against the server's signature (200),
        // chunked upload from a server offset (SUCCESS_FILE_NOT_ON_SERVER), quota error, conflict
        // dialog, already up to date or no permission. The second phase sends the delta or the
        // chunks through uploadChunk. Returns an empty map when nothing was needed and null when
        // canceled or resolved without upload.
        RemoteFile localRemoteFile = f;

        if (!prepareFileForUpdate(localRemoteFile)) {
            return new HashMap<String, Object>();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        addCommonParameters(localRemoteFile, params);
        Map<String, Object> parentState = new HashMap<String, Object>();
        getAncestorUploadState(localRemoteFile.getParentFile(), 1,
                               parentState);

        // A deferred upload returns {not_ready: true} without contacting the server.
        if (APIHelper.getBooleanValue(parentState, NOT_READY, false)) {
            Map<String, Object> respMap = new HashMap<String, Object>();
            respMap.put(NOT_READY, true);

            log.info("file is not ready for upload. " + localRemoteFile);

            return respMap;
        }

        params.put("content_last_mod",
                   localRemoteFile.getServerLastModified() / 1000);
        params.put("digest", localRemoteFile.getLocalDigest());

        // Computed without the symlink test that prepareFileForUpdate and getUpdateParams use.
        boolean isMetadataOnlyUpdate =
                localRemoteFile.getIsLocalChanged() &&
                !localRemoteFile.getIsLocalContentChanged() || localRemoteFile.getIsLocalContentChanged() &&
                                                               localRemoteFile.getLocalSize() == 0;
        params.put("metadataOnly", String.valueOf(isMetadataOnlyUpdate));

        long offset = 0;

        params.put("size", localRemoteFile.getLatestSize());

        if (parentState.containsKey(LEVEL)) {
            params.put(LEVEL, APIHelper.getIntValue(parentState, LEVEL, 0));
        }
        
        Map<String, Object> extattrs = localRemoteFile.getExtendedAttributes(true);
        if (extattrs != null) {
            Yaml parser = new Yaml();
            params.put("ext_attrs", parser.dump(extattrs));
        }

        // The signature must be added after the last parameter is put, since it is computed over
        // the map's contents.
        auth.addSignature(params);

        File tempFile = null;
        InputStream inputStream = null;
        boolean useLocalFile = true;
        int level = -1;

        if (SyncManager.getInstance().shouldStopOperation(localRemoteFile)) {
            log.info("file is cancelled for upload. " + localRemoteFile);
            return null;
        }

        // Progress for this file is reset to 0 of its local size before any network traffic.
        uploadDispatcher.setCurrentFile(localRemoteFile);
        uploadDispatcher.setStartSize(0);
        uploadDispatcher.dispatchProgress(0, localRemoteFile.getLocalSize());
        HttpResponse response = null;
        File localFile = null;
        File signatureFile = null;
        File deltaFile = null;

        File digestFile;
        long totalExpected;
        boolean useBdiff = false;
        List parts = null;

        // ask the server how this file should be updated
        try {
            int status;

            HttpPost method = new HttpPost();

            try {
                // The request is tracked only while should_update_file runs; the finally block
                // marks files not yet on the server as prepared even if the request failed.
                activeMethods.put(localRemoteFile, method);
                response = executeRequest(method, "should_update_file", params);
                status = response.getStatusLine().getStatusCode();
            } finally {
                activeMethods.remove(localRemoteFile);
                if (!localRemoteFile.isOnServer()) {
                    localRemoteFile.setRemoteId(RemoteFile.PREPARED_ON_SERVER_REMOTE_ID);
                    localRemoteFile.save();
                }
            }

            // we need to check the status just before we start any file work
            if (isMetadataOnlyUpdate) {
                if (status == 200) {
                    InputStream inStream =
                        new BufferedInputStream(response.getEntity().getContent());
                    Map<String, Object> responseMap = APIHelper.getResponseMap(inStream);
                    uploadDispatcher.dispatchComplete();

                    return responseMap;
                }
                throw new RemoteServerException(i18n.tr(
                                                        "Error saving your file metadata to {0}.",
                                                        GeneralConfig.getBrandName()));
            } else if (status == 200) {
                // A 200 for a content update carries the server's signature of its current copy,
                // which is saved to a temp file and used to compute a delta.
                useBdiff = true;

                // the server sent the signature of its copy
                inputStream = response.getEntity().getContent();

                tempFile = File.createTempFile("bdiffsig", null);
                BufferedInputStream bufferedInputStream;
                BufferedOutputStream bis = null;

                if (inputStream != null) {
                    bufferedInputStream = new BufferedInputStream(inputStream);

                    try {
                        bis = new BufferedOutputStream(new FileOutputStream(tempFile));
                        int bufferSize = BUFFER_SIZE;
                        byte[] buffer = new byte[bufferSize];

                        // Copies the signature body buffer by buffer, stopping at a read of 0 or
                        // -1 and checking for cancellation after each write.
                        while (true) {
                            int size = bufferedInputStream.read(buffer, 0, bufferSize);

                            if (size <= 0) {
                                break;
                            }

                            bis.write(buffer, 0, size);
                            if (SyncManager.getInstance().shouldStopOperation(localRemoteFile)) {
                                uploadDispatcher.dispatchComplete();
                                return null;
                            }
                        }
                    } finally {
                        if (bis != null) {
                            bis.flush();
                            bis.close();
                        }

                        if (bufferedInputStream != null) {
                            bufferedInputStream.close();
                        }
                    }
                } else {
                    throw new IOException("No stream available to read");
                }

                File tempFile2 =
                    File.createTempFile("bdiffdelta", null);
                deltaFile = tempFile2;

                // we have to copy the file to another temp file
                // so that bdiff doesn't have a lock on the live file
                localFile = File.createTempFile("filecopy", null);

                if (SyncManager.getInstance().shouldStopOperation(localRemoteFile)) {
                    uploadDispatcher.dispatchComplete();
                    return null;
                }

                log.debug(
                          "Since we weren't cancelled, we should try to apply bdiff");

                // The delta is computed from a snapshot copy, so later changes to the live file
                // cannot affect it.
                StreamingRandomAccessFile originalFile = new StreamingRandomAccessFile(localRemoteFile, "r", true);
                originalFile.copy(localFile);
                originalFile.close();

                BDiff.generateDelta(localFile, tempFile, tempFile2);

                // The delta replaces the file as the upload source, and its length is the amount
                // expected to be sent.
                digestFile = tempFile2;
                totalExpected = digestFile.length();
                useLocalFile = false;
            } else if (status == 507) {
                throw new QuotaException("Insufficient quota");
            } else if (status ==
                       AdditionalHttpStatus.SUCCESS_FILE_NOT_ON_SERVER.getValue()) {
                // With no server copy the full local content is uploaded; a size mismatch with the
                // on-disk file is only logged.
                digestFile = localRemoteFile.getLocalFile();

                if (localRemoteFile.getLocalSize() != digestFile.length()) {
                    log.warn("Going to upload: " + localRemoteFile +
                             " but the local size is " +
                             localRemoteFile.getLocalSize() +
                             ", however size of local file is " + digestFile.length());
                }

                totalExpected = localRemoteFile.getLocalSize();

                // The response may carry a resume offset, the list of ancestors and a level, all
                // of which are applied to the upload and its result below.
                InputStream irs = response.getEntity().getContent();
                Map<String, Object> respMap = APIHelper.getResponseMap(irs);

                if (respMap != null) {
                    if (respMap.containsKey("offset")) {
                        offset = APIHelper.getLongValue(respMap, "offset", 0);
                    }

                    if (respMap.containsKey("ancestors")) {
                        parts = (List) respMap.get("ancestors");
                    }

                    if (respMap.containsKey(LEVEL)) {
                        level = APIHelper.getIntValue(respMap, LEVEL, -1);
                    }
                }
            } else if (status == 409 || status == 423) {
                if (SyncManager.getInstance().shouldStopOperation(localRemoteFile)) {
                    uploadDispatcher.dispatchComplete();

                    return null;
                }

                Map<String, Object> info = getInfo(localRemoteFile, 0);

                ConflictResolutionDialog.ConflictResolutionOption[] result =
                    new ConflictResolutionDialog.ConflictResolutionOption[1];
                String suggestion = renameConflictedFile(localRemoteFile);
                final RemoteFile file = localRemoteFile;
                final Map<String, Object> infoResponse = info;
                final String suggestedName = suggestion;
                ZumoUI.syncExec(new SafeRunnable() {
                    public void safeRun() {
                        if (ZumoUI.getInstance().getDisplay().isDisposed()) {
                            return;
                        }

                        ConflictResolutionDialog dialog = new ConflictResolutionDialog(ZumoUI.getInstance());
                        dialog.setFile(file);

                        dialog.setLastContributor(
                                                  APIHelper.getValue(
                                                                     infoResponse, "last_contributor", null));
                        dialog.setServerLastModified(
                                                     APIHelper.getLongValue(
                                                                            infoResponse, "content_last_mod", 0) *
                                                     1000);
                        dialog.setLastContributorIsMe(
                                                      APIHelper.getBooleanValue(
                                                                                infoResponse, "last_contributor_is_me", false));
                        dialog.setMachineName(
                                              APIHelper.getValue(
                                                                 infoResponse, "machine_name", null));

                        // Only the last path segment of the suggestion is shown in the dialog as
                        // the new name.
                        String[] parts = suggestedName.split("/");
                        String filename = parts[parts.length - 1];
                        dialog.setFileRename(filename);
                        result[0] = dialog.open();
                    }
                });

                switch (result[0]) {
                case OVERWRITE:
                    // Overwrite resends the file with its server last-modified time reset to 0,
                    // which sends content_last_mod 0 on the next should_update_file.
                    localRemoteFile.setServerLastModified(0);
                    localRemoteFile.save();

                    return putFile(localRemoteFile);

                case RENAME:
                    // Rename copies the local content to the suggested path; the original is then
                    // flagged as unchanged locally and changed on the server.
                    File localSourceFile = localRemoteFile.getLocalFile();
                    File localDestFile = rfService.getByPath(suggestion, true).getLocalFile();

                    if (localSourceFile.exists()) {
                        FileUtility.copy(localSourceFile, localDestFile);
                    }

                    localRemoteFile.setIsLocalChanged(false);
                    localRemoteFile.setIsLocalContentChanged(false);
                    localRemoteFile.setIsServerChanged(true);
                    localRemoteFile.save();

                    return null;

                case DISCARD:
                    // Discard and any other choice only reset the local-change flags and flag a
                    // server change, without uploading.
                    localRemoteFile.setIsLocalChanged(false);
                    localRemoteFile.setIsLocalContentChanged(false);
                    localRemoteFile.setIsServerChanged(true);
                    localRemoteFile.save();

                    return null;

                default:
                    localRemoteFile.setIsLocalChanged(false);
                    localRemoteFile.setIsLocalContentChanged(false);
                    localRemoteFile.setIsServerChanged(true);
                    localRemoteFile.save();

                    return null;
                }
            } else if (status == NO_UPLOAD_NECESSARY) {
                uploadDispatcher.dispatchComplete();

                // we check to see if both the remote file id and the sizes matches
                if (!localRemoteFile.isOnServer() ||
                    localRemoteFile.getServerSize() == 0) {
                    boolean stopOperation = SyncManager.getInstance().shouldStopOperation(localRemoteFile);

                    if (stopOperation) {
                        return null;
                    }

                    Map<String, Object> infoMap = new HashMap<String, Object>();
                    Map<String, Object> info = getInfo(localRemoteFile, 0);
                    infoMap.put("file_info", info);

                    return infoMap;
                }

                return new HashMap<String, Object>();
            } else if (status == NO_PERMS_OTHER) {
                uploadDispatcher.dispatchComplete();

                String title = i18n.tr("Could not save file");
                String message = i18n.tr("You do not have permission to save {0} in {1}",
                                         localRemoteFile.getName(),
                                         localRemoteFile.getParentFile().getName());
                NotificationManager.notifyUser(title, message);

                return new HashMap<String, Object>();
            } else {
                throw new RemoteServerException(i18n.tr(
                                                        "Error preparing the file for update"));
            }
        } catch (IOException e) {
            // RemoteServerException is an IOException (getAPIResponse tests it with instanceof),
            // so this clause also catches the errors thrown above and always closes the progress
            // before rethrowing.
            uploadDispatcher.dispatchComplete();

            throw e;
        } finally {
            finishResponse(response);
            if (tempFile != null) {
                tempFile.delete();
            }

            if (localFile != null) {
                localFile.delete();
            }
        }

        // params was created as a HashMap above, which this cast depends on; only the addressing
        // keys are carried into the update_file request.
        HashMap hida = (HashMap) params;
        Map<String, Object> requestParams = new Hashtable<String, Object>();
        addCommonParameters(hida, requestParams);

        if (parentState.containsKey(LEVEL)) {
            requestParams.put(LEVEL,
                              APIHelper.getIntValue(parentState, LEVEL, 0));
        }

        requestParams.put("digest", localRemoteFile.getLocalDigest());
        requestParams.put("creation_time",
                          localRemoteFile.getCreationTime() / 1000);
        requestParams.put("last_modified",
                          localRemoteFile.getLocalLastModified() / 1000);

        if (localRemoteFile.getLocalLastModified() -
            localRemoteFile.getParentFile().getCreationTime() <
            PARENT_CREATION_INTERVAL) {
            requestParams.put("source_parent", "true");
        }

        long maxSize;
        boolean saveAsChunks = false;

        // A delta upload is marked with diff=1 and sent in one request; otherwise the content goes
        // in chunks.
        if (useBdiff) {
            //we need to add diff param
            requestParams.put("diff", "1");
        } else {
            //without bdiff the file is uploaded in chunks
            saveAsChunks = true;
        }

        final boolean isUseLocalFile = useLocalFile;
        try {
            Map<String, Object> output = null;

            if (saveAsChunks) {
                // upload the file from the offset the server reported
                long ramainingSize = totalExpected - offset;
                final long chunkSize = SpeedSettings.getUploadChunkSize();


                if (localRemoteFile.canCompress()) {
                    requestParams.put("compress", "true");
                }

                while (true) {
                    maxSize = chunkSize;
                    boolean completeFile = false;

                    if (maxSize >= ramainingSize) {
                        maxSize = ramainingSize;
                        completeFile = true;
                    }

                    File chunkFile = null;
                    File compressedChunkFile = null;

                    try {
                        chunkFile = File.createTempFile("chunk", ".chk");

                        // Each chunk range is copied from the live file into its own temp file,
                        // compressed if possible and deleted in the inner finally.
                        FileUtility.copyStreamToFile(new StreamingRandomAccessFile(localRemoteFile, "r", true),
                                                     offset, maxSize, chunkFile);
                        File sourceFile;

                        sourceFile = chunkFile;

                        if (localRemoteFile.canCompress()) {
                            File deflatedFile =
                                createCompressedFile(localRemoteFile, sourceFile);
                            sourceFile = deflatedFile;
                            compressedChunkFile = deflatedFile;
                        }

                        long start = System.currentTimeMillis();
                        // With compression the compressed length is sent as this chunk's size,
                        // while the offset advances by the uncompressed byte count, so server
                        // offsets stay in uncompressed bytes.
                        output = uploadChunk(localRemoteFile, requestParams,
                                             sourceFile, false, offset,
                                             sourceFile.length(), completeFile);
                        long end = System.currentTimeMillis();

                        // Only full-size chunks are timed, in whole seconds, for SpeedSettings.
                        if (maxSize == chunkSize) {
                            SpeedSettings.setLastFullChunkUploadTime(
                                                                     (end - start) / 1000);
                        }

                        offset += maxSize;
                        ramainingSize -= maxSize;
                    } finally {
                        if (chunkFile != null) {
                            chunkFile.delete();
                        }

                        if (compressedChunkFile != null) {
                            compressedChunkFile.delete();
                        }
                    }

                    if (ramainingSize <= 0) {
                        break;
                    }
                }
            } else {
                // upload the bdiff delta in a single request
                output = uploadChunk(localRemoteFile, requestParams, digestFile,
                                     isUseLocalFile, 0, digestFile.length(),
                                     true);
            }

            // Ancestors and level from the should_update_file response are added to the final
            // result for the caller.
            if (output != null && parts != null && !parts.isEmpty()) {
                output.put("ancestors", parts);
            }

            if (output != null && level > 0) {
                output.put(LEVEL, level);
            }

            return output;
        } catch (RemoteServerException e) {
            // OK Now rethrow the exception as is.
            throw e;
        } catch (IOException e) {
            checkOffline();
            log.error("IOException in putFile", e);
            throw new RemoteServerException(
                                            "Error uploading file: " + localRemoteFile);
        } catch (Exception e) {
            log.error("Error while generating diff", e);
            throw new RemoteServerException("Unknown exception");
        } finally {
            // Progress is completed and the delta deleted on every exit from the upload phase.
            uploadDispatcher.dispatchComplete();

            if (deltaFile != null) {
                deltaFile.delete();
            }
        }
    }

    /**
     * Gzips originalFile into a new temp file. Throws OperationCanceledException if the operation
     * is cancelled partway, and in that case the partial temp file is deleted.
     */
    protected File createCompressedFile(RemoteFile localRemoteFile,
                                        File originalFile) throws IOException {
        // Reads at most the length the original had at the start, in buffer-sized pieces. Example:
        // a 150,000-byte file is read as 65,536, 65,536 and 18,928 bytes, with a cancellation
        // check after each piece.
        long totalSoFar;

        File deflatedFile = File.createTempFile("compressed", ".gz");

        int bufferSize = BUFFER_SIZE;
        byte[] buffer = new byte[bufferSize];

        GZIPOutputStream gos = new GZIPOutputStream(new FileOutputStream(
                                                                         deflatedFile), buffer.length);
        RandomAccessFile localRaf = new RandomAccessFile(originalFile, "r");
        boolean completed = false;

        try {
            totalSoFar = 0;

            long remaining = originalFile.length();
            totalSoFar = 0;

            while (remaining > 0) {
                int readSize = buffer.length;
                if (readSize > remaining) {
                    readSize = (int) remaining;
                }

                int size = localRaf.read(buffer, 0, readSize);

                if (size <= 0) {
                    break;
                }

                gos.write(buffer, 0, size);
                remaining -= size;
                totalSoFar += size;

                if (SyncManager.getInstance().shouldStopOperation(localRemoteFile)) {
                    throw new OperationCanceledException(i18n.tr("Another operation requested for this to stop"));
                }
            }
            // completed is set only after the loop, so an exception leaves it false and the
            // finally block deletes the partial gzip file.
            completed = true;
        } finally {
            if (localRaf != null) {
                localRaf.close();
            }

            if (gos != null) {
                // Closing the gzip stream writes its trailer; the file is only valid once this
                // close has run.
                gos.close();
            }

            if (!completed) {
                deflatedFile.delete();
            }
        }

        return deflatedFile;
    }

    /**
     * Sends one range or a whole delta to update_file as multipart. Progress starts at the offset,
     * and the body streams either the local file or the given temp file from 0 to maxSize. For
     * 200, only a complete upload parses and returns the server map; intermediate chunks return
     * null. Any other status throws RemoteServerException with that status.
     */
    protected Map<String, Object> uploadChunk(RemoteFile remoteFile,
                                              Map<String, Object> params,
                                              File digestFileSource,
                                              boolean isToUploadLocalFile, long offset,
                                              long maxSize, boolean isCompleteFile)
        throws IOException {
        uploadDispatcher.setStartSize(offset);
        uploadDispatcher.dispatchProgress(0, remoteFile.getLocalSize());

        // The parameters are copied so the per-chunk offset, complete flag and signature never
        // reach the caller's map, which putFile reuses for every chunk; Hashtable also rejects
        // null values.
        Map<String, Object> hashtable = new Hashtable<String, Object>(params);

        if (isCompleteFile) {
            hashtable.put("complete", "true");
        }

        hashtable.put("offset", Long.toString(offset));
        auth.addSignature(hashtable);

        final HttpPost httpPost = new HttpPost();

        final RemoteFileBody remoteFileBody =
            isToUploadLocalFile ? new RemoteFileBody(uploadDispatcher, remoteFile, 0,
                                                     maxSize) : new RemoteFileBody(uploadDispatcher, remoteFile, digestFileSource,
                                                                                   0, maxSize);
        // Progress totals use the delta length for diff uploads and the full latest size
        // otherwise, so chunk progress adds up across the whole file.
        remoteFileBody.setTotalSize(
                                    hashtable.containsKey("diff") ? digestFileSource.length() : remoteFile.getLatestSize());

        MultipartEntity multipartEntity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        multipartEntity.addPart("file", remoteFileBody);
        httpPost.setEntity(multipartEntity);

        int status = 500;
        HttpResponse response = null;

        try {
            // Tracked before the cancellation check, and removed in finally even when the check
            // returns null.
            activeMethods.put(remoteFile, httpPost);

            if (SyncManager.getInstance().shouldStopOperation(remoteFile)) {
                return null;
            }

            response = executeRequest(httpPost, "update_file", hashtable);

            status = response.getStatusLine().getStatusCode();

            if (status == 200) {
                Map<String, Object> responseMap = null;

                if (isCompleteFile) {
                    HttpEntity entity = response.getEntity();
                    InputStream inputStream =
                        new BufferedInputStream(entity.getContent());
                    responseMap = APIHelper.getResponseMap(inputStream);
                }

                return responseMap;
            } else {
                log.error(
                          "There was an error saving your file back to ZumoDrive: " +
                          remoteFile + ", errorCode: " + status);
                log.error("URL used: " + httpPost.getURI());

                throw new RemoteServerException("Error saving file",
                                                status);
            }
        } finally {
            if (remoteFileBody != null) {
                remoteFileBody.dispose();
            }

            finishResponse(response);
            activeMethods.remove(remoteFile);
        }
    }

    /**
     * Asks the info method about one file, with the modification time converted to seconds; a 304
     * means unchanged since then and returns null. Any other non-200 status or IO failure becomes
     * RemoteServerException.
     */
    public Map<String, Object> getInfo(RemoteFile remoteFile,
                                       long modTime) throws RemoteServerException { //NO_UCD
        Map<String, Object> serverParams = new HashMap<String, Object>();
        addCommonParameters(remoteFile, serverParams);
        serverParams.put("mtime", Long.toString(modTime / 1000));
        RemoteServerException rse =
            new RemoteServerException("Cannot get file info");
        HttpResponse response = null;

        try {
            response = callAPI("info", serverParams);
            int responseCode = response.getStatusLine().getStatusCode();

            if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return null;
            }

            if (responseCode != HttpURLConnection.HTTP_OK) {
                throw rse;
            }

            return APIHelper.getResponseMap(response.getEntity().getContent());
        } catch (IOException e) {
            throw rse;
        } finally {
            finishResponse(response);
        }
    }

    /**
     * Fetches one page of a folder listing after lastName, including the folder itself.
     * SUCCESS_NO_CHANGE returns null, and SUCCESS_DISABLE_LIST throws DisableListException, which
     * the catch clause rethrows because it is an IOException; all other failures turn into a
     * generic RemoteServerException.
     */
    public Map<String, Object> list(RemoteFile remoteFile, long modTime,
                                    String lastName, int pageSize) throws RemoteServerException { //NO_UCD
        Map<String, Object> serverParams = new HashMap<String, Object>();
        addCommonParameters(remoteFile, serverParams);
        serverParams.put("mtime", Long.toString(modTime / 1000));
        serverParams.put("last_name", lastName);
        serverParams.put("page_size", pageSize);
        serverParams.put("include_self", true);

        HttpResponse response = null;

        try {
            response = callAPI("list", serverParams);
            int responseCode = response.getStatusLine().getStatusCode();

            if (responseCode ==
                AdditionalHttpStatus.SUCCESS_NO_CHANGE.getValue()) {
                return null;
            } else if (responseCode != HttpURLConnection.HTTP_OK) {
                if (responseCode ==
                    AdditionalHttpStatus.SUCCESS_DISABLE_LIST.getValue()) {
                    DisableListException dle =
                        new DisableListException("Disabled from server");
                    throw dle;
                }

                RemoteServerException rse =
                    new RemoteServerException("Cannot get file info");
                throw rse;
            }

            return APIHelper.getResponseMap(response.getEntity().getContent());
        } catch (IOException e) {
            if (e instanceof DisableListException) {
                throw (DisableListException) e;
            }

            RemoteServerException rse =
                new RemoteServerException("Cannot get file info");
            throw rse;
        } finally {
            finishResponse(response);
        }
    }

    /**
     * A failure of this call skips the offline check in callAPI, which compares the method name.
     */
    public Map<String, Object> getServerFarms() throws RemoteServerException { //NO_UCD
        return getAPIResponse("get_server_farms", null); //don't specify get_server_info.json, that method requires a sig
    }

    public Map<String, Object> getServerInfo(
                                             String ohmHostName) throws RemoteServerException { //NO_UCD
        // The host name is appended to the method name; the get_server_info_ prefix is what
        // callAPI checks to skip the offline check.
        return getAPIResponse("get_server_info_" + ohmHostName,
                              null); //don't specify get_server_info.json, that method requires a sig
    }

    /**
     * Fetches changes since ts from start_id, with a 60-second timeout. 200 returns the map, 304
     * returns null, 403 throws InvalidTokenException (rethrown as is by the catch), anything else
     * throws the generic exception. callAPI runs outside the try, so its own failure propagates
     * directly.
     */
    public Map<String, Object> getChanged(long ts, long startId,
                                          String sharePaging,
                                          int pageSize) throws RemoteServerException {
        Hashtable<String, Object> serverParams = new Hashtable<String, Object>();
        serverParams.put("mtime", ts);
        serverParams.put("start_id", startId);
        serverParams.put("page_size", pageSize);
        serverParams.put("flavor", GeneralConfig.getFlavor());

        if (sharePaging != null) {
            serverParams.put("share_paging", sharePaging);
        }

        RemoteServerException rse =
            new RemoteServerException("Cannot get file changes");
        HttpResponse response = callAPI("get_changed", serverParams, null, true, 60000);
        try {
            int responseCode = response.getStatusLine().getStatusCode();
            log.info("get_changed status=" + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                return APIHelper.getResponseMap(response.getEntity().getContent());
            } else if (responseCode == HttpURLConnection.HTTP_NOT_MODIFIED) {
                return null;
            } else if (responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                throw new InvalidTokenException("Client not authorized");
            }
            throw rse;
        } catch (IOException e) {
            if (e instanceof InvalidTokenException) {
                throw (InvalidTokenException) e;
            }
            log.error("error while getting file changes", e);
            throw rse;
        } finally {
            finishResponse(response);
        }
    }

    public Map<String, Object> getQuota() throws RemoteServerException { //NO_UCD
        return getAPIResponse("get_quota", null);
    }

    /**
     * The response body is discarded; only success or failure matters.
     */
    public void refreshQuota() throws RemoteServerException {    //NO_UCD
        getAPIResponse("refresh_quota", null);
    }

    public Map<String, Object> getSettings() throws RemoteServerException { //NO_UCD
        return getAPIResponse("get_settings", null);
    }

    public Map<String, Object> getPlans() throws RemoteServerException { //NO_UCD
        return getAPIResponse("get_plans", null);
    }

    /**
     * Signed call addressed to the file; the result map is discarded.
     */
    public void sendNotificationAndComment(RemoteFile remoteFile, String subject, String message, String emails) throws RemoteServerException { //NO_UCD
        Hashtable<String, Object> serverParams = new Hashtable<String, Object>();
        addCommonParameters(remoteFile, serverParams);
        serverParams.put("subject", subject);
        serverParams.put("message", message);
        serverParams.put("emails", emails);

        getAPIResponse("send_notification_and_comment", serverParams);
    }

    /**
     * Creates or updates a folder on the server. Times are sent in seconds, and source_parent is
     * set when the folder was modified within 60,000 ms of its parent's local last-modified time,
     * unlike the file rule based on the parent's creation time. A 403 yields an empty map; other
     * non-200 statuses and IO failures throw.
     */
    public Map<String, Object> putFolder(RemoteFile file) throws RemoteServerException {
        Hashtable<String, Object> remoteFileParams =
            new Hashtable<String, Object>();
        addCommonParameters(file, remoteFileParams);
        remoteFileParams.put("creation_time", file.getCreationTime() / 1000);
        remoteFileParams.put("last_modified",
                             file.getLocalLastModified() / 1000);

        Map<String, Object> extattrs = file.getExtendedAttributes(true);
        if (extattrs != null) {
            Yaml parser = new Yaml();
            remoteFileParams.put("ext_attrs",
                                 parser.dump(extattrs));
        }

        if (file.getLocalLastModified() -
            file.getParentFile().getLocalLastModified() < 60 * 1000) {
            remoteFileParams.put("source_parent", "true");
        }

        // A canceled operation returns null before any request is sent.
        if (SyncManager.getInstance().shouldStopOperation(file)) {
            return null;
        }

        int status = HttpStatus.SC_OK;
        HttpResponse response = null;

        try {
            response = callAPI("update_folder", remoteFileParams);
            status = response.getStatusLine().getStatusCode();

            if (status == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();

                return APIHelper.getResponseMap(entity.getContent());
            } else if (status == NO_PERMS_OTHER) {
                return new HashMap<String, Object>();
            }

            throw new RemoteServerException(
                                            "Server returned failure for: putFile, status:" +
                                            status);
        } catch (IOException e) {
            throw new RemoteServerException(
                                            "Could not get entity " + e.getMessage());
        } finally {
            finishResponse(response);
        }
    }

    /**
     * Asks whether a path exists, optionally narrowed by remote id and shard key; the response
     * must carry a Boolean exists value, which is unboxed.
     */
    public boolean exists(String path, Long remoteId,
                          String shardKey) throws RemoteServerException {
        Hashtable<String, Object> map = new Hashtable<String, Object>();
        addCommonParameters(path, remoteId, shardKey, map);

        Map<String, Object> responseMap = getAPIResponse("exists", map);

        return (Boolean) responseMap.get("exists");
    }

    /**
     * Deletes on the server by path and shard key, without the remote id, and adds ua_time when
     * the file has that extended attribute. Returns true only for status 200 and false when
     * canceled; IO failures check connectivity and are rethrown as RemoteServerException.
     */
    public boolean delete(RemoteFile remoteFile) throws RemoteServerException { //NO_UCD
        HttpResponse response = null;
        boolean success = false;

        try {
            Map<String, Object> params = new HashMap<String, Object>();
            addCommonParameters(remoteFile.getRemotePath(true), null,
                                remoteFile.getShardKey(), params);

            long targetVersion =
                APIHelper.getLongValueOf(remoteFile.getExtendedAttribute(
                                                                         RemoteFileConstants.ExtAttrKeys.UA_TIME.toString()), -1);

            if (targetVersion != -1) {
                params.put("ua_time", targetVersion);
            }

            auth.addSignature(params);

            HttpPost method = new HttpPost();
            activeMethods.put(remoteFile, method);

            if (SyncManager.getInstance().shouldStopOperation(remoteFile)) {
                return success;
            }

            response = executeRequest(method, "delete", params);
            return response.getStatusLine().getStatusCode() == 200;
        } catch (IOException e) {
            checkOffline();
            log.error("Error deleting file on remote server", e);

            throw new RemoteServerException(e.getMessage());
        } finally {
            finishResponse(response);
            activeMethods.remove(remoteFile);
        }
    }

    /**
     * Shares with users by email; booleans and the permission level are sent as strings. The
     * file's attributes are updated only on 200, and other statuses return without changes.
     */
    public void createUserShare(RemoteFile remoteFile, String emails,
                                int permission, boolean showWelcome,
                                boolean canViewParent, String subject,
                                String message) throws RemoteServerException { //NO_UCD
        Hashtable<String, Object> serverParams = new Hashtable<String, Object>();
        addCommonParameters(remoteFile, serverParams);

        serverParams.put("type", "user");
        serverParams.put("emails", emails);
        serverParams.put("require_signin",
                         Boolean.toString(showWelcome));
        serverParams.put("allow_share",
                         Boolean.toString(canViewParent));
        serverParams.put("level", Integer.toString(permission));

        if (subject != null) {
            serverParams.put("subject", subject);
        }

        if (message != null) {
            serverParams.put("message", message);
        }

        HttpResponse response = null;
        try {
            response = callAPI("create_share", serverParams);
            int responseCode = response.getStatusLine().getStatusCode();

            if (responseCode == HttpURLConnection.HTTP_OK) {
                remoteFile.updateAttributesAndSave(APIHelper.getResponseMap(
                                                                            response.getEntity().getContent()), false);
            }
        } catch (IOException e) {
            throw new RemoteServerException(e.getMessage());
        } finally {
            finishResponse(response);
        }
    }

    /**
     * Creates a public share and stores the returned attributes on the file.
     */
    public void createPublicShare(RemoteFile remoteFile) throws RemoteServerException { //NO_UCD
        Hashtable<String, Object> serverParams = new Hashtable<String, Object>();
        addCommonParameters(remoteFile, serverParams);
        serverParams.put("type", "public");

        Map<String, Object> responseMap = getAPIResponse("create_share", serverParams);
        remoteFile.updateAttributesAndSave(responseMap, false);
    }

    /**
     * Failures while applying the returned attributes are only logged, so the server-side removal
     * still counts as done.
     */
    public void removeUserShare(RemoteFile remoteFile,
                                String emailAddress) throws RemoteServerException { //NO_UCD
        Hashtable<String, Object> serverParams = new Hashtable<String, Object>();
        addCommonParameters(remoteFile, serverParams);
        serverParams.put("type", "user");
        serverParams.put("emails", emailAddress);

        Map<String, Object> responseMap = getAPIResponse("remove_share", serverParams);

        try {
            remoteFile.updateAttributesAndSave(responseMap, false);
        } catch (Exception e) {
            log.error("Cannot update info", e);
        }
    }

    public void removePublicShare(RemoteFile remoteFile) throws RemoteServerException { //NO_UCD
        Hashtable<String, Object> serverParams = new Hashtable<String, Object>();
        addCommonParameters(remoteFile, serverParams);
        serverParams.put("type", "public");

        Map<String, Object> responseMap = getAPIResponse("remove_share", serverParams);
        remoteFile.updateAttributesAndSave(responseMap, false);
    }

    /**
     * Claims a file by id and then forces a sync so the claimed file is picked up locally.
     */
    public Map<String, Object> claimFile(int id) throws RemoteServerException {  //NO_UCD
        Hashtable<String, Object> serverParams = new Hashtable<String, Object>();
        serverParams.put("id", String.valueOf(id));

        Map<String, Object> responseMap =
            getAPIResponse("claim_file", serverParams);

        // then we sync
        SyncManager.getInstance().forceSync();

        return responseMap;
    }

    /**
     * Signed call with no file tracking; the response is discarded.
     */
    public void autoAccept(String email) throws RemoteServerException {  //NO_UCD
        Map<String, Object> serverParams = new HashMap<String, Object>();
        serverParams.put("from_email", email);

        HttpResponse response = null;

        try {
            response = callAPI("auto_claim", serverParams, null, true);
        } finally {
            finishResponse(response);
        }
    }

    /**
     * Any failure is logged and swallowed.
     */
    public void hideAutoAccept() {
        HttpResponse response = null;
        try {
            response = callAPI("hide_auto_claim", null);
        } catch (IOException e) {
            log.error("callAPI on hide_auto_claim", e);
            return;
        } finally {
            finishResponse(response);
        }
    }

    /**
     * Returns true whenever the call does not throw.
     */
    public boolean acceptShare(String securityPrefix) throws RemoteServerException {   //NO_UCD
        Hashtable<String, Object> serverParams = new Hashtable<String, Object>();
        serverParams.put("key", securityPrefix);

        getAPIResponse("accept_share", serverParams);

        return true;
    }

    /**
     * Fetches contacts changed since the timestamp; 304 returns null, and any other status is
     * parsed as a map, with parse failures wrapped in RemoteServerException.
     */
    public Map getContacts(long timestamp) throws RemoteServerException { //NO_UCD
        Hashtable<String, Object> serverParams = new Hashtable<String, Object>();
        serverParams.put("last_modified", timestamp);
        HttpResponse response = null;

        try {
            response = callAPI("get_contacts", serverParams);

            if (response.getStatusLine().getStatusCode() == 304) {
                return null;
            }

            HttpEntity entity = response.getEntity();

            try {
                Map responseMap = APIHelper.getResponseMap(entity.getContent());
                return responseMap;
            } catch (Exception e) {
                throw new RemoteServerException("Could not get contacts" +
                                                e.getMessage());
            }
        } finally {
            finishResponse(response);
        }
    }

    public void skipImport() {    //NO_UCD
        safeCallAPI("skip_import", null);
    }

    /**
     * Sends a GET with the platform (the OS version on Linux), flavor, version and include_zip.
     * The raw response is returned unconsumed, so the caller owns it and must call finishResponse.
     */
    public HttpResponse getClientUpdate(final String currentVersion,
                                        final boolean forceDownload) throws RemoteServerException {
        try {
            Hashtable<String, Object> requestHashtable =
                new Hashtable<String, Object>();

            if (Platform.isLinux()) {
                requestHashtable.put("platform", NativeHelper.getOSVersion());
            } else {
                requestHashtable.put("platform", NativeHelper.platform());
            }

            requestHashtable.put("flavor", GeneralConfig.getFlavor());
            requestHashtable.put("version", currentVersion);

            requestHashtable.put("os_version", NativeHelper.getOSVersion());
            requestHashtable.put("include_zip", forceDownload);

            return executeRequest(new HttpGet(),
                                  "get_client_update", requestHashtable);
        } catch (IOException e) {
            checkOffline();

            throw new RemoteServerException(
                                            "Could not download client update from ZumoDrive server.");
        }
    }

    public void updateMachineInfo(Map<String, Object> infoMap) throws RemoteServerException {     //NO_UCD
        safeCallAPI("update_machine", infoMap);
    }

    /**
     * Throws ServerOfflineException and marks ConnectionHandler offline when offline mode is set
     * or a ping fails; returns normally when the server answers, so callers that call it in a
     * catch rethrow their own error only when the server is reachable.
     */
    public void checkOffline() throws ServerOfflineException {
        try {
            //@TODO: if Server is marked as offline, then ping only every few seconds, rather than firing up an HTTPMethod.
            if (offlineMode) {
                throw new ServerOfflineException("Cannot connect to server");
            }

            ping();
        } catch (ServerOfflineException soe) {
            ConnectionHandler.setOffline(true);
            throw soe;
        }
    }

    /**
     * A POST with no entity, so setURLAndParams sends the signed changeset as a form body; non-200
     * responses and IO failures become RemoteServerException after a connectivity check.
     */
    public Map<String, Object> uploadPlaylistChangeset(String changesetData) throws RemoteServerException {
        Map<String, Object> serverParams = new HashMap<String, Object>();
        serverParams.put("playlist_changes", changesetData);
        auth.addSignature(serverParams);
        final int SMALL_TIMEOUT = 500;
        InputStream is = null;
        HttpResponse response = null;

        try {
            response = executeRequest(new HttpPost(), "upload_playlist_changes", serverParams);
            int status = response.getStatusLine().getStatusCode();

            if (status == 200) {
                is = new BufferedInputStream(response.getEntity().getContent());

                Map<String, Object> responseMap = APIHelper.getResponseMap(is);

                return responseMap;
            } else {
                throw new RemoteServerException(
                                                "Couldn't connect to server");
            }
        } catch (IOException e) {
            checkOffline();

            throw new RemoteServerException(
                                            "Could not upload playlists to server.");
        } finally {
            finishResponse(response);
        }
    }

    /**
     * Groups metadata chunks into download_multi batches. A batch is flushed only when the file id
     * changes and 50 distinct files are already collected, so a file's consecutive chunks stay in
     * one batch; chunks must be ordered by file id for that. Example: 120 single-chunk files flush
     * at the 51st chunk, at the 101st, then 20 at the end. Watched children are marked acquired
     * without downloading, and deleted files lose their metadata chunks. Returns true if any batch
     * wrote data.
     */
    public boolean getMetadataChunks(List<Chunk> chunks,
                                     final ProgressDispatcher dispatcher,
                                     final long total) throws RemoteServerException {
        final int MAX_PER_REQUEST_SIZE = 50;
        List<RemoteFile> fileList = new ArrayList<RemoteFile>();
        List<Chunk> completeChunks = new ArrayList<Chunk>();
        Set<Long> uniqueFiles = new HashSet<Long>();
        boolean wasNewDataWritten = false;
        long completedItems = 0;

        try {
            long currentFileId = 0;
            for (int i = 0; i < chunks.size(); i++) {
                Chunk chunk = chunks.get(i);
                if (chunk.getFileId() != currentFileId &&
                    uniqueFiles.size() >= MAX_PER_REQUEST_SIZE) {
                    // After each batch, one import operation is saved per distinct file id in it.
                    wasNewDataWritten |=
                            getMetadataChunk(fileList, completeChunks, dispatcher, completedItems, total);
                    completedItems += fileList.size();

                    for (long l : uniqueFiles) {
                        new ItunesImportFileOp(l).save();
                    }

                    uniqueFiles.clear();
                    fileList.clear();
                    completeChunks.clear();
                }
                currentFileId = chunk.getFileId();
                RemoteFile remoteFile = rfService.getById(currentFileId);

                if (remoteFile != null) {
                    if (remoteFile.isWatchedChild()) {
                        chunk.setAcquired(true);
                        chunk.save();
                    } else {
                        fileList.add(remoteFile);
                        completeChunks.add(chunk);
                        uniqueFiles.add(currentFileId);
                    }
                } else {
                    log.warn("Trying to retrieve metadata for deleted fileId: " +
                             currentFileId + ", deleting metadata chunks");
                    Chunk.deleteMetadataChunksForFile(currentFileId);
                }
            }

            if (uniqueFiles.size() > 0) {
                wasNewDataWritten |=
                        getMetadataChunk(fileList, completeChunks, dispatcher, completedItems, total);

                for (long l : uniqueFiles) {
                    new ItunesImportFileOp(l).save();
                }
            }
        } catch (IOException e1) {
            log.error(
                      "Error occured while reading metadata chunks", e1);
            throw new RemoteServerException("cannot get metadata chunks");
        }

        return wasNewDataWritten;
    }

    /**
     * Uploads a log file as multipart with its type and last-modified time in seconds; a non-200
     * status throws.
     */
    public void pushLog(File file, String logType) throws IOException {
        Map<String, Object> scratch = new HashMap<String, Object>();
        scratch.put("log_type", logType);
        scratch.put("last_modified", file.lastModified() / 1000);
        auth.addSignature(scratch);

        HttpPost method = new HttpPost();
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);

        FileBody body = new FileBody(file);
        entity.addPart("file", body);

        method.setEntity(entity);
        HttpResponse response = null;
        try {
            response = executeRequest(method, "push_log", scratch);
            int status = response.getStatusLine().getStatusCode();

            if (status != 200) {
                throw new RemoteServerException(
                                                "Couldn't connect to server");
            }
        } finally {
            body.dispose();
            finishResponse(response);
        }
    }

    /**
     * The report and event calls add the installation UUID and go through safeCallAPI, so failures
     * are only logged.
     */
    public void reportInstall() throws RemoteServerException {
        HashMap<String, Object> args = new HashMap<String, Object>();
        auth.addUUID(args);
        safeCallAPI("report_install", args);
    }

    public void reportUninstall() throws RemoteServerException {
        HashMap<String, Object> args = new HashMap<String, Object>();
        auth.addUUID(args);
        safeCallAPI("report_uninstall", args);
    }

    public void reportActivity(long lastActivity,
                               int numActivity) throws RemoteServerException {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("last_activity", lastActivity);
        args.put("num_activity", numActivity);
        auth.addUUID(args);

        safeCallAPI("report_activity", args);
    }

    public void recordEvent(final String eventName) throws RemoteServerException {
        Map<String, Object> args = new HashMap<String, Object>();
        args.put("name", eventName);
        auth.addUUID(args);

        safeCallAPI("record_event", args);
    }

    /**
     * Sends the locale as language_country, for example "en_US", plus version, flavor, platform,
     * OS version and UUID.
     */
    public Map<String, Object> getConfiguration(
                                                String flavor) throws RemoteServerException {
        Hashtable<String, Object> params = new Hashtable<String, Object>();
        final String LOCALE = "locale";
        final String LOCALE_FORMAT = "%s_%s";
        params.put(LOCALE,
                   String.format(LOCALE_FORMAT, i18n.getLocale().getLanguage(),
                                 i18n.getLocale().getCountry()));
        params.put("version", Application.getVersion());
        params.put("flavor", flavor);
        // first get the usual suspect values
        params.put("platform", NativeHelper.platform());
        params.put("os_version", NativeHelper.getOSVersion());
        Authentication.getInstance().addUUID(params);

        return getAPIResponse("get_configuration", params);
    }

    /**
     * Downloads several ranges in one download_multi request using parallel lists of remote ids,
     * offsets, sizes and digests. The body is read as those ranges back to back in request order,
     * exactly sizes[i] bytes per entry. Each file is locked and reloaded; deleted, locally changed
     * or re-digested files have their bytes discarded, and the rest are written at their offset. A
     * chunk is marked acquired only when all its bytes arrived.
     */
    protected boolean getMetadataChunk(List<RemoteFile> fileList,
                                       List<Chunk> chunkList,
                                       final ProgressDispatcher dispatcher,
                                       final long completedItems,
                                       final long total) throws IOException {
        List<Long> remoteIds = new ArrayList<Long>();
        List<Long> starts = new ArrayList<Long>();
        List<Long> sizes = new ArrayList<Long>();
        List<String> digests = new ArrayList<String>();

        for (int i = 0; i < fileList.size(); i++) {
            RemoteFile remoteFile = fileList.get(i);
            Chunk chunk = chunkList.get(i);

            remoteIds.add(remoteFile.getRemoteId());
            starts.add(chunk.getPositionStart());
            sizes.add(chunk.getSize());
            digests.add(remoteFile.getServerDigest());
        }

        Hashtable<String, Object> params = new Hashtable<String, Object>();
        params.put("ids", remoteIds);
        params.put("offsets", starts);
        params.put("sizes", sizes);
        params.put("digests", digests);
        HttpResponse response = null;
        boolean wroteData = false;

        try {
            // Signed, with a 60-second timeout, since a batch can carry many ranges.
            response = callAPI("download_multi", params, null, true, 60000);

            log.debug("GET_CHUNK:: Fetching metatachunks for " +
                      remoteIds.size() + " files");

            int status = response.getStatusLine().getStatusCode();
            if (status != 200) {
                throw new RemoteServerException("Error getting chunk",
                                                status);
            }

            InputStream is = response.getEntity().getContent();
            int bufferSize = BUFFER_SIZE;
            byte[] b = new byte[bufferSize];

            for (int i = 0; i < fileList.size(); i++) {
                RemoteFile remoteFile = fileList.get(i);
                log.debug("Fetching metadata for " + remoteFile.toString());
                StreamingRandomAccessFile raf = null;
                FileLock lock = new FileLock(remoteFile);
                lock.acquire();
                RemoteFile latestRemoteFile = remoteFile.reload();

                try {
                    if (latestRemoteFile == null) {
                        discardBytes(is, sizes.get(i), b);
                        continue;
                    }

                    String filedigest = digests.get(i);

                    // Skipping a changed or redigested file here still reads its bytes from the
                    // stream, so every later entry in the batch reads at the right position.
                    if (latestRemoteFile.getIsLocalContentChanged() ||
                        !latestRemoteFile.getServerDigest().equals(filedigest)) {
                        // do not write, this is local file is changed, stop
                        // and go further
                        discardBytes(is, sizes.get(i), b);
                        continue;
                    }

                    raf = new StreamingRandomAccessFile(latestRemoteFile, "rw");

                    long size = sizes.get(i);
                    long pos = starts.get(i);

                    // now read over the stream reading only the bytes necessary
                    // for that chunk
                    long totalRead = 0;
                    int read = 0;

                    // Reads exactly the entry's size; an early end of stream leaves size above 0,
                    // so that chunk is not marked acquired.
                    while (size != 0) {
                        int rSize =
                            (size > b.length) ? b.length : (int) size;
                        read = is.read(b, 0, rSize);

                        if (read == -1) {
                            break;
                        }

                        raf.write(b, read, pos);
                        pos += read;

                        size -= read;
                        totalRead += read;

                        ThrottleManager.requestBandwidth(read, true);

                        // A sync pause or finish aborts the whole batch mid-stream with
                        // OperationCanceledException.
                        if (SyncManager.getInstance().isTransferPausedOrFinished()) {
                            throw new OperationCanceledException(
                                                                 "Another operation requested for this to stop");
                        }
                    }

                    if (size == 0) {
                        Chunk c = chunkList.get(i);
                        c.setAcquired(true);
                        c.save();
                        wroteData = true;
                    }
                } finally {
                    if (raf != null) {
                        raf.close();
                    }

                    log.debug("Finished writing " +
                              latestRemoteFile);
                    lock.release();
                }
            }

            is.close();
        } finally {
            finishResponse(response);
        }

        return wroteData;
    }

    /**
     * The callAPI overloads default to no tracked file, a signed request and the 15-second
     * timeout.
     */
    protected HttpResponse callAPI(final String method,
                                   Map<String, Object> serverParams) throws RemoteServerException {
        return callAPI(method, serverParams, null);
    }

    protected HttpResponse callAPI(final String method,
                                   Map<String, Object> serverParams,
                                   final RemoteFile file) throws RemoteServerException {
        return callAPI(method, serverParams, file, true);
    }

    protected HttpResponse callAPI(final String method,
                                   Map<String, Object> serverParams,
                                   final RemoteFile file, boolean useSig) throws RemoteServerException {
        return callAPI(method, serverParams, file, useSig,
                       DEFAULT_HTTP_TIMEOUT);
    }

    /**
     * Signs the params (creating a map if none was given), posts them to the named method and
     * tracks the request under the file if one is given. The response is returned unconsumed, so
     * callers must call finishResponse. IO failures check connectivity, except for server info
     * lookups, and are rethrown as RemoteServerException with the same message.
     */
    protected HttpResponse callAPI(final String method,
                                   Map<String, Object> serverParams,
                                   final RemoteFile file, boolean useSig, int timeout) throws RemoteServerException {
        if (useSig) {
            if (serverParams == null) {
                serverParams = new HashMap<String, Object>();
            }

            auth.addSignature(serverParams);
        }

        HttpPost method3 = new HttpPost();

        if (null != file) {
            activeMethods.put(file, method3);
        }

        try {
            return executeRequest(method3, null, method,
                                  serverParams, timeout);
        } catch (IOException e) {
            // server info lookups skip the offline check
            if (!method.startsWith("get_server_info_") &&
                !method.equals("get_server_farms")) {
                checkOffline();
            }

            throw new RemoteServerException(e.getMessage());
        } finally {
            if (null != file) {
                activeMethods.remove(file);
            }
        }
    }

    /**
     * Runs a signed call and parses a 200 body into a map. The non-200 RemoteServerException
     * thrown inside the try is rethrown unchanged by the instanceof test; other IO failures become
     * a generic exception, and the response is always consumed.
     */
    protected Map<String, Object> getAPIResponse(final String method,
                                                 Map<String, Object> serverParams) throws RemoteServerException {
        HttpResponse response = null;

        try {
            response = callAPI(method, serverParams);
            int status = response.getStatusLine().getStatusCode();
            HttpEntity entity = response.getEntity();

            if (status != 200) {
                throw new RemoteServerException(
                                                "Server returned failure for: " + method +
                                                ", statusCode: " + status);
            }

            InputStream inStream = entity.getContent();

            return APIHelper.getResponseMap(inStream);
        } catch (IOException e) {
            if (e instanceof RemoteServerException) {
                throw ((RemoteServerException) e);
            } else {
                throw new RemoteServerException(
                                                "Couldn't get inputstream for: " + method);
            }
        } finally {
            finishResponse(response);
        }
    }

    /**
     * Without an explicit fallback flag a host retry can still happen for any API method other
     * than ping.
     */
    public HttpResponse executeRequest(HttpRequestBase method,
                                       String serverHost, String apiMethod,
                                       Map<String, Object> params,
                                       int timeout) throws IOException {
        return executeRequest(method, serverHost, apiMethod, params, timeout, false);
    }

    /**
     * Sets the read timeout given, the fixed connect timeout and stale-connection checking on the
     * request, builds its URL when an API method name is given, and executes it, marking the
     * connection online on success. When the request fails, no explicit host was given, the failed
     * host differs from the authentication domain, a retry is allowed and a 5-second ping to that
     * host fails, ServerSettings is resynced, the URL rebuilt and the request sent once more. A
     * second failure propagates.
     */
    public HttpResponse executeRequest(HttpRequestBase method,
                                       String serverHost, String apiMethod,
                                       Map<String, Object> params,
                                       int timeout, boolean allowFallback) throws IOException {
        HttpParams requestParams = method.getParams();
        requestParams.setIntParameter(CoreConnectionPNames.SO_TIMEOUT,
                                      timeout);
        requestParams.setIntParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,
                                      DEFAULT_CONNECTION_TIMEOUT);

        HttpConnectionParams.setStaleCheckingEnabled(requestParams, true);
        method.setParams(requestParams);

        HttpResponse httpresponse = null;
        try {
            if (apiMethod != null) {
                setURLAndParams(method, serverHost, apiMethod, params);
            }
            if (AppSettings.showHost()) {
                log.info("executing url: " + method.getURI());
            }
            httpresponse = getClient().execute(method);

            ConnectionHandler.setOffline(false);
            return httpresponse;
        } catch (IOException ioe) {
            // The failed response, if any, is consumed before deciding on a retry.
            finishResponse(httpresponse);

            // host[:port], as the domain holds it
            String host = method.getURI().getAuthority();
            // Retry is allowed by the flag or for any named method except ping; the check's own
            // ping passes allowFallback false with method ping, so it can never recurse into a
            // further retry.
            boolean replaceHost = allowFallback || (apiMethod != null &&
                                                    !apiMethod.equals("ping"));

            // the request failed; if this server is unreachable, resync the
            // server settings and retry once
            if (serverHost == null && !host.equals(
                                                   Authentication.getInstance().domain) &&
                replaceHost && !getInstance().pingNoThrow(host, false)) {
                log.debug(
                          "this particular server appears offline, resyncing ServerSettings (" +
                          apiMethod + ")");
                ServerSettings.syncFromServer();
                if (apiMethod != null) {
                    setURLAndParams(method, serverHost, apiMethod, params);
                }

                httpresponse = getClient().execute(method);
                if (AppSettings.showHost()) {
                    log.info("executing url: " + method.getURI());
                }

                ConnectionHandler.setOffline(false);
                return httpresponse;
            } else {
                throw ioe;
            }
        }
    }

    /**
     * Runs a request whose URI is already set, with the default timeout and no retry.
     */
    public HttpResponse executeRequest(HttpRequestBase method) throws IOException {
        return executeRequest(method, null, null, null,
                              DEFAULT_HTTP_TIMEOUT);
    }

    public HttpResponse executeRequest(HttpRequestBase method,
                                       String apiMethod,
                                       Map<String, Object> params) throws IOException {
        return executeRequest(method, null, apiMethod, params,
                              DEFAULT_HTTP_TIMEOUT);
    }

    /**
     * For a POST with no entity yet, the params become a form entity and the URI has no query; for
     * GETs, or POSTs that already carry a multipart entity, the params go into the query string.
     * On the retry in executeRequest the entity from the first call is already set, so the params
     * then also go into the query string.
     */
    protected void setURLAndParams(HttpRequestBase method, String serverHost,
                                   String apiMethod,
                                   Map<String, Object> params) throws UnsupportedEncodingException, RemoteServerException {
        boolean needToIncludeParamsInUri = true;

        if (method instanceof HttpEntityEnclosingRequest) {
            HttpEntityEnclosingRequest entityRequest =
                (HttpEntityEnclosingRequest) method;

            if (entityRequest.getEntity() == null) {
                needToIncludeParamsInUri = false;

                HttpEntity entity = APIHelper.convertParamsToEntity(params);
                if (entity != null) {
                    entityRequest.setEntity(entity);
                }
            }
        }

        if (needToIncludeParamsInUri) {
            URI uri =
                APIHelper.createURI(auth.getAPIURL(apiMethod, serverHost), params);
            method.setURI(uri);
        } else {
            URI uri = APIHelper.createURI(auth.getAPIURL(apiMethod, serverHost), null);
            method.setURI(uri);
        }
    }

    /**
     * Builds a free name for a conflicted copy in the same folder, with a translated marker before
     * the extension. Example: "/docs/report.txt" with username U gives "/docs/report(U local
     * changes).txt"; if that exists, "(U local changes 2)", then 3 and so on, each checked with
     * exists. The first check passes the file's remote id, and later ones pass -1.
     */
    protected String renameConflictedFile(
                                          final RemoteFile file) throws RemoteServerException {
        String filepath = file.getRemotePath(true);
        String dirname = "";

        if (filepath.lastIndexOf('/') != -1) {
            dirname = filepath.substring(0, filepath.lastIndexOf('/'));
        }

        // A root-level path such as "/a.txt" or a bare "a.txt" gets the directory "/".
        if (dirname.length() == 0 || dirname.charAt(dirname.length() - 1) != '/') {
            dirname += '/';
        }

        String filename = filepath.substring(filepath.lastIndexOf('/') + 1);
        // A leading dot counts as the extension, so ".bashrc" becomes "(U local changes).bashrc".
        int dot = filename.lastIndexOf('.');

        // the marker goes before the extension, if there is one
        String marker = i18n.tr("({0} local changes)", UserSettings.getUsername());
        String suggestion = (dot == -1) ? filename + marker
                : filename.substring(0, dot) + marker + filename.substring(dot);

        String shardKey = file.getShardKey();
        boolean taken = exists(dirname + suggestion, file.getRemoteId(), shardKey);
        int index = 2;

        while (taken) {
            marker = i18n.tr("({0} local changes {1})", UserSettings.getUsername(), index);
            suggestion = (dot == -1) ? filename + marker
                    : filename.substring(0, dot) + marker + filename.substring(dot);

            taken = exists(dirname + suggestion, -1L, shardKey);

            index++;
        }

        return dirname + suggestion;
    }

    /**
     * Consuming the entity hands the connection back to the pool; skipping this on any response
     * would eventually use up the five connections per route. Null responses are ignored and
     * failures only logged.
     */
    public void finishResponse(HttpResponse response) { //NO_UCD
        if (response != null && response.getEntity() != null) { //NP_NULL_ON_SOME_PATH_EXTRA
            try {
                response.getEntity().consumeContent();
            } catch (IOException ioe) {
                log.warn("Exception while consuming content", ioe);
            }
        }
    }

    /**
     * Walks up from the parent with counter 1, one level per step. An ancestor that has
     * uploadBefore or should be ignored sets NOT_READY and stops the walk. Every ancestor not on
     * the server overwrites LEVEL, so the value left is the depth of the farthest one found.
     * Example: parent (1) and grandparent (2) not on server, great-grandparent (3) on server, then
     * the root: LEVEL is 2.
     */
    private void getAncestorUploadState(RemoteFile file, int counter,
                                        Map<String, Object> map) {
        if (file == null) {
            return;
        }

        if (file.hasUploadBefore() || file.shouldIgnore()) {
            log.info("parent upload state: " + file.hasUploadBefore() +
                     " should ignore parent? " + file.shouldIgnore());

            // the parent has upload before or is ignored.
            map.put(NOT_READY, true);

            return;
        }

        if (!file.isOnServer()) {
            // this is the first parent that is not uploaded. Let us add this
            // as a LEVEL
            map.put(LEVEL, counter);
        }

        getAncestorUploadState(file.getParentFile(), counter + 1, map);
    }

    /**
     * Reads and drops up to size bytes, stopping early at end of stream; getMetadataChunk uses it
     * to keep the shared multi-range stream aligned for later entries.
     */
    private void discardBytes(InputStream is, long size, byte[] buffer) throws IOException {
        while (size > 0) {
            int read = is.read(buffer, 0, (int) Math.min(buffer.length, size));
            if (read == -1) {
                break;
            }
            size -= read;
        }
    }

    /**
     * Runs a signed call whose result is not needed; failures are logged, never thrown, and the
     * response is always consumed.
     */
    private void safeCallAPI(final String method,
                             Map<String, Object> serverParams) {
        HttpResponse response = null;

        try {
            response = callAPI(method, serverParams);
        } catch (IOException e) {
            log.error("error calling api: " + method, e);
        } finally {
            finishResponse(response);
        }
    }

    /**
     * Non-standard status codes the server returns, compared with response status codes through
     * getValue.
     */
    protected enum AdditionalHttpStatus {
        SUCCESS_FILE_NOT_ON_SERVER(602),
        FAIL_FILE_NOT_ON_SERVER(604),
        SUCCESS_DISABLE_LIST(603),
        SUCCESS_NO_CHANGE(605);
        int value;

        AdditionalHttpStatus(int value) {
            this.value = value;
        }

        protected int getValue() {
            return value;
        }
    }
}
