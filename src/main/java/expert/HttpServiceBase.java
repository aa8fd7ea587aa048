/*
 * Turns service requests into HttpURLConnection calls. open builds the URL from the base URL and
 * the request's parameters and applies the proxy and timeouts. The public methods set up a GET or
 * a POST, and read checks the status and collects the body. Every failure leaves as a
 * ServiceException carrying the HTTP status, 1 for an I/O error, or 5 for a URL that could not be
 * built.
 */
package expert;

import android.util.Log;

import com.hm.base.android.mob.AMApplication;
import com.hm.base.android.mob.service.IService;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Does the HTTP of a service: fetchBytes GETs a plain request, sendRequest POSTs a signed one.
 * A failed request throws ServiceException.
 */
public abstract class HttpServiceBase implements IService {

    protected AMApplication context;
    protected ServiceConfig config;

    public HttpServiceBase(AMApplication context, ServiceConfig config) {
        this.context = context;
        this.config = config;
    }

    /**
     * Prefix of relative request URLs; null when the requests carry full URLs.
     */
    protected String getBaseUrl() {
        return null;
    }

    protected String getTag() {
        return getClass().getSimpleName();
    }

    /**
     * GET of the request's URL with its parameters in the query.
     */
    public byte[] fetchBytes(HttpRequest request) throws ServiceException {
        // No method is set, so HttpURLConnection uses its default, GET.
        HttpURLConnection connection = open(request, request.getConnectTimeout(), request.getReadTimeout());
        connection.setUseCaches(request.isCacheable());
        return read(connection);
    }

    /**
     * POST of the device and channel parameters as signed JSON (RequestBuilder). The request's
     * own parameters go in the query and are signed with them.
     */
    public byte[] sendRequest(ServiceRequest request) throws ServiceException {
        // The body is built before the connection is opened; the request's parameters are signed
        // into it and are also appended to the URL by open.
        String body = new RequestBuilder(context).toSignedJson(request.getParams(), SignKeyProvider.getSignKey(context));
        // POSTs use the service config's timeouts, not the request's own.
        HttpURLConnection connection = open(request, config.getConnectTimeout(), config.getReadTimeout());
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = connection.getOutputStream();
            out.write(body.getBytes(StandardCharsets.UTF_8));
            out.close();
        } catch (IOException e) {
            // The connection is released here because read, which normally disconnects it, is
            // never reached.
            connection.disconnect();
            throw new ServiceException(1, e.toString());
        }
        return read(connection);
    }

    private HttpURLConnection open(ServiceRequest request, int connectTimeout, int readTimeout) throws ServiceException {
        String url;
        try {
            url = UrlBuilder.appendParams(getBaseUrl() == null ? request.getUrl() : getBaseUrl() + request.getUrl(), request.getParams());
        } catch (Exception e) {
            throw new ServiceException(5, e.toString());
        }
        try {
            // A null proxy means a direct connection (which the JVM's http.proxyHost still steers).
            Proxy proxy = NetworkState.getProxy(context);
            URL target = new URL(url);
            // openConnection does not connect yet; the network is first used when the output
            // stream is opened or the response code is read.
            HttpURLConnection connection = (HttpURLConnection) (proxy == null ? target.openConnection() : target.openConnection(proxy));
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);
            return connection;
        } catch (IOException e) {
            throw new ServiceException(1, e.toString());
        }
    }

    private byte[] read(HttpURLConnection connection) throws ServiceException {
        try {
            // Reading the response code completes the exchange. Only 200 passes, so a 404 becomes
            // ServiceException(404, "HTTP status 404").
            int status = connection.getResponseCode();
            Log.d(getTag(), connection.getURL() + " -> " + status);
            if (status != HttpURLConnection.HTTP_OK) {
                throw new ServiceException(status, "HTTP status " + status);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                bytes.write(buffer, 0, n);
            }
            in.close();
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new ServiceException(1, e.toString());
        } finally {
            // Runs on success and on every thrown exception, so no connection outlives a call.
            connection.disconnect();
        }
    }
}
