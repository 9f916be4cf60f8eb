/*
 * Reply holder with a status code and data carrying prov and city.
 */
package com.dorterel.line.bean

class MobileBean {
    var status = 0
    var data = DataBean()

    class DataBean {
        var prov = ""
        var city = ""
    }
}
