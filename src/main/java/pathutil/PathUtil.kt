package pathutil

import core.AppPaths
import java.io.File

/** The path of [name] in the app's work directory. */
fun buildPath(name: String): String = AppPaths.workDir + File.separator + name
