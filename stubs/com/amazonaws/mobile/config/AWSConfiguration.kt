// Stand-in for the AWS Mobile Client's configuration (a sign-in service, not rebuilt here): it
// only keeps the JSON settings file (res/raw) and the chosen configuration name.
package com.amazonaws.mobile.config

import android.content.Context
import org.json.JSONObject

class AWSConfiguration(context: Context, configResourceId: Int, val configName: String) {
    val json: JSONObject = JSONObject(
        context.resources.openRawResource(configResourceId).bufferedReader().use { it.readText() })
}
