/*
 * Base parser that reads a response stream fully into a string and offers an empty parser hook,
 * which subclasses such as ApiErrorResult override.
 */
package com.cn21.ecloud.analysis.response;

import com.google.gson.JsonSyntaxException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class StreamParser {
    /**
     * 获取API服务返回输入流的字符串内容
     * @param inputStream 输入流
     * @return 输入流对应的字符串内容
     * @throws IOException
     */
    public String inputStream2String(InputStream inputStream) throws IOException{
    	ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
    	// Copies the stream in chunks of up to 4096 bytes until read returns -1 at the end of the
    	// stream.
    	byte[] buffer = new byte[4096];
    	int count = -1;
    	try {
    		// 解析接口返回的结果
    		while ((count = inputStream.read(buffer)) != -1) {
    			outputStream.write(buffer, 0, count);
    		}
    		// toString decodes the bytes with the platform's default charset.
    		return outputStream.toString();
    	} finally {
    		// Both streams are closed even when reading throws, so the caller's inputStream cannot
    		// be used again afterwards.
    		outputStream.close();
    		inputStream.close();
    	}
    }
    
    public void parser(String jsonString)throws JsonSyntaxException {
    }
}
