/*
 * An empty class: it declares no fields and no methods.
 */
package com.veldetro.andriod.card.util;

public class NetworkUtils {
	
}
