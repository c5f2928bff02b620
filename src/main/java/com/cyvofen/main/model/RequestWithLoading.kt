package com.cyvofen.main.model

import android.app.Activity
import android.widget.Toast
import com.cyvofen.client.business.widget.LoadingDialog
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import toast.ToastUtil

/**
 * Runs a request off the main thread while a loading dialog shows: doOnNext does the work, and its
 * answer goes to onNext on the main thread. A failed request shows its error.
 */
fun <T> Activity.requestWithLoading(onNext: (T) -> Unit, doOnNext: () -> T): Subscription {
    val loading = LoadingDialog(this)
    loading.setCancelable(false)
    loading.show()
    return Observable.fromCallable { doOnNext() }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({
            loading.dismiss()
            onNext(it)
        }, {
            loading.dismiss()
            ToastUtil.showError(it, Toast.LENGTH_SHORT)
        })
}
