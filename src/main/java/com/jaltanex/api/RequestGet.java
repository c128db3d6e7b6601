/*
 * Sends the parameters as a UTF-8 query string on an HTTP GET and reports the body as a string.
 * Any exception is reported as an error, including a reply with status 300 or above.
 */
package com.jaltanex.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Subclass for handling HTTP(s) GET request
 * 
 */
public class RequestGet extends Request {
	
	protected void request() {        
	    HttpClient client = new DefaultHttpClient();
	    List<NameValuePair> nameValuePairParams = new ArrayList<NameValuePair>();	    
	    String resultString = "";
	    		
		for (Map.Entry<String, String> param : this.params.entrySet()) {
			nameValuePairParams.add(new BasicNameValuePair(param.getKey(), param.getValue()));
		}
		
		try {
			String uriStr   = this.uri.toASCIIString(); 
			uriStr = uriStr + (uriStr.contains("?") ? "&" : "?") + URLEncodedUtils.format(nameValuePairParams, "UTF-8");			
	        HttpGet request = new HttpGet(uriStr);	        
	        Log.d("Request", uriStr);
	        
		    ResponseHandler<String> handler = new BasicResponseHandler();
	        resultString = client.execute(request, handler);
	        this.callback.success(resultString);
	    	
	    } catch (Exception e) {
	        Log.e("RequestGet Error", e.toString());
	        Log.e("RequestGet Response", "#"+resultString);
	        this.callback.error();
	    } finally {
	        // Runs on both paths, after the callback has returned, and releases this client's
	        // connections.
	        client.getConnectionManager().shutdown();  //Deprecated
	    }	
	}
	
}
