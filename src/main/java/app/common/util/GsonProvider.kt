/*
 * Holds one Gson built with default settings, created once when the object is first accessed.
 */
package app.common.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonProvider {

    val gson: Gson = GsonBuilder().create()

}
