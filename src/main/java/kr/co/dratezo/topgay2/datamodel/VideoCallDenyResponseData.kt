package kr.co.dratezo.topgay2.datamodel

// {"message": String}
data class VideoCallDenyResponseData(
    var message: String
)
