/*
 * Opens HTTP connections for a URL, directly or through a given proxy, with a shared default.
 */
package com.lannotec.callsite3;

import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;

public interface ConnectionFactory {

	ConnectionFactory DEFAULT = new DefaultConnectionFactory();
	
	HttpURLConnection openConnection(URL url);

	HttpURLConnection openConnection(URL url, Proxy proxy);
	
}
