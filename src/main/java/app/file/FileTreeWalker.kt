/*
 * Walks a file tree lazily, as a Sequence, using an explicit stack of nodes in place of recursion.
 * Each node hands out files one at a time, and gotoNext returns those files or pushes a new node
 * for each subdirectory it meets. TOP_DOWN nodes yield their directory before its children;
 * BOTTOM_UP nodes yield it after them. A root that is a plain file yields just itself, and a root
 * that is neither a file nor a directory yields nothing.
 */
package app.file

import java.io.File
import java.util.ArrayDeque
import kotlin.io.FileWalkDirection

class FileTreeWalker(val root: File, val direction: FileWalkDirection) : Sequence<File> {
    /**
     * Fixed at Int.MAX_VALUE, so the depth check in gotoNext never stops descent in practice.
     */
    val maxDepth = Int.MAX_VALUE

    override fun iterator(): Iterator<File> = WalkIterator()

    inner class WalkIterator : AbstractIterator<File>() {
        val stack = ArrayDeque<WalkNode>()

        init {
            if (root.isDirectory) {
                stack.push(createNode(root))
            } else if (root.isFile) {
                stack.push(FileNode(root))
            } else {
                done() // nothing to walk: iteration is done
            }
        }

        override fun computeNext() {
            val file = gotoNext()
            if (file != null) {
                setNext(file)
            } else {
                done()
            }
        }

        // Walks down the node stack until a file to return is found; a directory is descended
        // into unless it is the node's own root or the stack has reached maxDepth.
        fun gotoNext(): File? {
            while (true) {
                val topNode = stack.peek() ?: return null
                val file = topNode.nextFile()
                if (file == null) {
                    stack.pop()
                    continue
                }
                // A node's own directory is returned as is. Any other directory gets its own node,
                // which then yields it: top-down with root /a and subdirectory /a/b, /a comes
                // first, then /a/b is pushed and returned by its new node.
                if (file == topNode.file || !file.isDirectory || stack.size >= maxDepth) {
                    return file
                }
                stack.push(createNode(file))
            }
        }

        fun createNode(file: File): DirectoryNode {
            return when (direction) {
                FileWalkDirection.TOP_DOWN -> TopDownDirNode(file)
                FileWalkDirection.BOTTOM_UP -> BottomUpDirNode(file)
            }
        }

        inner class BottomUpDirNode(rootDir: File) : DirectoryNode(rootDir) {
            var rootVisited: Boolean = false
            var children: Array<File>? = null
            var childIndex: Int = 0
            var listFailed: Boolean = false

            override fun nextFile(): File? {
                val root = file
                // A null listing, such as from an unreadable directory, is tried only once;
                // listFailed stops retries, and the directory itself is still returned at the end.
                if (!listFailed && children == null) {
                    children = root.listFiles()
                    if (children == null) {
                        listFailed = true
                    }
                }
                val files = children
                if (files != null && childIndex < files.size) {
                    return files.get(childIndex++)
                }
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }
                return null
            }
        }

        inner class TopDownDirNode(rootDir: File) : DirectoryNode(rootDir) {
            var rootVisited: Boolean = false
            var children: Array<File>? = null
            var childIndex: Int = 0

            override fun nextFile(): File? {
                val root = file
                if (!rootVisited) {
                    rootVisited = true
                    return root
                }

                // The elvis operator binds tighter than <=, so before listing the check is
                // Int.MAX_VALUE <= childIndex and never stops. After listing, it stops once
                // childIndex reaches the child count.
                if (children?.size ?: Int.MAX_VALUE <= childIndex) {
                    return null
                }

                if (children == null) {
                    children = root.listFiles()
                    // A failed or empty listing ends this node, and gotoNext then pops it from the
                    // stack.
                    if (children == null || children!!.isEmpty()) {
                        return null
                    }
                }

                return children!!.get(childIndex++)
            }
        }

        // Wraps a root that is a plain file, so that it is returned exactly once.
        inner class FileNode(rootFile: File) : WalkNode(rootFile) {
            var visited: Boolean = false

            override fun nextFile(): File? {
                if (visited) {
                    return null
                }
                visited = true
                return file
            }
        }
    }

    abstract class WalkNode(val file: File) {
        abstract fun nextFile(): File?
    }

    abstract class DirectoryNode(rootDir: File) : WalkNode(rootDir)
}
