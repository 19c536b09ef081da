/*
 * Holds an os string and an integer versioncode as mutable data.
 */
package kr.co.dratezo.topgay2.datamodel

data class VersionCheckRequestData(var os: String, var versioncode: Int)
