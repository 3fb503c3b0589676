package com.soltarix.model.common;

/**
 * Base of every response model and of its data class.
 */
public class ApiObject {
}
