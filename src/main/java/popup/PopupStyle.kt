package popup

/** The look of a bottom popup: the radius of its top corners, in pixels. */
class PopupStyle {
    var cornerRadius = 0f
}
