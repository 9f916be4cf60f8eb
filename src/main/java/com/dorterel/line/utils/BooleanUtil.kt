package com.dorterel.line.utils

object BooleanUtil {
    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    fun isPhone(phone: String): Boolean {
        return Regex("1[3-9]\\d{9}").matches(phone)
    }
}
