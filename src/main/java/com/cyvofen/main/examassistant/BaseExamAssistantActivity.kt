package com.cyvofen.main.examassistant

import androidx.activity.ComponentActivity

/**
 * Base of the exam assistant's Compose screens.
 */
open class BaseExamAssistantActivity : ComponentActivity()
