/*
 * Mutable record of id, name, phone and note, defaulting to zero or empty.
 */
package com.dorterel.line.bean

class IndexBean {
    class DataBean {
        var id = 0
        var name = ""
        var phone = ""
        var note = ""
    }
}
