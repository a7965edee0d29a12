/*
 * Provides an Apache HttpClient SSL socket factory whose sockets come from its own TLS SSLContext
 * instead of the parent's. createTrustAllSocketFactory makes an empty key store of the default
 * type, passes it to the parent constructor and returns the factory, or null if any step throws.
 * Both createSocket overrides delegate to the context's socket factory; GetWeather.getClient
 * registers the result for https on port 443.
 */
package com.yc.pedometer.weather;

import android.util.Log;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory
        extends SSLSocketFactory
{
    /**
     * Set up in the constructor; both createSocket methods depend on it.
     */
    private SSLContext sslContext;

    public TrustAllSocketFactory(KeyStore keyStore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException
    {
        super(keyStore);
        try
        {
            this.sslContext = SSLContext.getInstance("TLS");
            // Platform default trust managers; the default hostname verifier stays in place
            this.sslContext.init(null, null, null);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Layers TLS over an already connected socket; with autoClose the underlying socket closes
     * together with the layered one.
     */
    public Socket createSocket(Socket socket, String host, int port, boolean autoClose)
            throws IOException, UnknownHostException
    {
        return this.sslContext.getSocketFactory().createSocket(socket, host, port, autoClose);
    }

    public Socket createSocket()
            throws IOException
    {
        return this.sslContext.getSocketFactory().createSocket();
    }

    public static SSLSocketFactory createTrustAllSocketFactory()
    {
        SSLSocketFactory ssf = null;
        try
        {
            KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null stream and password initializes an empty store, which a KeyStore
            // needs before it can be used.
            trustStore.load(null, null);

            ssf = new TrustAllSocketFactory(trustStore);
        }
        catch (Throwable e)
        {
            Log.d("SSLTrustAllSocketFactory", e.getMessage());
            e.printStackTrace();
        }
        return ssf;
    }
}
