/*
 * Sends the parameters as a UTF-8 form-encoded body on an HTTP POST to the URI as given, and
 * reports the response body as a string or an error.
 */
package com.jaltanex.api;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Subclass for handling HTTP(s) POST request
 * 
 */
public class RequestPost extends Request {

	protected void request() {
		HttpClient client = new DefaultHttpClient();
		List<NameValuePair> nameValuePairParams = new ArrayList<NameValuePair>();
		String resultString = "";

		for (Map.Entry<String, String> param : this.params.entrySet()) {
			nameValuePairParams.add(new BasicNameValuePair(param.getKey(), param
					.getValue()));

		}
		try {
			HttpPost request = new HttpPost(this.uri);			
			request.setEntity(new UrlEncodedFormEntity(nameValuePairParams, "UTF-8"));
			
			Log.d("Request", this.uri.toString());
			
			ResponseHandler<String> handler = new BasicResponseHandler();
			resultString = client.execute(request, handler);
		} catch (Exception e) {
			Log.e("RequestPost Error", e.toString());
			Log.e("RequestPost Response", resultString);
			this.callback.error();
			return;
		} finally {
			client.getConnectionManager().shutdown(); // Deprecated
		}
		// Success is reported outside the try, after the connections are shut down, so an
		// exception thrown by the callback is not also reported as an error.
		this.callback.success(resultString);

	}
}
