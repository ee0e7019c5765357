package app.watermark.bottom

import android.widget.TextView
import app.binding.FrameTextPairBinding
import app.binding.LinearTextPairBinding
import app.binding.LinearTextTripleBinding

/** The anti-fake code line of each bottom band layout: the last text its binding holds. */
internal val FrameTextPairBinding.tvSecurityCode: TextView get() = secondText
internal val LinearTextPairBinding.tvSecurityCode: TextView get() = secondText
internal val LinearTextTripleBinding.tvSecurityCode: TextView get() = thirdText
