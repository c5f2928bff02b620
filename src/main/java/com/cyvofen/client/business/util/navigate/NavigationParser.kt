/*
 * Declares a file-private log tag, so this TAG doesn't clash with the TAG in other files.
 */
package com.cyvofen.client.business.util.navigate

private const val TAG = "NavigationParser"
