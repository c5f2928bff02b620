/*
 * Shared string keys for navigation data: activity id and URL, target URL, skip status, source id,
 * visit UUID and device id.
 */
package com.cyvofen.client.business.util.navigate

private const val TAG = "NavigationInfo"

const val KEY_ACTIVITY_ID = "activity_id"

const val KEY_ACTIVITY_URL = "activity_url"

const val KEY_URL = "url"

const val KEY_NAVIGATE_STATUS = "skip_status"

const val KEY_SOURCE_ID = "from_bczid"

const val KEY_VISIT_UUID = "visit_uuid"

const val KEY_DEVICE_ID = "device_id"
