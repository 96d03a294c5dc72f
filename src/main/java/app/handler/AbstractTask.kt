/*
 * Declares an abstract subclass of BaseTask that adds no members of its own.
 */
package app.handler

import tasks.BaseTask

abstract class AbstractTask : BaseTask()
