/*
 * Creates a FastTestModel around the given strategy for any requested ViewModel class, which is
 * why the cast is unchecked.
 */
package com.cyvofen.main.selftest

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class FastTestModelFactory(private val strategy: FastTestStrategy) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T = FastTestModel(strategy) as T
}
