// Stand-in for the Loom plugin (Fabric's and Architectury's): the java plugin, `loom`, `minecraft`, `forge` and `remapJar`.
package net.fabricmc.loom

import net.fabricmc.loom.api.LoomGradleExtensionAPI
import net.fabricmc.loom.task.RemapJarTask
import org.gradle.api.Plugin
import org.gradle.api.Project

class LoomPlugin : Plugin<Project> {
    override fun apply(project: Project) {
        project.pluginManager.apply("java")
        project.extensions.create("loom", LoomGradleExtensionAPI::class.java)
        project.configurations.create("minecraft")
        project.configurations.create("forge")
        project.tasks.register("remapJar", RemapJarTask::class.java)
    }
}
