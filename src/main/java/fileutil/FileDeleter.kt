/*
 * Deletes a file or a whole directory tree, taking each directory's entries before the directory
 * itself so it is empty by then.
 */
package fileutil

import java.io.File

object FileDeleter {
    @JvmStatic
    fun deleteRecursively(file: File) {
        val stack = FileTree(file).FileIterator()
        var allDeleted = true
        while (stack.hasNext()) {
            val f = stack.next()
            // The delete call sits before the && so it is still tried after an earlier failure; an
            // entry that no longer exists counts as deleted.
            allDeleted = (f.delete() || !f.exists()) && allDeleted
        }
    }
}
