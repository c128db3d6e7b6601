package com.jaltanex.industrialestates.api;

import com.jaltanex.api.APIRequest;

/**
 * Request to the industrial estates API. The API needs no signature or encoding of its own, so
 * the base request's behaviour is used as it is.
 */
public class APIIndustrialEstatesRequest extends APIRequest {
}
