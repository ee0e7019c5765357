package app.util

import android.graphics.Bitmap
import androidx.recyclerview.widget.RecyclerView

class ScrollCapture(val recyclerView:RecyclerView)  {

    interface CaptureListener{
        fun onFinished()
        fun onProgress()
    }

    var listener:CaptureListener?=null

    /**
     * Screen-high slices in scroll order; ScrollCaptureTask stacks them top to bottom.
     */
    val bitmaps = ArrayList<Bitmap>()

}
