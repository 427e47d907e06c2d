package com.belratro.common

/**
 * How the user last logged in during this run: 1 password, 2 SMS code, 3 WeChat (set by the
 * login presenters; MainActivity sends an SMS-code login without a password to registration).
 */
object LoginRecordState {
    var loginStates: Int = 0
}
