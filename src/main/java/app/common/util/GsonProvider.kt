package app.common.util

import com.google.gson.Gson

object GsonProvider {

    /**
     * One Gson instance shared by every caller of GsonProvider.
     */
    val gson: Gson = com.google.gson.d_2().apply { j = true }.a()

}
