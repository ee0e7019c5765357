/*
 * Walks a file or directory tree as a lazy sequence, using a stack of per-directory cursors.
 * FileIterator keeps that stack: it steps the top node, emits plain files and each node's own
 * directory, pushes a new node for any subdirectory it meets, and pops a node once it returns
 * null. With direction fixed at 2, RootFirstNode yields a directory's entries before the
 * directory, so a tree d holding f and sub/g comes out f, g, sub, d. A root that is neither a
 * directory nor a file yields nothing.
 */
package fileutil

import java.io.File
import java.util.ArrayDeque

class FileTree(val root: File) : Sequence<File> {
    val direction = 2
    val maxDepth = Int.MAX_VALUE

    override fun iterator() = FileIterator()

    abstract class FileNode(val root: File) {
        abstract fun step(): File?
    }

    abstract class DirectoryNode(rootDir: File) : FileNode(rootDir)

    inner class FileLeafNode(rootFile: File) : FileNode(rootFile) {
        private var visited = false

        /**
         * Yields the file once, then null so the iterator pops this node.
         */
        override fun step(): File? {
            if (visited) return null
            visited = true
            return root
        }
    }

    inner class RootFirstNode(rootDir: File) : DirectoryNode(rootDir) {
        private var children: Array<out File>? = null
        private var listed = false
        private var index = 0
        private var rootVisited = false

        override fun step(): File? {
            // listFiles returns null when the directory can't be listed; listed then stops a
            // retry, and the node yields only the directory itself.
            if (!listed && children == null) {
                children = root.listFiles()
                if (children == null) {
                    listed = true
                }
            }

            val c = children
            if (c != null && index < c.size) {
                return c[index++]
            }

            // The directory comes only after all its entries, and the next call returns null to
            // end the node.
            if (!rootVisited) {
                rootVisited = true
                return root
            }

            return null
        }
    }

    inner class ChildFirstNode(rootDir: File) : DirectoryNode(rootDir) {
        private var children: Array<out File>? = null
        private var index = 0
        private var rootVisited = false

        override fun step(): File? {
            // Yields the directory before listing it; an unlistable or empty directory then ends
            // at once with null.
            if (!rootVisited) {
                rootVisited = true
                return root
            }

            children?.let { c ->
                if (index >= c.size) return null
            }

            if (children == null) {
                children = root.listFiles()
                children ?: return null

                if (children!!.isEmpty()) return null
            }

            return children!![index++]
        }
    }

    inner class FileIterator : AbstractIterator<File>() {
        private val stack = ArrayDeque<FileNode>()

        init {
            if (root.isDirectory) {
                stack.push(createNode(root))
            } else if (root.isFile) {
                stack.push(FileLeafNode(root))
            } else {
                done()
            }
        }

        // Pulls files from the top node; subdirectories get their own node, exhausted nodes are dropped
        override fun computeNext() {
            while (true) {
                val node = stack.peek() ?: break
                val file = node.step()
                if (file == null) {
                    stack.pop()
                } else if (file == node.root || !file.isDirectory) {
                    setNext(file)
                    return
                } else {
                    stack.push(createNode(file))
                }
            }
            done()
        }

        /**
         * Direction 1 lists a directory before its entries, 2 after them; any other value throws.
         */
        private fun createNode(file: File) = when (direction) {
            1 -> ChildFirstNode(file)
            2 -> RootFirstNode(file)
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
