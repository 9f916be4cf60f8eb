/*
 * Reply holder carrying only an integer status, defaulting to zero.
 */
package com.dorterel.line.bean

class UploadVideoResponse {
    var status = 0
}
