/*
 * Sends a request object as XML over HTTP and turns the XML reply into a result object.
 * sendRequest marshals the request with JAXB, opens a connection whose address buildUrl assembles
 * from the secure flag and environment, posts the bytes, reads the whole reply and hands it to
 * parseResponse. A proxy is applied only when one is set and reports itself configured. Any
 * failure in that path surfaces as a RequestException. The bootstrap method resolves invokedynamic
 * call sites by decrypting the owner, member name and descriptor at link time.
 */
package com.lannotec.http.adapter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.invoke.ConstantCallSite;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.invoke.MethodType;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.util.logging.Logger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;

public class XmlHttpClient{

  
  /**
   * Stays null unless the proxy constructor is used; null means a direct connection.
   */
  protected ProxyConfig proxy;
  protected Environment environment;
  
  /**
   * Chooses which of two decoded prefixes buildUrl starts with; every constructor sets it to true.
   */
  protected boolean secure;
  
  
  protected static final String placeholder = StringCipher.decode("");
  protected static Logger logger = 
    Logger.getLogger(XmlHttpClient.class.getName());
    
    
  
  /**
   * Default environment, secure on, no proxy.
   */
  public XmlHttpClient(){
    environment = Environment.DEFAULT;
    secure = true;
  }
  
  public XmlHttpClient(ProxyConfig proxy){
    this();
    
    this.proxy = proxy;
  }
  
  public SpellResult sendRequest(String input){
    return sendRequest(new SpellRequest(input));
  }

