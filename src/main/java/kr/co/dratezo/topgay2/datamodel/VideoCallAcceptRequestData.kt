package kr.co.dratezo.topgay2.datamodel

// {'useraccount': String, 'tryuseraccount': String, 'roomid': String}
data class VideoCallAcceptRequestData(
    var useraccount: String,
    var tryuseraccount: String,
    var roomid: String
)
