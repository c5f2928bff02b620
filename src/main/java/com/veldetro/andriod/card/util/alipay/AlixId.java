package com.veldetro.andriod.card.util.alipay;

/**
 * Request codes for the Alipay handler messages.
 */
public final class AlixId {
    public final static int BASE_ID             = 0;

    public final static int RQF_PAY             = BASE_ID + 1;

    public final static int RQF_INSTALL_CHECK   = BASE_ID + 2;
}
