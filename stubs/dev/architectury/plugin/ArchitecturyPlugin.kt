// Stand-in for the Architectury plugin: only its `architectury` extension.
package dev.architectury.plugin

import org.gradle.api.Plugin
import org.gradle.api.Project

class ArchitecturyPlugin : Plugin<Project> {
    override fun apply(project: Project) {
        project.extensions.create("architectury", ArchitectPluginExtension::class.java)
    }
}

open class ArchitectPluginExtension {
    fun platformSetupLoomIde() {}

    fun forge() {}
}
