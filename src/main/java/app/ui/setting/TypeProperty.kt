/*
 * Property reference that reads type from a BottomWmModel receiver; other receivers throw.
 */
package app.ui.setting

import kotlin.jvm.internal.PropertyReference1Impl
import bottom.model.BottomWmModel

object TypeProperty :
    PropertyReference1Impl(BottomWmModel::class, "type", "getType()I") {
    override fun get(receiver: Any?): Any? = (receiver as BottomWmModel).type
}
