/*
 * Accumulates one object's traffic totals: bytes up, bytes down, and the number of files up and
 * down. The HTTP hooks estimate request and response sizes from header text plus the declared
 * entity length, while the other commit methods add raw byte or file counts. Every method is
 * synchronized on the instance, so threads can update the counters concurrently and copy() takes a
 * consistent snapshot. The setters overwrite totals rather than add to them.
 */
package com.cn21.ecloud.bean;

import com.cn21.base.log.Logger2;
import com.cn21.sdk.util.ServerAddress;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.RequestLine;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpRequestBase;

/**
 * 流量统计
 */
public class DataFlowBean {

	/**
	 * Byte counters; both start at 0 when built through the no-argument constructor.
	 */
	private long upSize = 0;
	private long downSize = 0;
	private long upFileCount = 0;
	private long downFileCount = 0;
	/**
	 * Public and not guarded by the lock when read directly; each HttpURLConnection hook replaces
	 * it with that connection's request properties, and copy() does not carry it over.
	 */
	public Map<String, List<String>> properties = new HashMap<String, List<String>>();
	
	public DataFlowBean() {
	}
	
	public DataFlowBean(long upSize,long downSize,long upFileCount,long downFileCount) {
		this.upSize = upSize;
		this.downSize = downSize;
		this.upFileCount = upFileCount;
		this.downFileCount = downFileCount;
	}
	
	/**
	 * 拼接发送的请求的报文,累计上传流量
	 */
	public synchronized void commitHttpRequest(HttpGet request ){
		try {
			// Sizes are UTF-8 byte lengths of the text forms, with no line terminators counted; a
			// request line reading "GET /a HTTP/1.1" adds 15.
			upSize += request.getRequestLine().toString().getBytes("UTF-8").length;
			HeaderIterator headers = request.headerIterator();
			while(headers.hasNext()){
				Header header = headers.nextHeader();
				// Each header counts as its text form, name and value together.
				upSize += header.toString().getBytes("UTF-8").length;
				System.out.print(header.getName());
			}
		} catch (UnsupportedEncodingException e) {
			// UTF-8 is a charset every Java runtime must support, so this catch only satisfies the
			// checked exception.
			e.printStackTrace();
		}
	}
	
	public synchronized void commitHttpRequest(HttpPost	request )
	{
		// Exact string match against the report address; a request to that address adds nothing,
		// but any difference in the URI text, such as a trailing slash, makes it count.
		if(!request.getURI().toString().equals(ServerAddress.apply("http://api.storage.example/dataflowReport.action")))
		{
		try {
			RequestLine	requestLine =	request.getRequestLine();
			if(requestLine != null)
				upSize +=   requestLine.toString().getBytes("UTF-8").length;
			HeaderIterator headers =	request.headerIterator();
			while(headers.hasNext()){
				Header header = headers.nextHeader();
				upSize += header.toString().getBytes("UTF-8").length;
				System.out.print(header.getName());
			}
			HttpEntity httpEntity =	request.getEntity();
			// getContentLength is negative when the length is unknown, so streamed or chunked
			// bodies add nothing here.
			if(httpEntity !=	null && httpEntity.getContentLength() > 0)	upSize += httpEntity.getContentLength();
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		}
	}
	
	
	/**
	 * 累计请求接收的流量
	 */
	public synchronized void commitHttpResponse(HttpRequestBase request,HttpResponse res){
		// Same exclusion as the POST hook; only response headers and the entity length are
		// counted, not the status line.
		if(!request.getURI().toString().equals(ServerAddress.apply("http://api.storage.example/dataflowReport.action"))){
			HeaderIterator	headers	=	res.headerIterator();
			while(headers.hasNext())	{
				try {
					downSize +=	headers.next().toString().getBytes("UTF-8").length;
				} catch(UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
			HttpEntity httpEntity = res.getEntity();
			if(httpEntity != null && httpEntity.getContentLength() > 0)	downSize += httpEntity.getContentLength();
		}
	}
	
	/**
	 * Adds the request property sizes to downSize, not upSize; commitUpHttpRequest is the twin
	 * that feeds upSize.
	 */
	public synchronized void commitHttpRequest(HttpURLConnection request)
	{
		Logger2.v("size1", downSize+"");
		try{
	   // HttpURLConnection throws IllegalStateException from getRequestProperties once connected;
	   // the outer catch absorbs it, so a call after connecting adds nothing.
	   properties = request.getRequestProperties();
	   
		for (Map.Entry<String, List<String>> entry : properties.entrySet()) {
			long singleSize = 0;
			try{
			singleSize = entry.getKey().toString().getBytes("UTF-8").length+entry.getValue().toString().getBytes("UTF-8").length;
			Logger2.v("tag", entry.getKey());
			}catch(UnsupportedEncodingException e){
				
			}
			// If encoding failed, singleSize is still 0 and the entry adds nothing.
			downSize += singleSize;
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger2.v("size1", e+"");
		}
		Logger2.v("size1", downSize+"");
	}
	
	public synchronized void commitUpHttpRequest(HttpURLConnection request)
	{
		Logger2.v("size1", upSize+"");
		try{
	   properties = request.getRequestProperties();
	   
		for (Map.Entry<String, List<String>> entry : properties.entrySet()) {
			long singleSize = 0;
			try{
			singleSize = entry.getKey().toString().getBytes("UTF-8").length+entry.getValue().toString().getBytes("UTF-8").length;
			Logger2.v("tag", entry.getKey());
			}catch(UnsupportedEncodingException e){
				
			}
			upSize += singleSize;
			}
		}catch(Exception e){
			e.printStackTrace();
			Logger2.v("size1", e+"");
		}
		Logger2.v("size1", upSize+"");
	}
	
	
	/**
	 * 累计流量
	 * @param length
	 */
	public synchronized void commitDownloadBytes(long length){
		downSize += length;
	}
	
	
	/**
	 * Counts take int for files but long for bytes; both add to long totals.
	 */
	public synchronized void commitUploadBytes(long length){
		upSize += length;
	}

	
	public synchronized void commitFileEntryBytes(long length){
		downSize += length;
		Logger2.v("size", downSize+"");
	}
	
	public synchronized void commitUpFileEntryBytes(long length){
		upSize += length;
		Logger2.v("size", upSize+"");
	}
	
	public synchronized void commitUpFileCount(int count){
		upFileCount += count;
	}
	
	public synchronized void commitDownFileCount(int count){
		downFileCount += count;
	}
	
	public synchronized void setUpSize(long upSize) {
		this.upSize = upSize;
	}

	public synchronized long getUpSize() {
		return upSize;
	}

	public synchronized void setDownSize(long downSize) {
		this.downSize = downSize;
	}

	public synchronized long getDownSize() {
		return downSize;
	}
	
	public synchronized void setUploadFileCount(long upFileCount){
		this.upFileCount=upFileCount;
	}
	
	public synchronized long getUpFileCount(){
		return upFileCount;
	}
	
	public synchronized void setDownFileCount(long downFileCount){
		this.downFileCount=downFileCount;
	}
	
	public synchronized long getDownFileCount(){
		return downFileCount;
	}
	
	/**
	 * Built under the same lock, so the four counters come from one moment; the new object gets
	 * its own empty properties map.
	 */
	public synchronized DataFlowBean copy(){
		DataFlowBean data = new DataFlowBean();
		data.upSize=this.upSize;
		data.downSize=this.downSize;
		data.upFileCount=this.upFileCount;
		data.downFileCount=this.downFileCount;
		return data;
	}
}
