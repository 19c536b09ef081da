/*
 * Holds app-wide constants, here just the store page address.
 */
package app

object AppConstants {
    // The app's store page, as the drawer's version item opens it.
    const val APP_URL = "https://play.google.com/store/apps/details?id=kr.co.dratezo.topgay2"
}
