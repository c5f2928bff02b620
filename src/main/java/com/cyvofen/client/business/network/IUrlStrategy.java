/*
 * Supplies the next URL to request.
 */
package com.cyvofen.client.business.network;

public interface IUrlStrategy {

    String getUrl();

}
