package com.jaltanex.api;

import java.io.Serializable;

/**
 * Marker interface to identify persistable request entities
 */
public interface APIEntity extends Serializable {}
