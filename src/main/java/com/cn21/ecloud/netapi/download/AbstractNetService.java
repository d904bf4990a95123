/*
 * Runs API requests over one Apache HttpClient whose http and https schemes use this class's own
 * socket factories, one request at a time, and lets another thread abort the request in progress.
 * The client, the current request and the abort flag are shared state, guarded by the instance's
 * monitor. reset builds a new client when there is none or after an abort; execute attaches the
 * client, debug log and URL recorder to the request and runs it. abortService cancels the request,
 * shuts the client's connections and closes both factories. After an abort, execute throws
 * CancellationException until reset runs again.
 */
package com.cn21.ecloud.netapi.download;

import com.cn21.base.log.Logger2;
import com.cn21.ecloud.logging.LogCollector;
import com.cn21.ecloud.netapi.ApiSession;
import com.cn21.ecloud.netapi.BaseService;
import com.cn21.ecloud.netapi.param.ConnectionConfig;
import com.cn21.ecloud.netapi.http.HttpContext2;
import com.cn21.ecloud.netapi.base.ApiRequest;
import com.cn21.ecloud.netapi.exception.ECloudResponseException;
import com.cn21.ecloud.netapi.network.RequestSigner;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.apache.http.Header;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;

public abstract class AbstractNetService<ServParam extends ConnectionConfig> implements BaseService< ServParam > {
	
	/**
	 * Plain and SSL factories, registered on ports 80 and 443 by reset; null after an abort or
	 * when their construction failed.
	 */
	protected SocketFactoryWrapper plainSocketFactory;
	protected SocketFactoryWrapper sslSocketFactory;
	protected ServParam param;
	/**
	 * Non-null only while execute is running a request; a second caller is refused while it is
	 * set.
	 */
	protected ApiRequest< ? > currentRequest;
	
	protected HttpClient mHttpClient;
	/**
	 * Set by abortService and cleared only at the end of reset, so every execute in between is
	 * refused.
	 */
	protected boolean mbAborted;
	/**
	 * Headers of the last successful execute; a failed request leaves the previous ones in place.
	 */
	protected Header[] mResponseHeaders;
	private LogCollector debugLog;
	private HttpContext2 urlRecorder;
	 
	/**
	 * mHttpClient is still null here, so reset always builds the first client.
	 */
	AbstractNetService() {
		reset();
	}	 
	
	@Override
	public void setDebugLog( LogCollector debugLog ) {
		this.debugLog = debugLog;
	}

	@Override
	public
	LogCollector getDebugLog() {
		return debugLog;
	}
	
	@Override
	public Header[] getLastResponseHeaders(String sHeaderName) {
		// Matching is exact and case-sensitive; with no stored response the result is an empty
		// array, never null.
		ArrayList<Header> headers = new ArrayList<Header>();
		if (mResponseHeaders != null)
			for (Header h : mResponseHeaders) {
				String s = h.getName();
				if (sHeaderName.equals(s))
					headers.add(h);
			}
		return headers.toArray(new Header[headers.size()]);
	}
	
	/**
	 * 此API为同步中断API，将当前执行同步请求中断，在阻塞操作中调用
	 */
	@Override
	public void abortService() {
		// Holding the monitor keeps this from interleaving with execute's pre-check and cleanup,
		// but the running request itself holds no lock, so it can be cancelled mid-flight. Any
		// exception is printed and skips the remaining steps.
		synchronized (AbstractNetService.this) {
			mbAborted = true;
			try {
				if( currentRequest != null) {
					Logger2.d( getClass().getSimpleName(), "Need to cancel current request:" + currentRequest.toString() );
					currentRequest.cancel();
					currentRequest = null;
				}
				if( mHttpClient != null ) {
					Logger2.d( getClass().getSimpleName(), "Shutdown connection!" );
					// Shutting the connection manager closes the client's connections, so a
					// blocked request fails and execute turns that failure into
					// CancellationException.
					mHttpClient.getConnectionManager().shutdown();
				}
				if( plainSocketFactory != null ) {
					plainSocketFactory.close();
					plainSocketFactory = null;
				}
				if( sslSocketFactory != null ) {
					sslSocketFactory.close();
					sslSocketFactory = null;
				}
			} catch( Exception ex ) {
				ex.printStackTrace();
			}
		}
	}

