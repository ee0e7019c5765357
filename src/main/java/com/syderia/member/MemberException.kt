/*
 * An Exception that carries an integer code and a message string.
 */
package com.syderia.member

import androidx.annotation.Keep

@Keep
data class MemberException(val code: Int, val msg: String): Exception()