  /**
   * Each call opens a new connection and builds new JAXB contexts, so no connection state is
   * shared between calls.
   */
  public SpellResult sendRequest(SpellRequest input){
    try{
      byte[] data = marshalRequest(input); 
    
      URLConnection connection = openConnection();
      connection.setDoOutput(true);
      // Headers must be set before getOutputStream, which connects; setting them afterwards throws
      // IllegalStateException.
      connection.setRequestProperty(
        StringCipher.decode(""),
          StringCipher.decode(""));
      BufferedOutputStream out = 
        new BufferedOutputStream(connection.getOutputStream());
      out.write(data);
      out.flush();
      // The body is fully written and closed before the reply stream is requested.
      out.close();
      StringBuffer buffer = new StringBuffer();
      BufferedInputStream in = 
        new BufferedInputStream(connection.getInputStream());
      // Each byte 0..255 becomes one char, and ISO-8859-1 maps it back to the same byte, so the
      // reply bytes reach parseResponse unchanged; for example byte 0xE9 is read as 233, stored as
      // U+00E9 and encoded back to 0xE9.
      int value = -1;
      while( (value = in.read()) != -1)
        buffer.append((char)value);
      in.close();
          
      return parseResponse(buffer.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1));
    }
    catch(Exception ex){
      // Wraps checked and unchecked exceptions alike, so callers see a single exception type.
      throw new RequestException(ex);
    }
  }
  
  private URLConnection openConnection() throws IOException{
    URL endpoint = new URL(buildUrl());
    if(proxy != null && proxy.isConfigured()){
      return endpoint.openConnection(new Proxy(proxy.getProxyType(),
        new InetSocketAddress(proxy.getHost(), proxy.getPort())));
    }
    else
      return endpoint.openConnection();
  }
  
  /**
   * A JAXBContext is created on every call rather than cached.
   */
  private byte[] marshalRequest(SpellRequest request) throws JAXBException, IOException{
    JAXBContext context = 
      JAXBContext.newInstance(new Class[] { SpellRequest.class });
    Marshaller marshaller = context.createMarshaller();
    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
    marshaller.marshal(request, byteOut);
    byte[] data = byteOut.toByteArray();
    byteOut.close();
    return data;  
  }
  
  private SpellResult parseResponse(byte[] data) throws JAXBException, XMLStreamException{
    JAXBContext context = 
      JAXBContext.newInstance(new Class[] { SpellResult.class });
    Unmarshaller unmarshaller = context.createUnmarshaller();
    // the response comes from the network, so DTDs and external entities are not resolved
    XMLInputFactory factory = XMLInputFactory.newInstance();
    factory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
    factory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
    return (SpellResult)unmarshaller
      .unmarshal(factory.createXMLStreamReader(new ByteArrayInputStream(data)));
  }
  
  /**
   * The environment string is inserted twice between decoded fragments.
   */
  private String buildUrl(){
    StringBuffer buffer = new StringBuffer();
    if(secure)
      buffer.append(StringCipher.decode(""));
    else
      buffer.append(StringCipher.decode(""));
    
    buffer.append(StringCipher.decode(""));
    buffer.append(StringCipher.decode("")
        +environment.toString()+StringCipher.decode("")+environment.toString());
    return buffer.toString();
  }
  
  /**
   * Does not chain to the no-argument constructor, so secure is set here explicitly and proxy
   * stays null.
   */
  public XmlHttpClient(Environment environment) {
    this.environment = environment;
    secure = true;
  }

  public Environment getEnvironment() {
    return environment;
  }

  public void setEnvironment(Environment environment) {
    this.environment = environment;
  }

  public boolean isSecure() {
    return secure;
  }

  /**
   * Takes effect on the next request, since the URL is rebuilt per call.
   */
  public void setSecure(boolean secure) {
    this.secure = secure;
  }

	// Resolves an invokedynamic call site: the owner, member name and descriptor are
	// decrypted from the encoded argument with a key built from the site's name.
	private static Object bootstrap(MethodHandles.Lookup lookup, String name, MethodType type, String encoded) {
		boolean tried = false;
		Exception failure = null;
		// The body runs once: tried is set first, so a caught exception falls out of the loop to
		// the BootstrapMethodError.
		while (!tried) {
			MethodHandle handle;
			try {
				tried = true;
				int s0 = 0;
				int s1 = 0;
				int s2 = 0;
				int s3 = 0;
				int[] key = new int[4];
				char[] nameChars = name.toCharArray();
				// Packs the site name's first eight chars, two per int with the odd-index char in
				// the high half; shorter names throw here and end in BootstrapMethodError.
				key[0] = nameChars[1] << 16 | nameChars[0];
				key[1] = nameChars[3] << 16 | nameChars[2];
				key[2] = nameChars[5] << 16 | nameChars[4];
				key[3] = nameChars[7] << 16 | nameChars[6];
				char[] data = encoded.toCharArray();
				int length = data.length;
				for (int i = 0; i < length; i++) {
					// Every eighth char the four state words go through 48 more mixing rounds; the
					// state is never reset, so each block's keystream depends on all earlier
					// rounds.
					if (i % 8 == 0) {
						for (int round = 0; round <= 47; round++) {
							s1 += s0 + (s0 << 6 ^ s0 >> 8) + (key[round % 4] + round);
							s0 += s1 + (s1 << 6 ^ s1 >> 8) + (key[round % 4] + round);
							s3 += s2 + (s2 << 6 ^ s2 >> 8) + (key[round % 4] + round);
							s2 += s3 + (s3 << 6 ^ s3 >> 8) + (key[round % 4] + round);
						}
					}
					// Even positions use the high 16 bits of s0 or s2, odd positions the low 16
					// bits of s1 or s3 after the char cast.
					switch (i % 8) {
					case 0:
						data[i] = (char) (s0 >> 16 ^ data[i]);
						break;
					case 1:
						data[i] = (char) (s1 ^ data[i]);
						break;
					case 2:
						data[i] = (char) (s2 >> 16 ^ data[i]);
						break;
					case 3:
						data[i] = (char) (s3 ^ data[i]);
						break;
					case 4:
						data[i] = (char) (s0 >> 16 ^ data[i]);
						break;
					case 5:
						data[i] = (char) (s1 ^ data[i]);
						break;
					case 6:
						data[i] = (char) (s2 >> 16 ^ data[i]);
						break;
					case 7:
						data[i] = (char) (s3 ^ data[i]);
						break;
					default:
						break;
					}
				}
				// Decoded layout: data[1] is the owner name length starting at index 2, the char
				// after it is the member name length, then the name, then the descriptor to the
				// end; with data[1]=5 and name length 3, the owner is chars 2..6, the name 8..10,
				// the descriptor from 11.
				Class<?> owner = Class.forName(new String(data, 2, data[1]));
				// The tag in data[0] selects a static lookup for one value and a virtual lookup
				// for any other.
				MethodHandle resolved = switch (data[0]) {
					case '\u00b8' -> lookup.findStatic(owner, new String(data, data[1] + 3, data[data[1] + 2]),
							MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
									data.length - (data[1] + data[data[1] + 2] + 3)), XmlHttpClient.class.getClassLoader()));
					default -> lookup.findVirtual(owner, new String(data, data[1] + 3, data[data[1] + 2]),
							MethodType.fromMethodDescriptorString(new String(data, data[1] + data[data[1] + 2] + 3,
									data.length - (data[1] + data[data[1] + 2] + 3)), XmlHttpClient.class.getClassLoader()));
				};
				// asType adapts the found handle to the call site's type and throws if they are
				// incompatible.
				handle = resolved.asType(type);
			} catch (Exception ex) {
				failure = ex;
				continue;
			}
			return new ConstantCallSite(handle);
		}
		throw new BootstrapMethodError();
	}
}
