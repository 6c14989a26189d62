/*
 * Holds one app-wide key string, readable anywhere but assignable only within FConfig.
 */
package com.belsara.dianda.kotlin.other

class FConfig {
    companion object {
        var KEY = "YOUR_API_KEY"
            private set
    }
}
