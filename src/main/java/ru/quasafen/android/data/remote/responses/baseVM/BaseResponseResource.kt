/*
 * Wraps a network result as Success with a body and code, Error with a throwable and an optional
 * retry subject, or an empty Loading state; fields a state does not set stay null.
 */
package ru.quasafen.android.data.remote.responses.baseVM

import io.reactivex.subjects.PublishSubject

sealed class BaseResponseResource<T>(
    val body: T? = null,
    val code: Int? = null,
    val throwable: Throwable? = null,
    val retrySubject: PublishSubject<Any>? = null
) {
    class Success<T>(body: T, code: Int) : BaseResponseResource<T>(body = body, code = code)

    class Error<T>(throwable: Throwable?, retrySubject: PublishSubject<Any>?)
        : BaseResponseResource<T>(throwable = throwable, retrySubject = retrySubject)

    class Loading<T> : BaseResponseResource<T>()
}
