/*
 * Holds one process-wide, mutable release-mode flag that starts false.
 */
package com.dalrivia.module.ibase.config

class ControllerConfig {
    companion object {
        var isReleaseMode: Boolean = false
    }
}
