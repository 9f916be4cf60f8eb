package com.dorterel.line.constant

/**
 * The server's endpoints. The base points at this machine, where stubs/ApiServer.java listens.
 */
object ApiConfig {
    const val BASE_URL = "http://127.0.0.1:8080/"
    const val requestMobile = BASE_URL + "api/requestMobile"
    const val emergencyAdd = BASE_URL + "api/emergency/add"
    const val emergencyUpdate = BASE_URL + "api/emergency/update"
}
