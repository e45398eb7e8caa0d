// Stand-in for the Architectury plugin: its `architectury` extension records what it is told.
package dev.architectury.plugin

import org.gradle.api.Plugin
import org.gradle.api.Project

class ArchitecturyPlugin : Plugin<Project> {
    override fun apply(project: Project) {
        project.extensions.create("architectury", ArchitectPluginExtension::class.java)
    }
}

open class ArchitectPluginExtension {
    var loomIde = false
    val platforms = mutableListOf<String>()

    fun platformSetupLoomIde() { loomIde = true }

    fun forge() { platforms += "forge" }
}
