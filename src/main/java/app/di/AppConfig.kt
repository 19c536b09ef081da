package app.di

/**
 * 서버 및 웹사이트 주소 설정
 *
 * Each address may be set with the system property "topgay2.<name>" (for example
 * topgay2.apiBaseUrl); the value below is the default.
 */
class AppConfig {
    companion object {
        /**
         * A getter that always returns true.
         */
        @JvmStatic
        val isEnabled: Boolean
            get() = true

        // API 기본 URL
        @JvmStatic
        val apiBaseUrl: String
            get() = System.getProperty("topgay2.apiBaseUrl", "https://api.app-backend.example/prd/")

        // WebSocket URL
        @JvmStatic
        val socketUrl: String
            get() = System.getProperty("topgay2.socketUrl", "wss://socket.app-backend.example/prd")

        // 웹사이트 URL
        @JvmStatic
        val websiteUrl: String
            get() = System.getProperty("topgay2.websiteUrl", "https://www.app-backend.example")

        // 개인정보처리방침 URL
        @JvmStatic
        val privacyPolicyUrl: String
            get() = System.getProperty("topgay2.privacyPolicyUrl", "https://www.app-backend.example/privacy-policy/privacy_policy.html")

        // 서비스이용약관 URL
        @JvmStatic
        val termsUrl: String
            get() = System.getProperty("topgay2.termsUrl", "https://www.app-backend.example/privacy-policy/terms_and_conditions.html")
    }
}
