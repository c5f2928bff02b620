// Stand-in for the Heytap push SDK's CompatibleDataMessageCallbackService (not served by the
// registry): the same message hand-over as DataMessageCallbackService.
package com.heytap.msp.push.service;

public class CompatibleDataMessageCallbackService extends DataMessageCallbackService {
}