  @Override
	public void setUrlRecorder(HttpContext2 urlRecorder) {
		this.urlRecorder = urlRecorder;
	} 
  @Override
	public HttpContext2 getUrlRecorder(){
		return this.urlRecorder;
	}
	 
	/**
	 * Settings land on the current client; reset keeps them by copying the old client's params.
	 */
	protected void applyParams( ServParam param ) {
		RequestSigner.applyParams( param, mHttpClient );
	}
	
	protected
	void reset() {
		// Otherwise a no-op: a live, unaborted client is kept.
		if( mbAborted || mHttpClient == null ) {
			//Do reset
			HttpParams httpParams = null;
			if( mHttpClient != null ) {
				//Preserve old params.
				httpParams = mHttpClient.getParams().copy();
			}
			
			//Shutdown conn.
			abortService();
			
			// A failed factory stays null and its scheme is not registered below; if the plain one
			// throws, the SSL one is never built.
			try {
				plainSocketFactory = new SocketFactoryWrapper( false );
				sslSocketFactory = new SocketFactoryWrapper( true );
			} catch (KeyStoreException e) {
				e.printStackTrace();
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			} catch (CertificateException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (KeyManagementException e) {
				e.printStackTrace();
			} catch (UnrecoverableKeyException e) {
				e.printStackTrace();
			}
			
			if( httpParams != null ) {
				// A copy of the old params carries settings such as those from applyParams into
				// the new client.
				mHttpClient = new DefaultHttpClient( httpParams );
			} else {
				mHttpClient = new DefaultHttpClient();
			}
			
			//Build our socket factories.
			SchemeRegistry schemeRegistry = mHttpClient.getConnectionManager().getSchemeRegistry();
			if( plainSocketFactory != null ) {
				schemeRegistry.register( new Scheme( "http", plainSocketFactory.getFactory(), 80 ) );
			}
			if( sslSocketFactory != null ) {
				schemeRegistry.register( new Scheme( "https", sslSocketFactory.getFactory(), 443 ) );
			}
			
			//Patch flag.
			mbAborted = false;
		}
	}

	/**
	 * 封装的调用方法
	 */
	protected
	 <T> T execute( ApiRequest< T > apiRequest, ApiSession session ) 
		throws CancellationException, ClientProtocolException, ECloudResponseException, IOException {
		T retVal = null;
		
		// Failures from a request after an abort are reported as CancellationException, so callers
		// can tell cancellation from a real error.
		try {
			//Pre-check.
			synchronized( AbstractNetService.this ) {
				if( this.mbAborted ) {
					throw new CancellationException();
				}
				// Concurrent callers fail fast instead of waiting.
				if( this.currentRequest != null ) {
					throw new IllegalStateException( "Another request is still executing!" );
				}
				
				apiRequest.setHttpClient( mHttpClient );
				apiRequest.setDebugLog( debugLog );
				apiRequest.setUrlRecorder( urlRecorder );
				
				currentRequest = apiRequest;
			}
			
			// Runs outside the lock so abortService can enter and cancel it.
			retVal = apiRequest.execute( session );
			mResponseHeaders = apiRequest.getResponseHeaders();
		} catch( CancellationException ex ) {
			throw ex;
		} catch (ECloudResponseException e) {
			if( this.mbAborted ) {
				throw new CancellationException();
			} else {
				throw e;
			}
		} catch (SocketTimeoutException e) {
			if( this.mbAborted ) {
				throw new CancellationException();
			} else {
				throw e;
			}
		} catch( IOException ex ) {
			//Shutdown.
			HttpClient oldClient = mHttpClient;
			synchronized( AbstractNetService.this ) {
				if( !this.mbAborted ) {
					mHttpClient = null;
					reset();
				}
				Logger2.w( getClass().getSimpleName(), "Connection need reset!" );
			}
			
			if( this.mbAborted ) {
				throw new CancellationException();
			} else {
				oldClient.getConnectionManager().shutdown();
				throw ex;
			}
		} finally {
			// Runs on success and failure alike, freeing the slot for the next execute.
			synchronized( AbstractNetService.this ) {
				apiRequest.setDebugLog( null );
				apiRequest.setUrlRecorder( null );
				
				currentRequest = null;
			}
		}

		return retVal;
	}
}
