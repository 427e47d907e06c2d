package com.belratro.common

/**
 * How the user last logged in during this run (1 and 3 password login, 2 SMS code login), read by
 * the main screen to decide whether an unfinished registration must be completed.
 */
object LoginRecordState {

    var loginStates: Int = 0
}
