/*
 * Request holder carrying a user account, a push key and two on/off switches.
 */
package kr.co.dratezo.topgay2.datamodel

data class PushkeyUpdateRequestData(var useraccount: String, var pushkey: String, var pushkeynoticeonoff: Boolean, var pushkeyvideocallonoff: Boolean)
