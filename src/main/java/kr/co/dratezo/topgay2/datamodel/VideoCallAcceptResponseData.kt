package kr.co.dratezo.topgay2.datamodel

// {"message": String}
data class VideoCallAcceptResponseData(
    var message: String
)
