package com.cyvofen.main.selftest

import com.cyvofen.client.business.dataset.models.TopicRecord

/** A word of the self test: its topic id, and its record once fetched (null while the device has none). */
data class Topic(val id: Int, val record: TopicRecord? = null)
