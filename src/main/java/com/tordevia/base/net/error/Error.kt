/*
 * Declares an empty class named Error with no members or behaviour.
 */
package com.tordevia.base.net.error

class Error {
}
