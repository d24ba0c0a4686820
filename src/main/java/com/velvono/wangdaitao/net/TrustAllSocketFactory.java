/*
 * Apache SSLSocketFactory that creates sockets through its own TLS SSLContext. Calling init with
 * three nulls selects the platform's default key managers, trust managers and random source. The
 * layered createSocket wraps an existing connection in TLS and then runs the configured hostname
 * verifier, which throws on a mismatch. HttpUtil sets that verifier to browser-compatible.
 */
package com.velvono.wangdaitao.net;

import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.conn.ssl.SSLSocketFactory;

public class TrustAllSocketFactory extends  SSLSocketFactory {  
	  
	 /**
	  * Field initializers run after super(trustStore) and before the constructor body, so the
	  * constructor must declare getInstance's NoSuchAlgorithmException.
	  */
	 SSLContext sslContext = SSLContext.getInstance("TLS");  
	   
	 public TrustAllSocketFactory(KeyStore trustStore) throws  NoSuchAlgorithmException,  
	    KeyManagementException, KeyStoreException, UnrecoverableKeyException {  
	   super(trustStore);  
	   
	   sslContext.init(null, null, null);  
	   
	 }  
	   
	 @Override  
	 public Socket createSocket(Socket socket, String host, int port,  
	                   boolean autoClose) throws IOException,  UnknownHostException{  
	  
	  SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,  
	                    port, autoClose);  
	  getHostnameVerifier().verify(host, sslSocket);  
	  return sslSocket;  
	 }  
	   
	 @Override  
	 public Socket createSocket() throws IOException {  
	  
	  return sslContext.getSocketFactory().createSocket();  
	 }  
	  
}
