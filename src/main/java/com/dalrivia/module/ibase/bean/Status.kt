/*
 * Holds a response status code, 0 by default, and a nullable message.
 */
package com.dalrivia.module.ibase.bean

class Status{
    var code:Int=0
    var msg:String?=null
}
