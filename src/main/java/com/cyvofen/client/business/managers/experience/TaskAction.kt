package com.cyvofen.client.business.managers.experience

/** What the user does that counts towards a task, reported to the user study service by its name. */
enum class TaskAction {
    SelfTest
}
