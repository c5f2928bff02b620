/*
 * Declares an empty class with no supertype, fields or methods.
 */
package com.cyvofen.client.business.webview.ui

class LandscapeWebActivity
{
}
