/*
 * Runs one HTTP request on a dedicated background thread: execute stores the callback, then starts
 * the thread, which calls the subclass's request method. The subclass reports through that
 * callback, so both results arrive off the calling thread.
 */
package com.jaltanex.api;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class for making HTTP request
 * 
 */
public abstract class Request {
	protected Map<String, String> params;
	protected URI uri; 
    
    protected RequestCallback callback;
    public interface RequestCallback { 
        void success(String response); 
        void error();
    }
    
    private Thread requestThread = new Thread(){
    	@Override
		public void run() {
    		request();
		}
    };
    
    public Request(){
    	params = new HashMap<String, String>();
    }
    
    /* Handles HTTP(s) request */
    public void execute(RequestCallback callback){
    	this.callback = callback;
    	// A Thread can be started only once, so each instance supports a single execute call; a
    	// second call throws IllegalThreadStateException.
    	requestThread.start();
    }
    
    abstract protected void request();
    
	public void setURI(URI uri) {
		this.uri = uri;
	}
	
    public void addParam(String key, String param){
    	this.params.put(key, param);
    }
    
    public void setParams(Map<String, String> params){
    	this.params = params;
    }
}
