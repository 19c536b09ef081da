package kr.co.dratezo.topgay2.datamodel

// {'useraccount': String, 'tryuseraccount': String, 'roomid': String}
data class VideoCallDenyRequestData(
    var useraccount: String,
    var tryuseraccount: String,
    var roomid: String
)
