package app.edit

/**
 * Asks the shown watermark to open its edit sheet (the preview's edit cover posts it).
 */
class EditDialogEvent
