// Stand-in for Loom's remapJar task type.
package net.fabricmc.loom.task

import org.gradle.api.file.RegularFileProperty
import org.gradle.jvm.tasks.Jar

abstract class RemapJarTask : Jar() {
    abstract val inputFile: RegularFileProperty
}
