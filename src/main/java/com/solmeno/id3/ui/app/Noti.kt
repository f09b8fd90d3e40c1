/*
 * Both callbacks are mutable and nullable, so an implementer may leave either one unset.
 */
package com.solmeno.id3.ui.app

/**
 * Lets the screen that received a result tell the waiting screen how it went: ok on success, fail
 * with the error message.
 */
interface Noti {
    var ok: (() -> Unit)?
    var fail: ((String?) -> Unit)?
}
